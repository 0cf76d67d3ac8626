package com.dornerio.tbapp.test

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMViewPagerFragmentDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.FixedPageCompDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.FixedPageCompQuestionDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.SectionDetails
import com.dornerio.tbapp.models.tests.state.TestState
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.AsmTestRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by the screens of one ASM test attempt (the section pager, its section and
 * comprehension pages, the navigation drawer and the submit dialogs). The repository keeps the
 * test's sections, answers and times; this view model keeps the pages, the attempt's flags and the
 * events between the screens. viewModelScope runs on the main dispatcher, so LiveData is set with
 * .value.
 */
class ASMTestSharedViewModel : ViewModel() {

    val repository = AsmTestRepo()

    private var testIdValue = ""
    val testId: String
        get() = testIdValue

    var selectedLanguage = ""
    var testFinished = false
    var sectionTimeShared = false
    var isSkipAllowed = true
    private var sectionCompleted = false
    private var testSubmitted = false
    private var testPaused = false

    var submitDialog: DialogFragment? = null
    var pendingDialog: DialogFragment? = null

    /** The summary dialog is the one waiting to be shown. */
    val sectionsSummaryDialog: DialogFragment?
        get() = pendingDialog

    /** One entry per pager page, in pager order: instruction pages and section pages. */
    val pages = ArrayList<ASMViewPagerFragmentDetails>()
    val pagerDetails: List<ASMViewPagerFragmentDetails>
        get() = pages

    val requestResult = MutableLiveData<RequestResult<Any>>()
    val sectionAdvanceLive = MutableLiveData<Boolean>()
    val submitRequestLive = MutableLiveData<Boolean>()
    val summaryRequestLive = MutableLiveData<Boolean>()
    val reportQuestionLive = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val syncErrorLive = MutableLiveData<Boolean>()

    /** The section the drawer shows; Int.MAX_VALUE once the whole test is finished. */
    val sectionIndexLive = MutableLiveData<Int>()
    val currentPageLiveData: LiveData<Int> = sectionIndexLive

    /** The drawer's navigation items. */
    val resultLiveData = MutableLiveData<RequestResult<Any>>()

    private val questionsResult = MutableLiveData<RequestResult<Any>>()
    private val adapterRefresh = MutableLiveData<Boolean>()
    private val fixedPageCompQuestions = MutableLiveData<RequestResult<Any>>()
    private val refreshQuestions = MutableLiveData<Boolean>()
    private val submitTestResult = MutableLiveData<RequestResult<Any>>()
    private val submissionAnimationCompleted = MutableLiveData<Boolean>()

    private val questionsBySection = HashMap<Int, MutableList<Any>>()
    private val fixedPageCompQuestionDetails = HashMap<Int, FixedPageCompQuestionDetails>()
    private val compPageTracker = CompPageTracker()

    val isTestFinished: Boolean
        get() = testFinished

    val isLiveTest: Boolean
        get() = repository.isLive

    val isTestTimeActive: Boolean
        get() = repository.sectionTimeSharedFlag

    val isSectionalMode: Boolean
        get() = repository.sectionalSubmit

    val duration: Int
        get() = repository.duration

    val testTitle: String
        get() = repository.title

    val testState: TestState?
        get() = repository.testState

    val languageList: ArrayList<String>
        get() = ArrayList(repository.languages)

    /** Sections in their order, by 1-based number. */
    val sectionDetailsMap: Map<Int, SectionDetails>
        get() = repository.sectionDetailsMap.toSortedMap()

    var currentSection: Int
        get() = repository.currentSection
        set(value) {
            repository.currentSection = value
        }

    fun setTestId(testId: String) {
        testIdValue = testId
    }

    fun setSelectedLang(language: String) {
        selectedLanguage = language
    }

    fun countDownTimerFor(activity: FragmentActivity): CountDownTimerViewModel =
        ViewModelProvider(activity)[CountDownTimerViewModel::class.java]

    fun getSectionDetails(sectionNumber: Int): SectionDetails? =
        repository.sectionDetailsMap[sectionNumber]

    fun resultLiveData(): LiveData<RequestResult<Any>> = questionsResult

    fun adapterRefreshLiveData(): LiveData<Boolean> = adapterRefresh

