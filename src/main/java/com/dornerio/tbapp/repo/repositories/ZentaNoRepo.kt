/*
 * Loads a test's questions with answers, plus the saved-question list (norraRio), and turns them
 * into question items, section filter maps and a collapsible navigation-drawer list. It keeps that
 * state so later calls can filter, switch language and update bookmarks. getTestAllQuestions must
 * run first: buildQuestionData fills testId, testName, the unfilteredData/filteredData pair,
 * filterItems, navDrawerItems and sectionQuestions, which applyFilter, buildFilteredData,
 * onBookmarkChanged, toggleSection and getLanguageWiseChangedData read afterwards. Status
 * filtering combines selectedFilters with the overtimeOnly flag. Section filtering uses a list of
 * single-entry maps that starts with "All Sections". Server status strings such as "Correct"
 * become Questions.QuestionState values and are mapped back to the same strings when filters are
 * matched.
 */
package com.dornerio.tbapp.repo.repositories

import services.TestAnalysisService
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.LikeDislikeOnSolutionPostResponse
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoData
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoQuestionItem
import com.dornerio.tbapp.models.tests.zentaNo.TestDetailsDataForEvent
import com.dornerio.tbapp.models.tests.solutions.attemptStatusFilter.AttemptStatusFilterItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerQuestionItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerSectionItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.QuestionsResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.SectionsItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Solutions
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Stats
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.OptionsItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionAllLangContent
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionContent
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
import com.dornerio.tbapp.models.tests.solutions.speedDialog.JalteVexDialogParams
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Holds mutable per-test state, so one instance serves one loaded test, and most fields are
 * overwritten by each getTestAllQuestions call.
 */
class ZentaNoRepo() : BaseRepository() {
    private val testAnalysisService: TestAnalysisService
    /**
     * Used only by buildSpeedDialogParams, for time icons, average-time text and the optional-tips
     * check.
     */
    private val solutionStatsHelper = TestSolutionsRepo()
    /**
     * AttemptStatusFilterItem entries rebuilt on every load; getFilterItems hands out this same
     * list, so callers see later changes to the checked flags.
     */
    private val filterItems = ArrayList<Any>()
    /**
     * Status names such as "Correct"; setFilters only adds to it and only clearFilters empties it,
     * so a selection survives reloads and pre-checks the rebuilt filterItems.
     */
    private val selectedFilters = ArrayList<String>()
    /**
     * Current view after a section filter; buildFilteredData applies status filters on top of
     * this, and the sync code expects it non-null after a load.
     */
    private var filteredData: ZentaNoData? = null
    /**
     * Full question set from the last load; buildQuestionData gives it the same questionsList and
     * sectionsFilterList instances as filteredData, so changes to items inside those lists show in
     * both.
     */
    private var unfilteredData: ZentaNoData? = null
    private var testId: String? = ""
    private var testName = ""
    private var testTarget: String? = ""
    private var testType = ""
    private var questionsResponse: QuestionsResponse? = null
    private var asm = false
    private var containsSections = false
    /**
     * Flat list of section header items, with a section's question rows inserted right after its
     * header while that section is open.
     */
    private var navDrawerItems: MutableList<Any> = ArrayList()
    /**
     * Question rows per section, keyed by the section title or "All Questions" when the title is
     * empty; toggleSection inserts these same objects into navDrawerItems.
     */
    private var sectionQuestions = HashMap<String, List<Any>>()
    private var overtimeOnly = false
    /**
     * Saved-question response from the last load; getLanguageWiseChangedData rebuilds the drawer
     * only when this is non-null.
     */
    private var norraRio: NorraRioListResponse? = null
    private val likeDislikeRemoteSource = CommonFeedbackRepo()

    init {
        // retrofit comes from BaseRepository.
        testAnalysisService = retrofit.create(TestAnalysisService::class.java)
    }

    /**
     * Starts both requests concurrently on ioDispatcher and awaits questions, then the saved list.
     * Because both async calls are children of the withContext scope, a failure in either
     * propagates out and cancels the other. buildQuestionData then resets the repo state from the
     * two results.
     */
    suspend fun getTestAllQuestions(
        testId: String?,
        _id: String?,
        attemptId: String?,
        language: String?,
        paperType: String?,
        asm: String?,
        categoryId: String?
    ): ZentaNoData {
        return withContext(ioDispatcher) {
            val deffQuestions = async {
                testAnalysisService.getTestQuestions(
                    testId,
                    _id,
                    attemptId,
                    language,
                    paperType,
                    asm,
                    categoryId
                )
            }

            val deffNorraRio = async {
                testAnalysisService.getNorraRio(
                    testId,
                    paperType,
                    asm,
                    categoryId
                )
            }

            val questionResponse = deffQuestions.await()
            val savedQuestionResponse = deffNorraRio.await()

            // Runs inside withContext, so all the state writes in buildQuestionData happen on an
            // ioDispatcher thread.
            buildQuestionData(questionResponse, savedQuestionResponse,testId)
        }
    }

    /**
     * Fetches the questions again and merges them into qReAttemptData in place, via
     * updateQuestionsWithResponse. qReAttemptData must be non-null and carry a sectionsFilterList
     * with at least one entry, as built by buildQuestionData.
     */
    suspend fun getLanguageWiseChangedData(
        testId: String?,
        _id: String?,
        attemptId: String?,
        qReAttemptData: ZentaNoData?,
        language: String?,
        paperType: String?,
        asm: String?
    ): ZentaNoData {
        return withContext(ioDispatcher) {
            val deffQuestions = async {
                testAnalysisService.getTestQuestions(
                    _id,
                    "",
                    attemptId,
                    testId,
                    language,
                    paperType,
                    asm
                )
            }

            // The single async is awaited at once, so the fetch is effectively sequential.
            val questionResponse = deffQuestions.await()

            updateQuestionsWithResponse(
                questionResponse,
                qReAttemptData
            )
        }
    }

