package com.dornerio.tbapp.repo.repositories

import app.network.api.CourseApi3
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.NetworkModule
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The services the select dashboard's fetchers build for themselves, all on the app's Retrofit.
 */
internal object RetrofitClient {

    /** The referral card, as the select dashboard awaits it. */
    interface ReferralCardService {
        @GET("api/v2/students/me/referral-card")
        suspend fun getReferralCard(
            @Query("entityId") entityId: String,
            @Query("entityType") entityType: String,
            @Query("pageType") pageType: String,
            @Query("referrerCode") referrerCode: String
        ): ReferralCardResponse
    }

    val client: Retrofit
        get() = NetworkModule.instance.getRetrofit()

    fun getContestLeaderboardClient(): ReferralCardService = client.create(ReferralCardService::class.java)

    fun getPurchasedCourseSchedulesClient2(): CourseApi3 = client.create(CourseApi3::class.java)

    fun getSelectSchedulesApi(): CourseApi3 = client.create(CourseApi3::class.java)
}
