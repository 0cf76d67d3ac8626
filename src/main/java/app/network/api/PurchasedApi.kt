package app.network.api

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchasedApi {

    /**
     * The study groups of a purchased goal. full asks for every field of each group rather than the
     * short list form.
     */
    @GET("api/v1/goals/{goalId}/purchased/groups")
    suspend fun getPurchasedGroups(
        @Path("goalId") goalId: String,
        @Query("full") full: Boolean
    ): BaseResponse<GroupResponse>
}
