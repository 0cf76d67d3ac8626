package testpromotion

import android.content.res.Resources
import app.goal.repo.AlnoLiaPageRepo
import app.live.lesson.GoalPriceCalculator
import app.network.api.CourseApi2
import app.network.api.GoalApi
import app.network.api.ReferralApi
import app.network.api.ScholarshipTestApi
import com.dornerio.tbapp.models.bralara.NorveRaData
import app.dashboard.buildSyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.pageScreen.PassesPageRespose
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.scholarshipTest.rewards.LeaderBoardData
import com.dornerio.tbapp.models.scholarshipTest.rewards.OutlierResponse
import com.dornerio.tbapp.models.scholarshipTest.rewards.ScholarshipRewards
import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.DashboardRepository
import com.dornerio.tbapp.repo.repositories.PassRepository
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.allCourses.ScholarshipPopularCourse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Date

/**
 * The calls behind the screen shown after a test (its promotions): the student's passes and pass
 * details, premium status, the masterclass lessons of the student's exam groups, the scholarship
 * test's rewards, leaderboard, outlier check, mini analysis and promoted courses, and the goal's
 * courses card. The fetch classes of this package each make one of them.
 */
class TestPromotionRepo(private val resources: Resources) : BaseRepository() {

    /** The scholarship test's calls as the promotion screen makes them. */
    interface TestPromotionService {
        @GET("/api/v1/scholarship/{scholarshipId}/promo")
        suspend fun getPromo(@Path("scholarshipId") scholarshipId: String?): PopularCoursesResponse

        @GET("api/v2/tests/{testId}/meritlist")
        suspend fun getScholarshipLeaderBoard(
            @Path("testId") testId: String,
            @Query("focusTestAttempt") focusTestAttempt: Boolean
        ): LeaderBoardData

        @GET("api/v2/tests/{testId}/mini-analysis")
        suspend fun getMiniAnalysis(
            @Path("testId") testId: String,
            @Query("fullAnalysis") fullAnalysis: Boolean
        ): MiniAnalysisResponse

        @GET("api/v1/tests/{tid}/isOutlier")
        suspend fun getOutlier(@Path("tid") testId: String): OutlierResponse

        @GET("api/v1/scholarship/rewards")
        suspend fun getScholarshipRewards(@Query("eid") eid: String?): ScholarshipRewards
    }

    /** The passes on sale, as the cache of the pass screens holds them. */
    class PassesCache(private val passRepository: PassRepository) {
        suspend fun getPasses(): EventGsonTBPasses? = passRepository.getPasses(null)

        suspend fun getPassesData(): EventGsonTBPasses = passRepository.getPasses(null)
    }

    /** The student's pass details and premium (Select) status. */
    class StudentPassCalls(
        private val studentsRepo: StudentsRepo,
        private val dashboardRepository: DashboardRepository
    ) {
        suspend fun getUserPassDetails(): UserPassDetailsData = studentsRepo.getUserPassDetails()

        suspend fun getSelectUserStatus(): ZennoNixUserPremiumStatusResponse? =
            dashboardRepository.getPremiumStatus()

        suspend fun getSelectUserPremiumStatus(): ZennoNixUserPremiumStatusResponse =
            checkNotNull(dashboardRepository.getPremiumStatus())

        suspend fun getZennoNixUserPremiumStatus(): ZennoNixUserPremiumStatusResponse =
            getSelectUserPremiumStatus()
    }

    /** The masterclass lessons of the given exam groups, of the given states ("live,upcoming"). */
    class MasterclassLessons(private val selectRepo: TestBookSelectRepo) {
        suspend fun getMasterclassLessons(superGroupId: String, type: String): LessonsModel =
            selectRepo.cacheLazy.getLessons(superGroupId, type)

        suspend fun getLessons(superGroupId: String, type: String): LessonsModel =
            getMasterclassLessons(superGroupId, type)
    }

    private val promotionService: TestPromotionService by lazy {
        getRetrofit().create(TestPromotionService::class.java)
    }
    private val scholarshipTestApi: ScholarshipTestApi by lazy {
        getRetrofit().create(ScholarshipTestApi::class.java)
    }
    private val passesCache by lazy { PassesCache(PassRepository(resources)) }
    private val passCalls by lazy { StudentPassCalls(StudentsRepo(), DashboardRepository()) }
    private val masterclassLessons by lazy { MasterclassLessons(TestBookSelectRepo(resources)) }

    fun getCacheRepo(): PassesCache = passesCache

    val getCacheRepo: PassesCache get() = passesCache

    fun getPassRepo(): StudentPassCalls = passCalls

    val getPassRepo: StudentPassCalls get() = passCalls

    fun getCourseRepo(): MasterclassLessons = masterclassLessons

