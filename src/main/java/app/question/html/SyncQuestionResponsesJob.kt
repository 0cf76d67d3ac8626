/*
 * Sends a test attempt's pending answers to the server, then updates the shared view model. Submit
 * tasks first call fetchUnsynced; pending responsesMap entries are merged into the request body
 * before posting. After a successful post, the sent questions are removed, the pending map is
 * cleared and the task and submit flags are published. On any exception the body's responses go
 * back into responsesMap.
 */
package app.question.html

import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody

internal suspend fun syncQuestionResponsesJob(
    questionResponseBody: QuestionResponseBody,
    testAttemptSharedViewModel: TestAttemptSharedViewModel,
    shouldSetResponseLiveData: Boolean
) {
    try {
        if (questionResponseBody.task == "submit" || questionResponseBody.task == "sectionalSubmit")
            testAttemptSharedViewModel.fetchUnsynced()

        // Map.putAll lets a pending entry overwrite a body entry with the same question key.
        questionResponseBody.responses.putAll(testAttemptSharedViewModel.responsesMap)

        testAttemptSharedViewModel.testAttemptRepo.postQuestionResponse(
            testAttemptSharedViewModel.testAttemptDetails.testId,
            questionResponseBody,
            testAttemptSharedViewModel.testAttemptDetails.parentId,
            testAttemptSharedViewModel.testAttemptDetails.parentType,
            testAttemptSharedViewModel.testAttemptDetails.lessonId
        ).also {
            // Runs only after postQuestionResponse returns, so sent questions are removed only
            // when the request did not throw.
            for (key in questionResponseBody.responses.keys) {
                testAttemptSharedViewModel.removeQuestion(key)
            }
            testAttemptSharedViewModel.responsesMap.clear()
            testAttemptSharedViewModel.taskLiveData.value = questionResponseBody.task

            if (shouldSetResponseLiveData)
                testAttemptSharedViewModel.responseLiveData.value = it

            if (questionResponseBody.task == "submit") {
                testAttemptSharedViewModel.submitEnabledLiveData.value = true
                testAttemptSharedViewModel.isSubmitted = true
            }

            testAttemptSharedViewModel.isSyncing = false
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        // Puts the body's responses, now including the merged pending ones, back into
        // responsesMap, so they stay pending instead of being lost.
        testAttemptSharedViewModel.responsesMap.putAll(questionResponseBody.responses)
        if (questionResponseBody.task == "submit")
            testAttemptSharedViewModel.noInternetLiveData.value = false
    }
}
