/*
 * Posts the poll status for one question to the view model's questions repository, together with
 * the view model's entity, parent and lesson identifiers.
 */
package app.prinovex

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.models.liveClassPolling.Que

// Reports a rendered poll question; failures are only logged.
private class PollDataUiRenderedJob(
    private val que: Que?,
    private val viewModel: LivePollingViewModel
) {
    suspend operator fun invoke() {
        try {
            // If the question, its id or the entity id is missing, the call returns without
            // posting.
            que ?: return
            val id = que.id ?: return
            val entityId = viewModel.getEntityId() ?: return

            viewModel.questionsRepo.postPollStatus(
                entityId,
                id,
                viewModel.parentId,
                viewModel.parentType,
                viewModel.lessonId,
            )
        } catch (e: Exception) {
            // Only the message goes to the Crashlytics log, not a recorded exception; a null
            // message is logged as the text "null".
            FirebaseCrashlytics.getInstance().log(e.message.toString())
        }
    }
}
