/*
 * Requests recent chapter practice with two empty string arguments; yields null, making no
 * request, when the goal notification service is absent.
 */
package app.dashboard

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse

class ContinueChapterCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): BaseResponse<RecentChapterPracticeResponse>? =
            repository.goalNotificationService?.getRecentChapterPractice("", "")
}
