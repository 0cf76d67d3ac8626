/*
 * Holds the state shared by the test screens: instructions and optional-section choices before the
 * test, attempt state, answer syncing during it and the final submit. Each network call runs in
 * viewModelScope and reports through its own MutableLiveData, mostly as Loading, then Success or
 * Error. Answers wait in the responses map until syncQuestion or submitTest merges them with the
 * current answer into one request body, and the map is cleared once that request returns. Outcomes
 * that a particular screen must act on go out as EventBus events tagged with the caller's
 * activityAddress. Sync and submit send to the testId field, so it has to be set first, for
 * example by fetchInstructions.
 */
package com.dornerio.tbapp.test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.tests.TestSubmitted
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.attempt.StateData
import com.dornerio.tbapp.models.tests.attempt.TestAttemptDetails
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.models.tests.instructions.OptionalSectionResponseBody
import com.dornerio.tbapp.models.tests.instructions.OptionalSections
import com.dornerio.tbapp.models.tests.instructions.Subsection
import com.dornerio.tbapp.models.tests.SectionSubmit
import com.dornerio.tbapp.models.tests.TestPause
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestRepository
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import com.dornerio.tbapp.repo.repositories.TestAttemptRepo
import de.greenrobot.event.EventBus
import listeners.SubsectionListener
import kotlinx.coroutines.launch

/**
 * Implementing SubsectionListener lets a subsection picker write choices straight into
 * optionalSectionBody and the repository's section list.
 */
class TestSharedViewModel : ViewModel(), SubsectionListener {
    val testRepository = TestRepository()
    /**
     * Collects the section choices from onSubsectionSelected. postOptionalSectionResponse sends
     * it, and getTestDetails returns this same object.
     */
    val optionalSectionBody = OptionalSectionResponseBody()
    private val moduleRepository = IxbeVexModulesRepository()
    /**
     * One shared object: getAttemptData fills it, and getStateData reads its ids and hands it to
     * the state repository.
     */
    val attemptDetails = TestAttemptDetails()
    /**
     * Set to true when a submit starts, and only setSubmitting sets it back to false.
     */
    private var isSubmitting = false
    /**
     * Guards submitTest. It is set before the request runs, so after a failed submit it stays
     * true, and a retry returns at once unless it is reset first.
     */
    var testSubmitted = false
    /**
     * An empty string means no choice yet, and getAttemptData then keeps the language already on
     * attemptDetails.
     */
    var selectedLang = ""
    var testId = ""

    fun isSubmitting() = isSubmitting

    fun setSubmitting(value: Boolean) {
        isSubmitting = value
    }

    private val isReady = MutableLiveData<Boolean>()

    val readyLiveData: MutableLiveData<Boolean>
        get() = isReady

    private val instructions = MutableLiveData<RequestResult<Any>>()

    val instructionsLiveData: MutableLiveData<RequestResult<Any>>
        get() = instructions

    private val optionalSections = MutableLiveData<List<OptionalSection>>()

    val optionalSectionsLiveData: MutableLiveData<List<OptionalSection>>
        get() = optionalSections

    /**
     * Read from the repository on each access, so it reflects whatever the last repository call
     * stored.
     */
    val statusPair: Pair<Boolean, String>
        get() = testRepository.isScholarship to testRepository.scholarshipId

    private val submit = MutableLiveData<RequestResult<Any>?>()

    val submitLiveData: MutableLiveData<RequestResult<Any>?>
        get() = submit

    private val forceUpdate = MutableLiveData<Boolean>()

    val forceUpdateLiveData: MutableLiveData<Boolean>
        get() = forceUpdate

    private val forceUpdateInfo = MutableLiveData<RequestResult<Any>>()

    val forceUpdateInfoLiveData: MutableLiveData<RequestResult<Any>>
        get() = forceUpdateInfo

    val syncTime: String?
        get() = testRepository.startTime

    val curTime: String?
        get() = testRepository.curTime

    private val forceSync = MutableLiveData<Boolean>()

    val forceSyncLiveData: MutableLiveData<Boolean>
        get() = forceSync

    private val subsectionSelected = MutableLiveData<Boolean>()

    val subsectionSelectedLiveData: MutableLiveData<Boolean>
        get() = subsectionSelected

    private val moduleUpdateState = MutableLiveData<RequestResult<Any>?>()
    val moduleUpdateLiveData: MutableLiveData<RequestResult<Any>?>
        get() = moduleUpdateState

