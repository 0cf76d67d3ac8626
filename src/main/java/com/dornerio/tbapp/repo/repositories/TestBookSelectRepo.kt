package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import api.TbSelectApi
import app.network.api.ReferralApi
import app.network.api.StudentApi
import app.network.api.ZennoNixService
import app.selectmodule.SelectModule
import app.network.api.ClassApi
import app.network.api.CourseApi2
import app.network.api.GoalApi
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.OngoingSeriesModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.scholarshipTest.survey.ScholarshipSurvey
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.testbookSelect.response.Classes
import com.dornerio.tbapp.models.testbookSelect.response.DalteViaDetails
import com.dornerio.tbapp.models.testbookSelect.response.EnrollCourseDetails
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.models.testbookSelect.response.SuperCourseEnrollResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.testbookSelect.lead.SkillLeadBundle
import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Query
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.customGroups.CustomGroupsResponse
import com.dornerio.tbapp.models.supergroup.bannerDetails.SuperGroupBannerResponse
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent
import com.dornerio.tbapp.models.testbookSelect.response.SkillLandingResponse
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.TargetSuperGroupCategoryPageResponse
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.UpcomingClassesResponse

/**
 * The Select (premium courses) repository: the student's classes and their live coaching card, a
 * goal's courses and enrolment, and the masterclass lessons and series shown beside them.
 * skillCourse marks the skill-course variant of the screens (isEnabled()).
 */
