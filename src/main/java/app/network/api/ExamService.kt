package app.network.api

import com.dornerio.tbapp.models.exam.enrolled.ExamEnrolledCoursesResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.examEntitiesResponse.TestSeriesList
import com.dornerio.tbapp.models.exam.examUnAttemptedCoursesResponse.ExamUnAttemptedCourseResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content of one exam: the courses the student is enrolled in, the courses and topics not yet
 * attempted, the exam's details and its mock tests.
 */
interface ExamService {

    @GET("api/v2/exams/{examId}/enrolled-courses")
    suspend fun getEnrolledCourses(
        @Path("examId") examId: String,
        @Query("curTime") curTime: String,
        @Query("isJeePass") isJeePass: Boolean,
        @Query("courseCategory") courseCategory: String
    ): ExamEnrolledCoursesResponse

    /**
     * topicType picks the kind of course, e.g. "NonCuratedTopic" for full-length tests.
     */
    @GET("api/v2/exams/{examId}/unattempted-courses")
    suspend fun getUnAttemptedCourses(
        @Path("examId") examId: String,
        @Query("topicType") topicType: String,
        @Query("isJeePass") isJeePass: Boolean,
        @Query("courseCategory") courseCategory: String
    ): ExamUnAttemptedCourseResponse

    /**
     * topicType picks the kind of topic, e.g. "CuratedTopic" for subject mastery.
     */
    @GET("api/v2/exams/{examId}/unattempted-topics")
    suspend fun getUnAttemptedTopic(
        @Path("examId") examId: String,
        @Query("topicType") topicType: String
    ): ExamUnAttemptedCourseResponse

    @GET("api/v2/exams/{examId}")
    suspend fun getExamDetails(@Path("examId") examId: String): ExamDetailsResponse

    /**
     * One page of the mock test series of an exam; skip and limit 0 ask for all of them.
     */
    @GET("api/v2/exams/{examId}/mock-tests")
    suspend fun getAllMockTests(
        @Path("examId") examId: String,
        @Query("isMock") isMock: Boolean,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): BaseResponse<TestSeriesList>
}
