/*
 * Serves as a shared store of poll state that several UI parts write through setters and watch
 * through getters. Observable values live in MutableLiveData fields, and the getters hand out
 * those writable holders themselves. One-off signals are wrapped in a new Event2 per call, while
 * steady state such as visibility, counts and times is held as plain values. Course details, the
 * poll active and enabled flags, the selected option and the poll session id are ordinary vars
 * that nobody can observe. requestMissedQuestions relies on setCourseModuleDetails having run
 * first to carry a real module id.
 */
package app.search2

import android.graphics.Bitmap

import java.util.UUID

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.utils2.Event2

import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.courseVideo.NextActivityDialogParams
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionRequest
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.network.RequestResult

class LiveClassPollViewModel : ViewModel() {

    /**
     * Read by requestMissedQuestions to build the request's module id. It stays null until
     * setCourseModuleDetails runs.
     */
    private var courseModuleDetails: CourseModuleDetailsData? = null
    /**
     * The start and end time holders accept null, so a caller can clear a time. durationMillis is
     * only ever set to a non-null Long here.
     */
    private val startTimeMillis = MutableLiveData<Long?>()
    private val endTimeMillis = MutableLiveData<Long?>()
    private val durationMillis = MutableLiveData<Long?>()
    /**
     * Typed Int?, but setQuestionCount only stores non-null counts, so a null value means the
     * count was never set.
     */
    private val questionCount = MutableLiveData<Int?>()
    private val optionCount = MutableLiveData<Int>()
    private val dialogVisible = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData<Boolean>()
    private val errorVisible = MutableLiveData<Boolean>()
    private val titleText = MutableLiveData<String>()
    private val qrBitmap = MutableLiveData<Bitmap>()
    /**
     * Null until the matching setter runs, which gives three states: unknown, true and false. The
     * same holds for pollEnabled.
     */
    private var pollActive: Boolean? = null
    private var pollEnabled: Boolean? = null
    private val pollStartedEvent = MutableLiveData<Boolean>()
    private val pollStoppedEvent = MutableLiveData<Boolean>()
    private val pollRunning = MutableLiveData<Boolean>()
    private var promotionDetailsResult = MutableLiveData<RequestResult<MasterclassPromotionDetails>>()
    /**
     * Starts empty, changes only through setSelectedOption, and cannot be observed.
     */
    private var selectedOption: String = ""
    private val missedQuestionRequest = MutableLiveData<Event2<MissedQuestionRequest>>()
    private val pollAnswerStatus = MutableLiveData<Event2<Boolean>>()
    private val pollOpen = MutableLiveData<Boolean>()
    private val closeEvent = MutableLiveData<Event2<Boolean>>()
    private val resumeEvent = MutableLiveData<Boolean>()
    private val refreshEvent = MutableLiveData<Event2<Boolean>>()
    private val ongoingQuestion = MutableLiveData<Event2<OngoingQuestion>>()
    private val navigateEvent = MutableLiveData<Event2<Boolean>>()
    private val nextActivityParams = MutableLiveData<NextActivityDialogParams>()
    private val sessionEvent = MutableLiveData<Event2<Boolean>>()
    private var completionEvent = MutableLiveData<Event2<Boolean>>()
    private val promptEvent = MutableLiveData<Event2<Boolean>>()
    private val feedbackEvent = MutableLiveData<Event2<Boolean>>()
    private val liveStatusFlag = MutableLiveData<Boolean>()
    private var autoRefreshFlag = MutableLiveData<Boolean>()
    private val endedFlag = MutableLiveData<Boolean>()
    private val resultsReady = MutableLiveData<Boolean>()
    private val timestampEvent = MutableLiveData<Event2<Long>>()
    private val funnelAttributes = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()

    init {
        MutableLiveData<Boolean>()
        // This runs after the fields declared above are initialised, so ongoingQuestion already
        // exists here. Observers that attach later first receive an OngoingQuestion built with
        // false.
        ongoingQuestion.value = Event2(OngoingQuestion(false))
    }

    fun getFeedbackEvent(): MutableLiveData<Event2<Boolean>> {
        return feedbackEvent
    }

    fun setPollActive(active: Boolean) {
        // Stored in a plain var, so setting it notifies no observer. Readers must call
        // getPollActive.
        pollActive = active
    }

    fun getPromptEvent(): MutableLiveData<Event2<Boolean>> {
        return promptEvent
    }

    fun updateOngoingQuestion(que: OngoingQuestion) {
        // Each call wraps the question in a new Event2, even when it equals the previous one.
        ongoingQuestion.value = Event2(que)
    }

