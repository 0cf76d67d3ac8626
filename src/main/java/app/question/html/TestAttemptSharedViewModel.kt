package app.question.html

import languagepicker.LanguageClickListener
import analytics.payment.QuizSubmittedEventAttributes
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.ScreenTracker
import com.dornerio.tbapp.analytics.analytics_events.QuizSubmittedEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSubmittedEvent
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.attempt.GenericSectionDetails
import com.dornerio.tbapp.models.tests.attempt.QuestionDetails
import com.dornerio.tbapp.models.tests.attempt.StateData
import com.dornerio.tbapp.models.tests.attempt.TestAttemptDetails
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestAttemptRepo
import com.dornerio.tbapp.test.CountDownTimerViewModel
import kotlinx.coroutines.launch

/**
 * Shared by the screens of one test or quiz attempt (intro, instructions, quiz overview, the
 * question pager and its dialogs). It holds the attempt's details, the answers waiting to be
 * synced and the events the screens pass to each other. viewModelScope runs on the main
 * dispatcher, so every LiveData is set with .value.
 */
class TestAttemptSharedViewModel : ViewModel(), LanguageClickListener {

    val testAttemptRepo = TestAttemptRepo()
    val testAttemptDetails = TestAttemptDetails()

    /** The same details, under the name the question pager reads them by. */
    val testDetails: TestAttemptDetails
        get() = testAttemptDetails

    /** Answers waiting to be sent, by question id. A failed sync puts its answers back here. */
    val responsesMap = HashMap<String, QuestionResponseDetails>()

    var isSyncing = false
    var isSubmitted = false
    var isTestStarted = false
    var wasRefreshed = false
    var shouldResume = false
    var intentDataFromBottomSheet = false
    var currentSource = ""
    private var timerStarted = false
    private var currentQuestionId = ""
    private var currentPageIndex = 0
    private var questionShownAt = 0L

    // Set by the intro screen when it is ready; the activity then fetches the test state.
    val readyLiveData = MutableLiveData<Boolean>()
    val showPreInstructionLiveData: MutableLiveData<Boolean> = readyLiveData

    // Set when the instructions are accepted; the activity then fetches the state to start.
    val pypLoadedLiveData = MutableLiveData<Boolean>()

    // The language the attempt is shown in.
    val testNameLiveData = MutableLiveData<String>()
    val selectedLangLiveData = MutableLiveData<String?>()
    val selectedLanguageLiveData = MutableLiveData<String>()

    val requestResultLiveData = MutableLiveData<RequestResult<Any>>()
    val stateDataLiveData = MutableLiveData<RequestResult<Any>?>()
    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    val quizOverviewResultLiveData = MutableLiveData<RequestResult<Any>?>()

    val taskLiveData = MutableLiveData<String>()
    val responseLiveData = MutableLiveData<PostQuestionSyncResponse>()
    val submitEnabledLiveData = MutableLiveData<Boolean>()
    val submitResponseLiveData = MutableLiveData<Boolean>()

    /** The remaining time the server reports after a sync; a negative value means time is up. */
    val timerLiveData: LiveData<Int?> =
        Transformations.map(responseLiveData) { it.data?.remT?.toInt() }

    /** A finished sectional submit moves the pager on to the next section. */
    val sectionalSubmitLiveData: LiveData<String> = taskLiveData

    val reportOptionLiveData = MutableLiveData<String>()
    val markedStateLiveData = MutableLiveData<Boolean?>()
    val markNextLiveData: LiveData<String> = MutableLiveData()
    val clearLiveData: LiveData<String> = MutableLiveData()
    val drawerOpenLiveData = MutableLiveData<Boolean>()
    val refreshLiveData = MutableLiveData<Unit?>()
    val questionNavLiveData = MutableLiveData<Int>()
    val sectionChangeLiveData = MutableLiveData<Int>()
    val timeUpLiveData = MutableLiveData<Boolean>()
    val autoSubmitEventLiveData = MutableLiveData<Boolean>()
    val instructionLiveData = MutableLiveData<Boolean>()
    val zoomLiveData = MutableLiveData<Boolean>()
    val noInternetLiveData = MutableLiveData<Boolean>()
    val scrollLockLiveData = MutableLiveData<Boolean>()
    val changeLangIconLiveData = MutableLiveData<Boolean>()
    val questionStateLiveData = MutableLiveData<String>()
    val maxAttemptsLiveData = MutableLiveData<Boolean>()
    val showTimerLiveData = MutableLiveData<Boolean>()

