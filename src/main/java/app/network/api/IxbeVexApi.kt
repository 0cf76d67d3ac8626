/*
 * Writes and reads a student's activity inside class modules: note details and read marks, lesson
 * summary status, class module status, test language, the livestream token and demo entities.
 * Class status can be written three ways. postStudentClassStatus sends status and moduleId as a
 * form body through a Single, updateStudentClassStatus sends them in the query from a coroutine,
 * and updateModule targets a per-module update path. CourseProgressApi reads back the same class
 * and lesson-summary URLs these calls write.
 */
package app.network.api

import com.dornerio.tbapp.models.PdfViewerScreenDurationResponseBody
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.ixbeVex.model.IxbeVexEntities
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.ixbeVex.videoModule.TokenObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface IxbeVexApi {

    /**
     * lessonId, parentType and parentId are all required and non-null here, unlike the nullable
     * parents in other calls.
     */
    @GET("/api/v2.2/notes/{notesId}")
    suspend fun getNoteDetails(
        @Path("notesId") notesId: String,
        @Query("lessonId") lessonId: String,
        @Query("parentType") parentType: String,
        @Query("parentId") parentId: String
    ): CourseModuleResponse

    @GET("api/v2/entities/livestream-token")
    suspend fun getLivestreamToken(): TokenObject

    /**
     * Apart from the path, the only input is the testLang query. No request content is sent.
     */
    @POST("/api/v1/tests/{testId}/updateLang")
    suspend fun updateTestLanguage(
        @Path("testId") testId: String,
        @Query("testLang") testLang: String
    ): ModuleUpdate

    /**
     * Form-encoded, so each non-null field goes into the body and a null parentType or parentId is
     * left out. The notificationId argument is sent as the status field.
     */
    @POST("/api/v1/lesson/{lessonId}/summary/me")
    @FormUrlEncoded
    suspend fun postLessonSummary(
        @Path("lessonId") lessonId: String,
        @Field("status") notificationId: String,
        @Field("moduleId") moduleId: String,
        @Field("parentType") parentType: String?,
        @Field("parentId") parentId: String?
    ): ModuleUpdate

    /**
     * A form-encoded method needs at least one field, which status and moduleId provide. Nothing
     * is sent until the Single is subscribed.
     */
    @FormUrlEncoded
    @POST("api/v2/class/{productId}/student/{studentId}")
    fun postStudentClassStatus(
        @Path("productId") productId: String,
        @Path("studentId") studentId: String,
        @Field("status") status: String,
        @Field("moduleId") moduleId: String
    ): Single<ModuleUpdate>

    /**
     * Same URL as postStudentClassStatus, but status and moduleId travel in the query string and
     * no form body is built.
     */
    @POST("api/v2/class/{productId}/student/{studentId}")
    suspend fun updateStudentClassStatus(
        @Path("productId") productId: String,
        @Path("studentId") studentId: String,
        @Query("status") status: String,
        @Query("moduleId") moduleId: String
    ): ModuleUpdate

    @GET("api/v2_1/demoentities/{entityId}")
    fun getIxbeVexEntities(
        @Path("entityId") entityId: String,
        @Query("classId") classId: String
    ): Single<IxbeVexEntities>

    /**
     * A null parentId or parentType is dropped from the query, so a read mark can be sent without
     * a parent.
     */
    @POST("api/v1/notes/{notesId}/read")
    suspend fun markNoteRead(
        @Path("notesId") notesId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?
    ): PostResponseBody

    /**
     * Unlike markNoteRead, all data goes in the body, with no path or query values.
     */
    @POST("api/v1/notes/sync")
    suspend fun syncNotes(
        @Body body: PdfViewerScreenDurationResponseBody
    ): PostResponseBody

    /**
     * Marks the module of a class as updated (seen) by the student. A null parentId or parentType
     * is omitted from the URL.
     */
    @POST("api/v2/class/{classId}/module/{moduleId}/update")
    suspend fun updateModule(
        @Path("classId") classId: String,
        @Path("moduleId") moduleId: String,
        @Query("parentId") parentId: String?,
        @Query("parentType") parentType: String?,
        @Query("isSequentialScheduledLesson") isSequentialScheduledLesson: String
    ): ModuleUpdate
}
