/*
 * Fetches recommendations for a test id from the goal API service, adding the repository's test
 * series query JSON.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.recommend.RecommendResponse

class RecommendFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(scholarshipTestId: String): RecommendResponse? =
        repository.getGoalApiService().getRecommendations(scholarshipTestId, repository.getTestSeriesQueryJsonStatic())

}