    val isSectionalSubmitEnabled: Boolean
        get() = testAttemptDetails.sectionalSubmit

    val isTimeShared: Boolean
        get() = testAttemptDetails.timeShared

    @get:JvmName("getIsLiveTest")
    val isLiveTest: Boolean
        get() = testAttemptDetails.liveTest

    val isAsm: Boolean
        get() = testAttemptDetails.asm

    val isRefresh: Boolean
        get() = testAttemptDetails.refresh

    val isServerSync: Boolean
        get() = isSubmitted

    val lastAttemptedTestLang: String
        get() = testAttemptDetails.lastAttemptedTestLang

    /** The test's name; the toolbar and the analytics pages show it. */
    val analyticsScreenName: String
        get() = testAttemptDetails.testName ?: ""

    val showCalculator: Boolean
        get() = testAttemptDetails.showCalculator

    val testInstructions: List<String>
        get() = testAttemptDetails.testInstructions

    val endTime: String
        get() = testAttemptDetails.endTime

    val availableLanguages: ArrayList<String>
        get() = ArrayList(testAttemptDetails.testLanguages)

    /** Sections in their order, by 1-based number. */
    val sectionDetailsMap: Map<Int, GenericSectionDetails>
        get() = testAttemptDetails.sectionDetailsHashMap.toSortedMap()

    @get:JvmName("getSelectedLangValueProperty")
    val selectedLangValue: String
        get() = testNameLiveData.value ?: ""

    @get:JvmName("getSelectedLanguageValue")
    val selectedLanguage: String
        get() = selectedLangValue

    fun getSelectedLangValue(): String = selectedLangValue

    fun getSelectedLanguage(): MutableLiveData<String> = testNameLiveData

    fun getInstructionsAccepted(): MutableLiveData<Boolean> = pypLoadedLiveData

    fun getTestInfo(): TestAttemptDetails = testAttemptDetails

    fun isLiveTest(): Boolean = isLiveTest

    fun isCalculatorEnabled(): Boolean =
        testAttemptDetails.showCalculator || testAttemptDetails.showNormalCalculator

    fun isPreferredLangSet(): Boolean = !MySharedPreferences.getPreferredQuizLang().isNullOrEmpty()

    fun getCountDownTimerViewModelFor(activity: FragmentActivity): CountDownTimerViewModel =
        ViewModelProvider(activity).get(CountDownTimerViewModel::class.java)

    fun getQuestionDetails(questionId: String): QuestionDetails? =
        testAttemptDetails.questionsMap[questionId]

    fun getSectionDetails(sectionNumber: Int): GenericSectionDetails? =
        testAttemptDetails.sectionDetailsHashMap[sectionNumber]

    fun getCurrentQuestionId(): String = currentQuestionId

    fun getRemTime(): Int = testAttemptDetails.remTime

    fun getTotalDuration(): Int = testAttemptDetails.totalDuration

    /** A time-shared test runs one clock over the whole test; otherwise each section has its own. */
    fun getSectionDuration(sectionNumber: Int): Int? =
        if (testAttemptDetails.timeShared) testAttemptDetails.totalDuration
        else getSectionDetails(sectionNumber)?.duration

    fun formatTime(seconds: Int): String = testAttemptRepo.formatHms(seconds)

    fun isTimerRunning(): Boolean = timerStarted

    fun setTimerStarted(started: Boolean) {
        timerStarted = started
        if (started) shouldResume = true
    }

    /** The attempt resumes when time of the current section was already used before this start. */
    fun isResuming(): Boolean {
        val sectionNumber = getQuestionIndex().first + 1
        val duration = getSectionDuration(sectionNumber) ?: testAttemptDetails.totalDuration
        return !timerStarted && testAttemptDetails.remTime in 1 until duration
    }

    /** Scholarship flag and id for the promotion screen shown after a live test. */
    fun getPromotionInfo(): Pair<Boolean, String?> =
        Pair(testAttemptDetails.isScholarshipTest, testAttemptDetails.scholarshipId)