    private val optionalSectionState = MutableLiveData<RequestResult<Any>>()
    val postOptionalSectionLiveData: MutableLiveData<RequestResult<Any>>
        get() = optionalSectionState

    /**
     * The section that onSubsectionSelected assigns a subsection to. Callers set it before the
     * picker reports a choice.
     */
    var sectionSerialNumber = 0
    /**
     * Answers not yet accepted by the server, keyed by question id. A later sync or submit sends
     * them along with its own answer.
     */
    private val responses = hashMapOf<String, QuestionResponseDetails>()

    /**
     * Posts Loading, then the instruction items. The force-update flag is posted only after a
     * successful load, so an error leaves forceUpdate unchanged.
     */
    fun getTestInstructions(testId: String) {
        viewModelScope.launch {
            try {
                instructions.value = RequestResult.Loading("")
                val response = testRepository.getTestInstructions(testId)
                instructions.value = RequestResult.Success(response.items)
                forceUpdate.value = response.forceAndroidUpdate
            } catch (ex: Exception) {
                ex.printStackTrace()
                instructions.value = RequestResult.Error(ex)
            }
        }
    }

    private val asmStatus = MutableLiveData<RequestResult<Any>>()
    val asmStatusLiveData: MutableLiveData<RequestResult<Any>>
        get() = asmStatus

    private val forceAndroidUpdate = MutableLiveData<Boolean>()
    val forceAndroidUpdateLiveData: MutableLiveData<Boolean>
        get() = forceAndroidUpdate

