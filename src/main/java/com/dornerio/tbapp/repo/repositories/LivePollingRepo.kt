/*
 * Runs a live class poll and its side data: it listens on the realtime database for the latest
 * published question, fetches that question from the poll API, waits the publish wait time plus a
 * configured buffer, and then hands the question to the registered DataCallback. startPrinoVex
 * stores the ids and callbacks that the child listener and showQuestionOnly read later, so it has
 * to run before questions can reach the screen; stopPoll and removeListeners detach them again.
 * For a recorded or not-live class, getEntityAndQuestionInfo or
 * getLivePollingQuestionsInfoFromDatabase fill questionList, which getLastQueAtTime, the summary
 * and option lookups and updateQuestionStats then read and change in place. submitAnswers uploads
 * what the poll tables hold for an entity and then calls clearDb.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.repo.repositories.LeaderBoardApi
import app.install.DataCallback
import com.dornerio.tbapp.repo.repositories.FunnelAttributesCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionData
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionRequest
import com.dornerio.tbapp.models.liveClassPolling.Option
import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.db.PrinoVexQuestion
import com.dornerio.tbapp.models.liveClassPolling.db.SubmittedPrinoVexQuestions
import com.dornerio.tbapp.models.liveClassPolling.errors.APIError
import com.dornerio.tbapp.models.liveClassPolling.errors.FirebaseListenerError
import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardResponse
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.LB
import com.dornerio.tbapp.models.liveClassPolling.request.SubmittedAnswer
import com.dornerio.tbapp.models.liveClassPolling.summary.EntityQuestionSummaryResponse
import com.dornerio.tbapp.models.liveClassPolling.summary.PrinoVexSummary
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.models.liveClassPolling.summary.StudentsDetail
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.models.stateHandling.course.response.LiveQuestionInfo
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import dao.PollDao
import app.firebase.FirebaseUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.DownloadUtils

class LivePollingRepo : BaseRepository() {

    /**
     * Every call site uses a safe call, so when this is null each API method returns null or does
     * nothing instead of throwing.
     */
    private val apiService: LeaderBoardApi? =
        getRetrofit().create(LeaderBoardApi::class.java)
    /**
     * getEntityAndQuestionInfo stores each non-null entity response here through setValue.
     */
    private val cache = CourseVideoRepo()
    /**
     * commentaryTime, waitTimeBuffer and analysisTime keep the raw remote config text read once in
     * init; their getters convert it and fall back to a default when the text is empty.
     */
    private var commentaryTime = ""
    private var waitTimeBuffer = ""
    /**
     * Set by showQuestionOnly, to "firebase" for realtime questions or to the request's
     * pollingMethod for missed ones, and sent along by postPollStatus.
     */
    private var pollType = ""

    /**
     * The class's full question list with summaries attached, filled from the entity API or from
     * the database; getLastQueAtTime, getEntityQuestionSummary and getOptionsForMo read it, and
     * updateQuestionStats changes its entries in place.
     */
    internal var questionList: MutableList<LiveQuestionInfo>? = null
    /**
     * Every realtime path used here hangs off livepolling-<entityId> under this reference: ques
     * for questions, promo for promotions and lb for the leaderboard.
     */
    private var firebaseRef: DatabaseReference = FirebaseUtil.getDatabaseReference()
    private var pollDao: PollDao = AppDatabase.getDatabase().pollDao()
    /**
     * Turned on by getLivePollingQuestionsInfoFromDatabase and not turned off anywhere here; while
     * true, getLastQueAtTime and getEntityQuestionSummary answer from questionList, and
     * submitAnswer goes through submitAnswerSave.
     */
    private var loadedFromDb: Boolean = false
    private var summaryList: MutableList<PrinoVexSummary>? = null
    private var queList: MutableList<Que>? = null
    private var entityId: String? = null
    /**
     * Becomes true after the first child event for a known entity; while true, each newly
     * published question is shown whatever its publish time.
     */
    private var pollRunning: Boolean = false
    /**
     * Read from the stored PrinoVexQuestion row and preferred over entityId by submitAnswer in
     * database mode and by fetchPendingSubmissions.
     */
    private var classId: String? = null
    private var lessonId: String? = null
    private var parentId: String? = null
    private var parentType: String? = null
    private var analysisTime: String = ""
    /**
     * Both callbacks are read when an event or fetch finishes, not captured earlier, so a later
     * startPrinoVex redirects questions still being fetched; a timer that has already started
     * keeps the callback it was handed.
     */
    internal var firebaseListener: DataCallback<Que>? = null
    internal var pollFunnelListener: FunnelAttributesCallback<PrinoVexFunnelAttributes>? = null
    /**
     * Holds at most one entry, the question last fetched by showQuestionOnly. It stays null until
     * startPrinoVex creates it, and while null the add is skipped, findQuestionFromList gets null
     * and nothing is delivered.
     */
    private var questionInfoList: MutableList<LiveQuestionInfo>? = null
    /**
     * The limitToLast(1) query on the ques node, kept so stopPoll and a later startPrinoVex can
     * detach the same listener object from it.
     */
    private var questionQuery: Query? = null
    private var promotionRef: DatabaseReference? = null
    private var promotionListener: ValueEventListener? = null
    private var leaderboardRef: DatabaseReference? = null
    private var leaderboardListener: ValueEventListener? = null
    /**
     * Set per question by showQuestionOnly and reported through postPollStatus, getPollMode and
     * isMissedPoll.
     */
    private var fromMissedRequest: Boolean = false
    private var prinoVexQuestion: PrinoVexQuestion? = null
    /**
     * lastQue and lastSummary are copies taken by findQuestionFromList of the question it handed
     * out; updateQuestionStats puts them back when an answer is cleared.
     */
    private var lastQue: Que? = null
    private var lastSummary: PrinoVexSummary? = null
    private var courseModuleDetails: CourseModuleDetailsData? = null
    /**
     * Holds both the question wait timer and the promotion timer. Clearing it cancels both, which
     * showQuestionOnly does before each new timer and each timer does when it completes.
     */
    private val disposables = CompositeDisposable()

    /**
     * Config is read once per instance, so later remote config changes reach only repositories
     * created afterwards.
     */
    init {
        commentaryTime = RemoteConfigValues.getInstance().prinoVexCommentryTime
        waitTimeBuffer = RemoteConfigValues.getInstance().prinoVexWaitTimeBuffer
        analysisTime = RemoteConfigValues.getInstance().prinoVexAnalysisTime
    }

    private val handler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * A single listener instance, so removeEventListener in stopPoll and startPrinoVex detaches
     * exactly what was attached.
     */
    private val childEventListener = object : ChildEventListener {
        // With limitToLast(1) the database reports the current last question when the listener
        // attaches, then each question that later becomes last.
        override fun onChildAdded(dataSnapshot: DataSnapshot, p1: String?) {
            val value = dataSnapshot.getValue(PublishedQuestion::class.java)
            Log.d("VIDEO_DIFF", "publishedQstn = ${value}")
            // Holds seconds, not milliseconds, shifted ten seconds back to compare against pt.
            // Example: a clock of 125,000 ms gives (125,000 − 10,000) / 1,000 = 115, so a question
            // with pt 120 is shown, while one with pt 110 is shown only when the poll is already
            // running.
            val currentTimeMillis = (System.currentTimeMillis() - 10_000) / 1_000
            // showQuestions in this funnel event records whether pt is still ahead of the shifted
            // time.
            if (value?.pt != null && isPollRunning()) {
                getPollFunnelListener()?.onEvent(
                    PrinoVexFunnelAttributes(
                        entityId = getEntityId() ?: "NA",
                        questionId = value.qid ?: "NA",
                        action = "poll_firebase_triggered",
                        publishTime = value.pt,
                        epochTime = currentTimeMillis,
                        showQuestions = currentTimeMillis <= value.pt,
                        isFromMissed = isPollRunning()
                    )
                )
            }
            Log.d("EPOCH_TIME", currentTimeMillis.toString())

            // With pollRunning false, at its start and after stopPoll, a question whose pt has
            // already passed is skipped, so joining late does not pop up an old question;
            // setPollRunning(true) follows either way, so every later question is shown regardless
            // of its time.
            if (getEntityId() != null && value != null) {
                if (currentTimeMillis <= value.pt || isPollRunning()) {
                    val allNotNull =
                        arrayOf(getEntityId(), getParentId(), getParentType(), getLessonId()).all {
                            it != null
                        }
                    // All four ids are set by startPrinoVex. If any is null, the question is
                    // dropped, but the poll is still marked running below.
                    if (allNotNull) {
                        // The four values are String? from a List, so the !! below rely on the
                        // allNotNull check just above.
                        val (entityId, parentId, parentType, lessonId) = arrayOf(
                            getEntityId(),
                            getParentId(),
                            getParentType(),
                            getLessonId()
                        ).toList()

                        // false and "firebase" mark this as a question delivered by the realtime
                        // listener rather than a missed one.
                        showQuestionOnly(
                            entityId!!,
                            value,
                            parentId!!,
                            parentType!!,
                            lessonId!!,
                            { error -> getFirebaseListener()?.onError(error) },
                            { attributes -> getPollFunnelListener()?.onEvent(attributes) },
                            false,
                            "firebase"
                        )
                    }
                }
                setPollRunning(true)
            }
        }

        // A cancelled listener, for example on a denied read, is reported to the firebaseListener
        // as a FirebaseListenerError carrying the database message.
        override fun onCancelled(databaseError: DatabaseError) {
            getFirebaseListener()?.onError(FirebaseListenerError(errorMsg = databaseError.message))
        }

        override fun onChildMoved(p0: DataSnapshot, p1: String?) {
        }

        override fun onChildChanged(p0: DataSnapshot, p1: String?) {
        }

        override fun onChildRemoved(p0: DataSnapshot) {
            Log.d("onChildRemoved", p0.toString())
        }
    }

    /**
     * Converts publishTime from milliseconds to whole seconds and picks the questions whose
     * startTime is that exact second, whose publishedTime is a valid server date and whose
     * startTime is not 0. Example: 65,400 ms gives 65, matching an entry with startTime 65.
     * Filtering runs only for database data or a class that is not live; otherwise, or for a null
     * publishTime, the result is null.
     */
    @Synchronized
    fun getLastQueAtTime(publishTime: Long?): Que? {
        var filteredList: MutableList<LiveQuestionInfo>? = null
        if (publishTime != null) {
            val startTime = publishTime / 1_000
            // Only an explicit false counts; null module details or a null isLiveNow leave
            // filtering off unless the data came from the database.
            val isNotLive = getCourseModuleDetails()?.entity?.isLiveNow == false
            if ((questionList != null && loadedFromDb) || isNotLive) {
                Log.d("TIME_SEC", "${startTime}")
                filteredList = questionList?.filter {
                    it.startTime?.toLong() == startTime && DateUtils3.isValidServerDate(it.publishedTime) && it.startTime?.toLong() != 0L
                }?.toMutableList()
            }
        }
        return findQuestionFromList(filteredList)
    }

    /**
     * Stores fromMissedRequest and pollType before the fetch, so they describe the newest
     * requested question even when its fetch fails. Positionally, parentId, parentType and
     * lessonId fill the sid, cid and deviceKey parameters of fetchEntityQuestions. The work runs
     * on GlobalScope, so it continues after the caller goes away.
     */
    @Synchronized
    private fun showQuestionOnly(
        entityId: String, value: PublishedQuestion,
        parentId: String, parentType: String, lessonId: String,
        err: (APIError) -> Unit, funnelEvent: (PrinoVexFunnelAttributes) -> Unit,
        fromMissedRequest: Boolean, pollType: String
    ) {
        var queType: String? = null
        this.fromMissedRequest = fromMissedRequest
        this.pollType = pollType
        // Exceptions from the fetch and from the callbacks inside this block land in the catch
        // below; "question_api_called" is sent only after the fetch returns.
        GlobalScope.launch {
            try {
                val list = fetchEntityQuestions(entityId, value.qid, parentId, parentType, lessonId, err)
                funnelEvent(
                    PrinoVexFunnelAttributes(
                        entityId = entityId,
                        questionId = value.qid ?: "NA",
                        action = "question_api_called"
                    )
                )
                // A null or empty result delivers nothing and reports no error.
                if (list != null && list.isNotEmpty()) {
                    // The previous entry is replaced, and the published question's d overrides the
                    // duration the API returned.
                    questionInfoList?.clear()
                    questionInfoList?.add(
                        LiveQuestionInfo(
                            qid = value.qid,
                            startTime = value.st,
                            que = list[0]?.copy(duration = value.d),
                            publishedQuestion = value
                        )
                    )
                    // The wait is wt plus the buffer, in seconds: wt 5 with a buffer of "3" starts
                    // an 8 second timer. Clearing first cancels the previous question's timer and
                    // any promotion timer, so only the newest question gets delivered. queType is
                    // kept so a later failure can report the type.
                    findQuestionFromList(getQuestionInfoList())?.let {
                        queType = it.type
                        var finalWaitTime = value.wt
                        finalWaitTime += getWaitTimeBuffer()
                        disposables.clear()
                        // Without a firebaseListener no timer starts, yet the success funnel event
                        // is still sent.
                        getFirebaseListener()?.let { callback -> startTimerTillWaitTime(it, finalWaitTime, callback) }
                        funnelEvent(
                            PrinoVexFunnelAttributes(
                                entityId = entityId,
                                questionId = it.id ?: "NA",
                                action = "question_api_success",
                                type = it.type ?: "NA"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                funnelEvent(
                    PrinoVexFunnelAttributes(
                        entityId = entityId,
                        questionId = value.qid ?: "NA",
                        action = "question_api_error",
                        error = e.message ?: "NA"
                    )
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                err(APIError(e.message ?: "showQuestionOnly-exception", value.qid, queType ?: "NA"))
            }
        }
    }

    /**
     * The timer emits once after waitTime seconds; onNext only logs, and completion delivers the
     * question and then clears disposables, cancelling any other pending timer such as a
     * promotion. Observable.timer runs on its own default scheduler, so the callback arrives on a
     * background thread, not the main thread.
     */
    private fun startTimerTillWaitTime(question: Que, waitTime: Long, callback: DataCallback<Que>) {
        disposables.add(Observable.timer(waitTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d("FIREBASE_WT", "$it")
                }, { err ->
                    FirebaseCrashlytics.getInstance().recordException(err)
                    callback.onError(APIError(err.message ?: "startTimerTillWaitTime-error", question.id ?: "", question.type ?: ""))
                    Log.d("FIREBASE_EXP", "${err.message}")
                }, {
                    callback.onData(question)
                    disposables.clear()
                }))
    }

    /**
     * Same pattern as the question timer, except errors are only logged; its completion also
     * clears disposables, which cancels a pending question timer.
     */
    internal fun startPromotionTimer(promotion: MasterclassPromotion, waitTime: Long, callback: (MasterclassPromotion) -> Unit) {
        disposables.add(Observable.timer(waitTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d("FIREBASE_WT", "$it")
                }, { err ->
                    Log.d("FIREBASE_EXP", "${err.message}")
                }, {
                    callback(promotion)
                    disposables.clear()
                }))
    }

    /**
     * Called by submitAnswers after the upload returns.
     */
    private suspend fun clearDb() {
        pollDao.deleteAll()
    }

    /**
     * Uses only the first entry. Its options are rebuilt with just prompt and value and written
     * back into the stored question, so other Option fields, including isChecked flags set by
     * getOptionsForMo, take the constructor defaults again. It then snapshots the summary and
     * question and returns a shallow copy carrying the published question and duration.
     */
    @Synchronized
    private fun findQuestionFromList(filteredList: MutableList<LiveQuestionInfo>?): Que? {
        return if (!filteredList.isNullOrEmpty()) {
            val questionInfo = filteredList[0]
            val options = mutableListOf<Option>()
            questionInfo.que?.en?.options?.forEach {
                options.add(Option(prompt = it.prompt, value = it.value))
            }
            if (questionInfo.que?.en?.options != null) {
                questionInfo.que?.en?.options = options
            }
            lastSummary = questionInfo.summary?.copy()
            lastQue = questionInfo.que?.copy()
            questionInfo.que?.copy(
                publishedQuestion = questionInfo.publishedQuestion,
                duration = questionInfo.que?.duration
            )
        } else {
            null
        }
    }

    fun isPollRunning(): Boolean {
        return pollRunning
    }

    /**
     * Only the question listener is detached; the promotion and leaderboard listeners and any
     * pending timers stay, which removeListeners handles.
     */
    fun stopPoll() {
        pollRunning = false
        questionQuery?.removeEventListener(childEventListener)
    }

    /**
     * Ids and callbacks are stored first because the child listener reads them as soon as it
     * fires, which can happen right after it attaches. A fresh questionInfoList is created and the
     * promotion listener replaced. pollRunning is not reset here, only by stopPoll.
     */
    fun startPrinoVex(
        entityId: String,
        parentId: String,
        parentType: String,
        lessonId: String,
        firebaseListener: DataCallback<Que>,
        promotionTimer: (MasterclassPromotion?) -> Unit,
        pollFunnelListener: FunnelAttributesCallback<PrinoVexFunnelAttributes>
    ) {
        this.parentId = parentId
        this.entityId = entityId
        this.lessonId = lessonId
        this.parentType = parentType
        this.firebaseListener = firebaseListener
        this.pollFunnelListener = pollFunnelListener
        questionInfoList = mutableListOf()
        removePromotionListener()
        // The old promotion listener was removed just before, so the promo node of this class
        // carries a single listener from this repository.
        promotionRef = firebaseRef.child("livepolling-${entityId}").child("promo")
        promotionListener =
            promotionRef?.addValueEventListener(MasterclassPromotionListener(promotionTimer, this))
        questionQuery =
            firebaseRef.child("livepolling-$entityId").child("ques").limitToLast(1)
        // Re-registering must not leave a duplicate listener on the query
        questionQuery?.removeEventListener(childEventListener)
        questionQuery?.addChildEventListener(childEventListener)
    }

    /**
     * Goes through the same fetch and timer path as realtime questions, with fromMissedRequest
     * true and the request's polling method. Every APIError collapses to the argument-less error
     * callback, and the question itself still goes to the firebaseListener registered by
     * startPrinoVex.
     */
    fun showMissedQuestion(
        request: MissedQuestionRequest,
        error: () -> Unit,
        funnelEvent: (PrinoVexFunnelAttributes) -> Unit
    ) {
        showQuestionOnly(
            request.entityId,
            request.publishedQuestion,
            request.parentId,
            request.parentType,
            request.lessonId,
            { error() },
            { funnelEvent(it) },
            true,
            request.pollingMethod
        )
    }

    /**
     * Keeps one leaderboard listener at a time; subscribing again, even for another entity,
     * removes the previous one.
     */
    fun subscribeLeaderboard(entityId: String, firebaseListener: DataCallback<LB>) {
        removeLeaderboardListener()
        leaderboardRef = firebaseRef.child("livepolling-$entityId").child("lb")
        leaderboardListener =
            leaderboardRef?.addValueEventListener(LeaderboardListener(firebaseListener))
    }

    /**
     * Seconds added to each published wait time; empty config gives 0.
     */
    fun getWaitTimeBuffer(): Long {
        return if (waitTimeBuffer.isNotEmpty()) {
            waitTimeBuffer.toLong()
        } else {
            0
        }
    }

    fun getFirebaseListener() = firebaseListener

    fun getPollFunnelListener() = pollFunnelListener

    fun isFromMissedRequest() = fromMissedRequest

    fun getEntityId() = entityId

    fun getLessonId() = lessonId

    fun getParentId() = parentId

    fun getParentType() = parentType

    fun getQuestionList() = questionList

    fun getQuestionInfoList() = questionInfoList

    fun getQueList() = queList

    fun getSummaryList() = summaryList

    fun setSummaryList(list: MutableList<PrinoVexSummary>?) {
        summaryList = list
    }

    fun setQueList(list: MutableList<Que>?) {
        queList = list
    }

    fun setQuestionList(list: MutableList<LiveQuestionInfo>?) {
        questionList = list
    }

    fun setPollRunning(boolean: Boolean) {
        pollRunning = boolean
    }

    /**
     * Converts the configured seconds to milliseconds: "3" gives 3000, and empty config gives
     * 2000.
     */
    fun getCommentaryTime(): Int {
        return if (commentaryTime.isNotEmpty()) {
            commentaryTime.toInt() * 1000
        } else {
            2000
        }
    }

    /**
     * Returned unconverted, unlike getCommentaryTime; empty config gives 10.
     */
    fun getAnalysisTime(): Long {
        return if (analysisTime.isNotEmpty()) {
            analysisTime.toLong()
        } else {
            10
        }
    }

    fun resetEntity(entityId: String) {
    }

    /**
     * Runs the API call on the IO dispatcher; a null qid asks for the summaries of the whole
     * entity.
     */
    private suspend fun getEntityQuestionSummaryFromRemote(
        qid: String?,
        entityId: String,
        sid: String,
        cid: String,
        deviceKey: String
    ): EntityQuestionSummaryResponse? {
        return withContext(getIoDispatcher()) {
            apiService?.getEntityQuestionSummary(entityId, qid, sid, cid, deviceKey)
        }
    }

    /**
     * Returns the ques list inside the response's data, or null when the service, the response or
     * its data is null.
     */
    private suspend fun getEntityQuestions(
        entityId: String,
        liveClass: String?,
        qid: String?,
        sid: String,
        cid: String,
        deviceKey: String,
        err: (APIError) -> Unit
    ): MutableList<Que>? {
        return withContext(getIoDispatcher()) { apiService?.getEntityQuestions(entityId, qid, sid, cid, deviceKey) }?.data?.ques
    }

    private suspend fun fetchEntityQuestions(
        entityId: String,
        qid: String?,
        sid: String,
        cid: String,
        deviceKey: String,
        err2: (APIError) -> Unit
    ): MutableList<Que>? {
        return getEntityQuestions(entityId, null, qid, sid, cid, deviceKey, err = err2)
    }

    /**
     * Each question takes the summary with the same qid, and the last match wins. All questions
     * are stored together as one PrinoVexQuestion row.
     */
    private suspend fun saveQuestionsToDb(
        sid: String,
        entityId: String,
        questionList: MutableList<LiveQuestionInfo>?,
        summaries: List<PrinoVexSummary?>?,
        cid: String,
        deviceKey: String
    ) {
        // Summaries are attached to the LiveQuestionInfo objects themselves, which from
        // getEntityAndQuestionInfo are the entries of questionList.
        questionList?.forEach {
            summaries?.forEach { summary ->
                if (it.qid == summary?.qid) {
                    it.summary = summary
                }
            }
        }
        // A null list writes nothing.
        questionList?.let {
            withContext(getIoDispatcher()) {
                pollDao.insert(PrinoVexQuestion(entityId, it, sid, cid, deviceKey))
            }
        }
    }

    /**
     * Returns only after the submit call and clearDb finish. clearDb runs only if the submit call
     * did not throw, and a failed submit is thrown to the caller, so the sync work can run again.
     * A null entityId returns null without touching the database.
     */
    suspend fun submitAnswers(
        entityId: String?,
        lessonId: String?,
        parentId: String?,
        parentType: String?
    ): Boolean? {
        if (entityId == null) return null
        val list = pollDao.getAll(entityId)
        apiService?.submitAnswers(list, lessonId, parentId, parentType)
        clearDb()
        return true
    }

    fun getPollType() = pollType

    /**
     * Sends fromMissedRequest and pollType of the latest question passed to showQuestionOnly, so
     * it belongs right after that question is shown.
     */
    suspend fun postPollStatus(
        entityId: String,
        qid: String,
        sid: String,
        cid: String,
        deviceKey: String
    ) {
        apiService?.postPollStatus(entityId, qid, sid, cid, deviceKey, isFromMissedRequest(), getPollType())
    }

    /**
     * First counts a marked option into the local summary through updateQuestionStats. In database
     * mode a null answer returns false and any finished call returns true, ignoring the response.
     * Otherwise a null parentType or qid returns null, and the result is the response's success
     * flag; the named arguments map parentType to eid, lessonId to did, parentId to eeid and
     * entityId to cid.
     */
    suspend fun submitAnswer(
        question: Que,
        submittedAnswer: SubmittedAnswer?,
        entityId: String?,
        lessonId: String?,
        parentId: String?,
        parentType: String?
    ): Boolean? {
        val qid: String? = question.id
        val entityid: String? = entityId
        if (submittedAnswer != null) {
            submittedAnswer.markedOption?.let { updateQuestionStats(question, true, it) }
        }
        if (loadedFromDb) {
            // Database data prefers the stored classId over the passed entity id.
            val eid: String? = classId ?: entityId
            if (submittedAnswer == null) return false
            withContext(getIoDispatcher()) {
                apiService?.submitAnswerSave(parentType, eid, qid, submittedAnswer)
            }
            return true
        }
        if (parentType == null) return null
        if (qid == null) return null
        val apiResponse = withContext(getIoDispatcher()) {
            apiService?.submitAnswer(
                submittedAnswer,
                eid = parentType,
                did = lessonId,
                eeid = parentId,
                cid = entityid,
                qid = qid
            )
        }

        return apiResponse?.success
    }

    /**
     * Runs on the caller's dispatcher, unlike the calls wrapped in withContext.
     */
    suspend fun getClassLeaderBoard(
            eid: String,
            sid: String,
            cid: String,
            deviceKey: String
    ): ClassLeaderBoardResponse? {
        return apiService?.getClassLeaderBoard(eid, sid, cid, deviceKey) ?: return null
    }

    fun getCache() = cache

    fun getCourseModuleDetails() = courseModuleDetails

    fun getCurrentStudent(): Student {
        return MySharedPreferences.getStudent()
    }

    /**
     * An empty name comes back as "" rather than null.
     */
    fun getStudentName(): String {
        return MySharedPreferences.getStudent().name ?: ""
    }

    fun setCourseModuleDetails(data: CourseModuleDetailsData?) {
        this.courseModuleDetails = data
    }

    /**
     * Fetches the entity, caches it and sets questionList from its liveQuestionInfo, then fetches
     * the listed questions and the entity summary. Each entry takes the summary with its qid and a
     * copy of its Que carrying the entry's duration, the last match winning. Only a credential
     * module is also written to the database.
     */
    suspend fun getEntityAndQuestionInfo(
            eid: String,
            isCredentialModule: Boolean = false,
            sid: String,
            cid: String,
            deviceKey: String,
    ): CourseModuleResponse? {
        // resetEntity has an empty body.
        resetEntity(eid)
        val courseModuleResponse: CourseModuleResponse? = withContext(getIoDispatcher()) { apiService?.getEntity(eid, sid, cid, deviceKey) }
        if (courseModuleResponse != null) {
            getCache().setValue(courseModuleResponse)
        }
        this.setCourseModuleDetails(courseModuleResponse?.data)
        this.setQuestionList(courseModuleResponse?.data?.entity?.liveQuestionInfo)
        // Entries whose qid is null are passed to join as they are.
        val result = getQuestionList()?.map { it.qid }
        val qIds = result?.let { DownloadUtils.join(it) }
        var questions: MutableList<Que>? = null
        // With no question list the question fetch is skipped, but the summary is still fetched
        // and attached to nothing.
        if (qIds != null) {
            questions = withContext(getIoDispatcher()) { apiService?.getQuestions(eid, qIds, sid, cid, deviceKey) }
            setQueList(questions)
        }

        val summaryResponse =
                withContext(getIoDispatcher()) { getEntityQuestionSummaryFromRemote(null, eid, sid, cid, deviceKey) }
        setSummaryList(summaryResponse?.data?.prinoVexSummary)
        getQuestionList()?.forEach { eq ->
            getSummaryList()?.forEach {
                if (eq.qid == it?.qid) {
                    eq.summary = it
                }
            }
        }
        // Example: entries a and b with fetched questions b and a each get the question whose id
        // matches their qid, regardless of order.
        getQuestionList()?.forEach { eq ->
            getQueList()?.forEach {
                if (eq.qid == it?.id) {
                    eq.que = it?.copy(duration = eq.duration)
                }
            }
        }

        // The saved summaries come from a second remote call rather than from summaryResponse.
        if (!isCredentialModule) return courseModuleResponse
        val remoteSummary = getEntityQuestionSummaryFromRemote(null, eid, sid, cid, deviceKey)
        saveQuestionsToDb(
            sid,
            eid,
            questionList = getQuestionList(),
            remoteSummary?.data?.prinoVexSummary,
            cid,
            deviceKey
        )
        return courseModuleResponse
    }

    /**
     * For database data or a class that is not live, returns the stored summary of the first entry
     * with this qid, without ranker processing. Otherwise, positionally, the remote call passes id
     * as qid, deviceKey as entityId, eid as sid, sid as cid and cid as deviceKey, and a null
     * deviceKey returns null. The first remote summary then gets its leaderboard flags and
     * ordering.
     */
    suspend fun getEntityQuestionSummary(
            id: String, eid: String,
            sid: String,
            cid: String,
            deviceKey: String?,
            que: Que?,
            funnelEvent: (PrinoVexFunnelAttributes) -> Unit
    ): PrinoVexSummary? {
        var summary: EntityQuestionSummaryResponse? = null
        if ((questionList != null && loadedFromDb) || getCourseModuleDetails()?.entity?.isLiveNow == false) {
            val questions = withContext(getIoDispatcher()) {
                questionList?.filter { it.qid.equals(id) }
            }
            return if (!questions.isNullOrEmpty()) questions.first().summary else null
        } else {
            funnelEvent(
                PrinoVexFunnelAttributes(
                    entityId = deviceKey ?: "NA",
                    type = que?.type ?: "NA",
                    action = "poll_summary_api_called",
                    questionId = id
                )
            )
            summary = if (deviceKey != null)
                getEntityQuestionSummaryFromRemote(id, deviceKey, eid, sid, cid)
            else return null
        }
        val value = summary?.data?.prinoVexSummary
        return if (!value.isNullOrEmpty()) {
            val question = value.firstOrNull()
            // A null ranker list leaves both leaderboard flags as the response had them; an empty
            // one hides the leaderboard.
            question?.ranker?.let {
                if (it.isEmpty()) {
                    question.showLeaderBoard = false
                } else {
                    // The student's own id is taken from the first students detail; when it is not
                    // among the rankers, showMyInfoInLeaderBoard asks for a separate row.
                    val sid = question.studentsDetail?.firstOrNull()?.id
                    val ranker = it.firstOrNull { ranker -> ranker.sid == sid }
                    question.showMyInfoInLeaderBoard = ranker == null
                    question.showLeaderBoard = true
                    question.ranker = rankersWithColors(it)
                }
            }
            if (summary?.success == true) {
                funnelEvent(
                    PrinoVexFunnelAttributes(
                        entityId = deviceKey ?: "NA",
                        type = question?.qType ?: "NA",
                        action = "poll_summary_api_success",
                        questionId = id
                    )
                )
            }
            return question
        } else null
    }

    /**
     * Changes and returns the same list. With three rankers A, B, C the order becomes B (rank 2,
     * light gray), A (rank 1, yellow, isTop), C (rank 3, dim orange). Two keep their order with
     * ranks 1 and 2 and no isTop; other sizes, including empty, come back unchanged.
     */
    fun rankersWithColors(rankers: MutableList<Ranker>): MutableList<Ranker> {
        if (rankers.size == 3) {
            // The top ranker is shown in the middle, the second one on the left
            val second = rankers[1]
            rankers[1] =
                    rankers[0].copy(colorRes = R.color.yellow_ffd13c, rank = 1, isTop = true)
            rankers[0] =
                    second.copy(colorRes = R.color.light_gray, rank = 2)
            rankers[2] =
                    rankers[2].copy(colorRes = R.color.dim_orange, rank = 3)
        } else if (rankers.size == 2) {
            rankers[0] = rankers[0].copy(colorRes = R.color.yellow_ffd13c, rank = 1)
            rankers[1] = rankers[1].copy(colorRes = R.color.light_gray, rank = 2)
        } else if (rankers.size == 1) {
            rankers[0] = (rankers[0].copy(colorRes = R.color.yellow_ffd13c, rank = 1))
        }
        return rankers
    }

    /**
     * loadedFromDb is set before the read, so even when no row exists the repository switches to
     * database mode with a null questionList, and lookups then find nothing.
     */
    suspend fun getLivePollingQuestionsInfoFromDatabase(entityId: String): PrinoVexQuestion? {
        loadedFromDb = true
        prinoVexQuestion = withContext(getIoDispatcher()) { pollDao.getPrinoVexQuestion(entityId) }
        this.setQuestionList(prinoVexQuestion?.questionList)
        classId = prinoVexQuestion?.classId
        return prinoVexQuestion
    }

    /**
     * Unlike clear, after dispose the composite disposes any timer added later at once, so no
     * further questions or promotions are delivered through timers.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * For a missed question the list comes from questionInfoList, the question fetched by
     * showQuestionOnly; otherwise from questionList. Options whose prompt is in the student's mamo
     * list are flagged in the stored question itself and never unflagged here. Example: mamo A and
     * C flags the options with prompts A and C.
     */
    fun getOptionsForMamo(
            quesId: String,
            summary: PrinoVexSummary,
            fromMissedRequest: Boolean
    ): List<Option>? {
        val list = if (fromMissedRequest) questionInfoList?.filter {
            it.qid.equals(quesId)
        } else questionList?.filter {
            it.qid.equals(quesId)
        }
        val mamo: List<String>? =
            if (!summary.studentsDetail.isNullOrEmpty()) summary.studentsDetail?.firstOrNull()?.mamo else null
        val qInfo = if (!list.isNullOrEmpty()) list.first() else null
        if (mamo != null && !list.isNullOrEmpty() && qInfo != null) {
            qInfo.que?.en?.options?.forEach {
                val prompt = it.prompt
                if (prompt != null && mamo.contains(prompt)) {
                    it.isChecked = true
                }
            }
        }
        return qInfo?.que?.en?.options
    }

    /**
     * Single-answer form of getOptionsForMamo: flags each option whose prompt equals mo, and an
     * option with a null prompt never matches.
     */
    fun getOptionsForMo(
            quesId: String,
            summary: PrinoVexSummary,
            fromMissedRequest: Boolean
    ): List<Option>? {
        val list = if (fromMissedRequest) questionInfoList?.filter { it.qid.equals(quesId) }
        else questionList?.filter { it.qid.equals(quesId) }
        val mo: String? =
            if (!summary.studentsDetail.isNullOrEmpty()) summary.studentsDetail?.firstOrNull()?.mo else null
        val qInfo =
                if (!list.isNullOrEmpty()) list.first()
                else null
        if (mo != null && !list.isNullOrEmpty() && qInfo != null) {
            qInfo.que?.en?.options?.forEach {
                if (it.prompt.equals(mo)) {
                    it.isChecked = true
                }
            }
        }
        return qInfo?.que?.en?.options
    }

    suspend fun getMasterclassPromotionDetails(entityId: String): MasterclassPromotionDetails? {
        return apiService?.getPromotionDetails(entityId)
    }

    suspend fun getMissedPollQuestion(request: MissedQuestionRequest): BaseResponse<MissedQuestionData>? {
        return apiService?.getMissedQuestion(request.entityId)
    }

    /**
     * For the entry with the question's id, a marked answer replaces its question with a copy
     * whose isMissed is true and counts the answer into the JSON stats. Counting happens only
     * while studentsDetail is null, and afterwards studentsDetail is set to hold this answer, so
     * repeating the call adds nothing. Clearing the answer restores the lastQue and lastSummary
     * snapshots.
     */
    fun updateQuestionStats(question: Que, isMarked: Boolean, markedOption: String?) {
        questionList?.forEachIndexed { i, info ->
            if (info.qid.equals(question.id)) {
                if (markedOption != null && isMarked) {
                    info.que = question.copy(isMissed = isMarked)
                    // Count the locally marked answer into the summary stats
                    info.summary?.let { summary ->
                        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
                        val stats = Gson().fromJson<MutableMap<String, Long>>(summary.stats, type).toMutableMap()
                        if (info.summary?.qType != null && info.summary?.qType?.equals("prinoVex", ignoreCase = true) == true) {
                            // A poll option absent from the stats starts at 1, a present one is
                            // incremented.
                            if (!stats.containsKey(markedOption)) {
                                if (info.summary?.studentsDetail == null)
                                    stats[markedOption] = 1L
                            } else if (info.summary?.studentsDetail == null) {
                                val value = stats[markedOption] ?: 0L
                                stats[markedOption] = value + 1L
                            }
                        } else if ("numerical".equals(info.summary?.qType, true) ||
                                "prinoVexNumerical".equals(info.summary?.qType, true)) {
                            // The range check is inclusive: with range 10 to 20, "15" adds to
                            // correct and "25" to incorrect.
                            val isCorrect = markedOption.toDouble() in info.summary?.range?.start!!.toDouble()..
                                    info.summary?.range?.end!!.toDouble()
                            if (isCorrect) {
                                if (info.summary?.studentsDetail == null) {
                                    val value = stats["correct"] ?: 0L
                                    stats["correct"] = value + 1L
                                }
                            } else {
                                if (info.summary?.studentsDetail == null) {
                                    val value = stats["incorrect"] ?: 0L
                                    stats["incorrect"] = value + 1L
                                }
                            }
                        } else if ("mcq".equals(info.summary?.qType, true) || "prinoVexMcq".equals(info.summary?.qType, true)) {
                            // Example: stats A=4, B=2 with B marked become A=4, B=3.
                            if (info.summary?.studentsDetail == null) {
                                val value = stats[markedOption] ?: 0L
                                stats[markedOption] = value + 1L
                            }
                        }
                        summary.stats = Gson().toJsonTree(stats)
                        summary.studentsDetail = mutableListOf()
                        summary.studentsDetail?.add(StudentsDetail(mo = markedOption))
                    }
                } else {
                    info.que = lastQue
                    info.summary = lastSummary
                }
                // Writes back the same object, so the list entry was already changed in place.
                questionList!![i] = info
            }
        }
    }

    /**
     * How the question on screen was asked for: 0 when the realtime listener delivered it, 1
     * when the student asked for a missed question.
     */
    fun getPollMode(): Int = if (isFromMissedRequest()) 1 else 0

    /**
     * Detaches the question, promotion and leaderboard listeners and cancels the pending question
     * and promotion timers.
     */
    fun removeListeners() {
        stopPoll()
        removePromotionListener()
        removeLeaderboardListener()
        // clear rather than dispose, so this repository can start timers again for a later class.
        disposables.clear()
    }

    /**
     * Both references are nulled, so calling this again does nothing.
     */
    private fun removeLeaderboardListener() {
        leaderboardListener?.let { leaderboardRef?.removeEventListener(it) }
        leaderboardListener = null
        leaderboardRef = null
    }

    private fun removePromotionListener() {
        promotionListener?.let { promotionRef?.removeEventListener(it) }
        promotionListener = null
        promotionRef = null
    }

    /**
     * Forgets the questions, summaries and snapshots of the class, so the next class starts
     * from nothing.
     */
    fun clearPollData() {
        // loadedFromDb, classId, the ids and the callbacks are kept. questionInfoList is emptied
        // rather than nulled, so showQuestionOnly can still add to it.
        questionList = null
        questionInfoList?.clear()
        queList = null
        summaryList = null
        lastQue = null
        lastSummary = null
        prinoVexQuestion = null
    }

    /**
     * The summary of an entity's questions (of one question when qid is given); null while any of
     * the ids is missing.
     */
    internal suspend fun fetchEntitySummary(
        qid: String?,
        entityId: String?,
        sid: String?,
        cid: String?,
        deviceKey: String?
    ): EntityQuestionSummaryResponse? {
        if (entityId == null || sid == null || cid == null || deviceKey == null) return null
        // The call runs on the IO dispatcher through getEntityQuestionSummaryFromRemote.
        return getEntityQuestionSummaryFromRemote(qid, entityId, sid, cid, deviceKey)
    }

    /** An entity's questions (one question when qid is given); null while any of the ids is missing. */
    internal suspend fun fetchQuestions(
        entityId: String?,
        liveClass: String?,
        qid: String?,
        sid: String?,
        cid: String?,
        deviceKey: String?,
        err: (APIError) -> Unit
    ): MutableList<Que>? {
        if (entityId == null || sid == null || cid == null || deviceKey == null) return null
        return getEntityQuestions(entityId, liveClass, qid, sid, cid, deviceKey, err)
    }

    /** Whether the question on screen was asked for as a missed one, as its answer is sent. */
    val isMissedPoll: Boolean
        get() = isFromMissedRequest()

    /** The live poll API this repository calls; null when none could be made. */
    fun getApiService(): LeaderBoardApi? = apiService

    /** The poll tables of the app's database. */
    fun getPollDao(): PollDao = pollDao

    /** The class's questions as last read from the database; null before that or when none were saved. */
    fun getActiveQuestion(): PrinoVexQuestion? = prinoVexQuestion

    /** The answers of the class on screen still kept on the phone, as last read by fetchPendingSubmissions. */
    var pendingSubmissions: List<SubmittedPrinoVexQuestions> = emptyList()
        /**
         * Only fetchPendingSubmissions assigns it.
         */
        private set

    /**
     * Reads again the answers kept on the phone for the class on screen (its stored classId, else
     * its entity id); none while neither is known.
     */
    suspend fun fetchPendingSubmissions(): List<SubmittedPrinoVexQuestions> {
        val id = classId ?: entityId
        pendingSubmissions =
            if (id == null) emptyList() else withContext(getIoDispatcher()) { pollDao.getSubmitted(id) }
        return pendingSubmissions
    }
}