    /**
     * The question to start at, from the state's current question ("s~<section>~q~<n>", both
     * 1-based), as a 0-based section and a 0-based position in that section. (0, 0) when unknown.
     */
    fun getQuestionIndex(): Pair<Int, Int> {
        val parts = testAttemptDetails.currentQuestion.split("~")
        if (parts.size == 4 && parts[0] == "s" && parts[2] == "q") {
            val section = parts[1].toIntOrNull()
            val question = parts[3].toIntOrNull()
            if (section != null && question != null && section > 0 && question > 0) {
                return Pair(section - 1, question - 1)
            }
        }
        return Pair(0, 0)
    }

    /**
     * The pager index of a question. In a time-shared test without sectional submit the pager
     * holds every question, so the section's first global index is added; otherwise it holds one
     * section.
     */
    fun calculatePageIndex(sectionIndex: Int, questionIndex: Int): Int {
        if (testAttemptDetails.timeShared && !testAttemptDetails.sectionalSubmit) {
            val first = getSectionDetails(sectionIndex + 1)?.firstQuestionIndex ?: 0
            return first + questionIndex
        }
        return questionIndex
    }

    /** The global index of the last question visited in a section, or null for an unknown one. */
    fun resolveSectionIndex(sectionNumber: Int): Int? =
        getSectionDetails(sectionNumber)?.lastVisitedQuestionIndex

    /** A shown question counts as visited, and as unattempted until it has an answer. */
    fun markQuestionVisited(questionId: String) {
        val question = getQuestionDetails(questionId) ?: return
        question.isAttempted = true
        val section = getSectionDetails(question.sectionNumber) ?: return
        if (!section.attemptedList.contains(questionId) && !section.unattemptedList.contains(questionId)) {
            section.unattemptedList.add(questionId)
        }
    }

    /** Adds the seconds since the question was shown to its time spent. */
    fun updateTimeSpent(questionId: String) {
        val question = getQuestionDetails(questionId) ?: return
        val now = System.currentTimeMillis()
        if (questionShownAt > 0L && now > questionShownAt) {
            question.elapsedTime += (now - questionShownAt) / 1000
        }
        questionShownAt = now
    }

    fun onPageSelected(pageIndex: Int, questionId: String) {
        currentPageIndex = pageIndex
        currentQuestionId = questionId
        questionShownAt = System.currentTimeMillis()
        val question = getQuestionDetails(questionId) ?: return
        val section = getSectionDetails(question.sectionNumber)
        if (section != null) {
            section.lastVisitedQuestionIndex = question.questionIndex
            testAttemptDetails.currentQuestion = formatQuestionKey(question, section)
        }
    }

    /**
     * Moves the question between the section's attempted and unattempted lists by whether it has
     * an answer, raises the max-attempts event when an optional section holds more answers than
     * it allows, and sends the answer.
     */
    fun syncQuestionState(questionId: String) {
        val question = getQuestionDetails(questionId) ?: return
        val section = getSectionDetails(question.sectionNumber)
        if (section != null) {
            if (question.markedResponses.isNotEmpty()) {
                section.unattemptedList.remove(questionId)
                if (!section.attemptedList.contains(questionId)) section.attemptedList.add(questionId)
            } else {
                section.attemptedList.remove(questionId)
                if (!section.unattemptedList.contains(questionId)) section.unattemptedList.add(questionId)
            }
            if (question.isMarkedForReview) {
                if (!section.markedForReviewList.contains(questionId)) section.markedForReviewList.add(questionId)
            } else {
                section.markedForReviewList.remove(questionId)
            }
            if (section.hasOptionalQuestions && section.attemptedList.size > section.maxAttemptableCount) {
                maxAttemptsLiveData.value = true
            }
        }
        questionStateLiveData.value = questionId
        sendResponses(questionId, "sync", true)
    }

    /**
     * Sends the question's answer with the task ("sync", "sectionalSubmit" or "submit"). A pausing
     * call marks the attempt to be resumed on return.
     */
    fun submitToServer(questionId: String, task: String, pause: Boolean) {
        if (pause) shouldResume = true
        updateTimeSpent(questionId)
        sendResponses(questionId, task, true)
    }

