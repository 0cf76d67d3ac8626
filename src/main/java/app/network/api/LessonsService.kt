package app.network.api

import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.OnGetLessonDetailsForNonCourseEntities
import com.dornerio.tbapp.models.course.lesson.lessonNextActivityModules.OnGetNextModuleDetails
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledModel
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LessonsService {

    /**
     * The details of a lesson outside a course. The response is returned whole so that callers can
     * read its status as well as its body.
     */
    @GET("api/v2/lessons/{lessonId}")
    suspend fun getLessonDetails(
        @Path("lessonId") lessonId: String,
        @Query("entityId") entityId: String,
        @Query("courseId") courseId: String?,
        @Query("subjectId") subjectId: String?
    ): Response<OnGetLessonDetailsForNonCourseEntities>

    /**
     * The details of a lesson reached through a product. A 400 status means the student is not
     * enrolled in the product yet.
     */
    @GET("api/v2/lessons/{lessonId}")
    suspend fun getNonCourseLessonDetails(
        @Path("lessonId") lessonId: String?,
        @Query("entityId") entityId: String?,
        @Query("productId") productId: String?,
        @Query("itemId") itemId: String?
    ): Response<OnGetLessonDetailsForNonCourseEntities>

    @POST("api/v1/products/{itemId}/enroll")
    suspend fun enrollInProduct(
        @Path("itemId") itemId: String?,
        @Body body: EnrolledReqModel
    ): EnrolledModel

    /**
     * The activity that follows moduleId in the lesson parentId, with the short analysis of the
     * module just done.
     */
    @GET("api/v2/lessons/{lessonId}/next-activity")
    suspend fun getNextModuleDetails(
        @Path("lessonId") lessonId: String?,
        @Query("parentId") parentId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("parentType") parentType: String?
    ): OnGetNextModuleDetails
}
