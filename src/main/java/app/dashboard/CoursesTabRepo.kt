/*
 * Builds the mixed item lists for a dashboard courses tab: title rows, pass notices, course
 * objects and "view more" rows that the caller renders in order. getCoursesTabData fetches seven
 * sources in parallel with RxJava and caches each section in fields. The expand methods, getData
 * and the subject-course suspend functions then rebuild the whole list from those cached sections
 * plus any new fetch. Three mode flags, each switched on by one expand method and never switched
 * off here, decide whether a section appears as a short preview or in full. getCoursesTabData must
 * succeed before any rebuild runs, because the rebuilds read the lateinit student response.
 */
package app.dashboard

import android.content.res.Resources
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.course.CategoriesResponse
import com.dornerio.tbapp.models.course.CategoryData
import com.dornerio.tbapp.models.course.allCourses.CategoryCountResponse
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.course.allCourses.PopularCoursesResponse
import com.dornerio.tbapp.models.course.category.CourseCategoryRequest
import com.dornerio.tbapp.models.course.category.CoursesCategoryResponse
import com.dornerio.tbapp.models.courses.courseSubjects.GetSubjectTagsResponse
import com.dornerio.tbapp.models.courses.courseSubjects.SubjectTag
import com.dornerio.tbapp.models.courses.courseSubjects.SubjectTagsList
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.AllClassesData
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.models.viewType.EnrolledCoursesTitleItem
import com.dornerio.tbapp.models.viewType.PopularCoursesTitleItem
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.CategoryRepository
import com.dornerio.tbapp.repo.repositories.DashboardRepository
import com.dornerio.tbapp.repo.repositories.ReferralRepository
import com.dornerio.tbapp.resource_module.R
import app.passes.LiveClassStatusHelper
import app.passes.PassNoticeHelper
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers
import app.network.api.CoursesService
import io.reactivex.Single

/**
 * resources is handed to LiveClassStatusHelper and CategoryRepository; retrofit, used to create
 * coursesService, comes from BaseRepository.
 */
class CoursesTabRepo(val resources: Resources) : BaseRepository() {

    /**
     * Used only by fetchReferralCard.
     */
    private val courseRepository = ReferralRepository()
    private val coursesService = retrofit.create(CoursesService::class.java)
    /**
     * Replaced on each assembleItems call with the mapped enrolled section: a title row followed
     * by non-premium enrolled courses, or empty. Its size feeds getItemCount.
     */
    private var enrolledCourseItems = mutableListOf<Any>()
    /**
     * Full section: the title row and every popular course. It is a copy, so later clearing of the
     * working list in mapCompletePreparationCourses does not touch it.
     */
    private var completeCourseItems: MutableList<Any> = mutableListOf()

    /**
     * Subject tag section as delivered through the zip in getCoursesTabData. It is read by
     * getCompleteCourseItems and getPassedCourseItems. buildCourseListItems and
     * buildDashboardItems read subjectTagItems instead.
     */
    private var subjectTagsItems: MutableList<Any> = mutableListOf()

    private var categoryCountItems: MutableList<Any> = mutableListOf()

    /**
     * Holds the banner result from loadTopBanners. It is only passed along to addPassNotice.
     */
    private var cheapestPassItems: List<Any> = listOf()

    /**
     * Preview section: the title row and, when there are more than three courses, the first three
     * plus a "completeCourses" view-more row.
     */
    private var popularCourseItems: MutableList<Any> = mutableListOf()

    /**
     * Full subject section: the title row and one SubjectTagsList holding every tag with a
     * non-zero count.
     */
    private var subjectMasteryItems: ArrayList<Any> = arrayListOf()

    /**
     * Set only in assembleItems. Every rebuild method reads it through addPassNotice, so calling
     * one before getCoursesTabData has emitted throws UninitializedPropertyAccessException.
     */
    private lateinit var studentsResponse: UserPassDetailsData

    /**
     * Set true by getCompleteCourseItems. It then selects completeCourseItems over
     * popularCourseItems in every rebuild.
     */
    private var isCompleteCoursesMode: Boolean = false

    /**
     * Set true by getSubjectTagItems. It then selects subjectMasteryItems over the six-tag
     * preview, and also decides which list buildSubjectTagItems returns.
     */
    private var isSubjectMode: Boolean = false

