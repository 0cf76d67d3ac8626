/*
 * Builds the mixed item lists that a goal dashboard and its course catalogue screens render, using
 * several API and cache requests that run concurrently. getDashboardData fetches classes, lessons
 * and ongoing series together, then hands them to prepareDashboardData, which appends cards in a
 * fixed order. getCoursesData, getEnrollCoursesData and onClassesFilterClicked produce the
 * catalogue and enrolled-course sections. Their heading texts read the totalClasses and
 * enrolledClasses counters, which these same calls overwrite, so the wording depends on which call
 * ran last. Enrolled courses are paged through overflowItems and appendViewMore, which keep state
 * between calls on the same instance.
 */
package app.goal.repo

import android.content.res.Resources
import app.download.DateFormatter
import app.network.api.GoalApi
import app.utils2.Event2
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.OngoingSeriesModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.models.bralara.PostLeadBody
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.postPurchase.AboutToExpireUIModel
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavEnum
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavHorizontalModel
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavUIComponent
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.models.testbookSelect.response.AllCoursesWithTags
import com.dornerio.tbapp.models.testbookSelect.response.ClassesItem
import com.dornerio.tbapp.models.testbookSelect.response.ClassesItem1
import com.dornerio.tbapp.models.testbookSelect.response.EnrollCourseDetails
import com.dornerio.tbapp.models.testbookSelect.response.EnrollDalteViaDetails
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails
import com.dornerio.tbapp.models.testbookSelect.response.DalteViaDetails
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class SuperDashboardRepo(res: Resources) : TestBookSelectRepo(res) {

    /**
     * Created once per repo from the retrofit instance inherited from TestBookSelectRepo, and used
     * for tag stats and lead posting.
     */
    private val api: GoalApi = retrofit.create(GoalApi::class.java)

    /**
     * These counters are shared by buildSyriLin, applyCourseFilters and buildEnrolledCourseList,
     * and each heading text is built from whatever values the last of these calls stored.
     */
    private var totalClasses = 0
    private var enrolledClasses = 0


    // -------------------------------
    // Prepare dashboard data
    // -------------------------------

    private var visibleItemCount = 3
    /**
     * Holds the enrolled courses still to be shown; appendViewMore replaces it with the unshown
     * tail once it has emitted a page.
     */
    private var overflowItems: MutableList<Any> = mutableListOf()
    /**
     * Items are appended in a fixed order: expiry card if any, quick navigation row, the
     * my-courses heading with either the live coaching card or an empty-state marker, daily
     * lessons, then ongoing series. Each step skips itself when its input is null or empty, so the
     * result can be as short as the quick navigation row.
     */
    suspend fun prepareDashboardData(
        myClasses: MyClassesResponse?,
        k: SuperRequestBundle,
        lessons: LessonsModel?,
        ongoing: OngoingSeriesModel?
    ): List<Any> {
        val h = ArrayList<Any>()

        addSubscriptionStatus(h, k)
        addQuickNav(h, k.goalId, "")
        // When this returns null, neither the my-courses heading nor the empty-state marker is
        // added.
        val liveCoaching = buildLiveCoachingCard(myClasses,"",true,2)
        liveCoaching?.let {

            h.add(SyriLinScreenHeading(R.string.my_courses, R.string.view_all, true,k.goalId, DateFormatter.getGoalLink(k.goalId)))

            if(!liveCoaching.liveCoaching.isNullOrEmpty())
            {
                h.add(liveCoaching)
            }
            else
            {
                // This marker stands in for the course list when the card exists but its live
                // coaching list is null or empty.
                h.add(Event2("EmptyEnrolledCourseHolder"))
            }

        }
        addDailyLessons(h, lessons)
        addOngoingSeries(h, ongoing)
        return h
    }

    // -------------------------------
    // Complete dashboard fetch
    // -------------------------------
    suspend fun getDashboardData(k: SuperRequestBundle): List<Any> = withContext(ioDispatcher) {
        // Start all async requests
        val myClassesDeferred = safeAsync {
            // The sort key is written onto the shared bundle before fetchMyClasses reads it, and
            // the same changed k is later passed to prepareDashboardData.
            k.toastSortBy = "lastActivity"
            fetchMyClasses(k)
        }
        val lessonsDeferred = safeAsync { cacheLazy.getLessons(k.goalId, "upcoming,live") }
        // Unlike the other two requests this may return null, in which case ongoing stays null and
        // no series section is added.
        val ongoingDeferred = cacheLazy.getOngoingSeriesAsync(k.goalId)

        // Wait for all results
        val myClasses = myClassesDeferred.await()
        // All three requests were started before the first await, so they run concurrently and the
        // total wait is roughly that of the slowest one.
        val lessons = lessonsDeferred.await()
        val ongoing = ongoingDeferred?.await()
        return@withContext prepareDashboardData(myClasses, k, lessons, ongoing)

    }




    // -------------------------------
    // Here we have To get All Courses Data
    // -------------------------------
    suspend fun getCoursesData(i :SuperRequestBundle): SyriLinResponse = withContext(ioDispatcher){
        val tagList = ArrayList<TagStats>()

        // The filter id comes from shared preferences rather than from the bundle, so the list
        // reflects the last saved filter.
        val getAllCoursesData = async  { getAllSuperCourses(i.goalId,MySharedPreferences.getToShowSuperFilterId())
        }
        val getTagWiseData = async  { api.getGoalTagStats(i.goalId) }
        // Both requests are already running. A null classes list leaves only the default tag that
        // buildSyriLin adds.
        val getTagResult = getTagWiseData.await()
        getTagResult.data?.classes?.let { tagList.addAll(it) }
        val getAllCourseResults = getAllCoursesData.await()
        // buildSyriLin reads enrolledClasses, so its heading uses whatever count an earlier
        // enrolled-course build stored. With no earlier build the count is 0, and the "Add ..."
        // wording is used whenever courses exist.
        return@withContext buildSyriLin(getAllCourseResults,tagList,i)
    }


    // -------------------------------
    // Here we have To get Enrolled Courses Data
    // -------------------------------
    suspend fun getEnrollCoursesData(h : SuperRequestBundle): List<Any> = withContext(ioDispatcher){

        // Wrapped in async but awaited straight away, so this runs as a single sequential request.
        val getEnrollCoursesData = async   { getEnrolledSuperCourses(h.goalId,MySharedPreferences.getToShowSuperFilterId()) }
        val getEnrollResult = getEnrollCoursesData.await()
        // The heading uses the saved filter title, and this call also resets enrolledClasses and
        // overflowItems through buildEnrolledCourseList.
        return@withContext buildEnrolledCourseList(getEnrollResult,MySharedPreferences.getSelectedSuperFilterTitle())
    }

    suspend fun getTagsData(goalId: String?): List<TagStats> = withContext(ioDispatcher) {
        val list = ArrayList<TagStats>()

        val tagsStats = async  { api.getGoalTagStats(goalId)}
        // A synthetic first entry with id 0 and not selected, so the list is never empty even when
        // the stats response has no classes. buildSyriLin uses the same title but marks it
        // selected.
        val defaultAll = TagStats(0, "", "All Courses", false)
        list.add(defaultAll)
        val tagResult =tagsStats.await()
        val classData = tagResult.data?.classes
        classData?.let { list.addAll(it) }
        return@withContext list
    }

    private fun addSubscriptionStatus(
        h: ArrayList<Any>,
        k: SuperRequestBundle
    ) {
        val subscriptionExpiry =
            DateFormatter.getSubscriptionExpiry(k.goalId)

        // Status 0 yields the expired card and 1 or 2 the about-to-expire card; a null expiry or
        // any other status adds nothing.
        when (subscriptionExpiry?.expiryStatus) {

            0 -> h.add(SubscriptionExpiredUIModel(data = subscriptionExpiry))

            1, 2 -> h.add(AboutToExpireUIModel(data = subscriptionExpiry))

        }
    }
    private fun addQuickNav(
        h: MutableList<Any>,
        goalId: String?,
        batchId: String?
    ) {

        // Four tiles in a fixed order; only the first passes the extra trailing positional true.
        val quickNavItems = listOf(

            QuickNavUIComponent(
                type = QuickNavEnum.CaltaZa,
                goalId = goalId,
                batchId = batchId,
                title = R.string.quick_nav_live_series_title,
                icon = R.drawable.ic_quick_nav_live_series,
                iconBackground= R.color.light_green,
                true
            ),

            QuickNavUIComponent(
                type = QuickNavEnum.Doubts,
                goalId = goalId,
                batchId = batchId,
                title = R.string.doubts_title,
                icon = R.drawable.ic_quick_nav_doubts,
                iconBackground = R.color.light_green
            ),

            QuickNavUIComponent(
                type = QuickNavEnum.Library,
                goalId = goalId,
                batchId = batchId,
                title = R.string.quick_nav_library_title,
                icon = R.drawable.ic_quick_nav_library,
                iconBackground= R.color.light_green
            ),

            QuickNavUIComponent(
                type = QuickNavEnum.Teachers,
                goalId = goalId,
                batchId = batchId,
                title = R.string.quick_nav_teachers_title,
                icon = R.drawable.ic_quick_nav_teachers,
                iconBackground= R.color.light_green
            )
        )
        // All tiles go into the list as one horizontal row item, not as separate entries.
        val quickNavHorizontalModel = QuickNavHorizontalModel(quickNavItems)

        h.add(quickNavHorizontalModel)
    }



    private fun addDailyLessons(
        h: ArrayList<Any>,
        lessons: LessonsModel?
    ) {
        lessons?.details?.let {
            val items = it.lessons

            // The heading and the lesson details are added together, so the heading never appears
            // without content.
            if (!items.isNullOrEmpty()) {

                h.add(
                    createSmallHeading(R.string.daily_live_class)
                )

                // The whole details object is added, not the individual lessons.
                h.add(it)
            }
        }
    }
    private fun addOngoingSeries(
        h: ArrayList<Any>,
        ongoing: OngoingSeriesModel?
    ) {
        ongoing?.details?.ongoingSeries
            ?.takeIf { it.isNotEmpty() }
            ?.let { list ->

                h.add(
                    createHeading(R.string.quick_nav_live_series_title)
                )

                // The series list is copied into the cache before addItems runs, so these two
                // calls must stay in this order.
                cacheLazy.setOngoingSeries(list.toList())

                // Passes the dashboard list and a limit of 3; which series items get appended is
                // decided inside cacheLazy.
                cacheLazy.addItems(h, 3)
            }
    }
    private fun createHeading(title: Int) =
        SyriLinScreenHeading(title)

    /**
     * The small heading carries a view-all link, while createHeading sets only the title.
     */
    private fun createSmallHeading(title: Int) =
        SyriLinScreenHeading(
            title,
            R.string.view_all,
            true
        )

    /**
     * Rewrites the given response in place and returns that same object, or null when it was null.
     */
    private fun applyCourseFilters(
        allCoursesResponse: DalteViaDetails?, syriLinResponse: SyriLinResponse?,
        tagStats: TagStats,
        enrolledCoursesResponse: EnrollCourseDetails?
    ): SyriLinResponse? {

        // Both counters are recomputed from these responses, so a null response counts as 0
        // courses.
        totalClasses = allCoursesResponse?.data?.classes?.size ?: 0
        enrolledClasses = enrolledCoursesResponse?.data?.classes?.size ?: 0

        syriLinResponse?.itemsList?.forEach {

            if (it is AllCoursesWithTags) {
                // The list is refilled in place rather than swapped for a new one; if classes is
                // null, nothing is added.
                it.classes?.clear()
                it.classes?.addAll(mapToCourseDetails(allCoursesResponse?.data?.classes))
            }

            if (it is SyriLinScreenHeading) {

                val goalShortName = formatGoalTitle(tagStats.titles.toString())

                // Every heading item in the list gets this title. For example, 0 enrolled and 12
                // total under tag "SSC Courses" gives "Add SSC Courses (12)", 4 enrolled gives
                // "More SSC Courses (12)", and 0 total gives an empty title.
                it.title = when {

                    enrolledClasses == 0 && totalClasses != 0 ->

                        if (tagStats.titles == "All Courses")
                            "Add Courses & Start Learning ($totalClasses)"
                        else
                            "Add $goalShortName Courses ($totalClasses)"

                    totalClasses != 0 ->

                        if (tagStats.titles == "All Courses")
                            "More Courses ($totalClasses)"
                        else
                            "More $goalShortName Courses ($totalClasses)"

                    else -> ""
                }
            }
        }


        // A null tag title leaves enrolledCourseItemsList null. Otherwise the rebuilt list also
        // resets enrolledClasses and overflowItems.
        syriLinResponse?.enrolledCourseItemsList =
            tagStats.titles?.let {
                buildEnrolledCourseList(
                    enrolledCoursesResponse,
                    it
                )
            }

        return syriLinResponse
    }
    private fun buildEnrolledCourseList(
        enrolledCoursesResponse: EnrollCourseDetails?,
        selectedTag: String
    ): MutableList<Any> {

        val list = mutableListOf<Any>()

        // A null response returns an empty list and leaves enrolledClasses unchanged.
        val response = enrolledCoursesResponse ?: return list

        val classes =
            response.data?.classes

        // A null or empty class list yields no heading at all and sets the count to 0.
        if (classes.isNullOrEmpty()) {
            list.clear()
            setEnrolledClasses(0)
            return list
        }

        // The count is taken before null entries are dropped below, so the heading number can
        // exceed the courses shown.
        setEnrolledClasses(classes.size)

        val goalTitle =
            formatGoalTitle(selectedTag)

        // For example, 5 courses under "All Courses" gives "Your Courses (5)", and under "SSC
        // Courses" gives "Your SSC Courses (5)".
        val heading =
            if (selectedTag == "All Courses")
                "Your Courses ($enrolledClasses)"
            else
                "Your $goalTitle Courses ($enrolledClasses)"

        list.add(SyriLinScreenHeading(heading))
        // Map items
        val enrolledCourses =
            classes.mapNotNull {
                it?.let(::mapToEnrollCourseDetails)
            }
        // All mapped courses replace any earlier contents, so paging restarts from the first
        // course.
        overflowItems.clear()
        overflowItems.addAll(enrolledCourses)

        // With 5 courses this adds the first 3 plus a view-more item and leaves the other 2 in
        // overflowItems. With 3 or fewer, all are added and no view-more item appears.
        appendViewMore(list,3)

        return list
    }
    // Strips a trailing " Courses" from the tag title, e.g. "SSC Courses" -> "SSC"
    private fun formatGoalTitle(tagTitle: String): String {
        var spiltValue = ""
        var shortTitle = ""
        // Titles of 7 characters or fewer are returned unchanged, including "Courses" itself.
        if (tagTitle.length > 7) {
            spiltValue = tagTitle.subSequence(tagTitle.length - 7, tagTitle.length).toString()
            // Drops the last 8 characters: the 7 of "Courses" plus the one before it.
            shortTitle = tagTitle.subSequence(0, tagTitle.length - 8).toString()
        }
        return if (spiltValue == "Courses") shortTitle else tagTitle
    }
    private fun mapToCourseDetails(
        classes: List<ClassesItem?>?
    ): MutableList<PerticularSuperCoursesDetails> {

        val list = mutableListOf<PerticularSuperCoursesDetails>()

        // A null list gives an empty result. A null entry still produces an item, with null fields
        // and a logo of "".
        classes?.forEach { classItem ->

            val item = PerticularSuperCoursesDetails()

            item.id = classItem?._id
            item.coachingName = classItem?.titles
            item.completedModules =
                classItem?.completedModules

            item.courseLogo =
                classItem?.courseLogo.orEmpty()

            item.titles = classItem?.titles
            item.enroll = classItem?.enrolled
            item.unenroll = classItem?.unEnrolled
            item.totalModules =
                classItem?.totalModules

            // If several features are of type "Video", the count of the last one is kept.
            classItem?.classInfo
                ?.classFeature
                ?.features
                ?.forEach { feature ->
                    if (feature?.type == "Video") {
                        item.videoModule =
                            feature?.count
                    }
                }

            item.language =
                classItem?.classProperties?.languagesInfo

            // Only the first instructor is used; an empty or null list leaves the name null.
            item.teacherName =
                classItem?.classProperties
                    ?.instructors
                    ?.getOrNull(0)
                    ?.name

            list.add(item)
        }

        return list
    }
    /**
     * Copies only the fields an enrolled card needs, taking the teacher from the item's own
     * instructors list.
     */
    private fun mapToEnrollCourseDetails(
        item: ClassesItem1
    ): EnrollDalteViaDetails {

        val courseDetails =
            EnrollDalteViaDetails()

        courseDetails.id = item.id
        courseDetails.coachingName = item.titles
        courseDetails.completedModules =
            item.completedModules

        courseDetails.courseLogo =
            item.courseLogo.orEmpty()

        courseDetails.titles = item.titles
        courseDetails.completedModules =
            item.completedModules

        courseDetails.totalModules =
            item.totalModules

        courseDetails.teacherName =
            item.instructors
                ?.getOrNull(0)
                ?.name

        return courseDetails
    }
    /**
     * Uses overflowItems as a paging cursor and advances it.
     */
    fun appendViewMore(
        putIn: MutableList<Any>,
        limit: Int? = null
    ) {

        // A null limit keeps the previous page size, so later calls page by the last size given.
        if (limit != null) {
            this@SuperDashboardRepo.visibleItemCount = limit
        }

        // For example, 4 held items with a page size of 3 add the first 3, keep the fourth for the
        // next call and append a view-more item. Exactly 3 items are all added, with no view-more
        // item.
        if (overflowItems.size > visibleItemCount) {

            val itemsToShow =
                overflowItems.take(visibleItemCount)

            putIn.addAll(itemsToShow)

            val remaining =
                overflowItems.subList(
                    visibleItemCount,
                    overflowItems.size
                )

            if (remaining.isNotEmpty()) {
                overflowItems = remaining
            }

            // The goal id and link come from shared preferences, not from the goal of the list
            // being built.
            val viewModel = ViewMoreModel(
                R.string.view_more,
                "234",
                MySharedPreferences.getSelectedGoalId(),
                 DateFormatter.getGoalLink(MySharedPreferences.getSelectedGoalId())
            )

            putIn.add(viewModel)

        }
        else {
            // If items are fewer than limit, add all
            putIn.addAll(overflowItems)
        }
    }
    fun setTotalClasses(classes: Int) {
        this.totalClasses = classes
    }
    fun setEnrolledClasses(enrolledClasses: Int) {
        this.enrolledClasses = enrolledClasses
    }
    fun getTotalClasses() = totalClasses
    fun getEnrolledClasses() = enrolledClasses
    /**
     * Returns the live list, which after a paged call holds only the courses not yet shown.
     */
    fun getEnrolledCourses() = overflowItems
    /**
     * Builds new TagStats copies instead of changing the existing tags, collecting them from every
     * AllCoursesWithTags item. Only tags whose id equals tagStats.id are marked selected.
     */
    fun markSelectedTags(
        syriLinResponse: SyriLinResponse,
        tagStats: TagStats
    ): List<TagStats> {

        val list = ArrayList<TagStats>()

        syriLinResponse.itemsList.forEach {

            if(it is AllCoursesWithTags){



                it.tags?.forEach { tag ->
                    list.add(
                        TagStats(
                            count = tag.count,
                            id = tag.id,
                            titles = tag.titles,
                            isSelected = tag.id == tagStats.id
                        )
                    )
                }
            }


        }


        return list
    }
    suspend fun onClassesFilterClicked(
        h: SyriLinResponse,
        i: TagStats
    ): SyriLinResponse? = withContext(ioDispatcher) {
        // The enrolled fetch is awaited before the all-courses fetch starts, so the two run one
        // after another.
        val updateEnrolled   = async  { i.id?.let { getEnrolledSuperCourses(h.goalId, it) } }
        val enrolledResult = updateEnrolled.await()
        val updateAllCourse   = async { i.id?.let { getAllSuperCourses(h.goalId, it) } }
        // With a null i.id, both fetches are skipped and the filters are applied to null
        // results.
        val update =applyCourseFilters(updateAllCourse.await(),h,i, enrolledResult)
        return@withContext update
    }
    /**
     * Emits true only when the response's success field is the string "true", and false for any
     * other value. A null response completes the flow without emitting anything. The upstream work
     * runs on Dispatchers.IO.
     */
    fun enrollCourse(cid: String): Flow<Boolean> = flow {
        postEnrolledCourse(cid)?.let { response ->
            if (response.success == "true") {
                emit(true)
            } else {
                emit(false)
            }

        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sends a fixed "faq_click" lead for the goal, using the goal id as both product and parent
     * id.
     */
    suspend fun postFAQClickedLeadAPI(goalId: String, mobile: String?) {
        val leadBody = PostLeadBody()
        leadBody.action = "faq_click"
        leadBody.prodId = goalId
        leadBody.parentId = goalId
        leadBody.prodType = ""
        leadBody.type = "goal"
        // The mobile field is left at its default when no number is given.
        if (mobile != null) {
            leadBody.mobile = mobile
        }
        // The API result is neither returned nor checked.
        withContext(ioDispatcher) { api.postLead(leadBody) }
    }

    /**
     * Follows the same emission rules as enrollCourse, using the unenroll request.
     */
    fun unenrollCourse(cid: String): Flow<Boolean> = flow {
        postUnEnrolledCourse(cid)?.let { response ->
            if (response.success == "true") {
                emit(true)
            } else {
                emit(false)
            }

        }
    }.flowOn(Dispatchers.IO)

    /**
     * Always returns a response for request.goalId. When data is null, its item list is empty even
     * though the tag list has been built.
     */
    fun buildSyriLin(
        data: DalteViaDetails?,
        listOfTag: List<TagStats>,
        request: SuperRequestBundle
    ): SyriLinResponse {
        val h = ArrayList<Any>()
        val listOfTagWithDefault = ArrayList<TagStats>()
        // This default entry is marked selected, whereas the default in getTagsData is not.
        val defaultAll = TagStats(0, "", "All Courses", true)
        listOfTagWithDefault.add(defaultAll)
        listOfTagWithDefault.addAll(listOfTag)
        data?.let {
            val classData = it.data?.classes
            val allCoursesWithTags = AllCoursesWithTags()
            allCoursesWithTags.classes = mapToCourseDetails(classData.orEmpty())
            allCoursesWithTags.tags = listOfTagWithDefault
            // A null class list sets the total to 0, so no heading is added.
            if(classData!=null)
            {
                setTotalClasses(classData.size)
            }
            else
            {
                setTotalClasses(0)
            }
            val courseTxt = formatGoalTitle(MySharedPreferences.getSelectedSuperFilterTitle())
            // Uses the enrolledClasses value left by the last enrolled-course build. For example,
            // 0 enrolled and 8 total under "All Courses" gives "Add Courses & Start Learning (8)",
            // while 2 enrolled gives "More Courses (8)".
            if (getEnrolledClasses() == 0 && getTotalClasses() != 0) {
                if (MySharedPreferences.getSelectedSuperFilterTitle() == "All Courses") {
                    val headerText = "Add Courses & Start Learning (${getTotalClasses()})"
                    h.add(SyriLinScreenHeading(headerText))
                } else {
                    val headerText =
                        "Add $courseTxt Courses (${getTotalClasses()})"
                    h.add(SyriLinScreenHeading(headerText))
                }
            } else if (getTotalClasses() != 0) {
                if (MySharedPreferences.getSelectedSuperFilterTitle() == "All Courses") {
                    val headerText = "More Courses (${getTotalClasses()})"
                    h.add(SyriLinScreenHeading(headerText))
                } else {
                    val headerText =
                        "More $courseTxt Courses (${getTotalClasses()})"
                    h.add(SyriLinScreenHeading(headerText))
                }
            }
            // The course block is added after any heading, even when it holds no courses.
            h.add(allCoursesWithTags)
        }

        return SyriLinResponse(h, "", request.goalId)
    }

    /**
     * Delegates the remind-me post to the cache layer and returns its result unchanged.
     */
    suspend fun getRemindMeData(body: RequestBody): RemindMeModel? =
        cacheLazy.postRemindMe(body)


}