    val getCourseRepo: MasterclassLessons get() = masterclassLessons

    fun getGoalApiService(): ScholarshipTestApi = scholarshipTestApi

    val getGoalApiService: ScholarshipTestApi get() = scholarshipTestApi

    fun getTestPromotionService(): TestPromotionService = promotionService

    /** The student's exam groups (target super groups), joined by commas. */
    fun getTargetSuperGroupId(): String =
        MySharedPreferences.getSupergroupTargetInfo().orEmpty().mapNotNull { it.id }.joinToString(",")

    /** The fields of a course card: its title, logo, coaching, instructors and languages. */
    fun getCoursesQueryJsonStatic(): String =
        "{\"classes\":{\"coachingName\":1,\"_id\":1,\"titles\":1,\"courseLogo\":1,\"classInfo\":{\"classFeature\":1},\"classProperties\":{\"instructors\":1,\"languageInfo\":1}}}"

    /** The first three courses of the first tag. */
    suspend fun coursesFetch(
        courseApi: CourseApi2,
        classesTags: ArrayList<String>,
        repo: TestPromotionRepo
    ): CoursesResponse? = CoursesFetch(repo)(courseApi, classesTags)

    /**
     * The goal's courses card: titled by the goal's "courses" pitch, its first tag selected, and
     * built only when there are courses.
     */
    fun buildSyriLinItemStatic(
        coursesResponse: CoursesResponse?,
        goalTagsResponse: GoalTagStatsResponse,
        goalResponse: GoalResponse
    ): SyriLinCoursesItem? {
        if (coursesResponse?.data?.classes.isNullOrEmpty()) return null
        return buildSyriLinCoursesItem(coursesResponse, goalTagsResponse, goalResponse)
    }

    /** The passes page's texts, with only the fields the page shows. */
    interface PassesPageService {
        @GET("api/v1/passes/page")
        suspend fun getPassesPageInfo(@Query("__projection") projection: String?): PassesPageRespose
    }

    private val passesPageService: PassesPageService by lazy {
        getRetrofit().create(PassesPageService::class.java)
    }

    private val referralApi: ReferralApi by lazy { getRetrofit().create(ReferralApi::class.java) }

    fun getGoalService(): PassesPageService = passesPageService

    val getGoalService: PassesPageService get() = passesPageService

    /** The fields of the passes page: its title, its figures and its questions and answers. */
    fun getPassQueryJsonStatic(): String =
        "{\"data\":{\"title\":1,\"onlineCourses\":1,\"mockTests\":1,\"activeGlobalPasses\":1,\"totalPypCount\":1,\"examCountInfo\":1,\"faq\":1}}"

    val getPassQueryJson: String get() = getPassQueryJsonStatic()

    /** The fields of the premium courses recommended after a test. */
    fun getTestSeriesQueryJsonStatic(): String =
        "{\"items\":{\"premiumClasses\":1}}"

    /**
     * The referral card of a scholarship test: the test (a live test when liveExam is set) is the
     * entity, and the student's own referral code goes with it.
     */
    suspend fun fetchLiveOrQuizAnalysisStatic(testId: String, liveExam: Boolean): ReferralCardResponse =
        referralApi.getReferredCardComponent(
            entityId = testId,
            entityType = if (liveExam) "liveTest" else "test",
            pageType = "scholarshipTest",
            referrerCode = MySharedPreferences.getRefId().orEmpty()
        )

    suspend fun fetchLiveOrQuizAnalysis(testId: String, liveExam: Boolean): ReferralCardResponse =
        fetchLiveOrQuizAnalysisStatic(testId, liveExam)

    /**
     * The goal's pitch (super tab) after a test: the goal, its top faculty and courses card (the
     * rows of the pitch, faculty first), and its first plan's price as "price/period". The goal,
     * faculty and plans are asked for together; the courses follow the goal's tags.
     */
    suspend fun getSuperTabList(goalId: String): NorveRaData? = withContext(ioDispatcher) {
        val goalRepo = AlnoLiaPageRepo()
        val goalApi = getRetrofit().create(GoalApi::class.java)
        val courseApi = getRetrofit().create(CourseApi2::class.java)
        val goalDeferred = async { goalRepo.getGoalDetails(goalId) }
        val facultyDeferred = async { fetchFacultyData(goalRepo, goalId) }
        val subscriptionsDeferred = async { goalRepo.getGoalSubscriptions(goalId) }
        val tagStats = fetchTagData(goalApi, goalId) ?: return@withContext null
        val tagIds = ArrayList(tagStats.data?.classes.orEmpty().mapNotNull { it.id })
        val courses = superCoursesLoader(courseApi, tagIds, this@TestPromotionRepo, tagStats, goalDeferred)
        val facultyData = facultyDeferred.await()?.data
        val cheapestSubscription = subscriptionsDeferred.await().data?.subscriptions?.firstOrNull()?.let {
            val (price, period) = GoalPriceCalculator.getPriceAndUnit(it)
            "$price/$period"
        } ?: ""
        NorveRaData(
            norveRaResponse = listOfNotNull<Any>(facultyData, courses),
            goalResponseData = goalDeferred.await().data,
            facultyData = facultyData,
            courses = courses,
            cheapestSubscription = cheapestSubscription
        )
    }