    /**
     * No Loading state is posted. The repository takes the arguments in a different order: status
     * and testId come before courseId.
     */
    fun postLessonEntityModuleProgress(
        lessonId: String,
        courseId: String,
        status: String,
        testId: String,
        parentType: String
    ) {
        viewModelScope.launch {
            try {
                val response = moduleRepository.notifyLessonEntityCompletion(
                    lessonId,
                    status,
                    testId,
                    courseId,
                    parentType
                )
                moduleUpdateState.value = RequestResult.Success(response)
            } catch (ex: Exception) {
                moduleUpdateState.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Sends the whole optionalSectionBody, meaning every choice collected so far, not just the
     * last one.
     */
    fun postOptionalSectionResponse(testId: String) {
        viewModelScope.launch {
            try {
                optionalSectionState.value = RequestResult.Loading("")
                val response = testRepository.postOptionalSectionResponse(
                    testId,
                    optionalSectionBody
                )
                optionalSectionState.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                optionalSectionState.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Failures are swallowed and no LiveData reports the result.
     */
    fun postTestLanguage(selectedLang: String, testId: String) {
        viewModelScope.launch {
            try {
                moduleRepository.postTestLang(testId, selectedLang)
            } catch (ex: Exception) {}
        }
    }

    /**
     * Sends the final submit: it merges the buffered answers with this question's answer, then
     * notifies screens by TestSubmitted event and submit LiveData.
     */
    fun submitTest(
        questionResponse: QuestionResponseDetails,
        quesId: String,
        sectionId: Int,
        quesStatus: Int,
        marked: Boolean,
        lang: String,
        parentType: String,
        parentId: String,
        lessonId: String,
        quesTimeSpent: Int,
        currentSection: Int,
        currentQues: Int,
        submitSource: String,
        activityAddress: Int
    ) {
        viewModelScope.launch {
            try {
                // a test is submitted only once
                if (testSubmitted) return@launch
                isSubmitting = true
                testSubmitted = true
                submit.value = RequestResult.Loading("")
                // The buffered answers are copied first and the current answer is written last, so
                // it replaces any buffered answer for the same quesId.
                val map = QuestionResponseBody().apply {
                    task = "submit"
                    // 1-based section and question position
                    currentQuestion = "s~${currentSection+1}~q~${currentQues+1}"
                    responses.putAll(this@TestSharedViewModel.responses)
                    responses[quesId] = questionResponse
                }
                // The test id comes from the testId field, not from a parameter. The numeric and
                // boolean arguments are sent as strings.
                testRepository.submitTest(testId, map, submitSource, sectionId.toString(), quesStatus.toString(), marked.toString(), quesTimeSpent.toString(), lang, lessonId, parentId, parentType)
                // The buffer is cleared only after the request returns, so a failed submit keeps
                // the answers.
                responses.clear()
                EventBus.getDefault().post(TestSubmitted().apply {
                    this.activityAddress = activityAddress
                })
                submit.value = RequestResult.Success("Success")
            } catch (ex: Exception) {
                ex.printStackTrace()
                EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.CANNOT_SUBMIT_TEST))
            }

        }
    }

    val stateDataLiveData : MutableLiveData<RequestResult<Any>?> = MutableLiveData<RequestResult<Any>?>()
    private val testStateRepository = TestAttemptRepo()

    /**
     * After the repository call, the remaining time and active flag are read back from the
     * repository into one StateData, together with the caller's source tag.
     */
    fun getStateData(source: String, resume: Boolean) {
        viewModelScope.launch {
            try {
                stateDataLiveData.value = RequestResult.Loading("")
                testStateRepository.getTestStateData(
                    attemptDetails.testId,
                    attemptDetails.parentId,
                    attemptDetails.parentType,
                    attemptDetails.lessonId,
                    attemptDetails,
                    resume
                )
                stateDataLiveData.value = RequestResult.Success(
                    StateData(
                        testStateRepository.getRemainingTime(),
                        source,
                        testStateRepository.isActive()
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                stateDataLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    private val syncQuestionState : MutableLiveData<RequestResult<Any>?> = MutableLiveData()
    /**
     * The same object as syncQuestionState, only exposed under a second name.
     */
    val syncStateLiveData : MutableLiveData<RequestResult<Any>?> = syncQuestionState

    /**
     * When pause is false the sync runs quietly: no Loading or Success is posted, but an Error
     * still is.
     */
    fun syncQuestion(
        questionResponse: QuestionResponseDetails,
        pause: Boolean,
        currentSection: Int,
        currentQues: Int,
        quesId: String,
        task: String,
        activityAddress: Int,
        lessonId: String,
        parentId: String,
        parentType: String
    ) {
        viewModelScope.launch {
            try {
                if (pause)
                    syncQuestionState.value = RequestResult.Loading("")
                // The answer is buffered before the request so it is kept if the call throws.
                responses[quesId] = questionResponse
                val map = QuestionResponseBody().apply {
                    this.task = task
                    // For example, currentSection 0 and currentQues 4 give "s~1~q~5".
                    currentQuestion = "s~${currentSection+1}~q~${currentQues+1}"
                    responses.putAll(this@TestSharedViewModel.responses)
                    responses[quesId] = questionResponse
                }
                val syncRes = testRepository.postQuestionResponse(testId, map,
                    lessonId,
                    parentId,
                    parentType)
                responses.clear()
                // A negative remaining time, for example -3, sets forceSync. A value that cannot
                // be converted throws, and the catch below then keeps the answer buffered.
                syncRes.data?.remT?.let {
                    if (it.toInt() < 0) {
                        forceSync.value = true
                    }
                }
                // The task string picks the follow-up event: "sectionalSubmit" always posts
                // SectionSubmit, while TestPause is posted only for "sync" with pause.
                if (task == "sectionalSubmit") EventBus.getDefault().post(SectionSubmit().apply {
                    this.activityAddress = activityAddress
                })

                if (task == "sync" && pause)
                    EventBus.getDefault().post(TestPause().apply {
                        this.activityAddress = activityAddress
                    })

                if (pause)
                    syncQuestionState.value = RequestResult.Success("Success")
            } catch (ex: Exception) {
                ex.printStackTrace()
                // keep the unsynced answer for the next attempt
                responses[quesId] = questionResponse
                syncQuestionState.value = RequestResult.Error(ex)
            }

        }
    }

    /**
     * What the instructions screen shows once the instructions are loaded, read from the
     * repository that stored it.
     */
    inner class InstructionsState {
        // An ASM test runs full screen, so the sheets opened over it hide the navigation too.
        fun isNavigationHidden(): Boolean = testRepository.isAsm

        /**
         * These members read the repository live on each call, so they show what the last
         * repository call stored.
         */
        fun getOptionalSections(): List<OptionalSection> = testRepository.optionalSections

        fun getLanguages(): ArrayList<String> = testRepository.languages

        /**
         * True only when the feature flag is on and at least one optional section exists.
         */
        fun hasOptionalSections(): Boolean =
            testRepository.isOptionalSectionsEnabled && testRepository.optionalSections.isNotEmpty()
    }

    private val instructionsState = InstructionsState()

    /**
     * Always returns the same InstructionsState instance.
     */
    fun getInstructionsState(): InstructionsState = instructionsState

    private val startTest = MutableLiveData<Boolean>()

    fun getStartTest(): MutableLiveData<Boolean> = startTest

    fun getSelectedLanguage(): String = selectedLang

    fun setSelectedLanguage(language: String) {
        selectedLang = language
    }

    /** The sections chosen so far, as they are sent to the server. */
    fun getTestDetails(): OptionalSectionResponseBody = optionalSectionBody

    /**
     * Stores testId before loading, because later sync and submit calls read the field.
     */
    fun fetchInstructions(testId: String) {
        this.testId = testId
        getTestInstructions(testId)
    }

    fun getInstructionsResult(): LiveData<RequestResult<Any>> = instructions

    /**
     * Returns the optional-section post result, not the test submit result.
     */
    fun getSubmitResult(): LiveData<RequestResult<Any>> = optionalSectionState

    fun getCheckForUpdate(): LiveData<Boolean> = forceUpdate

    fun submitOptionalSections(testId: String) {
        postOptionalSectionResponse(testId)
    }

    fun getStartTime(): String? = syncTime

    fun getCurrentTime(): String? = curTime

    /** The attempt details with what the instructions screen learned: test, languages, choices. */
    fun getAttemptData(): TestAttemptDetails = attemptDetails.apply {
        // An empty field keeps the testId already on attemptDetails.
        if (this@TestSharedViewModel.testId.isNotEmpty()) testId = this@TestSharedViewModel.testId
        testLanguages = testRepository.languages
        if (selectedLang.isNotEmpty()) lastAttemptedTestLang = selectedLang
        // True once onSubsectionSelected has added any choice.
        hasChosenSections = optionalSectionBody.optionalSections.isNotEmpty()
        asm = testRepository.isAsm
    }

    /**
     * Updates or adds the choice for sectionSerialNumber. With sectionSerialNumber 2 and sssNo
     * "3", an existing entry for section 2 gets subsection 3, and otherwise a new {2, 3} entry is
     * added. A null sssNo maps to 0.
     */
    override fun onSubsectionSelected(subsection: Subsection) {
        subsectionSelected.value = true
        var isSet = false
        val subsectionSerial = subsection.sssNo?.toInt() ?: 0
        optionalSectionBody.optionalSections.forEach {
            if (it.sectionSerialNumber == sectionSerialNumber) {
                it.subSectionSerialNumber = subsectionSerial
                isSet = true
            }
        }
        if (!isSet) {
            val section = OptionalSections()
            section.sectionSerialNumber = sectionSerialNumber
            section.subSectionSerialNumber = subsectionSerial
            optionalSectionBody.optionalSections.add(section)
        }
        // Marks the matching repository sections as selected so the list can show the choice. A
        // null sssNo or title leaves the earlier value in place.
        testRepository.optionalSections.filter { it.sectionSerialNumber?.toInt() == sectionSerialNumber }.forEach {
            it.selected = true
            subsection.sssNo?.let { s -> it.selectedSubsectionSSSNo = s.toInt() }
            subsection.title?.let { t -> it.selectedOptionalSectionTitle = t }
        }
        // Posts the repository's own list again so observers redraw with the new selection.
        optionalSections.value = testRepository.optionalSections
    }

    fun getForceUpdateInfo(testId: String) {
        viewModelScope.launch {
            try {
                forceUpdateInfo.value = RequestResult.Loading("")
                forceUpdateInfo.value = RequestResult.Success(testRepository.getForceUpdateInfo(testId))
            } catch (e: Exception) {
                e.printStackTrace()
                forceUpdateInfo.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Posts no Loading state, only Success or Error.
     */
    fun checkASMStatus(testId: String) {
        viewModelScope.launch {
            try {
                asmStatus.value = RequestResult.Success(testRepository.getASMStatus(testId))
            } catch (e: Exception) {
                asmStatus.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Reports the screen as shown. The view model holds no activity, so no activity is registered
     * with the screen.
     */
    fun logScreenView(screenName: String, isActivity: Boolean) {
        // The screen name is used for both event fields, and null is passed where an activity
        // would go.
        Analytics.trackScreen(ScreenEvent(screenName, screenName, isActivity), null)
    }
}