    /** Submits the attempt once, by the timer or by the student. */
    fun submitTest(from: String, autoSubmit: String, fromTimer: Boolean) {
        currentSource = from
        if (isSubmitted) return
        val onDone = {
            autoSubmitEventLiveData.value = fromTimer
        }
        updateTimeSpent(currentQuestionId)
        sendResponses(currentQuestionId, autoSubmit, true, onDone)
    }

    private fun sendResponses(
        questionId: String,
        task: String,
        setResponse: Boolean,
        onDone: (() -> Unit)? = null
    ) {
        val body = QuestionResponseBody().apply {
            this.task = task
            currentQuestion = testAttemptDetails.currentQuestion
            getQuestionDetails(questionId)?.let { responses[questionId] = responseOf(it) }
        }
        isSyncing = true
        viewModelScope.launch {
            syncQuestionResponsesJob(body, this@TestAttemptSharedViewModel, setResponse)
            isSyncing = false
            if (task == "submit" && isSubmitted) {
                shouldResume = false
                submitResponseLiveData.value = true
                // The attempt is over (time up for it), whoever submitted it: the result opens.
                timeUpLiveData.value = true
            }
            onDone?.invoke()
        }
    }

    private fun responseOf(question: QuestionDetails): QuestionResponseDetails =
        QuestionResponseDetails().apply {
            isBookmarked = question.isBookmarked
            lang = question.questionLang.ifEmpty { selectedLangValue }
            if (question.isMAMCQ) {
                multiMarkedOptions = question.markedResponses.toTypedArray()
            } else {
                markedOption = question.markedResponses.firstOrNull() ?: ""
            }
            time = question.elapsedTime.toInt()
            sectionNumber = question.sectionNumber
        }

    private fun formatQuestionKey(question: QuestionDetails, section: GenericSectionDetails): String =
        "s~${question.sectionNumber}~q~${question.questionIndex - section.firstQuestionIndex + 1}"

    /** Adds the answers stored offline to those waiting to be sent. */
    suspend fun fetchUnsynced() {
        for (questionId in testAttemptRepo.getUnsyncedQuestionIds()) {
            val question = getQuestionDetails(questionId) ?: continue
            if (!responsesMap.containsKey(questionId)) responsesMap[questionId] = responseOf(question)
        }
    }

    /** A sent answer no longer waits. */
    fun removeQuestion(questionId: String) {
        responsesMap.remove(questionId)
    }

