/*
 * Fetches a purchased course's subjects and its schedule for one subject, by course id in the
 * path.
 */
package api

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseFilteredScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The subjects of a purchased course and its schedule filtered by one subject. */
interface SubjectFilterService {
    /**
     * Returns an Rx Single, so nothing is sent until it is subscribed to.
     */
    @GET("api/v2/courses/{courseId}/schedule")
    fun getPurchasedCourseFilteredSchedule(
        @Path("courseId") courseId: String,
        @Query("subjectId") subjectId: String
    ): Single<PurchasedCourseFilteredScheduleResponse>

    /**
     * Same path as getSubjectFilters, but a suspend call with no secondaryClass query.
     */
    @GET("api/v2/courses/{courseId}/subjects")
    suspend fun fetchSubjectFilters(@Path("courseId") courseId: String): SubjectFilterResponse

    /**
     * The secondaryClass Boolean is always sent, as "true" or "false".
     */
    @GET("api/v2/courses/{courseId}/subjects")
    fun getSubjectFilters(
        @Path("courseId") courseId: String,
        @Query("secondaryClass") secondaryClass: Boolean
    ): Single<SubjectFilterResponse>
}
