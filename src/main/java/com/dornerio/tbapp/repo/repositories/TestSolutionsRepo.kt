/*
 * Builds the data behind a test's solutions screen and analysis screen from network responses, and
 * keeps it as mutable state between calls. getTestQuestions fetches the questions response,
 * optional sectional percentiles and the saved-question list. buildTestSolutions then turns them
 * into a flat list of section headers and question items, a list of question-type filters, and a
 * collapsible navigation drawer list. getTestAnalysis fetches analysis, feedback and
 * recommendations at the same time and stores them. getTestAnalysisData later combines that stored
 * analysis with the stored unfiltered questions response into an ordered list of analysis cards,
 * so both loads must have finished first. The bookmark and drawer methods change the stored item
 * objects in place and return the lists they changed.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.tests.analysis2.analysis.GetTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.personalitySkillsItem.PersonalitySkillsResponse
import com.dornerio.tbapp.models.tests.recommend.RecommendResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.QuestionsResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.percentileSection.PercentileSectionResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
import kotlinx.coroutines.Deferred
import android.text.Html
import android.text.TextUtils
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.courses.AllPopularClasses
import com.dornerio.tbapp.models.courses.allcourses.CoursesResponse
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bralara.tag_stats.GoalTagStatsResponse
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.models.tests.analysis2.AnalysisData
import com.dornerio.tbapp.models.tests.analysis2.DownloadTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2DiscussionItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2EditorNotesItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RankPredictorItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RatingItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2SingleAttemptQuickStatusItem
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.CompareGraphItem
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.CompareGraphStats
import com.dornerio.tbapp.models.tests.analysis2.personality_skills.PersonalitySkillData
import com.dornerio.tbapp.models.tests.analysis2.personality_skills.PersonalitySkillItem
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.SectionalAnalysisItem
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.SectionalAnalysisSectionDetailsItem
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.MelvaVoData
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterQuestionItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.StrengthsAndWeaknessesItem
import com.dornerio.tbapp.models.tests.analysis2.tests.CutOffsItem
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.solutions.QuestionTypeFiltersItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionQuestionItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionSectionItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionsResponse
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerQuestionItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerSectionItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.ResponsesItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.SectionsItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Solutions
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Stats
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.OptionsItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionAllLangContent
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionContent
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.startup.AppInitializer
import app.goal.repo.AlnoLiaPageRepo
import app.live.lesson.GoalPriceCalculator
import app.network.api.CourseApi2
import app.network.api.GoalApi
import services.SuperService
import services.TestAnalysisService
import app.download.DateFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Instance fields carry state from one call to the next. The same instance must therefore serve
 * the question load, the analysis load and the later bookmark, drawer and card-building calls; a
 * new instance starts with empty lists and null responses.
 */
class TestSolutionsRepo : BaseRepository() {

    /**
     * Awaits the analysis deferred and passes its subjectAnalysis, with an empty second argument,
     * to getDoubtsOnAnalysis. The !! throws a NullPointerException when subjectAnalysis is null,
     * so getTestAnalysis calls this only after checking that value.
     */
    private suspend fun analysisDoubtsCoroutine(analysis: Deferred<GetTestAnalysisData>): DoubtsResponseOnAnalysis {
        return superService.getDoubtsOnAnalysis(
            analysis.await().data?.ts?.subjectAnalysis!!,""
        )
    }

    /**
     * Wraps getPersonalitySkills so that any Exception becomes a null result. The failure then
     * does not leave withContext in getTestAnalysis and does not cancel the sibling requests
     * there.
     */
    private suspend fun personalitySkillsCoroutine(testId: String): PersonalitySkillsResponse? {
        var personalitySkillResponse: PersonalitySkillsResponse? = null
        try {
            personalitySkillResponse = testAnalysisService.getPersonalitySkills(testId)
        }catch (e: Exception) {
            // A failed request yields no personality skills
        }
        return personalitySkillResponse
    }

    private suspend fun analysisDataCoroutine(
        testId: String, lan: String, context: String,
        filters: String, version: String
    ): GetTestAnalysisData {
        return testAnalysisService.getAnalysis(
            testId, lan,
            context,
            filters, version
        )
    }

    private suspend fun recommendCoroutine(
        testId: String, context: String
    ): RecommendResponse {
        return testAnalysisService.getRecommendations(
            testId, context
        )
    }
    /**
     * Fixes the second and third arguments of getFeedbacks to "tests" and the fourth to an empty
     * string. The four parameters are passed on in the order they are declared.
     */
    private suspend fun feedbackCoroutine(
        testId: String,
        lan: String,
        filters: String,
        context: String
    ): Feedbacks {
        return testAnalysisService.getFeedbacks(
            testId,
            "tests",
            "tests",
            "",
            lan,
            filters,
            context
        )
    }

    private suspend fun percentileSectionCoroutine(
        testId: String
    ): PercentileSectionResponse {
        return testAnalysisService.getPercentileSection(testId)
    }

    private suspend fun norraRioCoroutine(
        testId: String,
        lan: String,
        reviewTabFilter: String,
        context: String
    ): NorraRioListResponse {
        return testAnalysisService.getNorraRio(
            testId,
            lan,
            reviewTabFilter,
            context
        )
    }

    private suspend fun testQuestionsCoroutine(
        testId: String,
        lan: String,
        reviewTabFilter: String,
        context: String,
        context2: String,
        type: String,
        v: String
    ): QuestionsResponse {
        return testAnalysisService.getTestQuestions(
            testId,
            lan,
            reviewTabFilter,
            context,
            context2,
            type,
            v
        )
    }

    /**
     * Retrofit proxy for every analysis and solutions endpoint used here, created once when the
     * repository is built.
     */
    private var testAnalysisService: TestAnalysisService =
        retrofit.create(TestAnalysisService::class.java)

    init {
        TestLeaderBoardRepo()
    }

    /**
     * Used only for the doubts request made after the analysis arrives.
     */
    private val superService = retrofit.create(SuperService::class.java)

    init {
        QuestionRepository()
    }

    /**
     * Built with the application resources. It supplies the user's classes and the live coaching
     * card in the goal-subscribed branch of getTestAnalysisData.
     */
    private val testBookRepo = TestBookSelectRepo(AppInitializer.application.resources)

    /**
     * Set by buildTestSolutions. Rating, discussion and chapter question items copy it later, with
     * orEmpty where a non-null value is needed.
     */
    private var testId: String? = ""
    /**
     * Taken from the questions response, or "" when it is absent. Every question and chapter item
     * built after that copies it, which is why buildTestSolutions sets it before building items.
     */
    private var testName: String = ""
    /**
     * Drawer list holding one TestSolutionNavDrawerSectionItem per section that has responses.
     * Question items appear below a section header only while toggleSectionOpen has it open.
     */
    private var navigationItems: MutableList<Any> = ArrayList()
    /**
     * Drawer question items keyed by section title. toggleSectionOpen copies from here when a
     * section opens, and onQuestionBookmarkChanged keeps the bookmark flags here in step.
     */
    private var sectionsQuestionsMap: HashMap<String, MutableList<Any>> = HashMap()
    private var subjectFilters: MutableList<String> = ArrayList()
    /**
     * Copy of the solution list last built by buildTestSolutions. The copy holds the same element
     * objects as testSolutionsResponse.questionsList, so a flag changed through either list shows
     * in both.
     */
    private var questionItems: MutableList<Any> = ArrayList()

    init {
        ArrayList<Any>()
    }

    /**
     * Replaced by the lang passed to getTestAnalysis. It is then handed to the sectional and
     * strengths-and-weaknesses builders.
     */
    private var language: String? = DEFAULT_LANG

    /**
     * Copy of the last list from buildQuestionTypeFilters.
     */
    private var filterItems: List<Any>? = null
    /**
     * Set only by builds with no selected filter, so analysis cards always come from the
     * unfiltered response. getTestAnalysisData returns null until it is set.
     */
    private var questionsResponse: QuestionsResponse? = null
    /**
     * Set by getTestQuestions only when the questions response reports hasSectionalRank. Otherwise
     * it keeps whatever value it had before, which starts as null.
     */
    private var percentileResponse: PercentileSectionResponse? = null
    /**
     * Stored by getTestAnalysis. getTestAnalysisData returns null while it is null.
     */
    private var testAnalysisData: GetTestAnalysisData? = null
    private var recommendResponse: RecommendResponse? = null
    private var feedbacks: Feedbacks? = null
    private var doubtsResponse: DoubtsResponseOnAnalysis? = null
    private var testSolutionsResponse: TestSolutionsResponse? = null
    private var analysisData: AnalysisData? = null
    /**
     * When true, getTestAnalysisData leaves out the quick status, compare graph and rank predictor
     * cards.
     */
    private var noOverallAnalysis = false
    private var personalitySkillsResponse: PersonalitySkillsResponse? = null
    /**
     * Written by addSingleAttemptQuickStatus and read by getLeaderBoardRankItem; it stays 0.0f
     * until the quick status card has been built.
     */
    private var maxMarks: Float = 0.0f
    private var asm: Boolean = false
    /**
     * First non-blank stored target for the test's targets, found by storeTargetId. Its presence
     * chooses between the goal cards and the premium classes card in getTestAnalysisData.
     */
    private var targetId: String? = null

    fun getTestSolutionsResponse(): TestSolutionsResponse? {
        return testSolutionsResponse
    }

    fun getTestName2(): String {
        return this.testName
    }

    /**
     * Falls back to DEFAULT_LANG both before any unfiltered questions response is stored and when
     * savedTestLang is null.
     */
    fun getLanguageOrDefault(): String {
        return questionsResponse?.data?.savedTestLang ?: DEFAULT_LANG
    }

    /**
     * Returns the navigation drawer list built by buildSectionQuestionMap, in the state that
     * toggleSectionOpen and onQuestionBookmarkChanged last left it.
     */
    fun getQuestionItems(): List<Any> {
        return this.navigationItems
    }

    fun getSubjectFilters2(): List<String> {
        return subjectFilters
    }

    fun getLanguages(): ArrayList<String>? {
        return questionsResponse?.data?.languages
    }

    /**
     * Returns null until a questions response with an analysis is stored. maxScore comes from the
     * maxMarks field, so it reads 0.0f unless getTestAnalysisData has already built the quick
     * status card. Name, time and the flags are fixed to empty or false.
     */
    fun getLeaderBoardRankItem(): LeaderBoardRankItem? {
        return questionsResponse?.data?.analysis?.let {
            LeaderBoardRankItem(
                name = "",
                userScore = it.marks.toString(),
                maxScore = maxMarks,
                time = "",
                rank = it.rank,
                isFree = false,
                hasCertificate = false,
                hasSolutions = false
            )
        }
    }

    fun isAsm2(): Boolean {
        return asm
    }

    fun setAsm(asm: Boolean) {
        this.asm = asm
    }

    fun getAnalysisData(): AnalysisData? {
        return analysisData
    }

    fun isNoOverallAnalysis(): Boolean {
        return noOverallAnalysis
    }

    fun setNoOverallAnalysis(noOverallAnalysis: Boolean) {
        this.noOverallAnalysis = noOverallAnalysis
    }

    fun setPercentileResponse(percentSectionResponse: PercentileSectionResponse?) {
        this.percentileResponse = percentSectionResponse
    }

    fun getTargetId(): String? {
        return targetId
    }

    fun onCategorySelected(category: String) {
    }

