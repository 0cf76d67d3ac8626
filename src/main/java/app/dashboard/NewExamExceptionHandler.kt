/*
 * Handles uncaught coroutine exceptions by printing the stack trace and logging it at debug level
 * under the tag "My", without rethrowing.
 */
package app.dashboard

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NewExamExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Log.d("My", "getNewExamResponse: ${exception}")
    }
}
