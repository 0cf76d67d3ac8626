package app.network.api

import com.dornerio.tbapp.models.exam.elraTra.models.ExamVideosResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The videos page of one exam: its live videos, latest videos and video categories.
 */
interface ElraTraApi {

    @GET("api/v2/exams/{examId}/videos")
    suspend fun getExamVideos(@Path("examId") examId: String): ExamVideosResponse
}
