/*
 * Declares Retrofit endpoints for course and class data: access checks, class progress,
 * enrollment, re-enrollment and unenrollment, category and search listings, demos, expired batches
 * and live-stream playlists. Retrofit builds the implementation, so the interface keeps no state
 * of its own. Each call puts its @Path values into the URL and appends its @Query values. Methods
 * returning Single send nothing until subscribed and report failures through the stream, while
 * suspend methods send on call and throw when the request fails. Several paths are declared more
 * than once with different signatures, so callers pick the variant that fits RxJava or coroutine
 * code.
 */
package app.network.api

import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.PostCourseEnrollmentRequestBody
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.course.enroll.CourseEnrollBody
import com.dornerio.tbapp.models.course.enroll.CourseEnrollResponse
import com.dornerio.tbapp.models.course.enroll.ReenrollResponse
import com.dornerio.tbapp.models.course.search.CourseSearchData
import com.dornerio.tbapp.models.courses.ClassUrlsResponse
import com.dornerio.tbapp.models.dashboard.CourseExamContentList
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.liveVideoStreamPolling.LiveStreamPollingResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.UnenrollCourseResponse
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.AllClassesData
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategory
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatch
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface CourseApi4 {

    /**
     * isSkillCourse is a non-null Boolean, so it is sent on every call, including false.
     */
    @GET("api/v2/courses/{courseId}/access")
    fun getCourseAccess(
            @Path("courseId") courseId: String,
            @Query("isSkillCourse") isSkillCourse: Boolean
    ): Single<CourseAccessResponse>

    /**
     * Same request as fetchClassProgress; this one is not suspend and returns Single instead.
     */
    @GET("api/v2/class/{productId}/student/{studentId}")
    fun getClassProgress(@Path("productId") productId: String?,
                         @Path("studentId") studentId: String?): Single<ClassProgress>

    @GET("api/v2/class/{productId}/student/{studentId}")
    suspend fun fetchClassProgress(@Path("productId") productId: String?,
                         @Path("studentId") studentId: String?): ClassProgress

    /**
     * Hits the same access path as getCourseAccess, but it suspends and sends __projection in
     * place of isSkillCourse.
     */
    @GET("api/v2/courses/{courseId}/access")
    suspend fun getClassAccess(@Path("courseId") courseId: String?,
                                 @Query("__projection") projection: String = ""): CourseAccessResponse

    @POST("api/v2/courses/{courseId}/activity")
    fun enrollCourse(@Path("courseId") courseId: String,
                     @Body body: PostCourseEnrollmentRequestBody?): Single<Enroll>

    /**
     * Posts to the same activity path as enrollCourse, but takes a CourseEnrollBody and parses the
     * reply as CourseEnrollResponse instead of Enroll.
     */
    @POST("api/v2/courses/{courseId}/activity")
    fun enrollCourseActivity(@Path("courseId") courseId: String,
                             @Body body: CourseEnrollBody): Single<CourseEnrollResponse>

    /**
     * Builds the same request as enrollCourse, but the body type is non-null, so Kotlin callers
     * cannot pass null.
     */
    @POST("api/v2/courses/{courseId}/activity")
    fun enrollCourseWithRequest(@Path("courseId") courseId: String,
                                @Body body: PostCourseEnrollmentRequestBody): Single<Enroll>

    /**
     * The course id in the URL is the only input; the POST carries no body.
     */
    @POST("api/v1/classes/{courseId}/reenroll")
    fun reenrollCourse(@Path("courseId") courseId: String): Single<ReenrollResponse>

    /**
     * Paged listing where skip counts entries to pass over and limit caps the page size, e.g. skip
     * 20 with limit 10 asks for the third page of ten.
     */
    @GET("api/v1/tsg/{courseId}/classes")
    suspend fun getCourseCategories(@Path("courseId") courseId: String?,
                            @Query("skip") skip: Long,
                            @Query("limit") limit: Int,
                            @Query("excludeEnrolled") excludeEnrolled: Boolean): CourseCategoriesContent

    /**
     * Retrofit omits a null query value, so projection null drops __projection from the URL. The
     * hindi argument fills the language key, and supportsLesson is sent as true unless the caller
     * overrides it.
     */
    @GET("api/v1/search/course")
    suspend fun getCourseSearchResult(@Query("courseId") courseId: String, @Query("term") term: String,
                          @Query("__projection") projection: String?,
                          @Query("language") hindi: String, @Query("supportsLesson") supportsLesson: Boolean
    = true): BaseResponse<CourseSearchData>


    @GET("api/v2.2/students/me/all_classes")
    suspend fun getAllClasses(@Query("__projection") projection: String): AllClassesData

    /**
     * Uses the same v1 classes path shape as reenrollCourse and likewise sends no body.
     */
    @POST("api/v1/classes/{courseId}/unenroll")
    suspend fun unenrollCourse(@Path("courseId") courseId: String): UnenrollCourseResponse

    @GET("api/v1/target-family-details")
    suspend fun getExamsCovered(@Query("showAllResults") showAllResults: Boolean): CoveredExamsResponse

    /**
     * limit defaults to 10, so skip values 0, 10 and 20 step through pages of ten unless a caller
     * passes another limit.
     */
    @GET("api/v1/tsg/{targetId}/targets")
    suspend fun examsCoveredDetials(@Path("targetId") targetId: String?, @Query("skip") skip: Long, @Query("limit") limit: Int = 10): CourseExamContentList

    @GET("api/v2/classUrls")
    fun getClassUrls(): Single<ClassUrlsResponse>

    /**
     * Reads the products demo path, while getClassDemo and fetchClassDemo read the classes demo
     * path.
     */
    @GET("api/v2.2/products/{courseId}/demo")
    suspend fun getProductDemo(@Path("courseId") courseId: String?): CourseDemoResponse

    /**
     * Shares its path with fetchClassDemo and differs only in returning a Single instead of
     * suspending.
     */
    @GET("api/v2.2/classes/{courseId}/demo")
    fun getClassDemo(@Path("courseId") courseId: String?): Single<CourseDemoResponse>

    @GET("api/v2.2/classes/{courseId}/demo")
    suspend fun fetchClassDemo(@Path("courseId") courseId: String?): CourseDemoResponse

    @GET("api/v1/classes/tsg")
    suspend fun getTsgClasses(@Query("isSkillCourse") isSkillCourse: Boolean): CourseCategory

    /**
     * skip and limit are Int here, unlike the Long skip in getCourseCategories, and all four query
     * values are non-null, so each is always sent.
     */
    @GET("api/v1/classes/expired")
    suspend fun getExpiredClasses(@Query("targetSuperGroupIds") targetSuperGroupIds: String,
                          @Query("__projection") projection: String,
                          @Query("skip") skip: Int,
                          @Query("limit") limit: Int
    ): OurSuccessfulBatch

    /**
     * Same endpoint as VelviRaApi.getCourse, called with no query parameters.
     */
    @GET("api/v2_1/products/{courseId}")
    fun getCourseProducts(
            @Path("courseId") courseId: String
    ): Single<CourseResponse>

    @GET("api/v1/entities/{entityID}/m3u8")
    suspend fun getLiveStreamM3u8(
            @Path("entityID") entityID: String
    ): LiveStreamPollingResponse
}
