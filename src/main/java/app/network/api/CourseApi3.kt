package app.network.api

import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CourseApi3 {

    /**
     * The instalments of a course still to be paid.
     */
    @GET("api/v2/courses/{courseId}/instalments/pending")
    suspend fun getPendingInstalments(@Path("courseId") courseId: String): InstalmentResponse?

    /**
     * The instalment plan of a product: paid, due and pending instalments. Retrofit rejects a
     * null productId when the call is made.
     */
    @GET("api/v2/products/{productId}/instalments")
    suspend fun getInstalmentDetails(@Path("productId") productId: String?): InstalmentResponse?

    /** The student's progress through the schedule of a course. */
    @GET("api/v2/class/{productId}/student/{studentId}")
    suspend fun getScheduleProgress(
        @Path("productId") productId: String,
        @Path("studentId") studentId: String
    ): PurchasedCourseScheduleProgressResponse

    /**
     * The student's classes of a course for the select dashboard; page names the dashboard
     * section ("home", "home_v3") that asks.
     */
    @GET("api/v1/students/me/class-schedule")
    suspend fun getMyPurchasedCourseDailySchedule(
        @Query("classId") classId: String,
        @Query("selectDashboard") selectDashboard: String,
        @Query("__projection") projection: String,
        @Query("page") page: String
    ): DailyScheduleClassResponse
}
