/*
 * Fetches study-tab data from a Retrofit service and turns it into flat lists of UI model objects
 * for a landing screen and a group picker. getLandingPageData loads the super groups first, then
 * runs the section requests in parallel on the IO dispatcher. buildLandingScreen then adds, in
 * order, the search bar, the recent practice card, the recent chapter cards, a paged subject grid
 * and the old-practice link. Most fetch helpers turn any exception into null, so that section is
 * simply left out. getGroupListData sets selectedGroup as a side effect, so it must be collected
 * before anything reads that field.
 */
package app.galvevan.repository

import android.content.res.Resources
import android.util.Log
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.GoToOldPracticeTitleWithSubtitle
import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.SimpleRadio
import com.dornerio.tbapp.models.galveVan.components.subject.GridCardWithBorderData
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData
import com.dornerio.tbapp.models.galveVan.request.LandingScreenRequest
import com.dornerio.tbapp.models.galveVan.request.SelectGroupRequest
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.Group
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import com.dornerio.tbapp.models.galveVan.response.NewlyLaunchedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.galveVan.response.RecentlySavedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.RecommendedLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.ReviseLessonsResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.ClassRepository
import com.dornerio.tbapp.resource_module.R
import api.StudyTabService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * One instance keeps one service proxy, one chapter formatter and the selectedGroup state across
 * calls, so callers that share the instance share that state.
 */
class GalveVanRepository(val resources: Resources) : BaseRepository() {

    /**
     * Built once from the retrofit instance of BaseRepository and reused by every request method
     * below.
     */
    private val service = retrofit.create(StudyTabService::class.java)
    private val chapterMapper = ChapterRepository(resources)

    /**
     * The ClassRepository is not constructed until getRepository is first called. With Kotlin's
     * default lazy mode, that first construction is synchronized, so concurrent callers get the
     * same instance.
     */
    private val repositoryLazy = lazy { ClassRepository() }

    /**
     * Written only by addGroupRadios, which stores the last group in the response flagged
     * isSelected. It is never reset, so a response with no selected group leaves the earlier value
     * in place.
     */
    var selectedGroup: Group? = null

    fun getRepository() = repositoryLazy.value

    /**
     * Not wrapped in try/catch, so a network or parsing failure reaches the collector as an
     * exception rather than as an emitted value.
     */
    suspend fun getGalveVanAvailability() = flow {
        emit(service.getGalveVanAvailability())
    }.flowOn(Dispatchers.IO)

    suspend fun postUserSelectedGroup(selectGroupRequest: SelectGroupRequest) = flow {
        emit(service.postUserSelectedGroup(selectGroupRequest))
    }.flowOn(Dispatchers.IO)

    /**
     * A cold flow: each collection calls getGroups again, builds a fresh list and emits it exactly
     * once. Failures propagate to the collector.
     */
    fun getGroupListData(): Flow<List<Any>> = flow {
        val list: MutableList<Any> = mutableListOf()

        val getGroupsList = service.getGroups(isStudentFilter = false, task = "")
        // Fills the list and also updates selectedGroup before the list is emitted.
        addGroupRadios(getGroupsList, list = list)
        emit(list)
    }.flowOn(Dispatchers.IO)

    /**
     * Any exception yields null, which makes addSubjectGrid add nothing, so the landing screen
     * loses its subject grid instead of failing.
     */
    suspend fun getSubjects(request: LandingScreenRequest) = try {
        service.getSubjects(
            orgId = request.groupId,
            onlyEnrolled = request.isStudentFilter,
            0,
            100
        )
    } catch (e: Exception) {
        null
    }

    suspend fun getContinueChapters(request: LandingScreenRequest) = try {
        service.getContinueChapters(
            subjectId = request.subjectId,
            orgId = request.groupId
        )
    } catch (e: Exception) {
        null
    }

    /**
     * Follows the same null-on-failure rule as the other wrapped fetches.
     */
    suspend fun getRecommendedPractices(request: LandingScreenRequest) = try {
        service.getRecommendedPractices(
            orgId = request.groupId
        )
    } catch (e: Exception) {
        null
    }

    suspend fun getRecommendedLessons(request: LandingScreenRequest) = try {
        service.getRecommendedLessons(
            subjectId = request.subjectId,
            orgId = request.groupId
        )
    } catch (e: Exception) {
        // Failures here are logged before null is returned. The other wrapped fetches return null
        // silently.
        Log.d("SUBJECTS0", "getReviseLessons: " + e.message)
        Log.d("SUBJECTS0", "getReviseLessons: " + e.localizedMessage)
        null
    }

