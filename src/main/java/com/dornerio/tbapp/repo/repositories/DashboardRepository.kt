/*
 * Wraps the StudentApi service built from BaseRepository's Retrofit instance and exposes dashboard
 * calls: student info, pass details, test attempts, leaderboard, stats, premium status and
 * location upload. Coroutine callers use the suspend methods, and RxJava callers get Single
 * streams, some typed as nullable. Every public method ends in a single service call, and none
 * caches results.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.StudentApi
import com.dornerio.tbapp.models.dashboard.StudentLocation
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.events.UserStatsResponse
import com.dornerio.tbapp.models.leaderboard.LeaderBoardResponse
import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse
import com.dornerio.tbapp.models.ui.AttemptedTestResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class DashboardRepository : BaseRepository() {

    /**
     * This is created once per repository. Every method dereferences it with !!, so all of them
     * require getRetrofit() to have returned an instance; otherwise each call throws
     * NullPointerException.
     */
    private val service: StudentApi? = getRetrofit()?.create(StudentApi::class.java)

    suspend fun getStudentInfo(): EventGsonStudent {
        return service!!.getAsyncStudent()
    }

    suspend fun getUserPassDetails(): UserPassDetailsData {

        return service!!.getPassDetails()
    }
    suspend fun getAttemptedTest(testId: Long): AttemptedTestResponse {
        // The empty string fills the service's first parameter, and both attempt-list methods
        // below pass the same literal first.
        return service!!.getTaldeFen("", testId)
    }

    suspend fun getTestAttempts(
        testId: Long,
        isShowAll: Boolean,
        type: String,
        page: Int
    ): AttemptedTestResponse {
        // The arguments fill the service's parameters in order (skip, limit, isQuiz, targetId).
        // getTestAttemptsByType sends the same arguments to a different service method.
        return service!!.getTargetTestSubmissions(
            "",
            testId,
            page,
            isShowAll,
            type
        )

    }

    suspend fun getTestAttemptsByType(
        testId: Long,
        isShowAll: Boolean,
        type: String,
        page: Int
    ): AttemptedTestResponse {
        return service!!.getTestSubmissions(
            "",
            testId,
            page,
            isShowAll,
            type
        )
    }

    /**
     * The field projection is rebuilt on each call and passed as the request's only argument.
     */
    fun getLeaderBoard(): Single<LeaderBoardResponse>? {
        return service!!.getReferralLeaderboard(leaderBoardFields())
    }

    // Field projection sent with the leaderboard request
    private fun leaderBoardFields(): String {
        // This JSON object asks for the same seven fields for both leaderBoardDetails and
        // studentDetails.
        return "{\"leaderBoardDetails\":{\"count\":1,\"name\":1,\"image\":1,\"point\":1,\"rank\":1,\"sid\":1,\"sum\":1},\"studentDetails\":{\"count\":1,\"name\":1,\"image\":1,\"point\":1,\"rank\":1,\"sid\":1,\"sum\":1}}"
    }

    fun observeUserPassDetails(): Single<UserPassDetailsData?>? {
        // toUserPassDetails returns its input unchanged, so this stream emits the fetched object,
        // only widened to a nullable type.
        return fetchUserPassDetails().map { details ->
            toUserPassDetails(
                details
            )
        }
    }

    private fun toUserPassDetails(details: UserPassDetailsData?): UserPassDetailsData? {
        return details
    }

    fun fetchUserPassDetails(): Single<UserPassDetailsData> {
        return service!!.getPassDetailsCall()
    }

    fun getUserStats(): Single<UserStatsResponse>? {
        return service!!.getDoubtStats()
    }

    /**
     * latestActiveSubscription defaults to false and is passed to getPremiumInfo as given.
     */
    suspend fun getPremiumStatus(latestActiveSubscription:Boolean = false): ZennoNixUserPremiumStatusResponse? {
        return service!!.getPremiumInfo(latestActiveSubscription)
    }

    fun updateStudentLocation(studentLocation: StudentLocation, stateName: String): Single<Any>? {
        // Only an exactly empty stateName selects postLocation, which sends coordinates and
        // timestamp alone. Any other value, even " ", goes to postLocationWithState.
        return if (stateName == "") {
            service!!.postLocation(
                studentLocation.lat,
                studentLocation.lng,
                studentLocation.timeStamp
            )
        } else {
            service!!.postLocationWithState(
                studentLocation.lat,
                studentLocation.lng,
                studentLocation.timeStamp,
                stateName
            )
        }
    }
}
