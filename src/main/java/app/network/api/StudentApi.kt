/*
 * Declares Retrofit endpoints about the signed-in student: profile, location updates, referral
 * leaderboard and terms, doubt stats, premium and pass details, and lists of attempted tests. It
 * mixes suspend functions with RxJava Single returns. Pass details are offered in both forms so
 * that coroutine callers and Rx callers can each use their own style.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.events.UserStatsResponse
import com.dornerio.tbapp.models.leaderboard.LeaderBoardResponse
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc
import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse
import com.dornerio.tbapp.models.ui.AttemptedTestResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface StudentApi {
    /**
     * With no argument, the call sends an empty __projection value instead of leaving the
     * parameter out.
     */
    @GET(value = "api/v2/students/me")
    suspend fun getAsyncStudent(
        @Query("__projection") projection: String = "",
    ): EventGsonStudent

    /**
     * The result type is Any, so callers get no typed response to read fields from.
     */
    @POST(value = "api/v2/students/me/partial")
    fun postLocation(
        @Query(value = "gpsLat") latitude: Double,
        @Query(value = "gpsLong") longitude: Double,
        @Query(value = "gpsTimestamp") timeStamp: String
    ): Single<Any>

    /**
     * Performs the same partial update as postLocation, with stateName added.
     */
    @POST(value = "api/v2/students/me/partial")
    fun postLocationWithState(
        @Query(value = "gpsLat") latitude: Double,
        @Query(value = "gpsLong") longitude: Double,
        @Query(value = "gpsTimestamp") timeStamp: String,
        @Query(value = "stateName") stateName: String
    ): Single<Any>

    /**
     * Sends _projection with one underscore, while getAsyncStudent and getTaldeFen send
     * __projection.
     */
    @GET(value = "api/v2/students/referrals/leaderboard")
    fun getReferralLeaderboard(
        @Query("_projection") projection: String
    ): Single<LeaderBoardResponse>

    @GET("api/v1/doubt/stats/me")
    fun getDoubtStats(): Single<UserStatsResponse>

    /**
     * isSkillCourse is appended as true or false.
     */
    @GET("api/v1/students/premium-info")
    suspend fun getPremiumInfo(
        @Query(value = "isSkillCourse") isSkillCourse: Boolean
    ): ZennoNixUserPremiumStatusResponse

    @GET(value = "api/v2/students/me/pass-details")
    suspend fun getPassDetails(): UserPassDetailsData

    /**
     * Calls the same path as getPassDetails but returns a Single, for callers using RxJava.
     */
    @GET(value = "api/v2/students/me/pass-details")
    fun getPassDetailsCall(): Single<UserPassDetailsData>

    /**
     * skip is a Long and limit is an Int. goalIds is a single string value.
     */
    @GET("api/v2/students/me/test-submissions")
    suspend fun getTestSubmissions(
        @Query("_projection") projection: String,
        @Query("skip") skip: Long,
        @Query("limit") limit: Int,
        @Query("isQuiz") isQuiz: Boolean,
        @Query("goalIds") goalIds: String
    ): AttemptedTestResponse

    /**
     * limit defaults to 10, so omitting it sends the given skip together with limit=10.
     */
    @GET(value = "api/v2/live-panel/attempted")
    suspend fun getTaldeFen(
        @Query("__projection") projection: String,
        @Query("skip") skip: Long,
        @Query("limit") limit: Int = 10,
    ): AttemptedTestResponse

    /**
     * Uses the same path as getTestSubmissions but filters by targetId instead of goalIds.
     */
    @GET("api/v2/students/me/test-submissions")
    suspend fun getTargetTestSubmissions(
        @Query("_projection") projection: String,
        @Query("skip") skip: Long,
        @Query("limit") limit: Int,
        @Query("isQuiz") isQuiz: Boolean,
        @Query("targetId") targetId: String
    ): AttemptedTestResponse

    /**
     * Fetches from whatever URL the caller passes, since no path is fixed here.
     */
    @GET
    suspend fun getReferralTnc(
        @Url url: String
    ): ReferralTnc
}
