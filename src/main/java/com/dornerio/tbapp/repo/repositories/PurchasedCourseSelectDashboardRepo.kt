/*
 * Builds the item lists for a purchased course's dashboard by calling course, schedule,
 * leaderboard, referral and instalment endpoints and turning the responses into view models. The
 * two getSelectDashboardData methods set the day range, start their requests concurrently on the
 * IO dispatcher, then pass every response to an assemble method that appends cards in a fixed
 * order through the add helpers. The ongoing list is kept in dashboardItems, so
 * removeInstalmentDetails and filterAnnouncementsFor can rebuild it later without refetching. The
 * small ongoing fetch methods and the nested invocable fetch classes each wrap one request, and
 * two of them are gated by a twelve-hour EMI reminder window stored in preferences.
 */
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
import kotlinx.coroutines.CoroutineScope
import android.content.res.Resources
import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.dornerio.tbapp.libs.DateHelper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel
import com.dornerio.tbapp.models.courseResource.ResourceEnum
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.models.purchasedCourse.PurchasedTodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.TodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.announcements.Announcement
import com.dornerio.tbapp.models.purchasedCourse.announcements.AnnouncementsList
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisQuestionAttemptedAndAnalysisData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisRankAndScoreData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemDetails
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemList
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassProgressData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.CourseNotStarted
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.LearningNotStarted
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.WatchLogs
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard.StuMapsData
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLessonItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import app.download.DateFormatter
import app.download.LessonActionKeys
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.Single

/**
 * Holds the API clients, the day range in startDate and endDate, the last ongoing dashboard list
 * and the ids of classes already marked rescheduled. resources supplies the reschedule and
 * cancellation strings, and dailyScheduleProjection is the projection that
 * ongoingTodayLiveClassesFetch sends.
 */
