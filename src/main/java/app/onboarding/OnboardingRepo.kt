/*
 * Builds the onboarding exam-selection data: each public suspend method makes its calls through
 * OnboardingApi, StudentsRepo or TargetRepository, mostly on ioDispatcher, and hands the raw
 * response to a private prepare or build function. Those functions flatten the response into a
 * List<Any> of mixed view items (titles, search bar, target cards, messages) or into a response
 * holder. The only shared mutable state is stateTitles, which getStateGroupData fills from the
 * state supergroups it loads. State search runs locally through sortByMatch over a list the caller
 * supplies, while target search goes to the service with a fixed field projection. Enrollment
 * changes are sent as a diff of additions and deletions.
 */
package app.onboarding

import android.content.res.Resources
import app.onboarding.requestexam.RequestNewExamItem
import onboardingmodel.SearchSubtitle
import examselection.SearchBarItem
import app.listitems.MessageItem
import examselection.SelectedExamItem
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.models.common.DeleteTargetResponse
import com.dornerio.tbapp.models.common.PostTargetResponse
import com.dornerio.tbapp.models.exam.examSelection.ExamSelectionResponse
import com.dornerio.tbapp.models.exam.examSelection.PostTargetAddDeleteResponse
import com.dornerio.tbapp.models.onboarding.PopularCourses
import com.dornerio.tbapp.models.onboarding.SuperGroupInfo
import com.dornerio.tbapp.models.onboarding.Target
import com.dornerio.tbapp.models.onboarding.models.ExamCategoryHeaderData
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.models.onboarding.models.PopularCourse
import com.dornerio.tbapp.models.onboarding.models.TargetCategoryItem
import com.dornerio.tbapp.models.onboarding.models.TargetGroupItemsViewType
import com.dornerio.tbapp.models.onboarding.models.TargetGroups
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.onboarding.R
import com.dornerio.tbapp.onboarding.versionC.globalsearch.models.SearchResult
import com.dornerio.tbapp.onboarding.versionC.models.OnboardingExamCategoryResponse
import com.dornerio.tbapp.onboarding.versionC.models.StateSupergroup
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.repo.repositories.TargetRepository
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class OnboardingRepo(private val resources: Resources) : BaseRepository() {
    /**
     * Retrofit proxy built from BaseRepository's client; every OnboardingApi call in this class
     * goes through it.
     */
    private val service: OnboardingApi = getRetrofit().create(OnboardingApi::class.java)

    /**
     * Maps a state supergroup id to its title, written only by prepareTargetStatesData. Repeated
     * ids overwrite, entries are never removed, and a null title is stored as the text "null"
     * because toString is called on it.
     */
    var stateTitles = hashMapOf<String, String>()
        private set
    private val studentRepo = StudentsRepo()
    private var targetPostRepo = TargetRepository()

    /**
     * Loads the student's targets with an empty-string argument and turns each into a preselected
     * SelectedExamItem; the async followed directly by await runs the single request inside the IO
     * context.
     */
    suspend fun getEnrolledTargets() = withContext(ioDispatcher) {
        val enrolledTargets = async { studentRepo.getStudentTargetsResponse("") }
        return@withContext prepareEnrolledTargetsResponse(enrolledTargets.await())
    }

    suspend fun getHeaderData(
        id: String,
        categoryType: OnboardingCategoryClickedEvent.Companion.ExamType
    ) = withContext(ioDispatcher) {
        // TYPE_STATE uses the state endpoint and every other ExamType, skill included, uses the
        // supergroup endpoint; either response's data goes to prepareHeaderData.
        val response = when (categoryType) {
            OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_STATE -> {
                async { service.getTargetState(id) }
            }
            else -> {
                async { service.getTargetSupergroup(id) }
            }
        }
        return@withContext prepareHeaderData(response.await().data)
    }

    suspend fun getCategoryExams(clickedEvent: OnboardingCategoryClickedEvent) = withContext(ioDispatcher) {
        // Written inside the async block but read only after await below, so by then it reflects
        // which branch ran.
        var isState = false
        val targetsResponse = async {
            when (clickedEvent.type) {
                OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_STATE -> {
                    isState = true
                    service.getTargetStateTargets(clickedEvent.superGroupID)
                }
                else -> {
                    service.getSupergroupTargets(clickedEvent.superGroupID)
                }
            }
        }
        // Only changes which title strings prepareTargetResponse adds; skill categories still
        // fetch through the supergroup endpoint.
        val isSkill = clickedEvent.type == OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_SKILL
        return@withContext prepareTargetResponse(
            targetsResponse.await(),
            isState,
            isSkill,
            clickedEvent.superGroupName
        )
    }



    suspend fun getTargetsByGroup(
        data: TargetCategoryItem?,
        superGroupId: String,
        superGroupName: String,
        categoryType: OnboardingCategoryClickedEvent.Companion.ExamType?
    ) = withContext(ioDispatcher) {
        // Chip types come from prepareTargetGroupItems: "other_exams" picks the state or
        // supergroup "other" endpoint depending on categoryType, and "named_groups" fetches by the
        // chip id. Any other type, or null data, gives a null response, which prepareTargetItems
        // turns into an empty list.
        val targetsResponse = async {
            when (data?.type) {
                "other_exams" -> if (categoryType == OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_STATE)
                    service.getStateOtherTargets(superGroupId) else
                    service.getSupergroupOtherTargets(superGroupId)
                "named_groups" -> service.getTargetGroupTargets(data.id)
                else -> null
            }
        }
        // A missing chip name becomes an empty category label; superGroupName is stored on each
        // target as its selectedSupergroup.
        return@withContext prepareTargetItems(targetsResponse.await(), data?.name ?: "", superGroupName)
    }

    /**
     * used to get Categories wise exams list
     */
    private suspend fun getCategories(isFromVersionD: Boolean): OnboardingExamCategoryResponse {
        // Passes an empty filterType to the category request, with the same pair of opposite flags
        // used by the other listing calls.
        return getOnboardingCategoryResponse("", isFromVersionD)
    }

    /**
     * used to get all exams list
     */
    suspend fun getAllExamsPageData(isFromVersionD: Boolean) = withContext(ioDispatcher) {
        // Both requests start concurrently and both are awaited before assembly, so a failure in
        // either one fails the whole call.
        val examCategoryResponse = async { getCategories(isFromVersionD) }
        val popularCoursesResponse = async { getPopularCourses("", isFromVersionD, "5") }
        return@withContext prepareAllExamsResponse(
            examCategoryResponse.await(),
            popularCoursesResponse.await(),
            isFromVersionD
        )
    }

    suspend fun getCategoriesCount() = withContext(ioDispatcher) {
        val result = async { service.getTargetCategoriesCount() }.await()
        return@withContext result
    }

    /**
     * used to get popular courses with the service's default flags
     */
    suspend fun getPopularCoursesByFilter(filterType: String): PopularCourses {
        return service.getPopularCourseResponse(filterType)
    }

    /**
     * used to get popular courses
     */
    suspend fun getPopularCourses(filterType: String, isFromVersionD: Boolean, n : String?): PopularCourses {
        // The two flags are always opposites, isFromVersionD and its negation;
        // getOnboardingCategoryResponse and getSearchTargets pass them the same way. Unlike
        // getPopularCoursesByFilter, this overload also forwards n.
        return service.getPopularCourseResponse(filterType, isFromVersionD, !isFromVersionD,n)
    }

    private suspend fun getOnboardingCategoryResponse(filterType: String, isFromVersionD: Boolean): OnboardingExamCategoryResponse {
        return service.getCylaTix(filterType, isFromVersionD, !isFromVersionD)
    }

    suspend fun getSearchTargets(query: String, isFromVersionD: Boolean) = withContext(ioDispatcher) {
        val results = async {
            // Searches the "targets" collection with fixed 0 and 500 arguments and the field
            // projection from searchQueryJson.
            service.searchExams(
                query, "targets", 0, 500, searchQueryJson(), isFromVersionD, !isFromVersionD
            )
        }.await()
        return@withContext buildSearchData(results, query)
    }

    /**
     * Filters locally with no network call. An empty query matches every title by prefix, so all
     * groups come back in their original order.
     */
    suspend fun getSearchedStateItems(query: String, stateGroups : ArrayList<StateSupergroup.SuperGroup>) = withContext(ioDispatcher) {
        val targetStates = ArrayList<Any>()
        val targetList = filterStateGroups(query, stateGroups)
        targetStates.addAll(targetList)
        return@withContext targetStates
    }

    private fun filterStateGroups(
        filterString: String,
        stateGroups: ArrayList<StateSupergroup.SuperGroup>
    ): ArrayList<Any> {
        val filteredList = ArrayList<Any>()

        // sortByMatch returns a new list, already empty of non-matches; copying it into an
        // ArrayList<Any> gives callers the mixed-item type the other list builders return.
        val sortedList = sortByMatch(filterString, stateGroups)
        filteredList.clear()

        if (sortedList.size > 0)
            filteredList.addAll(sortedList)
        return filteredList
    }


    suspend fun getStateGroupData(isFromVersionD: String) = withContext(ioDispatcher) {
        val stateResponse = async { service.getTargetStates() }
        // Loads every state supergroup; prepareTargetStatesData also records their titles in
        // stateTitles as a side effect.
        return@withContext prepareTargetStatesData(stateResponse.await().data)
    }

    suspend fun postTargetsAddDelete(
        selectedItems: ArrayList<String>,
        examToBeDeleted: List<String>
    ): PostTargetAddDeleteResponse {
        // Sends only the difference. Ids in selectedItems but not in examToBeDeleted are posted,
        // ids in examToBeDeleted but not in selectedItems are deleted, and ids in both are left
        // alone. For example, selected [A, B] and toDelete [B, C] post [A] and delete [C].
        // Duplicates are kept.
        val selectedExam: ArrayList<String> = ArrayList()
        val deleteExam: ArrayList<String> = ArrayList()

        for (selected in selectedItems) {
            if (!examToBeDeleted.contains(selected))
                selectedExam.add(selected)
        }

        for (deleted in examToBeDeleted) {
            if (!selectedItems.contains(deleted))
                deleteExam.add(deleted)
        }

        var postResponse: PostTargetResponse? = null
        var deleteResponse: DeleteTargetResponse? = null

        // Each request is skipped when its list is empty, leaving that response null, so an
        // unchanged selection returns two nulls. The calls run one after another in the caller's
        // context, since there is no withContext here.
        if (selectedExam.size != 0) postResponse = targetPostRepo.postTargets(selectedExam)
        if (deleteExam.size != 0) deleteResponse = targetPostRepo.deleteTargets(deleteExam)

        return PostTargetAddDeleteResponse(postResponse, deleteResponse)
    }

    suspend fun postRequestNewExam(examName: String) = withContext(ioDispatcher) {
        val result = async { service.postNewTargetRequest(examName) }.await()
        return@withContext result
    }

    private fun prepareTargetStatesData(data: StateSupergroup?): List<Any> {
        val stateItems = mutableListOf<Any>()
        // Null data or a null supergroup list gives an empty list. Null entries are skipped, and
        // items without an id are still listed but get no stateTitles entry.
        data?.superGroup?.forEach { item ->
            item?.let {
                stateItems.add(it)
                val id = item.id
                if (id != null)
                    stateTitles[id] = item.properties?.title.toString()
            }
        }
        return stateItems
    }

    private fun prepareTargetResponse(
        data: PopularCourses,
        isState: Boolean,
        isSkill: Boolean,
        searchHeader: String?
    ): ExamSelectionResponse {
        val response = ExamSelectionResponse()
        // The raw response is always attached, even when targets are null and the method returns
        // with no items at all.
        response.targetResponse = data

        val targetListData = data.data?.targets ?: return response
        val size = targetListData.size
        // The first six targets at most form one PopularCourse card under the popular title. With
        // 10 targets, 6 go into the card and 4 follow as separate items under the all title. With
        // six or fewer there is no all section, and an empty list still adds the title and an
        // empty card.
        val n = minOf(6, size)
        val popularCourseTargetList = targetListData.subList(0, n)

        if (isSkill) response.items.add(TitleItem(com.dornerio.tbapp.repo.R.string.popular_skills)) else response.items.add(TitleItem(com.dornerio.tbapp.repo.R.string.popular_exam))

        // isState is forwarded as preparePopularCourse's isPrivate flag.
        val targetPrepared = preparePopularCourse(popularCourseTargetList, isState, searchHeader)
        response.items.add(targetPrepared)

        if (size > 6) {
            if(isSkill)
                response.items.add(TitleItem(com.dornerio.tbapp.repo.R.string.all_skills))
            else
                response.items.add(TitleItem(com.dornerio.tbapp.repo.R.string.all_exams))
            val remainingList = targetListData.subList(6, size)
            // subList is a view over the response's own list, so these assignments also change the
            // objects held in response.targetResponse.
            remainingList.forEach { item ->
                item.targetCategory = "All Exams"
                item.selectedSupergroup = searchHeader
            }
            response.items.addAll(remainingList)
        }
        return response
    }

    private fun prepareEnrolledTargetsResponse(enrolledTargets: StudentTargetsResponse): List<Any> {
        val enrolledTargetsList = mutableListOf<Any>()
        // superGroups lists supergroup entries first and then state entries, each rebuilt as a new
        // SuperGroupInfo; a missing title becomes an empty string.
        enrolledTargets.studentTargetsData.targets.let { items ->
            items.forEach { item ->
                val categoryList = ArrayList<SuperGroupInfo>()
                item.superGroupInfo?.forEach {
                    categoryList.add(SuperGroupInfo(it._id, it.isPrimary, it.title))
                }
                item.stateInfo?.forEach {
                    categoryList.add(SuperGroupInfo(it._id, it.isPrimary, it.title))
                }
                enrolledTargetsList.add(SelectedExamItem(item.id).apply {
                    title = item.title ?: ""
                    logo = item.logo
                    superGroups = categoryList
                    isSelected = true
                })
            }
        }
        return enrolledTargetsList
    }

    private fun prepareTargetItems(
        data: PopularCourses?,
        categoryName: String,
        superGroupId: String
    ): List<Any> {
        val bsList = mutableListOf<Target>()
        // Tags every returned target in place with the category label and supergroup value, then
        // copies them; a null response or null targets gives an empty list.
        data?.data?.targets?.let { targets ->
            targets.forEach {
                it.targetCategory = categoryName
                it.selectedSupergroup = superGroupId
            }
            bsList.addAll(targets)
        }
        return bsList
    }

    private fun prepareHeaderData(data: TargetSuperGroup.Data?): ExamCategoryHeaderData {
        // Sums targetCount over the discoverable groups, counting null groups or counts as 0.
        val targetGroups = data?.targetCategory?.discoverableTGs
        var countTm = 0
        targetGroups?.forEach {
            countTm += it?.targetCount ?: 0
        }

        val headerViewList = ArrayList<Any>()
        val examCategoryHeaderData = ExamCategoryHeaderData(headerViewList)

        // Group chips appear only with more than one group and a total above 10. Groups of 4, 4
        // and 3 give 11, so chips show, while one group of 50 does not. Otherwise the header list
        // stays empty and showGroups is left unset, though the supergroup details are still
        // attached.
        if ((targetGroups?.size ?: 0) > 1 && countTm > 10) {
            val targetGroupData = prepareTargetGroupItems(targetGroups)
            headerViewList.add(targetGroupData)
            examCategoryHeaderData.targetGroupData = targetGroupData
            examCategoryHeaderData.showGroups = true
        }
        examCategoryHeaderData.targetSupergroupDetails = data?.targetCategory
        return examCategoryHeaderData
    }

    private fun prepareTargetGroupItems(targetGroups: List<TargetGroups.TargetGroup?>?): TargetGroupItemsViewType {
        val res = mutableListOf<TargetCategoryItem>()
        val bsItems = mutableListOf<TargetCategoryItem>()
        var posToAdd = 0

        // A synthetic "All Exams" chip with id "1" is always first and selected, so res is never
        // empty and res[0] below is safe.
        res.add(posToAdd++, TargetCategoryItem("1", "All Exams", isSelected = true))
        targetGroups?.forEachIndexed { index, targetGroup ->
            if (index < 5) {
                if (targetGroup != null) {
                    val item = TargetCategoryItem(
                        targetGroup?.id ?: "",
                        targetGroup?.title ?: "",
                        if (targetGroup?.title?.lowercase(Locale.getDefault()) == "other")
                            "other_exams" else "named_groups"
                    ).apply {
                        targetCount = targetGroup?.targetCount ?: 0
                    }
                    res.add(posToAdd++, item)
                }
            } else if (targetGroup != null) {
                val item = TargetCategoryItem(
                    targetGroup?.id ?: "",
                    targetGroup?.title ?: "",
                    if (targetGroup?.title?.lowercase(Locale.getDefault()) == "other")
                        "other_exams" else "named_groups"
                ).apply {
                    targetCount = targetGroup?.targetCount ?: 0
                }
                bsItems.add(item)
            }
        }

        // The size check counts null entries too. With 8 groups, res holds All Exams, five chips
        // and View More, and the overflow holds the other 3.
        if ((targetGroups?.size ?: 0) >= 6) res.add(posToAdd, TargetCategoryItem("2", "View More", "more_categories"))
        res[0].first = true

        return TargetGroupItemsViewType(res, bsItems)
    }

    private fun prepareAllExamsResponse(
        examCategory: OnboardingExamCategoryResponse,
        popularCourses: PopularCourses,
        isFromVersionD: Boolean
    ): Any {
        // Items come out in this order: popular title, one card holding every popular target,
        // search title and search bar, then every category supergroup. isFromVersionD picks the
        // skill or exam wording throughout.
        val result = ArrayList<Any>()
        val popularCoursesContainer = ArrayList<com.dornerio.tbapp.models.onboarding.models.Target>()

        /**
         * adding popular course with Default Title
         */
        if (isFromVersionD)
            result.add(TitleItem(R.string.popular_skills))
        else
            result.add(TitleItem(R.string.popular_exam))

        /**
         * popular  courses data preparing
         */
        popularCourses.data?.targets?.forEach { target ->
            val isMultiSelectable = !target.properties.stateTags.isNullOrEmpty()
            val stateTags = target.properties.stateTags ?: ArrayList()
            val singleCategory = com.dornerio.tbapp.models.onboarding.models.Target(
                target.properties.title,
                target.id,
                target.properties.logo,
                isMultiSelectable,
                target.properties.superGroupInfo + stateTags
            )
            // Records the origin screen; preparePopularCourse uses "exam_categories_fragment"
            // instead.
            singleCategory.setFrom("all_exam_fragment")
            singleCategory.setPrivate(isFromVersionD)
            popularCoursesContainer.add(singleCategory)
        }
        result.add(PopularCourse(popularCoursesContainer))

        /**
         * Search section title and search bar
         */
        if(isFromVersionD) {
            result.add(TitleItem(R.string.search_skill_wise_exam, true))
            result.add(SearchBarItem(resources.getString(R.string.search_skills), isFromVersionD))
        } else {
            result.add(TitleItem(R.string.search_categories_wise_exam, true))
            result.add(SearchBarItem(resources.getString(R.string.search_target_exams), isFromVersionD))
        }

        /**
         * adding all supergroup and state group data
         */
        examCategory.data.superGroup.forEach { item ->
            item.setSubTitle()
            item.checkBox = false
            result.add(item)
        }
        return result
    }

    private fun preparePopularCourse(list: List<Target>, isPrivate: Boolean, selectedSupergroup: String?): PopularCourse {
        val singleCategoryContainer = ArrayList<com.dornerio.tbapp.models.onboarding.models.Target>()
        list.forEach { target ->
            val stateTags = target.properties.stateTags ?: ArrayList()
            // Here the caller's isPrivate flag fills the fourth constructor argument, and the
            // selected supergroup is stored on each card.
            val singleCategory = com.dornerio.tbapp.models.onboarding.models.Target(
                target.properties.title,
                target.id,
                target.properties.logo,
                isPrivate,
                target.properties.superGroupInfo + stateTags
            )
            singleCategory.setFrom("exam_categories_fragment")
            singleCategory.setSelectedSuperGroup(selectedSupergroup)
            singleCategoryContainer.add(singleCategory)
        }
        return PopularCourse(singleCategoryContainer)
    }

    fun sortSelectedStateGroups(
        stateSupergroupData: ArrayList<StateSupergroup.SuperGroup>,
        selectedSuperGroupList: List<String>
    ): Any {
        // Stable partition: groups whose id is in selectedSuperGroupList come first, in their
        // original order, and are flagged containsSelectedTarget; the rest follow with the flag
        // cleared. The input objects are mutated. For example, [A, B, C] with selected [C] gives
        // [C, A, B].
        val processedList = ArrayList<StateSupergroup.SuperGroup>()
        val groupWithSelectedList = ArrayList<StateSupergroup.SuperGroup>()
        val groupWithOutSelectedList = ArrayList<StateSupergroup.SuperGroup>()
        stateSupergroupData.forEach {
            when {
                selectedSuperGroupList.contains(it.id) -> {
                    it.containsSelectedTarget = true
                    groupWithSelectedList.add(it)
                }
                else -> {
                    it.containsSelectedTarget = false
                    groupWithOutSelectedList.add(it)
                }
            }
        }
        processedList.addAll(groupWithSelectedList)
        processedList.addAll(groupWithOutSelectedList)
        return processedList
    }

    private fun buildSearchData(results: SearchResult, query: String): MutableList<Any> {
        val resultList = mutableListOf<Any>()
        // The subtitle is always first, which is why a size below 2 below means no targets were
        // returned.
        resultList.add(SearchSubtitle(query))

        val count = results.data?.totalCount?.value
        var pos = 0

        results.data?.results?.targets?.forEach { it ->
            pos++
            if (count != null && pos == count) {
                it.last = true
                resultList.add(it)
            } else {
                resultList.add(it)
            }
        }

        // The list ends with a "No Exam Found" message when nothing matched, otherwise with a
        // "Request New Exam" entry.
        if (resultList.size < 2) resultList.add(MessageItem("No Exam Found"))
        else resultList.add(RequestNewExamItem("Request New Exam"))

        return resultList
    }

    private fun sortByMatch(s: String, stateGroup : ArrayList<StateSupergroup.SuperGroup>): ArrayList<StateSupergroup.SuperGroup> {
        val processedList = ArrayList<StateSupergroup.SuperGroup>()
        val startCharMatched = ArrayList<StateSupergroup.SuperGroup>()
        val partialMatched = ArrayList<StateSupergroup.SuperGroup>()
        val shortFormMatched = ArrayList<StateSupergroup.SuperGroup>()

        // Each group joins only the first tier it matches: title prefix, title substring,
        // smallTitle substring, then initials. Order within a tier is kept, groups matching
        // nothing are dropped, and null titles count as empty strings.
        stateGroup.forEach { item ->
            val name: String = item.properties?.title ?: ""
            val smallName: String = item.properties?.smallTitle ?: ""
            when {
                name.lowercase(Locale.getDefault()).startsWith(s.lowercase(Locale.getDefault())) -> {
                    startCharMatched.add(item)
                }
                name.lowercase(Locale.getDefault()).contains(s.lowercase(Locale.getDefault())) -> {
                    partialMatched.add(item)
                }
                smallName.lowercase(Locale.getDefault()).contains(s.lowercase(Locale.getDefault())) -> {
                    shortFormMatched.add(item)
                }
                else -> {
                    // compare the initials of the title with the initials of the query
                    val namesBasedOnPrefix = name.lowercase()
                        .split(" ").filter { it.isNotEmpty() }.map { it[0] }.joinToString("")
                    // The query splits on spaces and dots and needs at least two parts, so "n.r"
                    // or "n r" matches "North Region" by initials but "nr" does not. Empty parts
                    // still count toward the size, so "n." yields initials "n" and can match a
                    // one-word title starting with n.
                    val inputParts = s.lowercase().split(" ", ".")
                    val inputBasedOnPrefix = inputParts
                        .filter { it.isNotEmpty() }.map { it[0] }.joinToString("")
                    if (inputParts.size > 1 && namesBasedOnPrefix == inputBasedOnPrefix)
                        shortFormMatched.add(item)
                }
            }
        }
        // Tiers are concatenated best first, so prefix matches always lead the result.
        processedList.addAll(startCharMatched)
        processedList.addAll(partialMatched)
        processedList.addAll(shortFormMatched)
        return processedList
    }

    /**
     * Fields requested for search results
     */
    private fun searchQueryJson(): String {
        // Asks only for target ids and properties plus totalCount, the count buildSearchData reads
        // to mark the last result.
        return "{\"results\":{\"targets\":{\"_id\":1,\"properties\":1}},\"totalCount\":1}"
    }
}
