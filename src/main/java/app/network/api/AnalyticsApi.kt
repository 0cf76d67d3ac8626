package app.network.api

import analytics.AnalyticsResponse
import analytics.SearchClickEvent
import analytics.SearchResultEvent
import com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup.GetGoalStudyGroupResponse
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.search.GlobalSearchResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AnalyticsApi {

    /**
     * A click on a search result, sent to the analytics service's own address.
     */
    @POST
    fun postSearchClick(
        @Url url: String,
        @Body event: SearchClickEvent
    ): Single<AnalyticsResponse>

    /**
     * The results a search showed, sent to the analytics service's own address.
     */
    @POST
    fun postSearchResult(
        @Url url: String,
        @Body event: SearchResultEvent
    ): Single<AnalyticsResponse>

    /**
     * A click on an entity of a goal page, sent to the tracker's own address.
     */
    @POST
    fun postEntity(
        @Url url: String,
        @Body event: SearchClickEvent
    ): Single<AnalyticsResponse>

    @POST("api/v1/leads")
    suspend fun postLeadEvent(@Body body: PostLeadBody): ResponseBody

    @GET("/api/v2.1/study-tab/groups")
    suspend fun getGroupsByGoalID(@Query("goalIds") goalId: String): GetGoalStudyGroupResponse

    @GET("/api/v2/study-tab/subjects")
    suspend fun getSubjectsForMaterials(@Query("groupIds") groups: String): BaseResponse<SubjectsResponse>

    /**
     * A search over every kind of content: query is the search object the repository keeps, term
     * the text typed, type the kind of results wanted and token the search session.
     */
    @GET("api/v1/search/global")
    suspend fun search(
        @Query("searchObj") query: String?,
        @Query("term") term: String,
        @Query("type") type: String,
        @Query("token") token: String?
    ): GlobalSearchResponse
}
