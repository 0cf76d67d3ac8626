package app.dashboard

import android.content.res.Resources
import app.goal.repo.AlnoLiaPageRepo
import app.network.api.CourseApi2
import app.network.api.ExamService
import app.network.api.GoalApi
import app.repository.AttemptedTestRepository
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.exam.enrolled.ExamEnrolledCoursesResponse
import com.dornerio.tbapp.models.exam.examScreen.ExamScreenDetails
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.RecommendedTestExamScreen
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.GroupID
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TagStatsSource
import com.dornerio.tbapp.repo.repositories.TargetRepository as StudentTargetRepository
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls behind one exam's page and its tabs: the exam's details, the learn tab (the courses
 * the student is enrolled in for the exam), the select tab (the student's courses, the exam's
 * masterclass lessons and ongoing series), the super tab of the exam's goal and the test tab
 * (recommended and attempted tests). Each list shows its first rows; the rest wait behind a
 * "view all" / "view more" row until the view model merges them in. The loader classes beside it
 * (…Loader) each make one of its calls.
 */
class ExamScreenRepo(res: Resources) : TestBookSelectRepo(res) {

    /** The exam page's own reads. */
    private interface ExamScreenApi {
        @GET("api/v2/exams/{examId}/recommended-tests")
        suspend fun getRecommendedTests(@Path("examId") examId: String): BaseResponse<RecommendedTestExamScreen>

        @GET("api/v2/students/{userId}/enrolled-courses")
        suspend fun getEnrolledCourses(
            @Path("userId") userId: String,
            @Query("groupBy") groupBy: String,
            @Query("__projection") features: String,
            @Query("maskAvailable") maskAvailable: Boolean
        ): ExamEnrolledCoursesResponse
    }

    /** The student's enrolled courses, grouped as asked. */
    inner class EnrolledCourses {
        suspend fun fetchEnrolledCourses(
            userId: String,
            groupBy: String,
            features: String,
            maskAvailable: Boolean
        ): ExamEnrolledCoursesResponse = withContext(ioDispatcher) {
            examScreenApi.getEnrolledCourses(userId, groupBy, features, maskAvailable)
        }
    }

    private val res: Resources = res
    private val examScreenApi: ExamScreenApi by lazy { retrofit.create(ExamScreenApi::class.java) }
    private val examService: ExamService by lazy { retrofit.create(ExamService::class.java) }
    private val courseApi: CourseApi2 by lazy { retrofit.create(CourseApi2::class.java) }
    private val goalApi: GoalApi by lazy { retrofit.create(GoalApi::class.java) }
    private val goalPageRepo by lazy { AlnoLiaPageRepo() }
    private val attemptedTestRepository by lazy { AttemptedTestRepository(res) }
    private val studentTargets by lazy { StudentTargetRepository() }
    private val enrolledCourses by lazy { EnrolledCourses() }

    /** The rows each list keeps behind its "view all" / "view more" row. */
    private var viewMoreItems: List<Any> = emptyList()
    private var courseItems: List<Any>? = null
    private var freeTests: List<Any>? = null
    private var recentlyJallaRix: List<Any>? = null

    fun getCourseRepo(): EnrolledCourses = enrolledCourses

    /** The fields of a course card: its title, logo, coaching, instructors and languages. */
    fun getCourseQuery(): String =
        "{\"classes\":{\"coachingName\":1,\"_id\":1,\"titles\":1,\"courseLogo\":1,\"classInfo\":{\"classFeature\":1},\"classProperties\":{\"instructors\":1,\"languageInfo\":1}}}"

    /** The fields of an enrolled course row: the course, its progress and its next live class. */
    fun getCourseFeaturesQuery(): String =
        "{\"enrolledCourses\":{\"classes\":1,\"progress\":1,\"liveVideo\":1}}"

    // ---------------------------------------------------------------------------------------
    // The loaders' calls
    // ---------------------------------------------------------------------------------------

    /** The live tests the student attempted under this exam (tab), with their section tests. */
    suspend fun callJallaRix(tabId: String): List<Any>? =
        attemptedTestRepository.getJallaRix(0L, true, tabId)

    /** The ongoing masterclass series of the tag; the list is kept for the dashboard's parts too. */
    suspend fun callFetchCachedList(tag: String): List<Any>? {
        val series = cacheLazy.getOngoingSeriesAsync(tag)?.await()?.details?.ongoingSeries ?: return null
        cacheLazy.setOngoingSeries(series)
        return series
    }

    suspend fun callRecommendedApi(tabId: String): BaseResponse<RecommendedTestExamScreen> =
        withContext(ioDispatcher) { examScreenApi.getRecommendedTests(tabId) }

