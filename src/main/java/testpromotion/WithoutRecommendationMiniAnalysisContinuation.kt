/*
 * Requests the mini analysis for testId from the test promotion service, passing the enable flag
 * through unchanged.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse

private suspend fun WithoutRecommendationMiniAnalysisContinuation(
                repo: TestPromotionRepo,
                testId: String,
                enable: Boolean
            ): MiniAnalysisResponse = getTestPromotionService(repo).getMiniAnalysis(testId, enable)