    /**
     * Set true by getPassedCourseItems. It then shows every subject course in classList instead of
     * the three-item preview.
     */
    private var isEnrolledMode: Boolean = false

    /**
     * Starts false, so getItemCount subtracts one until a notice has been added.
     */
    private var hasPassExpiryNotice: Boolean = false

    private var referralCard: ReferralCardResponse? = null

    /**
     * Assigned before each subject fetch starts, so it already names the new subject while that
     * request is in flight.
     */
    var selectedSubjectId: String = ""
        private set

    /**
     * Becomes true once a subject course response with a non-null class list has been built.
     * getData then rebuilds from cache instead of fetching again.
     */
    var isDataLoaded: Boolean = false

    /**
     * Every class from the latest subject response, used in full when isEnrolledMode is on.
     */
    private var classList: MutableList<Any> = mutableListOf()

    /**
     * Subject course preview: the first three classes plus a "subjectTagsCourses" view-more row.
     * It is filled only when more than three classes arrive outside enrolled mode.
     */
    private var subjectCourseItems: MutableList<Any> = mutableListOf()

    /**
     * Subject id of the first tag left after zero-count tags are dropped, or empty when none
     * remain. getDataUsingFirstSubjectTagId fetches with it.
     */
    private var firstSubjectTagId: String = ""

    /**
     * Six-tag preview assigned by buildSubjectTagItems outside subject mode. It is read by
     * buildCourseListItems and buildDashboardItems.
     */
    private var subjectTagItems: MutableList<Any> = mutableListOf()

    /**
     * Mutates each course in place, setting the days-left resource, the day count between
     * lastEnrollmentDate and curTime, and curTime itself. It returns a new list holding the same
     * course references in the same order.
     */
    private fun applyCourseDays(
        popularCourses: ArrayList<Course>,
        curTime: String
    ): ArrayList<Course> {
        val coursesList: ArrayList<Course> = ArrayList()
        for (course in popularCourses) {
            val jodaDate = DateUtils2.daysBetween(
                Common.parseServerTime(course.classProperties.classType.lastEnrollmentDate),
                Common.parseServerTime(curTime)
            )

            course.classProperties.classType.daysLeftInt = R.string.pass_days_left
            course.classProperties.classType.daysLeftPopularCourseValue = jodaDate
            course.classProperties.classType.curTime = curTime

            coursesList.add(course)
        }
        return coursesList
    }

    /**
     * Map complete preparation courses into the full list and the shortened list
     */
    private fun mapCompletePreparationCourses(
        allCompleteCourses: ArrayList<Any>,
        popularCourses: PopularCoursesResponse
    ): List<Any> {
        // When the response has no classes, nothing is rebuilt and the previously cached section
        // is returned, which is empty on first load.
        if (!popularCourses.data.classes.isNullOrEmpty()) {
            val coursesList: ArrayList<Course> =
                applyCourseDays(popularCourses.data.classes!!, popularCourses.curTime)
            val completePreparationCoursesTitle = PopularCoursesTitleItem()
            completePreparationCoursesTitle.titleInt = R.string.complete_preparation_courses
            // allCompleteCourses is created once per loadCompletePreparationCourses call. Clearing
            // it stops a repeated emission from appending a second copy.
            allCompleteCourses.clear()
            allCompleteCourses.add(completePreparationCoursesTitle)
            allCompleteCourses.addAll(coursesList)

            completeCourseItems.clear()
            popularCourseItems.clear()
            popularCourseItems.add(completePreparationCoursesTitle)

            completeCourseItems = allCompleteCourses.toMutableList()

            // With five courses, indices 0, 1 and 2 are added. After the third, ++i reaches 3, so
            // the view-more row is appended and the loop ends.
            if (coursesList.size > 3) {
                var i = 0
                while (true) {
                    popularCourseItems.add(coursesList[i])
                    if (++i > 2) {
                        popularCourseItems.add(
                            ViewMoreItemViewType(0, "", "completeCourses")
                        )
                        break
                    }
                }
            }
        }
        val combinedItems = arrayListOf<Any>()

        // The mode flag picks which cached section the zip receives. assembleItems does not put
        // this section into the list it returns.
        return if (isCompleteCoursesMode) completeCourseItems else popularCourseItems
    }

