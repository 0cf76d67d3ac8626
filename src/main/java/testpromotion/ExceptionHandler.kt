package testpromotion

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key must be CoroutineExceptionHandler.Key for the context to find this handler.
 */
class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs; the exception is not rethrown, so the failure ends here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The stack trace is printed while building the message, which then carries Unit
        Log.d("My", "getNewExamResponse: ${exception.printStackTrace()}")
    }

}
