package com.dornerio.tbapp.repo.repositories

import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.schedule.BasePurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseFilteredScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSchedulePostNoteItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFiltersViewType
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.live.lesson.ClassProgressUtil
import io.reactivex.Single

/**
 * Fetches a course schedule and saves data in cache.
 *
 * Data is saved in two parts
 *
 * First Data is the entire list of sections and modules without any filters. This cache is used to
 * build the filtered results
 *
 * Second Data is the user selected filters and results, keyed by subject id
 */
class PurchasedCourseScheduleRepo : BaseRepository() {
    private val courseService = retrofit.create(
            PurchasedCourseApi::class.java)
    private val sectionDataRepo = ClassProgressRepo()
    private val filteredScheduleService = SubjectFilterRepo()
    private val progressRepo = CourseModuleRepository()

    /**
     * Holds the last built unfiltered schedule. Each call to onPurchasedCourseScheduleResponse
     * overwrites it.
     */
    private var currentViewType = PurchasedCourseScheduleItemViewType()
    private var scheduleItems = ArrayList<PurchasedCourseScheduleItem>()


    /**
     * Cache key is the subject Id of the studyplan and
     * Cache value is data built using results from section filters
     * and module data
     */
    private var viewTypeCache = HashMap<String, PurchasedCourseScheduleItemViewType>()


    private fun withCourseId(response: PurchasedCourseScheduleResponse,
                             courseId: String): PurchasedCourseScheduleResponse {
        val data = response.data
        // Mutates the response in place. bundle.productId later reads this courseId.
        data.courseId = courseId
        return response
    }

    /**
     * fetches the current activity data of the purchased-courses
     * using http request
     */
    suspend fun getNextActivityData(courseId: String): CurrentActivityData {
        return withContext(ioDispatcher) {
            // The async is awaited at once, so this runs as a single sequential request on
            // ioDispatcher.
            val data = async { courseService.getCurrentActivity(courseId) }
            data.await()
        }
    }
    /**
     * Returns a stream that wraps network services to fetch the course schedule from backend.
     */
    fun getPurchasedCourseSchedule(courseId: String): Single<PurchasedCourseScheduleResponse> {
        return courseService.getCourseScheduleObservable(courseId)
                .map { response -> withCourseId(response, courseId) }

    }

    /**
     * Returns a stream that wraps network services to fetch filtered course schedule from backend.
     */
    fun getPurchasedCourseFilteredSchedule(courseId: String,
                                           subjectId: String): Single<PurchasedCourseScheduleItemViewType> {
        val filteredSchedule = filteredScheduleService
                .getPurchasedCourseFilteredSchedule(courseId, subjectId)

        return filteredSchedule.map { response -> buildSubjectSchedule(response, subjectId) }
    }

    private suspend fun onPurchasedCourseScheduleResponse(response: PurchasedCourseScheduleResponse,
                                                  progress: Any,
                                                  type: SubjectFiltersViewType,
                                                  courseId: String,
                                                  subjectId: String?,
                                                  isPurchased : Boolean): PurchasedCourseScheduleItemViewType? {

        val topLevelSectionItems = ArrayList<PurchasedCourseScheduleItem>()
        val viewType = PurchasedCourseScheduleItemViewType()
        val demoSectionMap = HashMap<String, Boolean>()
        if(!isPurchased) {
            // isPurchased decides the type of progress. It must be a CourseDemoResponse here and a
            // PurchasedCourseScheduleProgressResponse below, or the cast throws
            // ClassCastException.
            val demoSectionResponse = progress as CourseDemoResponse
            demoSectionResponse.data.sectionModule?.forEach {
                demoSectionMap[it.sectionId] = it.isDemoClass
            }
        }

        // Filters are shown only when there are more than two subject filters. Otherwise
        // filterList keeps its default.
        if (type.isFilterPresent && type.subjectFilters.size > 2) {
            viewType.filterList = type.subjectFilters
            viewType.isFilterPresent = true
        } else {
            viewType.isFilterPresent = false
        }

        // scheduleItems is shared with getScheduleItems, and each build replaces its contents.
        scheduleItems.clear()
        val sectionList = response.data.product.items
        val sectionItemCounts = response.curTime
        var index = 1
        for (sectionItem in sectionList) {

            val sectionIsAvailable = ClassProgressUtil.isAvailable(sectionItemCounts,
                sectionItem.metadata.availableFrom)

            val scheduleItem = PurchasedCourseScheduleItem()

            scheduleItem.index = "$index"
            scheduleItem.sectionId = sectionItem.id
            val totalClasses = ClassProgressUtil.countModules(sectionItem)
            scheduleItem.totalItems = totalClasses
            val id = sectionItem.id
            if(isPurchased){
                val classesAttempted = ClassProgressUtil.countCompletedModules((progress as PurchasedCourseScheduleProgressResponse).data.classes, id)
                scheduleItem.attemptedItems = classesAttempted
            }else{
               // Sections missing from the demo response keep the default isDemoAvailable.
               if(demoSectionMap.containsKey(sectionItem.id))
                   demoSectionMap[sectionItem.id]?.let { scheduleItem.isDemoAvailable = it }
            }

            scheduleItem.title = sectionItem.name
            val bundle = PurchasedCourseSectionBundle()
            bundle.productId = response.data.courseId
            bundle.sectionId = sectionItem.id
            // Any class type other than exactly "Live Class" counts as self-paced. The comparison
            // is case-sensitive.
            bundle.isSelfPacedCourse = response.data.product.classProperties.classType.type != "Live Class"
            // Runs after totalItems and, for purchased courses, attemptedItems are set, since the
            // percentage is derived from them.
            bundle.percentComplete = scheduleItem.getPercentage()
            bundle.completeBy = sectionItem.metadata.completeBy
            bundle.sectionOrder = sectionItem.order
            bundle.sectionName = sectionItem.name
            scheduleItem.purchasedCourseSectionBundle = bundle
            topLevelSectionItems.add(scheduleItem)
            scheduleItems.add(scheduleItem)
            index++
        }
        // Only the last section hides its divider. The check keeps an empty section list from
        // indexing -1.
        if (scheduleItems.isNotEmpty()) {
            scheduleItems[scheduleItems.size - 1].setShowDivider(false)
        }
        if ((response.data.product.postNote).length > 0) {
            PurchasedCourseSchedulePostNoteItem().postNote = response.data.product.postNote
        }
        viewType.sectionList = topLevelSectionItems
        // Must be set before the filtered fetch below, because buildSubjectSchedule copies its
        // section list and filters from currentViewType.
        currentViewType = viewType

        // showing unfiltered data now
        // don't save in cache
        if (subjectId == null) {
            return viewType
        }

        return withContext(ioDispatcher) {
            // If the filtered result is null, the !! throws NullPointerException.
            getPurchasedCourseFilteredSchedule(courseId, subjectId)?.blockingGet()
        }!!
    }

