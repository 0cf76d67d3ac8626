package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.CoroutineScope
import app.network.api.CourseApi3
import app.network.api.PurchasedCourseApi

class PurchasedCourseSelectDashboardRepo {

    fun getStartDate(): String = DateTime().startOfTodayUtc().plus(5, DateTimeUnit.MINUTE).toIsoString()
    fun getEndDate(): String = DateTime().withDayOfMonth(1).with(month = 9).endOfTodayUtc().toIsoString()

    /**
     * Field projection sent with the daily schedule request. Every fragment but the last must end
     * with a comma, or the concatenated string stops being valid JSON.
     */
    private fun getDailyScheduleProjection(): String = "{" +
            "\"mandatory\": true," +
            "\"scheduleType\": true," +
            "\"batchName\": true," +
            "\"startTime\": true," +
            "\"endTime\": true," +
            "\"dayDateString\": true," +
            "\"liveStatus\": true," +
            "\"lessonId\": true," +
            "\"s3id\": true," +
            "\"testId\": true," +
            "\"lessonName\": true," +
            "\"categoryName\": true," +
            "\"showOnExplore\": true," +
            "\"categoryId\": true," +
            "\"isPreCourse\": true" +
            "}"

    /**
     * Creates a new PurchasedCourseApi instance each time it is called.
     */
    private fun getApiService() = RetrofitClient.client.create(PurchasedCourseApi::class.java)
    /**
     * Built once when the repo is created, unlike the other services, which are fetched again on
     * every call.
     */
    private val referralService = RetrofitClient.getContestLeaderboardClient()
    private fun getEmiHelper() = RetrofitClient.getPurchasedCourseSchedulesClient2()
    /**
     * Any exception while building this client becomes null, so EmiPendingFetch returns null
     * instead of throwing when the schedules client cannot be created.
     */
    private fun getSchedulesApi(): CourseApi3? {
        return try {
            RetrofitClient.getSelectSchedulesApi()
        } catch (e: Exception) {
            null
        }
    }

    class TodayLiveClassesFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): DailyScheduleClassResponse? {
            val api = repo.getApiService()
            return api.getDailySchedule(
                courseId,
                repo.getStartDate(),
                repo.getEndDate(),
                true,
                repo.getDailyScheduleProjection()
            )
        }
    }

    class AnnouncementsFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): GetAnnouncementsResponse? {
            val api = repo.getApiService()
            return api.getAnnouncements(courseId, "classes")
        }
    }

    class ReferralDataFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): ReferralCardResponse? {
            val api = repo.referralService
            // The stored referral id is read at call time, so a changed id takes effect on the
            // next fetch.
            return api.getReferralCard(courseId, "selectInfo", "selectInfo", MySharedPreferences.getMyReferralId())
        }
    }

    class EmiPendingFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): InstalmentResponse? {
            // Nothing is fetched while the stored time is at most 12 hours old
            if (System.currentTimeMillis() - MySharedPreferences.getEmiReminderDisabled() <= 12 * 60 * 60 * 1000) {
                return null
            }
            // A missing schedules client is treated like the reminder window: no request is made
            // and the caller gets null.
            val api = repo.getSchedulesApi() ?: return null
            return api.getPendingInstalments(courseId)
        }
    }

    class ScheduleProgressFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): PurchasedCourseScheduleProgressResponse? {
            val api = repo.getEmiHelper()
            return api.getScheduleProgress(courseId, MySharedPreferences.getUserId())
        }
    }
}