    /**
     * The goal's courses card: titled by the goal's "courses" pitch, its first tag selected; the
     * course list is empty when there are no courses.
     */
    fun callBuildSyriLin(
        coursesResponse: CoursesResponse?,
        goalTagsResponse: GoalTagStatsResponse,
        goalResponse: GoalResponse
    ): SyriLinCoursesItem = buildSyriLinCoursesItem(coursesResponse, goalTagsResponse, goalResponse)

    // ---------------------------------------------------------------------------------------
    // The view model's calls
    // ---------------------------------------------------------------------------------------

    suspend fun fetchRemindMe(body: RequestBody): RemindMeModel? =
        withContext(ioDispatcher) { cacheLazy.postRemindMe(body) }

    /** The exam's details; a response without success gives a details object without success. */
    suspend fun fetchExamScreenDetails(examId: String): ExamScreenDetails? = withContext(ioDispatcher) {
        val response = examService.getExamDetails(examId)
        ExamScreenDetails(response.success, response.examData.details)
    }

    /**
     * The learn tab: the courses the student is enrolled in for the exam (of the section group
     * when one is given), under the exam's name; the first ones show, the rest wait behind a
     * "view all" row.
     */
    suspend fun fetchTabItems(examId: String, sectionId: GroupID?, examName: String): List<Any> =
        withContext(ioDispatcher) {
            val items = ArrayList<Any>()
            val enrolled = examService.getEnrolledCourses(examId, "", false, sectionId?.id.orEmpty())
                .data.enrolledCourses.orEmpty()
            if (enrolled.isNotEmpty()) {
                items.add(ImgTitleViewAllModel(heading = examName.ifEmpty { res.getString(R.string.your_courses) }))
                items.addAll(enrolled)
            }
            items
        }

    /**
     * The select tab: the student's enrolled courses (when the student is in the exam's group),
     * the masterclass lessons of the exam group (examName carries the group), and, when the
     * student follows masterclasses, the ongoing series.
     */
    suspend fun fetchSelectTabList(
        examId: String,
        isUserEnrolledToExpectedGroup: Boolean,
        examName: String?,
        isEnrolledToMasterclass: Boolean
    ): MutableList<Any>? = withContext(ioDispatcher) {
        val items = ArrayList<Any>()
        val group = examName?.takeIf { it.isNotEmpty() && it != "null" } ?: examId
        val lessonsDeferred = safeAsync { cacheLazy.getLessons(group, "live,upcoming", true) }
        val coursesDeferred = if (isUserEnrolledToExpectedGroup) {
            safeAsync { YourCoursesLoader(this@ExamScreenRepo, MySharedPreferences.getUserId().orEmpty())() }
        } else null
        val seriesDeferred = if (isEnrolledToMasterclass) {
            async { runCatching { OngoingSeriesLoader(group, this@ExamScreenRepo)() }.getOrNull() }
        } else null

        val courses = coursesDeferred?.await()?.data?.enrolledCourses.orEmpty()
        courseItems = null
        if (courses.isNotEmpty()) {
            items.add(ImgTitleViewAllModel(heading = res.getString(R.string.my_courses)))
            items.addAll(courses.take(VISIBLE_ROWS))
            if (courses.size > VISIBLE_ROWS) {
                courseItems = courses.drop(VISIBLE_ROWS)
                items.add(ViewAllModel(res.getString(R.string.view_all), VIEW_ALL_COURSES))
            }
        }

        lessonsDeferred.await()?.details?.let { if (it.lessons.isNotEmpty()) items.add(it) }

        val series = seriesDeferred?.await().orEmpty()
        viewMoreItems = emptyList()
        if (series.isNotEmpty()) {
            items.addAll(series.take(VISIBLE_ROWS))
            if (series.size > VISIBLE_ROWS) {
                viewMoreItems = series.drop(VISIBLE_ROWS)
                items.add(ViewMoreModel(R.string.view_more, examId, group, null))
            }
        }
        items
    }

