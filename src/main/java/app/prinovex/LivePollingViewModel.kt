/*
 * Runs the poll shown during a class and decides, for each incoming question, whether to show it
 * now or hold it. Questions arrive from a repository listener (live classes), a stored-question
 * lookup or a missed-question request. Each one is routed by type to its own LiveData stream, and
 * its countdown is started. When the countdown ends, the summary for the current question is
 * fetched and turned into per-option scores, a right/wrong/skipped status and optional leaderboard
 * data. getEntity must run first, because it sets entityId and isLive, which the listeners,
 * summaries, promotions and funnel logging all read. currentQuestion, answerAttempted and
 * isAnswerSubmitted are shared by the click, submit and summary paths.
 */
package app.prinovex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.install.DataCallback
import callback.ResultCallback
import com.dornerio.tbapp.repo.repositories.FunnelAttributesCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltetia.liveclasspolling.services.worker.SyncLivePollingSubmittedAnswersWorker
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFailureAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.base.utils.WorkManagerUtil
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionRequest
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.liveClassPolling.Option
import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.errors.APIError
import com.dornerio.tbapp.models.liveClassPolling.errors.FirebaseListenerError
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.LB
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import com.dornerio.tbapp.models.liveClassPolling.summary.PrinoVexSummary
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.LivePollingRepo
import com.dornerio.tbapp.resource_module.R
import app.utils2.Event2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pollmodel.LeaderboardData
import app.pollmodel.PrinoVexAnalysis
import pollresult.LivePollResult
import app.pollmodel.PrinoVexStatus
import app.work.WorkManagerHelper
import java.util.concurrent.TimeUnit

/**
 * appContext keeps the Application for network lookups in funnel events and for enqueuing the
 * answer-sync work. Every network, database and listener call goes through questionsRepo, which is
 * internal and so reachable from the rest of the module.
 */