    fun sectionQuestions(): Map<Int, MutableList<Any>> = questionsBySection

    fun getFixedPageCompQuestions(): LiveData<RequestResult<Any>> = fixedPageCompQuestions

    fun getRefreshQuestions(): LiveData<Boolean> = refreshQuestions

    fun getCompPageTracker(): CompPageTracker = compPageTracker

    fun getFixedPageCompQuestionDetails(): Map<Int, FixedPageCompQuestionDetails> = fixedPageCompQuestionDetails

    fun getSubmitTestResult(): LiveData<RequestResult<Any>> = submitTestResult

    fun getSubmissionAnimationCompleted(): MutableLiveData<Boolean> = submissionAnimationCompleted

    fun isTestInProgress(): Boolean = repository.testState?.data?.isActive == true && !testFinished

    fun isSectionCompleted(): Boolean = sectionCompleted

    fun isTestSubmitted(): Boolean = testSubmitted

    fun isTestPaused(): Boolean = testPaused

    fun updateRemainingTime(remaining: Long) {
        repository.remainingTime = remaining.toInt()
    }

    /** A new section starts: not completed, and its instructions may be skipped once. */
    fun clearSectionState() {
        sectionCompleted = false
        isSkipAllowed = true
    }

    /** Instructions that were seen are no longer offered for skipping. */
    fun markInstructionSeen() {
        isSkipAllowed = false
    }

    /**
     * The pager index of the section a question key ("s~<section>~q~<n>") belongs to: its
     * question page, else its instruction page, else 0.
     */
    fun indexOfQuestion(questionKey: String): Int {
        val parts = questionKey.split("~")
        val section = if (parts.size >= 2 && parts[0] == "s") parts[1].toIntOrNull() else null
        section ?: return 0
        val questionPage = pages.indexOfFirst { it.sectionNumber == section && !it.isInstructionFragment }
        if (questionPage >= 0) return questionPage
        return pages.indexOfFirst { it.sectionNumber == section }.coerceAtLeast(0)
    }

    /** Loads the test's sections, answers and state; the pages are built from them on success. */
    fun fetchTestData(sectionNumber: Int, offset: Int, limit: Int) {
        viewModelScope.launch {
            requestResult.value = RequestResult.Loading("")
            try {
                repository.getASMViewPagerFragmentDetails(
                    testId, selectedLanguage, sectionNumber, offset, limit, false
                )
                requestResult.value = RequestResult.Success(testId)
            } catch (ex: Exception) {
                ex.printStackTrace()
                requestResult.value = RequestResult.Error(ex)
            }
        }
    }