    /**
     * Returns the updated subject filters for the given subject id.
     */
    fun getUpdatedFilters(subjectId: String): ArrayList<SubjectFilterItemViewType> {
        return filteredScheduleService.copyItemsWithSelection(subjectId)
    }


    private fun buildSubjectSchedule(response: PurchasedCourseFilteredScheduleResponse,
                                     subjectId: String): PurchasedCourseScheduleItemViewType {

        val viewType = PurchasedCourseScheduleItemViewType()

        // No data to buildSubjectSchedule, have stale filters from previous selection
        if (response.data == null) {
            // A null result is still cached, as an empty view type, so the sections of an earlier
            // selection are not shown under this subject.
            viewTypeCache[subjectId] = viewType
            return viewType
        }

        // copying filters and section details from base study plan cache
        viewType.sectionList = currentViewType.sectionList.toMutableList()
        viewType.filterList = currentViewType.filterList
        viewType.isFilterPresent = currentViewType.isFilterPresent

        val studyPlanItems = viewType.sectionList.toMutableList()

        var index = 1
        val filteredList = ArrayList<Any>()

        // Output follows study-plan order, not response order. With sections A, B, C and a
        // response of [C, A], A gets index 1 and C gets index 2. A section id listed twice in the
        // response is added twice.
        for (item in studyPlanItems) {
            if (item is BasePurchasedCourseScheduleItem) {
                for (section in response.data!!) {
                    if (item.getSectionId() == section.id) {
                        item.setIndex(index++.toString())
                        filteredList.add(item)
                    }
                }
            } else {
                // Items that are not sections are kept whatever the filter.
                filteredList.add(item)
            }
        }

        viewType.sectionList = filteredList

        viewTypeCache[subjectId] = viewType
        return viewType
    }

    /**
     * Fetches the course schedule, the progress and the subject filters in parallel
     * and builds the study plan from them
     */
    suspend fun getPurchasedCourseStudyPlan(courseId: String,
                                            subjectId: String,
                                            isPurchased: Boolean, isCache: Boolean = true,
                                            isForce: Boolean = false):
            PurchasedCourseScheduleItemViewType? {
        val itemViewType = withContext(ioDispatcher) {
            // The schedule and progress requests run concurrently and are awaited together in
            // onPurchasedCourseScheduleResponse.
            val courseSectionRes = async {
                getPurchasedCourseSchedule(courseId).blockingGet()
            }
            val classProgressRes = async {
                if(isPurchased) {
                    sectionDataRepo.getClassProgress(courseId).blockingGet()
                }else{
                    progressRepo.getCourseDemo(courseId, getDemoSectionJsonText())
                }

            }
            // withContext does not return until its child async finishes, so this call suspends
            // until the filters arrive. The schedule and progress requests are started first so
            // that they overlap with it.
            val subject = getSubject(courseId, subjectId, isCache, isForce)
            onPurchasedCourseScheduleResponse(courseSectionRes.await(),classProgressRes.await(), subject.await(), courseId, subjectId, isPurchased)
        }

        return itemViewType;
    }

    private fun getDemoSectionJsonText(): String {
        return "{\"sectionModule\": {\"sectionId\": 1, \"isDemoClass\": 1}}"
    }
    /**
     * Returns filter metadata
     * This metadata contains list of filters to be shown to the user
     */
    suspend fun getSubject(courseId: String,
                           subjectId: String,
                           isCache: Boolean,
                           isForce: Boolean): Deferred<SubjectFiltersViewType> {
        return withContext(ioDispatcher) {
            async {
                filteredScheduleService.fetchSubjectFilters(courseId, subjectId, isCache, isForce).blockingGet()
            }
        }
    }

    /**
     * getter method
     */
    fun getScheduleItems(): ArrayList<PurchasedCourseScheduleItem> {
        // Returns the live list, which is cleared and refilled on the next build.
        return scheduleItems
    }

    /**
     * The purchased course's study plan with no subject filter chosen. The course name is not
     * sent.
     */
    suspend fun getPurchasedCourseSchedule(courseId: String?, courseName: String?): PurchasedCourseScheduleItemViewType? =
        getPurchasedCourseStudyPlan(courseId.orEmpty(), "", true)

    /** The course's product data, tagged with its id. The product name is not sent. */
    suspend fun getCourseInfo(productId: String?, productName: String? = null): PurchasedCourseScheduleResponse =
        withContext(ioDispatcher) {
            getPurchasedCourseSchedule(productId.orEmpty()).blockingGet()
        }
}
