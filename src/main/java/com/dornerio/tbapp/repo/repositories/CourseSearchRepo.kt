/*
 * Runs a search inside one course and turns the hits into tabbed module lists for display.
 * getSearchResult fetches course access, class progress and the search hits at the same time, and
 * attaches lesson details to lessons that are already available. buildSearchTabs then maps each
 * hit through the helper converters into a module, putting it both in an "all results" list and in
 * a per-type list held in a field. toTabList pairs each distinct tab name with its view. The tab
 * names and per-type lists are instance state, emptied by clearLists only when a search returns a
 * non-null hit list, so they keep the previous results until then.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.CourseApi4
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.search.CourseSearchData
import com.dornerio.tbapp.models.course.search.CourseSearchRequest
import com.dornerio.tbapp.models.ixbeVex.modulesList.ResourceObjects
import com.dornerio.tbapp.models.purchasedCourse.ClassSummary
import com.dornerio.tbapp.models.purchasedCourse.Courses
import com.dornerio.tbapp.models.purchasedCourse.DashboardBlockModule
import com.dornerio.tbapp.models.stateHandling.course.response.CoursesItem
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Date

class CourseSearchRepo(private val resources: Resources) : ModuleDownloadRepository(resources) {

    /**
     * Each search goes through this endpoint; fetchCourseSearchResult turns any exception from it
     * into a null response.
     */
    private val searchService: CourseApi4 = retrofit.create(CourseApi4::class.java)
    private val courseAccessRepo = CourseRepository(resources)
    private val lessonRepo = LessonsExploreRepo(resources)
    private val searchTracker = SearchAnalyticsRepo()
    /**
     * Collects "all results" plus one entry per hit type, duplicates included; buildSearchTabs
     * removes duplicates before the names become tabs.
     */
    private val searchTabNames = ArrayList<String>()
    /**
     * Copied from the access response's isSkillCourse on every buildSearchTabs call, so it
     * reflects the most recent search.
     */
    var skillCourse = false
        private set
    /**
     * Projection sent with each lesson-details request; the JSON asks for the entity, isExternal,
     * basicClassInfo, nextActivity and sectionInfo fields.
     */
    private val entityDetailsProjection = "{" +
            "\"entity\":1," +
            "\"isExternal\":1," +
            "\"basicClassInfo\":1," +
            "\"nextActivity\":1," +
            "\"sectionInfo\":1" +
            "}"

    /**
     * One reusable view per tab type; toTabList gives each one its matching item list before
     * handing it out.
     */
    val quizView = ModuleListViewType()
    val notesView = ModuleListViewType()
    val testView = ModuleListViewType()
    val liveClassView = ModuleListViewType()
    val doubtView = ModuleListViewType()
    val videoView = ModuleListViewType()
    val practiceView = ModuleListViewType()
    val lessonView = ModuleListViewType()
    val multilangView = ModuleListViewType()

    /**
     * Per-type result lists that buildSearchTabs fills and toTabList attaches to the views above;
     * they are reused across searches, not reallocated.
     */
    val quizItems = ArrayList<Any>()
    val notesItems = ArrayList<Any>()
    val testItems = ArrayList<Any>()
    val liveClassItems = ArrayList<Any>()
    val doubtItems = ArrayList<Any>()
    val videoItems = ArrayList<Any>()
    val practiceItems = ArrayList<Any>()
    val lessonItems = ArrayList<Any>()
    val multilangItems = ArrayList<Any>()

    suspend fun getSearchResult(
        request: CourseSearchRequest
    ): List<Pair<String, ModuleListViewType>> = withContext(ioDispatcher) {
        // The three requests run at the same time on the IO dispatcher; blockingGet holds each
        // one's worker thread until its result arrives.
        val accessDef = async { courseAccessRepo.getCourseAccess(request.courseId).blockingGet() }
        val progressDef = async { classProgressRepo.getClassProgress(request.courseId).blockingGet() }
        val searchDef = async {
            // A failed search gives a null response here, and buildSearchTabs then produces no
            // tabs.
            val searchRes = fetchCourseSearchResult(request) ?: return@async null
            searchRes.data?.hits?.forEach {
                val availableFrom = DateUtils3.parseDate(it.availableFrom)
                val serverTime = DateUtils3.parseDate(searchRes.curTime)
                // A hit counts as available only when both dates parse and availableFrom is
                // strictly before the server's curTime; a missing or unparseable date skips the
                // lookup.
                val inProgressLessons = availableFrom != null && serverTime != null && availableFrom.before(serverTime)
                if (inProgressLessons && it.type == "Lesson") {
                    // lessons already available get their details attached
                    it.lessonResponse = lessonRepo.getLessonDetails(
                        request.courseId,
                        it.id,
                        entityDetailsProjection,
                        null,
                        false,
                        shouldCheckForEmptyResources = false,
                        isMasterclassMultiple = false
                    )
                }
            }
            searchRes
        }
        // The awaits only collect results, since all three jobs are already running; an exception
        // from the access or progress job is rethrown here.
        val accessRes = accessDef.await()
        val searchRes = searchDef.await()
        val progressRes = progressDef.await()
        buildSearchTabs(accessRes, searchRes, progressRes.data.classes, request)
    }

    private fun buildSearchTabs(
        accessRes: CourseAccessResponse,
        searchRes: BaseResponse<CourseSearchData>?,
        classData: ClassSummary,
        request: CourseSearchRequest
    ): List<Pair<String, ModuleListViewType>> {
        skillCourse = accessRes.data.isSkillCourse
        // sectionName and availFrom are not declared in this class; availFrom is also overwritten
        // for every hit below.
        val sectionName = sectionName
        val availableFrom = availFrom
        val searchId = searchRes?.data?.searchId ?: ""
        val allItems = ArrayList<Any>()
        val masterModel = ModuleListViewType()
        val metaData = ModuleListViewType.MetaData()
        val hits = searchRes?.data?.hits
        if (hits != null) {
            // Lists are cleared only when hits is non-null, so a failed search leaves the old
            // per-type lists untouched while still returning no tabs.
            clearLists()
            if (hits.isNotEmpty()) {
                val entityList = changeEntityModel(hits)
                // The "all results" title goes first, so it stays the first tab after distinct(),
                // which keeps first occurrences in order.
                searchTabNames.add(resources.getString(R.string.all_results_search_tab_title))
                hits.forEachIndexed { itemPositionIndex, it ->
                    availFrom = it.availableFrom ?: ""
                    // Name falls back to entityName, then to an empty string; changeEntityModel
                    // uses the same fallback.
                    val itemName = if (!it.name.isNullOrEmpty()) {
                        it.name
                    } else if (!it.entityName.isNullOrEmpty()) {
                        it.entityName
                    } else {
                        ""
                    }
                    val resourceUrlList = changeResourceUrlModel(it)
                    val searchItem = DashboardBlockModule(
                        searchRes.curTime,
                        it.id,
                        it.availableFrom,
                        itemName,
                        it.startTime,
                        it.type,
                        it.isDemoClass,
                        resourceUrlList,
                        it.availableForDownload,
                        it.oldStartTime,
                        it.endTime
                    )
                    // Hit types are added in hit order, so types Video, Quiz, Video give the tabs
                    // [all results, Video, Quiz]. A null type adds an empty name, which toTabList
                    // ignores.
                    searchTabNames.add(it.type ?: "")
                    searchItem.curTime = searchRes.curTime

                    val progressItem = searchItem.id?.let { id -> getProgressModule(id, classData) }
                    // last entity with the same id, or the first one when none matches
                    var matchingEntityId = 0
                    for (index in 0 until entityList.size) {
                        if (entityList[index]._id == searchItem.id) {
                            matchingEntityId = index
                        }
                    }
                    val entityObj = entityList[matchingEntityId]
                    val itemObj = getModule(
                        accessRes,
                        classData.classId.orEmpty(),
                        searchItem,
                        progressItem,
                        entityObj,
                        "",
                        "",
                        sectionName,
                        false,
                        false,
                        DailyScheduleDate(Date(), false),
                        it.lessonResponse
                    )

                    // A null module is left out of every list, but its hit's type has already been
                    // added to the tab names.
                    itemObj?.let { itemObject ->
                        if (itemObject is ModuleItemViewType) {
                            itemObject.purchasedCourseModuleBundle?.moduleType = it.type
                            itemObject.purchasedCourseModuleBundle?.searchId = searchId
                            // The position is the hit's index in the full hit list, so it counts
                            // hits that produced no module.
                            itemObject.purchasedCourseModuleBundle?.itemPosition = itemPositionIndex
                        }

                        allItems.add(itemObject)
                        // A type not listed here still appears under all results; toTabList has no
                        // branch for it either, so it gets no tab of its own.
                        when (it.type) {
                            "Live Class" -> liveClassItems.add(itemObject)
                            "Notes" -> notesItems.add(itemObject)
                            "Doubt Class" -> doubtItems.add(itemObject)
                            "Video" -> videoItems.add(itemObject)
                            "Quiz" -> quizItems.add(itemObject)
                            "Test" -> testItems.add(itemObject)
                            "Practice" -> practiceItems.add(itemObject)
                            "Lesson" -> lessonItems.add(itemObject)
                            "Multilang Video" -> multilangItems.add(itemObject)
                        }
                    }
                }
                metaData.name = sectionName
                metaData.availableFrom = DateUtils2.getFormattedDate(availFrom) ?: ""
                masterModel.metaData = metaData
                masterModel.moduleList = allItems
                // Whether the section can be opened comes from the course access response, not
                // from the search.
                masterModel.metaData.sectionAvailable = accessRes.data.access
                masterModel.searchTabs.addAll(searchTabNames.distinct() as ArrayList<String>)
            }
        }
        // The search term is set on the response before the analytics call. This runs even when
        // hits were null, but is skipped when the response itself is null.
        searchRes?.data?.term = request.term
        searchTracker.postCourseSearch(searchRes)
        return toTabList(masterModel)
    }

    /**
     * Builds the tab pairs in the order of masterModel.searchTabs, which buildSearchTabs fills
     * only when there is at least one hit; otherwise the result is empty. The all-results tab is
     * matched against the localized title string, not a fixed literal.
     */
    private fun toTabList(masterModel: ModuleListViewType): List<Pair<String, ModuleListViewType>> {
        val tabList = ArrayList<Pair<String, ModuleListViewType>>()
        masterModel.searchTabs.forEach { tab ->
            when (tab) {
                resources.getString(R.string.all_results_search_tab_title) -> {
                    tabList.add(Pair(tab, masterModel))
                }
                "Quiz" -> {
                    quizView.moduleList = quizItems
                    tabList.add(Pair(tab, quizView))
                }
                "Notes" -> {
                    notesView.moduleList = notesItems
                    tabList.add(Pair(tab, notesView))
                }
                "Test" -> {
                    testView.moduleList = testItems
                    tabList.add(Pair(tab, testView))
                }
                "Live Class" -> {
                    liveClassView.moduleList = liveClassItems
                    tabList.add(Pair(tab, liveClassView))
                }
                "Doubt Class" -> {
                    doubtView.moduleList = doubtItems
                    tabList.add(Pair(tab, doubtView))
                }
                "Video" -> {
                    videoView.moduleList = videoItems
                    tabList.add(Pair(tab, videoView))
                }
                "Practice" -> {
                    practiceView.moduleList = practiceItems
                    tabList.add(Pair(tab, practiceView))
                }
                "Lesson" -> {
                    lessonView.moduleList = lessonItems
                    tabList.add(Pair(tab, lessonView))
                }
                "Multilang Video" -> {
                    multilangView.moduleList = multilangItems
                    tabList.add(Pair(tab, multilangView))
                }
            }
        }
        return tabList
    }

    /**
     * Returns null when the hit has no course list; otherwise it returns one Courses entry per
     * item, keeping only id and name.
     */
    private fun changeCourseModel(model: Entity): ArrayList<Courses>? {

        val courseList = ArrayList<Courses>()

        val modules: List<CoursesItem> = model.courses
            ?: return null
        for (item in modules) {
            val course = Courses(
                item.id,
                item.name
            )
            courseList.add(course)
        }
        return courseList
    }

    /**
     * Produces exactly one entity per hit, in the same order, which the id lookup in
     * buildSearchTabs relies on.
     */
    private fun changeEntityModel(hitsList: List<Entity>): List<com.dornerio.tbapp.models.purchasedCourse.Entity> {
        val entityList = ArrayList<com.dornerio.tbapp.models.purchasedCourse.Entity>()
        hitsList.forEach {
            val itemName = if (!it.name.isNullOrEmpty()) {
                it.name
            } else if (!it.entityName.isNullOrEmpty()) {
                it.entityName
            } else {
                ""
            }

            val entity = com.dornerio.tbapp.models.purchasedCourse.Entity(
                it.id,
                it.stage,
                it.qCount,
                it.qsAdded,
                it.duration,
                it.maxM,
                changeCourseModel(it),
                itemName,
                it.hostingMedium,
                it.downloadUrl,
                it.m3u8,
                it.hasChatReplay!!,
                it.liveStreamingVideo,
                it.chatRoomId,
                it.modulesList,
                null,
                it.isLive,
                it.endTime,
                it.chatRoomId,
                null,
                it.isPrelaunch ?: false,
                null,
                null,
                null,
                null,
                it.isLiveCurrently ?: false,
                it.isStreamBroken ?: false
            )
            entityList.add(entity)
        }

        return entityList
    }

    /**
     * Keeps the grouping of resourceUrls: each inner list becomes one group of ResourceObjects. A
     * null or empty outer list, or any null group, makes the whole result null.
     */
    private fun changeResourceUrlModel(model: Entity): ArrayList<ArrayList<ResourceObjects>>? {

        val list = ArrayList<ArrayList<ResourceObjects>>()
        val multiLangArr = ArrayList<ResourceObjects>()
        val resourceList: List<List<ResourceUrl>?>? = model.resourceUrls
        if (resourceList.isNullOrEmpty()) return null
        for (resourceItem in resourceList) {
            if (resourceItem == null) {
                return null
            }
            for (objects in resourceItem) {
                // An entry missing language, url or name is skipped. So [[{en, u, n}, {no
                // language}], []] gives [[en entry], []], and an empty group stays empty.
                val language = objects.language ?: continue
                val url = objects.url
                val name = objects.name
                if (url == null || name == null) {
                    continue
                }
                val resourceObject = ResourceObjects(
                    language,
                    name,
                    url
                )
                multiLangArr.add(resourceObject)
            }

            // The scratch list is copied before it is cleared, so groups added earlier do not lose
            // their entries.
            list.add(ArrayList(multiLangArr))
            multiLangArr.clear()
        }

        return list
    }

    /**
     * Passes the request's course id, term, projection and language straight to the API. Any
     * exception becomes null, so callers see failures only as a missing response.
     */
    suspend fun fetchCourseSearchResult(
        request: CourseSearchRequest
    ): BaseResponse<CourseSearchData>? {
        return try {
            searchService.getCourseSearchResult(
                request.courseId,
                request.term,
                request.__projection,
                request.language
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resets the tab names and item lists but not the view objects, which keep the list they were
     * last given until toTabList assigns them again.
     */
    fun clearLists() {
        searchTabNames.clear()
        quizItems.clear()
        notesItems.clear()
        testItems.clear()
        liveClassItems.clear()
        doubtItems.clear()
        videoItems.clear()
        practiceItems.clear()
        lessonItems.clear()
        multilangItems.clear()
    }
}
