package app.network.api

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GoalSubPageApi {

    /**
     * The subscriptions of a goal. secIds lists the sections comma-separated (empty for all);
     * isPurchaseable keeps only the plans that can be bought now; filter narrows them by type and is
     * left empty when not wanted.
     */
    @GET("api/v1/goals/{goalId}/subscriptions")
    suspend fun getGoalSubscriptions(
        @Path("goalId") goalId: String,
        @Query("secIds") secIds: String,
        @Query("isPurchaseable") isPurchaseable: Boolean,
        @Query("filter") filter: String = ""
    ): GoalSubscriptionsResponse
}
