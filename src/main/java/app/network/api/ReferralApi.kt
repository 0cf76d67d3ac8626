/*
 * Declares the Retrofit endpoints for referrals: the referral card in Single and suspend forms,
 * reminders, the list of referred users, posting referral data, and sheet-backed terms and images.
 * Requests marked @Url go to the full address the caller supplies instead of a path under the base
 * URL.
 */
package app.network.api

import com.dornerio.tbapp.models.leaderboard.ReferralImages
import com.dornerio.tbapp.models.referral.ReferredUserResponse
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc
import com.dornerio.tbapp.models.referral.renbeTixInfo.RNERequiredParams
import com.dornerio.tbapp.models.referral.renbeTixInfo.response.RNEParamsResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface ReferralApi {

    @GET("api/v2/students/me/referral-card")
    fun getReferralCard(
        @Query("entityId") entityId: String?,
        @Query("entityType") entityType: String?,
        @Query("pageType") pageType: String?,
        @Query("referrerCode") referrerCode: String,
    ): Single<ReferralCardResponse>

    /**
     * The suspend form of getReferralCard. Its extra flags have defaults, so a call with only the
     * first four values also sends isSkillCourse=false and isRefactoredV2=false.
     */
    @GET("api/v2/students/me/referral-card")
    suspend fun getReferredCardComponent(
        @Query("entityId") entityId: String?,
        @Query("entityType") entityType: String?,
        @Query("pageType") pageType: String?,
        @Query("referrerCode") referrerCode: String,
        @Query("isSkillCourse") isSkillCourse:Boolean= false,
        @Query("branchLink") branchLink: String = "",
        @Query("__projection") projection: String = "",
        @Query("isRefactoredV2") isRefactoredV2: Boolean = false
    ): ReferralCardResponse

    /**
     * The referrals go as one query string on a POST with no body, and the raw ResponseBody is
     * returned unparsed.
     */
    @POST("api/v1/students/me/referrals/remind")
    fun remindReferrals(
        @Query("referrals") referrals: String
    ): Single<ResponseBody>

    @GET("api/v1/students/me/referrals")
    fun getReferredUsers(): Single<ReferredUserResponse>

    /**
     * Posts the params body to the caller's URL and sets ignore_defaults=true unless the caller
     * passes false.
     */
    @POST
    suspend fun postReferralData(@Url postingUrl:String , @Body params:RNERequiredParams, @Query("ignore_defaults") ignoreDefaults: Boolean = true):RNEParamsResponse

    /** The referral terms, read from the sheet at the given address. */
    @GET
    fun getTnc(@Url url: String): Single<ReferralTnc>

    /** The referral page's images, read from the sheet at the given address. */
    @GET
    fun getReferralImages(@Url url: String): Single<ReferralImages>
}
