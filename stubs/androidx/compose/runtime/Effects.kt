// Stand-in for Jetpack Compose runtime 1.1 effects (androidx.compose.runtime): effects run their
// blocks in the running composition and are undone when it is disposed.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun SideEffect(effect: () -> Unit) {
    effect()
}

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() {
                onDisposeEffect()
            }
        }
}

interface DisposableEffectResult {
    fun dispose()
}

private fun runDisposableEffect(effect: DisposableEffectScope.() -> DisposableEffectResult) {
    val result = DisposableEffectScope().effect()
    Composition.running.onDispose { result.dispose() }
}

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    runDisposableEffect(effect)

@Composable
fun DisposableEffect(
    key1: Any?,
    key2: Any?,
    effect: DisposableEffectScope.() -> DisposableEffectResult
) = runDisposableEffect(effect)

@Composable
fun DisposableEffect(
    vararg keys: Any?,
    effect: DisposableEffectScope.() -> DisposableEffectResult
) = runDisposableEffect(effect)

private fun launchEffect(block: suspend CoroutineScope.() -> Unit) {
    Composition.running.scope.launch(block = block)
}

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) = launchEffect(block)

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchEffect(block)

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchEffect(block)

@Composable
fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchEffect(block)

/** A scope whose coroutines are cancelled when the running composition is disposed. */
@Composable
fun rememberCoroutineScope(
    getContext: () -> CoroutineContext = { EmptyCoroutineContext }
): CoroutineScope {
    val parent = Composition.running.scope.coroutineContext
    return CoroutineScope(parent + getContext() + Job(parent[Job]))
}