class LivePollingViewModel(context: Application, internal val questionsRepo: LivePollingRepo) :
    AndroidViewModel(context) {

    /**
     * The scored option list last built by handleMcqSummary. showStatsAfterDelay posts it again,
     * and so does the branch of getEntityQuestionSummary that has no options.
     */
    private var mcqResultOptions: List<Option>? = null
    /**
     * The scored option list last built by handleMamcqSummary, posted again by the same two paths
     * as mcqResultOptions.
     */
    private var mamcqResultOptions: List<Option>? = null
    /**
     * showQuestion and setCurrentQuestion set this; triggerSummaryForQuestionType and
     * resetLiveState clear it. Option clicks, submits and the summary fetch all read it, so after
     * it is cleared those calls do nothing.
     */
    private var currentQuestion: Que? = null
    /**
     * Holds the last question that arrived during the go-live phase. Only showPendingQuestion
     * displays it, and a newer arrival overwrites it.
     */
    private var pendingQuestion: Que? = null
    /**
     * While true, incoming questions are parked in pendingQuestion instead of shown. The value is
     * also copied into every funnel event.
     */
    private var isUserInGoLivePhase = false
    private var entityId: String? = null
    /**
     * Only a non-null argument to getEntity changes this. It picks the listener path over the
     * one-shot load, gates every funnel event, and labels failure attributes as "live" or
     * "recorded".
     */
    private var isLive = false
    /**
     * While true, showQuestion ignores every question, including pending and stored ones.
     * stopQuestionTimer sets it back to false.
     */
    private var isQuestionDisplayBlocked = false
    private var courseModuleResponse: CourseModuleResponse? = null
    /**
     * The screen reports this through setLeaderboardVisible. A "show" update from the leaderboard
     * subscription is skipped while it is true.
     */
    private var isLeaderboardVisible = false
    /**
     * Becomes true only after a successful submit of a question that is not a prinoVex poll.
     * showQuestion resets it for numerical, mcq and mamcq questions. While it is true, option
     * clicks post a toast and change nothing.
     */
    private var isAnswerSubmitted = false
    private var submittedAnswer: SubmittedAnswer? = null
    /**
     * submitAnswer sets this synchronously, before any request. The mcq and mamcq summary handlers
     * read it to choose between "right/wrong" and "skipped", then reset it to false.
     */
    private var answerAttempted = false
    private val appContext = context

    private val numericalQuestion = MutableLiveData<Event2<Que>>()
    private val mcqQuestion = MutableLiveData<Event2<Que>>()
    private val mamcqQuestion = MutableLiveData<Event2<Que>>()
    /**
     * Carries the mcq options as the student picks them, as a LivePollResult holding only options.
     * After the summary it carries the scored result, and a new question resets it to null.
     * getEntityQuestionSummary prefers these options over the ones rebuilt by the repository.
     */
    private var mcqResult: MutableLiveData<Event2<LivePollResult?>>? = MutableLiveData()
    /**
     * The mamcq counterpart of mcqResult, with the same three phases: picks, scored result, and
     * null when the next question shows.
     */
    private var mamcqResult: MutableLiveData<Event2<LivePollResult?>>? = MutableLiveData()
    private val prinoVexQuestion = MutableLiveData<Event2<Que>>()
    private val ongoingQuestion = MutableLiveData<Event2<OngoingQuestion?>>()
    private val resultShown = MutableLiveData<Boolean>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. ongoingQuestion,
     * declared above, is therefore already built here; moving this block above it would fail.
     */
    init {
        ongoingQuestion.value = Event2(OngoingQuestion(false))
    }

    /**
     * This handler and the three below do nothing with the exception. Whatever escapes a launched
     * body ends silently with no crash. fetchLivePollingQuestionsFromDb has no try block, so all
     * its failures end here.
     */
    private val entityExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val summaryExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val dbExceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val submitExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val error = MutableLiveData<Event2<Throwable>>()
    private val entityLoaded = MutableLiveData<Event2<Boolean>>()
    private val toastMessage = MutableLiveData<Event2<Int>>()
    private val prinoVexSummaryShown = MutableLiveData<Event2<Boolean>>()
    private val rightAnalysis = MutableLiveData<Event2<PrinoVexAnalysis>>()
    private val wrongAnalysis = MutableLiveData<Event2<PrinoVexAnalysis>>()
    private val skippedAnalysis = MutableLiveData<Event2<PrinoVexAnalysis>>()
    private val loadingEvent = MutableLiveData<Event2<Boolean>>()
    private val answerSubmittedEvent = MutableLiveData<Event2<Boolean>>()
    private val pollVisibility = MutableLiveData<Boolean>()
    private val firstOptionPercentage = MutableLiveData<Int>()
    private val showPrinoVexStats = MutableLiveData<Event2<Boolean>>()
    private val secondOptionPercentage = MutableLiveData<Int>()
    /**
     * Each timer kind has its own composite, so one can be cleared without stopping the others.
     * clear() disposes the members but keeps the composite usable for later add calls.
     */
    private val statsDisposable = CompositeDisposable()
    private val leaderboardDisposable = CompositeDisposable()
    private val questionTimerDisposable = CompositeDisposable()
    private val promotionDisposable = CompositeDisposable()
    private val mcqOptions = MutableLiveData<Event2<List<Option>?>>()
    private val mamcqOptions = MutableLiveData<Event2<List<Option>?>>()
    private val numericalStatsShown = MutableLiveData<Event2<Boolean>>()
    private val prinoVexStatsShown = MutableLiveData<Event2<Boolean>>()
    private val pollStatus = MutableLiveData<PrinoVexStatus>()
    private val inputError = MutableLiveData<Int>()
    private val pollButtonClickedFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val autoPollingFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val firebaseTriggeredFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val questionApiFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val pollUiRenderedFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val submitApiFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val summaryApiFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val otherStageFunnel = MutableLiveData<Event2<PrinoVexFunnelAttributes>>()
    private val failureAttributes = MutableLiveData<Event2<PrinoVexFailureAttributes>>()

    /**
     * parentId, parentType and lessonId are sent on every repository call and put into the sync
     * work. Set them before getEntity.
     */
    var parentId: String = ""
    var parentType: String = ""
    var lessonId: String = ""

    private val promotionDetails = MutableLiveData<RequestResult<MasterclassPromotionDetails>>()
    private val promotionEnded = MutableLiveData(false)
    private val leaderboardVisibility = MutableLiveData<Event2<Boolean>>()
    private val disposables = CompositeDisposable()
    private val mcqSummaryTrigger = MutableLiveData<Event2<Boolean>>()
    private val mamcqSummaryTrigger = MutableLiveData<Event2<Boolean>>()
    private val numericalSummaryTrigger = MutableLiveData<Event2<Boolean>>()
    private val prinoVexSummaryTrigger = MutableLiveData<Event2<Boolean>>()
    private val questionTimerEnded = MutableLiveData<Boolean>()
    /**
     * Each tick posts a pair of (remaining whole seconds, elapsed milliseconds).
     */
    private val timerProgress = MutableLiveData<Pair<Long, Int>>()
    /**
     * The full countdown in milliseconds, posted once per question when its timer starts.
     */
    private val questionDuration = MutableLiveData<Long>()
    private val missedQuestionResult = MutableLiveData<Event2<RequestResult<Any>>>()

    /**
     * Does nothing when there is no current question or its id is null. It must run before
     * triggerSummaryForQuestionType, which clears currentQuestion.
     */
    private fun fetchSummaryForCurrentQuestion() {
        val question = currentQuestion
        if (question != null) {
            val id = question.id
            if (id != null) {
                getEntityQuestionSummary(id, question)
            }
        }
    }

    /**
     * Clearing first keeps only the newest update's timer. A "show" followed by a "hide" within
     * the wait therefore delivers only the hide. With a wait of 5 the visibility is posted 5
     * seconds later, on the main thread.
     */
    private fun showLeaderboardAfterDelay(waitSeconds: Int, show: Boolean) {
        leaderboardDisposable.clear()
        leaderboardDisposable.add(
            Observable.timer(waitSeconds.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // observeOn(mainThread) delivers here on the main thread, which
                    // LiveData.setValue requires.
                    getLeaderboardVisibility().value = Event2(show)
                }
        )
    }

    private fun showQuestion(question: Que?) {
        // Null or blocked input changes nothing; the previous currentQuestion stays.
        if (!isQuestionDisplayBlocked && question != null) {
            // The question becomes current before its type is checked, so even an unrecognised
            // type replaces the previous one.
            currentQuestion = question

            // Matching ignores case, and each plain type shares its branch with the matching
            // prinoVex-prefixed type.
            when {
                question.type.equals("numerical", true) ||
                        question.type.equals("prinoVexNumerical", true) -> {
                    // duration is taken as whole seconds. Without one, no countdown starts, and so
                    // no summary is fetched automatically.
                    question.duration?.let {
                        startQuestionTimer(it.toInt())
                    }
                    getNumericalQuestion().postValue(Event2(question))
                    isAnswerSubmitted = false
                }
                question.type.equals("mcq", true) ||
                        question.type.equals("prinoVexMcq", true) -> {
                    question.duration?.let {
                        startQuestionTimer(it.toInt())
                    }
                    // A null result goes out before the new question, so the mcq view drops the
                    // previous question's scores.
                    mcqResult?.postValue(Event2(null))
                    getMcqQuestion().postValue(Event2(question))
                    isAnswerSubmitted = false
                }
                question.type.equals("mamcq", true) ||
                        question.type.equals("prinoVexMamcq", true) -> {
                    question.duration?.let {
                        startQuestionTimer(it.toInt())
                    }
                    isAnswerSubmitted = false
                    mamcqResult?.postValue(Event2(null))
                    getMamcqQuestion().postValue(Event2(question))
                }
                // This branch needs at least two options, because get(0) and get(1) throw on a
                // shorter list. Unlike the other branches, it leaves isAnswerSubmitted and the
                // result streams untouched.
                question.type.equals("prinoVex", true) -> {
                    // a live poll is shown only when its options are "yes" and "no"
                    val showYes = question.en?.options?.get(0)?.value
                        ?.equals("yes", true) == true

                    if (showYes) {
                        val showNo = question.en?.options?.get(1)?.value
                            ?.equals("no", true) == true

                        if (showNo) {
                            question.duration?.let {
                                startQuestionTimer(it.toInt())
                            }
                            getPrinoVexQuestion().postValue(Event2(question))
                        }
                    }
                }

                else -> {
                    // Nothing is posted for an unknown type; it is only logged to Crashlytics, but
                    // it is still the current question.
                    FirebaseCrashlytics.getInstance().log("showQuestion: Question Type not matching ${question.type}")
                }
            }
        }
    }

    /**
     * Null input is ignored. During the go-live phase the question is parked and announced through
     * ongoingQuestion rather than shown.
     */
    private fun showQuestionWhenLive(question: Que?) {
        val isInGoLivePhase = isUserInGoLivePhase

        if (question != null) {
            if (isInGoLivePhase) {
                pendingQuestion = question
                // setValue needs the main thread, hence the Dispatchers.Main coroutine. This scope
                // is not tied to the ViewModel, so onCleared does not cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    getOngoingQuestion().value = Event2(OngoingQuestion(true, question))
                }
            } else {
                showQuestion(question)
            }
        }
    }

    /**
     * The delay is getAnalysisTime() in seconds. Type names are matched exactly here, with case,
     * unlike showQuestion. Each branch clears statsDisposable after firing, which also cancels any
     * other stats timer added in the meantime.
     */
    private fun showStatsAfterDelay(type: String?) {
        val delay = questionsRepo.getAnalysisTime()
        statsDisposable.add(
            Observable
                .timer(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (type) {
                        "prinoVexMcq", "mcq" -> {
                            // Re-posts the scored list saved by handleMcqSummary, so a null list
                            // is posted if no mcq summary has been handled yet.
                            getMcqOptions().postValue(Event2(getMcqResultOptions()))
                            getResultShown().value = true
                            statsDisposable.clear()
                        }
                        "prinoVexNumerical", "numerical" -> {
                            getNumericalStatsShown().postValue(Event2(true))
                            getResultShown().value = true
                            statsDisposable.clear()
                        }
                        "mamcq", "prinoVexMamcq" -> {
                            getMamcqOptions().postValue(Event2(getMamcqResultOptions()))
                            getResultShown().value = true
                            statsDisposable.clear()
                        }
                        "prinoVex" -> {
                            getPrinoVexStatsShown().postValue(Event2(true))
                            getResultShown().value = true
                            statsDisposable.clear()
                        }
                        else -> statsDisposable.clear()
                    }
                }
        )
    }

    /**
     * Fills the attributes in place with theme, network details, phase and polling flags, then
     * routes them by stage to one of eight streams. Stages not listed go to otherStageFunnel. For
     * example, "poll_submit_api_success", "poll_submit_api_error" and "poll_summary_api_error" all
     * go there.
     */
    private fun sendFunnelEvent(attributes: PrinoVexFunnelAttributes) {

        // Stored theme 0 maps to "light", 1 to "dark", and any other value to an empty theme.
        when (MySharedPreferences.getTheme()) {
            0 ->
                attributes.theme = "light"
            1 ->
                attributes.theme = "dark"
            else ->
                attributes.theme = ""
        }
        val networkUtil = NetworkUtils

        attributes.networkType = networkUtil.getNetworkTypeName(appContext)
        attributes.network = networkUtil.getNetworkName(appContext)

        attributes.isVPN = networkUtil.isVpnConnected(appContext)

        attributes.userInGoLivePhase = isUserInGoLivePhase
        // pollManual records whether the repository is serving a missed-question request;
        // pollingMethod is the repository's poll type.
        attributes.pollManual = questionsRepo.isFromMissedRequest()
        attributes.pollingMethod = questionsRepo.getPollType()

        when (attributes.stage) {
            "poll_submit_api_called" ->
                submitApiFunnel.postValue(Event2(attributes))
            "poll_ui_rendered" ->
                pollUiRenderedFunnel.postValue(Event2(attributes))
            "live_class_auto_polling_api_called" ->
                autoPollingFunnel.postValue(Event2(attributes))
            "poll_summary_api_called" ->
                summaryApiFunnel.postValue(Event2(attributes))
            "video_player_poll_button_clicked" ->
                pollButtonClickedFunnel.postValue(Event2(attributes))
            "poll_firebase_triggered" ->
                firebaseTriggeredFunnel.postValue(Event2(attributes))
            "question_api_called" ->
                questionApiFunnel.postValue(Event2(attributes))
            else ->
                otherStageFunnel.postValue(Event2(attributes))
        }
    }

    /**
     * Does nothing until getEntity has set entityId. startPrinoVex receives three callbacks:
     * questions go to showQuestionWhenLive, promotions to handlePromotionFirebaseModel, and funnel
     * data to logFunnelEvent. Its errors go to handleListenerError with the module id captured
     * here.
     */
    private fun startListening() {
        val moduleId = entityId
        if (moduleId != null) {
            questionsRepo.startPrinoVex(moduleId, parentId, parentType, lessonId, object : DataCallback<Que> {
                override fun onError(errorMsg: Any) {
                    super.onError(errorMsg)
                    handleListenerError(moduleId, errorMsg)
                }

                override fun onSuccess(data: Que) {
                    showQuestionWhenLive(data)
                }
            }, { promotion: MasterclassPromotion? ->
                handlePromotionFirebaseModel(promotion)
            }, FunnelAttributesCallback { data: PrinoVexFunnelAttributes ->
                    logFunnelEvent(data)
            })

            // Leaderboard updates are handled separately from questions: each update's wt value is
            // the delay in seconds before its show flag is posted.
            questionsRepo.subscribeLeaderboard(moduleId, object : DataCallback<LB> {
                override fun onSuccess(data: LB) {
                    // A "show" update is skipped while the screen reports the leaderboard as
                    // visible; a "hide" update is always scheduled.
                    if (data.show) {
                        if (!isLeaderboardVisible)
                            showLeaderboardAfterDelay(data.wt, data.show)
                    } else if (!data.show)
                        showLeaderboardAfterDelay(data.wt, data.show)
                }
            })
        }
    }

    /**
     * A null promotion changes nothing. A promotion with showPromo false clears any running
     * promotion timer and returns. This class only ever calls clear on promotionDisposable, so
     * isDisposed stays false and that clearing always happens.
     */
    private fun startPromotionTimer(promotion: MasterclassPromotion?) {
        if (promotion == null) return

        if (!promotion.showPromo && !promotionDisposable.isDisposed) {
            promotionDisposable.clear()
            return
        }

        // Seconds become milliseconds, for example 10 → 10000.
        val duration = (promotion.duration * 1000).toLong()

        // interval emits 0, 1, 2… every millisecond; take(duration) stops it after that many
        // values. The end is posted at tick duration − 1000, one second before take completes; for
        // 10 seconds that is tick 9000. Under one second that tick never comes, so promotionEnded
        // is not posted. A running timer is not cleared first, so a second promotion runs
        // alongside it.
        promotionDisposable.add(
            Observable.interval(0, 1, TimeUnit.MILLISECONDS).take(duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == duration - 1000) {
                        promotionDisposable.clear()
                        getPromotionEnded().postValue(true)
                    }
                }
        )
    }

    /**
     * errorMessage.toString() turns a null message into the text "null". titles come from
     * courseModuleResponse, which only the recorded-class load and setCourseModuleResponse fill,
     * so live-class failures otherwise carry null titles.
     */
    internal fun buildFailureAttributes(
        moduleId: String,
        errorMessage: String?,
        source: String,
        questionId: String?,
        questionType: String?,
        live: Boolean
    ): PrinoVexFailureAttributes {
        val message = errorMessage.toString()
        val titles = courseModuleResponse?.data?.basicClassInfo?.titles
        val mode = if (live) "live" else "recorded"
        return PrinoVexFailureAttributes(source, message, moduleId, titles, questionId, questionType, mode)
    }

    private fun clearCurrentQuestion() {
        currentQuestion = null
    }

    /**
     * A summary with no stats, or an empty stats object, skips the percentages and marks the poll
     * stats as shown at once. Any pending stats timer is cancelled as well.
     */
    private fun handlePrinoVexSummary(summary: PrinoVexSummary?) {
        if (summary == null) return
        val stats = summary.stats ?: return
        val data = stats.asJsonObject ?: return

        if (data.size() > 0) {
            val myType = object : TypeToken<Map<String, Long>>() {}.type
            // The stats object is read as counts keyed "1" and "2" for the first and second
            // option; a missing key counts as 0.
            val answerCount = Gson().fromJson<Map<String, Long>>(summary.stats, myType)

            val firstOptionCount = answerCount["1"] ?: 0L
            val secondOptionCount = answerCount["2"] ?: 0L

            // Float division, then toInt truncates. Counts 3 and 1 give 75 and 25; counts 1 and 2
            // give 33 and 66. When both are 0, the result is NaN, which Kotlin's toInt turns into
            // 0.
            val totalUserCount = (firstOptionCount + secondOptionCount).toFloat()
            val firstPercentage = firstOptionCount / totalUserCount * 100
            val secondPercentage = secondOptionCount / totalUserCount * 100

            getShowPrinoVexStats().postValue(Event2(true))
            getFirstOptionPercentage().postValue(firstPercentage.toInt())
            getSecondOptionPercentage().postValue(secondPercentage.toInt())

            // The counts are shown at once; prinoVexStatsShown follows after the analysis delay.
            showStatsAfterDelay(summary.qType)
        } else {
            getPrinoVexStatsShown().postValue(Event2(true))
            statsDisposable.clear()
        }
    }

    /**
     * Scores a multi-answer question. stats is read twice: as a string map of per-option counts,
     * and as an object with "correct" and "incorrect" totals. Per-option scores divide by correct
     * + incorrect, so their sum can exceed 100 when students pick several options.
     */
    private fun handleMamcqSummary(summary: PrinoVexSummary?, options: List<Option>) {
        val studentsDetail = summary?.studentsDetail

        val statsMap: Map<String, String>? = if (summary != null && summary.stats != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            Gson().fromJson(summary.stats, type)
        } else null

        var numOfStudentAttempt = 0
        var accuracyPercentage = 0.0
        summary?.stats?.asJsonObject?.let { stats ->
            val wrongStudentCount = if (stats.has("incorrect")) stats.get("incorrect").asDouble else 0.0
            val rightStudentCount = if (stats.has("correct")) stats.get("correct").asDouble else 0.0
            numOfStudentAttempt = (wrongStudentCount + rightStudentCount).toInt()
            // With no attempts this is 0/0, which gives NaN; the NaN is replaced by 0.
            accuracyPercentage = ((rightStudentCount / numOfStudentAttempt) * 100).let { if (it.isNaN()) 0.0 else it }
        }

        val toMutableList = options.toMutableList()
        var totalAnswer = 0
        // totalAnswer gains 1 for each checked option listed in maco and loses 1 for each checked
        // option outside it. option.prompt must hold an integer, because the !! and toInt() calls
        // throw otherwise. When maco is null, both checks see null, so the option stays neither
        // correct nor wrong.
        toMutableList.forEachIndexed { index, option ->
            val isMultipleCorrectAnswer =
                summary?.let { it.maco?.contains(option.prompt!!.toInt()) } ?: false

            var isCorrect: Boolean? = null
            if (isMultipleCorrectAnswer) {
                if (option.isChecked) {
                    ++totalAnswer
                }
                isCorrect = true
            } else if (summary?.let { it.maco?.contains(option.prompt!!.toInt()) } == false && option.isChecked) {
                --totalAnswer
                isCorrect = false
            }

            val audienceCount = statsMap?.get(option.prompt)?.toDouble() ?: 0.0

            // Every option comes back unchecked and disabled. For example, 6 votes out of 10
            // attempts gives a score of 60.0.
            toMutableList[index] = option.copy(
                isChecked = false, isEnabled = false, isCorrect = isCorrect,
                score = ((audienceCount / numOfStudentAttempt) * 100).let {
                    if (it.isNaN()) 0.0 else it
                })
        }

        val prinoVexStatus: PrinoVexStatus
        val leaderBoard: LeaderboardData?
        val maco = summary?.maco
        // "Right" needs totalAnswer to equal maco's size, which is reached only when every correct
        // option is checked and no wrong one is. For maco [1, 2]: checking 1 and 2 gives 2
        // (right), while checking 1, 2 and 3 gives 1 (wrong). If the counts match but no submit
        // was made, the result is "skipped".
        if (summary != null && maco != null && totalAnswer == maco.size) {
            if (answerAttempted) {
                prinoVexStatus = PrinoVexStatus(
                    R.string.live_poll_result_stat_right, questionsRepo.getStudentName(), R.drawable.ic_tick_svg,
                    maco, accuracyPercentage.toString()
                )
                leaderBoard = if (summary.showLeaderBoard) LeaderboardData(
                    showMyInfo = summary.showMyInfoInLeaderBoard,
                    ranker = summary.ranker,
                    userName = questionsRepo.getStudentName(),
                    currentUserRank = summary.studentsDetail?.firstOrNull()?.rank.toString(),
                    currentUserAnswerRightStatus = true,
                    percentile = summary.studentsDetail?.firstOrNull()?.tt,
                    myImage = questionsRepo.getCurrentStudent().image
                ) else null
            } else {
                prinoVexStatus = PrinoVexStatus(
                    R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(), R.drawable.ic_smile,
                    rightAnswers = accuracyPercentage.toString()
                )
                leaderBoard = if (summary.showLeaderBoard) LeaderboardData(
                    ranker = summary.ranker,
                    userName = questionsRepo.getStudentName(),
                    currentUserRank = "--",
                    percentile = "Skipped",
                    myImage = questionsRepo.getCurrentStudent().image
                ) else null
            }
        } else if (studentsDetail != null || totalAnswer != 0) {
            // Reached with a non-null summary, because studentsDetail and a non-zero totalAnswer
            // both come from it. maco!! throws when studentsDetail is present but maco is null.
            // The exception ends in getEntityQuestionSummary's catch.
            prinoVexStatus = PrinoVexStatus(
                R.string.live_poll_result_stat_wrong, questionsRepo.getStudentName(), R.drawable.ic_noun_wrong,
                summary!!.maco!!, accuracyPercentage.toString()
            )
            leaderBoard = if (summary.showLeaderBoard) LeaderboardData(
                ranker = summary.ranker,
                userName = questionsRepo.getStudentName(),
                currentUserAnswerImage = R.drawable.ic_noun_wrong,
                currentUserRank = "--",
                currentUserAnswerRightStatus = false,
                myImage = questionsRepo.getCurrentStudent().image
            ) else null
        } else {
            prinoVexStatus = PrinoVexStatus(
                R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(), R.drawable.ic_smile,
                rightAnswers = accuracyPercentage.toString()
            )
            leaderBoard = if (summary != null && summary.showLeaderBoard) LeaderboardData(
                ranker = summary.ranker,
                userName = questionsRepo.getStudentName(),
                currentUserRank = "--",
                percentile = "Skipped",
                myImage = questionsRepo.getCurrentStudent().image
            ) else null
        }

        // The reset comes after the status is chosen, so the next question starts as not
        // attempted.
        answerAttempted = false
        mamcqResultOptions = toMutableList
        mamcqResult?.postValue(Event2(LivePollResult(toMutableList, prinoVexStatus, leaderBoard)))
    }

    /**
     * Scores a single-answer question. Per-option scores divide by the sum of all option counts.
     * The option equal to summary.co is always marked correct. Only a checked option sets the
     * status, and if several are checked, the later one in the list wins.
     */
    private fun handleMcqSummary(summary: PrinoVexSummary?, options: List<Option>) {

        val studentsDetail = summary?.studentsDetail

        val statsMap: Map<String, String>? = if (summary != null && summary.stats != null) {
            val type = object : TypeToken<Map<String, String>>() {}.type
            Gson().fromJson(summary.stats, type)
        } else null

        var totalAnswer = 0
        if (statsMap != null) {
            for (entry in statsMap.entries) {
                // Each count is stored as text; a value that is not an integer makes toInt throw.
                totalAnswer += entry.value.toInt()
            }
        }

        val toMutableList = options.toMutableList()
        var leaderBoard: LeaderboardData? = null
        var apqResult: PrinoVexStatus? = null

        toMutableList.forEachIndexed { index, option ->
            var isCorrect: Boolean? = null

            // The nullable form of String.equals treats two nulls as equal, so with a null summary
            // an option whose prompt is null counts as correct.
            if (option.prompt.equals(summary?.co)) {
                if (option.isChecked) {
                    if (isAnswerAttempted()) {
                        apqResult = PrinoVexStatus(
                            R.string.live_poll_result_stat_right, questionsRepo.getStudentName(), R.drawable.ic_tick_svg
                        )
                        if (summary != null && summary.showLeaderBoard) {
                            leaderBoard = LeaderboardData(
                                showMyInfo = summary.showMyInfoInLeaderBoard,
                                ranker = summary.ranker,
                                userName = questionsRepo.getStudentName(),
                                currentUserRank = summary.studentsDetail?.firstOrNull()?.rank.toString(),
                                currentUserAnswerRightStatus = true,
                                percentile = summary.studentsDetail?.firstOrNull()?.tt,
                                myImage = questionsRepo.getCurrentStudent().image
                            )
                        }
                    } else {
                        apqResult = PrinoVexStatus(
                            R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(), R.drawable.ic_smile
                        )
                        if (summary != null && summary.showLeaderBoard) {
                            leaderBoard = LeaderboardData(
                                showMyInfo = summary.showMyInfoInLeaderBoard,
                                ranker = summary.ranker,
                                userName = questionsRepo.getStudentName(),
                                currentUserRank = "--",
                                percentile = "Skipped",
                                myImage = questionsRepo.getCurrentStudent().image
                            )
                        }
                    }
                }

                isCorrect = true
            } else if (!option.prompt.equals(summary?.co) && option.isChecked) {
                if (isAnswerAttempted()) {
                    apqResult = PrinoVexStatus(
                        R.string.live_poll_result_stat_wrong, questionsRepo.getStudentName(), R.drawable.ic_noun_wrong
                    )
                    if (summary != null && summary.showLeaderBoard) {
                        leaderBoard = LeaderboardData(
                            showMyInfo = summary.showMyInfoInLeaderBoard,
                            ranker = summary.ranker,
                            userName = questionsRepo.getStudentName(),
                            currentUserAnswerImage = R.drawable.ic_noun_wrong,
                            currentUserRank = "--",
                            currentUserAnswerRightStatus = false,
                            myImage = questionsRepo.getCurrentStudent().image
                        )
                    }
                } else {
                    apqResult = PrinoVexStatus(
                        R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(), R.drawable.ic_smile
                    )
                    if (summary != null && summary.showLeaderBoard) {
                        leaderBoard = LeaderboardData(
                            showMyInfo = summary.showMyInfoInLeaderBoard,
                            ranker = summary.ranker,
                            userName = questionsRepo.getStudentName(),
                            currentUserRank = "--",
                            percentile = "Skipped",
                            myImage = questionsRepo.getCurrentStudent().image
                        )
                    }
                }
                isCorrect = false
            }
            val audienceCount = statsMap?.get(option.prompt)?.toDouble() ?: 0.0

            toMutableList[index] = option.copy(
                isChecked = false, isEnabled = false, isCorrect = isCorrect,
                score = (audienceCount / totalAnswer * 100).let { if (it.isNaN()) 0.0 else it }
            )
        }

        // No student details and no checked option means "skipped". If details exist but nothing
        // is checked, apqResult stays null and a null status is posted.
        if (studentsDetail == null && apqResult == null) {
            apqResult = PrinoVexStatus(
                R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(), R.drawable.ic_smile
            )
            if (summary != null && summary.showLeaderBoard) {
                leaderBoard = LeaderboardData(
                    showMyInfo = summary.showMyInfoInLeaderBoard,
                    ranker = summary.ranker,
                    userName = questionsRepo.getStudentName(),
                    currentUserRank = "--",
                    percentile = "Skipped",
                    myImage = questionsRepo.getCurrentStudent().image
                )
            }
        }

        mcqResultOptions = toMutableList
        answerAttempted = false
        mcqResult?.postValue(Event2(LivePollResult(toMutableList, apqResult, leaderBoard)))
    }

    /**
     * prinoVexSummaryShown is posted before any field is checked. A missing range start, range end
     * or stats makes the !! calls throw, and the exception ends in getEntityQuestionSummary's
     * catch.
     */
    private fun handleNumericalSummary(summary: PrinoVexSummary?) {
        getPrinoVexSummaryShown().postValue(Event2(true))

        val studentsDetail = summary?.studentsDetail
        val userAnswer: Double? = if (!studentsDetail.isNullOrEmpty()) {
            summary?.studentsDetail?.firstOrNull()?.mo.toString().toDouble()
        } else null

        val start = summary?.range?.start
        val rangeStart = start!!.toDouble()
        val end = summary!!.range?.end
        val rangeEnd = end!!.toDouble()

        summary.stats!!.asJsonObject?.let { stats ->
            val incorrectCount = if (stats.has("incorrect")) stats.get("incorrect").asDouble else 0.0
            val correctCount = if (stats.has("correct")) stats.get("correct").asDouble else 0.0
            if (userAnswer != null) {
                // The range is inclusive. With range 10..12, an answer of 11.5 is right. Counts of
                // 30 correct and 10 incorrect give an accuracy of 75.0. There is no NaN guard
                // here, so when both counts are 0 the rates are NaN.
                if (userAnswer in rangeStart..rangeEnd) {
                    val accuracyRate = correctCount / (incorrectCount + correctCount) * 100
                    val leaderboardData = if (summary.showLeaderBoard) LeaderboardData(
                        showMyInfo = summary.showMyInfoInLeaderBoard,
                        ranker = summary.ranker,
                        userName = questionsRepo.getStudentName(),
                        currentUserRank = summary.studentsDetail?.firstOrNull()?.rank.toString(),
                        currentUserAnswerRightStatus = true,
                        percentile = summary.studentsDetail?.firstOrNull()?.tt,
                        myImage = questionsRepo.getCurrentStudent().image
                    ) else null
                    getRightAnalysis().postValue(
                        Event2(
                            PrinoVexAnalysis(
                                percentile = userAnswer,
                                rightAnswers = accuracyRate,
                                prinoVexStatus = PrinoVexStatus(
                                    R.string.live_poll_result_stat_right,
                                    questionsRepo.getStudentName(),
                                    R.drawable.ic_tick_svg
                                ),
                                leaderBoard = leaderboardData
                            )
                        )
                    )
                } else {
                    // RIGHT_ANS holds only the range start, WRONG_ANS the student's value, and the
                    // two audience numbers are percentages of correct + incorrect.
                    val analysisData = mutableMapOf<String, Double>()
                    analysisData["RIGHT_ANS"] = rangeStart
                    analysisData["WRONG_ANS"] = userAnswer
                    val totalCount = correctCount + incorrectCount
                    analysisData["WRONG_AUDIENCE_NUM"] = incorrectCount / totalCount * 100
                    analysisData["RIGHT_AUDIENCE_NUM"] = correctCount / totalCount * 100

                    val wrongLeaderboardData =
                        if (summary.showLeaderBoard) LeaderboardData(
                            showMyInfo = summary.showMyInfoInLeaderBoard,
                            ranker = summary.ranker,
                            userName = questionsRepo.getStudentName(),
                            currentUserAnswerImage = R.drawable.ic_noun_wrong,
                            currentUserRank = "--",
                            currentUserAnswerRightStatus = false,
                            myImage = questionsRepo.getCurrentStudent().image
                        ) else null
                    getWrongAnalysis().postValue(
                        Event2(
                            PrinoVexAnalysis(
                                prinoVexStatus = PrinoVexStatus(
                                    R.string.live_poll_result_stat_wrong,
                                    questionsRepo.getStudentName(),
                                    R.drawable.ic_noun_wrong
                                ),
                                analysisData = analysisData,
                                leaderBoard = wrongLeaderboardData
                            )
                        )
                    )
                }
            } else {
                // With no student answer, the analysis holds no WRONG_ANS or WRONG_AUDIENCE_NUM
                // entry.
                val analysisData = mutableMapOf<String, Double>()
                analysisData["RIGHT_ANS"] = rangeStart
                analysisData["RIGHT_AUDIENCE_NUM"] = correctCount / (incorrectCount + correctCount) * 100
                val notAnswered = if (summary.showLeaderBoard) LeaderboardData(
                    showMyInfo = summary.showMyInfoInLeaderBoard,
                    ranker = summary.ranker,
                    userName = questionsRepo.getStudentName(),
                    currentUserRank = "--",
                    percentile = "Skipped",
                    myImage = questionsRepo.getCurrentStudent().image
                ) else null
                getSkippedAnalysis().postValue(
                    Event2(
                        PrinoVexAnalysis(
                            prinoVexStatus = PrinoVexStatus(
                                R.string.live_poll_result_stat_skip, questionsRepo.getStudentName(),
                                R.drawable.ic_smile
                            ),
                            analysisData = analysisData,
                            leaderBoard = notAnswered
                        )
                    )
                )
            }
        }
    }

    /**
     * Runs on viewModelScope, so setValue below happens on the main thread. A null entityId makes
     * !! throw inside the try, and the result is posted as an Error.
     */
    private fun handlePromotionFirebaseModel(promotion: MasterclassPromotion?) {
        viewModelScope.launch {
            try {
                val details = questionsRepo.getMasterclassPromotionDetails(getEntityId()!!)
                // A null success counts as failure. The listener's promotion is attached to the
                // fetched details before they are posted. If data is null, Success is still
                // posted, without the promotion.
                if (details?.success ?: false) {
                    details?.data?.promotion = promotion
                    getPromotionDetails().value = RequestResult.Success(details!!)
                    startPromotionTimer(promotion)
                } else {
                    getPromotionDetails().value = RequestResult.Error(Exception("Error"))
                }
            } catch (e: Exception) {
                getPromotionDetails().value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Posts loading, fetches the summary, then picks a handler by qType. qType is matched with
     * case here, and a null summary matches no branch. Every exception, including those thrown
     * inside the handlers, ends in the catch below.
     */
    private fun getEntityQuestionSummary(questionId: String?, question: Que) {
        viewModelScope.launch(summaryExceptionHandler) {
            try {
                getLoadingEvent().postValue(Event2(true))

                val summary = questionsRepo.getEntityQuestionSummary(
                    questionId.orEmpty(), parentId, parentType, lessonId, getEntityId(), question
                ) { data: PrinoVexFunnelAttributes ->
                            logFunnelEvent(data)
                }

                when {
                    summary?.qType.equals("mcq") ||
                            summary?.qType.equals("prinoVexMcq") -> {
                        // The options the student has picked, if any, come first. Otherwise the
                        // repository rebuilds them for this question, and getOptionsForMo is told
                        // whether a missed-question request is in progress.
                        var options = getMcqResult()?.value?.peekContent()?.options
                        if (options == null) {
                            options = summary?.let { questionsRepo.getOptionsForMo(questionId.orEmpty(), it, questionsRepo.isFromMissedRequest()) }
                        }

                        if (options != null) {
                            handleMcqSummary(summary, options)
                            summary?.qType?.let { showStatsAfterDelay(it) }
                        } else {
                            // Without options there is no scoring; the previous scored list is
                            // re-posted.
                            getMcqOptions().postValue(Event2(getMcqResultOptions()))
                        }
                    }
                    summary?.qType.equals("mamcq") ||
                            summary?.qType.equals("prinoVexMamcq") -> {
                        var options = getMamcqResult()?.value?.peekContent()?.options
                        if (options == null) {
                            options = summary?.let { questionsRepo.getOptionsForMamo(questionId.orEmpty(), it, questionsRepo.isFromMissedRequest()) }
                        }

                        if (options != null) {
                            handleMamcqSummary(summary, options)
                            summary?.qType?.let { showStatsAfterDelay(it) }
                        } else {
                            getMamcqOptions().postValue(Event2(getMamcqResultOptions()))
                        }
                    }
                    summary?.qType.equals("numerical") ||
                            summary?.qType.equals("prinoVexNumerical") -> {
                        handleNumericalSummary(summary)
                        summary?.qType?.let { showStatsAfterDelay(it) }
                    }
                    summary?.qType.equals("prinoVex") -> {
                        handlePrinoVexSummary(summary)
                    }
                }

            } catch (e: Exception) {
                // The error stage is routed to otherStageFunnel, and only in a live class. The
                // failure attributes carry an empty question type.
                logFunnelEvent(
                    PrinoVexFunnelAttributes(
                        categoryType = getEntityId() ?: "NA",
                        eventParentId = questionId ?: "NA",
                        questionType = question.type ?: "NA",
                        stage = "poll_summary_api_error",
                        msg = e.message ?: "NA"
                    )
                )

                getFailureAttributes().value = Event2(
                    buildFailureAttributes(
                        getEntityId() ?: "",
                        e.message,
                        "prinovex summary api exception",
                        questionId,
                        "",
                        isLiveClass()
                    )
                )
            }
        }
    }

    /**
     * Type names are matched with case. Exactly one trigger, or none, is posted. currentQuestion
     * is then cleared, which is why fetchSummaryForCurrentQuestion must run first. A later
     * submitAnswer finds no question and sends nothing.
     */
    private fun triggerSummaryForQuestionType() {
        val question = currentQuestion

        if (question?.type.equals("mcq") ||
            question?.type.equals("prinoVexMcq")
        ) {
            mcqSummaryTrigger.postValue(Event2(true))
        } else if (question?.type.equals("mamcq") ||
            question?.type.equals("prinoVexMamcq")
        ) {
            mamcqSummaryTrigger.postValue(Event2(true))
        } else if (question?.type.equals("numerical") ||
            question?.type.equals("prinoVexNumerical")
        ) {
            numericalSummaryTrigger.postValue(Event2(true))
        } else if (question?.type.equals("prinoVex")) {
            prinoVexSummaryTrigger.postValue(Event2(true))
        }

        clearCurrentQuestion()
    }

    /**
     * Only APIError and FirebaseListenerError produce failure attributes; any other error object
     * is ignored. setValue is used, so this must be called on the main thread.
     */
    internal fun handleListenerError(moduleId: String, error: Any?) {
        when (error) {
            is APIError -> {
                failureAttributes.value = Event2(
                    buildFailureAttributes(
                        moduleId,
                        error.errorMsg,
                        "prinovex broke in live state",
                        error.qid,
                        error.type,
                        isLive
                    )
                )
            }

            is FirebaseListenerError -> {
                failureAttributes.value = Event2(
                    buildFailureAttributes(
                        moduleId,
                        error.errorMsg,
                        "Firebase onCancelled triggered",
                        error.qid,
                        "",
                        isLive
                    )
                )
            }
        }
    }

    /**
     * The seconds-to-milliseconds product is computed in Int, so values above 2147483 seconds
     * overflow. A zero duration means take(0) emits nothing, so no end is posted. A running
     * countdown is not cleared here; an earlier one keeps ticking until stopQuestionTimer or its
     * own end.
     */
    private fun startQuestionTimer(durationSeconds: Int) {
        val duration = (durationSeconds * 1000).toLong()
        questionDuration.postValue(duration)
        questionTimerDisposable.add(
            Observable.interval(0, 1, TimeUnit.MILLISECONDS).take(duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val elapsed = it.toInt()
                    // For 30 seconds, the end comes at tick 29000, one second before take
                    // completes. It posts the timer end, fetches the summary, then clears the
                    // current question.
                    if (it == duration - 1000) {
                        questionTimerDisposable.clear()
                        getQuestionTimerEnded().postValue(true)
                        fetchSummaryForCurrentQuestion()
                        triggerSummaryForQuestionType()
                    }
                    // Integer division: ticks 0 → 30, 999 → 29 and 29000 → 1 for a 30-second
                    // question. postValue keeps only the last value posted before the main thread
                    // runs, so observers see a thinned series.
                    val remainingSeconds = (duration - it) / 1000
                    getTimerProgress().postValue(Pair(remainingSeconds, elapsed))
                }
        )
    }

    fun getPromotionDetails(): MutableLiveData<RequestResult<MasterclassPromotionDetails>> = promotionDetails

    fun setLeaderboardVisible(isVisible: Boolean) {
        isLeaderboardVisible = isVisible
    }

    /**
     * Loading is posted first. Success needs a non-null response whose success renders as "true",
     * which holds for a Boolean or a String, and non-null data.
     */
    fun getMissedPollQuestion(missedQuestionRequest: MissedQuestionRequest) {
        viewModelScope.launch {
            getMissedQuestionResult().value = Event2(RequestResult.Loading(""))
            try {
                val response = questionsRepo.getMissedPollQuestion(missedQuestionRequest)
                if (response != null && response.success.toString() == "true" && response.data != null) {
                    getMissedQuestionResult().value = Event2(RequestResult.Success(response.data!!))
                } else {
                    getMissedQuestionResult().value = Event2(RequestResult.Error(Throwable("API Error")))
                }
            } catch (e: Exception) {
                getMissedQuestionResult().value = Event2(RequestResult.Error(e))
            }
        }
    }

    fun getMissedQuestionResult(): MutableLiveData<Event2<RequestResult<Any>>> = missedQuestionResult

    fun getSecondOptionPercentage(): MutableLiveData<Int> = secondOptionPercentage

    fun getInputError(): MutableLiveData<Int> = inputError

    /**
     * pendingQuestion is not cleared, so calling this again shows the same question again and
     * starts another countdown. Nothing shows while display is blocked or nothing is pending.
     */
    fun showPendingQuestion() {
        showQuestion(pendingQuestion)
    }

    fun getError(): MutableLiveData<Event2<Throwable>> = error

    fun setOngoingQuestion(question: OngoingQuestion?) {
        ongoingQuestion.value = Event2(question)
    }

    fun getFirebaseTriggeredFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return firebaseTriggeredFunnel
    }

    fun getFailureAttributes(): MutableLiveData<Event2<PrinoVexFailureAttributes>> {
        return failureAttributes
    }

    fun getOtherStageFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return otherStageFunnel
    }

    @Synchronized
    fun submitAnswer(timeTaken: Int, answer: String? = null, mamacqAnswer: List<String> = emptyList()) {
        answerAttempted = true
        viewModelScope.launch(submitExceptionHandler) {
            try {
                // After the countdown has ended, currentQuestion is null, so nothing is sent;
                // answerAttempted stays true until a summary handler resets it.
                val question = currentQuestion ?: return@launch

                logFunnelEvent(
                    PrinoVexFunnelAttributes(
                        categoryType = getEntityId() ?: "NA",
                        eventParentId = question.id ?: "NA",
                        questionType = question.type ?: "NA",
                        stage = "poll_submit_api_called"
                    )
                )

                submittedAnswer = SubmittedAnswer(answer, timeTaken, mamacqAnswer)

                // The result is nullable; both null and false count as not accepted.
                val shouldPostSuccess = questionsRepo.submitAnswer(
                    question, submittedAnswer, getEntityId(), lessonId, parentId, parentType
                )

                // Loading and submitted events go out once the call returns, whether or not it
                // succeeded.
                getLoadingEvent().postValue(Event2(true))
                getAnswerSubmittedEvent().postValue(Event2(true))

                // prinoVex polls never set isAnswerSubmitted and get no toast, so their options
                // stay clickable.
                if (shouldPostSuccess == true && !question.type.equals("prinoVex", true)) {
                    isAnswerSubmitted = true
                    getToastMessage().value = Event2(R.string.answer_submitted)
                }

                if (shouldPostSuccess == true) {
                    logFunnelEvent(
                        PrinoVexFunnelAttributes(
                            categoryType = getEntityId() ?: "NA",
                            eventParentId = question.id ?: "NA",
                            questionType = question.type ?: "NA",
                            stage = "poll_submit_api_success"
                        )
                    )
                }
            } catch (e: Exception) {
                // entityId and currentQuestion are read again at this point. If the question was
                // cleared meanwhile, "NA" is logged.
                logFunnelEvent(
                    PrinoVexFunnelAttributes(
                        categoryType = entityId ?: "NA",
                        eventParentId = currentQuestion?.id ?: "NA",
                        questionType = currentQuestion?.type ?: "NA",
                        stage = "poll_submit_api_error",
                        msg = e.message ?: "NA"
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun getPollUiRenderedFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return pollUiRenderedFunnel
    }

    fun getQuestionApiFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return questionApiFunnel
    }

    fun getSubmitApiFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return submitApiFunnel
    }

    /**
     * Collects, in list order, the prompts of the options checked through onMamcqOptionClicked,
     * skipping options without a prompt. When nothing is checked, nothing is sent and no message
     * is shown.
     */
    fun submitMamcqAnswer(timeTaken: Int) {
        val checkedOptionValues = ArrayList<String>()
        currentQuestion?.en?.options?.let { options ->
            for (option in options) {
                if (option.isChecked) {
                    val prompt = option.prompt ?: continue
                    checkedOptionValues.add(prompt)
                }
            }
        }

        if (checkedOptionValues.isNotEmpty()) {
            submitAnswer(timeTaken, mamacqAnswer = checkedOptionValues.toList())
        }
    }

    fun getSummaryApiFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return summaryApiFunnel
    }

    /**
     * Only the first checked prompt is sent; onMcqOptionClicked keeps at most one option checked.
     */
    fun submitMcqAnswer(timeTaken: Int) {
        val checkedOptionValues = ArrayList<String>()
        currentQuestion?.en?.options?.let { options ->
            for (option in options) {
                if (option.isChecked) {
                    val prompt = option.prompt ?: continue
                    checkedOptionValues.add(prompt)
                }
            }
        }

        if (checkedOptionValues.isNotEmpty()) {
            submitAnswer(timeTaken, checkedOptionValues[0])
        }
    }

    /**
     * A stored question goes straight to showQuestion, bypassing the go-live check. A null lookup
     * result is ignored.
     */
    fun showStoredQuestion(questionId: Long?) {
        showQuestion(questionsRepo.getLastQueAtTime(questionId))
    }

    /**
     * Only an empty string is refused; whitespace-only input passes isNotEmpty and is submitted.
     */
    fun submitNumericalAnswer(numericalAnswerInput: String, timeTaken: Int) {
        if (numericalAnswerInput.isNotEmpty()) {
            submitAnswer(timeTaken, numericalAnswerInput)
        } else {
            inputError.value = R.string.please_enter_answer
        }
    }

    fun getTimerProgress(): MutableLiveData<Pair<Long, Int>> = timerProgress

    fun getPollStatus(): MutableLiveData<PrinoVexStatus> = pollStatus

    /**
     * Stops the countdown without fetching the summary or clearing the current question, and
     * unblocks question display.
     */
    fun stopQuestionTimer() {
        questionTimerDisposable.clear()
        isQuestionDisplayBlocked = false
    }

    fun getLeaderboardVisibility(): MutableLiveData<Event2<Boolean>> = leaderboardVisibility

    fun getResultShown(): MutableLiveData<Boolean> = resultShown

    fun clearPollData() {
        questionsRepo.clearPollData()
    }

    fun getOngoingQuestion(): MutableLiveData<Event2<OngoingQuestion?>> = ongoingQuestion

    /**
     * The repository's result is not used here. Failures end in the empty dbExceptionHandler.
     */
    fun fetchLivePollingQuestionsFromDb(entityId: String) {
        viewModelScope.launch(dbExceptionHandler) {
            questionsRepo.getLivePollingQuestionsInfoFromDatabase(entityId)
        }
    }

    fun getPrinoVexQuestion(): MutableLiveData<Event2<Que>> = prinoVexQuestion

    /**
     * Both callbacks are empty, so the outcome of this request is not tracked here.
     */
    fun sendMissedQuestionRequest(missedQuestionRequest: MissedQuestionRequest) {
        questionsRepo.showMissedQuestion(missedQuestionRequest, {
        }, {
        })
    }

    fun getMamcqQuestion(): MutableLiveData<Event2<Que>> = mamcqQuestion

    /**
     * In recorded classes, every funnel event is dropped.
     */
    fun logFunnelEvent(attributes: PrinoVexFunnelAttributes) {
        if (isLive) {
            sendFunnelEvent(attributes)
        }
    }

    fun getMcqQuestion(): MutableLiveData<Event2<Que>> = mcqQuestion

    fun getPrinoVexSummaryShown(): MutableLiveData<Event2<Boolean>> = prinoVexSummaryShown

    fun getNumericalQuestion(): MutableLiveData<Event2<Que>> = numericalQuestion

    fun getRightAnalysis(): MutableLiveData<Event2<PrinoVexAnalysis>> = rightAnalysis

    fun getSkippedAnalysis(): MutableLiveData<Event2<PrinoVexAnalysis>> = skippedAnalysis

    fun getPollVisibility(): MutableLiveData<Boolean> = pollVisibility

    fun getWrongAnalysis(): MutableLiveData<Event2<PrinoVexAnalysis>> = wrongAnalysis

    fun getQuestionDuration(): MutableLiveData<Long> = questionDuration

    fun getMamcqResult(): MutableLiveData<Event2<LivePollResult?>>? = mamcqResult

    fun getAutoPollingFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return autoPollingFunnel
    }

    fun getMcqResult(): MutableLiveData<Event2<LivePollResult?>>? = mcqResult

    fun getPollMode(): Int = questionsRepo.getPollMode()

    fun getShowPrinoVexStats(): MutableLiveData<Event2<Boolean>> = showPrinoVexStats

    fun getAppContext(): Application {
        return appContext
    }

    fun isAnswerAttempted(): Boolean = answerAttempted

    fun getMamcqResultOptions(): List<Option>? = mamcqResultOptions

    fun getToastMessage(): MutableLiveData<Event2<Int>> = toastMessage

    fun getMcqResultOptions(): List<Option>? = mcqResultOptions

    fun getPollButtonClickedFunnel(): MutableLiveData<Event2<PrinoVexFunnelAttributes>> {
        return pollButtonClickedFunnel
    }

    /**
     * A null isLiveClass keeps the previous mode. Live mode registers the listeners and reports
     * loaded at once, without waiting for a question. Recorded mode loads the class once and keeps
     * the response for failure titles. The outer try catches only synchronous failures such as
     * those from startListening; the coroutine has its own catch.
     */
    fun getEntity(entityId: String, isLiveClass: Boolean?) {
        this.entityId = entityId
        isLiveClass?.let { isLive = it }
        try {
            if (isLive) {
                startListening()
                entityLoaded.value = Event2(true)
            } else {
                viewModelScope.launch(entityExceptionHandler) {
                    try {
                        // The named arguments map parentId to sid, parentType to cid and lessonId
                        // to deviceKey.
                        val response = questionsRepo.getEntityAndQuestionInfo(
                            entityId,
                            sid = parentId,
                            cid = parentType,
                            deviceKey = lessonId
                        )
                        setCourseModuleResponse(response)
                        getEntityLoaded().value = Event2(true)
                    } catch (e: Exception) {
                        postEntityError(entityId, e)
                    }
                }
            }
        } catch (e: Exception) {
            postEntityError(entityId, e)
        }
    }

    /**
     * Records the exception and posts failure attributes tagged "prinovex ques api error", with
     * empty question id and type, followed by the error itself. setValue means the caller must be
     * on the main thread.
     */
    private fun postEntityError(entityId: String, e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        failureAttributes.value = Event2(
            buildFailureAttributes(
                entityId,
                e.message,
                "prinovex ques api error",
                "",
                "",
                isLive
            )
        )
        error.value = Event2(e)
    }

    fun getFirstOptionPercentage(): MutableLiveData<Int> = firstOptionPercentage

    fun getEntityId(): String? = entityId

    fun getQuestionTimerEnded(): MutableLiveData<Boolean> = questionTimerEnded

    /**
     * Does nothing before getEntity has set entityId. The work runs only on a connected network.
     * It is enqueued under the worker type's name with REPLACE, so a sync still waiting is
     * replaced by this one.
     */
    fun scheduleAnswerSync() {
        val moduleId = entityId
        if (moduleId != null) {
            val inputData = Data.Builder()
                .putString("moduleId", moduleId)
                .putString("lessonId", lessonId)
                .putString("parentId", parentId)
                .putString("parentType", parentType)
                .build()
            val workTag = WorkManagerUtil.WorkerTypes.SYNC_LIVE_POLL
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(SyncLivePollingSubmittedAnswersWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag(workTag.tag)
                .build()

            WorkManagerHelper.enqueueWork(
                workRequest,
                getAppContext(),
                workTag.name,
                true,
                ExistingWorkPolicy.REPLACE
            )
        }
    }

    fun getPromotionEnded(): MutableLiveData<Boolean> = promotionEnded

    fun isLiveClass(): Boolean {
        return isLive
    }

    fun getAnswerSubmittedEvent(): MutableLiveData<Event2<Boolean>> = answerSubmittedEvent

    fun setQuestionDisplayBlocked(isBlocked: Boolean) {
        isQuestionDisplayBlocked = isBlocked
    }

    /**
     * Clears every composite and removes the repository listeners. The Main scope launched in
     * showQuestionWhenLive is not among them.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        statsDisposable.clear()
        questionsRepo.removeListeners()
        leaderboardDisposable.clear()
        questionTimerDisposable.clear()
        promotionDisposable.clear()
    }

    fun getLoadingEvent(): MutableLiveData<Event2<Boolean>> = loadingEvent

    fun setUserInGoLivePhase(isInGoLivePhase: Boolean) {
        isUserInGoLivePhase = isInGoLivePhase
    }

    fun getPrinoVexStatsShown(): MutableLiveData<Event2<Boolean>> = prinoVexStatsShown

    fun getPrinoVexSummaryTrigger(): MutableLiveData<Event2<Boolean>> = prinoVexSummaryTrigger

    fun getMamcqOptions(): MutableLiveData<Event2<List<Option>?>> = mamcqOptions

    fun getMamcqSummaryTrigger(): MutableLiveData<Event2<Boolean>> = mamcqSummaryTrigger

    /**
     * Launching on viewModelScope runs showQuestionWhenLive on the main dispatcher.
     */
    fun onQuestionReceived(que: Que?) {
        viewModelScope.launch {
            showQuestionWhenLive(que)
        }
    }

    fun getMcqOptions(): MutableLiveData<Event2<List<Option>?>> = mcqOptions

    /**
     * Toggles one option: a stored option that is checked is replaced by the clicked one
     * unchecked; otherwise the clicked option is stored as passed in. Other options keep their
     * state, so several can stay checked. The list is written back to the question for
     * submitMamcqAnswer. With no options, a null result is posted.
     */
    fun onMamcqOptionClicked(
        clickedAnswer: Option,
    ) {
        if (!isAnswerSubmitted) {
            val options = currentQuestion?.en?.options?.toMutableList()
            options?.let {
                for (i in options.indices) {
                    if (options[i].prompt == clickedAnswer.prompt) {
                        if (options[i].isChecked) options[i] = clickedAnswer.copy(isChecked = false)
                        else options[i] = clickedAnswer
                    }
                }
            }
            mamcqResult?.postValue(Event2(options?.let { LivePollResult(it) }))

            currentQuestion?.en?.options = options
        } else {
            toastMessage.value = Event2(R.string.live_poll_already_submitted)
        }
    }

    fun getMcqSummaryTrigger(): MutableLiveData<Event2<Boolean>> = mcqSummaryTrigger

    /**
     * Single choice: the clicked option replaces its match, and every other option is unchecked
     * and re-enabled. The list is written back to the question, where submitMcqAnswer reads it.
     */
    fun onMcqOptionClicked(
        clickedAnswer: Option,
    ) {
        if (!isAnswerSubmitted) {
            val options = currentQuestion?.en?.options?.toMutableList()
            options?.let {
                for (i in options.indices) {
                    if (options[i].prompt == clickedAnswer.prompt) {
                        options[i] = clickedAnswer
                    } else {
                        options[i] = options[i].copy(isChecked = false, isEnabled = true)
                    }
                }
            }
            mcqResult?.postValue(Event2(options?.let { LivePollResult(it) }))

            currentQuestion?.en?.options = options
        } else {
            toastMessage.value = Event2(R.string.live_poll_already_submitted)
        }
    }

    fun getNumericalStatsShown(): MutableLiveData<Event2<Boolean>> = numericalStatsShown

    fun setCourseModuleResponse(response: CourseModuleResponse?) {
        courseModuleResponse = response
    }

    fun getNumericalSummaryTrigger(): MutableLiveData<Event2<Boolean>> = numericalSummaryTrigger

    fun getEntityLoaded(): MutableLiveData<Event2<Boolean>> = entityLoaded

    /** The question now on screen, once it has been rendered; answers and its summary are for it. */
    fun setCurrentQuestion(question: Que) {
        currentQuestion = question
    }

    /**
     * The question's countdown as the screen runs it. When it stops (false) the timer is cleared
     * and the next question may show; a running one (true) was started with the question.
     */
    fun setTimerRunning(running: Boolean) {
        if (!running) stopQuestionTimer()
    }

    /**
     * The player reached the live class (true) or left it (false): away from it, questions of the
     * live class wait as the ongoing question until the student asks for them.
     */
    fun onPlayerStateChanged(isLive: Boolean) {
        // The parameter shadows the isLive field; the field keeps its value, and only the go-live
        // phase becomes the inverse of the argument.
        setUserInGoLivePhase(!isLive)
    }

    /** Reads the class's poll again, as the host asks for a refresh. */
    fun refreshPoll(entityId: String) {
        // The isLive field is passed, so the mode stays as getEntity last set it. In live mode
        // this runs startListening again.
        getEntity(entityId, isLive)
    }

    /**
     * The screen showing the poll went away: the class's listeners and the question and promotion
     * timers stop. getEntity starts them again.
     */
    fun releaseSession() {
        // Unlike stopQuestionTimer, this leaves isQuestionDisplayBlocked and the pending stats
        // timer as they were.
        questionTimerDisposable.clear()
        promotionDisposable.clear()
        leaderboardDisposable.clear()
        questionsRepo.removeListeners()
    }

    /**
     * The screen stopped: the question on screen and one waiting to be shown are let go and its
     * countdown stops, so the next question starts afresh. An answer already given waits for the
     * sync of submitted answers.
     */
    fun resetLiveState() {
        // This also unblocks question display, since stopQuestionTimer resets
        // isQuestionDisplayBlocked.
        stopQuestionTimer()
        clearCurrentQuestion()
        pendingQuestion = null
    }
}