    fun getCloseEvent(): MutableLiveData<Event2<Boolean>> {
        return closeEvent
    }

    fun showDialog() {
        // Only ever set to true in this class. Hiding the dialog is left to holders of the
        // MutableLiveData returned by getDialogVisible.
        dialogVisible.value = true
    }

    fun getEndedFlag(): MutableLiveData<Boolean> {
        return endedFlag
    }

    fun setTimestampEvent(timestamp: Long) {
        timestampEvent.value = Event2(timestamp)
    }

    fun getCourseModuleDetails(): CourseModuleDetailsData? {
        return courseModuleDetails
    }

    fun setNextActivityParams(nextActivityDialogParams: NextActivityDialogParams) {
        nextActivityParams.value = nextActivityDialogParams
    }

    fun getMissedQuestionRequest(): MutableLiveData<Event2<MissedQuestionRequest>> {
        return missedQuestionRequest
    }

    fun emitCloseEvent(value: Boolean?) {
        // A null value sends no event at all and leaves the previous close event in place.
        // emitPrompt behaves the same way.
        if (value != null) {
            closeEvent.value = Event2(value)
        }
    }

    fun getAutoRefreshFlag(): MutableLiveData<Boolean> {
        return autoRefreshFlag
    }

    fun emitPrompt(value: Boolean?) {
        if (value != null) promptEvent.value = Event2(value)
    }

    fun getPollEnabled(): Boolean? {
        return pollEnabled
    }

    fun emitSessionEvent(value: Boolean) {
        // emitSessionEvent, emitFeedback and emitRefresh pass their Boolean through, so false is
        // also a signal. emitCompletion and emitNavigate, by contrast, always send true.
        sessionEvent.value = Event2(value)
    }

    fun getLiveStatusFlag(): MutableLiveData<Boolean> {
        return liveStatusFlag
    }

    fun getPollActive(): Boolean? {
        return pollActive
    }

    fun getPollStoppedEvent(): MutableLiveData<Boolean> {
        return pollStoppedEvent
    }

    fun getPollRunning(): MutableLiveData<Boolean> {
        return pollRunning
    }

    fun getCompletionEvent(): MutableLiveData<Event2<Boolean>> {
        return completionEvent
    }

    fun getQuestionCount(): MutableLiveData<Int?> {
        return questionCount
    }

    fun getStartTimeMillis(): MutableLiveData<Long?> {
        return startTimeMillis
    }

    fun getFunnelAttributes(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return funnelAttributes
    }

    fun getPromotionDetailsResult(): MutableLiveData<RequestResult<MasterclassPromotionDetails>> {
        return promotionDetailsResult
    }

    fun getPollAnswerStatus(): MutableLiveData<Event2<Boolean>> {
        return pollAnswerStatus
    }

    fun getOptionCount(): MutableLiveData<Int> {
        return optionCount
    }

    fun getErrorVisible(): MutableLiveData<Boolean> {
        return errorVisible
    }

    fun getQrBitmap(): MutableLiveData<Bitmap> {
        return qrBitmap
    }

    fun getNavigateEvent(): MutableLiveData<Event2<Boolean>> {
        return navigateEvent
    }

    fun getEndTimeMillis(): MutableLiveData<Long?> {
        return endTimeMillis
    }

    fun getPollStartedEvent(): MutableLiveData<Boolean> {
        return pollStartedEvent
    }

    fun getOngoingQuestion(): MutableLiveData<Event2<OngoingQuestion>> {
        return ongoingQuestion
    }

    fun getDialogVisible(): MutableLiveData<Boolean> {
        return dialogVisible
    }

    fun getResultsReady(): MutableLiveData<Boolean> {
        return resultsReady
    }

    fun getNextActivityParams(): MutableLiveData<NextActivityDialogParams> {
        return nextActivityParams
    }

    fun getTitleText(): MutableLiveData<String> {
        return titleText
    }

    fun getTimestampEvent(): MutableLiveData<Event2<Long>> {
        return timestampEvent
    }

    fun getSessionEvent(): MutableLiveData<Event2<Boolean>> {
        return sessionEvent
    }

    fun getDurationMillis(): MutableLiveData<Long?> {
        return durationMillis
    }

    fun setPollRunning(running: Boolean) {
        pollRunning.value = running
    }

    fun emitCompletion() {
        // Always true. This class only ever signals completion and never resets it to false.
        completionEvent.value = Event2(true)
    }

    fun setPollOpen(open: Boolean) {
        pollOpen.value = open
    }

    fun getPollOpen(): MutableLiveData<Boolean> {
        return pollOpen
    }

