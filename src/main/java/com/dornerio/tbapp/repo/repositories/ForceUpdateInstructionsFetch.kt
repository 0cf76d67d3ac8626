/*
 * Loads test instructions for the test id held in the attempt details, passing the projection the
 * repo builds for a forced update.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.CoroutineScope
import com.dornerio.tbapp.models.tests.attempt.TestAttemptDetails
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse

internal class ForceUpdateInstructionsFetch(
    private val repo: TestAttemptRepo,
    private val testDetails: TestAttemptDetails
) {
    /**
     * The projection is rebuilt on each invoke, and the response or any api failure goes straight
     * to the caller.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): TestInstructionsResponse =
        repo.api.getTestInstructions(
            testDetails.testId,
            repo.getForceUpdateProjection()
        )
}