    /**
     * Load complete preparation courses
     */
    private fun loadCompletePreparationCourses(): Single<List<Any>> {
        // Shared by every emission of the returned Single, which is why
        // mapCompletePreparationCourses clears it first.
        val allCompleteCourses: ArrayList<Any> = ArrayList()
        return fetchPopularCourses().map {
            mapCompletePreparationCourses(allCompleteCourses, it)
        }
    }

    /**
     * Adds the notice only when the request succeeded, data is present, the global pass is active,
     * and the helper asks to show expiry. The flag is cleared when the request succeeded but data
     * is null, and is otherwise never reset to false.
     */
    private fun addPassNotice(
        combinedItems: ArrayList<Any>,
        students: UserPassDetailsData,
        cheapestCoursePassItems: List<Any>
    ) {
        if (students.success) {
            if (students.data != null) {
                if (students.data.hasActiveGlobalPass != null && students.data.hasActiveGlobalPass == true) {
                    val passNotice = PassNoticeHelper.buildPassNotice(students)
                    if (passNotice != null && passNotice.showExpiryNotice) {
                        combinedItems.add(passNotice)
                        hasPassExpiryNotice = true
                    }
                }
            } else {
                hasPassExpiryNotice = false
            }
        }
    }

    /**
     * A null or empty data list becomes a new empty list, so addAllCategories always gets a
     * non-null list to iterate.
     */
    private fun filterCategories(response: CategoriesResponse): ArrayList<CategoryData> =
        if (response.data != null && response.data!!.size > 0) response.data else ArrayList()

    /**
     * Same JSON text as getCategoryCountQuery. It is passed unchanged as the query argument of
     * getCategories.
     */
    private fun getCategoriesQuery() =
        "{\"categoryId\":1,\"categoryName\":1,\"count\":1}"

    private fun fetchCategories() =
        coursesService.getCategories(getCategoriesQuery()).map { filterCategories(it) }

    /**
     * The result always starts with a synthetic entry with id "-1" whose label comes from
     * R.string.title_all_courses. Each network category follows, copied with a null resource id
     * and marked SOURCE_NETWORK. An empty response therefore yields one item.
     */
    private fun addAllCategories(
        itemList: ArrayList<CategoryData>,
        it: ArrayList<CategoryData>
    ): ArrayList<CategoryData> {
        // itemList is created outside the map in getCategories2, so each emission of the same
        // Single appends to it.
        itemList.add(
            CategoryData(
                "-1",
                "",
                0,
                R.string.title_all_courses,
                CategoryData.SOURCE_APP_STRINGS
            )
        )

        for (category in it) {
            itemList.add(
                CategoryData(
                    category.categoryId,
                    category.categoryName,
                    category.count,
                    null,
                    CategoryData.SOURCE_NETWORK
                )
            )
        }
        return itemList
    }

    private fun getEnrolledCount(): Int = enrolledCourseItems.size

    /**
     * Passed unchanged as a query argument by getCoursesByCategory.
     */
    private fun getEnrolledQuery() =
        "{\"enrolled\":{\"class\":{\"numPurchased\":1,\"_id\":1,\"titles\":1,\"postNote\":1,\"cost\":1,\"classProperties\":{\"classType\":{\"type\":1,\"classFrom\":1},\"privateDiscussionUrl\":1,\"showLiveCourseTag\":1},\"isDemoModuleAvail\":1},\"liveVideo\":{\"startTime\":1},\"progress\":{\"count\":1,\"totalCount\":1}},\"unenrolled\":{\"class\":{\"isFree\":1,\"numPurchased\":1,\"_id\":1,\"courseLogo\":1,\"titles\":1,\"classProperties\":{\"classType\":{\"lastEnrollmentDate\":1,\"type\":1},\"showLiveCourseTag\":1},\"isDemoModuleAvail\":1}}}"

    /**
     * The offset is fixed at 0. getEnrolledCourses2 passes a limit of 0 by default.
     */
    private fun fetchEnrolledClasses(limit: Int) =
        coursesService.getEnrolledCourses(0, limit)