    /**
     * Records test metadata, rebuilds the status filters and the drawer, then makes one
     * ZentaNoQuestionItem per response across all sections. It returns a third ZentaNoData that
     * shares its lists with unfilteredData and filteredData.
     */
    private fun buildQuestionData(
        questionsResponse: QuestionsResponse,
        norraRioListResponse: NorraRioListResponse?,
        testId: String?
    ): ZentaNoData {
        this.testId = testId
        testName = questionsResponse.data.testName ?: ""
        containsSections = questionsResponse.data.containsSections

        // testTarget takes the first exam's title; with a null or empty exams list it keeps its
        // earlier value.
        questionsResponse.data.exams?.let {
            if (it.isNotEmpty()) {
                testTarget = it[0].title
            }
        }

        var isFree = questionsResponse.data.isFree
        var isLive = questionsResponse.data.isLive

        // Live takes precedence over Free, so a live free test is labelled "Live".
        setTestTypeLabel(
            isLive = isLive,
            isFree = isFree
        )

        this.questionsResponse = questionsResponse

        questionsResponse.data?.let { setAsm(it.isAsm) }
        norraRio = norraRioListResponse

        val languages = questionsResponse.data.languages

        // TipsAndTricks and MarkedForReview are dropped before the checkbox items are built. An
        // empty filter list becomes null, which leaves filterItems empty.
        buildAttemptStatusFilters(questionsResponse.data.filters?.let { removeTipsAndMarked(it) })

        var sectionsFilterList = ArrayList<HashMap<String, Boolean>>()
        val questionsList = ArrayList<ZentaNoQuestionItem>()
        // When sections is null or empty, no items are created and the drawer state from any
        // earlier load is left as it is.
        questionsResponse.data.sections?.let { sections ->
            if (sections.isNotEmpty()) {
                buildNavDrawerItems(questionsResponse,norraRioListResponse,testId)
                for (section in sections) {
                    section.responses?.let { responses ->
                        for (sectionResponseItem in responses) {
                            val question = sectionResponseItem.question
                            val response = sectionResponseItem.answer
                            val questionNumber = sectionResponseItem.questionNumber

                            // Items are added in server section and response order, so
                            // questionsList keeps that order across sections.
                            val zentaNoQuestionItem =
                                buildQuestionItem(
                                    question,
                                    response,
                                    questionNumber,
                                    questionsResponse.data.showCalculator,
                                    section.title,
                                    norraRioListResponse
                                )

                            questionsList.add(zentaNoQuestionItem)
                        }
                    }
                }
            }
        }

        // Entry 0 is always "All Sections" and starts selected; later code reads its flag by
        // position.
        val subjectsFilterList = HashMap<String, Boolean>()
        subjectsFilterList["All Sections"] = true
        sectionsFilterList.add(subjectsFilterList)

        // Elvis binds tighter than >, so this reads (size ?: 1) > 1. Subject entries are added
        // only for two or more subject filters: ["Math"] gives just the "All Sections" entry,
        // while ["Math","English"] gives three entries, both subjects unselected.
        if (questionsResponse.data.subjectFilters?.size ?: 1 > 1)
            questionsResponse.data.subjectFilters?.let {
                for (subjectFilter in it) {
                    val sectionFilterItem = HashMap<String, Boolean>()
                    sectionFilterItem[subjectFilter] = false
                    sectionsFilterList.add(sectionFilterItem)
                }
            }

        // All three ZentaNoData objects wrap the same questionsList and sectionsFilterList, so
        // replacing a list on one object does not affect the others, but changing an item does.
        unfilteredData = ZentaNoData(
            questionsList,
            sectionsFilterList,
            getCourseIdFromQuestionResponse(questionsResponse),
            getCreatedOnFromQuestionResponse(questionsResponse),
            languages,
            containsSections
        )
        filteredData = ZentaNoData(
            questionsList,
            sectionsFilterList,
            getCourseIdFromQuestionResponse(questionsResponse),
            getCreatedOnFromQuestionResponse(questionsResponse),
            languages,
            containsSections
        )

        return ZentaNoData(
            questionsList,
            sectionsFilterList,
            getCourseIdFromQuestionResponse(questionsResponse),
            getCreatedOnFromQuestionResponse(questionsResponse),
            languages,
            containsSections
        )
    }

    /**
     * Collects one header per section into a fresh list and refreshes sectionQuestions per title.
     * Entries for titles that no longer exist are not removed. Two sections with the same title,
     * or two untitled ones, each get a header but share one sectionQuestions entry, and the later
     * section wins.
     */
    private fun buildNavDrawerItems(
        response: QuestionsResponse,
        norraRio: NorraRioListResponse?,
        testId: String?
    ) {

        val navItems = mutableListOf<Any>()

        if (!response.data.sections.isNullOrEmpty())
            //sections
            for (section in response.data.sections) {

                //section title
                addSectionNavItem(navItems, section, norraRio)

                //questions of each section
                buildSectionQuestionItems(section, norraRio)

            }

        // Replacing the list drops any inserted question rows, so every section starts closed
        // after a rebuild.
        navDrawerItems = navItems
    }

    private fun setTestTypeLabel(isLive: Boolean, isFree: Boolean) {
        testType = when {
            isLive -> {
                "Live"
            }

            isFree -> {
                "Free"
            }

            else -> {
                "Paid"
            }
        }
    }