    fun updateFunnelAttributes(attributes: PrinoVexFunnelAttributes) {
        funnelAttributes.value = Event2(attributes)
    }

    fun setQuestionCount(count: Int) {
        // setQuestionCount and setOptionCount assign value, so they must be called on the main
        // thread, unlike postPollEvent.
        questionCount.value = count
    }

    fun setPollAnswerStatus(value: Boolean) {
        pollAnswerStatus.value = Event2(value)
    }

    fun setOptionCount(count: Int) {
        optionCount.value = count
    }

    fun emitNavigate() {
        navigateEvent.value = Event2(true)
    }

    fun setEndTimeMillis(time: Long?) {
        endTimeMillis.value = time
    }

    fun setQrBitmap(bitmap: Bitmap?) {
        // Null is passed straight through, so observers must handle a missing bitmap.
        qrBitmap.value = bitmap
    }

    fun emitRefresh(value: Boolean) {
        refreshEvent.value = Event2(value)
    }

    fun setSelectedOption(selectedOption: String) {
        this.selectedOption = selectedOption
    }

    /**
     * Holds a plain Boolean, not an Event2, so every new observer receives the last true again.
     */
    fun emitResume() {
        // Nothing here sets resumeEvent back to false, so the flag stays true once it has been
        // raised.
        resumeEvent.value = true
    }

    fun emitFeedback(value: Boolean) {
        feedbackEvent.value = Event2(value)
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible.value = visible
    }

    fun setCourseModuleDetails(details: CourseModuleDetailsData?) {
        courseModuleDetails = details
    }

    fun postPollEvent(started: Boolean) {
        // Uses postValue rather than value, so this may be called from a background thread. The
        // new value reaches observers later on the main thread, and several posts made before then
        // collapse to the last one.
        if (started)
            // Started and stopped go to separate holders, so the started holder only ever carries
            // true and the stopped holder only false.
            pollStartedEvent.postValue(started)
        else
            pollStoppedEvent.postValue(started)
    }

    fun setPollEnabled(enabled: Boolean) {
        pollEnabled = enabled
    }

    fun requestMissedQuestions(pollingMethod: String) {
        // Example: if setCourseModuleDetails was never called, or the entity or its id is null,
        // the request is still emitted, with the empty-string fallback as courseModuleId.
        missedQuestionRequest.value =
            Event2(
                MissedQuestionRequest(
                    courseModuleId = courseModuleDetails?.entity?.id ?: "",
                    pollingMethod = pollingMethod
                )
            )
    }

    fun setStartTimeMillis(time: Long?) {
        startTimeMillis.value = time
    }

    fun getResumeEvent(): MutableLiveData<Boolean> {
        return resumeEvent
    }

    fun emitResultsReady() {
        // Only ever set to true here; there is no reset.
        resultsReady.value = true
    }

    fun getProgressVisible(): MutableLiveData<Boolean> {
        return progressVisible
    }

    fun setTitleText(title: String) {
        titleText.value = title
    }

    fun getSelectedOption(): String {
        return selectedOption
    }

    fun setDurationMillis(duration: Long) {
        durationMillis.value = duration
    }

    /** One id for this screen's poll session, sent with the poll's interaction events. */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * These fields are declared after the methods but are still initialised during construction,
     * in source order after the init block above. The init block does not touch them.
     */
    private val questionActive = MutableLiveData<Boolean>()
    private val pollShownEvent = MutableLiveData<Event2<Boolean>>()

    fun getRefreshEvent(): MutableLiveData<Event2<Boolean>> {
        return refreshEvent
    }

    /** Whether a poll question is open for answers on screen. */
    fun setQuestionActive(active: Boolean) {
        questionActive.value = active
    }

    fun getQuestionActive(): MutableLiveData<Boolean> {
        return questionActive
    }

    /** A poll question or its result has just been laid out on screen. */
    fun notifyPollShown() {
        // Always true, wrapped in a fresh Event2, so repeated calls each yield a new signal
        // object.
        pollShownEvent.value = Event2(true)
    }

    fun getPollShownEvent(): MutableLiveData<Event2<Boolean>> {
        return pollShownEvent
    }

    // Set by the course video screen: the class whose polls run now, and whether its video plays.
    private var pollSessionId: String = ""
    private val videoPlaying = MutableLiveData<Boolean>()

    /**
     * This is separate from sessionId, which is generated in this class. This value is whatever
     * the caller supplies, and it replaces the previous one.
     */
    fun setPollSessionId(sessionId: String) {
        pollSessionId = sessionId
    }

    fun setVideoPlaying(playing: Boolean) {
        videoPlaying.value = playing
    }
}
