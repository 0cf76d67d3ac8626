package com.dornerio.tbapp.repo.repositories

import app.network.api.CourseApi3
import app.network.api.PurchasedCourseApi
import app.network.api.ReferralApi
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.SelectDashboardLeaderboardData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard.ClassLeaderboard
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.prefs.MySharedPreferences

class PurchasedCourseSelectDashboardRepo constructor(private val service: PurchasedCourseApi,
                                      private val schedulesApi: SchedulesApi,
                                      private val emiHelper: CourseApi3?,
                                      val startDate: String,
                                      val endDate: String,
                                      private val dailyScheduleProjection: String,
                                      private val referralService: ReferralApi) {
    suspend fun ongoingScheduleFetch(
        userId: String
    ): PurchasedCourseScheduleResponse {
        return service.getCourseSchedule(userId, "")
    }

    suspend fun ongoingScheduleProgressFetch(
        userId: String
    ): PurchasedCourseScheduleProgressResponse {
        // The second argument is the stored user id from preferences, not the userId parameter.
        return schedulesApi.getScheduleProgress(
            userId, MySharedPreferences.getUserId()
        )
    }

    suspend fun upcomingScheduleFetch(
        userId: String
    ): PurchasedCourseScheduleResponse {
        return service.getCourseSchedule(userId, "")

    }

    suspend fun ongoingAnnouncementsFetch(
        userId: String
    ): GetAnnouncementsResponse {
        return service.getAnnouncements(userId, "classes")
    }

    suspend fun ongoingAttendanceFetch(
        userId: String
    ): ClassAttendance {
        return service.getClassAttendance(userId)
    }

    suspend fun ongoingCurrentActivityFetch(
        userId: String
    ): CurrentActivityData {
        return service.getCurrentActivity(userId)
    }

    /**
     * Returns null in two cases: within the 12-hour window after the stored time, or when no
     * emiHelper was supplied.
     */
    suspend fun ongoingEmiPendingFetch(
        userId: String
    ): InstalmentResponse? {
        // Skip the instalment check within 12 hours of the stored time
        if (System.currentTimeMillis() - MySharedPreferences.getEmiReminderDisabledTime() <= 12 * 60 * 60 * 1000) {
            return null
        }
        return emiHelper?.getInstalmentResponse(
            userId = userId
        )
    }

    suspend fun ongoingReferralFetch(
        userId: String
    ): ReferralCardResponse {
        // The referral id is read from preferences on each call, so a change is picked up without
        // rebuilding the repo.
        return referralService.getReferralCard(
                userId, "selectInfo", "selectInfo", MySharedPreferences.getMyReferralId()
        )
    }

    suspend fun ongoingTodayLiveClassesFetch(
            userId: String
    ): DailyScheduleClassResponse {
        // startDate and endDate are fixed when the repo is built, so every call asks for the same
        // range. A different range needs a new instance.
        return service.getDailySchedule(
                userId, startDate, endDate, true, dailyScheduleProjection
        )
    }

    suspend fun ongoingLeaderboardFetch(
            userId: String
    ): ClassLeaderboard {
        // Requests the first page, from offset 0, with a limit of nine users.
        return service.getLeaderboardData(
                userId,
                classFilter = "all",
                userOffset = 0,
                userLimit = 9
        )
    }

    suspend fun ongoingStudentsStatsFetch(
            userId: String
    ): SelectDashboardLeaderboardData {
        return service.getClassStats(userId)
    }

}