    /**
     * Null data gives an empty list and leaves the stored enrolled count untouched. Non-null data
     * with a missing curTime or enrolled list stores a count of 0. Otherwise the stored count
     * includes premium courses, while the returned list holds only courses whose isPremium is null
     * or false. The title row is inserted at index 0 only when at least one such course remains.
     */
    private fun mapEnrolledClasses(it: AllClassesData): ArrayList<Any> {
        var combinedItems: ArrayList<EnrolledClassData>? = null
        var enrolledCount = 0
        if (it.data != null) {
            val curTime = it.curTime
            val enrolledClasses = it.data?.enrolledClasses
            if (curTime != null && enrolledClasses != null) {
                enrolledCount = enrolledClasses.size
                combinedItems = updateLiveClassStatus(enrolledClasses, curTime)
            }
            MySharedPreferences.setTotalEnrolledClasses(enrolledCount)

            val combinedItemsCopy: ArrayList<Any> = arrayListOf()

            if (combinedItems != null && combinedItems.size > 0) {
                // This iterates the same objects that updateLiveClassStatus just mutated in place,
                // so the kept courses carry their progress and live status.
                it.data?.enrolledClasses?.forEach { course ->
                    if ((course.classes.isPremium == null || course.classes.isPremium == false))
                        combinedItemsCopy.add(course)
                }
                if (combinedItemsCopy.isNotEmpty()) {
                    val titleItem = EnrolledCoursesTitleItem()
                    titleItem.titleInt = R.string.my_courses
                    combinedItemsCopy.add(0, titleItem)
                }
            }

            return combinedItemsCopy
        }
        return ArrayList()
    }

    /**
     * Mutates each course in place and returns the same list. Progress is count / totalCount × 100
     * rounded: 3 of 8 gives 37.5, which rounds to 38. A totalCount of 0 gives NaN or infinity in
     * float math, and Math.round turns those into 0 or Int.MAX_VALUE.
     */
    private fun updateLiveClassStatus(
        enrolledClasses: ArrayList<EnrolledClassData>,
        curTime: String
    ): ArrayList<EnrolledClassData> {
        enrolledClasses.forEach { course ->
            val percentage = course.progress.count.toFloat()
            val totalCount = course.progress.totalCount.toFloat()
            val calculation = (percentage / totalCount) * 100
            course.progressPercentage = Math.round(calculation)
            val liveClassStartTime = course.liveVideo.startTime
            val liveClassStatus = LiveClassStatusHelper.getLiveClassStatus(
                resources,
                curTime,
                liveClassStartTime,
                course.liveVideo.duration
            )
            // Only the "live_in_x_time" branch clears nextLiveClassStatus. The other branches
            // leave the fields they do not set as they were.
            when (liveClassStatus) {
                "live_class_expired" -> {
                    course.nextLiveClassStatus = "live_class_expired"
                }
                "live_now" -> {
                    course.nextLiveClassStatusInt = R.string.live_class_in_progress
                }
                "live_in_x_time" -> {
                    course.nextLiveClassStatus = ""
                    course.nextLiveClassTimeLeft =
                        LiveClassStatusHelper.getTimeLeft(course.liveVideo.startTime, curTime)
                }
                else -> {
                    course.nextLiveClassStatusValue = liveClassStatus
                    course.nextLiveClassStatusInt = R.string.next_live_class
                }
            }
        }
        return enrolledClasses
    }

    fun getEnrolledCourses2(limit: Int = 0): Single<ArrayList<Any>> =
        fetchEnrolledClasses(limit).map { mapEnrolledClasses(it) }

    /**
     * Pure pass-through to assembleItems.
     */
    private fun combineItems(
        student: UserPassDetailsData,
        cheapestCoursePassItems: List<Any>,
        enrolledCoursesItems: ArrayList<Any>,
        popularCoursesItems: List<Any>,
        subjectTagsItems: ArrayList<Any>,
        categoryCountItems: ArrayList<Any>,
        referralCard: ReferralCardResponse
    ): ArrayList<Any> {
        return assembleItems(
            student,
            cheapestCoursePassItems,
            enrolledCoursesItems,
            popularCoursesItems,
            subjectTagsItems,
            categoryCountItems,
            referralCard
        )
    }