    private suspend fun getRecentlySavedLessons(request: LandingScreenRequest) =
        try {
            service.getRecentlySavedLessons(
                subjectId = request.subjectId,
                orgId = request.groupId
            )
        } catch (e: Exception) {
            null
        }

    private suspend fun getNewlyLaunchedLessons(request: LandingScreenRequest) =
        try {
            service.getNewlyLaunchedLessons(
                subjectId = request.subjectId,
                orgId = request.groupId
            )
        } catch (e: Exception) {
            null
        }

    /**
     * Unlike its sibling fetches, this request passes only the subject id and no org id.
     */
    private suspend fun getReviseLessons(request: LandingScreenRequest) =
        try {
            service.getReviseLessons(
                subjectId = request.subjectId
            )
        } catch (e: Exception) {
            null
        }

    /**
     * Runs on the ioDispatcher from BaseRepository. The super-group lookup below finishes before
     * any async is launched, so its latency adds to the total time.
     */
    suspend fun getLandingPageData(request: LandingScreenRequest) = withContext(ioDispatcher) {
        val studySuperGroups: List<MCSuperGroup> =
            getRepository().getStudySuperGroups(true)

        // Each async below starts immediately as a child of this withContext scope, so all seven
        // requests overlap. The whole call then waits roughly as long as the slowest request.
        val getSubjectsDeffered = async { getSubjects(request) }

        // This request is not wrapped in try/catch. If it throws, the withContext scope fails, its
        // sibling asyncs are cancelled and the exception reaches the caller.
        val getRecentPractice = async {
            service.getRecentChapterPractice(
                practiceType = "",
                groupId = request.groupId
            )
        }

        val getContinuePracticed = async {
            getContinueChapters(request = request)
        }

        val getRecommendedLessons = async {
            getRecommendedLessons(request = request)
        }

        val recentlySavedDeffered = async {
            getRecentlySavedLessons(request = request)
        }

        val newlyLaunchedLessonsDeffered = async {
            getNewlyLaunchedLessons(request = request)
        }

        val reviseLessonsDeffered = async {
            getReviseLessons(request = request)
        }

        // A null recent-practice response makes the let return null, and the trailing !! then
        // throws a NullPointerException. A non-null response, even one whose data is null, still
        // produces a list. The remaining awaits are evaluated in argument order.
        return@withContext getRecentPractice.await()?.let {
            buildLandingScreen(
                recentPracticeResponse = it,
                subjectsResponse = getSubjectsDeffered.await(),
                continueChapterResponse = getContinuePracticed.await(),
                recommendedLessonsResponse = getRecommendedLessons.await(),
                recentlySavedResponse = recentlySavedDeffered.await(),
                newlyLaunchedResponse = newlyLaunchedLessonsDeffered.await(),
                reviseResponse = reviseLessonsDeffered.await(),
                studySuperGroups
            )
        }!!
    }

