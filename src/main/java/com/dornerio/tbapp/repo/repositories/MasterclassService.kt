package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledModel
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A masterclass entity opened from the course video screen: enrolling the student in it, and the
 * products it promotes.
 */
interface MasterclassService {

    @POST("api/v2/entity/{entityId}/enroll")
    suspend fun enroll(
        @Path("entityId") entityId: String?,
        @Body data: EnrolledReqModel
    ): EnrolledModel

    /** As LeaderBoardApi.getPromotionDetails, telling the server whether the goal is an RI goal. */
    @GET("api/v2/entity/{entityId}/promotion")
    suspend fun getPromotionDetails(
        @Path("entityId") entityId: String?,
        @Query("isRiGoal") isRiGoal: Boolean
    ): MasterclassPromotionDetails
}