    /**
     * Combines all sections of the courses tab into one list
     */
    fun getCoursesTabData(): Single<ArrayList<Any>> {
        // Each source subscribes on the io scheduler, so the seven requests run concurrently. zip
        // emits only after all succeed, and fails as soon as any one fails. The list emitted holds
        // only the pass notice and the enrolled section; the other results are cached for the
        // rebuild methods.
        return Single.zip(
            fetchStudentDetails().subscribeOn(Schedulers.io()),
            loadTopBanners()?.subscribeOn(Schedulers.io()),
            getEnrolledCourses2().subscribeOn(Schedulers.io()),
            loadCompletePreparationCourses().subscribeOn(Schedulers.io()),
            loadSubjectTagItems().subscribeOn(Schedulers.io()),
            loadCategoryCountItems().subscribeOn(Schedulers.io()),
            fetchReferralCard().subscribeOn(Schedulers.io())
        ) { student, cheapestCoursePassItems, enrolledCoursesItems, popularCoursesItems, subjectTagsItems,
            categoryCountItems, referralCard ->
            combineItems(
                student,
                cheapestCoursePassItems,
                enrolledCoursesItems,
                popularCoursesItems,
                subjectTagsItems,
                categoryCountItems,
                referralCard
            )
        }
    }

    private fun fetchReferralCard(): Single<ReferralCardResponse> {
        return courseRepository.getReferralCard("", "", "course")
    }

    private fun fetchStudentDetails(): Single<UserPassDetailsData> {
        // A new DashboardRepository is created on every call.
        return DashboardRepository().fetchUserPassDetails()
    }

    private fun fetchSubjectTags(): Single<GetSubjectTagsResponse>{
        return coursesService.getSubjectTags()
    }

    /**
     * Null data yields an empty list. buildSubjectTagItems still runs when data is present and
     * empty, and then produces a title row with an empty tag list.
     */
    private fun mapSubjectTags(it: GetSubjectTagsResponse) : ArrayList<Any>{
        val itemsList = arrayListOf<Any>()
        it.data?.let { subjectTags -> itemsList.addAll(buildSubjectTagItems(subjectTags, it.curTime)) }

        return itemsList
    }

    private fun loadSubjectTagItems(): Single<ArrayList<Any>> {
        return fetchSubjectTags().map {
            mapSubjectTags(it)
        }
    }

    /**
     * The response is not read; a new empty list is returned.
     */
    private fun toCategoryCountItems(it: CategoryCountResponse) : ArrayList<Any> {
        val itemsList = arrayListOf<Any>()

        return itemsList
    }

    private fun loadCategoryCountItems(): Single<ArrayList<Any>> {
        return fetchCategoryCount().map {  toCategoryCountItems(it) }
    }

    /**
     * A new CategoryRepository is created per call with this repository's resources.
     */
    private fun loadTopBanners(): Single<List<Any>>? {
        return CategoryRepository(resources).getBanners()
    }

    fun getCategories2(): Single<ArrayList<CategoryData>> {
        val itemList = arrayListOf<CategoryData>()
        return fetchCategories().map { addAllCategories(itemList, it) }
    }

    private fun getCategoryCountQuery() = "{\"categoryId\":1,\"categoryName\":1,\"count\":1}"

    private fun fetchCategoryCount() =
        coursesService.getCategoryCount(getCategoryCountQuery())

    /**
     * The added one matches the extra row getItemCount counts alongside this section.
     */
    private fun getCompleteCoursesCount(): Int {
        return (if (isCompleteCoursesMode) completeCourseItems.size else popularCourseItems.size) + 1
    }

    /**
     * Tags with a count of 0 are dropped first. The first remaining tag is remembered as the first
     * subject, or an empty id when none remain.
     */
    private fun buildSubjectTagItems(subjectTags: List<SubjectTag>, curTime: String) : ArrayList<Any>{
        val combinedItems = arrayListOf<Any>()
        val subjectTagsMutableList = subjectTags.toMutableList()
        val slicedTagsList = arrayListOf<SubjectTag>()

        // remove the tag(s) with count 0
        subjectTagsMutableList.removeAll { subjectTag -> subjectTag.count == 0 }

        firstSubjectTagId = subjectTagsMutableList.firstOrNull()?.subjectId ?: ""

        val subjectTagsTitle = PopularCoursesTitleItem().apply {
            titleInt = R.string.subject_mastery_courses
        }

        subjectMasteryItems.clear()
        subjectMasteryItems.add(subjectTagsTitle)
        subjectMasteryItems.add(SubjectTagsList(subjectTagsMutableList as ArrayList<SubjectTag>))

        var i = 0
        for (subjectTag in subjectTagsMutableList) {
            if(i < 6){
                slicedTagsList.add(subjectTag)
                i++
            }
        }

        combinedItems.add(subjectTagsTitle)
        combinedItems.add(SubjectTagsList(slicedTagsList))

        if(subjectTagsMutableList.size > 6){
            val viewMoreCount = subjectTagsMutableList.size - 5
            combinedItems.add(ViewMoreItemViewType(0, "", "subjectTags", true, viewMoreCount))
        }

        // subjectTagItems is reassigned only outside subject mode, so once subject mode is on it
        // keeps the last preview.
        if (isSubjectMode) {
            return subjectMasteryItems
        } else {
            subjectTagItems = combinedItems
            return combinedItems
        }
    }

