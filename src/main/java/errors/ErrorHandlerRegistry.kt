package errors

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * Where errors that no subscriber handles end up: the handler is installed as RxJava's global
 * error handler, so such errors reach it instead of crashing the thread.
 */
object ErrorHandlerRegistry {
    @JvmStatic
    fun setErrorHandler(handler: Consumer<Throwable>) {
        RxJavaPlugins.setErrorHandler(handler)
    }
}