    /**
     * Builds the screen list in a fixed order: search bar, optional practice heading and card,
     * optional recent chapters, subject grid, then the old-practice link. That order decides what
     * the screen shows top to bottom.
     */
    private fun buildLandingScreen(
        recentPracticeResponse: BaseResponse<RecentChapterPracticeResponse>,
        subjectsResponse: BaseResponse<SubjectsResponse>?,
        continueChapterResponse: BaseResponse<ContinueChapterResponse>?,
        recommendedLessonsResponse: BaseResponse<RecommendedLessonsResponse>?,
        recentlySavedResponse: BaseResponse<RecentlySavedLessonsResponse>?,
        newlyLaunchedResponse: BaseResponse<NewlyLaunchedLessonsResponse>?,
        reviseResponse: BaseResponse<ReviseLessonsResponse>?,
        dataList: List<MCSuperGroup>
    ): MutableList<Any> {
        Log.d("SUBJECT0", "prepareGalveVanLandingScreenData: " + subjectsResponse)
        val list: MutableList<Any> = mutableListOf()
        var continueRecentChapters = false
        // A null response, data or chapters list counts as size 0, so the recent-chapters section
        // needs at least one chapter entry.
        if ((continueChapterResponse?.data?.chapters?.size ?: 0) > 0) {
            continueRecentChapters = true
        }

        addSearchBar(list = list)

        // The practice card is added only when both data and practice are non-null. Otherwise the
        // list goes straight from the search bar to the later sections.
        recentPracticeResponse.data?.let {
            it.practice?.let {
                val sectionId = if (it.sectionId == null) "" else it.sectionId!!

                // Null section and practice titles and iconUrl become "". If accuracy is null,
                // toString() yields the text "null".
                val simpleChapterCard = ChapterPracticeCard(
                    id = it.id,
                    sectionId = sectionId,
                    sectionTitle = if (it.sectionTitle == null) "" else it.sectionTitle!!,
                    practiceTitle = if (it.title == null) "" else it.title!!,
                    chapterTitle = it.chapterTitle,
                    chapterTitleWithFormatting = chapterMapper.formatPracticeTitle(it),
                    accuracy = it.accuracy.toString(),
                    speed = it.speed,
                    accuracyStage = it.accuracyStage,
                    speedStage = it.speedStage,
                    quesCount = it.quesCount,
                    completedQuestionCount = it.completedQuestionsCount,
                    studentImages = it.studentImages,
                    iconUrl = it.iconUrl.orEmpty(),
                    completedStudentCount = it.completedStudentCount ?: 0,
                    languages = it.languages,
                    type = it.type,
                )

                // Only the types "continue" and "next" get a heading above the card. Any other
                // type, including null, adds the card with no title.
                when (it.type) {
                    "continue" -> {
                        list.add(LandingScreenTitle(resources.getString(R.string.continue_text)))
                    }
                    "next" -> {
                        list.add(LandingScreenTitle(resources.getString(R.string.next_chapter)))
                    }
                }
                list.add(simpleChapterCard)
            }
        }

        // This guard matters because addRecentChapterCards adds its heading whenever data is
        // non-null. Without it, an empty chapter list would still show a heading with no cards.
        if (continueRecentChapters) {
            addRecentChapterCards(continueChapterResponse, list = list)
        }

        addSubjectGrid(subjectsResponse, list = list)

        addOldPracticeLink(list = list)

        return list
    }

    private fun addSearchBar(list: MutableList<Any>) {
        val searchClick = LandingScreenSearch(resources.getString(R.string.study_tab_search_hint), viewType = 1)
        list.add(searchClick)
    }

    /**
     * Public with defaults for examName, so other screens can reuse it. Called directly, it adds
     * the heading even when chapters is null or empty.
     */
    fun addRecentChapterCards(
        chaptersResponse: BaseResponse<ContinueChapterResponse>?,
        list: MutableList<Any>,
        examName: String = ""
    ) {
        chaptersResponse?.let { response ->
            response.data?.let { data ->
                list.add(
                    LandingScreenTitle(
                        resources.getString(
                            R.string.practice_recent_chapters
                        )
                    )
                )

                // Null entries are not skipped. They produce a card with null id and section, an
                // empty title, and a null argument to formatChapterTitle.
                data.chapters?.forEach {
                    val observerCard = SimpleCard(
                        id = it?.id,
                        title = it?.properties?.title.orEmpty(),
                        sectionId = it?.subId,
                        chapterId = it?.id,
                        titleWithFormatting = chapterMapper.formatChapterTitle(
                            it
                        ),
                        sectionTitle = "continue"
                    )
                    // onScreen and examName are assigned after construction, so every card from
                    // this method is tagged with the landing screen and the caller's exam name.
                    observerCard.onScreen = "screen_landing"

                    observerCard.examName = examName
                    list.add(observerCard)
                }
            }
        }
    }

    private fun addOldPracticeLink(list: MutableList<Any>) {
        // The remote config instance is read each time the screen is built, so the key reflects
        // whatever values it holds at that moment.
        val remoteConfigValues: RemoteConfigValues = RemoteConfigValues.getInstance()

        list.add(
            GoToOldPracticeTitleWithSubtitle(
                resources.getString(R.string.go_to_old_practice),
                oldPracticeRemoveKey = remoteConfigValues.oldPracticeRemoveKey
            )
        )
    }

    private fun addGroupRadios(groupResponse: BaseResponse<GroupResponse>, list: MutableList<Any>) {
        // A null data or groups list adds no radios and leaves selectedGroup unchanged. Null
        // titles and subtitles become empty strings.
        groupResponse.data?.let { response ->
            response.groups?.forEach {
                val groupRadio = SimpleRadio(
                    it.id,
                    it.properties?.title ?: "",
                    it.properties?.subtitle ?: "",
                    isSelected = it.isSelected
                )
                list.add(groupRadio)
                if (it.isSelected) {
                    selectedGroup = it
                }
            }
        }
    }

