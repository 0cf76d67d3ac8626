package api

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.testbookSelect.response.DalteViaDetails
import com.dornerio.tbapp.models.testbookSelect.response.EnrollCourseDetails
import com.dornerio.tbapp.models.testbookSelect.response.SuperCourseEnrollResponse
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the Select (premium) screens: a goal's courses, the student's enrolled ones,
 * enrolling in and leaving a course, and the goal's masterclass lessons.
 */
interface TbSelectApi {

    /** tagIds is empty for all of the goal's courses. */
    @GET("/api/v1/goals/{goalId}/classes")
    suspend fun getGoalClasses(
        @Path("goalId") goalId: String,
        @Query("tagIds") tagIds: String
    ): DalteViaDetails

    @GET("/api/v1/goals/{goalId}/classes/enrolled")
    suspend fun getGoalEnrolledClasses(
        @Path("goalId") goalId: String,
        @Query("tagIds") tagIds: String
    ): EnrollCourseDetails

    @POST("/api/v1/classes/{classId}/enroll")
    suspend fun enrollClass(@Path("classId") classId: String): SuperCourseEnrollResponse

    @POST("/api/v1/classes/{classId}/unenroll")
    suspend fun unenrollClass(@Path("classId") classId: String): SuperCourseEnrollResponse

    /** goalIds is empty for the lessons of every goal. */
    @GET("/api/v1/mclass-series/lessons")
    suspend fun getGoalLessons(
        @Query("goalIds") goalIds: String,
        @Query("type") type: String,
        @Query("showInExamSection") showInExamSection: Boolean
    ): LessonsModel

    /** The scholarship tests offered on a page ("goal", "select", "skill"), of one goal when goalId is given. */
    @GET("/api/v1/scholarship/tests")
    suspend fun getScholarshipTests(
        @Query("page") page: String,
        @Query("goalId") goalId: String,
        @Query("__projection") projection: String
    ): ScholarshipTest
}
