/*
 * Fetches the current-affair questions for one date and language as a LiveData of ApiResponse,
 * requested from the host root because the path starts with a slash.
 */
package app.network.api

import androidx.lifecycle.LiveData

import com.dornerio.tbapp.models.currentAffair.Question
import com.dornerio.tbapp.network.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface CurrentAffairApi2 {
    @GET("/ca-api/v1/{date}/{lang}/ques.json")
    fun getCurrentAffairQuestions(
        @Path("date") date: String,
        @Path("lang") lang: String
    ): LiveData<ApiResponse<List<Question>>>
}