class PurchasedCourseSelectDashboardRepo constructor(private val resources: Resources,
                                      private val service: PurchasedCourseApi,
                                      private val dailyScheduleProjection: String) : BaseRepository() {
    /**
     * Requests the course schedule for userId with an empty second argument; upcomingScheduleFetch
     * makes the identical call.
     */
    suspend fun ongoingScheduleFetch(
        userId: String
    ): PurchasedCourseScheduleResponse {
        return service.getCourseSchedule(userId, "")
    }

    /**
     * Sends both the given id and the user id stored in preferences to the schedule progress
     * endpoint on schedulesApi.
     */
    suspend fun ongoingScheduleProgressFetch(
        userId: String
    ): PurchasedCourseScheduleProgressResponse {
        return schedulesApi.getScheduleProgress(
            userId, MySharedPreferences.getUserId()
        )
    }

    suspend fun upcomingScheduleFetch(
        userId: String
    ): PurchasedCourseScheduleResponse {
        return service.getCourseSchedule(userId, "")

    }

    /**
     * Requests announcements with the fixed "classes" value; the dashboard builders use a
     * different getAnnouncements overload that also takes the day range and "premium".
     */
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
     * Returns null without a request while the reminder is suppressed. The window is 12 × 60 × 60
     * × 1000 = 43,200,000 ms, so a stored time 11 hours old (39,600,000 ms) still yields null, and
     * so does a stored time in the future, because the difference is then negative. Otherwise the
     * response comes from emiHelper.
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

    /**
     * Asks for the referral card with "selectInfo" in both middle arguments and the referral id
     * stored in preferences.
     */
    suspend fun ongoingReferralFetch(
        userId: String
    ): ReferralCardResponse {
        return referralService.getReferralCard(
                userId, "selectInfo", "selectInfo", MySharedPreferences.getRefId()
        )
    }

    /**
     * Reads startDate and endDate as they stand, so the range is whatever the last updateDateRange
     * call set; both are empty strings before any dashboard build has run.
     */
    suspend fun ongoingTodayLiveClassesFetch(
            userId: String
    ): DailyScheduleClassResponse {
        return service.getDailySchedule(
                userId, startDate, endDate, true, dailyScheduleProjection
        )
    }

    /**
     * Requests the first page of at most nine leaderboard rows with all fields.
     */
    suspend fun ongoingLeaderboardFetch(
            userId: String
    ): ClassLeaderboard {
        return service.getLeaderboardData(
                userId,
                fields = "all",
                skip = 0,
                limit = 9
        )
    }

    suspend fun ongoingStudentsStatsFetch(
            userId: String
    ): SelectDashboardLeaderboardData {
        return service.getClassStats(userId)
    }

    /**
     * JvmName exposes this getter to Java as todayStartDate; the value is the result of
     * startOfTodayUtc moved forward five minutes and written as an ISO string.
     */
    @JvmName("todayStartDate")
    fun getStartDate(): String = DateTime().startOfTodayUtc().plus(5, DateTimeUnit.MINUTE).toIsoString()
    /**
     * Exposed to Java as septemberEndDate; the day is set to 1 and the month to 9 before
     * endOfTodayUtc and ISO formatting are applied.
     */
    @JvmName("septemberEndDate")
    fun getEndDate(): String = DateTime().withDayOfMonth(1).with(month = 9).endOfTodayUtc().toIsoString()

    /**
     * Lists the daily-schedule fields, each flagged true, that TodayLiveClassesFetch sends as its
     * projection.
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
     * Builds a new PurchasedCourseApi from RetrofitClient on every call, unlike apiService below,
     * which is created once from getRetrofit.
     */
    private fun getApiService() = RetrofitClient.client.create(PurchasedCourseApi::class.java)
    /**
     * Created when the repository is constructed and shared by ongoingReferralFetch and
     * ReferralDataFetch.
     */
    private val referralService = RetrofitClient.getContestLeaderboardClient()
    /**
     * Returns the client that ScheduleProgressFetch uses for getScheduleProgress.
     */
    private fun getEmiHelper() = RetrofitClient.getPurchasedCourseSchedulesClient2()
    /**
     * Turns any exception thrown while obtaining the schedules client into null, which
     * EmiPendingFetch treats as nothing to fetch.
     */
    private fun getSchedulesApi(): CourseApi3? {
        return try {
            RetrofitClient.getSelectSchedulesApi()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Invocable wrapper: calling the instance fetches the daily schedule for courseId between
     * getStartDate and getEndDate, using a newly created API service and the projection above. As
     * a nested class it reaches the repo's private helpers through the repo reference.
     */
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

    /**
     * Same pattern for the announcements of courseId with the "classes" value.
     */
    class AnnouncementsFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): GetAnnouncementsResponse? {
            val api = repo.getApiService()
            return api.getAnnouncements(courseId, "classes")
        }
    }

    /**
     * Fetches the referral card through the repo's referralService with the same arguments as
     * ongoingReferralFetch.
     */
    class ReferralDataFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): ReferralCardResponse? {
            val api = repo.referralService
            return api.getReferralCard(courseId, "selectInfo", "selectInfo", MySharedPreferences.getRefId())
        }
    }

    /**
     * Applies the same 43,200,000 ms reminder window as ongoingEmiPendingFetch. It also returns
     * null when the schedules client could not be obtained, and requests pending instalments only
     * when neither case applies.
     */
    class EmiPendingFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): InstalmentResponse? {
            // Nothing is fetched while the stored time is at most 12 hours old
            if (System.currentTimeMillis() - MySharedPreferences.getEmiReminderDisabledTime() <= 12 * 60 * 60 * 1000) {
                return null
            }
            val api = repo.getSchedulesApi() ?: return null
            return api.getPendingInstalments(courseId)
        }
    }

    /**
     * Sends courseId and the stored user id to getScheduleProgress on the client from
     * getEmiHelper.
     */
    class ScheduleProgressFetch(private val repo: PurchasedCourseSelectDashboardRepo, private val courseId: String) {
        suspend operator fun invoke(cs: CoroutineScope): PurchasedCourseScheduleProgressResponse? {
            val api = repo.getEmiHelper()
            return api.getScheduleProgress(courseId, MySharedPreferences.getUserId())
        }
    }
    /**
     * Created once per repository instance; both dashboard builds and fetchClassLeaderboard send
     * their course requests through this service.
     */
    private val apiService: PurchasedCourseApi = getRetrofit().create(PurchasedCourseApi::class.java)
    /**
     * Supplies the class progress that both dashboard builds pass into the live-class section.
     */
    private val moduleRepo: CourseRepository = CourseRepository(resources)
    /**
     * Looks up per-module progress within that class progress while live-class rows are built.
     */
    private val progressHelper: ModuleProgressRepo = ModuleProgressRepo(resources)
    /**
     * Sends the referral card component request in both dashboard builds.
     */
    private val leaderboardApi: ReferralApi = getRetrofit().create(ReferralApi::class.java)
    /**
     * Serves the daily schedule for the dashboards and the schedule progress for
     * ongoingScheduleProgressFetch.
     */
    private val schedulesApi: CourseApi3 = getRetrofit().create(CourseApi3::class.java)
    /**
     * Appends the skill-course progress and banner cards when both schedule responses exist.
     */
    private val skillCourseHelper: PurchasedCourseDashboardRepo = PurchasedCourseDashboardRepo(resources)
    /**
     * Provides getEmiPending for the dashboards and getInstalmentResponse for
     * ongoingEmiPendingFetch.
     */
    private val emiHelper: ClassProgressRepo = ClassProgressRepo()
    /**
     * Day range written by updateDateRange and sent with announcement requests; it is public, so
     * callers can read or overwrite it.
     */
    var startDate = ""
    var endDate = ""

    /**
     * The last list returned by assembleOngoingItems. The upcoming builder does not write it, so
     * removeInstalmentDetails and filterAnnouncementsFor always work on the most recent ongoing
     * dashboard.
     */
    private var dashboardItems: List<Any> = ArrayList()

    /**
     * Ids of modules whose "rescheduled to" text was already set during the current
     * addTodayLiveClasses pass. The list is cleared at the start of each pass, so the text is set
     * once per module per pass.
     */
    private val rescheduledIds: MutableList<String> = ArrayList()

    /**
     * Returns a Single for one page of the class leaderboard and sends a projection picked from
     * fields, so the request names only the chosen ranking and the student map.
     */
    fun fetchClassLeaderboard(
        classId: String,
        fields: String,
        currPage: Int,
        pageSize: Int,
    ): Single<ClassLeaderboard> = apiService.getLeaderboardDataObservable(
        classId,
        fields,
        currPage,
        pageSize,
        leaderboardProjection(fields)
    )

    /**
     * "currentLeaders" selects the current-leaders projection and any other value selects the
     * overall leaderboard one; both include stuMap, which supplies names and images.
     */
    private fun leaderboardProjection(rankingType: String): String =
        if (rankingType == "currentLeaders")
            "{\"currentLeaders\": 1, \"stuMap\": 1}"
        else
            "{\"leaderboard\": 1, \"stuMap\": 1}"

    /**
     * Builds the ongoing dashboard. updateDateRange runs first because the announcement request
     * reads startDate and endDate. Inside withContext on the IO dispatcher, each async request
     * starts at once and runs concurrently, and an exception from any of them propagates out of
     * withContext and cancels the rest. The schedule, schedule progress and referral requests are
     * made only when their flags are set; otherwise assembleOngoingItems receives null for them.
     */
    suspend fun getSelectDashboardDataForOngoingClasses(
        courseId: String,
        courseName: String,
        usesReferralData: Boolean,
        isGuruKulCourse: Boolean,
        usesDailyScheduleData: Boolean
    ) : List<Any> {
        updateDateRange()
        return withContext(getIoDispatcher()) {
            val todayClassesResponseDeferred = async {
                schedulesApi.getMyPurchasedCourseDailySchedule(
                    courseId, "yes", getDailyScheduleResponseProjection(), "home"
                )
            }

            val mockResponseDeferred = async {
                apiService.getCurrentActivity(courseId)
            }

            // Runs inline, so the asyncs declared after it start only once the class progress has
            // been returned.
            val classProgress = moduleRepo.fetchClassProgress(courseId)

            // Both schedule requests depend on usesDailyScheduleData; when it is false, the
            // skill-course card is skipped, because assembleOngoingItems needs both responses.
            val directResponseResultDeferred = if (usesDailyScheduleData) async {
                apiService.getMyPurchasedCourseSchedule(
                    courseId,
                    getDailyScheduleResponseProjection(),
                    "yes",
                    "all",
                    1,
                    4
                )
            } else null

            val latestProgressDeferred = if (usesDailyScheduleData) async {
                apiService.getMyPurchasedCourseScheduleProgress(courseId, true)
            } else null

            val statsResponseDeferred = async {
                apiService.getClassStats(courseId)
            }

            val announcementsDeferred = async {
                apiService.getAnnouncements(courseId, startDate, endDate, "premium")
            }

            val attendanceDeferred = async {
                apiService.getAttendance(courseId)
            }

            val leaderboardDeferred = async {
                // Asks for current leaders, the overall leaderboard and the student map together,
                // so addLeaderboardAndStats can fill both boards and the names from one response.
                apiService.getLeaderboardData(courseId, "currentLeaders,leaderboard,stuMap", 1, 5)
            }

            val instalmentDeferred = async {
                emiHelper.getEmiPending(courseId)
            }

            val referralDeferred = if (usesReferralData) async {
                leaderboardApi.getReferredCardComponent(courseId, "selectInfo", "selectInfo", MySharedPreferences.getRefId())
            } else null

            // The await order only collects the results; the requests are already running in
            // parallel, so it does not change timing.
            val latestResponseResult = todayClassesResponseDeferred.await()
            val latestMockResponse = mockResponseDeferred.await()
            val studentsStatsResponse = statsResponseDeferred.await()
            val latestAnnouncements = announcementsDeferred.await()
            val studentAttendance = attendanceDeferred.await()
            val studentsLeaderboard = leaderboardDeferred.await()
            val referralResponse = referralDeferred?.await()
            val instalment = instalmentDeferred.await()
            val directResponseData = directResponseResultDeferred?.await()
            val directProgressResponse = latestProgressDeferred?.await()

            assembleOngoingItems(
                data = latestResponseResult,
                mock = latestMockResponse,
                liveData = studentsStatsResponse,
                announcements = latestAnnouncements,
                attendance = studentAttendance,
                leaderboard = studentsLeaderboard,
                courseId = courseId,
                courseName = courseName,
                referral = referralResponse,
                isGuruKulCourse = isGuruKulCourse,
                instalment = instalment,
                directData = directResponseData,
                latestProgressResponse = directProgressResponse,
                usesDailyScheduleData = usesDailyScheduleData,
                progress = classProgress
            )
        }
    }

    /**
     * Builds the dashboard for a course whose classes have not started. It makes fewer requests
     * than the ongoing build (no stats, attendance, leaderboard or current activity), asks for the
     * "home_v3" schedule view and always requests the referral card. The result is not stored in
     * dashboardItems.
     */
    suspend fun getSelectDashboardDataForUpcomingClasses(
        courseId: String,
        courseName: String,
        classesFrom: String,
        usesDailyScheduleData: Boolean
    ):List<Any>{
        updateDateRange()
        return withContext(getIoDispatcher()) {
            val latestUpcomingClasses = async {
                schedulesApi.getMyPurchasedCourseDailySchedule(
                    courseId, "yes", getDailyScheduleResponseProjection(), "home_v3"
                )
            }

            // Same inline ordering as the ongoing build: the later asyncs start only after this
            // returns.
            val classProgress = moduleRepo.fetchClassProgress(courseId)

            val directResponseResultDeferred = if(usesDailyScheduleData) async {
                apiService.getMyPurchasedCourseSchedule(
                    courseId,
                    getDailyScheduleResponseProjection(),
                    "yes",
                    "all",
                    1,
                    4
                )
            } else null

            val latestProgressDeferred = if (usesDailyScheduleData) async {
                apiService.getMyPurchasedCourseScheduleProgress(courseId, true)
            } else null

            val latestAnnouncements = async {
                apiService.getAnnouncements(courseId, startDate, endDate, "premium")
            }

            val latestReferralData = async {
                leaderboardApi.getReferredCardComponent(courseId, "selectInfo", "selectInfo", MySharedPreferences.getRefId())
            }

            val latestInstalment  = async {
                emiHelper.getEmiPending(courseId)
            }

            val latestUpcomingClasses1 = latestUpcomingClasses.await()
            val latestAnnouncements1 = latestAnnouncements.await()
            val latestReferralData1 = latestReferralData.await()
            val latestInstalment1 = latestInstalment.await()
            val directResponseResultDeferred1 = directResponseResultDeferred?.await()
            val latestProgressDeferred1 = latestProgressDeferred?.await()

            assembleUpcomingItems(
                data = latestUpcomingClasses1,
                announcements = latestAnnouncements1,
                referral = latestReferralData1,
                courseId = courseId,
                courseName = courseName,
                instalment = latestInstalment1,
                classesFrom = classesFrom,
                directData = directResponseResultDeferred1,
                latestProgressResponse = latestProgressDeferred1,
                liveData = classProgress
            )
        }

    }

    /**
     * Item order: pending instalments, announcements, skill-course cards when both schedule
     * responses exist, preview classes, a CourseNotStarted card with classesFrom parsed and
     * formatted, and finally the referral card when it carries a non-empty card id.
     */
    private fun assembleUpcomingItems(
        data: DailyScheduleClassResponse,
        announcements: GetAnnouncementsResponse,
        referral: ReferralCardResponse,
        courseId: String,
        courseName: String,
        instalment: InstalmentResponse?,
        classesFrom: String,
        directData: PurchasedCourseScheduleResponse?,
        latestProgressResponse: PurchasedCourseScheduleProgressResponse?,
        liveData: ClassProgress
    ): List<Any> {
        val items: ArrayList<Any> = ArrayList()


        addPendingEmi(items,instalment,courseId)
        addAnnouncements(items, announcements)

        // Skipped unless both responses are non-null, which happens only when
        // usesDailyScheduleData was true.
        latestProgressResponse?.let{ skillProgress ->
            directData?.let { skillData ->

                skillCourseHelper.addSkillCourseProgressAndBanner(items,skillData,skillProgress)

            }
        }

        // false selects the preview titles in addTodayLiveClasses and marks the card as not
        // ongoing.
        addTodayLiveClasses(items, data, courseName,false, liveData)
        items.add(CourseNotStarted().apply {
            setClassFrom(
                DateHelper.formatClassFrom(
                    DateUtils3.parseServerTime(
                        classesFrom
                    )
                )
            )
        })

        // Unlike the ongoing list, this makes no paid-user check; the card only needs data and a
        // non-empty card id.
        referral.data?.let {
            if (!referral.data?.card?.id.isNullOrEmpty())
                items.add(referral)
        }

        return items
    }

    /**
     * Item order: pending instalments, announcements, skill-course cards, the current-activity
     * response, today's live classes, the resource tiles, stats and leaderboard, then the referral
     * card. The list is saved in dashboardItems so later removals can rebuild it.
     */
    private fun assembleOngoingItems(
        data: DailyScheduleClassResponse,
        mock: CurrentActivityData,
        liveData: SelectDashboardLeaderboardData,
        announcements: GetAnnouncementsResponse,
        attendance: ClassAttendance,
        leaderboard: ClassLeaderboard,
        courseId: String,
        courseName: String,
        referral: ReferralCardResponse?,
        isGuruKulCourse: Boolean,
        instalment: InstalmentResponse?,
        directData: PurchasedCourseScheduleResponse?,
        latestProgressResponse: PurchasedCourseScheduleProgressResponse?,
        usesDailyScheduleData: Boolean,
        progress: ClassProgress
    ): List<Any> {
        val items: ArrayList<Any> = ArrayList()

        addPendingEmi(items, instalment, courseId)
        addAnnouncements(items, announcements)

        latestProgressResponse?.let{ skillProgress ->
            directData?.let {
                skillCourseHelper.addSkillCourseProgressAndBanner(items,it,skillProgress)
            }
        }

        // The raw current-activity response is added as an item of its own.
        items.add(mock)

        addTodayLiveClasses(items, data, courseName,true, progress)
        addResourceModules(items, courseId, courseName)
        addLeaderboardAndStats(
            items,
            liveData,
            leaderboard,
            attendance,
            courseId,
            isGuruKulCourse,
            usesDailyScheduleData
        )

        // The referral card appears only when the response has data, preferences mark the user as
        // paid and the card id is non-empty. A null referral means it was not requested.
        if (referral != null &&
            referral.data != null && MySharedPreferences.isPaidUser() &&
            (!referral.data?.card?.id.isNullOrEmpty())
        ) {
            items.add(referral)
        }

        dashboardItems = items
        return items
    }

    /**
     * Adds each instalment detail due in fewer than 120 hours: 96 is added, 130 is not, and any
     * value below 120, negative values included, passes. A null response or null details adds
     * nothing.
     */
    private fun addPendingEmi(
        items: MutableList<Any>,
        instalment: InstalmentResponse?,
        courseId: String
    ) {
        instalment?.let {
            it.details?.let { details ->
                for (detail in details) {
                    val numberOfHours: Int = InstalmentUtils.findNumberOfHoursDue(detail)
                    if (numberOfHours < 120) {
                        items.add(detail)
                    }
                }
            }
        }
    }

    /**
     * Adds one GenericModel titled "Resources" holding four tiles in a fixed order (Notes, Test,
     * Practice, Quiz), each with its string, outline icon and light green color, for this course.
     */
    private fun addResourceModules(
        items: MutableList<Any>,
        courseId: String,
        courseName: String,
    ) {
        val entityModels: MutableList<ResourceEntityModel> = ArrayList()
        entityModels.add(
            ResourceEntityModel(
                ResourceEnum.Notes, courseId, courseName,
                R.string.all_notes,
                R.drawable.ic_notes_outline,
                R.color.light_green
            )
        )
        entityModels.add(
            ResourceEntityModel(
                ResourceEnum.Test, courseId, courseName,
                R.string.all_tests,
                R.drawable.ic_test_outline,
                R.color.light_green
            )
        )
        entityModels.add(
            ResourceEntityModel(
                ResourceEnum.Practice, courseId, courseName,
                R.string.all_practice,
                R.drawable.ic_practice_outline,
                R.color.light_green
            )
        )
        entityModels.add(
            ResourceEntityModel(
                ResourceEnum.Quiz, courseId, courseName,
                R.string.all_quiz,
                R.drawable.ic_quiz_outline,
                R.color.light_green
            )
        )
        items.add(GenericModel("Resources", ArrayList<Any>(entityModels)))
    }

    /**
     * Below 3600 seconds the result is whole minutes, floored: 59 s gives "0 Mins.", 60 s gives "1
     * Min." and -600 s gives "-10 Mins.". From 3600 up it is hours with one decimal from df,
     * singular below two hours: 5400 s gives "1.5 Hr." and 7200 s gives "2 Hrs.".
     */
    private fun formatDuration(timeInSeconds: Double, df: DecimalFormat): String {
        return if (timeInSeconds < 3600) {
            val durationInMinute = (timeInSeconds / 60).toInt()
            if (durationInMinute == 1) "$durationInMinute Min." else "$durationInMinute Mins."
        } else {
            val durationInHour = timeInSeconds / 3600.0
            if (durationInHour < 2) "" + df.format(durationInHour) + " Hr." else "" + df.format(
                durationInHour
            ) + " Hrs."
        }
    }

    /**
     * Builds the stats cards and the leaderboard card from three responses. Missing numbers fall
     * back to zero or placeholder strings, and comparison values become HTML snippets with the
     * number in one color and "last 7 days" in another. With usesDailyScheduleData, the score and
     * rank are blanked and both the progress card and the leaderboard are left out.
     */
    private fun addLeaderboardAndStats(
        items: MutableList<Any>,
        liveData: SelectDashboardLeaderboardData,
        leaderboard: ClassLeaderboard,
        attendance: ClassAttendance,
        courseId: String,
        isGuruKulCourse: Boolean,
        usesDailyScheduleData: Boolean
    ) {
        val symbols = DecimalFormatSymbols(Locale.US)
        val df = DecimalFormat("##.#", symbols)
        df.roundingMode = RoundingMode.HALF_DOWN
        val currBoardList: MutableList<ClassLeaderboardItemDetails> = ArrayList()
        val leaderboardList: MutableList<ClassLeaderboardItemDetails> = ArrayList()
        // Stats cards, shown only once the student has started learning
        val statsItems: MutableList<Any> = ArrayList()
        // The rank is the student's overall rank as a whole number, or "0". The total is "/" plus
        // the board length, such as "/250". Both may be overwritten with "NA" and "" further down.
        var myRank = if (leaderboard.data?.boardInfo?.stuMarks?.rank != null) leaderboard.data?.boardInfo?.stuMarks?.rank?.toInt()
            .toString() else "0"
        var totalRankCount =
            if (leaderboard.data?.boardInfo?.length != null) "/" + leaderboard.data?.boardInfo?.length?.toInt() else "0"
        // The score text is df-formatted, or "0.0" when the score is missing.
        var myTestScore = if (liveData.data?.overallStats?.totalScore != null) liveData.data?.overallStats?.totalScore?.toDouble()
            ?.let { df.format(it) }.toString() else "0.0"
        // A non-negative change gets a leading "+", so 4.25 becomes "+4.2"; a negative change
        // keeps the minus from df. A null change gives an empty string.
        var myTestScoreComparison = liveData.data?.comparison?.scoresCollected?.toDouble()?.let {
            if (it >= 0)
                "<span style=\"color:#4788f4\"><b>+" + df.format(it) + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
            else
                "<span style=\"color:#4788f4\"><b>" + df.format(it) + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
        } ?: ""
        // Formatting and then parsing back rounds to one decimal: 87.25 becomes 87.2, and 90
        // becomes 90.0, which later prints as "90.0".
        var bestInBatchScore =
            leaderboard.data?.maxTScore?.value?.toDouble()?.let { df.format(it).toDouble() } ?: 0.0
        var myTotalStudyHours = "0.0 Hrs"
        // watchDr is read as whole seconds, and this value later decides whether any stats are
        // shown, so a total under one second counts as not started.
        var studyTimeSpent = 0
        if (liveData.data?.overallStats?.watchDr != null) {
            studyTimeSpent = liveData.data?.overallStats?.watchDr?.toInt()!!
            myTotalStudyHours = formatDuration(studyTimeSpent.toDouble(), df)
        }

        var bestInBatchStudyHours = "0.0 Hrs"
        if (leaderboard.data?.maxTimeSpent?.value != null) {
            val bestInBatchTimeSpent = leaderboard.data?.maxTimeSpent?.value?.toInt()!!
            bestInBatchStudyHours = formatDuration(bestInBatchTimeSpent.toDouble(), df)
        }

        // The weekly time change also goes through formatDuration, so -7200 seconds, being under
        // 3600, reads "-120 Mins." rather than hours.
        var studyHoursComparison = "0.0 Hrs"

        if (liveData.data?.comparison?.timeSpent != null) {
            val tempHours = liveData.data?.comparison?.timeSpent!!.toInt()
            studyHoursComparison = if (tempHours >= 0)
                "<span style=\"color:#4788f4\"><b>+" + formatDuration(
                    tempHours.toDouble(),
                    df
                ) + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
            else
                "<span style=\"color:#4788f4\"><b>" + formatDuration(tempHours.toDouble(), df) + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
        }

        // Attendance reads "present/total", such as "12/20", with 0 for either part when it is
        // missing.
        val myAttendance =
            (attendance.data?.presentDays?.toInt() ?: 0).toString() + "/" + (attendance.data?.totalDays?.toInt()
                ?: 0).toString()

        var myTestAttempted = liveData.data?.overallStats?.quesCount?.toInt() ?: 0
        var batchInBatchAttempts = leaderboard.data?.maxQsAtt?.value?.toInt() ?: 0

        var myRawAccuracy = 0.0
        var myAccuracy = 0.0
        var bestInBatchAccuracy = 0.0

        // Accuracy arrives as a fraction; multiplying by 100 and rounding to one decimal turns
        // 0.8125 into 81.2. The raw fraction is kept for the accuracy change below.
        if (liveData.data?.overallStats?.accuracy != null) {
            myRawAccuracy = liveData.data?.overallStats?.accuracy?.toDouble()!!
            myAccuracy = df.format(myRawAccuracy * 100).toDouble()
        }

        if (leaderboard.data?.maxAccuracy?.value != null)
            bestInBatchAccuracy =
                df.format(leaderboard.data?.maxAccuracy?.value!!.toDouble() * 100)
                    .toDouble()


        var questionComparison = ""
        // Keeps this week's question count for the accuracy change calculation that follows.
        var weeklyQuestionCount = 0
        if (liveData.data?.comparison?.quesCount != null) {
            val questionCount = liveData.data?.comparison?.quesCount!!.toInt()
            weeklyQuestionCount = questionCount
            questionComparison = if (questionCount >= 0)
                "<span style=\"color:#4788f4\"><b>+" + questionCount + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
            else
                "<span style=\"color:#4788f4\"><b>" + questionCount + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
        }

        var accuracyComparison = ""
        // Compares accuracy now with accuracy before the last seven days, taking earlier correct
        // answers as total × accuracy minus this week's correct ones. Example: 100 questions at
        // 0.8 with 20 this week, 18 of them correct, gives 80 earlier attempts and an earlier
        // accuracy of (80 − 18) / 80 = 0.775. The change is 0.025, shown as "2%" after ×100 and
        // truncation. No earlier attempts yields "0%", and positive values carry no "+".
        if (liveData.data?.comparison?.correctQs != null) {
            val tempCorrectAns = liveData.data?.comparison?.correctQs!!.toInt()
            val earlierAttempts = myTestAttempted - weeklyQuestionCount
            val accuracyChange = if (earlierAttempts == 0) 0.0 else myRawAccuracy -
                    (myTestAttempted * myRawAccuracy - tempCorrectAns) / earlierAttempts
            if(accuracyChange == 0.0)
                accuracyComparison = "<span style=\"color:#4788f4\"><b>" + 0 + "%" + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
            else
                accuracyComparison = "<span style=\"color:#4788f4\"><b>" + (accuracyChange*100).toInt() + "%" + "</b></span>" + "<span style=\"color:#89959b\"> last 7 days</span>"
        }


        // A missing or zero overall rank, or no attempted questions, shows the rank and score as
        // "NA" and hides the total.
        if (leaderboard.data?.boardInfo?.stuMarks?.rank == null
            || leaderboard.data?.boardInfo?.stuMarks?.rank == 0
            || myTestAttempted == 0
        ) {
            myRank = "NA"
            myTestScore = "NA"
            totalRankCount = ""
        }

        val tempWeekComp = liveData.data?.comparison?.weekComp

        var weeklyAverage = "0.0 Hrs"
        var weeklyAvgStartDate = ""
        var weeklyAvgEndDate = ""
        var isWeeklyAvgPositive = false
        // The graph's upper bound in minutes starts at 50 and only grows; a 3630-second log (60.5
        // minutes) raises it to 61.
        var maxDurationInGraphInMin = 50

        val avgWatchLogsList: MutableList<WatchLogs> = ArrayList<WatchLogs>()

        // Keeps only logs with a duration and a non-empty date, and changes each kept entry in
        // place: duration in minutes, a today flag, and the date rewritten as "dd MMM". The other
        // logs are left out of the graph.
        liveData.data?.comparison?.watchLogs?.let {
            for (entry in it) {
                if (entry != null && entry.duration != null && !entry.date.isNullOrEmpty()) {
                    entry.duration?.let { duration ->
                        val durationInMinutes = duration.toInt() / 60.0
                        entry.durationInDouble = durationInMinutes
                        maxDurationInGraphInMin = Math.max(
                            Math.ceil(durationInMinutes).toInt(),
                            maxDurationInGraphInMin
                        )
                    }
                    // A fixed time is appended to the bare date so that parseServerTime receives a
                    // full server timestamp; the weekly range dates below use the same suffix.
                    entry.date?.let { date ->
                        if (DateHelper.isSameDay(
                                Date(),
                                DateUtils3.parseServerTime("${date}T03:14:35.805Z")
                            )
                        ) {
                            entry.isToday = true
                        }
                        entry.date = DateUtils3.formatDate(
                            DateUtils3.parseServerTime("${date}T03:14:35.805Z"),
                            "dd MMM"
                        )
                    }
                    avgWatchLogsList.add(entry)
                }
            }
        }

        // The sign of the weekly average goes into isWeeklyAvgPositive, and only its absolute
        // value is formatted. So -5400 seconds gives "1.5 Hr." with the flag false, and zero
        // counts as positive.
        tempWeekComp?.let { tempWeekComp ->
            tempWeekComp.weeklyDurComp?.let { weeklyDurComp->
                val tempWeeklyAverage = weeklyDurComp.toDouble()
                isWeeklyAvgPositive = if (tempWeeklyAverage >= 0)
                    true
                else
                    false
                weeklyAverage = formatDuration(
                    abs(tempWeeklyAverage),
                    df
                )
            }

            // An empty start or end date stays empty; any other becomes a "dd MMM" string.
            tempWeekComp.startDate?.let { startDate->
                weeklyAvgStartDate = if(startDate.isNullOrEmpty())
                    ""
                else
                    DateUtils3.getReadableDateString(
                        DateUtils3.parseServerTime("${startDate}T03:14:35.805Z"),
                        "dd MMM"
                    )
            }

            tempWeekComp.endDate?.let{ endDate ->
                weeklyAvgEndDate = if(endDate.isNullOrEmpty())
                    ""
                else
                    DateUtils3.getReadableDateString(
                        DateUtils3.parseServerTime("${endDate}T03:14:35.805Z"),
                        "dd MMM"
                    )
            }
        }


        // With usesDailyScheduleData, the score and rank are blanked here while every comparison
        // field is still filled; setShowComparison follows isGuruKulCourse on both cards.
        val classAnalysisRankAndScoreData = ClassAnalysisRankAndScoreData().apply {
            if(!usesDailyScheduleData) {
                setMyTestScore(myTestScore)
                setMyRank(myRank)
            }else{
                setMyTestScore("")
                setMyRank("")
            }
            setTestScoreComparison(myTestScoreComparison)
            setBestInBatchTestScore(bestInBatchScore.toString())
            setMyAttendance(myAttendance)
            setMyTotalStudyHours(myTotalStudyHours)
            setBestInBatchStudyHours(bestInBatchStudyHours)
            setStudyHoursComparison(studyHoursComparison)
            setWatchLogs(avgWatchLogsList)
            setTotalRank(totalRankCount)
            setMaxWatchLogDuration(maxDurationInGraphInMin)
            setWeeklyAverage(weeklyAverage)
            setWeeklyAverageStartDate(weeklyAvgStartDate)
            setWeeklyAverageEndDate(weeklyAvgEndDate)
            setIncreaseInWeeklyAverage(isWeeklyAvgPositive)
            setShowComparison(isGuruKulCourse)
        }
        statsItems.add(classAnalysisRankAndScoreData)
        val classAnalysisQuestionAndAccuracyData =
            ClassAnalysisQuestionAttemptedAndAnalysisData().apply {
                setMyQuestionAttemptedCount(myTestAttempted)
                setBatchInBatchQuestionAttmptedCount(batchInBatchAttempts)
                setMyAccuracy(myAccuracy)
                setBatchInBatchAccuracy(bestInBatchAccuracy)
                setQuestionComparison(questionComparison)
                setAccuracyComparison(accuracyComparison)
                setShowComparison(isGuruKulCourse)
            }

        statsItems.add(classAnalysisQuestionAndAccuracyData)

        var myProgressPercentage = 0.0
        var classProgressPercentage = 0.0
        var totalRankerImageUrl = ""

        // Progress needs both module counts and a positive totalDays. Completing 7 of 12 modules
        // gives 700 / 12 = 58.33…, formatted to 58.3; the class figure uses modulesReleased the
        // same way.
        if (attendance.data?.modulesCompleted != null && attendance.data?.totalModules != null && (attendance.data?.totalDays
                ?: 0).toInt() > 0
        )
            myProgressPercentage = df.format(
                (attendance.data?.modulesCompleted?.toInt()!! * 100).toDouble()
                        / attendance.data?.totalModules?.toInt()!!
            ).toDouble()

        if (attendance.data?.modulesReleased != null && attendance.data?.totalModules != null && (attendance.data?.totalDays
                ?: 0).toInt() > 0
        )
            classProgressPercentage = df.format(
                (attendance.data?.modulesReleased?.toInt()!! * 100).toDouble()
                        / attendance.data?.totalModules?.toInt()!!
            ).toDouble()

        // Maps student ids to profile data for names and images; when the map is missing, every
        // name and image looked up here is "".
        val studentMap: HashMap<String, StuMapsData> =
            if (leaderboard.data?.stuMap != null) leaderboard.data?.stuMap!! else HashMap()
        // Starts as the stored student's id and picks the progress card image; the current-board
        // block may replace it with the sid from the response.
        var myStudentId = MySharedPreferences.getStudent()._id

        val classProgressData =
            ClassProgressData()
        classProgressData.setMyProgress(myProgressPercentage)
        classProgressData.setClassProgress(classProgressPercentage)
        totalRankerImageUrl =
            if (studentMap.containsKey(myStudentId)) studentMap[myStudentId]?.image.toString() else ""
        classProgressData.setImageUrl(totalRankerImageUrl)
        // The progress card is only a stats item, so it also disappears when LearningNotStarted is
        // shown.
        if(!usesDailyScheduleData)
            statsItems.add(classProgressData)

        // Either LearningNotStarted or the stats cards go in before the leaderboard card, so the
        // leaderboard always comes after them.
        if (studyTimeSpent == 0)
            items.add(LearningNotStarted())
        else
            items.addAll(statsItems)

        // Each board gets the student's own row first, marked with setMyStats, followed by the
        // leader rows whose sid differs from myStudentId. The sizes passed on come from the board
        // lengths, not from the list sizes.
        if(!usesDailyScheduleData) {
            val currBoardListSize =
                if (leaderboard.data?.currBoardInfo?.length != null) leaderboard.data?.currBoardInfo?.length!!.toInt() else 0
            leaderboard.data?.currBoardInfo?.stuMarks?.let { myData ->
                val item = ClassLeaderboardItemDetails()
                // On the current board, the student's own score and rank read "NA" when missing or
                // zero, or when no questions were attempted; the overall board below does not
                // check attempts.
                item.setScore(
                    if (myData.marks == null || myData.rank == null || myData.rank?.toInt() == 0 || myTestAttempted == 0) "NA" else df.format(
                        myData.marks
                    )
                )
                item.setRank(if (myData.rank == null || myData.rank?.toInt() == 0 || myTestAttempted == 0) "NA" else myData.rank.toString())

                // An empty sid falls back to the stored student's id.
                item.setSid(if (myData.sid.isNullOrEmpty()) MySharedPreferences.getStudent()._id else myData.sid.toString())
                // Leaders with this sid are left out of the lists below
                myStudentId = item.getSid()
                item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                item.setMyStats(true)
                currBoardList.add(item)
            }
            leaderboard.data?.currentLeaders?.let { currLeaders ->
                for (i in currLeaders.indices) {
                    val item = ClassLeaderboardItemDetails()
                    // Leader rows turn missing marks and rank into "0" and a missing sid into "".
                    // Names and images are "" when the sid is not in the map.
                    item.setScore(if (currLeaders[i].marks == null) "0" else df.format(currLeaders[i].marks))
                    item.setRank(if (currLeaders[i].rank == null) "0" else currLeaders[i].rank.toString())
                    item.setSid(if (currLeaders[i].sid == null) "" else currLeaders[i].sid.toString())
                    item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                    item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                    if (myStudentId != item.getSid())
                        currBoardList.add(item)
                }
            }

            val leaderboardListSize =
                if (leaderboard.data?.boardInfo?.length != null) leaderboard.data?.boardInfo?.length!!.toInt() else 0
            // The leader filter below compares with myStudentId as last set by the current board's
            // own row, not with this row's sid.
            leaderboard.data?.boardInfo?.stuMarks?.let { myData ->
                val item = ClassLeaderboardItemDetails()
                item.setScore(
                    if (myData.marks == null || myData.rank == null || myData.rank?.toInt() == 0) "NA" else df.format(
                        myData.marks
                    )
                )
                item.setRank(if (myData.rank == null || myData.rank?.toInt() == 0) "NA" else myData.rank.toString())

                item.setSid(if (myData.sid.isNullOrEmpty()) MySharedPreferences.getStudent()._id else myData.sid.toString())
                item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                item.setMyStats(true)
                leaderboardList.add(item)
            }

            leaderboard.data?.leaderboard?.let { leaderboards ->
                for (i in leaderboards.indices) {
                    val item = ClassLeaderboardItemDetails()
                    item.setScore(if (leaderboards[i].marks == null) "0" else df.format(leaderboards[i].marks))
                    item.setRank(if (leaderboards[i].rank == null) "0" else leaderboards[i].rank.toString())
                    item.setSid(if (leaderboards[i].sid == null) "" else leaderboards[i].sid.toString())
                    item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                    item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                    if (myStudentId != item.getSid())
                        leaderboardList.add(item)
                }
            }

            // Returns without a leaderboard card when the overall board is missing or empty, even
            // if current leaders were collected.
            if (leaderboard.data?.leaderboard == null || leaderboard.data?.leaderboard!!.isEmpty())
                return

            // Passes both lists with their board lengths, then 4, the course id and true.
            val classLeaderboardItemListOBj = ClassLeaderboardItemList(
                currBoardList,
                currBoardListSize,
                leaderboardList,
                leaderboardListSize,
                4,
                courseId,
                true
            )
            items.add(classLeaderboardItemListOBj)
        }
    }

    /**
     * Builds the live-classes card. Modules of type "Lesson" (only when live), "Video", "Live
     * Class" and "Doubt Class" become TodayLiveClasses rows; null modules and other types are
     * dropped. Rows whose time has passed on the server clock go to rescheduledClasses, and both
     * lists are sorted by start time before being joined. Nothing is added when no rows remain or
     * the response has no classes.
     */
    private fun addTodayLiveClasses(
        items: MutableList<Any>,
        data: DailyScheduleClassResponse,
        courseName: String,
        isOngoing: Boolean,
        progress: ClassProgress
    ) {
        rescheduledIds.clear()

        val liveClasses = PurchasedTodayLiveClasses()
        // Classes that have already ended; shown after the upcoming ones
        val rescheduledClasses = ArrayList<Any>()

        liveClasses.setOnGoingClass(isOngoing)

        if (isOngoing) {
            liveClasses.setTitleId(R.string.today_live_classes)
            liveClasses.setSubTitle(R.string.show_all_classes)
        } else {
            liveClasses.setTitleId(R.string.preview_classes)
            liveClasses.setSubTitle(R.string.show_demo_modules)
        }

        // Module ids the user registered for; a builder marks a row registered when its _id is in
        // this list.
        val listOfIds = ArrayList<String>()
        data.data.registeredModuleList?.forEach { module ->
            listOfIds.add(module.mid)
        }

        // A null classes list returns before anything is added, and a class without moduleEntities
        // is skipped.
        for (dsc in data.data.classes ?: return) {
            val availableClassesList = dsc.moduleEntities ?: continue

            for (module in availableClassesList) {
                val liveClass = TodayLiveClasses()
                liveClass.setFromSelect(true)
                // Progress is looked up before the null check, with "" as the id for a null
                // module.
                val mProgress =
                    progressHelper.getProgressModule(module?._id ?: "", progress)
                if (module == null) {
                    continue
                }
                // There is no else branch, so a module of any other type is left out.
                when (module.type) {
                    "Lesson" -> {
                        // Lessons that are not live are skipped entirely.
                        if (!module.isLive) {
                            continue
                        }

                        liveClass.setLiveLessonItem(
                            buildLessonItem(
                                module,
                                dsc,
                                listOfIds,
                                data,
                                courseName,
                                mProgress,
                                progress
                            )
                        )
                        liveClass.setLiveLesson(true)
                        liveClass.setStartTime(liveClass.getLiveLessonItem().startTime.toString())

                        // Times are compared as strings, which matches time order when both use
                        // the same server format. A row past its end time moves to the ended list
                        // only if its end time is a valid server date; otherwise it stays with the
                        // current rows.
                        if (data.curTime.compareTo(liveClass.getLiveLessonItem().endTime.toString()) > 0) {
                            if (DateUtils3.isValidServerDate(liveClass.getLiveLessonItem().endTime))
                                rescheduledClasses.add(liveClass)
                            else
                                liveClasses.moduleList.add(liveClass)
                        } else {
                            liveClasses.moduleList.add(liveClass)
                        }
                    }
                    "Video" -> {
                        liveClass.setVideoItem(
                            buildVideoLessonItem(
                                module,
                                dsc,
                                listOfIds,
                                data,
                                courseName,
                                mProgress
                            )
                        )

                        liveClass.setStartTime(liveClass.getVideoItem().startTime.toString())
                        liveClass.setLesson(false)
                        liveClass.setRecordedVideo(true)

                        // Recorded videos are compared by start time, which buildVideoLessonItem
                        // takes from availableFrom.
                        if (data.curTime.compareTo(liveClass.startTime) > 0) {
                            if (DateUtils3.isValidServerDate(liveClass.startTime))
                                rescheduledClasses.add(liveClass)
                            else
                                liveClasses.moduleList.add(liveClass)
                        } else {
                            liveClasses.moduleList.add(liveClass)
                        }
                    }
                    "Live Class", "Doubt Class" -> {
                        liveClass.setLiveClassItem(
                            buildLiveClassItem(
                                module,
                                dsc,
                                listOfIds,
                                data,
                                courseName,
                                mProgress
                            )
                        )

                        liveClass.setStartTime(liveClass.getLiveClassItem().startTime.toString())
                        liveClass.setLiveClass(true)
                        liveClass.setLesson(false)

                        if (data.curTime.compareTo(liveClass.getLiveClassItem().endTime.toString()) > 0) {
                            if (DateUtils3.isValidServerDate(liveClass.getLiveClassItem().endTime))
                                rescheduledClasses.add(liveClass)
                            else
                                liveClasses.moduleList.add(liveClass)
                        } else {
                            liveClasses.moduleList.add(liveClass)
                        }
                    }
                }
            }
        }

        // sortClasses casts each element to TodayLiveClasses, which holds here because only such
        // rows are added to either list.
        sortClasses(liveClasses.moduleList)
        sortClasses(rescheduledClasses)

        rescheduledClasses.forEach {
            liveClasses.moduleList.add(it)
        }

        if (liveClasses.moduleList.isNotEmpty())
            items.add(liveClasses)
    }

    /**
     * Turns a lesson module into a lesson row. The id prefers id over _id; date, activity and seen
     * state come from LessonActionKeys; subject and instructor come from the first entries of
     * their lists. Completed submodules are counted from progress, and the reschedule text depends
     * on rscInfo.status.
     */
    private fun buildLessonItem(
        module: DailyScheduleClass.ModuleEntity,
        dsc: DailyScheduleClass,
        listOfIds: ArrayList<String>,
        data: DailyScheduleClassResponse,
        courseName: String,
        mProgress: ProgressModule,
        progress: ClassProgress
    ): UnpurchasedLessonItemViewType {
        val lessonItem = UnpurchasedLessonItemViewType()
        if (listOfIds.contains(module._id))
            lessonItem.setRegistered(true)
        if (!TextUtils.isEmpty(module.id) && module.id != null)
            lessonItem.setId(module.id!!)
        else if (!TextUtils.isEmpty(module._id))
            lessonItem.setId(module._id!!)

        lessonItem.setTitle(module.entityName.toString())
        lessonItem.setModuleTitle(module.entityName.toString())
        lessonItem.setType("video_class")

        module.startTime?.let {
            lessonItem.setDateVisible(LessonActionKeys.isDateVisible(it))
            lessonItem.setDate(LessonActionKeys.formatDateOnly(it))
        }


        // isActive is called only when both the server time and availableFrom are present;
        // otherwise the active flag keeps its default.
        if (arrayOf(data.curTime, module.availableFrom).all { it != null }) {
            lessonItem.setActive(
                LessonActionKeys.isActive(
                    data.curTime,
                    module.availableFrom!!
                )
            )
        }

        lessonItem.setSeen(LessonActionKeys.isSeen(mProgress))

        lessonItem.setStartTime(module.startTime)
        lessonItem.setCurTime(data.curTime)
        lessonItem.setEndTime(module.endTime)

        // Every row built here uses the same fixed background image.
        lessonItem.setBgImage("https://cdn.example/promotions/img4.png_temporary_1623064039.png")

        // The bundle carries the lesson click tag, module id and name, the type "Lesson", the
        // schedule class id as course id, and the course name.
        val bundle = PurchasedCourseModuleBundle()
        bundle.setClickTag(LessonActionKeys.lessonClickTag())
        bundle.setModuleId(module._id)
        bundle.setModuleName(lessonItem.moduleTitle)
        bundle.setModuleType("Lesson")
        bundle.setCourseId(dsc.id)
        bundle.setCourseName(courseName)

        lessonItem.purchasedCourseModuleBundle = bundle

        // Only the first subject is used; a null subject gives empty id and name.
        module.subjects?.let { subjectList ->
            if (subjectList.isNotEmpty()) {
                val subject = subjectList[0]
                lessonItem.setSubjectId(subject?.id ?: "")
                lessonItem.setSubjectName(subject?.name ?: "")
            }
        }

        module.instructors?.let { instructorList ->
            if (instructorList.isNotEmpty()) {
                val instructor = instructorList[0]
                lessonItem.setInstructoName(instructor?.name.toString())
                lessonItem.setInstructorImage(instructor?.image.toString())
            }
        }

        module.thumbnail?.let { thumbnail ->
            lessonItem.setModuleThumbnail(thumbnail)
        } ?: lessonItem.setModuleThumbnail("")

        // Counts the submodules whose progress is seen: 5 submodules with 3 seen give a count of 5
        // and 3 completed. Without modules the count is 0.
        module.modules?.let { entityModules ->
            lessonItem.setModulesCount(entityModules.size)

            for (entity in entityModules) {
                val entityProgress =
                    progressHelper.getProgressModule(entity.id, progress)
                if (LessonActionKeys.isSeen(entityProgress)) {
                    lessonItem.setModulesCompleted(lessonItem.getModulesCompleted() + 1)
                }
            }

        } ?: lessonItem.setModulesCount(0)

        module.rscInfo?.prevStartTime?.let {
            lessonItem.setPrevDate(
                LessonActionKeys.formatDateOnly(it)
            )
        }

        // "rescheduled" sets the text only when the previous start was today on the device, the
        // new start is after the server time and this id has not been handled in the current pass.
        // "cancelled" and "pending" set fixed strings, and any other status sets nothing.
        if (module.rscInfo != null) {
            val startDateOfClass = DateUtils3.parseServerTime(module.startTime)
            val currentTime =
                DateUtils3.parseServerTime(lessonItem.getCurTime())
            // The first ten characters of Date.toString are weekday, month and day, so this
            // compares calendar days in the device's time zone without the year.
            val currentDate = Date().toString().substring(0, 10)
            val prevDate =
                DateUtils3.parseServerTime(module.rscInfo?.prevStartTime).toString()
                    .substring(0, 10)
            when (module.rscInfo?.status) {
                "rescheduled" -> {
                    if (prevDate == currentDate &&
                        (startDateOfClass.compareTo(currentTime) > 0) &&
                        !rescheduledIds.contains(module._id)
                    ) {
                        module._id?.let { rescheduledIds.add(it) }
                        val startTime: String = module.startTime.toString()
                        // The key is read by position: characters 0–3 as the year, 5–6 as the
                        // month and 8–9 as the day.
                        val dateKey: String = DateHelper.toDateKey(startTime)

                        val date = dateKey.substring(8, 10)
                        val month = dateKey.substring(5, 7)
                        val year = dateKey.substring(0, 4)

                        // A new time today reads "Today, " plus the time; another day gives the
                        // weekday, " | " and the time. The result replaces {date} in the
                        // reschedule string.
                        var rescheduledDate: String = if (DateHelper.isToday(date, month, year)) {
                            "Today, " + DateHelper.formatTodayTime(startTime)
                        } else {
                            DateHelper.getWeekDay(startTime)
                                .toString() + " | " + DateHelper.formatTime(
                                DateUtils3.parseServerTime(
                                    startTime
                                )
                            )
                        }

                        rescheduledDate = resources.getString(R.string.lesson_rescheduled_to_date)
                            .replace("{date}", rescheduledDate)
                        lessonItem.setRescheduledInfo(rescheduledDate)
                    }
                }
                "cancelled" -> {
                    lessonItem.setRescheduledInfo(resources.getString(R.string.lesson_cancelled))
                }
                "pending" -> {
                    lessonItem.setRescheduledInfo(resources.getString(R.string.lesson_rescheduled_pending))
                }
            }
        }

        return lessonItem
    }

    /**
     * Same steps as buildLessonItem, applied to live and doubt classes, plus the live-now flag and
     * both thumbnail fields. It counts no submodules, checks activity with isActiveClass, and sets
     * the previous date only when rscInfo exists.
     */
    private fun buildLiveClassItem(
        module: DailyScheduleClass.ModuleEntity,
        dsc: DailyScheduleClass,
        listOfIds: ArrayList<String>,
        data: DailyScheduleClassResponse,
        courseName: String,
        mProgress: ProgressModule
    ): UnpurchasedLiveClassItemViewType {

        val liveClassItem = UnpurchasedLiveClassItemViewType()

        if (listOfIds.contains(module._id))
            liveClassItem.setRegistered(true)

        if (!TextUtils.isEmpty(module.id) && module.id != null)
            liveClassItem.setId(module.id!!)
        else if (!TextUtils.isEmpty(module._id))
            liveClassItem.setId(module._id!!)

        liveClassItem.setTitle(module.entityName.toString())
        liveClassItem.setModuleTitle(module.entityName.toString())
        liveClassItem.setType("video_class")

        liveClassItem.setLiveCurrently(module.isLiveCurrently)

        module.startTime?.let {
            liveClassItem.setDateVisible(LessonActionKeys.isDateVisible(it))
            liveClassItem.setDate(LessonActionKeys.formatDateOnly(it))
        }


        if (arrayOf(data.curTime, module.availableFrom).all { it != null }) {
            liveClassItem.setActive(
                LessonActionKeys.isActiveClass(
                    data.curTime,
                    module.availableFrom!!,
                )
            )
        }

        liveClassItem.setSeen(LessonActionKeys.isSeen(mProgress))

        liveClassItem.setStartTime(module.startTime)
        liveClassItem.setCurTime(data.curTime)
        liveClassItem.setEndTime(module.endTime)

        liveClassItem.setBgImage("https://cdn.example/promotions/img4.png_temporary_1623064039.png")

        val bundle = PurchasedCourseModuleBundle()
        bundle.setClickTag(LessonActionKeys.liveClassClickTag())
        bundle.setModuleId(module._id)
        bundle.setModuleName(liveClassItem.moduleTitle)
        bundle.setModuleType("Live Class")
        bundle.setCourseId(dsc.id)
        bundle.setCourseName(courseName)

        liveClassItem.purchasedCourseModuleBundle = bundle

        module.subjects?.let { subjectList ->
            if (subjectList.isNotEmpty()) {
                val subject = subjectList[0]
                liveClassItem.setSubjectId(subject?.id ?: "")
                liveClassItem.setSubjectName(subject?.name ?: "")
            }
        }

        module.instructors?.let { instructorList ->
            if (instructorList.isNotEmpty()) {
                val instructor = instructorList[0]
                liveClassItem.setInstructoName(instructor?.name.toString())
                liveClassItem.setInstructorImage(instructor?.image.toString())
            }
        }

        module.thumbnail?.let {
            liveClassItem.setThumbnail(it)
            liveClassItem.setModuleThumbnail(it)
        } ?: run {
            liveClassItem.setThumbnail("")
            liveClassItem.setModuleThumbnail("")
        }


        if (module.rscInfo != null) {
            val startDateOfClass = DateUtils3.parseServerTime(module.startTime)
            val currentTime =
                DateUtils3.parseServerTime(liveClassItem.getCurTime())
            val currentDate = Date().toString().substring(0, 10)
            val prevDate =
                DateUtils3.parseServerTime(module.rscInfo?.prevStartTime).toString()
                    .substring(0, 10)
            module.rscInfo?.prevStartTime?.let {
                liveClassItem.setPrevDate(
                    LessonActionKeys.formatDateOnly(it)
                )
            }

            when (module.rscInfo?.status) {
                "rescheduled" -> {
                    if (prevDate == currentDate &&
                        (startDateOfClass.compareTo(currentTime) > 0) &&
                        !rescheduledIds.contains(module._id)
                    ) {
                        module._id?.let { rescheduledIds.add(it) }
                        val startTime: String = module.startTime.toString()
                        val dateKey: String = DateHelper.toDateKey(startTime)
                        val date = dateKey.substring(8, 10)
                        val month = dateKey.substring(5, 7)
                        val year = dateKey.substring(0, 4)
                        var rescheduledDate: String = if (DateHelper.isToday(date, month, year)) {
                            "Today, " + DateHelper.formatTodayTime(startTime)
                        } else {
                            DateHelper.getWeekDay(startTime)
                                .toString() + " | " + DateHelper.formatTime(
                                DateUtils3.parseServerTime(
                                    startTime
                                )
                            )
                        }

                        rescheduledDate = resources.getString(R.string.class_rescheduled_to_date)
                            .replace("{date}", rescheduledDate)

                        liveClassItem.setRescheduledInfo(rescheduledDate)
                    }
                }
                "cancelled" -> {
                    liveClassItem.setRescheduledInfo(resources.getString(R.string.class_cancelled))
                }
                "pending" -> {
                    liveClassItem.setRescheduledInfo(resources.getString(R.string.class_rescheduled_pending))
                }
            }
        }

        return liveClassItem
    }

    /**
     * Video rows take their start time and date from availableFrom, using formatDate rather than
     * formatDateOnly, and set no end time or reschedule text. isVideoActive receives isPrelaunch,
     * with null counting as false.
     */
    private fun buildVideoLessonItem(
        module: DailyScheduleClass.ModuleEntity,
        dsc: DailyScheduleClass,
        listOfIds: ArrayList<String>,
        data: DailyScheduleClassResponse,
        courseName: String,
        mProgress: ProgressModule
    ): UnpurchasedVideoLessonItemViewType {
        val videoLessonItem = UnpurchasedVideoLessonItemViewType()
        if (listOfIds.contains(module._id))
            videoLessonItem.setRegistered(true)
        if (!TextUtils.isEmpty(module.id) && module.id != null)
            videoLessonItem.setId(module.id!!)
        else if (!TextUtils.isEmpty(module._id))
            videoLessonItem.setId(module._id!!)

        videoLessonItem.setTitle(module.entityName.toString())
        videoLessonItem.setModuleTitle(module.entityName.toString())
        videoLessonItem.setType("video_class")

        videoLessonItem.setStartTime(module.availableFrom)
        module.availableFrom?.let {
            videoLessonItem.setDateVisible(LessonActionKeys.isDateVisible(it))
            videoLessonItem.setDate(LessonActionKeys.formatDate(it))
        }

        if (arrayOf(data.curTime, module.availableFrom).all { it != null }) {
            videoLessonItem.setActive(
                LessonActionKeys.isVideoActive(
                    data.curTime,
                    module.availableFrom!!,
                    module.isPrelaunch==true
                )
            )
        }


        videoLessonItem.setSeen(LessonActionKeys.isSeen(mProgress))

        videoLessonItem.setCurTime(data.curTime)

        videoLessonItem.setBgImage("https://cdn.example/promotions/img4.png_temporary_1623064039.png")

        val bundle = PurchasedCourseModuleBundle()
        bundle.setClickTag(LessonActionKeys.videoClickTag())
        bundle.setModuleId(module._id)
        bundle.setModuleName(videoLessonItem.moduleTitle)
        bundle.setModuleType("Video")
        bundle.setCourseId(dsc.id)
        bundle.setCourseName(courseName)

        videoLessonItem.purchasedCourseModuleBundle = bundle

        module.subjects?.let { subjectList ->
            if (subjectList.isNotEmpty()) {
                val subject = subjectList[0]
                videoLessonItem.setSubjectId(subject?.id ?: "")
                videoLessonItem.setSubjectName(subject?.name ?: "")
            }
        }

        module.instructors?.let { instructorList ->
            if (instructorList.isNotEmpty()) {
                val instructor = instructorList[0]
                videoLessonItem.setInstructoName(instructor?.name.toString())
                videoLessonItem.setInstructorImage(instructor?.image.toString())
            }
        }

        module.thumbnail?.let { thumbnail ->
            videoLessonItem.setThumbnail(thumbnail)
            videoLessonItem.setModuleThumbnail(thumbnail)
        } ?: run {
            videoLessonItem.setThumbnail("")
            videoLessonItem.setModuleThumbnail("")
        }

        return videoLessonItem
    }

    // Orders the classes by start time
    private fun sortClasses(rescheduledClasses: MutableList<Any>) {
        // Sorts in place by exchange: each position i is swapped with any later element that
        // starts earlier, comparing start times as strings. Rows with equal start times may change
        // their relative order.
        val size = rescheduledClasses.size
        if (size > 0) {
            for (i in 0 until size) {
                for (j in i + 1 until rescheduledClasses.size) {
                    val liveClass =
                        rescheduledClasses[i] as TodayLiveClasses
                    val secondClass =
                        rescheduledClasses[j] as TodayLiveClasses

                    if (liveClass.startTime.compareTo(secondClass.startTime) > 0) {
                        val temp = rescheduledClasses[i]
                        rescheduledClasses[i] = rescheduledClasses[j]
                        rescheduledClasses[j] = temp
                    }
                }
            }
        }

    }

    /**
     * Maps one leaderboard page into rows and leaves out the stored student's own sid. fields
     * "currentLeaders" reads currentLeaders and anything else reads leaderboard, matching
     * leaderboardProjection. Missing marks and rank become "0", and names and images come from
     * stuMap. Unlike the dashboard, df here uses the default locale's symbols.
     */
    fun buildLeaderboardItems(
        result: ClassLeaderboard,
        fields: String
    ): List<ClassLeaderboardItemDetails> {
        val df = DecimalFormat("##.#")
        df.roundingMode = RoundingMode.HALF_DOWN
        var studentMap: Map<String, StuMapsData> = HashMap()
        val currBoardList: MutableList<ClassLeaderboardItemDetails> = ArrayList()
        val leaderboardList: MutableList<ClassLeaderboardItemDetails> = ArrayList()
        result.data?.let { data ->
            data.stuMap?.let { map ->
                studentMap = map
            }
        }
        return if (fields == "currentLeaders") {
            result.data?.currentLeaders?.forEach { currentLeaders ->
                val item = ClassLeaderboardItemDetails()
                item.setScore(if (currentLeaders.marks == null) "0" else df.format(currentLeaders.marks))
                item.setRank(if (currentLeaders.rank == null) "0" else currentLeaders.rank.toString())
                item.setSid(if (currentLeaders.sid == null) "" else currentLeaders.sid.toString())
                item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                val myStudentId = MySharedPreferences.getStudent()._id
                if (item.getSid() != myStudentId)
                    currBoardList.add(item)
            }
            return currBoardList
        } else {
            result.data?.leaderboard?.forEach { leaderboard ->
                val item = ClassLeaderboardItemDetails()
                item.setScore(if (leaderboard.marks == null) "0" else df.format(leaderboard.marks))
                item.setRank(if (leaderboard.rank == null) "0" else leaderboard.rank.toString())
                item.setSid(if (leaderboard.sid == null) "" else leaderboard.sid.toString())
                item.setName(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.name.toString() else "")
                item.setImageUrl(if (studentMap.containsKey(item.getSid())) studentMap[item.getSid()]?.image.toString() else "")
                val myStudentId = MySharedPreferences.getStudent()._id
                if (item.getSid() != myStudentId)
                    leaderboardList.add(item)
            }
            return leaderboardList
        }
    }

    /**
     * Sets startDate and endDate to the start and end of today in the device's time zone, starting
     * from local midnight; both dashboard builds call it first, so announcements use the current
     * day.
     */
    private fun updateDateRange() {
        val date = GregorianCalendar()
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        startDate = getDateString(DateHelper.formatStartOfDay(date.time))
        endDate = getDateString(DateHelper.formatEndOfDay(date.time))
    }

    /**
     * A ParseException is printed, and the method returns an empty string.
     */
    private fun getDateString(date: Date): String {
        var dateString = ""
        try {
            dateString = DateFormatter.toServerDateString(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateString
    }

    /**
     * Describes how long ago createdOn was. Both instants are truncated to whole days, hours,
     * minutes and seconds since the epoch, and the largest unit is chosen whose counts differ and
     * whose next smaller unit differs by more than one full unit. In UTC, created 10:00:00 and now
     * 11:30:00 gives "1 hrs"; now 10:45:00 gives "45 mins"; 23:00 to 01:00 the next day gives "2
     * hrs"; 10:00:50 to 10:01:10 gives "20 secs"; the same second gives "".
     */
    private fun announcementTimeConvert(createdOn: String?): String {
        var timeLeft = ""
        val d = if (createdOn == null) null else DateUtils3.parseServerTime(createdOn)
        val dateInMillis = if (d == null) null else d.time;
        val curDateInMillis = System.currentTimeMillis();
        val diffInHours = TimeUnit.MILLISECONDS.toHours(dateInMillis!!);
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(dateInMillis);
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(dateInMillis);
        val diffInDays = TimeUnit.MILLISECONDS.toDays(dateInMillis);

        val curDateInHours = TimeUnit.MILLISECONDS.toHours(curDateInMillis);
        val curDateInMinutes = TimeUnit.MILLISECONDS.toMinutes(curDateInMillis);
        val curDateInSeconds = TimeUnit.MILLISECONDS.toSeconds(curDateInMillis);
        val curDateInDays = TimeUnit.MILLISECONDS.toDays(curDateInMillis)

        timeLeft = if (curDateInDays != diffInDays && (curDateInHours - diffInHours) > 23) {
            "${(curDateInDays - diffInDays)} d"
        } else if (curDateInHours != diffInHours && (curDateInMinutes - diffInMinutes) > 59) {
            "${(curDateInHours - diffInHours)} hrs"
        } else if (curDateInMinutes != diffInMinutes && (curDateInSeconds - diffInSeconds) > 59) {
            "${(curDateInMinutes - diffInMinutes)} mins"
        } else if (curDateInSeconds != diffInSeconds) {
            // Only the seconds branch takes an absolute value, so a creation time a few seconds
            // ahead still reads as positive seconds.
            val secsDiff = abs(curDateInSeconds - diffInSeconds)
            "$secsDiff secs"
        } else
            ""
        return timeLeft
    }

    /**
     * Counts newline characters; none gives 0, otherwise one more than the count is multiplied by
     * 40, so two newlines give 3 × 40 = 120.
     */
    private fun checkForLineBreak(msg: String): Int {
        val strToBeReplaced = msg.replace("\n", "")
        val hasNewLineCount: Int = (msg.length - strToBeReplaced.length)
        val doubleCount =
            if (hasNewLineCount == 0) hasNewLineCount else hasNewLineCount.plus(1)
        return doubleCount * 40
    }


    /**
     * Splits on "<strong>", drops trailing empty pieces and counts the pieces after the first; a
     * count above one is halved, then multiplied by 40. Two tags inside the text give 3 pieces, so
     * 2, then 1, then 40; a message whose only "<strong>" is at the end gives 0.
     */
    private fun lineIncreaseDueToStrong(msg: String): Int {
        var noOfLines = 0
        if (msg.contains("<strong>")) {
            val lines = msg.split(*arrayOf("<strong>")).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val numOfLines = lines.size - 1
            if (numOfLines > 0) {
                noOfLines = if (numOfLines > 1) numOfLines.div(2) else numOfLines
                noOfLines = noOfLines.times(40)
            }
        }
        return noOfLines
    }

    /**
     * Returns the largest value, across the list, of the HTML-stripped length plus the newline and
     * <strong> allowances; an empty list gives 0. Both allowances are computed on the raw message,
     * before fromHtml.
     */
    private fun getMaxStringLength(item: ArrayList<Announcement>): Int {
        var maxStringLen = 0
        for (i in item.indices) {
            val string = item[i].msg
            val noOfLines = checkForLineBreak(string)
            val lineIncrease =
                lineIncreaseDueToStrong(item[i].msg)
            val transformed: Spanned =
                HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val currLen = transformed.length.plus(noOfLines).plus(lineIncrease)
            if (currLen > maxStringLen) {
                maxStringLen = currLen
            }
        }
        return maxStringLen
    }

    /**
     * Order matters: raw newlines are removed first, so only the newlines made from "</p>"
     * survive. "<div>" tags are then deleted and one trailing newline is dropped, so
     * "<p>Hi</p>\n<p>Yo</p>" becomes "<p>Hi\n<p>Yo". A null message becomes the text "null".
     */
    private fun removeExtraTags(msg: String?): String {
        var tempMsg: String = msg.toString()

        if (tempMsg.contains("\n")) {
            tempMsg = tempMsg.replace("\n", "", ignoreCase = true)
        }

        if (tempMsg.contains("</p>")) {
            tempMsg = tempMsg.replace("</p>", "\n", ignoreCase = true)
        }

        if (tempMsg.contains("<div>")) {
            tempMsg = tempMsg.replace("<div>", "", ignoreCase = true)
        }

        if (tempMsg.contains("</div>")) {
            tempMsg = tempMsg.replace("</div>", "", ignoreCase = true)
        }

        return if (tempMsg.endsWith("\n"))
            tempMsg.dropLast(1)
        else
            tempMsg

    }

    /**
     * Marks every announcement as premium, then keeps those whose id is not among the checked ids
     * in preferences, giving each a relative time and a cleaned message. The kept list is reversed
     * and wrapped with its largest display length. If the response list is non-empty but every
     * entry was checked, an empty AnnouncementsList is still added; a null or empty response adds
     * nothing.
     */
    private fun addAnnouncements(
        items: MutableList<Any>,
        result: GetAnnouncementsResponse
    ) {
        val data = result.data
        val noOfLines = 0
        val formattedAnnouncements = ArrayList<Announcement>()
        val checkedAnnouncements =
            MySharedPreferences.getCheckedAnnouncements()
        data?.announcements?.let { announcementList ->
            if (announcementList.isNotEmpty()) {
                for (announcement in announcementList) {
                    announcement.setPremiumCourse(true)
                    if (!checkedAnnouncements.contains(announcement._id)) {
                        announcement.timeLeft = announcementTimeConvert(announcement.createdOn)
                        announcement.msg = removeExtraTags(announcement.msg)
                        formattedAnnouncements.add(announcement)
                    }
                }
                // Reversing puts the last announcement received first.
                formattedAnnouncements.reverse()
                val noOfCharacters =
                    getMaxStringLength(formattedAnnouncements)
                items.add(
                    AnnouncementsList(
                        formattedAnnouncements,
                        noOfCharacters.plus(noOfLines)
                    )
                )
            }
        }
    }

    /**
     * Projection asking for the server time, the data and registered data, and, within classes,
     * the module fields the row builders read, such as type, times, rscInfo and isLiveCurrently.
     */
    private fun getDailyScheduleResponseProjection(): String {
        return "{\"curTime\":1,\"data\":1,\"registeredData\":1,\"classes\":" +
                "{\"_id\":1,\"moduleEntities\":" +
                "{\"_id\":1,\"thumbnail\":1,\"modules\":1,\"isLive\":1,\"isExternal\":1,\"entityName\":1,\"startTime\":1,\"availableFrom\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"oldStartTime\":1,\"subjects\":1,\"rscInfo\":1,\"isLiveCurrently\":1}}}"
    }

    /**
     * Rebuilds dashboardItems without any InstalmentDetails entry and returns the new list.
     */
    fun removeInstalmentDetails(id: String): List<Any> {
        val updateItems: MutableList<Any> = ArrayList()
        for (item in dashboardItems) {
            if (item !is InstalmentDetails) {
                updateItems.add(item)
            }
        }
        dashboardItems = updateItems
        return updateItems
    }


    /**
     * Rebuilds dashboardItems with each AnnouncementsList replaced by a copy that lacks the
     * announcement with this id; the other items keep their positions. Adding at index i amounts
     * to appending, because one item is added per index.
     */
    fun filterAnnouncementsFor(id: String): List<Any> {
        val updateItems: MutableList<Any> = ArrayList()
        for (i in dashboardItems.indices) {
            val item = dashboardItems[i]
            if (item is AnnouncementsList) {
                updateItems.add(i, filterAnnouncements(updateItems, id, item))
            } else {
                updateItems.add(i, item)
            }
        }
        dashboardItems = updateItems
        return updateItems
    }

    /**
     * Recomputes the relative time of every announcement, including the one being removed, and the
     * display length of the remaining ones.
     */
    private fun filterAnnouncements(
        updateItems: MutableList<Any>,
        id: String,
        item: AnnouncementsList
    ): AnnouncementsList {
        val announcements = item.announcements
        val filteredAnnouncements = ArrayList<Announcement>()

        for (announcement in announcements) {
            announcement.timeLeft = announcementTimeConvert(announcement.createdOn)
            if (announcement._id == id) {
                continue
            }
            filteredAnnouncements.add(announcement)
        }
        val noOfCharacters = getMaxStringLength(filteredAnnouncements)
        return AnnouncementsList(filteredAnnouncements, noOfCharacters)
    }

}
