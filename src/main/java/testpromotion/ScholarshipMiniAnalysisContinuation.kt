/*
 * Fetches the mini analysis for testId, forwarding the enable flag unchanged to the test promotion
 * service.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse

private suspend fun ScholarshipMiniAnalysisContinuation(
                repo: TestPromotionRepo,
                testId: String,
                enable: Boolean
            ): MiniAnalysisResponse = getTestPromotionService(repo).getMiniAnalysis(testId, enable)