    /**
     * Caches every zip result into fields before building. The returned list is the optional pass
     * notice followed by the enrolled section.
     */
    private fun assembleItems(
        student: UserPassDetailsData,
        cheapestCoursePassItems: List<Any>,
        enrolledCoursesItems: ArrayList<Any>,
        popularCoursesItems: List<Any>,
        subjectTagsItems: ArrayList<Any>,
        categoryCountItems: ArrayList<Any>,
        referralCard: ReferralCardResponse
    ): ArrayList<Any> {
        val combinedItems = arrayListOf<Any>()

        this.enrolledCourseItems = enrolledCoursesItems
        // clear empties the list previously held, just before the field is pointed at the new one.
        this.subjectTagsItems.clear()
        this.subjectTagsItems = subjectTagsItems
        this.categoryCountItems = categoryCountItems

        this.studentsResponse = student
        this.referralCard = referralCard

        // Must run after studentsResponse is set, since it reads the pass expiry from the same
        // response.
        updateIntercomUser(student)

        cheapestPassItems = cheapestCoursePassItems

        addPassNotice(combinedItems, student, cheapestCoursePassItems)

        combinedItems.addAll(enrolledCoursesItems)

        return combinedItems
    }

    /**
     * Runs only when AnalyticsInitializer.isBranchInitialized is true. A null passExpiry is sent
     * as an empty string.
     */
    private fun updateIntercomUser(students: UserPassDetailsData) {
        if (AnalyticsInitializer.isBranchInitialized) {
            val intercomUserAttributes = UserAttributes.Builder()
                .withCustomAttribute("productType", "pass")
                .withCustomAttribute(
                    "productExpiryDate",
                    students.data.passExpiry ?: ""
                )
                .build()
            Intercom.client().updateUser(intercomUserAttributes)
        }
    }

    private fun fetchPopularCourses() =
        coursesService.getPopularCourses()

    /**
     * Always a new empty list, so the addAll calls using it add nothing.
     */
    fun getEmptyItems(): ArrayList<Any> {
        return arrayListOf<Any>()
    }

    /**
     * Enrolled rows + 1 + (complete or popular rows + 1) + 1, minus one without a notice. With 4
     * enrolled and 5 popular rows this is 4 + 1 + 6 + 1 = 12, or 11 without a notice.
     */
    fun getItemCount(): Int {
        val count = getEnrolledCount() +
                1 +
                getCompleteCoursesCount() +
                1

        return if (!hasPassExpiryNotice) count - 1 else count
    }

    /**
     * Switches complete mode on for good, then rebuilds in section order: notice, enrolled, full
     * complete section, subject section, subject courses, category counts. It makes no network
     * call.
     */
    fun getCompleteCourseItems(): ArrayList<Any> {
        isCompleteCoursesMode = true
        val combinedItems = arrayListOf<Any>()
        combinedItems.clear()

        addPassNotice(combinedItems, studentsResponse, cheapestPassItems)
        combinedItems.addAll(enrolledCourseItems)

        combinedItems.addAll(completeCourseItems)

        if(isSubjectMode) combinedItems.addAll(subjectMasteryItems) else combinedItems.addAll(subjectTagsItems)

        if(isEnrolledMode) combinedItems.addAll(classList) else combinedItems.addAll(subjectCourseItems)

        combinedItems.addAll(categoryCountItems)

        return combinedItems
    }

