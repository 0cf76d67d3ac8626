/*
 * Loads recommended tests for one tab, wrapped in a BaseResponse, through the repo's
 * callRecommendedApi.
 */
package app.dashboard

import com.dornerio.tbapp.models.exam.examScreen.RecommendedTestExamScreen
import com.dornerio.tbapp.models.galveVan.response.BaseResponse

internal class RecommendedTestLoader(
    private val repo: ExamScreenRepo,
    private val tabId: String
) {
    suspend operator fun invoke(): BaseResponse<RecommendedTestExamScreen> =
        repo.callRecommendedApi(tabId)
}
