/*
 * Loads a test's questions, saved answers, bookmarks, state and instruction flags from the API,
 * and turns them into the TestAttemptDetails model and the view data used while a test is being
 * attempted. Most public suspend functions start requests with async on ioDispatcher, await them,
 * and pass the results to a private builder that fills a caller-owned TestAttemptDetails in place.
 * getQuestionsData has to run before the language, state, confirmation and navigation code can
 * find anything, because only it creates the section entries and the questionsMap they read. The
 * repository also keeps a little state between calls: the first refresh flag it sees, the raw
 * remaining time, the active flag and the grid/list mode. Answers saved offline in the local
 * database are posted as one batch by postUnSyncedQuestions and deleted locally once that post
 * returns.
 */
package com.dornerio.tbapp.repo.repositories

import api.TestApi
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.libs.DateUtils3.strip
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.tests.asm.Option
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.models.stateHandling.course.response.Target
import com.dornerio.tbapp.models.misc.TargetGroup
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.models.tests.asm.TestQuestions
import com.dornerio.tbapp.models.tests.asm.customClasses.SubmitTestData
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNonNumericalData
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNumericalData
import com.dornerio.tbapp.models.tests.attempt.GenericQuestionData
import com.dornerio.tbapp.models.tests.attempt.GenericSectionDetails
import com.dornerio.tbapp.models.tests.attempt.QuestionDetails
import com.dornerio.tbapp.models.tests.attempt.TestAttemptDetails
import com.dornerio.tbapp.models.tests.attempt.TestAttemptGridViewItem
import com.dornerio.tbapp.models.tests.attempt.TestAttemptListViewItem
import com.dornerio.tbapp.models.tests.attempt.TestAttemptNavigationData
import com.dornerio.tbapp.models.tests.attempt.TestAttemptNavigationSectionData
import com.dornerio.tbapp.models.tests.instructions.TestInstructionViewType
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse
import com.dornerio.tbapp.models.tests.response.TestResponses
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
import com.dornerio.tbapp.models.tests.state.TestState
import com.dornerio.tbapp.models.tests.syncResponse.TestQuestionResponse
import com.dornerio.tbapp.models.tests.testQuizRevamped.QuizOverviewData
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import dao.SuperService
import app.download.DateFormatter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Holds no question data of its own; every builder writes into the TestAttemptDetails it is given,
 * so one instance can serve successive attempts while its small fields (refreshCache,
 * remainingTime, active, gridMode) carry over between them.
 */
class TestAttemptRepo : BaseRepository() {

    /**
     * Retrofit service built once per repository instance and used by every network call below;
     * internal rather than private, so other code in the same module can reach it too.
     */
    internal val api: TestApi = getRetrofit().create(TestApi::class.java)
    /**
     * Local store for offline answers; postUnSyncedQuestions, getUnsyncedQuestionIds and
     * hasUnsyncedQuestions are its only users here.
     */
    private val testAttemptDao: SuperService = AppDatabase.getExamDatabase().attemptDao()
    /**
     * Stays null until applyTestState sees a response carrying isRefresh, and is not changed after
     * that; isRefreshRequired reports true while it is still null.
     */
    private var refreshCache: Boolean? = null
    /**
     * Raw remT value from the last state response, kept before adjustSectionTimes turns
     * testAttemptDetails.remTime into a per-section value, so the two can differ.
     */
    private var remainingTime: Int = 0
    private var active: Boolean = true
    /**
     * Compared with the question's type field in buildQuestionDetails; any non-null type that
     * matches neither string counts as multiple-answer MCQ.
     */
    private val numericalType = "numerical"
    private val mcqType = "mcq"
    /**
     * Copied into TestAttemptNavigationData.isGridView by buildNavigationData; true until
     * setGridMode changes it.
     */
    private var gridMode = true

    /**
     * Starts the questions, saved-responses and bookmark requests concurrently, waits for all
     * three and builds the question model into testAttemptDetails. The returned list holds the
     * question ids in test order.
     */
    suspend fun getQuestionsData(
        testKey: String,
        parentId: String,
        parentType: String,
        userId: String,
        accessToken: String,
        testAttemptDetails: TestAttemptDetails
    ): List<Any> = withContext(ioDispatcher) {
        // Each async starts at once inside the withContext scope, so the three requests overlap
        // instead of running one after another.
        val questionsResponseDeferred: Deferred<TestQuestions> = async {
            api.getTestQuestions(
                testKey,
                parentId,
                accessToken,
                parentType,
                userId,
                getQuestionsProjection()
            )
        }

        val responsesDeferred: Deferred<TestResponses> = async {
            api.getTestResponses(
                testKey,
                accessToken,
                parentType,
                userId
            )
        }

        val norraRioListResponseDeferred: Deferred<NorraRioListResponse> = async {
            api.getNorraRio(
                testKey,
                parentType,
                userId,
                accessToken
            )
        }

        // Because the children share one scope, a failure in any request is thrown here and
        // cancels the others, and buildQuestionDetails does not run.
        val questions: TestQuestions = questionsResponseDeferred.await()
        val responses: TestResponses = responsesDeferred.await()
        val norraRioListResponse: NorraRioListResponse = norraRioListResponseDeferred.await()

        buildQuestionDetails(
            questions,
            responses,
            norraRioListResponse,
            testAttemptDetails
        )
    }