    /**
     * Switches enrolled mode on for good and always uses classList, the full subject course list,
     * for the subject course section.
     */
    fun getPassedCourseItems(): ArrayList<Any> {
        isEnrolledMode = true
        val combinedItems = arrayListOf<Any>()
        combinedItems.clear()

        addPassNotice(combinedItems, studentsResponse, cheapestPassItems)

        combinedItems.addAll(enrolledCourseItems)

        if (isCompleteCoursesMode) combinedItems.addAll(completeCourseItems) else combinedItems.addAll(popularCourseItems)

        if(isSubjectMode) combinedItems.addAll(subjectMasteryItems) else combinedItems.addAll(subjectTagsItems)

        combinedItems.addAll(classList)

        combinedItems.addAll(categoryCountItems)

        return combinedItems
    }

    /**
     * Switches subject mode on for good and always uses the full subject tag section.
     */
    fun getSubjectTagItems(): ArrayList<Any> {
        isSubjectMode = true
        val combinedItems = arrayListOf<Any>()
        combinedItems.clear()

        addPassNotice(combinedItems, studentsResponse, cheapestPassItems)
        combinedItems.addAll(enrolledCourseItems)

        if (isCompleteCoursesMode) combinedItems.addAll(completeCourseItems) else combinedItems.addAll(popularCourseItems)

        combinedItems.addAll(subjectMasteryItems)

        if(isEnrolledMode) combinedItems.addAll(classList) else combinedItems.addAll(subjectCourseItems)

        combinedItems.addAll(categoryCountItems)

        return combinedItems
    }

    /**
     * async is awaited at once, so the single request runs on ioDispatcher and the list is built
     * on that dispatcher too.
     */
    suspend fun getCoursesBySubjectId(subjectId: String) : List<Any>{
        selectedSubjectId = subjectId
        return withContext(ioDispatcher){
            val coursesList = async { coursesService.getCoursesBySubjectId(subjectId) }

            buildCourseListItems(coursesList.await())
        }
    }

    /**
     * With no first tag id, no request is sent; the list is built without subject courses and
     * isDataLoaded stays false.
     */
    suspend fun getDataUsingFirstSubjectTagId(): List<Any> {
        selectedSubjectId = firstSubjectTagId
        if(firstSubjectTagId.isNullOrEmpty())
        {
            return buildCourseListItems(null)
        }else {
            return withContext(ioDispatcher) {
                val coursesList = async { coursesService.getCoursesBySubjectId(firstSubjectTagId) }

                buildCourseListItems(coursesList.await())
            }
        }
    }

    /**
     * Section order matches the other rebuilds. It differs in taking subject courses from the
     * response just fetched, and in resetting classList to that response's classes whenever they
     * are non-null.
     */
    private fun buildCourseListItems(coursesList: PopularCoursesResponse?): List<Any> {
        val combinedItems = arrayListOf<Any>()
        addPassNotice(combinedItems, studentsResponse, cheapestPassItems)
        combinedItems.addAll(enrolledCourseItems)

        if(isCompleteCoursesMode) combinedItems.addAll(completeCourseItems) else combinedItems.addAll(popularCourseItems)

        if(isSubjectMode) combinedItems.addAll(subjectMasteryItems) else combinedItems.addAll(subjectTagItems)

        if(coursesList != null) {

            if (coursesList.data.classes != null) {
                classList = coursesList.data.classes!!.toMutableList()
                // Three or fewer classes are shown in full in every mode, and subjectCourseItems
                // is left as it was.
                if (coursesList.data.classes!!.size <= 3) {
                    combinedItems.addAll(coursesList.data.classes!!)
                    classList.clear()
                    classList.addAll(coursesList.data.classes!!)
                    isDataLoaded = true
                } else {
                    if (isEnrolledMode) {
                        combinedItems.addAll(coursesList.data.classes!!)
                        classList.clear()
                        classList.addAll(coursesList.data.classes!!)
                        isDataLoaded = true
                    } else {
                        // With five classes, indices 0 to 2 are added to both lists. The view-more
                        // row is added after the third, so each list ends with four entries.
                        isDataLoaded = true
                        var i = 0
                        subjectCourseItems.clear()
                        // show only the first three courses followed by a "view more" item
                        while (true) {
                            combinedItems.add(coursesList.data.classes!![i])
                            subjectCourseItems.add(coursesList.data.classes!![i])
                            if (++i > 2) {
                                subjectCourseItems.add(
                                    ViewMoreItemViewType(0, "", "subjectTagsCourses", false)
                                )
                                combinedItems.add(
                                    ViewMoreItemViewType(0, "", "subjectTagsCourses", false)
                                )
                                break
                            }
                        }
                    }
                }
            }
        }

        combinedItems.addAll(getEmptyItems())

        combinedItems.addAll(categoryCountItems)

        return combinedItems
    }

