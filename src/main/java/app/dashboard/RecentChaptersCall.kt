/*
 * Requests practice-type continue chapters with fixed arguments; yields null, making no request,
 * when the goal notification service is absent.
 */
package app.dashboard

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

class RecentChaptersCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): BaseResponse<ContinueChapterResponse>? {
        // When no group id is stored, an empty string takes its place and every other argument
        // stays the same.
        return if (MySharedPreferences.getGalveVanGroupId() != null) {
            repository.goalNotificationService?.getContinueChapters("", MySharedPreferences.getGalveVanGroupId(), "practice", "", 0, 2)
        } else {
            repository.goalNotificationService?.getContinueChapters("", "", "practice", "", 0, 2)
        }
    }
}
