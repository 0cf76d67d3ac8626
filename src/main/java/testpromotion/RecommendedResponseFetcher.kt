/*
 * Fetches recommendations for one goal from the goal API service, with the repo's test series
 * query as the second argument.
 */
package testpromotion

import com.dornerio.tbapp.models.tests.recommend.RecommendResponse

internal suspend fun fetchRecommendedResponse(
    repo: TestPromotionRepo,
    targetGoalId: String
): RecommendResponse? {
    val queryData = repo.getTestSeriesQueryJsonStatic()
    return repo.getGoalApiService.getRecommendations(targetGoalId, queryData)
}