    /**
     * returns null if no valid section index found
     */
    fun findSectionIndex(sectionName: String): Int? {
        // Scans questionItems, where each section header comes right before its own question
        // items, and returns the position of the first header whose sectionName matches. That
        // position indexes into the same list the caller received from buildTestSolutions.
        val items = questionItems

        if (items.isNotEmpty()) {
            for ((index, item) in items.withIndex()) {
                if (item is TestSolutionSectionItem && item.sectionName == sectionName) {
                    return index
                }
            }
        }

        return null
    }

    /**
     * Copies all six inputs into fields in one step, so getTestAnalysisData later reads a set that
     * came from one load. It always returns true, and that value becomes the result of
     * getTestAnalysis.
     */
    private fun storeAnalysisInputs(
        testAnalysisData: GetTestAnalysisData?,
        recommendResponse: RecommendResponse?,
        language: String?,
        feedbacks: Feedbacks?,
        doubtsResponse: DoubtsResponseOnAnalysis?,
        personalitySkillsResponse: PersonalitySkillsResponse?
    ): Boolean {
        this.testAnalysisData = testAnalysisData
        this.recommendResponse = recommendResponse
        this.language = language
        this.feedbacks = feedbacks
        this.doubtsResponse = doubtsResponse
        this.personalitySkillsResponse = personalitySkillsResponse
        return true
    }

    /**
     * Starts the analysis, feedback and recommendation requests in parallel on ioDispatcher.
     * Doubts and personality skills are then fetched one after another, only when the analysis
     * calls for them. If any of the first three requests throws, the exception leaves withContext
     * and the other child requests are cancelled, so nothing is stored.
     */
    suspend fun getTestAnalysis(
        testId: String?,
        testName: String?,
        emailId: String?,
        userId: String?,
        lang: String?,
        portal: String?,
        userAgent: String?,
        source: String?
    ): Boolean = withContext(ioDispatcher) {
        val analysisJob = async {
            testAnalysisService.getAnalysis(testId, testName, portal, userAgent, source)
        }
        val feedbacksJob = async {
            feedbackCoroutine(testId.orEmpty(), portal.orEmpty(), userAgent.orEmpty(), source.orEmpty())
        }
        val recommendJob = async {
            testAnalysisService.getRecommendations(testId, userId)
        }

        // Waiting only on the analysis here lets the doubts and personality checks read it while
        // the feedback and recommendation requests are still running.
        val analysis = analysisJob.await()

        // Doubts are only fetched when the analysis has subject-wise data
        val doubts = if (analysis.data?.ts?.subjectAnalysis == null) {
            null
        } else {
            // analysisDoubtsCoroutine awaits analysisJob again. That job has already finished, so
            // the second await returns at once, and async followed directly by await runs the
            // doubts request in sequence.
            async { analysisDoubtsCoroutine(analysisJob) }.await()
        }

        // Only a true hasPersonalitySection triggers the request; false or a null anywhere on the
        // path gives null. A failed request also gives null, inside personalitySkillsCoroutine.
        val personalitySkills = if (analysis.data?.testDetails?.hasPersonalitySection == true) {
            async { personalitySkillsCoroutine(testId.orEmpty()) }.await()
        } else {
            null
        }

        // The recommendation and feedback jobs are awaited here, after the optional requests, so
        // their failures surface only at this point.
        storeAnalysisInputs(
            analysis,
            recommendJob.await(),
            lang,
            feedbacksJob.await(),
            doubts,
            personalitySkills
        )
    }

    /**
     * Runs its requests in sequence: questions, then sectional percentiles when needed, then the
     * saved-question list, and finally builds the solution lists. selectedFilter is not sent with
     * the questions request; it only changes how buildTestSolutions builds the items.
     */
    suspend fun getTestQuestions(
        testId: String?,
        lang: String?,
        selectedFilter: String?,
        attemptNo: String?,
        userId: String?,
        isPublic: Boolean,
        userName: String?,
        emailId: String?,
        phoneNo: String?,
        isLive: Boolean
    ): TestSolutionsResponse = withContext(ioDispatcher) {
        val questionsResponse = withContext(Dispatchers.Default) {
            testAnalysisService.getTestQuestions(
                testId,
                lang,
                attemptNo,
                userId,
                userName,
                emailId,
                phoneNo
            )
        }

        // Stored before building so that a later getTestAnalysisData call knows whether to skip
        // the overall cards.
        setNoOverallAnalysis(questionsResponse.data.noOverallAnalysis)

        if (questionsResponse.data.hasSectionalRank) {
            setPercentileResponse(withContext(Dispatchers.Default) {
                testAnalysisService.getPercentileSection(testId)
            })
        }

        // async followed directly by await makes the saved-list request run after the others. If
        // it throws, the whole call fails and nothing is built.
        val norraRioListResponse = async {
            testAnalysisService.getNorraRio(testId, userName, emailId, phoneNo)
        }.await()

        buildTestSolutions(
            questionsResponse,
            norraRioListResponse,
            selectedFilter,
            testId,
            userId,
            isPublic,
            userName,
            emailId,
            phoneNo,
            isLive
        )
    }

    /**
     * Puts an "All Questions" entry first, carrying totalQues as its count and selected only when
     * no filter is chosen. One entry follows for each map in filterItems. For example, maps
     * {"Correct":"12"} and {"Incorrect":"5"} with selectedFilter "Incorrect" and totalQues 40 give
     * All(40, unselected), Correct(12, unselected) and Incorrect(5, selected).
     */
    private fun buildQuestionTypeFilters(
        filterItems: List<HashMap<String, String>>,
        selectedFilter: String?,
        totalQues: Int
    ): MutableList<Any> {
        val questionTypeFiltersItemList: MutableList<Any> = ArrayList()
        if (selectedFilter == null) {
            questionTypeFiltersItemList.add(
                QuestionTypeFiltersItem(
                    name = ALL_QUES,
                    value = ALL_QUES,
                    isSelected = true,
                    isAllQues = true,
                    filterCount = totalQues.toString(),
                    filterLabelId = getFilterStringResource(ALL_QUES)
                )
            )
        } else {
            questionTypeFiltersItemList.add(
                QuestionTypeFiltersItem(
                    name = ALL_QUES,
                    value = ALL_QUES,
                    isSelected = false,
                    isAllQues = true,
                    filterCount = totalQues.toString(),
                    filterLabelId = getFilterStringResource(ALL_QUES)
                )
            )
        }

        // Only the first entry of each map is read: its key becomes the name and value, and its
        // value becomes the count. keys.first() throws NoSuchElementException on an empty map.
        filterItems.iterator().forEach {
            val key = it.keys.first()
            val value = it[key]

            // With a selected filter, an entry is selected when its key equals that filter
            // exactly. Without one, every type entry is unselected.
            selectedFilter?.let {
                questionTypeFiltersItemList.add(
                    QuestionTypeFiltersItem(
                        name = key,
                        value = key,
                        isSelected = selectedFilter == key,
                        isAllQues = true,
                        filterCount = value,
                        filterLabelId = getFilterStringResource(key)
                    )
                )
            } ?: run {
                questionTypeFiltersItemList.add(
                    QuestionTypeFiltersItem(
                        name = key,
                        value = key,
                        isSelected = false,
                        isAllQues = true,
                        filterCount = value,
                        filterLabelId = getFilterStringResource(key)
                    )
                )
            }
        }

        // A separate copy is kept in filterItems, so later changes to the returned list do not
        // reach the stored one.
        this.filterItems = questionTypeFiltersItemList.toMutableList()
        return questionTypeFiltersItemList
    }

    /**
     * Adds to list, for each section in response order, a TestSolutionSectionItem followed by that
     * section's question items. A null or empty sections list adds nothing. The header count is
     * the number of responses in the section, so a section without responses still gets a header
     * showing "0".
     */
    private fun buildSectionItems(
        list: MutableList<Any>,
        questionsResponse: QuestionsResponse,
        norraRioListResponse: NorraRioListResponse?,
        userId: String?,
        userName: String?,
        emailId: String?,
        phoneNo: String?,
        isLive: Boolean,
        courseType: String?,
        selectedFilter: String?
    ) {
        questionsResponse.data.sections?.let { sections ->
            if (sections.isNotEmpty()) {
                sections.iterator().forEach { section ->
                    val questionCount = getQuestionCount(section)
                    val sectionItem = TestSolutionSectionItem(section.title, questionCount.toString())
                    // Only the Unattempted filter copies couldHaveAttempted and
                    // hasOptionalQuestions onto the header; a null couldHaveAttempted becomes 0.
                    if (selectedFilter == UNATTEMPTED_QUES) {
                        sectionItem.couldHaveAttempted = section.couldHaveAttempted ?: 0
                        sectionItem.hasOptionalQuestions = section.hasOptionalQuestions
                    }
                    list.add(sectionItem)
                    addQuestionItems(
                        list,
                        section,
                        norraRioListResponse,
                        userId,
                        userName,
                        emailId,
                        phoneNo,
                        isLive,
                        questionsResponse.data.exams,
                        courseType,
                        questionsResponse.data.isAsm
                    )
                }
            }
        }
    }

    /**
     * A section with null responses counts as 0.
     */
    private fun getQuestionCount(section: SectionsItem): Int {
        return section.responses?.size ?: 0
    }

    /**
     * Appends one TestSolutionQuestionItem per response in the section, in response order. It also
     * sets isBookMarked on the response's question and answer models, so saved-content views built
     * from those same objects carry the flag.
     */
    private fun addQuestionItems(
        questions: MutableList<Any>,
        section: SectionsItem,
        norraRioListResponse: NorraRioListResponse?,
        userId: String?,
        userName: String?,
        emailId: String?,
        phoneNo: String?,
        isLive: Boolean,
        specificExams: ArrayList<SpecificExam>?,
        courseType: String?,
        asm: Boolean
    ) {
        section.responses?.let {
            if (it.isNotEmpty()) {
                it.iterator().forEach { response ->
                    val questionStripped =
                        DateUtils3.strip(response.question.htmlValue).replace("\n", " ")
                    val qid = response.question.id
                    val bookmarked = isBookmarked(norraRioListResponse, qid)
                    val isPersonalityQuestion = response.question.isPersonalityQuestion
                    response.question.isBookMarked = bookmarked
                    response.answer.isBookMarked = bookmarked
                    var correctStatus = false
                    var partialCorrectStatus = false
                    var incorrectStatus = false
                    var unattemptedStatus = false
                    var overtimeStatus = false
                    // The status is matched exactly and case-sensitively against the companion
                    // constants. Any other value, including "Unattempted", sets only
                    // unattemptedStatus.
                    when (response.answer.studentResStatus) {
                        CORRECT_QUES -> correctStatus = true
                        PARTIAL_CORRECT_QUES -> partialCorrectStatus = true
                        INCORRECT_QUES -> incorrectStatus = true
                        OVERTIME_QUES -> overtimeStatus = true
                        else -> unattemptedStatus = true
                    }
                    // Each of these three lookups returns null when either the average time or the
                    // student's own time is 0.0.
                    val answerTimeIcon =
                        getTimeStateIconForAnswer(response.answer, response.question)
                    val averageText =
                        getAverageTextForAnswer(response.answer, response.question)
                    val correctTimeIcon =
                        getCorrectTimeIconForAnswer(response.answer, response.question)
                    // Arguments are positional, so their order must match
                    // TestSolutionQuestionItem's constructor. testName and testId come from
                    // fields, which buildTestSolutions sets before this runs.
                    val item = TestSolutionQuestionItem(
                        qid,
                        response.questionNumber,
                        questionStripped,
                        getTimeSummary(response.answer, asm),
                        correctStatus,
                        partialCorrectStatus,
                        incorrectStatus,
                        unattemptedStatus,
                        overtimeStatus,
                        answerTimeIcon,
                        averageText,
                        response.answer.stats.bestTime,
                        response.answer.stats.averageTime,
                        response.answer.studentResponse.time,
                        correctTimeIcon,
                        hasOptionalTips(response.answer),
                        buildSavedQuestionContent(response, bookmarked),
                        bookmarked,
                        section.title,
                        testName,
                        testId,
                        userId,
                        userName,
                        emailId,
                        phoneNo,
                        isLive,
                        specificExams,
                        courseType,
                        asm,
                        isPersonalityQuestion
                    )

                    questions.add(item)
                }
            }
        }
    }