    /**
     * Splits subjects into pages of span cells. Eight subjects give span 6, batch 2, page 0 with
     * items 0–5, and page 1 with items 6–7 plus four placeholders. Three subjects give span 3 and
     * one full page. Zero subjects add nothing.
     */
    fun addSubjectGrid(
        subjectsResponse: BaseResponse<SubjectsResponse>?,
        list: MutableList<Any>,
        parentType: String = "galveVan",
        examName: String = ""
    ) {
        subjectsResponse?.let { response ->
            response.data?.let { data ->

                val subjectsArray: MutableList<GridCardWithBorderData> = mutableListOf()
                val subjectsLinkedList: LinkedHashMap<Int, ArrayList<GridCardWithBorderData>> =
                    linkedMapOf()
                val subjectArrayTemp: ArrayList<GridCardWithBorderData> = ArrayList()
                val total = data.subjects?.size ?: 0
                var span = 6
                // Small lists use three cells so that up to three subjects fill a single page
                // without placeholders.
                if (total <= 3) span = 3
                // Ceiling division: 8 subjects with span 6 give 8/6 = 1, plus 1 for the remainder,
                // so 2 pages.
                val batch = if (total % span == 0) (total / span) else (total / span) + 1

                if (total > 0) {
                    val viewPagerGridModel = ViewPagerGridParentData(batchSize = batch)

                    data.subjects?.forEach {
                        val newSubject = GridCardWithBorderData(
                            id = it.id,
                            imageUrl = it.properties?.logo ?: "",
                            title = it.properties?.title ?: "",
                            color = it.properties?.bgColor ?: "",
                            spanCount = span
                        )

                        newSubject.parentType = parentType
                        newSubject.examName = examName
                        subjectsArray.add(newSubject)
                    }

                    var bcount = 0
                    Log.d("SUBJECT0", "Repo Batch: $batch")
                    Log.d("SUBJECT0", "subjectsArray: $subjectsArray")
                    subjectsArray.forEachIndexed { index, subject ->
                        subjectArrayTemp.add(subject)
                        // isLastItem closes a full page. isAPendingItem closes the final page,
                        // which may be partial.
                        val isLastItem = (index + 1) % span == 0
                        val isAPendingItem = index + 1 == subjectsArray.size
                        if (isLastItem || isAPendingItem) {
                            // The copy is required because subjectArrayTemp is cleared right
                            // after. Storing it directly would leave every page in the map empty.
                            val arrayTemp: java.util.ArrayList<GridCardWithBorderData> =
                                java.util.ArrayList()
                            arrayTemp.addAll(subjectArrayTemp)
                            // fill the incomplete last page with placeholder cells
                            if (isAPendingItem && (index + 1) % span > 0) {
                                // Pads up to the span: 8 items with span 6 leave 8 % 6 = 2, so 6 −
                                // 2 = 4 placeholder cells are added.
                                for (loop in 0 until span - (index + 1) % span)
                                    arrayTemp.add(GridCardWithBorderData(isAddMoreObject = true))
                            }
                            // Page keys run from 0 to batch − 1 in insertion order, because
                            // LinkedHashMap preserves it.
                            subjectsLinkedList[bcount] = arrayTemp
                            bcount++
                            subjectArrayTemp.clear()
                        }
                    }
                    // subjects keeps the flat list without placeholders. The padded pages live
                    // only in subjectsLinkedList.
                    viewPagerGridModel.subjects.addAll(subjectsArray)
                    // With more than one page, batchSize BatchObjects are added, one per page.
                    // Every BatchObject wraps the same full map instance, not its own page.
                    if (viewPagerGridModel.batchSize > 1) {
                        repeat(viewPagerGridModel.batchSize) {
                            viewPagerGridModel.subjectsBatch.add(ViewPagerGridParentData.BatchObject(subjectsLinkedList))
                        }
                    } else {
                        viewPagerGridModel.subjectsBatch.add(ViewPagerGridParentData.BatchObject(subjectsLinkedList))
                    }
                    list.add(viewPagerGridModel)
                }
            }
        }
    }

    /**
     * The select onboarding pages, in display order; a new list on each call.
     */
    fun getOnBoardingItems(): MutableList<Any> =
        com.dornerio.tbapp.repo.repositories.OnBoardingListProvider().getOnBoardingItems().toMutableList()
}