    /** A course module with only the fields the projection names (its next activity, its section). */
    private interface CourseModuleService {
        @GET("api/v2/courses/{courseId}/modules/{moduleId}")
        suspend fun getCourseModule(
            @Path("courseId") courseId: String,
            @Path("moduleId") moduleId: String,
            @Query("__projection") projection: String
        ): CourseModuleResponse
    }

    private val courseModuleService: CourseModuleService by lazy {
        getRetrofit().create(CourseModuleService::class.java)
    }

    suspend fun fetchCourseModule(courseId: String, moduleId: String, projection: String): CourseModuleResponse =
        withContext(ioDispatcher) { courseModuleService.getCourseModule(courseId, moduleId, projection) }

    /**
     * The answers that do not depend on the test (passes, the student's pass, premium status and the
     * masterclass lessons), kept until clearCache so that a reload of the screen asks for them once.
     */
    private val responseCache = HashMap<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> cached(key: String, fetch: suspend () -> T): T {
        synchronized(responseCache) {
            if (responseCache.containsKey(key)) return responseCache[key] as T
        }
        val value = fetch()
        synchronized(responseCache) { responseCache[key] = value }
        return value
    }

    fun clearCache() {
        synchronized(responseCache) { responseCache.clear() }
    }

    /** The student's exam groups, as the screen's message shows them (see getTargetSuperGroupId). */
    @get:JvmName("targetSuperGroupIdValue")
    val targetSuperGroupId: String
        get() = getTargetSuperGroupId()

    /** A call of the screen whose failure leaves its item out rather than failing the screen. */
    private suspend fun <T> orNull(call: suspend () -> T): T? =
        try {
            call()
        } catch (e: Exception) {
            null
        }

    /**
     * The mini analysis as the card shows it: the test's end time as the server answers it (the
     * screen's where it answers none; a screen opened after the test ended passes the time it
     * opened), whether it was a live module from the screen, the scholarship and outlier flags
     * from the caller.
     */
    private fun stampMiniAnalysis(
        response: MiniAnalysisResponse,
        endTime: Date,
        isLiveModule: Boolean,
        isScholarship: Boolean = false,
        isOutlier: Boolean = response.data.miniAnalysis.isOutlier
    ): MiniAnalysisResponse = response.copy(
        data = MiniAnalysisResponse.Data(
            response.data.miniAnalysis.copy(
                endTime = (response.data.miniAnalysis.endTime as Date?) ?: endTime,
                isLiveModule = isLiveModule,
                isScholarship = isScholarship,
                isOutlier = isOutlier
            )
        )
    )

    /** The masterclass lessons row, when the student's exam groups have lessons to come. */
    private suspend fun lessonsItem(): LessonsModel.Data? =
        orNull { cached("lessons") { MasterclassLessonsFetch(this)() } }
            ?.details?.takeIf { it.lessons.isNotEmpty() }

    /** The passes on sale, shown only to a student without an active pass. */
    private suspend fun passItems(): List<Any> {
        val studentPass = orNull { cached("passDetails") { StudentPassFetch(this)() } }
        if (studentPass?.data?.hasActiveGlobalPass == true) return emptyList()
        return orNull { cached("passes") { PassesFetch(this)() } }?.data?.tbPasses.orEmpty()
    }

    /**
     * After a live test (or quiz): its mini analysis, the premium courses recommended for it, its
     * referral card, the masterclass lessons to come and, for a student without a pass, the
     * passes. The mini analysis is the screen: its failure fails the load; the other items are
     * left out when their call fails.
     */
    suspend fun getTestPromotionData(
        testId: String,
        intentOpenedTestSeries: Boolean,
        endTime: Date,
        type: String,
        courseId: String,
        pollingFlag: Boolean
    ): List<Any> = withContext(ioDispatcher) {
        coroutineScope {
            val miniAnalysis = async { MiniAnalysisFetch(this@TestPromotionRepo)(testId, intentOpenedTestSeries) }
            val recommendations = async { orNull { RecommendFetch(this@TestPromotionRepo)(testId) } }
            val referralCard = async { orNull { ReferralFetch(this@TestPromotionRepo)(testId, pollingFlag) } }
            val lessons = async { lessonsItem() }
            val passes = async { passItems() }
            val items = ArrayList<Any>()
            miniAnalysis.await()?.let { items.add(stampMiniAnalysis(it, endTime, pollingFlag)) }
            recommendations.await()?.data?.items?.premiumClasses?.let { items.addAll(it) }
            referralCard.await()?.let { items.add(it) }
            lessons.await()?.let { items.add(it) }
            items.addAll(passes.await())
            items
        }
    }

