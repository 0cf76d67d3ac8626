/*
 * Main-thread coroutine helpers for Android. They build Handlers that are async where the API
 * level allows, and let a coroutine suspend until the next Choreographer frame. awaitFrame resumes
 * with the frame time in nanoseconds.
 */
package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Main-thread [Choreographer], cached on first use
 */
@Volatile
private var choreographer: Choreographer? = null

/**
 * Any failure while building the main-thread dispatcher yields null instead of an exception during
 * file initialization.
 */
private val mainHandlerDispatcher: HandlerDispatcher? = runCatching {
    HandlerContext(createHandler(Looper.getMainLooper(), async = true))
}.getOrNull()

private fun postFrame(choreographer: Choreographer, k: CancellableContinuation<Long>) =
    postFrameCallback(choreographer, k)

private fun scheduleFrame(k: CancellableContinuation<Long>) =
    scheduleOnChoreographer(k)

internal fun createHandler(looper: Looper, async: Boolean): Handler {
    // API 28 and up use the public createAsync factory through reflection. API 16 to 27 try the
    // hidden constructor whose boolean makes the handler async. Below 16, or when async is false,
    // a plain Handler is used.
    if (!async || Build.VERSION.SDK_INT < 16) return Handler(looper)
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
        ).invoke(null, looper) as Handler
    }
    try {
        return Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
        ).newInstance(looper, null, true)
    } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to a plain Handler.
        return Handler(looper)
    }
}

/**
 * When the Choreographer is already cached, the frame callback is posted directly. Otherwise it
 * first hops to the main thread, because Choreographer.getInstance returns the instance of the
 * calling thread's looper.
 */
public suspend fun awaitFrame() : Long {
    return choreographer?.let {
        suspendCancellableCoroutine<Long> { k ->
            postFrame(it, k)
        }
    } ?: suspendCancellableCoroutine<Long> { k ->
        Dispatchers.Main.dispatch(EmptyCoroutineContext, Runnable {
            scheduleFrame(k)
        })
    }
}

fun createHandlerDispatcher(handler: Handler, name: String?): HandlerDispatcher = HandlerContext(handler, name)

private fun postFrameCallback(choreographer: Choreographer, k: CancellableContinuation<Long>) {
    choreographer.postFrameCallback {
        resumeOnFrame(k, it)
    }
}

private fun resumeOnFrame(k: CancellableContinuation<Long>, timeNanos: Long) {
    // Frame callbacks already run on the main thread, so resuming undispatched continues the
    // coroutine there without another post.
    with(k) { Dispatchers.Main.resumeUndispatched(timeNanos) }

}

private fun scheduleOnChoreographer(k: CancellableContinuation<Long>) {
    // The first call on the main thread caches the instance, so later awaitFrame calls skip the
    // dispatch.
    val current = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
    postFrameCallback(current, k)

}