    /**
     * The super tab: the goal's details, faculty, subscriptions (the cheapest one's price) and
     * courses card, and the faculty's promotional lessons. The courses card is read only for a
     * first load (firstLoad is what the screen passes as isEnrolledToAnyObreDexPlan).
     */
    suspend fun fetchSuperTabList(goalId: String, isEnrolledToAnyObreDexPlan: Boolean): NorveRaData =
        withContext(ioDispatcher) {
            val goalData = async { GoalDataLoader(goalPageRepo, goalId)() }
            val faculty = async { GoalFacultyLoader(goalPageRepo, goalId)() }
            val subscriptions = safeAsync { GoalSubscriptionsLoader(goalPageRepo, goalId)() }
            val lessons = safeAsync { GoalLessonsLoader(faculty, TagStatsSource())() }
            val courses = if (isEnrolledToAnyObreDexPlan) {
                val tagStats = GoalTagStatsLoader(goalApi, goalId)()
                val tags = ArrayList(tagStats.data?.classes.orEmpty().mapNotNull { it.id })
                SuperCoursesLoader(tags, this@ExamScreenRepo, tagStats, goalData, courseApi, goalId)(this)
            } else null

            val rows = ArrayList<Any?>()
            lessons.await()?.let { rows.addAll(it) }
            val cheapest = subscriptions.await()?.data?.subscriptions?.minByOrNull { it.cost }
            NorveRaData(
                rows,
                goalData.await().data,
                faculty.await().data,
                courses?.takeIf { it.coursesList.isNotEmpty() },
                cheapest?.cost?.toString().orEmpty()
            )
        }

    /**
     * The test tab: the tests recommended for the exam, then the tests the student attempted in
     * it; each section shows its first rows and keeps the rest behind a "view all" row of its
     * type (0 free tests, 1 attempted).
     */
    suspend fun fetchTestTabList(examId: String, examName: String): List<Any>? = withContext(ioDispatcher) {
        val recommended = safeAsync { RecommendedTestLoader(this@ExamScreenRepo, examId)() }
        val attempted = safeAsync { AttemptedTestLoader(this@ExamScreenRepo, examId)() }
        val items = ArrayList<Any>()

        val tests = recommended.await()?.data?.tests.orEmpty()
        freeTests = null
        if (tests.isNotEmpty()) {
            items.add(TestSeriesExploreSectionTitle(title = "${res.getString(R.string.free_test)} $examName".trim()))
            items.addAll(tests.take(VISIBLE_ROWS))
            if (tests.size > VISIBLE_ROWS) {
                freeTests = tests.drop(VISIBLE_ROWS)
                items.add(ViewAllModel(res.getString(R.string.view_all), VIEW_ALL_FREE_TESTS))
            }
        }

        val done = attempted.await().orEmpty()
        recentlyJallaRix = null
        if (done.isNotEmpty()) {
            items.add(TestSeriesExploreSectionTitle(R.string.attempted_tests))
            items.addAll(done.take(VISIBLE_ROWS))
            if (done.size > VISIBLE_ROWS) {
                recentlyJallaRix = done.drop(VISIBLE_ROWS)
                items.add(ViewAllModel(res.getString(R.string.view_all), VIEW_ALL_ATTEMPTED))
            }
        }
        items
    }

    suspend fun postTarget(targetId: String): Any = withContext(ioDispatcher) {
        studentTargets.postTargets(arrayListOf(targetId))
    }

    suspend fun deleteTarget(targetId: String): Any = withContext(ioDispatcher) {
        studentTargets.deleteTargets(arrayListOf(targetId))
    }

    /** Puts the rows kept behind the select tab's "view more" row into items, once. */
    fun populateTabs(items: ArrayList<Any>) {
        items.addAll(viewMoreItems)
        viewMoreItems = emptyList()
    }

    fun getFreeTests(): List<Any>? = freeTests

    fun getRecentlyJallaRix(): List<Any>? = recentlyJallaRix

    fun getCourseItems(): List<Any>? = courseItems

    companion object {
        private const val VISIBLE_ROWS = 3

        const val VIEW_ALL_FREE_TESTS = 0
        const val VIEW_ALL_ATTEMPTED = 1
        const val VIEW_ALL_COURSES = 2
    }
}

/** A goal's courses card (shared by the exam page and the test promotion page). */
fun buildSyriLinCoursesItem(
    coursesResponse: CoursesResponse?,
    goalTagsResponse: GoalTagStatsResponse,
    goalResponse: GoalResponse
): SyriLinCoursesItem {
    var coursesTitle = "Courses"
    var paidCoursesStatsFull = "Multiple Courses"
    var icon = ""
    goalResponse.data.goal.goalProperties?.pitches?.forEach {
        if (it.type == "courses") {
            coursesTitle = "${it.count} ${it.heading}"
            paidCoursesStatsFull = it.subHeading
            icon = it.icon.orEmpty()
        }
    }
    val tagClasses = goalTagsResponse.data?.classes
    if (!tagClasses.isNullOrEmpty()) {
        tagClasses[0].isSelected = true
    }
    val classes = coursesResponse?.data?.classes.orEmpty()
    return SyriLinCoursesItem(coursesTitle, paidCoursesStatsFull, classes, tagClasses, icon)
}