    /**
     * Builds the drawer rows for one section. A null or empty responses list leaves
     * sectionQuestions untouched for that title.
     */
    private fun buildSectionQuestionItems(
        section: SectionsItem,
        norraRio: NorraRioListResponse?
    ) {
        if (section.responses.isNullOrEmpty())
            return

        val sectionTitle = section.title.takeIf {
            !it.isNullOrEmpty()
        } ?: "All Questions"

        val questionList = mutableListOf<Any>()
        for (sectionResponseItem in section.responses) {

            val qId = sectionResponseItem.question.id
            val qNumber = sectionResponseItem.questionNumber
            // stateFor returns PERSONALITY_QUESTION for personality questions whatever their
            // answer status is.
            val status = stateFor(
                sectionResponseItem.question,
                sectionResponseItem.answer.studentResStatus
            )

            val questionHtml = sectionResponseItem.question.htmlValue

            // The row preview is the question HTML passed through DateUtils3.strip, turned into a
            // string, with newlines replaced by spaces to keep it on one line.
            var htmlValue = DateUtils3.strip(questionHtml).toString().replace("\n", " ")
            val isBookmarked =
                norraRio?.data?.qids?.contains(sectionResponseItem.question.id)
                    ?: false

            questionList.add(
                TestSolutionNavDrawerQuestionItem(
                    qId,
                    qNumber,
                    status,
                    htmlValue,
                    isBookmarked,
                    sectionTitle,
                    sectionResponseItem.question.isPersonalityQuestion
                )
            )
        }
        // The key must equal the header's sectionTitle for toggleSection to find these rows, which
        // is why both use the same "All Questions" fallback.
        sectionQuestions[sectionTitle] = questionList
    }

    /**
     * Counts answer statuses for one section and adds a header only when the section has at least
     * one response. Null, "Unattempted" and any unknown status all count as unattempted.
     */
    private fun addSectionNavItem(
        navItems: MutableList<Any>,
        section: SectionsItem,
        norraRio: NorraRioListResponse?
    ) {
        val sectionTitle = section.title.takeIf {
            !it.isNullOrEmpty()
        } ?: "All Questions"

        var correctAttempts = 0
        var wrongAttempts = 0
        var totalAttempts = 0
        var unattempted = 0
        var bookmarked = 0
        // Stays non-null in this method; it is passed to the header only for multi-option sections
        // and as null otherwise.
        var partialycorrect: Int? = 0
        var overtime = 0

        var isMultiOption = false

        section.responses?.let {
            for (sectionResponseItem in it) {
                totalAttempts++

                when (sectionResponseItem.answer.studentResStatus) {

                    "Correct" -> {
                        correctAttempts++
                    }

                    "Incorrect" -> {
                        wrongAttempts++
                    }

                    "Overtime" -> {
                        overtime++
                    }

                    "Partially Correct" -> {
                        partialycorrect = partialycorrect?.plus(1)
                    }

                    else -> {
                        unattempted++
                    }
                }

                if (norraRio?.data?.qids?.contains(sectionResponseItem.question.id) == true) {
                    bookmarked++
                }

                // A single "mamcq" question is enough to treat the whole section as multi-option,
                // which adds partial answers to the attempted share.
                if (sectionResponseItem.question.type == "mamcq")
                    isMultiOption = true
            }
        }

        // sections without responses get no drawer entry
        if (totalAttempts != 0) {
            // Integer division truncates. With 7 questions, 3 correct, 1 wrong and 0 overtime the
            // result is 4*100/7 = 57. In a multi-option section with 1 more partial the result is
            // 5*100/7 = 71. Overtime answers count as attempted.
            val questionsAttemptedPercentage = if (isMultiOption) {
                ((partialycorrect ?: 0) + correctAttempts + wrongAttempts + overtime) * 100 / totalAttempts
            } else {
                (correctAttempts + wrongAttempts + overtime) * 100 / totalAttempts
            }
            navItems.add(
                TestSolutionNavDrawerSectionItem(
                    sectionTitle,
                    questionsAttemptedPercentage,
                    bookmarked,
                    correctAttempts,
                    wrongAttempts,
                    partialycorrect.takeIf { isMultiOption },
                    unattempted,
                    false
                )
            )
        }
    }

    /**
     * Swaps in the question and answer objects from a new-language response for each existing item
     * with a matching id. The bookmark flag is carried over because the fresh objects arrive
     * without it. This needs data, response sections and every section's responses to be non-null,
     * and each item to already have a response.
     */
    private fun updateQuestionsWithResponse(
        response: QuestionsResponse,
        data: ZentaNoData?
    ): ZentaNoData {

        // Rebuilding the drawer resets every section to closed.
        this@ZentaNoRepo.norraRio?.let { norraRioListResponse ->
            buildNavDrawerItems(response, norraRioListResponse, testId)
        }

        // The break leaves only the innermost loop, so the remaining sections are still scanned
        // for each item; cost grows as items times responses.
        for (questionItem in data!!.questionsList) {
            for (sectionItem in response.data.sections!!) {
                for (responseItem in sectionItem.responses!!) {
                    val question = responseItem.question
                    val answer = responseItem.answer
                    var questionId = questionItem.questionId
                    if (questionId == question.id) {
                        val isBookmarked = questionItem.response!!.isBookMarked
                        questionItem.response = answer
                        questionItem.response!!.isBookMarked = isBookmarked
                        questionItem.question = question
                        questionItem.question!!.isBookMarked = isBookmarked
                        questionItem.sectionName = sectionItem.title
                        // buildSavedContent strips the new question's options and the answer's
                        // solution in place.
                        questionItem.savedQuestionAllLangContent = buildSavedContent(
                            questionItem.question!!,
                            questionItem.response!!,
                            isBookmarked
                        )
                        break
                    }
                }
            }
        }

        // Rebuilds the section filter list by position: each row keeps its selected flag but takes
        // its label from the new subjectFilters at index i-1. Old [{All
        // Sections:false},{Math:true},{English:false}] with new ["A","B"] becomes [{All
        // Sections:false},{A:true},{B:false}]. subjectFilters must have at least size-1 entries.
        val sectionsFilterList = ArrayList<HashMap<String, Boolean>>()

        val oldAllSectionFilter = data.sectionsFilterList!![0]
        val oldAllSectionFilterSelected = oldAllSectionFilter[oldAllSectionFilter.keys.elementAt(0)]
        val subjectsFilterList = HashMap<String, Boolean>()
        subjectsFilterList["All Sections"] = oldAllSectionFilterSelected!!
        sectionsFilterList.add(subjectsFilterList)
        // With only the "All Sections" row, 1..0 is empty and no subject rows are added.
        for (i in 1..(data.sectionsFilterList!!.size.minus(1))) {
            val rawFilter = data.sectionsFilterList!![i]
            val subjectFilter = response.data.subjectFilters!![i.minus(1)]
            val sectionFilterItem = HashMap<String, Boolean>()
            sectionFilterItem[subjectFilter] = rawFilter[rawFilter.keys.elementAt(0)]!!
            sectionsFilterList.add(sectionFilterItem)
        }

        data.sectionsFilterList = sectionsFilterList

        // Applies the same refresh to the repo's own filteredData and unfilteredData, which are
        // non-null only after a completed load.
        syncSectionsFilters(response)

        return data
    }

