/*
 * Fetches current-affairs notes for one date and language as LiveData, which Retrofit can build
 * only when a call adapter producing LiveData of ApiResponse is registered.
 */
package app.network.api

import androidx.lifecycle.LiveData
import com.dornerio.tbapp.models.currentAffair.NetworkNote
import com.dornerio.tbapp.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface CurrentAffairApi {
    @GET("/ca-api/v1/{date}/{lang}/notes.json")
    fun getCurrentAffairNotes(
        @Path("date") date: String,
        @Path("lang") lang: String
    ): LiveData<ApiResponse<List<NetworkNote>>>
}
