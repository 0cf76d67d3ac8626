/*
 * Abstract main-thread coroutine dispatcher with delay support, which only same-package subclasses
 * such as HandlerContext can extend.
 */
package coroutines.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

public sealed class HandlerDispatcher
    : MainCoroutineDispatcher(), Delay {
    // Narrowed so the immediate variant is itself a HandlerDispatcher.
    public abstract override val immediate: HandlerDispatcher

    // Timeouts use Delay's default behaviour unchanged.
    public override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle = super.invokeOnTimeout(timeMillis, block, context)
}