open class TestBookSelectRepo @JvmOverloads constructor(
    protected val resources: Resources? = null,
    private val skillCourse: Boolean = false
) : BaseRepository() {

    private val selectApi: TbSelectApi by lazy { retrofit.create(TbSelectApi::class.java) }
    private val goalApi: GoalApi by lazy { retrofit.create(GoalApi::class.java) }

    /** Masterclass lessons and the ongoing series list that the dashboard shows in parts. */
    @get:JvmName("cacheLazyInstance")
    val cacheLazy: MasterclassCache by lazy { MasterclassCache() }

    fun isEnabled(): Boolean = skillCourse

    /**
     * The student's classes of the bundle's goal, sorted by its toastSortBy. The last answer for
     * the same goal and sort is reused unless the bundle asks for fresh data.
     */
    suspend fun fetchMyClasses(k: SuperRequestBundle): MyClassesResponse {
        val key = MySharedPreferences.getUserId().orEmpty() + "|" + k.goalId + "|" + k.toastSortBy
        val cached = myClassesCache[key]
        if (cached != null && !k.requestFreshData) return cached
        val response = goalApi.getMyClasses(k.goalId, k.toastSortBy, false, MODULES_COUNT)
        myClassesCache[key] = response
        return response
    }

    suspend fun getMyClasses(): MyClassesResponse = fetchMyClasses(SuperRequestBundle())

    fun accessLiveCoaching(classes: Classes, curTime: String?): LiveCoaching =
        LiveCoaching(classes.id.orEmpty(), classes.titles, curTime)

    /**
     * The card of the student's classes, leaving out excludeId when it is given, at most maxItems
     * of them. Null when there is no answer, or when no class is left and keepWhenEmpty is false.
     */
    fun buildLiveCoachingCard(
        myClasses: MyClassesResponse?,
        excludeId: String,
        keepWhenEmpty: Boolean,
        maxItems: Int
    ): LiveCoachingCardData? {
        val classes = myClasses?.data?.classes ?: return null
        val list = ArrayList<LiveCoaching>()
        classes.filter { excludeId.isEmpty() || it.id != excludeId }
            .take(maxItems)
            .forEach { list.add(accessLiveCoaching(it, myClasses.curTime)) }
        if (list.isEmpty() && !keepWhenEmpty) return null
        return LiveCoachingCardData(list)
    }

    suspend fun getAllSuperCourses(goalId: String?, tagId: String?): DalteViaDetails? =
        selectApi.getGoalClasses(goalId.orEmpty(), tagId.orEmpty())

    suspend fun getEnrolledSuperCourses(goalId: String?, tagId: String?): EnrollCourseDetails? =
        selectApi.getGoalEnrolledClasses(goalId.orEmpty(), tagId.orEmpty())

    /** Enrolling changes the student's classes, so the stored classes are dropped. */
    suspend fun postEnrolledCourse(cid: String): SuperCourseEnrollResponse? {
        val response = selectApi.enrollClass(cid)
        myClassesCache.clear()
        return response
    }

    suspend fun postUnEnrolledCourse(cid: String): SuperCourseEnrollResponse? {
        val response = selectApi.unenrollClass(cid)
        myClassesCache.clear()
        return response
    }

    inner class MasterclassCache {
        private val classApi: ClassApi by lazy { retrofit.create(ClassApi::class.java) }
        private val courseApi: CourseApi2 by lazy { retrofit.create(CourseApi2::class.java) }
        private var ongoingSeries: List<MasterclassSeries> = emptyList()

        suspend fun getLessons(
            goalId: String,
            type: String,
            shouldShowInExamSection: Boolean = false
        ): LessonsModel = selectApi.getGoalLessons(goalId, type, shouldShowInExamSection)

        /** No request without a goal. */
        fun getOngoingSeriesAsync(goalId: String): Deferred<OngoingSeriesModel?>? =
            if (goalId.isEmpty()) null else safeAsync { courseApi.getMasterClassesForGoal(goalId, "") }

        fun setOngoingSeries(list: List<MasterclassSeries>) {
            ongoingSeries = list
        }

        /** Adds the first count of the stored series to h. */
        fun addItems(h: MutableList<Any>, count: Int) {
            h.addAll(ongoingSeries.take(count))
        }

        suspend fun postRemindMe(body: RequestBody): RemindMeModel? = classApi.remindMe(body)

        private val groupApi: MasterclassGroupApi by lazy { retrofit.create(MasterclassGroupApi::class.java) }
        private var superGroups: List<MCSuperGroup>? = null

        /** The masterclass categories; the stored ones are reused unless fresh data is asked for. */
        suspend fun getMasterclassSuperGroups(
            requestFreshData: Boolean,
            shouldShowInExamSection: Boolean
        ): List<MCSuperGroup> {
            val stored = superGroups
            if (stored != null && !requestFreshData) return stored
            val groups = groupApi.getSuperGroups(shouldShowInExamSection).data?.superGroups.orEmpty()
            superGroups = groups
            return groups
        }

        /** The lessons of one masterclass category ("For You" when forYou is true). */
        suspend fun getSuperGroupLessons(superGroupId: String, forYou: Boolean): LessonsModel =
            groupApi.getGroupLessons(superGroupId, forYou)
    }

    /** The masterclass categories and their lessons, on the dashboard's paths. */
    private interface MasterclassGroupApi {
        @GET("api/v1/mclass-super-groups")
        suspend fun getSuperGroups(@Query("showInExamSection") showInExamSection: Boolean): MCSuperGroupModel

        @GET("api/v1/mclass-super-groups/lessons")
        suspend fun getGroupLessons(
            @Query("superGroupId") superGroupId: String,
            @Query("forYou") forYou: Boolean
        ): LessonsModel
    }

    private val coursesApi: CourseApi2 by lazy { retrofit.create(CourseApi2::class.java) }

    /**
     * One page (from 1) of the goal's courses under the tag; a goal page shows GOAL_PAGE_COURSES
     * a page, other screens the API's default.
     */
    suspend fun getCoursesData(
        goalId: String,
        tagId: String?,
        query: String?,
        isGoalPage: Boolean,
        page: Int
    ): CoursesResponse {
        val limit = if (isGoalPage) GOAL_PAGE_COURSES else COURSES_PAGE
        val skip = ((page - 1).coerceAtLeast(0) * limit).toString()
        return coursesApi.getCoursesByTags(tagId.orEmpty(), goalId, skip, query.orEmpty(), limit.toString())
    }

    /** The components shown beside a page's own: its scholarship tests, when it has any. */
    suspend fun getSupplementaryComponents(query: String, isGoalPage: Boolean, goalId: String): List<Any> {
        val page = if (isEnabled()) "skill" else if (isGoalPage) "goal" else "select"
        val tests = selectApi.getScholarshipTests(page, goalId, query)
        return if (tests.data.tests.isNullOrEmpty()) emptyList() else listOf(tests)
    }

    fun getCacheLazy(): MasterclassCache = cacheLazy

    companion object {
        private const val MODULES_COUNT = 2
        private const val GOAL_PAGE_COURSES = 6
        private const val COURSES_PAGE = 3
        private const val SKILL_LANDING_TYPE = "skillLanding"
        private const val CATEGORY_COURSES = 20
        private const val CATEGORY_BATCHES = 30
        /** The titles of the "more" buttons, as CourseCategoriesContentViewModel.loadForViewType reads them. */
        private const val VIEW_ALL_COURSES = "AllCourses"
        private const val VIEW_ALL_BATCHES = "PreviousBatch"
        private val myClassesCache = ConcurrentHashMap<String, MyClassesResponse>()
    }

    /** The student's mobile number as saved at sign-up, or "" when there is none. */
    fun getMobileNumber(): String = MySharedPreferences.getMobile().orEmpty()

    /** Asks for a call back about skill courses on the bundle's number. */
    suspend fun postLeadForSkill(bundle: SkillLeadBundle): Enroll = withContext(ioDispatcher) {
        goalApi.postLead(PostLeadBody().apply {
            action = "call_back"
            type = "skill"
            mobile = bundle.mobileNumber
        })
    }

    private val scheduleServiceInstance: ScheduleService by lazy { ScheduleService() }

    /** The requests of the Select schedule's cards (the referral card). */
    fun getScheduleService(): ScheduleService = scheduleServiceInstance

    inner class ScheduleService {
        private val referralApi: ReferralApi by lazy { retrofit.create(ReferralApi::class.java) }

        /** The referral card of a page; the student's own referral code goes with it. */
        suspend fun fetchReferralCard(
            entityId: String,
            entityType: String,
            pageType: String,
            isSkillCourse: Boolean
        ): ReferralCardResponse = referralApi.getReferredCardComponent(
            entityId, entityType, pageType, MySharedPreferences.getRefId().orEmpty(), isSkillCourse
        )
    }

    private val targetRepositoryInstance: TargetRepository by lazy { TargetRepository() }

    /** The student's standing with Select (what they hold and since when). */
    fun getTargetRepository(): TargetRepository = targetRepositoryInstance

    inner class TargetRepository {
        private val studentApi: StudentApi by lazy { retrofit.create(StudentApi::class.java) }

        /** The student's premium status, of the skill courses when isSkillCourse is true. */
        suspend fun getPremiumStatus(isSkillCourse: Boolean): ZennoNixUserPremiumStatusResponse =
            studentApi.getPremiumInfo(isSkillCourse)
    }

    private val selectScopeInstance: SelectScope by lazy { SelectScope() }

    /**
     * The requests made on the signed-in student's behalf (their scholarship survey and pending
     * instalments); null while no student is signed in.
     */
    fun getScope(): SelectScope? =
        if (MySharedPreferences.getUserId().isNullOrEmpty()) null else selectScopeInstance

    inner class SelectScope {
        private val zennoNixService: ZennoNixService by lazy { retrofit.create(ZennoNixService::class.java) }
        private val instalmentApi: StudentInstalmentApi by lazy { retrofit.create(StudentInstalmentApi::class.java) }

        /** The questions of the scholarship survey. */
        suspend fun getScholarshipSurvey(): ScholarshipSurvey = zennoNixService.fetchSurvey()

        /** The student's instalments still to be paid, of the skill courses when isSkillFetch is true. */
        suspend fun getPendingInstalments(isSkillFetch: Boolean): InstalmentResponse? =
            instalmentApi.getPendingInstalments(isSkillFetch)

        /** The scholarship tests offered on a page ("skill", "select"), of every goal. */
        suspend fun getScholarshipTest(page: String): ScholarshipTest =
            selectApi.getScholarshipTests(page, "", "")

        /**
         * The scholarship tests of one course (by its slug) and goal (id) offered on a page;
         * extraParam goes as the projection, as getScholarshipTests takes it.
         */
        suspend fun getCourseScholarshipTests(courseSlug: String, id: String, page: String, extraParam: String): ScholarshipTest =
            scopeApi.getCourseScholarshipTests(courseSlug, page, id, extraParam)

        /** Every program (course category) the student can take. */
        suspend fun getAllPrograms(
            shouldShowInExamSection: Boolean,
            testId: Int,
            requestLiveData: Boolean
        ): CourseCategoriesContent = scopeApi.getAllPrograms(shouldShowInExamSection, testId, requestLiveData)

        /** The categories of the programs, only the paid ones when onlyPaid is true. */
        suspend fun getProgramCategories(onlyPaid: Boolean, examId: Long, forProgram: Boolean): CourseCategoriesContent =
            scopeApi.getProgramCategories(onlyPaid, examId, forProgram)

        /** The banners of the dashboard data under key. */
        suspend fun getSuperGroupBanner(key: String): SuperGroupBannerResponse = fetchZennoNixDashBoard(key)

        /** The sections of the skill landing page. */
        suspend fun getSkillLanding(): SkillLandingResponse = scopeApi.getSkillLanding(SKILL_LANDING_TYPE)
    }

    private val scopeApi: SelectScopeApi by lazy { retrofit.create(SelectScopeApi::class.java) }

    /** The banners of each exam category, from the dashboard data under key. */
    suspend fun fetchZennoNixDashBoard(key: String): SuperGroupBannerResponse = scopeApi.getDashboardBanners(key)

    /** The custom groups of courses of one exam category (target super group). */
    suspend fun accessCustomGroupsData(targetSuperGroupId: String): CustomGroupsResponse =
        scopeApi.getCustomGroups(targetSuperGroupId)

    private interface SelectScopeApi {
        @GET("/api/v1/scholarship/tests")
        suspend fun getCourseScholarshipTests(
            @Query("courseSlug") courseSlug: String,
            @Query("page") page: String,
            @Query("goalId") goalId: String,
            @Query("__projection") projection: String
        ): ScholarshipTest

        @GET("api/v1/classes/programs")
        suspend fun getAllPrograms(
            @Query("showInExamSection") showInExamSection: Boolean,
            @Query("testId") testId: Int,
            @Query("requestLiveData") requestLiveData: Boolean
        ): CourseCategoriesContent

        @GET("api/v1/classes/program-categories")
        suspend fun getProgramCategories(
            @Query("onlyPaid") onlyPaid: Boolean,
            @Query("examId") examId: Long,
            @Query("forProgram") forProgram: Boolean
        ): CourseCategoriesContent

        /** The dashboard data of one type, as GoalApi.getPageComponentSequence asks for it. */
        @GET("api/v1/dashboard-info")
        suspend fun getDashboardBanners(
            @Query("type") type: String,
            @Query("client") client: String = "tbapp"
        ): SuperGroupBannerResponse

        @GET("api/v1/custom-groups")
        suspend fun getCustomGroups(@Query("tsgId") tsgId: String): CustomGroupsResponse

        @GET("api/v1/tsg/{tsgId}/page")
        suspend fun getCategoryPage(@retrofit2.http.Path("tsgId") tsgId: String): TargetSuperGroupCategoryPageResponse

        @GET("api/v1/dashboard-info")
        suspend fun getSkillLanding(
            @Query("type") type: String,
            @Query("client") client: String = "tbapp"
        ): SkillLandingResponse
    }

    private interface StudentInstalmentApi {
        @GET("api/v2/students/me/instalments/pending")
        suspend fun getPendingInstalments(@Query("isSkillCourse") isSkillCourse: Boolean): InstalmentResponse?
    }

    private val courseRepositoryInstance: CourseRepository by lazy {
        CourseRepository(resources ?: SelectModule.application.resources)
    }

    /** The course data (access to a class, its details) the Select screens read. */
    fun accessDataRepo(): CourseRepository = courseRepositoryInstance

    private val classProgressRepoInstance: ClassProgressRepo by lazy { ClassProgressRepo() }

    /** The students' progress through the classes of the schedule. */
    fun accessClassProgressRepo(): ClassProgressRepo = classProgressRepoInstance

    inner class ClassProgressRepo {
        private val purchasedCourseApi: PurchasedCourseApi by lazy { retrofit.create(PurchasedCourseApi::class.java) }

        /** The progress request of one class, by its id. */
        fun getClassProgressRequest(classId: String?): ClassProgressRequest = ClassProgressRequest(classId)

        inner class ClassProgressRequest(private val classId: String?) {
            /** The signed-in student's progress through the class. */
            suspend fun getCourseProgress(): PurchasedCourseScheduleProgressResponse = purchasedCourseApi.getCourseProgress(classId)
        }
    }

    /** The course suggestions and popular courses of the Select screens. */
    val enrollmentService: EnrollmentService by lazy { retrofit.create(EnrollmentService::class.java) }

    /**
     * The card label of a suggested course: the server's label text on the tag background; none
     * when the course has no label.
     */
    fun getLabelBackground(labelData: LabelData?): Course.LabelData? {
        val label = labelData?.label
        if (label.isNullOrEmpty()) return null
        return Course.LabelData(label, com.dornerio.tbapp.resource_module.R.drawable.bg_black_solid_tag)
    }

    /** Marks a suggested course as a skill course when the list shows programs (skill courses). */
    fun setCourseFlags(course: Course, showAsPrograms: Boolean) {
        if (showAsPrograms) course.isSkillCourse = true
    }

    /** The program card of a suggested skill course: its id, title, logo and how it runs. */
    fun createProgram(course: Course): Program = Program(
        _id = course._id,
        titles = course.titles,
        courseLogo = course.courseLogo,
        isSkillCourse = true,
        classInfo = Program.ClassInfo(),
        classProperties = course.classProperties
    )

    interface EnrollmentService {
        /** A page of the courses suggested to the student; as programs for the skill courses. */
        @GET("api/v2/classes/suggested")
        suspend fun getSuggestedCourses(
            @Query("skip") offset: String,
            @Query("limit") limit: String,
            @Query("page") contentPage: String = "",
            @Query("showAsPrograms") showAsPrograms: Boolean = false
        ): UpcomingClassesResponse?

        /** A page of the popular courses of a page of the Select screens; the skill ones when isSkillFetch. */
        @GET("api/v2/classes/popular")
        suspend fun getPopularCourses(
            @Query("skip") offset: String,
            @Query("limit") limit: Int,
            @Query("page") contentPage: String,
            @Query("isSkillCourse") isSkillFetch: Boolean
        ): com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
    }

    /** The projection of the earlier batches' cards (successful batches and their testimonials). */
    fun testimonialsQuery(): String =
        """{"classes": {"_id": 1, "titles": 1, "courseLogo": 1, "courseEnrollmentOverDate": 1, "liveTestCount": 1, "mockTestCount": 1}}"""

    /** The page of an exam category (target super group): its teachers and its students' testimonials. */
    suspend fun fetchTargetSuperGroupCategoryPage(superCategoryId: String): TargetSuperGroupCategoryPageResponse =
        scopeApi.getCategoryPage(superCategoryId)

    /** The student's classes scheduled between two times: the daily schedule of one day. */
    interface PurchaseService {
        @GET("api/v1/students/me/class-schedule")
        suspend fun getDailyScheduleClasses(
            @Query("startTime") startTime: String,
            @Query("endTime") endTime: String,
            @Query("isClassScheduleComplete") isClassScheduleComplete: Boolean,
            @Query("isClassScheduleSkill") isClassScheduleSkill: Boolean
        ): com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
    }

    private val purchaseServiceInstance: PurchaseService by lazy { retrofit.create(PurchaseService::class.java) }

    fun getPurchaseService(): PurchaseService = purchaseServiceInstance

    /** A time as the server takes it in queries (RFC 3339). */
    fun formatDate(date: java.util.Date): String = com.dornerio.tbapp.libs.DateUtils3.toRFC3339(date)

    /** The page the Select screens' course lists are asked for: the skill page or the Select one. */
    private fun selectPage(): String = if (isEnabled()) "skill" else "select"

    /** The page whose popular courses fill the empty state of the Select screens. */
    fun getEmptyStateTitle(): String = selectPage()

    /** The page whose suggested courses head the Select screens. */
    fun getHeaderTitle(): String = selectPage()

    /**
     * The program card of a page of program categories: its classes are the programs; the answer
     * names no categories of its own. onlyPaid was already sent with the request.
     */
    fun buildProgramCard(
        content: CourseCategoriesContent?,
        onlyPaid: Boolean
    ): com.dornerio.tbapp.models.calveDex.ProgramCardContainer {
        return com.dornerio.tbapp.models.calveDex.ProgramCardContainer(null, content?.data?.classes.orEmpty())
    }

    private val scheduleCourseServiceInstance: ScheduleCourseService by lazy { ScheduleCourseService() }

    /** The lessons of the daily schedule's classes. */
    fun getCourseService(): ScheduleCourseService = scheduleCourseServiceInstance

    inner class ScheduleCourseService {
        private val lessonsService: app.network.api.LessonsService by lazy {
            retrofit.create(app.network.api.LessonsService::class.java)
        }

        /**
         * Fills in the modules of each lesson of the class that comes without them, read from the
         * lesson's details (entity grpOfCourseId, course classId). A lesson that fails to load keeps
         * what it had.
         */
        suspend fun addLessonSubModules(
            dailyScheduleClass: com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass,
            grpOfCourseId: String,
            classId: String?
        ): com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass {
            dailyScheduleClass.moduleEntities?.forEach { entity ->
                if (!entity.modules.isNullOrEmpty()) return@forEach
                val lessonId = entity.id ?: entity.get_id() ?: return@forEach
                if (!"lesson".equals(entity.type, ignoreCase = true)) return@forEach
                try {
                    val lesson = lessonsService.getLessonDetails(lessonId, grpOfCourseId, classId, null)
                        .body()?.data?.lesson ?: return@forEach
                    entity.modules = lesson.modules.orEmpty().map { module ->
                        com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClass.SubModule()
                            .apply { id = module.id }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return dailyScheduleClass
        }
    }

    private val categoryPageApi: CategoryPageApi by lazy { retrofit.create(CategoryPageApi::class.java) }

    /** An exam category's courses as course cards, a page at a time. */
    private interface CategoryPageApi {
        @GET("api/v1/tsg/{categoryId}/classes")
        suspend fun getCategoryCourses(
            @retrofit2.http.Path("categoryId") categoryId: String,
            @Query("skip") skip: Long,
            @Query("limit") limit: Int,
            @Query("showAsPrograms") showAsPrograms: Boolean
        ): com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
    }

    /**
     * The page of the exam category categoryId, from its skip-th course on: its courses (as
     * programs when programsSelected), a button for more of them when a whole page came, the
     * earlier successful batches of its courses under their title (and a button for more), then
     * its live and upcoming free lessons. Only the courses are needed; the other parts are left
     * out when they fail to load.
     */
    suspend fun getCourseCategoriesContent(
        categoryId: String,
        skip: Long,
        programsSelected: Boolean
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        val courses = getAllCoursesData(categoryId, skip, CATEGORY_COURSES, programsSelected)
        list.addAll(courses)
        if (courses.size >= CATEGORY_COURSES) {
            list.add(com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses(VIEW_ALL_COURSES))
        }
        try {
            val batches = getPreviousBatchesData(categoryId, 0, CATEGORY_BATCHES)
            if (batches.isNotEmpty()) {
                list.add(
                    com.dornerio.tbapp.models.viewType.OurPreviousSuccessfulBatchesTitleView(
                        com.dornerio.tbapp.resource_module.R.string.our_previous_successful_batches
                    )
                )
                list.addAll(batches)
                if (batches.size >= CATEGORY_BATCHES) {
                    list.add(com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses(VIEW_ALL_BATCHES))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val lessons = getCacheLazy().getLessons(categoryId, "live,upcoming", isEnabled()).details
            if (lessons.lessons.isNotEmpty()) list.add(lessons)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * limit of the category's courses from the skip-th on, as course cards; as program cards
     * (skill courses) when programsSelected.
     */
    suspend fun getAllCoursesData(
        categoryId: String,
        skip: Long,
        limit: Int,
        programsSelected: Boolean
    ): MutableList<Any> {
        val response = categoryPageApi.getCategoryCourses(categoryId, skip, limit, programsSelected)
        val list = ArrayList<Any>()
        response.data.classes.orEmpty().forEach { course ->
            setCourseFlags(course, programsSelected)
            list.add(if (programsSelected) createProgram(course) else course)
        }
        return list
    }

    /** limit of the earlier (expired) batches of the category's courses, from the skip-th on. */
    suspend fun getPreviousBatchesData(categoryId: String, skip: Long, limit: Int): MutableList<Any> {
        val batches = previousBatchTestimonialFetch(categoryId, skip, limit)
        val list = ArrayList<Any>()
        batches.data?.classes.orEmpty().forEach { batch ->
            list.add(
                com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatchResponse(
                    batch.id,
                    batch.titles,
                    batch.courseLogo,
                    batch.courseEnrollmentOverDate,
                    batch.liveTestCount,
                    batch.mockTestCount
                )
            )
        }
        return list
    }
}

typealias TestBookRepo = TestBookSelectRepo