    /**
     * Walks langFilteredSections and their questions in order and writes section entries,
     * per-question QuestionDetails, marks and test-level flags into testAttemptDetails. Question
     * indices run across the whole test: with sections of 3 and 2 questions, section 1 covers
     * indices 0 to 2 and section 2 covers 3 to 4. It returns the non-null question ids in that
     * same order.
     */
    private fun buildQuestionDetails(
        questionsResponse: TestQuestions,
        responsesResponse: TestResponses,
        norraRioListResponse: NorraRioListResponse,
        testAttemptDetails: TestAttemptDetails
    ): List<Any> {

        // Question ids from the NorraRio response; a question whose id is in this list is flagged
        // isBookmarked further down.
        val tempBookmarkedList = norraRioListResponse.data.qids

        // Declared as a list of Any but only ever filled with question ids; it is the value
        // returned to the caller.
        val tempNotesList = ArrayList<Any>()
        // An absent duration becomes 0, which adjustSectionTimes then uses as the test length.
        testAttemptDetails.totalDuration = questionsResponse.data?.duration ?: 0
        testAttemptDetails.testName = questionsResponse.data?.title
        // The let calls only overwrite a field when the response has a value, so the existing
        // defaults in testAttemptDetails remain for missing flags.
        questionsResponse.data?.isLive?.let { testAttemptDetails.liveTest = it }
        questionsResponse.data?.sectionTimeSharedFlag?.let {
            testAttemptDetails.timeShared = it
        }
        questionsResponse.data?.isSectionalSubmit?.let { testAttemptDetails.sectionalSubmit = it }
        questionsResponse.data?.hasSectionWithOptionalQuestions?.let {
            testAttemptDetails.hasSectionWithOptionalQuestions = it
        }
        val tempInstructions = ArrayList<String>()

        // Null instruction values are dropped, so this list can be shorter than the response's
        // instruction array.
        questionsResponse.data?.instructions?.forEach {
            it.value?.let { tempInstruction ->
                tempInstructions.add(tempInstruction)
            }
        }
        testAttemptDetails.testInstructions = tempInstructions

        val tempLanguages = ArrayList<String>()

        // Null and blank language names are skipped.
        questionsResponse.data?.languages?.forEach {
            if (!it.isNullOrBlank()) {
                tempLanguages.add(it)
            }
        }

        testAttemptDetails.testLanguages = tempLanguages

        questionsResponse.data?.showCalculator?.let { testAttemptDetails.showCalculator = it }
        questionsResponse.data?.showNormalCalculator?.let {
            testAttemptDetails.showNormalCalculator = it
        }
        questionsResponse.data?.endTime?.let { testAttemptDetails.endTime = it }
        // Global index of the last question seen; it starts at -1 so that the first question of
        // the test gets index 0.
        var tempLastQuestionIndex = -1

        questionsResponse.data?.langFilteredSections
            ?.let { tempSections ->
                for ((mIndex, tempSection) in tempSections.withIndex()) {
                    // Section numbers are 1-based and follow the order of langFilteredSections;
                    // they are the keys of sectionDetailsHashMap.
                    val tempSectionNumber = mIndex + 1
                    // A fresh GenericSectionDetails replaces any entry already stored under this
                    // number, so a second run clears earlier attempted and review lists.
                    testAttemptDetails.sectionDetailsHashMap[tempSectionNumber] =
                        GenericSectionDetails()
                    // Both this and firstQuestionIndex point to the index the section's first
                    // question will get; a section without questions keeps that value even though
                    // no question uses it.
                    testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.lastVisitedQuestionIndex =
                        tempLastQuestionIndex + 1
                    tempSection.title?.let {
                        testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.name = it
                    }
                    tempSection.hasOptionalQuestions?.let {
                        testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.hasOptionalQuestions =
                                it
                    }
                    tempSection.maxAttemptableCount?.let {
                        testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.maxAttemptableCount =
                            it.toInt()
                    }
                    testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.sectionNumber =
                        tempSectionNumber
                    tempSection.time?.let {
                        testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.duration =
                            it.toInt()
                    }
                    tempSection.qCount?.let {
                        testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.totalQuestions =
                            it.toInt()
                    }
                    testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.firstQuestionIndex =
                        (tempLastQuestionIndex + 1)

                    tempSection.langFilteredQuestions
                        ?.let { tempQuestions ->
                            for ((kIndex, tempQuestion) in tempQuestions.withIndex()) {
                                // Position of the question inside its own section, 1-based; it is
                                // matched against the comprehension ranges and becomes
                                // questionNumber.
                                val tempI = kIndex + 1
                                tempLastQuestionIndex += 1
                                // A missing id becomes the empty string, so several id-less
                                // questions would share one questionsMap key, and the later one
                                // overwrites the earlier one.
                                val questionId = tempQuestion.id ?: ""
                                var isComp = false
                                // Only real ids go into the returned list, so an id-less question
                                // is left out of it but still gets a questionsMap entry.
                                tempQuestion.id?.let {
                                    tempNotesList.add(it)
                                }

                                var finalQuestion = ""
                                val compValue = tempQuestion.ques?.comp

                                // Only a non-blank comp text makes the question a comprehension;
                                // it is then put before the question text along with a heading.
                                if (tempQuestion.ques?.comp != null && compValue != null) {
                                    if (!compValue.isBlank()) {
                                        isComp = true
                                        var heading = ""
                                        // The heading comes from the full sections list, not from
                                        // langFilteredSections: the section whose ssNo equals the
                                        // current 1-based section number, then each compDetails
                                        // range in it.
                                        questionsResponse.data?.sections?.let { tempSecs ->
                                            for (tempSec in tempSecs) {
                                                if (tempSec.ssNo != null) {
                                                    if (tempSec.ssNo!!.toInt() == tempSectionNumber) {
                                                        tempSec.compDetails?.let { tempComps ->
                                                            for (comp in tempComps) {
                                                                if (comp.compQuesFrom != null
                                                                    && comp.compQuesTo != null
                                                                ) {
                                                                    val startCompIndex =
                                                                        comp.compQuesFrom!!.toInt()
                                                                    val endCompIndex =
                                                                        comp.compQuesTo!!.toInt()
                                                                    // Ranges are inclusive and use in-section numbers,
                                                                    // and a later matching range overwrites an earlier
                                                                    // one. For the range 1 to 5, question 3 gets the
                                                                    // heading "(Que No. 1 - 5)".
                                                                    if (startCompIndex <= tempI && tempI <= endCompIndex) {
                                                                        heading =
                                                                            "<u><i>Comprehension:</i></u> (Que No. $startCompIndex - $endCompIndex)"
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The text becomes heading, " <br> ", comp, "<br> " and
                                        // then the question value added below. When no range
                                        // matches, the heading is empty but the separators stay.
                                        finalQuestion = heading + " <br> " + echo(compValue) + "<br> "
                                    }
                                }

                                val questionLanguage = tempQuestion.lang ?: ""

                                tempQuestion.ques?.value?.let {
                                    finalQuestion += it
                                }

                                // Missing marks count as 0.0, and the values become Floats stored
                                // on QuestionDetails.
                                var negMark =
                                    tempQuestion.negMarks?.toFloat() ?: 0.0f
                                val posMark =
                                    tempQuestion.posMarks?.toFloat() ?: 0.0f

                                // Adds onto whatever maxMarks already holds, and nothing in this
                                // method resets it; a question without posMarks adds nothing.
                                tempQuestion.posMarks?.let {
                                    testAttemptDetails.maxMarks += posMark
                                }

                                // A null type keeps the isNum flag from the response. "numerical"
                                // forces isNum, "mcq" sets isMcq, and any other value sets
                                // isMAMcq. isNum can still be true alongside one of the MCQ flags,
                                // and in that case the numerical branch below wins.
                                var isNum = tempQuestion.isNum ?: false
                                var isMcq = false
                                var isMAMcq = false
                                when (tempQuestion.type) {
                                    null -> Unit
                                    numericalType -> {
                                        isNum = true
                                    }
                                    mcqType -> {
                                        isMcq = true
                                    }
                                    else -> isMAMcq = true
                                }
                                val markedResponses = ArrayList<String>()
                                // True when subjectLang is a non-empty string.
                                val isSubjectLang = !tempQuestion.subjectLang.isNullOrEmpty()
                                var isAttempted = false
                                // The single marked option and the multi-marked options are both
                                // collected; each one that has content adds the question id to the
                                // section's attemptedList and marks the question as attempted.
                                if (responsesResponse.data?.containsKey(questionId) == true) {
                                    val markedResponse =
                                        responsesResponse.data?.get(questionId)?.markedOption
                                    if (markedResponse != null) {
                                        if (!markedResponse.isBlank()) {
                                            markedResponses.add(markedResponse)
                                            testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.attemptedList?.add(
                                                questionId
                                            )
                                            isAttempted = true
                                        }
                                    }

                                    val multiMarkedOptions =
                                        responsesResponse.data?.get(questionId)?.multiMarkedOptions
                                    multiMarkedOptions?.let {
                                        if (it.isNotEmpty()) {
                                            markedResponses.addAll(it)
                                            testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.attemptedList?.add(
                                                questionId
                                            )
                                            isAttempted = true
                                        }
                                    }
                                }
                                var isMarkedForReview = false
                                // isAttempted becomes true as soon as the saved response carries
                                // any isBookmarked value, false included; only a true value marks
                                // the question for review and adds it to markedForReviewList.
                                if (responsesResponse.data?.containsKey(questionId) == true) {
                                    if (responsesResponse.data?.get(questionId)?.isBookmarked != null) {
                                        val bookmarked =
                                            responsesResponse.data?.get(questionId)?.isBookmarked
                                        if (bookmarked != null) {
                                            if (bookmarked) {
                                                isMarkedForReview = true
                                                testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.markedForReviewList?.add(
                                                    questionId
                                                )
                                            }
                                        }
                                        isAttempted = true
                                    }
                                }

                                var isBookmarked = false
                                // A question in the NorraRio id list counts as bookmarked and also
                                // as attempted, whether or not it has an answer.
                                if (!tempBookmarkedList.isNullOrEmpty()) {
                                    if (tempBookmarkedList.contains(questionId)) {
                                        isBookmarked = true
                                        isAttempted = true
                                    }
                                }
                                var elapsedTime: Long = 0
                                // The saved time is converted to Int and then widened to Long; it
                                // stays 0 when the response has no time for this question.
                                if (responsesResponse.data?.get(questionId)?.time != null) {
                                    elapsedTime =
                                        responsesResponse.data?.get(questionId)?.time?.toInt()
                                            ?.toLong() ?: 0
                                }

                                val genericQuestionData = ArrayList<Any>()

                                // Option texts are rewritten in place on the response objects, so
                                // the same Option instances given to GenericOptionNonNumericalData
                                // carry the formatted text.
                                tempQuestion.ques?.options?.forEach {
                                    it.value?.let { tempVal ->
                                        it.value = DateFormatter.echo(strip(tempVal))
                                    }
                                }

                                // A numerical question takes only the first marked response as its
                                // value, or "" when nothing was marked.
                                if (isNum) {
                                    var value = ""
                                    if (markedResponses.size > 0) {
                                        value = markedResponses[0]
                                    }
                                    genericQuestionData.add(
                                        GenericOptionNumericalData(
                                            value,
                                            questionId,
                                            tempSectionNumber,
                                            DateFormatter.echo(strip(finalQuestion))
                                        )
                                    )
                                } else {
                                    // With null options no item is added, so that question's
                                    // questionData stays empty.
                                    val options = tempQuestion.ques?.options
                                    if (options != null) {
                                        genericQuestionData.add(
                                            GenericOptionNonNumericalData(
                                                DateFormatter.echo(strip(finalQuestion)),
                                                options as MutableList<Option>,
                                                tempSectionNumber,
                                                markedResponses,
                                                questionId,
                                                isMcq,
                                                isMAMcq,
                                                false
                                            )
                                        )
                                    }
                                }

                                // Overwritten for each question, so after the inner loop it holds
                                // the global index of the section's last question.
                                testAttemptDetails.sectionDetailsHashMap[tempSectionNumber]?.lastQuestionIndex =
                                    tempLastQuestionIndex

                                // Keyed by question id; a duplicate id replaces the earlier entry,
                                // while the returned id list and attemptedList still contain both.
                                testAttemptDetails.questionsMap[questionId] = QuestionDetails().apply {
                                    isMAMCQ = isMAMcq
                                    this.isMCQ = isMcq
                                    this.isNumerical = isNum
                                    this.questionId = questionId
                                    sectionNumber = tempSectionNumber
                                    questionValue = DateFormatter.echo(strip(finalQuestion))
                                    negMarks = negMark
                                    posMarks = posMark
                                    questionNumber = tempI
                                    questionData = genericQuestionData
                                    this.isBookmarked = isBookmarked
                                    this.isMarkedForReview = isMarkedForReview
                                    this.elapsedTime = elapsedTime
                                    // Built from the section number and the in-section number,
                                    // e.g. "s~2~q~3" for the third question of section 2.
                                    formattedCurrentQuestion = "s~$tempSectionNumber~q~$tempI"
                                    this.questionLang = questionLanguage
                                    this.isComp = isComp
                                    questionIndex = tempLastQuestionIndex
                                    this.isAttempted = isAttempted
                                    this.markedResponses = markedResponses
                                    this.isSubjectLang = isSubjectLang
                                }
                            }
                        }
                }
            }

        // Runs after the loop because adjustSectionTimes needs every section's duration in
        // sectionDetailsHashMap.
        populateTestMeta(questionsResponse, testAttemptDetails)
        adjustSectionTimes(testAttemptDetails)
        return tempNotesList
    }

    /**
     * Copies exam, target and pricing data into testAttemptDetails; the lists are cast to
     * MutableList and stored as they are, not copied.
     */
    private fun populateTestMeta(
        questionsResponse: TestQuestions,
        testAttemptDetails: TestAttemptDetails
    ) {
        questionsResponse.data?.specificExams?.let {
            testAttemptDetails.specificExams = it as MutableList<SpecificExam>
        }

        // Calling toString on a null servesOn gives the string "null", not an empty value.
        testAttemptDetails.servesOn = questionsResponse.data?.servesOn.toString()

        questionsResponse.data?.target?.let {
            testAttemptDetails.target = it as MutableList<Target>
        }

        questionsResponse.data?.targetGroup?.let {
            testAttemptDetails.targetGroup = it as MutableList<TargetGroup>
        }

        questionsResponse.data?.targetSuperGroup?.let {
            testAttemptDetails.targetSuperGroup = it as MutableList<TargetSuperGroup>
        }
        // Free only when isFree is explicitly true; null counts as not free.
        testAttemptDetails.free = questionsResponse.data?.isFree == true
    }

    /**
     * Fetches the instructions and the quiz state concurrently, then builds the pre-start overview
     * from both.
     */
    suspend fun getQuizOverviewData(
        testKey: String,
        parentId: String,
        parentType: String,
        userId: String
    ): QuizOverviewData = withContext(ioDispatcher) {
        val responseDeferred = async { api.getTestInstructions(testKey, getQuizOverviewProjection()) }
        val stateDeferred = async {
            api.getQuizState(testKey, userId, parentType, parentId)
        }

        val quizOverviewResponse: TestInstructionsResponse = responseDeferred.await()
        val quizStateResponse: TestState = stateDeferred.await()

        buildQuizOverview(quizOverviewResponse, quizStateResponse)
    }

    /**
     * Builds a new QuizOverviewData; each field is set only when the response has a value, and
     * otherwise keeps the QuizOverviewData default.
     */
    private fun buildQuizOverview(
        quizOverviewResponse: TestInstructionsResponse,
        quizStateResponse: TestState
    ): QuizOverviewData {
        val quizOverviewData = QuizOverviewData()
        quizOverviewResponse.data?.isLive?.let {
            quizOverviewData.live = it
        }
        quizOverviewResponse.data?.endTime?.let {
            quizOverviewData.endTime = it
        }
        quizOverviewResponse.data?.title?.let {
            quizOverviewData.quizName = it
        }
        quizOverviewResponse.data?.duration?.let {
            quizOverviewData.time = it.toInt()
        }
        quizStateResponse.data?.isActive?.let {
            quizOverviewData.active = it
        }

        val tempLaguages = ArrayList<String>()

        quizOverviewResponse.data?.languages?.forEach {
            if (!it.isNullOrBlank()) {
                tempLaguages.add(it)
            }
        }

        quizOverviewData.languageInfo = tempLaguages

        var tempQuestionsCount = 0

        // Question count and marks are sums over every section, with null counts skipped; two
        // sections with qCount 10 and 15 give 25 questions.
        quizOverviewResponse.data?.sections
            ?.forEach { tempSection ->
                tempSection.qCount?.let {
                    tempQuestionsCount += it.toInt()
                }
            }

        quizOverviewData.questionCount = tempQuestionsCount

        var tempMarksCount = 0

        quizOverviewResponse.data?.sections
            ?.forEach { tempSection ->
                tempSection.maxM?.let {
                    tempMarksCount += it.toInt()
                }
            }

        quizOverviewData.marks = tempMarksCount

        quizStateResponse.data?.isRefresh?.let {
            quizOverviewData.resumingTest = it
        }

        // The button label depends only on the isRefresh value from the state response; if that
        // value is absent, the resumingTest default decides.
        quizOverviewData.quizCTA = if (quizOverviewData.resumingTest) {
            R.string.resume_quiz
        } else {
            R.string.start_quiz
        }

        quizStateResponse.data?.finalStuLang?.let {
            quizOverviewData.lastAttemptedQuizLanguage = it
        }

        return quizOverviewData
    }

    /**
     * Fetches the questions again in selectedLang and swaps their texts into the QuestionDetails
     * that getQuestionsData already built.
     */
    suspend fun getSelectedLangData(
        testKey: String,
        parentId: String,
        parentType: String,
        userId: String,
        selectedLang: String,
        testAttemptDetails: TestAttemptDetails
    ) = withContext(ioDispatcher) {
        val languageDataDeferred = async {
            api.getSelectedLangQuestions(
                testKey,
                parentId,
                selectedLang,
                parentType,
                userId,
                getQuestionsProjection()
            )
        }

        val languageData: TestQuestions = languageDataDeferred.await()

        applyLanguageData(languageData, testAttemptDetails)
    }

    /**
     * Updates text only: answers, flags, marks and indices in questionsMap stay as they are.
     * Questions whose id is not already in the map are ignored.
     */
    private fun applyLanguageData(
        languageData: TestQuestions,
        testAttemptDetails: TestAttemptDetails
    ) {
        languageData.data?.langFilteredSections?.forEach { tempSection ->
            tempSection.langFilteredQuestions?.forEach { tempQuestion ->
                var tempOptions = listOf<Option>()
                var finalQuestionValue = ""
                // Unlike buildQuestionDetails, comp text is joined with a newline and gets no
                // comprehension heading or <br> separators.
                tempQuestion.ques?.comp?.let {
                    if (!it.isBlank()) {
                        finalQuestionValue += "$it\n"
                    }
                }
                tempQuestion.ques?.value?.let {
                    finalQuestionValue += it
                }
                val questionId = tempQuestion.id ?: ""
                tempQuestion.ques?.options?.let {
                    tempOptions = it
                }
                var tempLanguage = ""
                tempQuestion.lang?.let {
                    tempLanguage = it
                }

                // Every part of the update depends on this lookup, so a question missing from the
                // initial load is skipped.
                val questionDataValue = testAttemptDetails.questionsMap[questionId]
                if (questionDataValue != null) {
                    questionDataValue.questionLang = tempLanguage
                    val formattedQuestionValue =
                        DateFormatter.echo(strip(finalQuestionValue))
                    questionDataValue.questionValue = formattedQuestionValue
                    questionDataValue.questionData.forEach {

                        // Only items of these two types are changed. A
                        // GenericOptionNonNumericalData gets new options, the new question text
                        // and langChanged set to true.
                        if (it is GenericQuestionData) {
                            it.value = formattedQuestionValue
                        }

                        if (it is GenericOptionNonNumericalData) {
                            // The new options are formatted in place before being assigned. When
                            // none came back, tempOptions is an empty list and the item ends up
                            // with no options.
                            tempOptions.forEach { option ->
                                option.value?.let { tempVal ->
                                    option.value = DateFormatter.echo(strip(tempVal))
                                }
                            }
                            it.options = tempOptions as MutableList<Option>
                            it.langChanged = true
                            it.question = formattedQuestionValue
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the saved test state and applies it to testAttemptDetails and to this repository's
     * own fields.
     */
    suspend fun getTestStateData(
        testKey: String,
        parentId: String,
        parentType: String,
        userId: String,
        testAttemptDetails: TestAttemptDetails,
        optionalQuesPresent: Boolean
    ) = withContext(ioDispatcher) {
        val testStateDataDeferred = async {
            api.getTestState(
                testKey,
                userId,
                parentId,
                parentType,
                optionalQuesPresent
            )
        }

        val testState = testStateDataDeferred.await()

        applyTestState(testState, testAttemptDetails)
    }

    /**
     * Each field is applied only when present. remT is applied before currentQuestion and the
     * others, and it also converts the remaining time to a per-section value when section time is
     * not shared.
     */
    private fun applyTestState(testState: TestState, testAttemptDetails: TestAttemptDetails) {
        // Only the first isRefresh seen is cached for isRefreshRequired, while
        // testAttemptDetails.refresh follows the latest response.
        if (refreshCache == null) {
            testState.data?.isRefresh?.let {
                refreshCache = it
            }
        }

        testState.data?.isRefresh?.let {
            testAttemptDetails.refresh = it
        }

        testState.data?.isASM?.let {
            testAttemptDetails.asm = it
        }

        testState.data?.isActive?.let {
            setActive(it)
        }

        // The raw remaining time goes to the repository and to remTime, and then
        // adjustSectionTimes may replace remTime with the current section's remaining time.
        testState.data?.remT?.let {
            setRemainingTime(it.toInt())
            testAttemptDetails.remTime = it.toInt()
            adjustSectionTimes(testAttemptDetails)
        }

        testState.data?.currentQuestion?.let {
            testAttemptDetails.currentQuestion = it
        }

        testState.data?.finalStuLang?.let {
            testAttemptDetails.lastAttemptedTestLang = it
        }

        testState.data?.hasChosenSections?.let {
            testAttemptDetails.hasChosenSections = it
        }
    }

    /**
     * Set from isActive in state responses; read through isActive().
     */
    fun setActive(isActive: Boolean) {
        active = isActive
    }

    fun setRemainingTime(remainingTimeVal: Int) {
        remainingTime = remainingTimeVal
    }

    fun getRemainingTime(): Int {
        return remainingTime
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Sends one question-sync body; the await just returns the result of the single async call, on
     * ioDispatcher.
     */
    suspend fun postQuestionResponse(
        testKey: String,
        questionResponseBody: QuestionResponseBody,
        parentId: String,
        parentType: String,
        lessonId: String
    ): PostQuestionSyncResponse = withContext(ioDispatcher) {

        val defferredQuestionResponse: Deferred<PostQuestionSyncResponse> = async {
            api.postQuestionResponse(
                testKey,
                questionResponseBody,
                lessonId,
                parentId,
                parentType
            )
        }
        defferredQuestionResponse.await()
    }

    /**
     * Formats seconds as zero-padded hours, minutes and seconds: 3725 gives "01:02:05". Hours are
     * not capped, so 360000 gives "100:00:00".
     */
    fun formatHms(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        val timeString = StringBuilder()
        if (hours < 10) timeString.append("0")
        timeString.append("$hours:")
        if (minutes < 10) timeString.append("0")
        timeString.append("$minutes:")
        if (secs < 10) timeString.append("0")
        timeString.append("$secs")

        return timeString.toString()
    }

    /**
     * When section time is not shared, turns remTime from time left in the whole test into time
     * left in the current section. Sections are visited in sectionDetailsHashMap's iteration
     * order, and their durations are taken off the elapsed time until one is still running. With a
     * total of 3600, remTime 2400 and durations 900 and 1800, elapsed is 1200, then 300 after the
     * first section, so remTime becomes 1800 - 300 = 1500.
     */
    fun adjustSectionTimes(testAttemptDetails: TestAttemptDetails) {
        if (!testAttemptDetails.timeShared) {
            // Uses whatever remTime holds at this moment, so the outcome depends on whether
            // remTime was last set from the server or by an earlier run of this method.
            var elapsedTime = testAttemptDetails.totalDuration - testAttemptDetails.remTime
            testAttemptDetails.sectionDetailsHashMap.forEach {
                if (elapsedTime < it.value.duration) {
                    testAttemptDetails.remTime = it.value.duration - elapsedTime
                    // The return leaves adjustSectionTimes itself, not only the lambda. If elapsed
                    // time covers every section, remTime is left unchanged.
                    return
                } else {
                    elapsedTime -= it.value.duration
                }
            }
        }
    }

    /**
     * Posts the language the user chose for this test and returns the server's reply.
     */
    suspend fun postSelectedLangForTest(
        testKey: String,
        selectedLang: String
    ): PostResponseBody = withContext(ioDispatcher) {
        val postSelectedLangDeferred = async {
            api.postSelectedLangForTest(testKey, selectedLang)
        }

        postSelectedLangDeferred.await()
    }

    /**
     * Posts a preferred-language request for the quiz that carries only the test key.
     */
    suspend fun postQuizPreferredLanguage(testKey: String): PostResponseBody =
        withContext(ioDispatcher) {
            val postQuizPreferredLanguageFetch = async {
                api.postQuizPreferredLanguage(testKey)
            }
            postQuizPreferredLanguageFetch.await()
        }

    /**
     * Returns its argument unchanged; buildQuestionDetails uses it on the comp text.
     */
    private fun echo(str: String): String {
        return str
    }

    /**
     * Fetches only forceAndroidUpdate from the instructions of testAttemptDetails.testId, then
     * builds the submit or summary confirmation data.
     */
    suspend fun getTestAttemptConfirmationDetailsAndUpadteCheck(
        isAttemptingFinal: Boolean,
        isViewingSection: Boolean,
        isViewingFull: Boolean,
        tabIndex: Int,
        testAttemptDetails: TestAttemptDetails
    ): TestInstructionViewType = withContext(ioDispatcher) {
        val forceUpdateInstructionDeferred = async {
            api.getTestInstructions(testAttemptDetails.testId, getForceUpdateProjection())
        }
        val forceUpdateInstructions = forceUpdateInstructionDeferred.await()
        buildTestInstructionViewType(
            isAttemptingFinal,
            isViewingSection,
            isViewingFull,
            tabIndex,
            testAttemptDetails,
            forceUpdateInstructions
        )
    }

    /**
     * Builds four SubmitTestData rows (time left, attempted, unattempted, marked) for one of three
     * cases, and adds the force-update flag from the instructions response.
     */
    fun buildTestInstructionViewType(
        isAttemptingFinal: Boolean,
        isViewingSection: Boolean,
        isViewingFull: Boolean,
        tabIndex: Int,
        testAttemptDetails: TestAttemptDetails,
        forceUpdate: TestInstructionsResponse
    ): TestInstructionViewType {
        val submitConfirmationData = ArrayList<Any>()
        // The first true flag decides: a final submit wins over a section view, which wins over a
        // full view. If none is true, the list is empty.
        when {
            isAttemptingFinal -> {
                var tempAllAttempted = 0
                var tempAllUnAttempted = 0
                var tempAllMarked = 0

                // Summed over all sections, where unattempted means totalQuestions minus
                // attempted. Sections of 10 and 5 questions with 4 and 5 attempted give 9
                // attempted and 6 unattempted. The marked count comes from bookmarkedList, not
                // markedForReviewList.
                testAttemptDetails.sectionDetailsHashMap.forEach {
                    tempAllAttempted += it.value.attemptedList.size
                    tempAllUnAttempted += it.value.totalQuestions - it.value.attemptedList.size
                    tempAllMarked += it.value.bookmarkedList.size
                }

                // Only the final-submit case fills in the time, formatted by formatHms from
                // remTime.
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.time,
                        R.string.time_left,
                        formatHms(testAttemptDetails.remTime),
                        "1"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_check,
                        R.string.practice_attempted,
                        tempAllAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_minus,
                        R.string.unattempted,
                        tempAllUnAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_submit_marked_for_review,
                        R.string.marked,
                        tempAllMarked.toString(),
                        "0"
                    )
                )
            }
            // Counts only the section whose key equals tabIndex. If no key matches, every count
            // stays 0.
            isViewingSection -> {
                var tempAllAttempted = 0
                var tempAllUnAttempted = 0
                var tempALlMarked = 0
                testAttemptDetails.sectionDetailsHashMap.forEach {
                    if (it.key == tabIndex) {
                        tempAllAttempted = it.value.attemptedList.size
                        tempAllUnAttempted = it.value.totalQuestions - tempAllAttempted
                        tempALlMarked = it.value.bookmarkedList.size
                    }
                }
                // The section and full views leave the time text empty.
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.time,
                        R.string.time_left,
                        "",
                        "1"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_check,
                        R.string.practice_attempted,
                        tempAllAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_minus,
                        R.string.unattempted,
                        tempAllUnAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_submit_marked_for_review,
                        R.string.marked,
                        tempALlMarked.toString(),
                        "0"
                    )
                )
            }
            // Same totals as the final-submit case, but with an empty time text.
            isViewingFull -> {
                var tempAllAttempted = 0
                var tempAllUnAttempted = 0
                var tempALlMarked = 0
                testAttemptDetails.sectionDetailsHashMap.forEach {
                    tempAllAttempted += it.value.attemptedList.size
                    tempAllUnAttempted += it.value.totalQuestions - it.value.attemptedList.size
                    tempALlMarked += it.value.bookmarkedList.size
                }
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.time,
                        R.string.time_left,
                        "",
                        "1"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_check,
                        R.string.practice_attempted,
                        tempAllAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_circle_minus,
                        R.string.unattempted,
                        tempAllUnAttempted.toString(),
                        "0"
                    )
                )
                submitConfirmationData.add(
                    SubmitTestData(
                        R.drawable.ic_submit_marked_for_review,
                        R.string.marked,
                        tempALlMarked.toString(),
                        "0"
                    )
                )
            }
        }

        val finalSubmitTestInstructionsViewType = TestInstructionViewType(submitConfirmationData)
        var isForceUpdate = false

        // The flag stays false unless the response explicitly has forceAndroidUpdate set to true.
        forceUpdate.data?.forceAndroidUpdate?.let {
            isForceUpdate = it
        }

        finalSubmitTestInstructionsViewType.forceAndroidUpdate = isForceUpdate

        return finalSubmitTestInstructionsViewType
    }

    /**
     * Builds one "offlineSync" body from every locally saved answer for parentId, posts it, and
     * deletes the posted answers locally. Nothing happens when the store returns null or an empty
     * list.
     */
    suspend fun postUnSyncedQuestions(parentId: String) {
        val unSyncedQuestions: List<TestQuestionResponse> =
            testAttemptDao.getUnsyncedQuestions(parentId) ?: return
        if (unSyncedQuestions.isEmpty()) {
            return
        }

        var testId = ""
        var questionParentId = ""
        var parentType = ""
        var lessonId = ""
        var currentQuestion = ""
        val testQuestionResponseBody = QuestionResponseBody()

        val responses = HashMap<String, QuestionResponseDetails>()
        // testId, parent, lesson and current question are overwritten on every row, so the values
        // from the last row are the ones sent and used for deletion.
        unSyncedQuestions.forEach {
            testId = it.testId
            questionParentId = it.parentId ?: ""
            parentType = it.parentType ?: ""
            lessonId = it.lessonId ?: ""
            currentQuestion = it.currentQuestionId

            val questionResponseDetails = QuestionResponseDetails()
            questionResponseDetails.isBookmarked = it.isBookmarked
            questionResponseDetails.lang = it.lang
            it.multiMarkedOptions?.let { tempOptions ->
                if (tempOptions.isNotEmpty()) {
                    // Multi-marked options are set only when there are some; an empty list leaves
                    // the field at its default.
                    questionResponseDetails.multiMarkedOptions = tempOptions.toTypedArray()
                }
            }

            // An empty or null marked option is sent as "".
            var markedOption = ""
            it.markedOption?.let { tempOption ->
                if (tempOption.isNotEmpty()) {
                    markedOption = tempOption
                }
            }

            questionResponseDetails.markedOption = markedOption

            questionResponseDetails.sectionNumber = it.sectionNo

            // A time that cannot be parsed leaves the field at its default, and the row is still
            // sent.
            try {
                questionResponseDetails.time = it.time.toInt()
            } catch (ex: Exception) {
            }

            // Keyed by question id, so when two rows share an id the later one is the one sent.
            responses[it.quesId] = questionResponseDetails
        }

        testQuestionResponseBody.task = "offlineSync"
        testQuestionResponseBody.currentQuestion = currentQuestion
        // Called only after the empty check above, which computeTimeSpent needs because it reads
        // the first row right away.
        testQuestionResponseBody.offlineTimeSpent = computeTimeSpent(unSyncedQuestions)
        testQuestionResponseBody.responses = responses

        // If this post throws, the exception leaves the method before the deletion loop, so the
        // rows stay in the local store for the next try.
        postQuestionResponse(
            testKey = testId,
            questionResponseBody = testQuestionResponseBody,
            parentId = questionParentId,
            parentType = parentType,
            lessonId = lessonId
        )

        // Deletes by the posted keys, all with the last row's testId.
        testQuestionResponseBody.responses.keys.forEach {
            clearUnsyncedQuestion(testId, it)
        }
    }

    /**
     * Returns the store's list of unsynced question ids as it is.
     */
    suspend fun getUnsyncedQuestionIds(): List<String> = testAttemptDao.getUnsyncedQuestionIds()

    private suspend fun clearUnsyncedQuestion(
        testId: String,
        questionId: String
    ) {
        testAttemptDao.deleteUnsyncedQuestion(testId, questionId)
    }

    /**
     * Not a suspend function, so the store query runs on the caller's thread. It reports true only
     * for a non-null, non-empty result.
     */
    fun hasUnsyncedQuestions(): Boolean {
        val tempUnSyncedQuestionIds = testAttemptDao.getAllUnsyncedQuestions()
        if (
            tempUnSyncedQuestionIds != null
            && tempUnSyncedQuestionIds.isNotEmpty()
        ) {
            return true
        }
        return false
    }

    /**
     * Offline time in seconds, from the earliest firstTimeStamp to the latest timeStamp across the
     * rows. It needs at least one row. With an earliest value of 1000000 and a latest of 1095500
     * (in milliseconds) the result is 95, because integer division drops the rest.
     */
    private fun computeTimeSpent(responses: List<TestQuestionResponse>): Int {
        var maxTimeStamp = responses[0].timeStamp
        var minTimeStamp = responses[0].firstTimeStamp
        val n = responses.size
        if (n > 1) {
            for (mIndex in 1 until n) {
                responses[mIndex].let {
                    // Newer and older values are chosen with compareTo on the stored values, and
                    // only afterwards parsed as numbers with toLong.
                    if (it.timeStamp.compareTo(maxTimeStamp) > 0) {
                        maxTimeStamp = it.timeStamp
                    }
                    if (it.firstTimeStamp.compareTo(minTimeStamp) < 0) {
                        minTimeStamp = it.firstTimeStamp
                    }
                }
            }

            try {
                val timeDiff = maxTimeStamp.toLong() - minTimeStamp.toLong()
                if (timeDiff > 0) {
                    return (timeDiff / 1000).toInt()
                }
                // A span of zero or less falls back to the first row's own time, not to a sum over
                // the rows.
                return responses[0].time.toInt()
            } catch (ex: Exception) {
            }
        } else if (responses.size == 1) {
            try {
                val timeDiff = responses[0].timeStamp.toLong() - responses[0].firstTimeStamp.toLong()
                if (timeDiff > 0) {
                    return (timeDiff / 1000).toInt()
                }
                return responses[0].time.toInt()
            } catch (ex: Exception) {
            }
        }
        // Reached when parsing throws in either branch.
        return 0
    }

    /**
     * Formats seconds as zero-padded minutes and seconds with no hour part, so 125 gives "02:05"
     * and 3725 gives "62:05".
     */
    fun formatMs(seconds: Int): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        val timeString = StringBuilder()
        if (minutes < 10) timeString.append("0")
        timeString.append("$minutes:")
        if (secs < 10) timeString.append("0")
        timeString.append("$secs")

        return timeString.toString()
    }

    /**
     * True until a state response with isRefresh has been seen, and after that the first cached
     * value.
     */
    fun isRefreshRequired(): Boolean {
        return if (refreshCache == null) {
            true
        } else refreshCache!!
    }

    /**
     * Builds the question palette in a list version and a grid version together. Questions are put
     * in global index order and grouped into one TestAttemptNavigationSectionData per run of equal
     * section numbers. The result is a one-element list holding a TestAttemptNavigationData.
     */
    fun buildNavigationData(
        testAttemptDetails: TestAttemptDetails,
        currentSectionNumber: Int,
        currentQuestionId: String
    ): List<Any> {
        val listTempAllNavigationData = ArrayList<Any>()
        val allListNavigationData = ArrayList<Any>()

        var tempListNavSectionData = TestAttemptNavigationSectionData()
        var tempGridNavSectionData = TestAttemptNavigationSectionData()

        var currentSectionNo = 0
        var viewedQuestionIndex = 0
        val sortedQuestions = ArrayList<QuestionDetails>()

        // Copies the map values so they can be sorted by the global questionIndex that
        // buildQuestionDetails assigned.
        testAttemptDetails.questionsMap.forEach {
            sortedQuestions.add(it.value)
        }

        if (sortedQuestions.size > 1) {
            sortedQuestions.sortWith(compareBy { it.questionIndex })
        }

        sortedQuestions.forEach {
            // A change of section number opens a new section: the data built so far is stored, and
            // new list and grid section data are started with this question as their first item.
            if (currentSectionNo != it.sectionNumber) {
                // The palette index starts again at 0 in each section unless time is shared and
                // submits are not sectional, in which case it runs on across sections. With
                // sections of 3 and 2 questions that gives 0,1,2,3,4 in the shared case and
                // 0,1,2,0,1 in the others.
                viewedQuestionIndex =
                    if (!testAttemptDetails.timeShared || testAttemptDetails.sectionalSubmit) {
                        0
                    } else {
                        viewedQuestionIndex
                    }

                val tempSectionDetails =
                    testAttemptDetails.sectionDetailsHashMap[it.sectionNumber]

                // If the section has no details entry, no new data is started and nothing is
                // stored, so that section's questions are added to the section data opened last.
                if (tempSectionDetails != null) {
                    // currentSectionNo is 0 only before the first question, so the empty starting
                    // objects are never stored here.
                    if (currentSectionNo != 0) {
                        allListNavigationData.add(tempListNavSectionData)
                        listTempAllNavigationData.add(tempGridNavSectionData)
                    }

                    val tempSectionDetailsSectionName =
                        tempSectionDetails.name
                    val tempSectionDetailsMarkedForReviewlistSize =
                        tempSectionDetails.markedForReviewList.size
                    val tempSectionDetailsAttemptedlistSize =
                        tempSectionDetails.attemptedList.size
                    val tempSectionDetailsUnAttemptedlistSize =
                        tempSectionDetails.unattemptedList.size
                    // Not answered means totalQuestions minus the attempted and unattempted list
                    // sizes.
                    val tempSectionDetailsNotAnsweredlistSize =
                        tempSectionDetails.totalQuestions - tempSectionDetails.attemptedList.size -
                                tempSectionDetails.unattemptedList.size

                    val tempQuestionDetailsSectionNumber = it.sectionNumber
                    val tempQuestionDetailsQuestionId = it.questionId
                    val tempQuestionDetailsIsMarkedForReview = it.isMarkedForReview
                    val tempQuestionDetailsMarkedResponses = it.markedResponses
                    val tempQuestionDetailsQuestionValue = it.questionValue

                    var tempQuestionTypeString = ""

                    // Multiple-answer takes priority over numerical, and numerical over
                    // comprehension; a plain MCQ gets an empty label.
                    if (it.isMAMCQ) {
                        tempQuestionTypeString = "Multiple Correct Type"
                    } else if (it.isNumerical) {
                        tempQuestionTypeString = "Numerical Type"
                    } else if (it.isComp) {
                        tempQuestionTypeString = "Comprehension Type"
                    }

                    val tempQuestionDetailsQuestionNumber = it.questionNumber
                    val tempIsAnswered = it.markedResponses.size > 0
                    val tempIsAttempted = it.isAttempted
                    val tempIsCurrentQuestion = currentQuestionId == it.questionId

                    // The four flags in the middle cover the four combinations of timeShared and
                    // sectionalSubmit, so exactly one of them is true. The false after them is
                    // where the grid version below passes true.
                    tempListNavSectionData =
                        TestAttemptNavigationSectionData(
                            tempSectionDetailsSectionName,
                            tempSectionDetailsMarkedForReviewlistSize,
                            tempSectionDetailsAttemptedlistSize,
                            tempSectionDetailsUnAttemptedlistSize,
                            tempSectionDetailsNotAnsweredlistSize,
                            mutableListOf<Any>(
                                TestAttemptListViewItem(
                                    tempQuestionDetailsSectionNumber,
                                    tempQuestionDetailsQuestionId,
                                    tempQuestionDetailsIsMarkedForReview,
                                    tempQuestionDetailsMarkedResponses,
                                    tempQuestionDetailsQuestionValue,
                                    tempQuestionTypeString,
                                    tempQuestionDetailsQuestionNumber,
                                    viewedQuestionIndex,
                                    tempIsAnswered,
                                    tempIsAttempted,
                                    tempIsCurrentQuestion
                                )
                            ),
                            tempSectionDetails.sectionNumber,
                            currentSectionNumber,
                            testAttemptDetails.timeShared && !testAttemptDetails.sectionalSubmit,
                            testAttemptDetails.timeShared && testAttemptDetails.sectionalSubmit,
                            !testAttemptDetails.timeShared && testAttemptDetails.sectionalSubmit,
                            !testAttemptDetails.timeShared && !testAttemptDetails.sectionalSubmit,
                            false,
                            tempSectionDetails.hasOptionalQuestions,
                            tempSectionDetails.maxAttemptableCount
                        )

                    val tempGridSectionDetailsSectionName = tempSectionDetails.name
                    val tempGridSectionDetailsMarkedForReviewlistSize =
                        tempSectionDetails.markedForReviewList.size
                    val tempGridSectionDetailsAttemptedlistSize =
                        tempSectionDetails.attemptedList.size
                    val tempGridSectionDetailsUnAttemptedlistSize =
                        tempSectionDetails.unattemptedList.size
                    val tempGridSectionDetailsNotAnsweredlistSize =
                        tempSectionDetails.totalQuestions - tempSectionDetails.attemptedList.size -
                                tempSectionDetails.unattemptedList.size

                    val tempGridQuestionDetailsQuestionId = it.questionId
                    val tempGridQuestionDetailsQuestionNumber = it.questionNumber.toString()
                    val tempGridIsAnswered = it.markedResponses.size > 0
                    val tempGridIsMarkedForReview = it.isMarkedForReview
                    val tempGridIsAttempted = it.isAttempted
                    val tempGridIsCurrentQuestion = currentQuestionId == it.questionId

                    // Same section counts as the list version but with grid items; true sits where
                    // the list version has false.
                    tempGridNavSectionData = TestAttemptNavigationSectionData(
                        tempGridSectionDetailsSectionName,
                        tempGridSectionDetailsMarkedForReviewlistSize,
                        tempGridSectionDetailsAttemptedlistSize,
                        tempGridSectionDetailsUnAttemptedlistSize,
                        tempGridSectionDetailsNotAnsweredlistSize,
                        mutableListOf<Any>(
                            TestAttemptGridViewItem(
                                tempGridQuestionDetailsQuestionId,
                                tempGridQuestionDetailsQuestionNumber,
                                tempGridIsAnswered,
                                tempGridIsMarkedForReview,
                                viewedQuestionIndex,
                                tempGridIsAttempted,
                                tempGridIsCurrentQuestion
                            )
                        ),
                        tempSectionDetails.sectionNumber,
                        currentSectionNumber,
                        testAttemptDetails.timeShared && !testAttemptDetails.sectionalSubmit,
                        testAttemptDetails.timeShared && testAttemptDetails.sectionalSubmit,
                        !testAttemptDetails.timeShared && testAttemptDetails.sectionalSubmit,
                        !testAttemptDetails.timeShared && !testAttemptDetails.sectionalSubmit,
                        true,
                        tempSectionDetails.hasOptionalQuestions,
                        tempSectionDetails.maxAttemptableCount
                    )
                }

                // Counted after the first item so the next question in this section gets the
                // following index.
                viewedQuestionIndex += 1
                currentSectionNo = it.sectionNumber
            } else {
                // Later questions in the same section are added to the data already open, one list
                // item and one grid item each.
                var tempQuestionTypeString = ""

                if (it.isMAMCQ) {
                    tempQuestionTypeString = "Multiple Correct Type"
                } else if (it.isNumerical) {
                    tempQuestionTypeString = "Numerical Type"
                } else if (it.isComp) {
                    tempQuestionTypeString = "Comprehension Type"
                }

                val tempIsAnswered = it.markedResponses.size > 0
                val tempIsCurrentQuestion = currentQuestionId == it.questionId

                tempListNavSectionData.data.add(
                    TestAttemptListViewItem(
                        it.sectionNumber,
                        it.questionId,
                        it.isMarkedForReview,
                        it.markedResponses,
                        it.questionValue,
                        tempQuestionTypeString,
                        it.questionNumber,
                        viewedQuestionIndex,
                        tempIsAnswered,
                        it.isAttempted,
                        tempIsCurrentQuestion
                    )
                )

                val tempGridQuestionDetailsQuestionNumber = it.questionNumber.toString()
                val tempGridIsAnswered = it.markedResponses.size > 0
                val tempGridIsCurrentQuestion = currentQuestionId == it.questionId

                tempGridNavSectionData.data.add(
                    TestAttemptGridViewItem(
                        it.questionId,
                        tempGridQuestionDetailsQuestionNumber,
                        tempGridIsAnswered,
                        it.isMarkedForReview,
                        viewedQuestionIndex,
                        it.isAttempted,
                        tempGridIsCurrentQuestion
                    )
                )
                viewedQuestionIndex += 1
            }
        }

        // Stores the last open section, which the loop never stores itself. With an empty
        // questionsMap this adds the two empty starting objects.
        allListNavigationData.add(tempListNavSectionData)
        listTempAllNavigationData.add(tempGridNavSectionData)
        val finalModel = TestAttemptNavigationData()
        finalModel.gridView = listTempAllNavigationData
        finalModel.listView = allListNavigationData
        // Tells the view which of the two versions to show, using this repository's current
        // gridMode.
        finalModel.isGridView = gridMode
        val finalList = ArrayList<Any>()
        finalList.add(finalModel)
        return finalList
    }

    /**
     * Changes only future buildNavigationData results, not ones already returned.
     */
    fun setGridMode(gridMode: Boolean) {
        this.gridMode = gridMode
    }

    /**
     * JSON field list sent with the question requests. It names the fields that
     * buildQuestionDetails and populateTestMeta read; a field left out here would come back absent
     * and be skipped by their null checks.
     */
    private fun getQuestionsProjection(): String {
        return "{\"endTime\":1, \"title\": 1, \"duration\": 1, \"specificExams\": 1, \"servesOn\": 1, \"target\": 1, \"targetGroup\": 1, \"targetSuperGroup\": 1, \"isFree\": 1, \"sectionTimeSharedFlag\": 1, \"isSectionalSubmit\": 1, \"instructions\": 1, \"sections\": {\"SSNo\": 1, \"compDetails\": 1, \"hasOptionalQuestions\": 1, \"maxAttemptableCount\": 1 }, \"isLive\": 1, \"optionalQuesPresent\": 1, \"languages\": 1, \"showCalculator\": 1, \"showNormalCalculator\": 1, \"langFilteredSections\": {\"title\": 1, \"time\": 1, \"qCount\": 1, \"hasOptionalQuestions\": 1, \"maxAttemptableCount\": 1, \"langFilteredQuestions\": {\"subjectLang\":1,\"_id\": 1, \"lang\": 1, \"negMarks\": 1, \"posMarks\": 1, \"isNum\": 1, \"type\": 1, \"ques\": {\"comp\": 1, \"value\": 1, \"options\": 1}}}}"
    }

    /**
     * Fields read by buildQuizOverview: live flag, title, duration, languages, end time, and
     * per-section question count and max marks.
     */
    private fun getQuizOverviewProjection(): String {
        return "{\"isLive\": 1, \"title\": 1, \"duration\": 1, \"languages\": 1, \"endTime\":1 , \"sections\": {\"qCount\": 1, \"maxM\": 1}}"
    }

    /**
     * Asks only for forceAndroidUpdate, the single field buildTestInstructionViewType reads from
     * this response.
     */
    internal fun getForceUpdateProjection(): String {
        return "{\"forceAndroidUpdate\": 1}"
    }

    /** The quiz summary's field projection, as the instructions request sends it. */
    internal fun quizSummaryFieldsOf(): String = getQuizOverviewProjection()

    /** The question field projection, as the quiz question requests send it. */
    internal fun quizOverviewFieldsOf(): String = getQuestionsProjection()
}