    /**
     * Repeats the question and answer swap and the positional relabelling on filteredData, then on
     * unfilteredData. Unlike updateQuestionsWithResponse, it does not copy bookmark flags or
     * rebuild saved content.
     */
    private fun syncSectionsFilters(response: QuestionsResponse) {
        val filteredData = this@ZentaNoRepo.filteredData!!
        for (questItem in filteredData.questionsList) {
            for (_sectionItem in response.data.sections!!) {
                for (_responseItem in _sectionItem.responses!!) {
                    val _question = _responseItem.question
                    val _answer = _responseItem.answer
                    if (questItem.questionId == _question.id) {
                        questItem.response = _answer
                        questItem.question = _question
                        questItem.sectionName = _sectionItem.title
                        break
                    }
                }
            }
        }

        val newSectionsFilterList = ArrayList<HashMap<String, Boolean>>()
        val oldAllSectionFilter = filteredData.sectionsFilterList!![0]
        val oldAllSectionFilterSelected =
            oldAllSectionFilter[oldAllSectionFilter.keys.elementAt(0)]
        val filterListFormatData = HashMap<String, Boolean>()
        filterListFormatData["All Sections"] = oldAllSectionFilterSelected!!
        newSectionsFilterList.add(filterListFormatData)

        // Index 0 is skipped because the "All Sections" row was already rebuilt above with its old
        // flag.
        for (rowFilter in filteredData.sectionsFilterList!!.indices) {
            if (rowFilter > 0) {
                val rfType = filteredData.sectionsFilterList!![rowFilter]
                val subjectFilterType = response.data.subjectFilters!![rowFilter - 1]
                val subjectFilterMap = HashMap<String, Boolean>()
                subjectFilterMap[subjectFilterType] = rfType[rfType.keys.elementAt(0)]!!
                newSectionsFilterList.add(subjectFilterMap)
            }
        }

        filteredData.sectionsFilterList = newSectionsFilterList

        // unfiltered data
        val unfilteredData = this@ZentaNoRepo.unfilteredData!!
        for (questItem in unfilteredData.questionsList) {
            for (_sectionItem in response.data.sections!!) {
                for (_responseItem in _sectionItem.responses!!) {
                    val _question = _responseItem.question
                    val _answer = _responseItem.answer
                    if (questItem.questionId == _question.id) {
                        questItem.response = _answer
                        questItem.question = _question
                        questItem.sectionName = _sectionItem.title
                        break
                    }
                }
            }
        }

        // unfilteredData keeps its own filter list, so its flags are carried over separately from
        // filteredData's.
        val _oldAllSectionFilter = unfilteredData.sectionsFilterList!![0]
        val _oldAllSectionFilterSelected =
            _oldAllSectionFilter[_oldAllSectionFilter.keys.elementAt(0)]
        val _filterListFormatData = HashMap<String, Boolean>()
        _filterListFormatData["All Sections"] = _oldAllSectionFilterSelected!!

        val _newSectionsFilterList = ArrayList<HashMap<String, Boolean>>()

        _newSectionsFilterList.add(_filterListFormatData)

        for (rowFilter in unfilteredData.sectionsFilterList!!.indices) {
            if (rowFilter > 0) {
                val rfType = unfilteredData.sectionsFilterList!![rowFilter]
                val subjectFilterType = response.data.subjectFilters!![rowFilter - 1]
                val subjectFilterMap = HashMap<String, Boolean>()
                subjectFilterMap[subjectFilterType] = rfType[rfType.keys.elementAt(0)]!!
                _newSectionsFilterList.add(subjectFilterMap)
            }
        }

        unfilteredData.sectionsFilterList = _newSectionsFilterList
    }

