/*
 * Stores a submitted answer in the local poll database, then rewrites the active question with the
 * repository's current question list.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Method used to store answer in db
 */
private suspend fun CoroutineScope.submitAnswerSaveCoroutine(
    pollId: String?,
    liveClassId: Ref.ObjectRef<String?>,
    repo: LivePollingRepo,
    parentClassId: String?,
    submittedAnswer: SubmittedAnswer
) {
    // A null poll id or live class id returns before anything is stored; a null parent class id
    // throws NullPointerException at the !! instead.
    SubmittedPrinoVexQuestions(
        pollId ?: return,
        liveClassId.element ?: return,
        parentClassId!!,
        submittedAnswer
    ).run {
        repo.getPollDao().insertSubmitted(this)
    }

    // Runs only after the insert; when there is no active question, no update is written.
    repo.getActiveQuestion()
        ?.copy(
            questionList = repo.questionList
        )?.let { repo.getPollDao().updateQuestion(it) }

}
