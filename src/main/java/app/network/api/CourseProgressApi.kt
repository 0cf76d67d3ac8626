/*
 * Reads a student's schedule progress in a purchased class and their progress on one lesson. The
 * class progress endpoint is declared twice, as an RxJava Single and as a suspend call. Both build
 * the same GET, so a change to its path or parameters must be made in both.
 */
package app.network.api

import com.dornerio.tbapp.models.course.lesson.GetLessonProgress
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single

interface CourseProgressApi {

    /**
     * GETs the same URL that IxbeVexApi's class-status methods POST to.
     */
    @GET("api/v2/class/{productId}/student/{studentId}")
    fun getCourseScheduleProgress(
        @Path("productId") productId: String,
        @Path("studentId") studentId: String
    ): Single<PurchasedCourseScheduleProgressResponse>

    /**
     * A non-2xx reply throws from this suspend call, where the Single version emits an error
     * instead.
     */
    @GET("api/v2/class/{productId}/student/{studentId}")
    suspend
    fun getCourseScheduleProgressSuspend(
        @Path("productId") productId: String,
        @Path("studentId") studentId: String
    ): PurchasedCourseScheduleProgressResponse

    /**
     * Reads the same URL that IxbeVexApi.postLessonSummary writes to.
     */
    @GET("/api/v1/lesson/{lessonId}/summary/me")
    suspend fun getLessonProgress(
        @Path("lessonId") lessonId: String
    ): GetLessonProgress

}