    /**
     * After a live test taken under a goal: its mini analysis, the goal's pitch (see
     * getSuperTabList; shown when the goal has a top educator to pitch) and its referral card.
     */
    suspend fun getNorveRaWithAnalysis(
        testId: String,
        intentOpenedTestSeries: Boolean,
        endTime: Date,
        type: String,
        courseId: String,
        pollingFlag: Boolean,
        goalId: String
    ): List<Any> = withContext(ioDispatcher) {
        coroutineScope {
            val miniAnalysis = async { MiniAnalysisFetch(this@TestPromotionRepo)(testId, intentOpenedTestSeries) }
            val pitch = async { orNull { NorveRaFetch(this@TestPromotionRepo)(goalId) } }
            val referralCard = async { orNull { ReferralFetch(this@TestPromotionRepo)(testId, pollingFlag) } }
            val items = ArrayList<Any>()
            miniAnalysis.await()?.let { items.add(stampMiniAnalysis(it, endTime, pollingFlag)) }
            pitch.await()?.takeIf { it.facultyData != null }?.let { items.add(it) }
            referralCard.await()?.let { items.add(it) }
            items
        }
    }

    /**
     * After a test that is not live: its mini analysis, the masterclass lessons to come and, for a
     * student without a pass or premium (Select) plan, the passes; nothing is recommended.
     */
    suspend fun getTestPromotionDataWithoutRecommendation(
        testId: String,
        intentOpenedTestSeries: Boolean,
        endTime: Date,
        type: String,
        courseId: String,
        pollingFlag: Boolean
    ): List<Any> = withContext(ioDispatcher) {
        coroutineScope {
            val miniAnalysis = async { getTestPromotionService().getMiniAnalysis(testId, intentOpenedTestSeries) }
            val lessons = async { lessonsItem() }
            val premiumStatus = async { orNull { cached("premiumStatus") { SelectUserFetch(this@TestPromotionRepo)() } } }
            val passes = async { passItems() }
            val items = ArrayList<Any>()
            items.add(stampMiniAnalysis(miniAnalysis.await(), endTime, pollingFlag))
            lessons.await()?.let { items.add(it) }
            if (premiumStatus.await()?.data?.isPremium != true) {
                items.addAll(passes.await())
            }
            items
        }
    }

    /**
     * After a scholarship test: its mini analysis (marked scholarship, and unfair when the server
     * finds the attempt an outlier), the courses the scholarship promotes, the referral card and
     * the masterclass lessons to come.
     */
    suspend fun getTestPromotionDataForScholarshipTest(
        testId: String,
        intentOpenedTestSeries: Boolean,
        endTime: Date,
        type: String,
        courseId: String,
        pollingFlag: Boolean,
        scholarshipId: String
    ): List<Any> = withContext(ioDispatcher) {
        coroutineScope {
            val service = getTestPromotionService()
            val miniAnalysis = async { service.getMiniAnalysis(testId, intentOpenedTestSeries) }
            val outlier = async { orNull { service.getOutlier(testId) } }
            val promo = async { orNull { service.getPromo(scholarshipId) } }
            val referralCard = async { orNull { fetchLiveOrQuizAnalysisStatic(testId, pollingFlag) } }
            val lessons = async { lessonsItem() }
            val items = ArrayList<Any>()
            val isOutlier = outlier.await()?.data?.isOutlier ?: false
            items.add(stampMiniAnalysis(miniAnalysis.await(), endTime, pollingFlag, true, isOutlier))
            promo.await()?.data?.classes?.forEach { items.add(ScholarshipPopularCourse(it)) }
            referralCard.await()?.let { items.add(it) }
            lessons.await()?.let { items.add(it) }
            items
        }
    }
}


internal fun getPassRepo(repo: TestPromotionRepo): TestPromotionRepo.StudentPassCalls = repo.getPassRepo()

internal fun getCourseRepo(repo: TestPromotionRepo): TestPromotionRepo.MasterclassLessons = repo.getCourseRepo()

internal fun getTestPromotionService(repo: TestPromotionRepo): TestPromotionRepo.TestPromotionService =
    repo.getTestPromotionService()

internal suspend fun fetchLiveOrQuizAnalysisStatic(repo: TestPromotionRepo, testId: String, liveExam: Boolean): ReferralCardResponse =
    repo.fetchLiveOrQuizAnalysisStatic(testId, liveExam)
