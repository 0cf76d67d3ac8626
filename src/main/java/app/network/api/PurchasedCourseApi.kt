/*
 * Declares the Retrofit endpoints for a purchased course or class: announcements, class schedules,
 * the product and its progress, the dashboard, current activity, leaderboard, stats and
 * attendance. Several requests come in two forms: a suspend function that throws inside a
 * coroutine on failure, and an RxJava Single. Some routes are declared more than once, with
 * different parameters or return models. Default arguments such as studentId call
 * MySharedPreferences.getUserId() each time they are used, so they follow whoever is signed in at
 * that moment.
 */
package app.network.api

import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.purchasedCourse.PurchasedCourseDashboardResponse
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.SelectDashboardLeaderboardData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard.ClassLeaderboard
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

interface PurchasedCourseApi {

    /**
     * docId and collection are both required query values; the four-parameter getAnnouncements
     * below is a Kotlin overload, chosen by the arguments a caller passes.
     */
    @GET("/api/v1/gen-announcements")
    suspend fun getAnnouncements(
        @Query("docId") docId: String,
        @Query("collection") collection: String
    ): GetAnnouncementsResponse

    /**
     * Same request as getAnnouncements, returned as Single instead of a suspend call.
     */
    @GET("/api/v1/gen-announcements")
    fun getAnnouncementsObservable(
        @Query("docId") docId: String,
        @Query("collection") collection: String
    ): Single<GetAnnouncementsResponse>

    /**
     * Identical request and reply model to getAnnouncements with docId and collection.
     */
    @GET("/api/v1/gen-announcements")
    suspend fun getGenAnnouncements(
        @Query("docId") docId: String,
        @Query("collection") collection: String
    ): GetAnnouncementsResponse

    /**
     * All five query values are required; modulesFrom and modulesTo are sent as given, with no
     * format check here.
     */
    @GET("api/v1/students/me/class-schedule")
    suspend fun getDailySchedule(
        @Query("classId") classId: String,
        @Query("modulesFrom") modulesFrom: String,
        @Query("modulesTo") modulesTo: String,
        @Query("supportsLesson") supportsLesson: Boolean,
        @Query("__projection") projection: String
    ): DailyScheduleClassResponse

    /**
     * Same route, parameters and reply type as getDailySchedule.
     */
    @GET("api/v1/students/me/class-schedule")
    suspend fun getClassSchedule(
        @Query("classId") classId: String,
        @Query("modulesFrom") modulesFrom: String,
        @Query("modulesTo") modulesTo: String,
        @Query("supportsLesson") supportsLesson: Boolean,
        @Query("__projection") projection: String
    ): DailyScheduleClassResponse

    /**
     * The Single form of getDailySchedule, for RxJava callers; the request goes out on
     * subscription.
     */
    @GET("api/v1/students/me/class-schedule")
    fun getDailyScheduleObservable(
        @Query("classId") classId: String,
        @Query("modulesFrom") modulesFrom: String,
        @Query("modulesTo") modulesTo: String,
        @Query("supportsLesson") supportsLesson: Boolean,
        @Query("__projection") projection: String
    ): Single<DailyScheduleClassResponse>

    /**
     * No projection is sent, unlike getCourseSchedule on the same route.
     */
    @GET("api/v2_1/products/{courseId}")
    fun getCourseScheduleObservable(
        @Path("courseId") courseId: String
    ): Single<PurchasedCourseScheduleResponse>

    @GET("api/v2_1/products/{courseId}")
    suspend fun getCourseSchedule(
        @Path("courseId") courseId: String,
        @Query("__projection") projection:String
    ): PurchasedCourseScheduleResponse

    /**
     * supportsLesson defaults to true, so callers that omit it send supportsLesson=true.
     */
    @GET("api/v1/classes/{productId}/dashboard")
    fun getPurchasedCourseDashboard(
        @Path("productId") productId: String,
        @Query("supportsLesson") support: Boolean = true
    ): Single<PurchasedCourseDashboardResponse>