    /** Loads a page of a section's questions and keeps them as the section's list. */
    fun fetchQuestions(sectionNumber: Int, offset: Int, limit: Int) {
        viewModelScope.launch {
            questionsResult.value = RequestResult.Loading("")
            try {
                questionsBySection[sectionNumber] = repository.getASMTestQuestions(
                    testId, selectedLanguage, sectionNumber, offset, limit, false
                ).toMutableList()
                questionsResult.value = RequestResult.Success(sectionNumber)
            } catch (ex: Exception) {
                ex.printStackTrace()
                questionsResult.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Loads the questions of the comprehension on screen in a fixed-page comp section and keeps
     * its comp and question lists under the comprehension's index.
     */
    fun loadCompQuestions(sectionNumber: Int, offset: Int, limit: Int) {
        val compIndex = compPageTracker.currentCompIndex
        viewModelScope.launch {
            fixedPageCompQuestions.value = RequestResult.Loading("")
            try {
                val page = repository.getASMTestQuestions(
                    testId, selectedLanguage, sectionNumber, offset, limit, true
                ).firstOrNull() as? FixedPageCompDetails
                val details = fixedPageCompQuestionDetails.getOrPut(sectionNumber) {
                    FixedPageCompQuestionDetails(ArrayList(), ArrayList())
                }
                putAt(details.compList!!, compIndex, page?.compList ?: ArrayList())
                putAt(details.questionsList!!, compIndex, page?.questionsList ?: ArrayList())
                fixedPageCompQuestions.value = RequestResult.Success(fixedPageCompQuestionDetails)
            } catch (ex: Exception) {
                ex.printStackTrace()
                fixedPageCompQuestions.value = RequestResult.Error(ex)
            }
        }
    }

    private fun putAt(list: ArrayList<MutableList<Any>>, index: Int, value: MutableList<Any>) {
        while (list.size <= index) list.add(ArrayList())
        list[index] = value
    }

    /** The drawer shows one item per section, the given one expanded. */
    fun setCurrentPage(sectionNumber: Int) {
        resultLiveData.value = RequestResult.Success(repository.getNavItems(sectionNumber).toMutableList())
    }

    /** The rows the submit dialog shows for the drawer's section. */
    fun getSubmitPayload(): List<Any> =
        repository.getSubmitSummary(sectionIndexLive.value ?: currentSection)

    /**
     * The answers of a section as the repository holds them, to be sent with the task ("sync",
     * "sectionalSubmit" or "submit").
     */
    fun prepareBody(sectionNumber: Int, task: String): QuestionResponseBody {
        val body = QuestionResponseBody()
        body.task = task
        val fetched = getSectionDetails(sectionNumber)?.questionsFetchedCount ?: 0
        body.currentQuestion = "s~" + sectionNumber + "~q~" + fetched.coerceAtLeast(1)
        for ((questionId, response) in repository.testResponses?.data ?: HashMap()) {
            if (response.sectionNumber == sectionNumber) {
                body.responses[questionId] = QuestionResponseDetails().apply {
                    markedOption = response.markedOption
                    multiMarkedOptions = response.multiMarkedOptions?.toTypedArray()
                    isBookmarked = response.isBookmarked
                    lang = response.lang ?: selectedLanguage
                    time = response.time
                    this.sectionNumber = sectionNumber
                }
            }
        }
        return body
    }

    fun buildSubmitRequest(sectionNumber: Int, task: String): QuestionResponseBody =
        prepareBody(sectionNumber, task)

    fun prepareSectionSync(sectionNumber: Int, task: String): QuestionResponseBody =
        prepareBody(sectionNumber, task)

    /** Sends a section's answers as a sectional submit; the section is then completed. */
    fun submitSection(body: QuestionResponseBody) {
        viewModelScope.launch {
            try {
                repository.postQuestionResponse(testId, body)
                sectionCompleted = true
            } catch (ex: Exception) {
                ex.printStackTrace()
                syncErrorLive.value = true
            }
        }
    }

    /** Sends answers to the server; a "pause" task leaves the test paused. */
    fun syncAnswerWithStore(body: QuestionResponseBody) {
        viewModelScope.launch {
            try {
                repository.postQuestionResponse(testId, body)
                if (body.task == "pause") testPaused = true
            } catch (ex: Exception) {
                ex.printStackTrace()
                syncErrorLive.value = true
            }
        }
    }

    /** Submits the test once. */
    fun submitTest(body: QuestionResponseBody) {
        if (testSubmitted) return
        viewModelScope.launch {
            submitTestResult.value = RequestResult.Loading("")
            try {
                val response = repository.postQuestionResponse(testId, body)
                testSubmitted = true
                testFinished = true
                submitTestResult.value = RequestResult.Success(response)
            } catch (ex: Exception) {
                ex.printStackTrace()
                submitTestResult.value = RequestResult.Error(ex)
            }
        }
    }

    /** Loads the test again; the pages are rebuilt from the new data. */
    fun resumeTest() {
        testPaused = false
        pages.clear()
        fetchTestData(currentSection.coerceAtLeast(1), 0, 5)
    }

    /** Keeps the language and reloads the questions already shown in it. */
    fun saveLanguage(language: String) {
        selectedLanguage = language
        MySharedPreferences.setPreferredQuizLang(language)
        viewModelScope.launch {
            try {
                for (sectionNumber in questionsBySection.keys.toList()) {
                    val count = getSectionDetails(sectionNumber)?.totalQuestionsCount ?: continue
                    questionsBySection[sectionNumber] = repository.getASMTestQuestions(
                        testId, language, sectionNumber, 0, count, false
                    ).toMutableList()
                }
                adapterRefresh.value = true
                refreshQuestions.value = true
            } catch (ex: Exception) {
                ex.printStackTrace()
                syncErrorLive.value = true
            }
        }
    }
}
