package app.network.api

import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurvey
import com.dornerio.tbapp.models.scholarshipTest.survey.SurveyAnswersItem
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ZennoNixService {

    /**
     * The questions of the scholarship survey.
     */
    @GET("api/v1/scholarship/survey")
    suspend fun fetchSurvey(): ScholarshipSurvey

    /**
     * The student's answers to the survey of a scholarship. Retrofit rejects a null
     * scholarshipId when the call is made.
     */
    @POST("api/v1/scholarship/{scholarshipId}/survey")
    suspend fun postSurveyResponse(
        @Path("scholarshipId") scholarshipId: String?,
        @Body answers: ArrayList<SurveyAnswersItem>
    ): ResponseBody
}
