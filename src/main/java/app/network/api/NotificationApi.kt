/*
 * Pages, deletes and counts one student's notifications, each call keyed by the student id in the
 * path. All three share one base path: count uses a sub-path, and delete uses the DELETE method on
 * the list path. Suspend returns mean HTTP failures surface as exceptions.
 */
package app.network.api

import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.models.notification.NotificationDeleteResponse
import com.dornerio.tbapp.models.notification.NotificationResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    
    @GET("api/v2/students/{sid}/notification")
    suspend fun getNotifications(
        @Path("sid") sid: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): NotificationResponse
    
    /**
     * The activities value is sent as a single query string.
     */
    @DELETE("api/v2/students/{sid}/notification")
    suspend fun deleteNotifications(
        @Path("sid") sid: String,
        @Query("activities") activities: String
    ): NotificationDeleteResponse
    
    @GET("api/v2/students/{sid}/notification/count")
    suspend fun getNotificationCount(
        @Path("sid") sid: String,
        @Query("isSkillCourse") isSkillCourse: Boolean
    ): NotificationCountResponse
}
