/*
 * Fetches recently viewed faculty activities for the goal id given at construction, sending only
 * that id to the common service.
 */
package app.dashboard

import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedFacultiesResponseData

class RecentFacultyCall(private val repository: DashboardRepository, private val goalId: String) {
    // The second parameter keeps its default value
    suspend operator fun invoke(): RecentlyViewedFacultiesResponseData =
            repository.superCommonService.getRecentlyViewedFacultyActivities(goalId)
}