    /**
     * For a named section, it marks only that section's row as selected, which sets "All Sections"
     * to false, and keeps only the items whose sectionName matches. For "All Sections", it works
     * on unfilteredData. Either way it stores the section subset, without status filtering, in
     * filteredData, so buildFilteredData can apply statuses on top later.
     */
    fun applyFilter(sectionFilter: String, data: ZentaNoData?): ZentaNoData? {
        return if (sectionFilter != "All Sections") {

            val modifiedSectionsFilterList = ArrayList<HashMap<String, Boolean>>()
            val filteredQuestionsList = ArrayList<ZentaNoQuestionItem>()
            val finalQuestionsList = ArrayList<ZentaNoQuestionItem>()

            data?.sectionsFilterList?.let { list ->
                for (rawItem in list) {
                    val subjectName = rawItem.keys.elementAt(0)
                    val modifiedMapItem = HashMap<String, Boolean>()
                    modifiedMapItem[subjectName] = (sectionFilter == subjectName)
                    modifiedSectionsFilterList.add(modifiedMapItem)
                }
            }

            data?.questionsList?.let { qList ->
                for (qItem in qList) {
                    if (qItem.sectionName == sectionFilter) {
                        filteredQuestionsList.add(qItem)
                        // With no status or overtime filter active, items go only into the section
                        // list, and finalQuestionsList stays empty.
                        if (selectedFilters.isNullOrEmpty() && !isOvertimeFilterOn())
                            continue

                        if (isAttemptMatch(qItem)) {
                            finalQuestionsList.add(qItem)
                        }
                    }
                }
            }
            filteredData = ZentaNoData(
                filteredQuestionsList,
                modifiedSectionsFilterList,
                data?.specificExamId,
                data?.createdOn, data?.languages, containsSections
            )
            // Without active filters, all of the section's items are returned. With active
            // filters, only matching items are returned, which may be none: section "Math" with
            // filter ["Correct"] and no correct Math answers returns an empty list, not the
            // section.
            return if (finalQuestionsList.isNullOrEmpty() && selectedFilters.isNullOrEmpty() && !isOvertimeFilterOn()) {
                ZentaNoData(
                    filteredQuestionsList,
                    modifiedSectionsFilterList,
                    data?.specificExamId,
                    data?.createdOn, data?.languages, containsSections
                )
            } else {
                ZentaNoData(
                    finalQuestionsList,
                    modifiedSectionsFilterList,
                    data?.specificExamId,
                    data?.createdOn, data?.languages, containsSections
                )
            }
        } else {
            // Without active filters, or before any load, the stored unfilteredData object itself
            // is returned and also becomes filteredData.
            if ((selectedFilters.isNullOrEmpty() && !isOvertimeFilterOn()) || unfilteredData == null) {
                filteredData = unfilteredData
                return unfilteredData
            }

            val finalQuestionsList = ArrayList<ZentaNoQuestionItem>()
            unfilteredData?.questionsList?.let { qList ->
                for (qItem in qList) {
                    if (isAttemptMatch(qItem)) {
                        finalQuestionsList.add(qItem)
                    }
                }
            }
            val finalData = unfilteredData!!

            val filteredData = ZentaNoData(
                finalQuestionsList,
                finalData.sectionsFilterList,
                finalData.specificExamId,
                finalData.createdOn, finalData.languages, containsSections
            )
            // filteredData is reset to every question, while the returned object holds only the
            // status matches.
            this.filteredData = ZentaNoData(
                finalData.questionsList,
                finalData.sectionsFilterList,
                finalData.specificExamId,
                finalData.createdOn, finalData.languages, containsSections
            )
            filteredData
        }
    }

