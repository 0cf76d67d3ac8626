package app.prinovex

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds a receiver to handleListenerError(String, Object); a receiver of any other type fails the cast in
 * invoke.
 */
private class LogErrorFunction(p0: Any?) :
    FunctionReferenceImpl(2, p0, LivePollingViewModel::class.java, "handleListenerError", "handleListenerError(Ljava/lang/String;Ljava/lang/Object;)V", 0),
    (String, Any) -> Any? {
    override fun invoke(p1: String, p2: Any) {
        (receiver as LivePollingViewModel).handleListenerError(p1, p2)
    }
}