    /**
     * Adds one drawer header for a section with its status counts, saved count and an integer
     * accuracy; a section with null or empty responses gets no header. The counts are taken in one
     * pass over the responses, which also notes whether any question has type "mamcq".
     */
    private fun addSectionNavItem(
        questions: MutableList<Any>,
        it: SectionsItem,
        norraRioListResponse: NorraRioListResponse?
    ) {
        val sectionTitle = it.title
        var savedCount = 0

        it.responses?.let {
            if (it.isNotEmpty()) {
                var correctCount: Int = 0
                var incorrectCount: Int = 0
                var unattemptCount: Int = 0
                var overtimeCount: Int = 0
                // Kept nullable so that a null value can tell the drawer that the section has no
                // "mamcq" question.
                var partiallyCorrectCount: Int? = 0
                val questionsCount = it.size
                var hasPartialType = false
                it.iterator().forEach { response ->
                    when (response.answer.studentResStatus) {
                        CORRECT_QUES -> correctCount++
                        PARTIAL_CORRECT_QUES -> partiallyCorrectCount =
                            partiallyCorrectCount?.plus(1)
                        INCORRECT_QUES -> incorrectCount++
                        OVERTIME_QUES -> overtimeCount++
                        else -> unattemptCount++
                    }

                    // Counts the section's questions whose ids appear in the saved list.
                    // onQuestionBookmarkChanged later moves this count up or down by one for each
                    // bookmark event.
                    if (norraRioListResponse?.data?.qids?.contains(response.question.id) == true) {
                        savedCount++
                    }

                    if (response.question.type == MAMCQ_QUES) {
                        hasPartialType = true
                    }
                }

                val totalCorrectAttempt: Int
                val accuracy: Int

                // Take 10 questions: 4 correct, 2 incorrect, 1 overtime and 1 partial. With a
                // "mamcq" question present the result is (1+4+2+1)*100/10 = 80. Without one,
                // partial answers are left out, giving 70, and the partial count becomes null.
                // Integer division truncates, so 2 of 3 gives 66.
                if (hasPartialType) {
                    if (partiallyCorrectCount == null) {
                        partiallyCorrectCount = 0
                    }
                    totalCorrectAttempt =
                        partiallyCorrectCount!! + correctCount + incorrectCount + overtimeCount
                    accuracy = totalCorrectAttempt * 100 / questionsCount
                } else {
                    totalCorrectAttempt = correctCount + incorrectCount + overtimeCount
                    accuracy = totalCorrectAttempt * 100 / questionsCount
                    partiallyCorrectCount = null
                }

                val sectionItem = TestSolutionNavDrawerSectionItem(
                    sectionTitle,
                    accuracy,
                    savedCount,
                    correctCount,
                    incorrectCount,
                    partiallyCorrectCount,
                    unattemptCount,
                    false
                )

                questions.add(sectionItem)
            }
        }

    }

    /**
     * For example, a time of 70 with 30 correct out of 120 students gives "1:10    |    25% got it
     * right". The time is truncated to Int before formatMinutes.
     */
    private fun getTimeSummary(answer: Answer, asm: Boolean): String {

        // The time-and-percentage form is possible only when the student's own time is non-zero
        // and asm is false. Within it, zero students or zero correct answers leaves just the
        // formatted time.
        if (!(answer.studentResponse.time == 0.0 || asm)) {
            if (answer.stats.totalStudents != 0.0 && answer.stats.attempts.correct != 0) {
                return "${
                    formatMinutes(
                        answer.studentResponse.time.toInt()
                    )
                }    |    ${getCorrectPercentageText(answer.stats)}"
            }

            return formatMinutes(answer.studentResponse.time.toInt()).toString()
        }

