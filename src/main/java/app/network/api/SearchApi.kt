/*
 * Declares one Retrofit suspend search call. It sends the search object, term, paging values,
 * search id and projection as query parameters, and the result comes back wrapped in BaseResponse
 * of SearchResponse.
 */
package app.network.api

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET(value = "api/v1/search/individual")
    suspend fun searchIndividual(
        @Query("searchObj") searchObj: String,
        @Query("term") term: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("searchId") searchId: String,
        @Query("__projection") projection: String
    ): BaseResponse<SearchResponse>
}