    /**
     * After the first successful subject load this only rebuilds from the cache. Until then each
     * call fetches the first subject again.
     */
    suspend fun getData(): List<Any> {
        return if(isDataLoaded) buildDashboardItems() else getDataUsingFirstSubjectTagId()
    }

    /**
     * This is the only rebuild that can add the referral card. It requires non-null card data, a
     * paid user per MySharedPreferences and a non-empty card id. The card is inserted between the
     * subject courses and the category counts.
     */
    private fun buildDashboardItems(): List<Any> {
        val combinedItems = arrayListOf<Any>()
        addPassNotice(combinedItems, studentsResponse, cheapestPassItems)
        combinedItems.addAll(enrolledCourseItems)
        if(isCompleteCoursesMode) combinedItems.addAll(completeCourseItems) else combinedItems.addAll(popularCourseItems)
        if(isSubjectMode) combinedItems.addAll(subjectMasteryItems) else combinedItems.addAll(subjectTagItems)
        if(isEnrolledMode) combinedItems.addAll(classList) else combinedItems.addAll(subjectCourseItems)
        if (referralCard?.data != null && MySharedPreferences.isPaidUser() && referralCard?.data?.card?.id != null &&
            !referralCard?.data?.card?.id.equals("")
        ) referralCard?.let { combinedItems.add(it) }
        combinedItems.addAll(getEmptyItems())
        combinedItems.addAll(categoryCountItems)
        return combinedItems
    }

    /**
     * Does not read or change any cached section; the request fields and the enrolled projection
     * go straight to the service.
     */
    fun getCoursesByCategory(courseCategoryRequest: CourseCategoryRequest): Single<ArrayList<Any>> {
        return coursesService.getCoursesCategory(
            courseCategoryRequest.categoryId,
            courseCategoryRequest.segregateUnpurchased,
            courseCategoryRequest.addClassProgress,
            courseCategoryRequest.addLiveVideo,
            getEnrolledQuery(),
            courseCategoryRequest.classType
        ).map { buildCategoryCourses(it, courseCategoryRequest.categoryName) }
    }

    /**
     * Every unenrolled item gets its days-left value set in place. Enrolled courses get live
     * status and progress, and are preceded by a "My courses" title. The category name title is
     * added only when the enrolled section is already present, so a category with only unenrolled
     * courses has no title row.
     */
    private fun buildCategoryCourses(
        it: CoursesCategoryResponse,
        categoryName: String
    ): ArrayList<Any> {
        val combinedItems = arrayListOf<Any>()
        if (it.data.unenrolled != null && it.data.unenrolled!!.size > 0) {
            for (item in it.data.unenrolled!!) {
                val jodaDate = DateUtils2.daysBetween(
                    Common.parseServerTime(item.course.classProperties.classType.lastEnrollmentDate),
                    Common.parseServerTime(it.curTime)
                )

                item.course.classProperties.classType.daysLeftInt = R.string.pass_days_left
                item.course.classProperties.classType.daysLeftValue = jodaDate
            }
        }
        if (it.data.enrolled != null && it.data.enrolled!!.size > 0) {
            val coursesList: ArrayList<EnrolledClassData> =
                updateLiveClassStatus(it.data.enrolled!!, it.curTime)
            val enrolledCourseTitle = TitleItem()
            enrolledCourseTitle.titleInt = R.string.my_courses
            combinedItems.add(enrolledCourseTitle)
            combinedItems.addAll(coursesList)
        }
        if (!it.data.unenrolled.isNullOrEmpty()) {
            if (combinedItems.isNotEmpty()) {
                val categoryNameItem = TitleItem()
                categoryNameItem.title = categoryName
                combinedItems.add(categoryNameItem)
            }

            combinedItems.addAll(it.data.unenrolled!!)
        }

        return combinedItems
    }
}
