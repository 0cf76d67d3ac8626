/*
 * Retrofit suspend GET that returns the profile's recent activities as RecentActivityData.
 */
package app.quicklinks

import com.dornerio.tbapp.userprofile.quicklinks.models.RecentActivityData
import retrofit2.http.GET

interface QuickLinkService {
    @GET("api/v1/students/profile/recent-activities")
    suspend fun fetchRecentActivities() : RecentActivityData
}
