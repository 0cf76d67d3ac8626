package app.prinovex

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds a receiver to logError(String, Object); a receiver of any other type fails the cast in
 * invoke.
 */
private class LogErrorFunction(p0: Any?) :
    FunctionReferenceImpl(2, p0, LivePollingViewModel::class.java, "logError", "logError(Ljava/lang/String;Ljava/lang/Object;)V", 0),
    (String, Any) -> Unit {
    override fun invoke(p1: String, p2: Any) {
        (receiver as LivePollingViewModel).logError(p1, p2)
    }
}