    /** Loads the questions; the result carries their ids in test order. */
    fun fetchQuestionsData() {
        viewModelScope.launch {
            resultLiveData.value = RequestResult.Loading("")
            try {
                val ids = testAttemptRepo.getQuestionsData(
                    testAttemptDetails.testId,
                    testAttemptDetails.parentId,
                    testAttemptDetails.parentType,
                    MySharedPreferences.getUserId() ?: "",
                    MySharedPreferences.getAccessToken() ?: "",
                    testAttemptDetails
                )
                changeLangIconLiveData.value = testAttemptDetails.testLanguages.size < 2
                resultLiveData.value = RequestResult.Success(ids.map { it.toString() }.toMutableList())
            } catch (ex: Exception) {
                ex.printStackTrace()
                resultLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun fetchQuizOverviewData() {
        viewModelScope.launch {
            quizOverviewResultLiveData.value = RequestResult.Loading("")
            try {
                quizOverviewResultLiveData.value = RequestResult.Success(
                    testAttemptRepo.getQuizOverviewData(
                        testAttemptDetails.testId,
                        testAttemptDetails.parentId,
                        testAttemptDetails.parentType,
                        MySharedPreferences.getUserId() ?: ""
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                quizOverviewResultLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Fetches the attempt's state. The result goes to the activity (requestResultLiveData) and to
     * the pager (stateDataLiveData), each acting on the sources it knows. A fetch that starts the
     * test restarts the timer.
     */
    fun fetchStateData(source: String, initTest: Boolean) {
        currentSource = source
        if (initTest) timerStarted = false
        viewModelScope.launch {
            requestResultLiveData.value = RequestResult.Loading("")
            stateDataLiveData.value = RequestResult.Loading("")
            try {
                testAttemptRepo.getTestStateData(
                    testAttemptDetails.testId,
                    testAttemptDetails.parentId,
                    testAttemptDetails.parentType,
                    MySharedPreferences.getUserId() ?: "",
                    testAttemptDetails,
                    testAttemptDetails.hasSectionWithOptionalQuestions
                )
                val result = RequestResult.Success(
                    StateData(testAttemptRepo.getRemainingTime(), source, testAttemptRepo.isActive())
                )
                requestResultLiveData.value = result
                stateDataLiveData.value = result
            } catch (ex: Exception) {
                ex.printStackTrace()
                requestResultLiveData.value = RequestResult.Error(ex)
                stateDataLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun resumeTest() {
        fetchStateData("source_resume_dialog_screen", false)
    }

    /** Sends the chosen language for the test, then fetches the state that starts it. */
    fun startTest(source: String) {
        val lang = selectedLangValue
        if (lang.isNotEmpty()) {
            viewModelScope.launch {
                try {
                    testAttemptRepo.postSelectedLangForTest(testAttemptDetails.testId, lang)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        fetchStateData(source, true)
    }

    fun postQuizPreferredLanguage(language: String) {
        viewModelScope.launch {
            try {
                testAttemptRepo.postQuizPreferredLanguage(language)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /** Reloads the questions in the language just picked, which becomes the attempt's language. */
    fun resetLanguage() {
        val language = selectedLanguageLiveData.value ?: return
        viewModelScope.launch {
            try {
                testAttemptRepo.getSelectedLangData(
                    testAttemptDetails.testId,
                    testAttemptDetails.parentId,
                    testAttemptDetails.parentType,
                    MySharedPreferences.getUserId() ?: "",
                    language,
                    testAttemptDetails
                )
                testNameLiveData.value = language
                testAttemptRepo.postSelectedLangForTest(testAttemptDetails.testId, language)
                refreshLiveData.value = Unit
            } catch (ex: Exception) {
                ex.printStackTrace()
                noInternetLiveData.value = true
            }
        }
    }

    /** Takes what the instructions screen learnt of the test. */
    fun setAttemptData(details: TestAttemptDetails) {
        if (details === testAttemptDetails) return
        testAttemptDetails.testInstructions = details.testInstructions
        testAttemptDetails.testLanguages = details.testLanguages
        testAttemptDetails.hasChosenSections = details.hasChosenSections
        testAttemptDetails.hasSectionWithOptionalQuestions = details.hasSectionWithOptionalQuestions
        if (details.lastAttemptedTestLang.isNotEmpty()) {
            testAttemptDetails.lastAttemptedTestLang = details.lastAttemptedTestLang
        }
    }

    fun postShowTimer() {
        showTimerLiveData.value = true
    }

    /** Tracks the attempt's screen under the test's name. */
    fun initAnalytics(context: Context?) {
        ScreenTracker.trackScreen(analyticsScreenName, context)
    }

    /** A quiz submitted, by its timer or by the student. The events carry no time spent. */
    fun sendTimeUpEvent(context: Context, timeSpent: Int, auto: Boolean) {
        val attributes = QuizSubmittedEventAttributes().apply {
            entityID = testAttemptDetails.testId
            testID = testAttemptDetails.testId
            entityName = testAttemptDetails.testName
            testName = testAttemptDetails.testName
            type = "quiz"
            clickText = if (auto) "Auto" else "Manual"
            language = selectedLangValue
            screen = ScreenTracker.getCurrentScreenName()
            isLive = isLiveTest.toString()
        }
        Analytics.track(QuizSubmittedEvent(attributes, null), context)
    }

    /** A test submitted, by its timer or by the student. */
    fun sendAutoSubmitEvent(context: Context, timeSpent: Int, auto: Boolean) {
        val test = Test().apply {
            id = testAttemptDetails.testId
            title = testAttemptDetails.testName
        }
        Analytics.track(
            TestSubmittedEvent(
                test, if (auto) "Auto" else "Manual", selectedLangValue,
                ScreenTracker.getCurrentScreenName(), null,
                testAttemptDetails.isPYPPDFAvailable, null,
                testAttemptDetails.isFromPYP
            ),
            context
        )
    }

    /** The language sheet's row tap: the chosen language goes to the sheet that observes it. */
    override fun onLanguageClicked(lang: String) {
        selectedLangLiveData.value = lang
    }
}
