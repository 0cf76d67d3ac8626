/*
 * Coroutine exception handler for the summary API: it prints the exception, records it in
 * Crashlytics, then publishes failure attributes and the exception through the view model's
 * holders.
 */
package app.prinovex

import app.utils2.Event2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SummaryApiExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: LivePollingViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Caught $exception")
        FirebaseCrashlytics.getInstance().recordException(exception)
        // A missing entity id is sent as an empty string; the label "prinovex summary api
        // exception" marks which handler produced these attributes.
        viewModel.getFailureAttributes().value = Event2(viewModel.buildFailureAttributes(
            viewModel.getEntityId() ?: "",
            exception.message,
            "prinovex summary api exception",
            "",
            "",
            viewModel.isLiveClass()
        ))
        viewModel.getError().value = Event2(exception)
    }
}
