/*
 * Forwards a test id and free-test flag to the goal API service's mini analysis call, whose result
 * is non-null.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse

internal suspend fun fetchMiniAnalysis(
    repo: TestPromotionRepo,
    testId: String,
    isFreeTest: Boolean,
): MiniAnalysisResponse = repo.getGoalApiService.getMiniAnalysis(testId, isFreeTest)
