/*
 * Declares the Retrofit endpoint that fetches the filter definition for one filter type, with an
 * optional projection.
 */
package app.filterdialog

import com.example.filter_dialog.models.FilterResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FilterApi {

    @GET("api/v2/{type}/filter")
    suspend fun fetchFilter(@Path("type") type: String, @Query("__projection") projection: String?): FilterResponse
}
