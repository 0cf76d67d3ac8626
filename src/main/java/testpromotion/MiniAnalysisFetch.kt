/*
 * Passes a test id and sale flag straight to the repository's goal API service and returns its
 * nullable mini-analysis response.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse

class MiniAnalysisFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(scholarshipTestId: String, isRealOfferSale: Boolean): MiniAnalysisResponse? =
        repository.getGoalApiService().getMiniAnalysis(scholarshipTestId, isRealOfferSale)
}