    /**
     * The parameter is named productId, but it is sent under the classId query key.
     */
    @GET("api/v1/students/me/current-activity")
    suspend fun getCurrentActivity(
        @Query("classId") productId: String,
    ):CurrentActivityData

    /**
     * With the defaults, a call with skip 10 sends skip=10 and limit=10 along with the fields
     * value.
     */
    @GET("api/v1/class/{classId}/leaderboard/me")
    suspend fun getLeaderboardData(
        @Path("classId")classId: String,
        @Query("fields") fields: String,
        @Query("skip") skip: Int,
        @Query("limit") limit:Int = 10,
        @Query("__projection") projection:String = "",
    ): ClassLeaderboard

    /**
     * The Single form of getLeaderboardData; it has no defaults, so every value must be passed.
     */
    @GET("api/v1/class/{classId}/leaderboard/me")
    fun getLeaderboardDataObservable(
        @Path("classId")classId: String,
        @Query("fields") fields: String,
        @Query("skip") skip: Int,
        @Query("limit") limit:Int,
        @Query("__projection") projection:String,
    ): Single<ClassLeaderboard>

    @GET("api/v1/class/{classId}/stats/me")
    suspend fun getClassStats(
        @Path("classId") classId: String
    ): SelectDashboardLeaderboardData

    /**
     * Asks for the signed-in student's attendance in one class; getAttendance sends the same
     * request.
     */
    @GET("api/v1/class/{classId}/attendance/me")
    suspend fun getClassAttendance(
        @Path("classId") classId: String
    ): ClassAttendance

    /**
     * Same products route as getCourseSchedule, but the reply is parsed into CourseResponse.
     */
    @GET("api/v2_1/products/{classId}")
    suspend fun getCourseDetails(
        @Path("classId") classId: String,
        @Query("__projection") projection: String
    ):CourseResponse

    /**
     * The skill course's announcements; the same request as getAnnouncements, filed under the
     * classes collection as the skill-course announcements fetcher asks for them.
     */
    @GET("/api/v1/gen-announcements")
    suspend fun getSkillCourseAnnouncements(
        @Query("docId") docId: String?,
        @Query("collection") collection: String = "classes"
    ): GetAnnouncementsResponse

    /** The course progress of a student, the signed-in one unless another is given. */
    @GET("api/v2/class/{productId}/student/{studentId}")
    suspend fun getCourseProgress(
        @Path("productId") productId: String?,
        @Path("studentId") studentId: String = MySharedPreferences.getUserId()
    ): PurchasedCourseScheduleProgressResponse

    /** Same request as getCurrentActivity, for a class id that may be null. */
    @GET("api/v1/students/me/current-activity")
    suspend fun getNextActivityData(
        @Query("classId") classId: String?
    ): CurrentActivityData

    /** Same request as getClassAttendance, for a class id that may be null. */
    @GET("api/v1/class/{classId}/attendance/me")
    suspend fun getAttendance(
        @Path("classId") classId: String?
    ): ClassAttendance

    /**
     * One page of a course's schedule for the select dashboard: the sections from page on, limit
     * of them, with the given filter.
     */
    @GET("api/v2_1/products/{courseId}")
    suspend fun getMyPurchasedCourseSchedule(
        @Path("courseId") courseId: String,
        @Query("__projection") projection: String,
        @Query("selectDashboard") selectDashboard: String,
        @Query("filter") filter: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): PurchasedCourseScheduleResponse

    /** The signed-in student's progress through a course's schedule. */
    @GET("api/v2/class/{productId}/student/{studentId}")
    suspend fun getMyPurchasedCourseScheduleProgress(
        @Path("productId") productId: String,
        @Query("supportsLesson") supportsLesson: Boolean,
        @Path("studentId") studentId: String = MySharedPreferences.getUserId()
    ): PurchasedCourseScheduleProgressResponse

    /** The announcements of a course made between two dates, of one kind ("premium"). */
    @GET("/api/v1/gen-announcements")
    suspend fun getAnnouncements(
        @Query("docId") docId: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("type") type: String
    ): GetAnnouncementsResponse
}