        // With a zero time, or when asm is true, only the percentage text is shown. It is empty
        // when there are no students or no correct answers.
        return if (answer.stats.totalStudents != 0.0) {
            getCorrectPercentageText(answer.stats) ?: ""
        } else {
            ""
        }
    }

    /**
     * Sets the flag on every TestSolutionQuestionItem in questionItems with that id, and on its
     * saved-content question and answer models. Drawer items are left unchanged;
     * onQuestionBookmarkChanged updates those.
     */
    fun markQuestionBookmarked(quesId: String) {
        if (questionItems.isNotEmpty()) {
            questionItems.iterator().forEach {
                if (it is TestSolutionQuestionItem) {
                    if (it.quesId == quesId) {
                        it.isBookmarked = true

                        it.savedQuestionAllLangContent?.let {
                            it.question.isBookMarked = true
                            it.answer.isBookMarked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of markQuestionBookmarked that clears the same three flags for every matching item.
     */
    fun unmarkQuestionBookmarked(quesId: String) {
        if (questionItems.isNotEmpty()) {
            questionItems.iterator().forEach {
                if (it is TestSolutionQuestionItem) {
                    if (it.quesId == quesId) {
                        it.isBookmarked = false

                        it.savedQuestionAllLangContent?.let {
                            it.question.isBookMarked = false
                            it.answer.isBookMarked = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when the response, its data or its qids is null, as well as when the id is
     * absent.
     */
    private fun isBookmarked(norraRioListResponse: NorraRioListResponse?, qid: String): Boolean {
        return norraRioListResponse?.data?.qids?.let {
            it.isNotEmpty() && it.contains(qid)
        } ?: false
    }

    /**
     * Tips count as present whenever selectedLangTips is non-null, even if it is an empty value.
     */
    fun hasOptionalTips(answer: Answer): Boolean {
        return answer.solutions?.selectedLangTips != null
    }

    /**
     * Overwrites each option's value in place and returns the same list object. A null or empty
     * list gives null.
     */
    fun stripOptionValues(list: List<OptionsItem>?): List<OptionsItem>? {
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                item.value = DateUtils3.strip(item.value)
            }
            return list
        }
        return null
    }

    /**
     * Overwrites the value of the given Solutions object and returns that same object.
     */
    fun stripSolutionValue(solutionLangContent: Solutions): Solutions {
        solutionLangContent.value = DateUtils3.strip(solutionLangContent.value)
        return solutionLangContent
    }

    /**
     * The content map gets a single "en" entry, and only when the solution value is non-empty and
     * question.ques is non-null. In every other case the map is empty, while the question and
     * answer models are still attached. Building the entry also overwrites option, question-value
     * and solution text on the shared response objects with their stripped forms.
     */
    private fun buildSavedQuestionContent(
        response: ResponsesItem,
        isBookmarked: Boolean
    ): SavedQuestionAllLangContent {

        val contentMap = HashMap<String, SavedQuestionContent>()

        val answer = response.answer
        val question = response.question
        answer.solutions?.let { solutions ->
            solutions.value?.let { nonBlankSolutionsValue ->
                if (nonBlankSolutionsValue.isNotEmpty()) {
                    question.ques?.let { questionItem ->

                        // Option values are stripped of their HTML tags
                        val options = stripOptionValues(questionItem.options)
                        val comprehension = DateUtils3.strip(questionItem.comp)
                        val numerical = answer.numericalRangeModel
                        val quesValue = DateUtils3.strip(questionItem.value)
                        // stripSolutionValue changes answer.solutions itself, so the response's
                        // solution text is replaced by the stripped text.
                        val sltns = stripSolutionValue(answer.solutions)

                        contentMap["en"] = SavedQuestionContent(
                            isBookmarked = isBookmarked,
                            options = options,
                            comprehension = comprehension,
                            numericalRangeModel = numerical,
                            value = quesValue,
                            solutions = sltns
                        )
                    }
                }
            }
        }

        return SavedQuestionAllLangContent(
            allLansContentHashMap = contentMap,
            question = response.question,
            answer = response.answer
        )
    }

    /**
     * Correct and partially correct answers use getTimeStateIcon, incorrect answers use
     * getIncorrectTimeIcon, and unattempted answers compare the times directly. An "Overtime"
     * status and every other value give null. For correct, partial and incorrect answers, the
     * answer's isOvertime flag overrides the time comparison.
     */
    fun getTimeStateIconForAnswer(answer: Answer, question: Question): Int? {
        return when (answer.studentResStatus) {
            CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getTimeStateIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        ), answer.isOvertime
                    )
                } else {
                    null
                }
            }
            INCORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getIncorrectTimeIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        ), answer.isOvertime
                    )
                } else {
                    null
                }
            }
            PARTIAL_CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getTimeStateIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        ), answer.isOvertime
                    )
                } else {
                    null
                }
            }
            // Unattempted answers skip getTimeState and the overtime flag. Less time than average
            // gives ic_intime_incorrect; equal or more gives ic_ts_overtime.
            UNATTEMPTED_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getUnattemptedIcon(answer.stats.averageTime, answer.studentResponse.time)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns a string resource id that pairs the status with how the student's time compares to
     * the average. An "Overtime" status or an unknown status gives null, as does a zero average or
     * own time.
     */
    fun getAverageTextForAnswer(answer: Answer, question: Question): Int? {
        return when (answer.studentResStatus) {
            CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getCorrectAverageText(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            INCORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getVoidIncorrectAverage(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            PARTIAL_CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getPartialCorrectAverageText(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            UNATTEMPTED_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getSkippedAverageText(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Chooses the graph icon for the time comparison. Correct and partially correct answers share
     * one mapping and incorrect answers have their own; unattempted, overtime and unknown statuses
     * give null.
     */
    fun getCorrectTimeIconForAnswer(answer: Answer, question: Question): Int? {
        return when (answer.studentResStatus) {
            CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getCorrectTimeIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            INCORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getIncorrectGraphIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            PARTIAL_CORRECT_QUES -> {
                if (!(answer.stats.averageTime == 0.0 || answer.studentResponse.time == 0.0)) {
                    getCorrectTimeIcon(
                        getTimeState(
                            answer.stats.averageTime,
                            answer.studentResponse.time
                        )
                    )
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Less time than average gives the below-average text, the same time gives the average text,
     * and more time gives the above-average text. The next three text mappers follow the same
     * rule.
     */
    private fun getVoidIncorrectAverage(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.string.ti_incorrect_below_average
            Questions.TimeState.ONTIME -> R.string.ti_incorrect_average
            else -> R.string.ti_incorrect_above_average
        }
    }

    private fun getSkippedAverageText(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.string.ti_skipped_below_average
            Questions.TimeState.ONTIME -> R.string.ti_skipped_average
            else -> R.string.ti_skipped_above_average
        }
    }

    private fun getPartialCorrectAverageText(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.string.ti_partial_correct_below_average
            Questions.TimeState.ONTIME -> R.string.ti_partial_correct_average
            else -> R.string.ti_partial_correct_above_average
        }
    }

    private fun getCorrectAverageText(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.string.ti_correct_below_average
            Questions.TimeState.ONTIME -> R.string.ti_correct_average
            else -> R.string.ti_correct_above_average
        }
    }

    /**
     * Only slower-than-average incorrect answers get the red graph; faster or equal ones get grey.
     */
    private fun getIncorrectGraphIcon(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.drawable.ti_you_graph_grey
            Questions.TimeState.ONTIME -> R.drawable.ti_you_graph_grey
            else -> R.drawable.ti_you_graph_red
        }
    }

    /**
     * Correct and partial answers get green unless slower than average, when they get red.
     */
    private fun getCorrectTimeIcon(timeState: Questions.TimeState): Int {
        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.drawable.ti_you_graph_green
            Questions.TimeState.ONTIME -> R.drawable.ti_you_graph_green
            else -> R.drawable.ti_you_graph_red
        }
    }

    /**
     * The overtime flag wins over the time state. Otherwise, being slower than average gives the
     * same overtime icon as the flag does.
     */
    private fun getIncorrectTimeIcon(timeState: Questions.TimeState, overTime: Boolean): Int {
        if (overTime) {
            return R.drawable.ic_ts_overtime
        }

        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.drawable.ic_intime_incorrect
            Questions.TimeState.ONTIME -> R.drawable.ic_intime_incorrect
            else -> R.drawable.ic_ts_overtime
        }
    }

    /**
     * Equal times fall into the overtime branch, because only strictly less time counts as in
     * time.
     */
    private fun getUnattemptedIcon(averageTime: Double, yourTime: Double): Int {
        return if (yourTime < averageTime) {
            R.drawable.ic_intime_incorrect
        } else {
            R.drawable.ic_ts_overtime
        }
    }

    /**
     * Compares with exact Double equality. With an average of 40.0, an own time of 35.0 gives
     * SUPERFAST, 40.0 gives ONTIME, and 40.5 gives SLOW.
     */
    private fun getTimeState(averageTime: Double, yourTime: Double): Questions.TimeState {
        if (yourTime < averageTime) {
            return Questions.TimeState.SUPERFAST
        } else if (yourTime == averageTime) {
            return Questions.TimeState.ONTIME
        }
        return Questions.TimeState.SLOW
    }

    /**
     * Divides the Int correct count by the Double student total and truncates. For example, 30
     * correct out of 120.0 students gives "25% got it right". Returns null when either number is
     * zero.
     */
    private fun getCorrectPercentageText(stats: Stats): String? {
        if (stats.totalStudents != 0.0 && stats.attempts.correct != 0) {
            return "${((stats.attempts.correct / stats.totalStudents) * 100).toInt()}% $RIGHT_MESSAGE"
        }
        return null
    }

    /**
     * The overtime flag wins over the time state. Faster than average gives the superfast icon,
     * equal gives in-time, and slower gives overtime.
     */
    private fun getTimeStateIcon(timeState: Questions.TimeState, overTime: Boolean): Int {
        if (overTime) {
            return R.drawable.ic_ts_overtime
        }

        return when (timeState) {
            Questions.TimeState.SUPERFAST -> R.drawable.ic_ts_superfast
            Questions.TimeState.ONTIME -> R.drawable.ic_ts_intime
            else -> R.drawable.ic_ts_overtime
        }
    }

    // e.g. 70 -> "1:10", 5 -> "00:05"
    private fun formatMinutes(minutes: Int): String? {
        // Values up to 60 are zero-padded after "00:", so 60 gives "00:60". Above 60, the quotient
        // is followed by ":" and the unpadded remainder, and the remainder is left out when it is
        // zero: 65 gives "1:5" and 120 gives "2".
        var totalTime: String?
        if (minutes > 60) {
            val min = (minutes / 60)
            totalTime = min.toString()
            val remainingSeconds = (minutes % 60)
            if (remainingSeconds != 0)
                totalTime += ":$remainingSeconds"
        } else totalTime = if (minutes < 10) "00:0$minutes" else "00:$minutes"
        return totalTime
    }

    /**
     * Maps the companion filter constants to their string resources; any other filter key falls
     * back to R.string.correct.
     */
    fun getFilterStringResource(filter: String): Int {
        return when (filter) {
            CORRECT_QUES -> R.string.correct
            INCORRECT_QUES -> R.string.incorrect
            PARTIAL_CORRECT_QUES -> R.string.partially_correct
            OVERTIME_QUES -> R.string.test_overtime
            UNATTEMPTED_QUES -> R.string.unattempted
            PERSONALITY_QUES -> R.string.personality
            ALL_QUES -> R.string.test_all_ques
            TIPS_TRICKS -> R.string.tips_n_tricks
            MARKED_FOR_REVIEW -> R.string.mark_for_review
            else -> R.string.correct
        }
    }

    /**
     * Fixed JSON string in which each listed class field maps to 1. It is sent as the query
     * argument of getCoursesByTags.
     */
    private fun getClassesQuery(): String {
        return "{\"classes\":{\"coachingName\":1,\"_id\":1,\"titles\":1,\"courseLogo\":1,\"classInfo\":{\"classFeature\":1},\"classProperties\":{\"instructors\":1,\"languageInfo\":1}}}"
    }

    /**
     * Live takes priority over free, so a live free course is labelled "Live".
     */
    private fun getCourseTypeLabel(isFree: Boolean, isLive: Boolean): String {
        return if (isLive) "Live" else (if (isFree) "Free" else "Paid")
    }

    /**
     * Returns null when the title is not a key of sectionsQuestionsMap.
     */
    private fun getSectionQuestions(sectionname: String): MutableList<Any>? {
        return if (sectionsQuestionsMap.keys.contains(sectionname)) {
            sectionsQuestionsMap.get(sectionname)
        } else {
            null
        }
    }

    /**
     * Applies a bookmark event to the drawer in three places: the drawer question item, the stored
     * per-section list, and the section header's saved count. It returns navigationItems.
     */
    fun onQuestionBookmarkChanged(
        savedQuestionBookmarkUnbookmarkEvent: SavedQuestionBookmarkUnbookmarkEvent
    ): MutableList<Any> {
        val questionId: String = savedQuestionBookmarkUnbookmarkEvent.questionId
        val shouldBookmarked: Boolean = savedQuestionBookmarkUnbookmarkEvent.isBookmark
        var sectionIndex = 0
        var sectionNavigationItem: TestSolutionNavDrawerSectionItem? = null

        // The scan stops at the first drawer question item with the event's id. Any section header
        // with a matching title that comes before it is remembered, the last such header winning.
        // A section that is closed has no question items in the list, so the whole list is
        // scanned.
        if (navigationItems.size > 0) {
            for (i: Int in 0 until navigationItems.size) {
                val listItem: Any = navigationItems[i]
                if (listItem is TestSolutionNavDrawerSectionItem) {
                    if (listItem.sectionTitle == savedQuestionBookmarkUnbookmarkEvent.sectionName) {
                        sectionIndex = i
                        sectionNavigationItem = listItem
                    }
                }
                if (listItem is TestSolutionNavDrawerQuestionItem) {
                    if (listItem.quesId == questionId) {
                        listItem.isBookmarked = shouldBookmarked
                        break
                    }
                }

            }
        }
        // toggleSectionOpen inserts these same objects into navigationItems. Updating them here
        // therefore also keeps a section's flags right when it is closed and later reopened.
        if (sectionsQuestionsMap.keys.contains(savedQuestionBookmarkUnbookmarkEvent.sectionName)) {
            val list = sectionsQuestionsMap[savedQuestionBookmarkUnbookmarkEvent.sectionName]
            list?.iterator()?.forEach {
                if (it is TestSolutionNavDrawerQuestionItem) {
                    if (it.quesId == savedQuestionBookmarkUnbookmarkEvent.questionId) {
                        it.isBookmarked = savedQuestionBookmarkUnbookmarkEvent.isBookmark
                    }
                }
            }
            list?.let {
                sectionsQuestionsMap[savedQuestionBookmarkUnbookmarkEvent.sectionName!!] = it
            }
        }
        // The header's savedCount moves by exactly one per event, without checking the question's
        // previous flag. Two bookmark events for the same question therefore raise it by two.
        sectionNavigationItem?.let { item ->
            if (item.sectionTitle == savedQuestionBookmarkUnbookmarkEvent.sectionName) {
                if (shouldBookmarked) {
                    item.savedCount += 1
                } else {
                    item.savedCount -= 1
                }
                navigationItems[sectionIndex] = item
            }
        }
        return navigationItems
    }

    /**
     * Opening inserts the section's stored question items directly below its header. Closing
     * removes every drawer question item carrying that section title. The loop bound is the list
     * size taken before any insertion, and the header's isOpened is set to the selected value
     * either way.
     */
    fun toggleSectionOpen(
        testSolutionNavDrawerSectionItem: TestSolutionNavDrawerSectionItem,
        selected: Boolean
    ): MutableList<Any> {
        val itemsCount = navigationItems.size
        if (itemsCount > 0) {
            for (i: Int in 0 until itemsCount) {
                val item = navigationItems[i]
                if (item is TestSolutionNavDrawerSectionItem) {
                    if (item.sectionTitle == testSolutionNavDrawerSectionItem.sectionTitle) {
                        item.isOpened = selected
                        if (selected) {
                            val questions =
                                getSectionQuestions(testSolutionNavDrawerSectionItem.sectionTitle)
                            if (!questions.isNullOrEmpty()) {

                                // The inserts are placed one after another under the header: with
                                // the header at index 2 and three stored questions, they land at
                                // 3, 4 and 5.
                                for (y: Int in questions.indices) {
                                    val questionItem = questions[y]
                                    if (questionItem is TestSolutionNavDrawerQuestionItem) {
                                        navigationItems.add(y + i + 1, questionItem)
                                    }
                                }
                            }
                        } else {
                            // Matching items are collected first and removed afterwards, because
                            // removing them inside the iterator's forEach would throw
                            // ConcurrentModificationException. The break then ends the scan once
                            // the list has shrunk.
                            val toRemove = ArrayList<Any>()
                            navigationItems.iterator().forEach {
                                if (it is TestSolutionNavDrawerQuestionItem && it.sectionTitle == testSolutionNavDrawerSectionItem.sectionTitle) {
                                    toRemove.add(it)
                                }
                            }
                            if (toRemove.isNotEmpty()) {
                                navigationItems.removeAll(toRemove)
                                break
                            }
                        }
                    }
                }
            }
        }


        return navigationItems
    }

    /**
     * Updates the items in testSolutionsResponse.questionsList but returns questionItems. Both
     * lists hold the same element objects, so the returned list shows the new flags. Nothing
     * changes when no response has been built yet.
     */
    fun updateQuestionBookmark(isBookmarked: Boolean, quesId: String): MutableList<Any> {
        testSolutionsResponse?.let { response ->
            if (response.questionsList.isNotEmpty()) {
                response.questionsList.iterator().forEach {
                    if (it is TestSolutionQuestionItem) {
                        if (it.quesId == quesId) {
                            it.isBookmarked = isBookmarked
                            it.savedQuestionAllLangContent?.let {
                                it.question.isBookMarked = isBookmarked
                                it.answer.isBookMarked = isBookmarked
                            }
                        }
                    }
                }
            }
        }

        return questionItems
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach subjectFilters.
     */
    private fun setSubjectFilters(subjectFilter: List<String>) {
        subjectFilters = subjectFilter.toMutableList()
    }

    /**
     * Rebuilds the drawer from scratch: one closed header per section in navigationItems, and one
     * list of question items per section in sectionsQuestionsMap. Replacing navigationItems drops
     * any open state. Map entries for titles that are absent from this response are left in place.
     */
    private fun buildSectionQuestionMap(
        it: QuestionsResponse,
        norraRioListResponse: NorraRioListResponse?,
        testId: String?
    ) {
        val questions: MutableList<Any> = ArrayList()
        it.data.sections?.let { sections ->

            if (sections.isNotEmpty()) {
                sections.iterator().forEach { section ->
                    //build section drawer item
                    addSectionNavItem(questions, section, norraRioListResponse)

                    //also build question items and maintain its section
                    buildNavDrawerQuestions(section, norraRioListResponse)
                }
            }
        }
        this.navigationItems = questions
    }

    /**
     * Stores the section's drawer question items under its title. A section with null or empty
     * responses writes nothing, so an earlier entry for that title survives.
     */
    private fun buildNavDrawerQuestions(
        section: SectionsItem,
        norraRioListResponse: NorraRioListResponse?
    ) {
        section.responses?.let {
            if (it.isNotEmpty()) {
                val sectionTitle = section.title
                val questions: MutableList<Any> = ArrayList()
                it.iterator().forEach { response ->
                    val qid = response.question.id
                    val qno = response.questionNumber
                    val studentResStatus = response.answer.studentResStatus
                    val questionContent = DateUtils3.strip(response.question.htmlValue).replace("\n", " ")

                    // Matched exactly against the companion constants. "Unattempted" and any
                    // unknown value become UNSEEN.
                    val status = when (studentResStatus) {
                        CORRECT_QUES -> Questions.QuestionState.CORRECT
                        INCORRECT_QUES -> Questions.QuestionState.WRONG
                        OVERTIME_QUES -> Questions.QuestionState.OVERTIME
                        PARTIAL_CORRECT_QUES -> Questions.QuestionState.PARTIAL
                        else -> Questions.QuestionState.UNSEEN
                    }

                    val isBookmarked = if (norraRioListResponse?.data?.qids != null) {
                        norraRioListResponse.data.qids!!.contains(response.question.id)
                    } else {
                        false
                    }

                    val questionItem = TestSolutionNavDrawerQuestionItem(
                        quesId = qid,
                        quesNo = qno,
                        state = status,
                        htmlValue = questionContent,
                        isBookmarked = isBookmarked,
                        sectionTitle = sectionTitle,
                        isPersonalityQuestion = response.question.isPersonalityQuestion
                    )

                    questions.add(questionItem)
                }
                sectionsQuestionsMap[sectionTitle] = questions
            }
        }
    }

    /**
     * Builds the analysis cards in a fixed order: editor note, quick status, goal or class cards,
     * PDF, personality skills, discussion, sectional summary, premium classes, strengths and
     * weaknesses, compare graph, rank predictor, rating and doubts. It depends on an unfiltered
     * buildTestSolutions and a finished getTestAnalysis having run first.
     */
    suspend fun getTestAnalysisData(): AnalysisData? {
        val data: MutableList<Any> = ArrayList()

        if (questionsResponse == null || testAnalysisData == null) {
            return null
        }

        addEditorNote(data)
        if (!isNoOverallAnalysis()) {
            addSingleAttemptQuickStatus(data, this.testAnalysisData!!)
        }

        // Only a non-blank targetId reaches the goal cards. When DateFormatter.isGoalSubscribed is
        // true for it, the user's classes are loaded, falling back to the pitch card when there
        // are none. Otherwise the pitch card is built directly. Both branches make network calls,
        // which is why this method suspends.
        targetId?.let { target ->
            if (!(target.isBlank())) {
                targetId?.let { nonNull ->
                    if (DateFormatter.isGoalSubscribed(target)) {
                        getYourClasses(nonNull, data)
                    } else {
                        addSuperOnPitchMockTest(data, nonNull)
                    }
                }

            }
        }
        addDownloadPdf(data, questionsResponse)
        addPersonalitySkills(data, personalitySkillsResponse)
        addTestDiscussion(testAnalysisData!!, data)

        // The sectional summary is built only for tests whose questions response reports
        // containsSections.
        if (questionsResponse!!.data.containsSections) {
            addMelvaVo(testAnalysisData!!, data, language)
        }

        // Premium class recommendations appear only when no target was found, so they never appear
        // together with the goal cards.
        if (targetId.isNullOrBlank()) {
            addPremiumClasses(data, recommendResponse)
        }

        addStrengthsAndWeaknesses(data, testAnalysisData!!, language)

        if (!isNoOverallAnalysis()) {
            addCompareGraph(testAnalysisData!!, data)
            addRankPredictor(testAnalysisData!!, data)
        }

        // The !! throws when feedbacks was never stored, so getTestAnalysis must have finished
        // before this runs.
        addFeedbackRating(feedbacks!!, data)
        addDoubtsSection(doubtsResponse, data)

        // The stored copy and the returned value are two separate objects built from the same card
        // list and language.
        analysisData =
            AnalysisData(data, questionsResponse?.data?.savedTestLang, isFeedbackEmpty(this.feedbacks))
        return AnalysisData(data, questionsResponse?.data?.savedTestLang, isFeedbackEmpty(this.feedbacks))
    }

    /**
     * Returns "price/period" built from the first subscription by
     * GoalPriceCalculator.getPriceAndUnit. Returns "" when the response is null or has no
     * subscriptions.
     */
    private fun getSubscriptionSummary(subscription: GoalSubscriptionsResponse?): String {
        subscription?.let { response ->

            if (!response.data?.subscriptions.isNullOrEmpty()) {
                val (price, period) =
                    GoalPriceCalculator.getPriceAndUnit(response.data?.subscriptions?.first()!!)

                return "$price/$period"
            }
        }

        return ""
    }

    /**
     * Looks up each target id in MySharedPreferences and stops at the first non-blank result. If
     * every lookup is blank, targetId keeps the last lookup's value, and a null list leaves it
     * unchanged.
     */
    private fun storeTargetId(targetList: ArrayList<SpecificExam>?) {
        targetList?.let {
            for (target in it) {
                this.targetId = MySharedPreferences.getTarget(target.id)
                if (targetId.isNullOrBlank()) {
                    continue
                } else {
                    break
                }
            }
        }
    }

    /**
     * Turns a questions response into the solution list, the filters and the drawer, and updates
     * the shared fields that later calls read. The fields are set before any item is built,
     * because the items copy testId, testName and the asm flag.
     */
    private fun buildTestSolutions(
        it: QuestionsResponse,
        norraRioListResponse: NorraRioListResponse?,
        selectedFilter: String?,
        testId: String?,
        userId: String?,
        isPublic: Boolean,
        userName: String?,
        emailId: String?,
        phoneNo: String?,
        isLive: Boolean
    ): TestSolutionsResponse {
        // Only unfiltered loads replace questionsResponse, so getTestAnalysisData and the language
        // getters never see a filtered subset.
        if (selectedFilter == null) {
            questionsResponse = it
        }

        it.data?.let { data -> setAsm(data.isAsm) }

        // Must run before getTestAnalysisData, which chooses its goal or class cards by targetId.
        storeTargetId(it.data.targets)

        this.testId = testId

        this.testName = it.data.testName ?: ""

        val questionsRecyclerViewItems: MutableList<Any> = ArrayList()
        val immutableSubjectFilters = it.data.filters
        val immutableSubjectFilter: MutableList<Any> = ArrayList()
        // The drawer is built on the first load, and rebuilt again on public unfiltered loads.
        // Filtered loads otherwise keep the existing drawer and its open sections.
        if (navigationItems.isEmpty() || (isPublic && selectedFilter.isNullOrEmpty())) {
            buildSectionQuestionMap(it, norraRioListResponse, testId)
        }

        // A null or empty filter list from the server gives an empty filter list, without even an
        // "All Questions" entry.
        val subjectFilter = if (!immutableSubjectFilters.isNullOrEmpty()) {
            buildQuestionTypeFilters(immutableSubjectFilters, selectedFilter, it.data.totalQues)
        } else {
            immutableSubjectFilter
        }

        val immutableSubjectFilterName = it.data.subjectFilters

        // Subject filters are replaced when the server sends some, or always on public loads; a
        // public load without them clears the list.
        if (!immutableSubjectFilterName.isNullOrEmpty() || isPublic) {
            this.setSubjectFilters(immutableSubjectFilterName.orEmpty())
        }

        buildSectionItems(
            questionsRecyclerViewItems,
            it,
            norraRioListResponse,
            userId,
            userName,
            emailId,
            phoneNo,
            isLive,
            getCourseTypeLabel(it.data.isFree, it.data.isLive),
            selectedFilter
        )

        // The stored copy lets findSectionIndex and markQuestionBookmarked work on the list the
        // caller received without holding that same list object.
        this.questionItems = questionsRecyclerViewItems.toMutableList()
        this.testSolutionsResponse = TestSolutionsResponse(
            testName = it.data.testName,
            questionsList = questionsRecyclerViewItems,
            subjectFilters = subjectFilter,
            isSections = it.data.containsSections
        )

        // Built again rather than reusing the stored response, so that it can carry
        // hasNoOverAllSection as well.
        return TestSolutionsResponse(
            testName = it.data.testName,
            questionsList = questionsRecyclerViewItems,
            subjectFilters = subjectFilter,
            isSections = it.data.containsSections,
            hasNoOverAllSection = it.data.noOverallAnalysis
        )
    }

    /**
     * Builds the quick status card from the stored questions response and the given analysis, and
     * sets maxMarks as a side effect. The card is added only when both sides have an analysis,
     * though maxMarks is set either way.
     */
    private fun addSingleAttemptQuickStatus(
        data: MutableList<Any>,
        immutableTestAnalysisData: GetTestAnalysisData
    ) {
        maxMarks = immutableTestAnalysisData.data?.analysis?.maxMarks ?: 0.0f
        // Topper marks come from the first rankMarksData entry, or 0.0 when the list is null or
        // empty.
        val topperMarks = immutableTestAnalysisData.data?.analysis?.rankMarksData?.let {
            if (it.isNotEmpty()) {
                it[0].marks
            } else {
                return@let 0.0
            }
        } ?: run {
            0.0
        }

        val examCutOffs = ArrayList<CutOffsItem>()
        // Keeps only overall cut-offs that have both an upperBound and a category; these are also
        // the cut-offs shown on the card.
        immutableTestAnalysisData.data?.examCutOffs?.overAll?.cutOffs?.let { listOfCutOffs ->
            listOfCutOffs.iterator().forEach {
                if (it.upperBound != null && it.category != null) {
                    examCutOffs.add(it)
                }
            }
        }

        // Locale.US keeps "." as the decimal separator. With CEILING rounding, an accuracy of
        // 0.83333 gives 83.333 and is shown as "83.34". The "#.##" pattern drops trailing zeros,
        // so 50.0 is shown as "50".
        val formatSymbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat("#.##", formatSymbols)
        decimalFormat.roundingMode = RoundingMode.CEILING // round up to 2 decimal places

        this.questionsResponse!!.data.analysis?.let { immutableAnalysis ->
            immutableTestAnalysisData.data?.analysis?.let { immutableAnalysisData ->
                val accuracy = decimalFormat.format(immutableAnalysis.accuracy * 100)
                val avgMarkMarks = decimalFormat.format(immutableAnalysisData.avgMarks)
                val topperMarksFormatted = decimalFormat.format(topperMarks)
                val percentile = decimalFormat.format(immutableAnalysis.percentile)
                // Users without a stored category are treated as "General" for the qualification
                // check.
                val category = MySharedPreferences.getCategory() ?: "General"

                var isQuali = false

                // The student counts as qualified when the marks reach the midpoint of some
                // cut-off for that category. Bounds of 40 and 60 give a threshold of 50, so 50
                // marks qualify and 49.5 do not.
                if (examCutOffs.isNotEmpty()) {
                    examCutOffs.iterator().forEach {
                        if (it.category == category && it.lowerBound != null && it.upperBound != null) {
                            val qualiCutOff = (it.lowerBound!! + it.upperBound!!) / 2
                            if (immutableAnalysis.marks >= qualiCutOff) {
                                isQuali = true
                            }
                        }
                    }
                }

                data.add(
                    TestAnalysis2SingleAttemptQuickStatusItem(
                        rank = immutableAnalysis.rank,
                        totalCandidate = immutableAnalysisData.totalStudents,
                        mark = immutableAnalysis.marks,
                        totalMarks = immutableAnalysisData.maxMarks,
                        accuracy = accuracy,
                        attempted = questionsResponse!!.data.totalAttemptedQues,
                        totalQuestionCount = if (questionsResponse!!.data.optionalQuesPresent) {
                            questionsResponse!!.data.maxAttemptableCount ?: questionsResponse!!.data.totalQues
                        } else {
                            questionsResponse!!.data.totalQues
                        },
                        percentile = percentile,
                        avgMarks = avgMarkMarks,
                        topperScore = topperMarksFormatted,
                        isQualified = isQuali,
                        cutOff = examCutOffs,
                        hasOptionalQuestions = questionsResponse?.data?.optionalQuesPresent ?: false,
                        tScore = questionsResponse?.data?.tScore,
                    )
                )
            }
        }
    }

    /**
     * Adds the rating card only when a feedback response exists and its data is null or empty.
     */
    private fun addFeedbackRating(feedbacks: Feedbacks?, data: MutableList<Any>) {
        feedbacks?.let {
            if (it.data.isNullOrEmpty()) {
                data.add(TestAnalysis2RatingItem(testId.orEmpty(), testName))
            }
        }
    }

    /**
     * Returns false only when a feedback response exists and its data is null or empty; otherwise
     * it returns true, including when feedbacks is null.
     */
    private fun isFeedbackEmpty(feedbacks: Feedbacks?): Boolean {
        if (feedbacks != null && feedbacks.data.isNullOrEmpty()) {
            return false
        }

        return true
    }

    /**
     * Adds the PDF card only for a non-null, non-blank pdfUrl.
     */
    private fun addDownloadPdf(
        data: MutableList<Any>,
        questionsResponse: QuestionsResponse?
    ) {
        val pdfUrl = questionsResponse?.data?.pdfUrl
        if (pdfUrl != null && !pdfUrl.isBlank()) {
            data.add(DownloadTestAnalysisData(pdfUrl))
        }
    }

    /**
     * Copies title, tag and description of each skill into a single card. A null or empty list
     * adds nothing.
     */
    private fun addPersonalitySkills(
        data: MutableList<Any>,
        response: PersonalitySkillsResponse?
    ) {
        response?.data?.let {
            if (it.isNotEmpty()) {
                val personalitySkills = ArrayList<PersonalitySkillItem>()

                it.iterator().forEach { propertyItem ->
                    personalitySkills.add(
                        PersonalitySkillItem(
                            title = propertyItem.title,
                            tag = propertyItem.tag,
                            description = propertyItem.description
                        )
                    )
                }

                data.add(PersonalitySkillData(personalitySkills))
            }
        }
    }

    /**
     * Only the first doubt is used, and it needs an id, a user name and at least one tag. When a
     * subject tag is found, the summary item and then the whole response are added as two entries.
     */
    private fun addDoubtsSection(
        doubtsResponseOnAnalysis: DoubtsResponseOnAnalysis?,
        data: MutableList<Any>
    ) {
        var doubtsOnAnalysisResultInformation: DoubtsOnAnalysisResultInformation? = null
        doubtsResponseOnAnalysis?.let { response ->
            if (response.data?.doubts.isNullOrEmpty().not()) {
                val doubtId = response.data?.doubts!![0]?.id
                val doubtUserName = response.data?.doubts!![0]?.user?.name
                val tags = response.data?.doubts!![0]?.tags

                if (doubtId != null && doubtUserName != null && !tags.isNullOrEmpty()) {
                    // the last tag of type "subject" is used
                    for (idx in 0 until tags.size) {
                        val tag = tags[idx]

                        tag?.let {
                            if (it.type.equals("subject", true)) {
                                doubtsOnAnalysisResultInformation =
                                    DoubtsOnAnalysisResultInformation(it, doubtUserName)
                            }
                        }
                    }

                    doubtsOnAnalysisResultInformation?.let {
                        data.add(it)
                        data.add(doubtsResponseOnAnalysis)
                    }
                }
            }
        }
    }

    /**
     * Adds a heading and the editor note converted from HTML to plain text by Html.fromHtml; a
     * null or empty note adds nothing.
     */
    private fun addEditorNote(data: MutableList<Any>) {
        if (!questionsResponse?.data?.editorNote.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(questionsResponse?.data?.editorNote)) {
                data.add(HeadingItem(R.string.test_analysis_exam_expert_note, false, null))
                val text = Html.fromHtml(questionsResponse?.data?.editorNote).toString()
                data.add(TestAnalysis2EditorNotesItem(text))
            }
        }
    }

    /**
     * Collects the non-null class ids from the tag stats response, in order. A null class list
     * gives an empty list.
     */
    private fun getClassTags(goalTagsResponse: GoalTagStatsResponse) = arrayListOf<String>()
        .apply {
            goalTagsResponse.data?.classes?.run {
                forEach {
                    it.id?.let { id ->
                        add(id)
                    }
                }
            }
        }

    /**
     * Starts from the defaults "Courses" and "Multiple Courses" with an empty icon. The last pitch
     * of type "courses" overrides them, for example a count of 12 and heading "Courses" giving "12
     * Courses". Returns null unless the courses response has classes.
     */
    private fun buildSyriLinItem(
        coursesResponse: CoursesResponse?,
        goalTagsResponse: GoalTagStatsResponse,
        goalResponse: GoalResponse
    ): SyriLinCoursesItem? {
        var coursesTitle = "Courses"
        var paidCoursesStatsFull = "Multiple Courses"
        var icon: String? = ""

        goalResponse.data.goal.goalProperties?.pitches?.let { pitches ->
            pitches.forEach {
                if (it.type == "courses") {
                    coursesTitle = "${it.count} ${it.heading}"
                    paidCoursesStatsFull = it.subHeading
                    icon = it.icon
                }
            }
        }

        val tagClasses = goalTagsResponse.data?.classes
        if (!tagClasses.isNullOrEmpty()) {
            // Marks the first tag class as selected on the response object itself, so the item
            // starts with that tag chosen.
            tagClasses[0].isSelected = true
        }

        coursesResponse?.let {
            if (!it.data.classes.isNullOrEmpty()) {
                return SyriLinCoursesItem(
                    coursesTitle,
                    paidCoursesStatsFull,
                    it.data.classes,
                    tagClasses,
                    icon.orEmpty()
                )
            }
        }
        return null
    }

    /**
     * Fetches subscriptions, goal details and tag stats for the target in sequence. Courses are
     * then fetched for the first tag only, and all of it is added as one NorveRaData card. Without
     * any tags, the courses item is null, because buildSyriLinItem needs a courses response.
     */
    private suspend fun addSuperOnPitchMockTest(d1: MutableList<Any>, targetId: String) {
        val repo = AlnoLiaPageRepo()
        val goalService = retrofit.create(GoalApi::class.java)
        val productService = retrofit.create(CourseApi2::class.java)

        val subscriptionsResponse = repo.getGoalSubscriptions(targetId)
        val goalResponse = repo.getGoalDetails(targetId)
        val goalTagsResponse = goalService.getGoalTagStats(targetId)

        val classesTags = getClassTags(goalTagsResponse)

        var classesResponse: CoursesResponse? = null

        if (classesTags.isNotEmpty()) {
            val id = classesTags[0]
            val query = getClassesQuery()
            classesResponse = productService.getCoursesByTags(id, targetId, "0", query, "3")
        }

        val coursesItem = buildSyriLinItem(classesResponse, goalTagsResponse, goalResponse)
        val subscriptionSummary = getSubscriptionSummary(subscriptionsResponse)

        d1.add(
            NorveRaData(
                norveRaResponse = null,
                goalResponseData = goalResponse.data,
                facultyData = null,
                courses = coursesItem,
                cheapestSubscription = subscriptionSummary
            )
        )
    }

    /**
     * Loads the user's classes for the goal on ioDispatcher. When there are none, it falls back to
     * the pitch card, so a subscribed user still sees a goal card.
     */
    private suspend fun getYourClasses(goal: String, d1: MutableList<Any>) {
        val classesResponse = withContext(ioDispatcher) {
            testBookRepo.fetchMyClasses(SuperRequestBundle(goal))
        }

        if (classesResponse?.data?.classes.isNullOrEmpty())
            addSuperOnPitchMockTest(d1, goal)
        else addYourClassesData(d1, classesResponse)
    }

    /**
     * Adds a heading and the live coaching card only when buildLiveCoachingCard returns one with a
     * non-empty liveCoaching list.
     */
    private suspend fun addYourClassesData(d1: MutableList<Any>, classesResponse: MyClassesResponse?) {
        testBookRepo.buildLiveCoachingCard(classesResponse, "", false, 2)?.let { item ->
            if (!item.liveCoaching.isNullOrEmpty()) {
                d1.add(HeadingItem(R.string.your_courses, false, null))
                d1.add(item)
            }
        }
    }

    /**
     * Adds a heading and the premium classes card only when the recommendation response lists at
     * least one premium class.
     */
    private fun addPremiumClasses(
        d1: MutableList<Any>,
        recommendResponse: RecommendResponse?
    ) {
        recommendResponse?.let {
            it.data.items?.premiumClasses?.let { premiumClasses ->
                if (premiumClasses.isNotEmpty()) {
                    d1.add(HeadingItem(R.string.improve_your_score_with, false, null))
                    d1.add(AllPopularClasses(premiumClasses))
                }

            }
        }
    }

    /**
     * Adds a T-score block: the overall score formatted with "0.#" ("0.0" when absent) and one row
     * per section. A section is skipped unless it has a title, tscore, maxTScore and cutoff. A
     * tscore of 52.47 is shown as "52.5", and its bar value is the truncated 52.
     */
    private fun addTScoreSection(response: QuestionsResponse?, it: MutableList<Any>, language: String?) {
        val d1 = ArrayList<Any>()
        val numberFormat = DecimalFormat("0.#")

        val tScore = response?.data?.tScore
        var immutableTscore = "0.0"

        if (response != null && tScore != null) {
            immutableTscore = numberFormat.format(tScore.toFloat())
        }
        response?.data?.sections?.forEach { section ->
            val title = section.title ?: return@forEach
            val score = section.tscore?.toFloat() ?: return@forEach
            val maxTScore = section.maxTScore?.toFloat() ?: return@forEach
            val cutoff = section.cutoff?.toFloat() ?: return@forEach

            val finalScore = numberFormat.format(score)
            val finalMaxScore = maxTScore.toString()
            val finalLows = score.toInt()

            d1.add(
                SectionalAnalysisSectionDetailsItem(
                    title,
                    false,
                    finalScore,
                    finalMaxScore,
                    finalLows,
                    null,
                    false,
                    TYPE_TSCORE_SECTIONAL,
                    null,
                    MySharedPreferences.getCategory() ?: "General",
                    cutoff,
                    true
                )
            )
        }
        if (d1.isNotEmpty()) {
            it.add(SectionalAnalysisItem(TYPE_TSCORE_SECTIONAL, immutableTscore, d1, null))
        }
    }

    /**
     * The sectional summary heading is added even when no block follows it. Blocks come in the
     * order T-score (asm only), rank percentile, score, attempted, time and accuracy. The time
     * block needs isAsm to be exactly false, so a null response also skips it.
     */
    private fun addMelvaVo(
        getTestAnalysis: GetTestAnalysisData,
        d1: MutableList<Any>,
        language: String?
    ) {
        val melvaVo = ArrayList<Any>()
        d1.add(HeadingItem(R.string.test_analysis_sectional_summary, false, null))
        if (questionsResponse?.data?.isAsm == true) {
            addTScoreSection(questionsResponse, melvaVo, language)
        }
        if (!percentileResponse?.data?.sectionalResult.isNullOrEmpty()) {
            addPercentileSections(percentileResponse, melvaVo, language)
        }
        addSectionalScores(getTestAnalysis, melvaVo, language)
        addAttemptedDetails(melvaVo)
        if (questionsResponse?.data?.isAsm == false) {
            addTimeAnalysis(melvaVo)
        }
        addAccuracyDetails(melvaVo)

        if (melvaVo.isNotEmpty()) {
            d1.add(MelvaVoData(melvaVo))
        }
    }

    /**
     * Adds one row per non-null sectional result, with an empty title when none is given.
     * Percentile, student total and rank are passed as strings, or null when absent.
     */
    private fun addPercentileSections(
        response: PercentileSectionResponse?,
        d1: MutableList<Any>,
        language: String?
    ) {
        val d2 = ArrayList<Any>()
        response?.data?.sectionalResult?.let {
            it.forEach { section ->
                if (section != null) {
                    val title = section.title ?: ""
                    d2.add(
                        SectionalAnalysisSectionDetailsItem(
                            title,
                            category = TYPE_RANK_PERCENTILE_SECTIONAL,
                            percentile = section.percentile?.toString(),
                            totalStudents = section.totalStudents?.toString(),
                            rank = section.rank?.toString()
                        )
                    )
                }
            }
        }
        if (d2.isNotEmpty()) {
            d1.add(SectionalAnalysisItem(TYPE_RANK_PERCENTILE_SECTIONAL, sectionDetails = d2))
        }
    }

    /**
     * The header compares the student's marks with the test's maxMarks, so 45.5 of 100 gives
     * "45.5/100". Each non-personality section gets a row with its score, its total marks, a bar
     * value and the category cut-offs. A null sections list stops before any block is added.
     */
    private fun addSectionalScores(
        getTestAnalysis: GetTestAnalysisData,
        d1: MutableList<Any>,
        language: String?
    ) {
        val d2 = ArrayList<Any>()

        val numberFormat = DecimalFormat("0.#")
        val userMarks = questionsResponse!!.data.analysis?.marks
        val topperMarks = getTestAnalysis.data?.analysis?.maxMarks
        val userAgainstTopper =
            numberFormat.format(userMarks) + "/" + numberFormat.format(topperMarks)

        val sections = questionsResponse?.data?.sections ?: return

        sections.iterator().forEach { section ->
            if (section.isPersonality) return@forEach

            val immutableSectionMarks = section.score
            val immutableTitle = section.title
            val immutableTotalMarks = section.totalMarks
            val isNegative = section.score < 0
            val userSectionMarks = numberFormat.format(section.score)
            val topperMarksValue = numberFormat.format(immutableTotalMarks)
            val careerCutOffs = HashMap<String, Float>()
            val careerCutOffsTotal = HashMap<String, CutOffsItem>()
            var hasSectionalCutOffs = false

            // cut-offs of the sectional entry whose sNo matches this section
            getTestAnalysis.data?.examCutOffs?.sectional?.forEach { sectional ->
                if (sectional.sNo != null && sectional.sNo == section.sectionNo) {
                    sectional.cutOffs?.forEach { item ->
                        if (item.lowerBound != null && item.upperBound != null && item.category != null) {
                            careerCutOffsTotal[item.category!!] = item
                            careerCutOffs[item.category!!] =
                                ((item.lowerBound!! + item.upperBound!!) / 2 / immutableTotalMarks).toFloat()
                        }
                    }
                }
                // This is set only when a sectional entry's sNo matches this section.
                if (sectional.sNo != null && sectional.sNo == section.sectionNo) {
                    hasSectionalCutOffs = true
                }
            }

            val userCategory = MySharedPreferences.getCategory() ?: "General"
            d2.add(
                SectionalAnalysisSectionDetailsItem(
                    immutableTitle,
                    hasSectionalCutOffs,
                    userSectionMarks,
                    topperMarksValue,
                    if (isNegative) null else (immutableSectionMarks / immutableTotalMarks * 100).toInt(),
                    careerCutOffs,
                    isNegative,
                    TYPE_SCORE_SECTIONAL,
                    careerCutOffsTotal,
                    userCategory
                )
            )
        }

        // All overall cut-offs are copied, including entries missing bounds or category, unlike
        // the quick status card.
        val overallCareerCutoff = ArrayList<CutOffsItem>()
        if (getTestAnalysis.data?.examCutOffs?.overAll?.cutOffs != null) {
            getTestAnalysis.data?.examCutOffs?.overAll?.cutOffs?.let { array ->
                array.forEach {
                    overallCareerCutoff.add(it)
                }
            }
        }

        if (d2.isNotEmpty()) {
            d1.add(
                SectionalAnalysisItem(
                    TYPE_SCORE_SECTIONAL,
                    userAgainstTopper,
                    d2,
                    overallCareerCutoff,
                    questionsResponse?.data?.noOverallAnalysis ?: false
                )
            )
        }
    }

    /**
     * The overall accuracy fraction is scaled by 100, so 0.756 gives "75.6 %". Each
     * non-personality section's accuracy is shown as it is, and its bar value is that number
     * truncated.
     */
    private fun addAccuracyDetails(d1: MutableList<Any>) {
        val d2 = ArrayList<Any>()
        val numberFormat = DecimalFormat("0.#")
        val accuracy = if (questionsResponse!!.data.analysis?.accuracy != null) {
            numberFormat.format(questionsResponse!!.data.analysis?.accuracy!! * 100) + " %"
        } else {
            ""
        }

        questionsResponse?.data?.sections?.iterator()?.forEach { section ->
            if (section.isPersonality) return@forEach

            val sectionAccuracy = section.accuracy
            val percentMarks = numberFormat.format(sectionAccuracy) + " %"
            val name = section.title
            val percentLows = (sectionAccuracy / 100f * 100f).toInt()

            d2.add(
                SectionalAnalysisSectionDetailsItem(
                    name,
                    false,
                    percentMarks,
                    null,
                    percentLows,
                    null,
                    false,
                    TYPE_ACCURACY_SECTIONAL,
                    null,
                    MySharedPreferences.getCategory() ?: "General"
                )
            )
        }

        if (d2.isNotEmpty()) {
            d1.add(SectionalAnalysisItem(TYPE_ACCURACY_SECTIONAL, accuracy, d2, null))
        }
    }

    /**
     * The header is "spent/allotted mins", using formatMinutes on each total. Each non-personality
     * section shows its time spent against its allotted time, with a bar of spent / allotted * 100
     * truncated: 600 of 1200 gives 50.
     */
    private fun addTimeAnalysis(d1: MutableList<Any>) {
        val d2 = ArrayList<Any>()

        val totalTimeSpentToDisplay = formatMinutes(questionsResponse!!.data.totalTimeSpent.toInt())
        val totalTimeAllottedToDisplay =
            formatMinutes(questionsResponse!!.data.totalTimeAllotted.toInt())
        val totalTimeToDisplay = "$totalTimeSpentToDisplay/$totalTimeAllottedToDisplay mins"

        questionsResponse?.data?.sections?.iterator()?.forEach { section ->
            if (section.isPersonality) return@forEach

            val sectionTimeSpent = section.timeSpent
            // With sectionalTimeSharedFlag set, every section is measured against the whole test's
            // allotted time instead of its own.
            val sectionTimeAlotted = if (questionsResponse!!.data.sectionalTimeSharedFlag) {
                questionsResponse!!.data.totalTimeAllotted
            } else {
                section.totalTimeAllotted
            }
            val percentMarks =
                formatMinutes(sectionTimeSpent.toInt()) ?: "0"
            val percentMarksTimeAlloted = formatMinutes(sectionTimeAlotted.toInt()) + " mins"
            val name = section.title
            val percentLows = (sectionTimeSpent / sectionTimeAlotted * 100).toInt()

            d2.add(
                SectionalAnalysisSectionDetailsItem(
                    name,
                    false,
                    percentMarks,
                    percentMarksTimeAlloted,
                    percentLows,
                    null,
                    false,
                    TYPE_TIME_SECTIONAL,
                    null,
                    MySharedPreferences.getCategory() ?: "General"
                )
            )
        }

        if (d2.isNotEmpty()) {
            d1.add(SectionalAnalysisItem(TYPE_TIME_SECTIONAL, totalTimeToDisplay, d2, null))
        }
    }

    /**
     * The header is "attempted/total", where total is maxAttemptableCount when optional questions
     * are present, otherwise totalQues. Each non-personality section does the same with its own
     * counts, and its bar value uses float division: 18 of 25 gives 72.
     */
    private fun addAttemptedDetails(d1: MutableList<Any>) {
        val sectionList = ArrayList<Any>()
        questionsResponse?.let { response ->
            val totalQuestionCount =
                if (response.data.optionalQuesPresent) response.data.maxAttemptableCount
                    ?: response.data.totalQues else response.data.totalQues
            val title = response.data.totalAttemptedQues.toString() + "/" + totalQuestionCount

            response.data.sections?.iterator()?.forEach { section ->
                if (section.isPersonality) return@forEach

                val totalAttempted = section.totalAttemptedCount
                val totalQuestions =
                    if (section.hasOptionalQuestions) section.maxAttemptableCount
                        ?: section.totalQuesCount else section.totalQuesCount
                val sectionName = section.title
                val totalAttemptedText = totalAttempted.toString()
                val totalQuestionsText = totalQuestions.toString()
                val percentLows = (totalAttempted.toFloat() / totalQuestions * 100).toInt()

                sectionList.add(
                    SectionalAnalysisSectionDetailsItem(
                        sectionName,
                        false,
                        totalAttemptedText,
                        totalQuestionsText,
                        percentLows,
                        null,
                        false,
                        TYPE_ATTEMPTED_SECTIONAL,
                        null,
                        MySharedPreferences.getCategory() ?: "General"
                    )
                )
            }

            if (sectionList.isNotEmpty()) {
                d1.add(SectionalAnalysisItem(TYPE_ATTEMPTED_SECTIONAL, title, sectionList, null))
            }
        }
    }

    /**
     * Builds the comparison card from three sets of stats: the student's, an average built from
     * the sectional analysis, and the first ranker's. The card is added only when both the student
     * and topper stats exist. T-scores are filled in only for asm tests.
     */
    private fun addCompareGraph(getTestAnalysis: GetTestAnalysisData, d1: MutableList<Any>) {
        var userStats: CompareGraphStats? = null
        var topperStats: CompareGraphStats? = null
        var userTScore: Int? = null
        var avgTScore: Int? = null
        var topperTScore: Int? = null

        if (questionsResponse?.data?.isAsm == true) {
            userTScore = questionsResponse?.data?.tScore?.toInt()
            avgTScore = getTestAnalysis.data?.analysis?.avgTscore?.toInt()
            topperTScore = getTestAnalysis.data?.analysis?.maxTscore?.toInt()
        }

        // Student stats come from the stored questions response: marks truncated, accuracy times
        // 100 truncated, and total time divided by 60 in integer arithmetic, so 1850 gives 30.
        questionsResponse?.data?.analysis?.let {
            userStats = CompareGraphStats(
                "", "",
                it.marks.toInt(),
                (it.accuracy * 100).toInt(),
                it.inCorrect,
                it.correct,
                (questionsResponse!!.data.totalTimeSpent.toInt() / 60),
                questionsResponse!!.data.totalAttemptedQues,
                it.partiallyCorrect,
                userTScore
            )
        }

        var totalAverageMarks = 0
        var totalTimeSpent = 0
        var totalAccuracy = 0
        var totalCorrect = 0
        var totalQuestions = 0
        var totalIncorrect = 0
        var totalPartiallyCorrect = 0

        // The average stats add up the per-section averages, so two sections with accuracies 80
        // and 60 give 140. Every time and question field of each average must be non-null, because
        // the !! throws on any null.
        getTestAnalysis.data?.analysis?.sectionalAnalysis?.let {
            it.iterator().forEach { item ->
                item.average?.let {
                    totalTimeSpent += ((((it.time?.correct!! + it.time?.incorrect!! + it.time?.partial!! + it.time?.skipped!!))).toInt())
                    totalQuestions += (((it.questions?.correct!! + it.questions?.incorrect!! + it.questions?.partial!!)).toInt())
                    totalAccuracy += ((it.questions?.correct!! / (it.questions?.correct!! + it.questions?.incorrect!! + it.questions?.partial!!) * 100).toInt())
                    totalCorrect += ((it.questions?.correct!!).toInt())
                    totalIncorrect += ((it.questions?.incorrect!!).toInt())
                    totalPartiallyCorrect += ((it.questions?.partial!!).toInt())
                    totalAverageMarks += ((it.marks)!!.toInt())
                }
            }
        }
        val averageStats = CompareGraphStats(
            "", "",
            totalAverageMarks,
            totalAccuracy,
            totalIncorrect,
            totalCorrect,
            totalTimeSpent / 60,
            totalQuestions,
            totalPartiallyCorrect,
            avgTScore
        )

        // Topper stats use the first ranker, whose time is the sum of its response times with null
        // times counted as 0. Its marks must be non-null because of the !!.
        getTestAnalysis.data?.analysis?.rankers?.let {
            if (it.isNotEmpty()) {
                val firstRanker = it[0]
                var totalTopperTime = 0
                for (key in firstRanker.responses.keys) {
                    totalTopperTime += firstRanker.responses[key]?.time?.toInt() ?: 0
                }

                topperStats = CompareGraphStats(
                    "", "",
                    firstRanker.marks!!.toInt(),
                    firstRanker.accuracy.toInt(),
                    firstRanker.incorrectCount,
                    firstRanker.correctCount,
                    totalTopperTime / 60,
                    firstRanker.totalAttemptedCount,
                    firstRanker.partialCount,
                    topperTScore
                )
            }
        }

        if (topperStats != null && userStats != null) {
            val totalTimeAllotted =
                (questionsResponse?.data?.totalTimeAllotted ?: 0.0f) / 60
            val asm = questionsResponse?.data?.isAsm ?: false
            d1.add(
                CompareGraphItem(
                    questionsResponse!!.data.doesContainPartialQues,
                    topperStats!!,
                    userStats!!,
                    averageStats,
                    getTestAnalysis.data?.analysis?.maxMarks ?: 0f,
                    questionsResponse?.data?.totalQues ?: 0,
                    totalTimeAllotted,
                    asm,
                    topperTScore
                )
            )
        }
    }

    /**
     * Leaves the card out when rankMarksData is empty or the student's or maximum marks are
     * missing. Otherwise the ranks keyed by marks and the sorted distinct marks become a heading
     * and a rank predictor card. A repeated marks value keeps the rank of its last entry.
     */
    private fun addRankPredictor(getTestAnalysis: GetTestAnalysisData, d1: MutableList<Any>) {
        if (getTestAnalysis.data?.analysis?.rankMarksData.isNullOrEmpty()) return
        if (questionsResponse?.data?.analysis?.marks == null) return
        if (getTestAnalysis.data?.analysis?.maxMarks == null) return

        val rankByMarks = HashMap<Double, Int>()
        val marksSet = HashSet<Double>()
        val studentMarks = questionsResponse?.data?.analysis?.marks!!
        questionsResponse?.data?.analysis?.marks?.toDouble()!!
        val rankMarksData = getTestAnalysis.data?.analysis?.rankMarksData!!
        for (rankMarks in rankMarksData) {
            rankByMarks[rankMarks.marks] = rankMarks.rank
            marksSet.add(rankMarks.marks)
        }

        val item = TestAnalysis2RankPredictorItem()
        val sortedMarks = ArrayList(marksSet)
        Collections.sort(sortedMarks)
        val lowestMarks = sortedMarks[0].toFloat()
        val highestMarks = sortedMarks[sortedMarks.size - 1].toFloat()
        // the graph range always includes the student's own marks
        item.setData(
            rankByMarks,
            sortedMarks,
            if (lowestMarks > studentMarks) studentMarks else lowestMarks,
            if (highestMarks < studentMarks) studentMarks else highestMarks
        )
        item.testMaxMarks = getTestAnalysis.data?.analysis?.maxMarks!!
        item.studentMarks = studentMarks
        item.studentRank = questionsResponse?.data?.analysis?.rank ?: 0
        if (studentMarks > item.maxMarks) {
            item.maxMarks = studentMarks
        }
        d1.add(HeadingItem(R.string.test_analysis_marks_rank, false, null))
        d1.add(item)
    }

    /**
     * Adds a heading and one item per discussion entry. The second argument is true for every
     * entry but the last.
     */
    private fun addTestDiscussion(
        getTestAnalysis: GetTestAnalysisData,
        d1: MutableList<Any>
    ) {
        if (!getTestAnalysis.data?.analysis?.testDiscussion.isNullOrEmpty()) {
            val discussions = getTestAnalysis.data!!.analysis!!.testDiscussion!!

            d1.add(HeadingItem(R.string.test_discussion, false, null))

            for (i in discussions.indices) {
                val isLast = i == discussions.size - 1
                d1.add(
                    TestAnalysis2DiscussionItem(
                        discussions[i],
                        !isLast,
                        testId.orEmpty()
                    )
                )
            }
        }
    }

    /**
     * Groups chapters under each category title, such as "Weak", "Strong" or "Average", and
     * records which of those three appear. Each chapter holds its questions with a state taken
     * from the status text, compared ignoring case. Null question ids, chapter names or titles
     * throw at their !!.
     */
    private fun addStrengthsAndWeaknesses(
        d1: MutableList<Any>,
        getTestAnalysis: GetTestAnalysisData,
        language: String?
    ) {
        if (getTestAnalysis.data?.ts?.strengthAndWeaknesses.isNullOrEmpty()) {
            return
        }

        val itemsMap = HashMap<String, List<Any>>()

        var weak = false
        var strong = false
        var average = false

        getTestAnalysis.data?.ts?.strengthAndWeaknesses!!.toList().forEach { strengthAndWeakness ->
            val immutableType = strengthAndWeakness.title

            when (immutableType) {
                CATEGORY_TAG_WEAK -> weak = true
                CATEGORY_TAG_STRONG -> strong = true
                CATEGORY_TAG_AVERAGE -> average = true
            }

            val chapters = ArrayList<Any>()

            // "Uncategorized" entries are skipped
            if (immutableType != "Uncategorized") {
                strengthAndWeakness.tags?.forEach { tag ->
                    val chapterName = tag.tag
                    val chapterQuestions = ArrayList<Any>()

                    tag.questions?.forEach { item ->
                        val status = item.status
                        var questionState = Questions.QuestionState.UNSEEN
                        if (status.equals("Correct", true)) {
                            questionState = Questions.QuestionState.CORRECT
                        } else if (status.equals("Incorrect", true)) {
                            questionState = Questions.QuestionState.WRONG
                        } else if (status.equals("Partially Correct", true)) {
                            questionState = Questions.QuestionState.PARTIAL
                        } else if (!status.equals("Unattempted", true)) {
                            if (status.equals("Overtime", true)) {
                                questionState = Questions.QuestionState.OVERTIME
                            } else if (status.equals("personality", true)) {
                                questionState = Questions.QuestionState.PERSONALITY_QUESTION
                            }
                        }

                        chapterQuestions.add(
                            ChapterQuestionItem(
                                quesNo = item.qsNo.toString(),
                                qid = item.id!!,
                                testId = testId,
                                state = questionState,
                                headerTitle = testName,
                                maxPercentage = language
                            )
                        )
                    }

                    chapters.add(
                        ChapterItem(
                            chapterName = chapterName!!,
                            questions = chapterQuestions,
                            percentage = (tag.correctPercentage * 100).toInt()
                        )
                    )
                }
                itemsMap[immutableType!!] = chapters
            }
        }

        // The heading and card are added when any category was kept. Categories whose chapter list
        // is empty are then left out by filterNonEmptyEntries.
        if (itemsMap.isNotEmpty()) {
            d1.add(HeadingItem(R.string.analysis_strength_weakness, false, null))
            d1.add(
                StrengthsAndWeaknessesItem(
                    categoryQuestionItems = filterNonEmptyEntries(itemsMap),
                    hasWeakStrength = weak,
                    hasStrongStrength = strong,
                    hasAverageStrength = average
                )
            )
        }
    }

    /**
     * Returns a new map holding only the keys whose lists are non-null and non-empty; the input
     * map is not changed.
     */
    private fun filterNonEmptyEntries(map: HashMap<String, List<Any>>): HashMap<String, List<Any>> {
        val newMap = HashMap<String, List<Any>>()

        map.keys.iterator().forEach {
            val entryList = map[it]
            if (!entryList.isNullOrEmpty()) {
                newMap[it] = entryList
            }
        }

        return newMap
    }

    /**
     * Status and filter strings are compared exactly, case included, in the when expressions
     * above, so they must match the server's values. The TYPE_ values tag each sectional block and
     * row so that one item type can serve every block.
     */
    companion object {
        private const val ALL_QUES = "All Questions"
        private const val CORRECT_QUES = "Correct"
        private const val INCORRECT_QUES = "Incorrect"
        private const val PARTIAL_CORRECT_QUES = "Partially Correct"
        private const val MAMCQ_QUES = "mamcq"
        private const val UNATTEMPTED_QUES = "Unattempted"
        private const val OVERTIME_QUES = "Overtime"
        private const val MARKED_FOR_REVIEW = "MarkedForReview"
        private const val TIPS_TRICKS = "TipsAndTricks"
        private const val PERSONALITY_QUES = "Personality"
        private const val DEFAULT_LANG = "English"
        private const val RIGHT_MESSAGE = "got it right"
        private const val CATEGORY_TAG_WEAK = "Weak"
        private const val CATEGORY_TAG_STRONG = "Strong"
        private const val CATEGORY_TAG_AVERAGE = "Average"
        private const val TYPE_SCORE_SECTIONAL = "type_score"
        private const val TYPE_TSCORE_SECTIONAL = "type_tscore"
        private const val TYPE_TIME_SECTIONAL = "type_time"
        private const val TYPE_ACCURACY_SECTIONAL = "type_accuracy"
        private const val TYPE_ATTEMPTED_SECTIONAL = "type_attempted"
        private const val TYPE_RANK_PERCENTILE_SECTIONAL = "type_rank_percentile"
    }
}