    /**
     * Maps the item's stored state to a status string. With statuses selected, the string must be
     * among them and, if overtime is on, response.isOvertime must also be true. With no statuses
     * but overtime on, only isOvertime decides. Otherwise the item is not a match. Example:
     * ["Incorrect"] with overtime on excludes a wrong answer whose isOvertime is false.
     */
    private fun isAttemptMatch(qItem: ZentaNoQuestionItem): Boolean {
        var qIs = "Unattempted"
        qIs = when (qItem.attemptStatus) {
            Questions.QuestionState.UNSEEN, Questions.QuestionState.SEEN, Questions.QuestionState.SKIPPED -> "Unattempted"
            Questions.QuestionState.PARTIAL -> "Partially Correct"
            Questions.QuestionState.WRONG -> "Incorrect"
            Questions.QuestionState.CORRECT -> "Correct"
            Questions.QuestionState.OVERTIME -> "Overtime"
            Questions.QuestionState.PERSONALITY_QUESTION -> "Personality"
        }
        return if (!selectedFilters.isNullOrEmpty() && selectedFilters.contains(qIs)) {
            if (isOvertimeFilterOn()) {
                qItem.response!!.isOvertime
            } else {
                true
            }
        } else if (selectedFilters.isNullOrEmpty() && isOvertimeFilterOn()) {
            qItem.response!!.isOvertime
        } else {
            false
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getFilterItems(): List<Any> {
        return filterItems
    }

    fun getSelectedFilters(): List<String> {
        return selectedFilters
    }

    /**
     * Blank strings are returned as null, just like a missing value.
     */
    private fun getCourseIdFromQuestionResponse(response: QuestionsResponse): String? {
        return response.data.courseId?.takeIf {
            it.isNotEmpty()
        }
    }

    private fun getCreatedOnFromQuestionResponse(response: QuestionsResponse): String? {
        return response.data.createdOn?.takeIf {
            it.isNotEmpty()
        }
    }

    /**
     * Each map's first key is taken as the filter name, and order is kept. Empty input gives null,
     * while input holding only the two dropped keys gives an empty list.
     */
    private fun removeTipsAndMarked(filters: List<HashMap<String, String>>): List<HashMap<String, String>>? {
        return if (filters.isNullOrEmpty()) {
            null
        } else {
            val toShowFilter = ArrayList<HashMap<String, String>>()
            for (index in filters) {
                when (index.keys.elementAt(0)) {
                    "TipsAndTricks", "MarkedForReview" -> {
                        continue
                    }
                    else -> {
                        toShowFilter.add(index)
                    }
                }
            }
            toShowFilter
        }
    }

    /**
     * Clears and rebuilds the checkbox items. isLastItem is computed against the incoming list,
     * including any "Overtime" entry.
     */
    private fun buildAttemptStatusFilters(filters: List<HashMap<String, String>>?) {
        filterItems.clear()
        if (filters.isNullOrEmpty()) {
            return
        }
        for (i in filters.indices) {
            val isLastItem = (i == filters.size - 1)
            val filterData = filters[i]
            val filterName = filterData.keys.elementAt(0)
            // Overtime gets no checkbox here; it is controlled separately through
            // setOvertimeFilterOn.
            if (filterName != "Overtime") {
                val isChecked =
                    if (selectedFilters.isNullOrEmpty())
                        false
                    else
                        selectedFilters.contains(filterName)
                filterItems.add(
                    AttemptStatusFilterItem(
                        filterName,
                        isLastItem,
                        isChecked,
                        getStatusStringRes(filterName)
                    )
                )
            }
        }
    }

    /**
     * Unknown keys fall back to R.string.correct.
     */
    private fun getStatusStringRes(statusKey: String): Int {
        return when (statusKey) {
            "Correct" -> {
                return R.string.correct
            }

            "Incorrect" -> {
                return R.string.incorrect
            }

            "Unattempted" -> {
                return R.string.unattempted
            }

            "TipsAndTricks" -> {
                return R.string.tips_n_tricks
            }

            "MarkedForReview" -> {
                return R.string.mark_for_review
            }

            "Partially Correct" -> {
                return R.string.partially_correct
            }

            "Overtime" -> {
                return R.string.test_overtime
            }

            "Personality" -> {
                return R.string.personality
            }

            "All Questions" -> {
                return R.string.test_all_ques
            }

            else -> {
                return R.string.correct
            }
        }
    }

    fun isAsm(): Boolean {
        return asm
    }

    /**
     * Also set from the response's isAsm in buildQuestionData.
     */
    fun setAsm(value: Boolean) {
        asm = value
    }


    /**
     * Checks exactly the given names on the items, but selectedFilters only gains names and never
     * loses them. From ["Correct"], setFilters(["Incorrect"]) shows only Incorrect checked while
     * selectedFilters becomes ["Correct","Incorrect"]. To replace a selection, call clearFilters
     * first.
     */
    fun setFilters(selectedFilterValues: ArrayList<String>) {
        for (filterItem in filterItems) {
            if (filterItem is AttemptStatusFilterItem)
                filterItem.checked = selectedFilterValues.contains(filterItem.filterName)
        }
        for (filterStatus in selectedFilterValues) {
            if (!selectedFilters.contains((filterStatus)))
                selectedFilters.add(filterStatus)
        }
    }
    fun hasActiveFilters(): Boolean {
        return if (!selectedFilters.isNullOrEmpty() || isOvertimeFilterOn())
            true
        else
            false
    }

    /**
     * Also turns off the overtime flag, so afterwards hasActiveFilters returns false.
     */
    fun clearFilters() {
        selectedFilters.clear()
        for (filterItem in filterItems) {
            if (filterItem is AttemptStatusFilterItem)
                filterItem.checked = false
        }
        overtimeOnly = false
    }

    fun setOvertimeFilterOn(overtimeOn: Boolean) {
        overtimeOnly = overtimeOn
    }

    fun isOvertimeFilterOn(): Boolean {
        return overtimeOnly
    }

    /**
     * Applies the status filters to filteredData, which is the current section subset. The result
     * is a new ZentaNoData whose question list is replaced, so the stored filteredData keeps all
     * of its questions. It returns null when statuses are selected but filteredData or its list is
     * null.
     */
    suspend fun buildFilteredData(): ZentaNoData? {

        if (!selectedFilters.isNullOrEmpty()) {
            joinFilters(selectedFilters)
            val filteredQuestionsList = ArrayList<ZentaNoQuestionItem>()
            filteredData?.questionsList?.let { qList ->
                for (qItem in qList) {
                    var _qIs = "Unattempted"
                    // Personality questions are labelled "Personality" from the item flag before
                    // attemptStatus is consulted.
                    if (qItem.isPersonalityQuestion)
                        _qIs = "Personality"
                    else
                        _qIs = when (qItem.attemptStatus) {
                            Questions.QuestionState.UNSEEN, Questions.QuestionState.SEEN, Questions.QuestionState.SKIPPED -> "Unattempted"
                            Questions.QuestionState.PARTIAL -> "Partially Correct"
                            Questions.QuestionState.WRONG -> "Incorrect"
                            Questions.QuestionState.CORRECT -> "Correct"
                            Questions.QuestionState.OVERTIME -> "Overtime"
                            Questions.QuestionState.PERSONALITY_QUESTION -> "Personality"
                        }

                    if (selectedFilters.contains(_qIs)) {
                        if (isOvertimeFilterOn()) {
                            if (qItem.response!!.isOvertime) {
                                filteredQuestionsList.add(qItem)
                            }
                        } else {
                            filteredQuestionsList.add(qItem)
                        }
                    }
                }
                filteredData?.let { finalData ->
                    val finalFilteredData = ZentaNoData(
                        finalData.questionsList,
                        finalData.sectionsFilterList,
                        finalData.specificExamId,
                        finalData.createdOn, finalData.languages, containsSections
                    )
                    finalFilteredData.questionsList = filteredQuestionsList
                    return finalFilteredData
                }
            }
            return null
        } else {
            // With no statuses and overtime off, clearFilters resets the checkboxes and the stored
            // filteredData itself is returned.
            if (!isOvertimeFilterOn()) {
                clearFilters()
                return filteredData
            }
            val filteredQuestionsList = ArrayList<ZentaNoQuestionItem>()
            // Overtime only: needs a loaded filteredData and a non-null response on every item.
            val finalData = this.filteredData!!
            for (qItem in finalData.questionsList) {
                if (qItem.response!!.isOvertime) {
                    filteredQuestionsList.add(qItem)
                }
            }
            val finalFilteredData = ZentaNoData(
                finalData.questionsList,
                finalData.sectionsFilterList,
                finalData.specificExamId,
                finalData.createdOn, finalData.languages, containsSections
            )
            finalFilteredData.questionsList = filteredQuestionsList
            return finalFilteredData
        }
    }

    /**
     * Produces a trailing comma, for example ["Correct","Incorrect"] gives "Correct,Incorrect,",
     * and an empty list gives "".
     */
    private fun joinFilters(selectedFilters: List<String>): String {
        var selectedFilterString = ""
        for (filterItem in selectedFilters) {
            selectedFilterString += "$filterItem,"
        }
        return selectedFilterString
    }

    /**
     * Writes the bookmark flag onto both the question and the answer objects, then wraps them with
     * the time state, accuracy and saved content.
     */
    private fun buildQuestionItem(
        question: Question,
        answer: Answer,
        qNumber: String?,
        showCalculator: Boolean,
        sectionTitle: String?,
        norraRio: NorraRioListResponse?
    ): ZentaNoQuestionItem {
        var status = stateFor(question, answer.studentResStatus)
        val isBookMarked = isBookmarked(norraRio, question.id)
        // The skip flag is true for UNSEEN, which stateFor returns for "Unattempted", null and
        // unknown statuses, but not for personality questions.
        val timeState = computeTimeState(
            answer.stats.averageTime,
            answer.studentResponse.time,
            status == Questions.QuestionState.UNSEEN
        )
        val accuracy =
            calculateAccuracy(answer.stats)
        question.isBookMarked = isBookMarked
        answer.isBookMarked = isBookMarked

        return ZentaNoQuestionItem(
            question.id, qNumber, status,
            question, answer, timeState, showCalculator,
            sectionTitle, accuracy, buildSavedContent(
                question, answer, isBookMarked
            ), question.isPersonalityQuestion
        )
    }

    /**
     * Fills only the "en" entry, and only when a non-empty solution and question content exist;
     * otherwise the map stays empty. stripOptionValues and stripSolutionValue change the passed
     * objects in place.
     */
    private fun buildSavedContent(
        question: Question,
        answer: Answer,
        isBookMarked: Boolean
    ): SavedQuestionAllLangContent {

        val savedLangContentMap = HashMap<String, SavedQuestionContent>()
        val enLang = "en"

        if (answer.solutions != null &&
            answer.solutions!!.value.isNullOrEmpty().not() &&
            question.ques != null
        ) {

            val stripedOptions =
                stripOptionValues(question.ques.options)
            savedLangContentMap[enLang] = SavedQuestionContent(
                isBookMarked,
                stripedOptions,
                DateUtils3.strip(question.ques.comp),
                answer.numericalRangeModel,
                DateUtils3.strip(question.ques.value),
                stripSolutionValue(answer.solutions!!)
            )
        }

        return SavedQuestionAllLangContent(savedLangContentMap, question, answer)
    }

    private fun getSectionQuestions(type: String): List<Any>? {
        return sectionQuestions[type]
    }

    /**
     * Returns null when either time is zero. For an attempted question: below average is
     * SUPERFAST, equal is ONTIME and above is SLOW. For an unseen one, only above average is SLOW.
     * With average 40 and time 30, the result is SUPERFAST if attempted and ONTIME if unseen.
     */
    private fun computeTimeState(
        averageTime: Double,
        time: Double,
        isSkipped: Boolean
    ): Questions.TimeState? {
        if (averageTime != 0.0 && time != 0.0) {
            if (!isSkipped) {
                return if (time < averageTime) {
                    Questions.TimeState.SUPERFAST
                } else if (time == averageTime) {
                    Questions.TimeState.ONTIME
                } else {
                    Questions.TimeState.SLOW
                }
            }
            return if (time > averageTime) {
                Questions.TimeState.SLOW
            } else {
                Questions.TimeState.ONTIME
            }
        }
        return null
    }

    /**
     * Whole-percent accuracy, truncated: 37 correct of 120 students gives 30.83 and then "30". It
     * is null when there are no students or no correct answers.
     */
    private fun calculateAccuracy(stats: Stats): String? {
        var correctAccuracy: String? = null
        if (stats.totalStudents != 0.0 && stats.attempts.correct != 0) {
            correctAccuracy =
                ((stats.attempts.correct.toDouble() / stats.totalStudents.toDouble()) * 100).toInt().toString()
        }
        return correctAccuracy
    }

    /**
     * Scans the drawer and remembers the last matching section header. It stops at the first
     * matching question row, which exists only while that section is open and follows its header.
     */
    fun onBookmarkChanged(norraRioEvent: SavedQuestionBookmarkUnbookmarkEvent): List<Any> {
        var pos = 0
        var section: TestSolutionNavDrawerSectionItem? = null
        if (navDrawerItems.size > 0) {
            for (itemPos in navDrawerItems.indices) {

                val item = navDrawerItems[itemPos]
                if (item is TestSolutionNavDrawerSectionItem) {
                    if (item.sectionTitle == norraRioEvent.sectionName) {
                        pos = itemPos
                        section = item
                    }
                }
                if (item is TestSolutionNavDrawerQuestionItem) {
                    if (item.quesId == norraRioEvent.questionId) {
                        item.isBookmarked = norraRioEvent.isBookmark
                        break
                    }
                }
            }
        }

        // Also updates the cached rows, so the new flag is shown when the section is reopened;
        // open rows are these same objects.
        if (sectionQuestions.keys.contains(norraRioEvent.sectionName)) {
            var sectionItems =
                sectionQuestions[norraRioEvent.sectionName]
            sectionItems?.let {
                for (item in it) {
                    if (item is TestSolutionNavDrawerQuestionItem) {
                        if (item.quesId == norraRioEvent.questionId) {
                            item.isBookmarked = norraRioEvent.isBookmark
                        }
                    }
                }
                sectionQuestions[norraRioEvent.sectionName!!] = it
            }
        }

        // The header's savedCount moves by exactly one per event, up for a bookmark and down
        // otherwise.
        if (section != null) {
            if (section.sectionTitle == norraRioEvent.sectionName) {
                if (norraRioEvent.isBookmark) {
                    section.savedCount++
                } else {
                    section.savedCount--
                }
                navDrawerItems[pos] = section
            }
        }

        return navDrawerItems
    }

    /**
     * Opening inserts the cached rows right after the header, at itemPos+1+index. Closing removes
     * every question row whose sectionTitle matches. The indices range is fixed when the loop
     * starts, so the list changes during the loop.
     */
    fun toggleSection(item: TestSolutionNavDrawerSectionItem, open: Boolean): MutableList<Any> {
        if (navDrawerItems.size > 0) {
            for (itemPos in navDrawerItems.indices) {

                val _item = navDrawerItems[itemPos]
                if (_item is TestSolutionNavDrawerSectionItem) {
                    if (_item.sectionTitle == item.sectionTitle) {
                        _item.isOpened = open
                        if (open) {
                            val questions = getSectionQuestions(item.sectionTitle)
                            if (!questions.isNullOrEmpty()) {
                                for (index in questions.indices) {
                                    val questionItem =
                                        questions[index]
                                    if (questionItem is TestSolutionNavDrawerQuestionItem) {
                                        navDrawerItems.add(
                                            itemPos.plus(1).plus(index),
                                            questionItem
                                        )
                                    }
                                }
                            }
                        } else {
                            val questionsList = ArrayList<Any>()
                            for (questionItem in navDrawerItems) {
                                if (questionItem is TestSolutionNavDrawerQuestionItem) {
                                    if (questionItem.sectionTitle == item.sectionTitle) {
                                        questionsList.add(questionItem as Any)
                                    }
                                }
                            }

                            if (questionsList.isNotEmpty()) {
                                navDrawerItems.removeAll(questionsList)
                                // Removal shrinks the list below the range fixed at loop start, so
                                // leaving here stops later indices from going out of bounds.
                                break
                            }
                        }
                    }
                }
            }
        }

        return navDrawerItems
    }

    /**
     * Personality questions win over any status. "Unattempted", null and unknown strings all
     * become UNSEEN, so SEEN and SKIPPED are never produced here.
     */
    private fun stateFor(question: Question, studentResStatus: String?): Questions.QuestionState {

        if (question.isPersonalityQuestion) {
            return Questions.QuestionState.PERSONALITY_QUESTION
        }

        return when (studentResStatus) {
            "Unattempted" -> {
                Questions.QuestionState.UNSEEN
            }

            "Partially Correct" -> {
                Questions.QuestionState.PARTIAL
            }

            "Incorrect" -> {
                Questions.QuestionState.WRONG
            }

            "Correct" -> {
                Questions.QuestionState.CORRECT
            }

            "Overtime" -> {
                Questions.QuestionState.OVERTIME
            }

            else -> {
                Questions.QuestionState.UNSEEN
            }
        }
    }

    private fun isBookmarked(
        norraRio: NorraRioListResponse?,
        questionId: String
    ): Boolean {
        return norraRio?.data?.qids?.contains(questionId) ?: false
    }

    /**
     * Exactly one status flag ends up true, and unknown or null statuses count as unattempted.
     */
    fun buildSpeedDialogParams(
        question: Question,
        answer: Answer,
        quesNum: String
    ): JalteVexDialogParams {
        var isCorrect = false
        var isWrong = false
        var isUnattempted = false
        var isOvertime = false
        var isPartial = false

        when (answer.studentResStatus) {
            "Correct" -> {
                isCorrect = true
            }
            "Incorrect" -> {
                isWrong = true
            }
            "Overtime" -> {
                isOvertime = true
            }
            "Partially Correct" -> {
                isPartial = true
            }
            else -> {
                isUnattempted = true
            }
        }

        val speedStateIcon =
            solutionStatsHelper.getTimeStateIconForAnswer(answer, question)
        val avgTime = solutionStatsHelper.getAverageTextForAnswer(answer, question)
        val graphIcon = solutionStatsHelper.getCorrectTimeIconForAnswer(answer, question)
        val optionalTipsVisible = solutionStatsHelper.hasOptionalTips(answer)
        val bestTime = answer.stats.bestTime
        val avgTimeActual = answer.stats.averageTime
        val studentTime = answer.studentResponse.time

        return JalteVexDialogParams(
            quesNum,
            isCorrect,
            isPartial,
            isWrong,
            isUnattempted,
            isOvertime,
            speedStateIcon,
            avgTime,
            bestTime,
            avgTimeActual,
            studentTime,
            graphIcon,
            optionalTipsVisible
        )
    }

    fun getNavDrawerItems(): List<Any> {
        return navDrawerItems
    }

    fun getFilteredData(): ZentaNoData? {
        return filteredData
    }

    /**
     * Reports the values stored by the last buildQuestionData; before any load, testName and
     * testType are empty.
     */
    fun buildTestDetailsEvent(): TestDetailsDataForEvent {
        return TestDetailsDataForEvent().also {
            it.testId = testId
            it.testName = testName
            it.target = testTarget
            it.type = testType
        }
    }

    /**
     * The async is awaited immediately, so this is a single request run on ioDispatcher.
     */
    suspend fun postLikeDislikeFeedback(
        solutionId: String?,
        entityId: String?,
        feedback: String?
    ): LikeDislikeOnSolutionPostResponse {
        return withContext(ioDispatcher) {
            async {
                postLikeDislikeRequest(
                    solutionId,
                    entityId,
                    feedback
                )
            }.await()
        }
    }

    private suspend fun postLikeDislikeRequest(
        solutionId: String?,
        entityId: String?,
        feedback: String?
    ): LikeDislikeOnSolutionPostResponse {
        // Null arguments are sent as empty strings.
        return likeDislikeRemoteSource.postSolutionLikeDislike(
            solutionId.orEmpty(), entityId.orEmpty(), feedback.orEmpty()
        )
    }

    /**
     * Changes each option's value in place and returns the same list; null or empty input returns
     * null.
     */
    fun stripOptionValues(options: List<OptionsItem>?): List<OptionsItem>? {
        return if (options.isNullOrEmpty())
            null
        else {
            for (index in options) {
                index.value = DateUtils3.strip(index.value)
            }
            options
        }
    }

    /**
     * Changes the given Solutions object in place and returns it.
     */
    fun stripSolutionValue(solutionLangContent: Solutions): Solutions {
        solutionLangContent.value = DateUtils3.strip(solutionLangContent.value)
        return solutionLangContent
    }
}
