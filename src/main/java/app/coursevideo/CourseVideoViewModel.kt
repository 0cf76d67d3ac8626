/*
 * Backs the course video screen: it loads a lesson's module details through the course repository,
 * decides from release, access and local download state what the screen should show, and publishes
 * each outcome through MutableLiveData fields that the screen observes. After a load,
 * applyModuleDetails stores the details and entity, then either takes the finished-recording path
 * or checks the download config, which leads to offline playback or to routeByAccess, then
 * routeEntity, and finally to playback or a countdown. An unreleased live class is followed by
 * one-second RxJava countdowns and repeated polls for a stream url, held in three
 * CompositeDisposables that onCleared disposes. The remaining methods build analytics attribute
 * objects from the stored details, post reminder, save and call-request results, and keep small
 * pieces of screen state such as playback position, progress tracking and dismissed promotions.
 */
package app.coursevideo

import analytics.payment.KnowMoreTabAttributes
import analytics.payment.PaymentInfo
import analytics.payment.TicketNote
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DateFormatter
import app.download.LessonActionKeys
import app.utils.MasterSeriesUtils
import app.network.api.MasterclassItemListener
import app.player.BufferState
import app.utils2.Event2
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.KnowMoreTabEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.Category
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoStartedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.TabType
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoBufferEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.common.entity.SaveVideoEntityRequest
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassReminderPopup
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.ClassRepository
import com.dornerio.tbapp.repo.repositories.CourseVideoRepo
import com.dornerio.tbapp.repo.repositories.ModuleDownloadRepository
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import com.dornerio.tbapp.resource_module.R
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import unnamed.AppHolder

/**
 * Holds one screen's state between calls: the load methods fill the ids and courseModuleDetails,
 * and most later methods read them, so most of them post nothing until a load has succeeded. Of
 * its two MasterclassItemListener overrides, only onRemind does anything.
 */
class CourseVideoViewModel(val resources: Resources, private val videoDownloadRepo: VideoDownloadRepo) : ViewModel(), MasterclassItemListener {

    /**
     * moduleId, lessonId, parentType, parentId and courseId are written by the load methods, and
     * lessonId also by onNextActivityStarted; the stream-url polls, retryWithNewM3u8 and
     * reloadData read them and fall back to empty strings, or to "class" for parentType, when they
     * are null.
     */
    var moduleId: String? = null
        private set
    /**
     * True while the entity's hostingMedium is exactly "Youtube"; set by applyModuleDetails and
     * again by applyVideoSource, and read by getVideoPlayerData and isScreenshotAllowed.
     */
    private var isYoutube: Boolean = false
    /**
     * Set only when applyDownloadConfig accepts a config whose isDownloaded is 3; read back
     * through getDownloadConfig.
     */
    private var downloadConfig: VideoDownloadConfig? = null
    /**
     * Entity of the last successful load; pollForLiveStreamUrl, retryWithNewM3u8 and the markLive
     * methods change its flags in place rather than replacing it, so getCurrentEntity returns the
     * changed object.
     */
    private var currentEntity: Entity? = null
    /**
     * Projection of the last load, kept so that reloadData can repeat the same request.
     */
    private var lastProjection: String? = null
    var lessonId: String? = null
        private set
    var parentType: String? = null
        private set
    var parentId: String? = null
        private set
    var courseId: String? = null
        private set
    /**
     * Counts the polling rounds of scheduleNextPoll that ran out without a stream; it is only ever
     * incremented, so its limit of four covers the whole life of this view model.
     */
    private var retryCount: Int = 0
    /**
     * Latched true by updateDownloadState once any reported download state equals 5, and never set
     * back to false.
     */
    private var isDownloadComplete: Boolean = false
    private var courseModuleDetails: CourseModuleDetailsData? = null
    private var trackingEnabled: Boolean = false
    /**
     * Starts true and is switched off by the first completion posted from checkClassProgress or
     * updateWatchState, so the module is marked complete at most once per view model.
     */
    private var isProgressTracking: Boolean = true
    /**
     * Plain storage for the player's position and speed, both 0 until set; the view model itself
     * changes the position only in seekForward and setResumePosition.
     */
    private var playbackPosition: Float = 0F
    private var playbackSpeed: Float = 0F

    val entityDetailsLive = MutableLiveData<RequestResult<Any>>()
    val currentEntityLive = MutableLiveData<Entity>()
    val toastResIdLive = MutableLiveData<Int>()
    private val courseRepository = CourseVideoRepo()

    /**
     * entityId through tabType feed buildShareEvent; category and tabType keep their initial
     * values because no method assigns them.
     */
    private var entityId: String = ""
    private var entityName: String = ""
    private var productId: String = ""
    private var productName: String = ""
    private var category: Category = Category.InviteNowClicked
    private var tabType: TabType = TabType.ChatTab
    /**
     * Copies the stored share fields into the attribute object as they stand: entityId becomes
     * courseName, entityName sectionName, productId sourceScreen and productName ctaText, with a
     * fixed itemId. The fields must be set first, as trackMasterclassShare does before calling
     * this.
     */
    private fun buildShareEvent(): KnowMoreTabAttributes {
        return KnowMoreTabAttributes().apply {
            courseName = entityId
            sectionName = entityName
            sourceScreen = productId
            ctaText = productName
            itemId = "MasterClass shared"
            category = this@CourseVideoViewModel.category
            this.tabType = this@CourseVideoViewModel.tabType
        }
    }

    val upcomingLive = MutableLiveData<Boolean>()
    val expiredLive = MutableLiveData<Boolean>()

    val videoPlayerLive = MutableLiveData<Event2<VideoPlayerData?>>()
    val notStartedLive = MutableLiveData<Entity>()
    val premiumEntityLive = MutableLiveData<Entity>()
    val freeTestLiveData = MutableLiveData<Entity>()
    /**
     * countdownEntityLive takes classes more than 24 hours away; countdownLiveEntity below takes
     * nearer ones, and also the entity that retryPolling posts again, which can be null.
     */
    val countdownEntityLive = MutableLiveData<Event2<Entity>>()
    val countdownLiveEntity = MutableLiveData<Event2<Entity?>>()
    val nextLive = MutableLiveData<Event2<BufferState>>()
    val entityIdLive = MutableLiveData<String>()
    val m3u8Live = MutableLiveData<String>()
    /**
     * Carries either an accepted VideoDownloadConfig or a Throwable, which is why its payload type
     * is Any.
     */
    val downloadConfigLive = MutableLiveData<Event2<Any>>()
    val downloadCompletedLive = MutableLiveData<Event2<Boolean>>()
    val roomNameLive = MutableLiveData<Event2<Pair<String?, Boolean>>>()
    val liveStreamEntityLive = MutableLiveData<Event2<Entity>>()
    val roomReadyLive = MutableLiveData<Event2<Boolean>>()
    private val moduleDownloadRepository = ModuleDownloadRepository(resources)
    val moduleListLive = MutableLiveData<Any>()
    val loadingLive = MutableLiveData<Boolean>()
    val streamAvailableLive = MutableLiveData<Boolean>()
    val messageLive = MutableLiveData<Event2<Int>>()
    /**
     * The three composites have separate lifetimes: pollingDisposables holds the stream-url
     * polling rounds, liveDisposables the per-second countdown to the start, and delayDisposables
     * the timers of scheduleDelayedAction.
     */
    private val pollingDisposables = CompositeDisposable()
    val nextScheduledLive = MutableLiveData<NextActivity>()
    val nextScheduledLive2 = MutableLiveData<NextActivity>()
    val nextActivityPostLive = MutableLiveData<NextActivity>()
    val completionLive = MutableLiveData<Boolean>()
    val nextActivityLive = MutableLiveData<NextActivity>()
    val resourceLive = MutableLiveData<Event2<Pair<String, String>>>()
    val liveEntityLive = MutableLiveData<Entity>()
    val liveClassReadyLive = MutableLiveData<Entity>()
    val autoPlayLive = MutableLiveData<Boolean>()
    private val liveDisposables = CompositeDisposable()
    val countdownTextLive = MutableLiveData<String>()
    private val delayDisposables = CompositeDisposable()
    val liveSignalLive = MutableLiveData<Event2<Boolean>>()
    private val phoneCallRepository = StudentsRepo()
    val phoneCallLive = MutableLiveData<RequestResult<CommonResponseWithMessageOnly>>()
    val videoStartLive = MutableLiveData<Event2<VideoStartAttributes>>()
    val screenAttributesLive = MutableLiveData<Event2<CourseVideoScreenAttributes>>()
    val videoBufferLive = MutableLiveData<Event2<VideoBufferEventAttributes>>()
    val noteLive = MutableLiveData<Event2<Note>>()

    val screenShotLive = MutableLiveData<Event2<ScreenShotClicked>>()

    val selectStartedLive = MutableLiveData<Event2<SelectVideoStartedEventAttributes>>()
    val zaltetiaStartedLive = MutableLiveData<Event2<ZaltetiaVideoEventsAttributes>>()
    val zaltetiaResumedLive = MutableLiveData<Event2<ZaltetiaVideoEventsAttributes>>()
    val zaltetiaCompletedLive = MutableLiveData<Event2<ZaltetiaVideoEventsAttributes>>()
    val examVideoAttributesLive = MutableLiveData<Event2<TicketNote>>()
    val customEventLive = MutableLiveData<Event2<PaymentInfo>>()
    val selectResumedLive = MutableLiveData<Event2<SelectVideoResumedEventAttributes>>()
    val galveVanResumedLive = MutableLiveData<Event2<GalveVanVideoResumedEventAttributes>>()
    val resumedLive = MutableLiveData<Event2<CourseVideoResumedEventAttributes>>()
    val courseCompletedLive = MutableLiveData<Event2<CourseVideoCompletedEventAttributes>>()
    val selectCompletedLive = MutableLiveData<Event2<SelectVideoCompletedEventAttributes>>()
    val galveVanCompletedLive = MutableLiveData<Event2<GalveVanVideoCompletedEventAttributes>>()
    val delayElapsedLive = MutableLiveData<Event2<Boolean>>()
    val videoTitleLive = MutableLiveData<String>()
    val offlineLive = MutableLiveData<Event2<Boolean>>()
    val liveFlagLive = MutableLiveData<Event2<Boolean?>>()
    val streamUrlLive = MutableLiveData<Event2<String?>>()
    val errorLive = MutableLiveData<Event2<Throwable>>()
    val streamStoppedLive = MutableLiveData<Event2<Boolean>>()
    val retryLive = MutableLiveData<Event2<Boolean>>()
    val brokenLive = MutableLiveData<Event2<Boolean>>()

    /**
     * The screen reads this only through getLiveDummy, as a read-only LiveData.
     */
    private val reminderResultLive = MutableLiveData<RequestResult<MasterclassReminderPopup>>()
    private val reminderRepository = ClassRepository()
    val saveEntityRepository = SaveEntityRepository()
    val saveResultLive = MutableLiveData<RequestResult<Any>>()
    val unsaveResultLive = MutableLiveData<RequestResult<Any>>()

    /**
     * && binds tighter than ||, so the flag is posted when the stored boolean is false, or when
     * the stored int is not 3 and AppHolder is not initialized. For example a stored true with int
     * 2 and no initialization posts true, while a stored true with int 3 posts nothing.
     */
    fun checkLiveAccess() {
        val isLoggedInAsApp = courseRepository.getStoredBooleanPref()
        val seriesId = courseRepository.getStoredIntPref()
        if (isLoggedInAsApp == false || seriesId != 3 && !AppHolder.isInitialized()) {
            liveFlagLive.value = Event2(isLoggedInAsApp)
        }
    }

    fun onReminderClicked(item: MasterclassReminderPopup) {
        setReminder(item)
    }

    /** The reminder bell of a lesson in a masterclass series row. */
    override fun onRemind(item: Lesson) {
        // Maps the lesson into a reminder request: the lesson id is the child of type "Lesson",
        // its mcSeriesId the parent of type "MasterclassSeries", and its current reminderFlag is
        // carried along.
        setReminder(MasterclassReminderPopup(item._id, item.mcSeriesId, "Lesson", "MasterclassSeries", item.reminderFlag))
    }

    /**
     * Posts Loading, sends the four ids with nulls replaced by empty strings, and reports the same
     * item back with reminderFlag overwritten: true only when the response is non-null, successful
     * and its details carry the flag. A thrown exception posts Error and leaves the item's flag as
     * it was.
     */
    private fun setReminder(item: MasterclassReminderPopup) {
        viewModelScope.launch {
            reminderResultLive.postValue(RequestResult.Loading(null))
            val jsonPayload = MasterSeriesUtils.buildPayload(item.childId ?: "",
                    item.childType ?: "",
                    item.parentId ?: "",
                    item.parentType ?: "")
            val requestBody = MasterSeriesUtils.toRequestBody(jsonPayload)
            try {
                val data = reminderRepository.setReminder(requestBody)
                val isReminderSet = data != null && data.success && data.details.reminderFlag
                item.reminderFlag = isReminderSet
                reminderResultLive.postValue(RequestResult.Success(item))
            } catch (e: Exception) {
                reminderResultLive.postValue(RequestResult.Error(e))
            }
        }
    }

    /**
     * For a Youtube entity the video id comes from the url: the part before the first "?" is split
     * on "/" and its last piece kept, so a url ending in /watch/abc?t=5 yields abc. A null url
     * leaves videoId as it was. The player data is then built from the entity's m3u8.
     */
    private fun applyVideoSource(entity: Entity) {
        isYoutube = entity.hostingMedium == "Youtube"
        if (isYoutube) {
            val url = entity.url
            val splitQuery = url?.split("?")
            if (!splitQuery.isNullOrEmpty()) {
                val first = splitQuery[0].split("/")
                if (first.isNotEmpty()) {
                    entity.videoId = first.last()
                }
            }
        }

        val videoPlayerData = getVideoPlayerData(entity, m3u8 = entity.m3u8)
        // Posted even when no player data could be built, so observers can receive an Event2
        // holding null.
        videoPlayerLive.value = Event2(videoPlayerData)
    }

    /**
     * Only the first matching branch of when runs: a non-empty m3u8 with a non-null medium other
     * than "Youtube" plays the m3u8; a Youtube entity that has an m3u8 also matches the first
     * branch and so gets no data; without an m3u8, a Youtube entity with a videoId gets data built
     * from that id and 2. The second branch reads the isYoutube field, so that must already match
     * this entity. Each later field copy is skipped when the result is null.
     */
    private fun getVideoPlayerData(entity: Entity, m3u8: String?): VideoPlayerData? {
        var videoPlayerData: VideoPlayerData? = null
        when {
            !m3u8.isNullOrEmpty() && entity.hostingMedium != null -> {
                if (entity.hostingMedium != "Youtube") {
                    videoPlayerData = VideoPlayerData(m3u8)
                }
            }
            (isYoutube && !TextUtils.isEmpty(entity.videoId)) -> {
                videoPlayerData = VideoPlayerData(entity.videoId, 2)
            }
        }
        videoPlayerData?.duration = entity.duration
        val videoId = entity.videoId
        if (videoId != null && videoPlayerData != null) {
            // The title is filled with the video id, not with the entity's name.
            videoPlayerData.title = videoId
        }
        videoPlayerData?.videoHeight = entity.aspectRatio.height
        videoPlayerData?.videoWidth = entity.aspectRatio.width
        entity.isLiveNow?.let {
            videoPlayerData?.isLiveNow = it
        }
        videoPlayerData?.videoType = entity.type
        // watchProgress is scaled by 1000, so a stored 90 reaches the player as 90000.
        videoPlayerData?.watchProgress = entity.watchProgress * 1000L
        return videoPlayerData
    }

    /**
     * Observable.timer emits a single value after ten seconds and then completes; startPolling
     * uses it for one delayed poll.
     */
    private fun getTenSecondInterval(): Observable<Long> {
        return Observable.timer(10L, TimeUnit.SECONDS)
    }

    /**
     * The ids are stored before the request starts, so reloadData and the stream-url polls use
     * them even if this load fails. parentId is set to the course id, while parentType keeps
     * whatever value it had. Any Throwable, including one thrown inside applyModuleDetails, ends
     * as Error in entityDetailsLive.
     */
    fun loadEntityDetails(
        courseID: String,
        moduleID: String,
        projection: String,
        lessonId: String,
    ) {
        this.moduleId = moduleID
        this.courseId = courseID
        this.lessonId = lessonId
        this.lastProjection = projection
        this.parentId = courseID

        viewModelScope.launch {
            try {
                entityDetailsLive.value = RequestResult.Loading("")
                val details = courseRepository.getEntityDetails(courseID, moduleID, projection, lessonId)
                applyModuleDetails(details)
            } catch (e: Throwable) {
                entityDetailsLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same flow as loadEntityDetails for masterclass content. courseId is not touched here, so the
     * stream-url poll sends the course id left by an earlier load, or an empty string. The three
     * Boolean flags go to the repository unchanged.
     */
    fun loadEntityDetailsForMc(
        moduleId: String,
        parentId: String,
        parentType: String,
        projection: String,
        lessonId: String,
        returnLiveIfAvailable: Boolean,
        duringSubscription: Boolean,
        hasSubscription: Boolean,
    ) {
        this.moduleId = moduleId
        this.parentType = parentType
        this.parentId = parentId
        this.lessonId = lessonId
        this.lastProjection = projection
        viewModelScope.launch {
            try {
                entityDetailsLive.value = RequestResult.Loading("")
                val details = courseRepository.getEntityDetailsForMC(
                    moduleId,
                    parentId,
                    parentType,
                    projection,
                    lessonId,
                    returnLiveIfAvailable,
                    duringSubscription,
                    hasSubscription
                )
                applyModuleDetails(details)
            } catch (e: Throwable) {
                entityDetailsLive.value = RequestResult.Error(e)
            }
        }
    }

    private fun publishEntityId(entity: Entity) {
        entityIdLive.value = entity.id
    }

    /**
     * Chooses by hoursLeft: above 24 it posts countdownEntityLive and nothing ticks; from 0 to 24
     * with a positive timeDiff it posts countdownLiveEntity and starts the per-second countdown;
     * any other value posts countdownLiveEntity and schedules stream-url polling from startTime.
     * For example hoursLeft 30 takes the first path, hoursLeft 5 with timeDiff 1200 the second,
     * and hoursLeft 5 with timeDiff 0 the third. hoursLeft and timeDiff must be non-null, or the
     * !! throws.
     */
    private fun scheduleLiveCountdown(entity: Entity) {
        if (entity.hoursLeft!! > 24) {
            countdownEntityLive.value = Event2(entity)
        } else {
            if (entity.hoursLeft!! in 0L..24L && entity.timeDiff!! > 0) {
                countdownLiveEntity.value = Event2(entity)
                scheduleCountdownToStart(entity)
            } else if (entity.hoursLeft!! <= 0) {
                countdownLiveEntity.value = Event2(entity)
                scheduleNextPoll(entity.startTime)
            } else {
                countdownLiveEntity.value = Event2(entity)
                scheduleNextPoll(entity.startTime)
            }
        }
    }

    /**
     * Observable.interval first emits one second after subscription, not at once, so countdown
     * text appears only after a one-second delay.
     */
    private fun getOneSecondInterval(): Observable<Long> {
        return Observable.interval(1L, TimeUnit.SECONDS)
    }

    /**
     * A "Video" entity counts down to availableFrom, and every other type to startTime; callers
     * treat the returned value as the time still remaining, and null as no value.
     */
    private fun computeAvailableTime(entity: Entity): Long? {
        if (entity.type == "Video") {
            return DateUtils3.parseToMillis(entity.availableFrom)
        }
        return DateUtils3.parseToMillis(entity.startTime)
    }

    /**
     * Each second the remaining time is recomputed on RxJava's computation scheduler and handled
     * on the main thread: a positive value becomes the countdown text, zero or less hands over to
     * retryPolling, and null is ignored, so the interval keeps ticking. An error ends the interval
     * and is only logged.
     */
    private fun scheduleCountdownToStart(entity: Entity) {
        liveDisposables.addAll(
                getOneSecondInterval()
                        .map { computeAvailableTime(entity) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it != null) {
                                if (it > 0) {
                                    countdownTextLive.value = DateUtils2.convertTimeToDuration(it)
                                } else {
                                    // retryPolling disposes liveDisposables, which also ends this
                                    // interval.
                                    retryPolling(entity)
                                }
                            }
                        }, { error -> error.message?.let { Log.d("EXMY_TIME", it) } })
        )
    }

    /**
     * Each second the shifted time goes through parseToMillis and is taken as the time remaining:
     * while it is positive the countdown is shown; once it reaches zero the round's subscriptions
     * are cleared and either a new round starts or, on the fourth expiry, polling stops with the
     * coming_soon message. Rounds after the first start from the already shifted string, so each
     * one adds another three minutes.
     */
    private fun scheduleNextPoll(startTime: String?) {
        // Polling starts three minutes after the given start time
        val startTimeMillis: String =
                DateUtils3.formatTime(DateUtils2.add(DateUtils3.parseServerTime(startTime), 3L, TimeUnit.MINUTES))
        // The fourth subscribe argument runs when the interval is subscribed, so each round also
        // queues one stream-url poll ten seconds later in the same composite. Observable.interval
        // never completes, so the empty completion handler is not reached.
        pollingDisposables.add(
                getOneSecondInterval()
                        .map { DateUtils3.parseToMillis(startTimeMillis.toString()) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { timeLeft ->
                                    if (timeLeft > 0L) {
                                        countdownTextLive.value = DateUtils2.convertTimeToDuration(timeLeft)
                                    } else {
                                        // clear disposes this round's interval and any ten-second
                                        // poll still pending, while keeping the composite usable
                                        // for the next round.
                                        pollingDisposables.clear()
                                        // Give up after the fourth attempt
                                        if (++retryCount != 4) {
                                            scheduleNextPoll(startTimeMillis)
                                        } else {
                                            pollingDisposables.dispose()
                                            messageLive.value = Event2(R.string.coming_soon)
                                        }
                                    }
                                }, { error -> error.message?.let { Log.d("TMER_ERROR", it) } }, { },
                                { pollingDisposables.add(startPolling(startTime)) }
                        )
        )
    }

    /**
     * Called once the countdown reaches the start: it posts the stored currentEntity, not the
     * entity passed in, to countdownLiveEntity again, then asks the server for the stream url
     * using the entity's startTime.
     */
    private fun retryPolling(entity: Entity) {
        liveDisposables.dispose()
        countdownLiveEntity.value = Event2(currentEntity)
        pollForLiveStreamUrl(entity.startTime)
    }

    /**
     * Asks only for m3u8, streamStatus and chatRoomId through getViewProjection, with parentType
     * falling back to "class". A stream counts as available only with a non-empty m3u8 and
     * isLiveCurrently exactly true; any other reply schedules another polling round. An exception
     * turns the loader off and is logged, and no further round is scheduled from here.
     */
    private fun pollForLiveStreamUrl(startTime: String?) {
        loadingLive.value = true
        viewModelScope.launch {
            try {
                val moduleDetails = courseRepository.getLiveStreamUrl(
                    courseId ?: "",
                    moduleId ?: "",
                    getViewProjection(),
                    lessonId ?: "",
                    parentId ?: "",
                    parentType ?: "class"
                )
                loadingLive.value = false
                if (moduleDetails != null && !moduleDetails.m3u8.isNullOrEmpty() && moduleDetails.isLiveCurrently == true) {
                    streamAvailableLive.value = true
                    // Polling is ended before the entity is changed, so no pending round can start
                    // another request.
                    pollingDisposables.dispose()
                    currentEntity?.m3u8 = moduleDetails.m3u8
                    // The new flags mark the entity released and live, so routeEntity takes the
                    // playEntity path, and handleChatState then sees isBrokenCurrently true with a
                    // non-empty m3u8 unless hasChatReplay is true. Without a current entity
                    // nothing is routed.
                    currentEntity?.let {
                        it.isReleased = true
                        it.liveStreamingVideo = true
                        it.isLiveNow = true
                        it.isStreamBroken = false
                        it.streamStatus = "broadcasting"
                        it.isBrokenCurrently = true
                        it.chatRoomId = moduleDetails.chatRoomId ?: ""
                        routeEntity(it)
                    }
                } else {
                    scheduleNextPoll(startTime)
                }
            } catch (e: Exception) {
                loadingLive.value = false
                e.message?.let { Log.d("pollForLiveStreamUrl", it) }
            }
        }
    }

    /**
     * A released entity plays at once; an unreleased one goes to the countdown, whose hoursLeft
     * and timeDiff must then be present.
     */
    private fun routeEntity(entity: Entity) {
        if (entity.isReleased)
            playEntity(entity)
        else
            scheduleLiveCountdown(entity)
    }

    /**
     * Order matters to observers: the player data is posted first, then the buffer state with the
     * entity id and live flag, then the chat state.
     */
    private fun playEntity(entity: Entity) {
        applyVideoSource(entity)
        publishBufferState(entity.id, entity.isLiveNow)
        handleChatState(entity)
    }

    /**
     * Posts one of three events: a chat replay gives the room name with chatIsNotGeneratedYet, a
     * null read as false; otherwise a broken or currently live entity with a non-empty m3u8 gets
     * liveStreamEntityLive and returns early; everything else, including a live entity without an
     * m3u8, gets roomReadyLive. A null entity posts nothing.
     */
    private fun handleChatState(entity: Entity?) {
        entity?.let {
            if (it.hasChatReplay == true) {
                roomNameLive.postValue(Event2(Pair(it.chatRoomId, (it.chatIsNotGeneratedYet ?: false))))
            } else {
                if (it.isBrokenCurrently == true || it.isLiveCurrently == true) {
                    if (!it.m3u8.isNullOrEmpty()) {
                        liveStreamEntityLive.value = Event2(it)
                        return
                    }
                }
                roomReadyLive.value = Event2(true)
            }
        }
    }

    /**
     * Posts liveSignalLive once, on the main thread, after the given seconds. Repeated calls add
     * independent timers, each firing on its own; onCleared cancels any still pending, and errors
     * are dropped.
     */
    fun scheduleDelayedAction(seconds: Long) {
        delayDisposables.addAll(
                Observable.timer(seconds, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ liveSignalLive.value = Event2(true) }, { })
        )
    }

    /**
     * Only an explicit isPremium of false turns autoplay on; a missing basicClassInfo or a null
     * isPremium posts nothing, as does a call before any load.
     */
    fun checkNonPremiumAccess() {
        courseModuleDetails?.let {
            if (it.basicClassInfo?.isPremium == false) {
                autoPlayLive.value = true
            }
        }
    }

    /**
     * isPremium true goes to liveEntityLive; false, null or a missing basicClassInfo go to
     * liveClassReadyLive. Nothing is posted before a load.
     */
    fun publishClassEntity() {
        courseModuleDetails?.let {
            if (it.basicClassInfo?.isPremium == true) {
                liveEntityLive.value = it.entity
            } else {
                liveClassReadyLive.value = it.entity
            }
        }
    }

    /**
     * Scans the stored goal subscriptions for a matching goalId; a null goalId or a missing list
     * always gives false.
     */
    fun isGoalSelected(goalId: String?): Boolean {
        val subData = MySharedPreferences.getGoalSubsList()
        subData?.forEach {
            if (goalId != null && goalId == it.goalId) {
                return true
            }
        }
        return false
    }

    /**
     * The product id is checked when present, and an empty or null one falls back to the course
     * slug: for example ("", "abc") checks whether "abc" is among the enrolled courses. A missing
     * enrolled list gives false.
     */
    fun isCourseSaved(productId: String?, courseSlug: String?): Boolean {
        val allCourses = MySharedPreferences.getSelectCoursesEnrolled()
        val selectCourse = if (productId.isNullOrEmpty()) courseSlug else productId
        return allCourses != null && allCourses.contains(selectCourse)
    }

    /**
     * The flags change only when an entity is loaded, but retryLive is posted either way;
     * markLiveStopped below behaves the same with streamStoppedLive.
     */
    fun markLiveStarted() {
        currentEntity?.isLiveCurrently = true
        currentEntity?.isStreamBroken = false
        retryLive.value = Event2(true)
    }

    fun markLiveStopped() {
        currentEntity?.isLiveCurrently = false
        currentEntity?.isStreamBroken = true
        streamStoppedLive.value = Event2(true)
    }

    /**
     * refreshPlayback, retryPlayback and retryStream all end in retryWithNewM3u8.
     */
    fun refreshPlayback() {
        retryStream()
    }

    fun retryPlayback() {
        retryStream()
    }

    fun retryStream() {
        retryWithNewM3u8()
    }

    fun getLiveDummy(): LiveData<RequestResult<MasterclassReminderPopup>> = reminderResultLive

    /**
     * Requests a fresh stream with the stored ids, parentType falling back to "class". Once the
     * request returns, currentEntity is marked live and unbroken whatever the reply says; then
     * "broadcasting" posts the new m3u8, which can be null, "broken" posts brokenLive, and any
     * other or missing status posts nothing. A thrown error goes to errorLive and leaves the flags
     * unchanged.
     */
    fun retryWithNewM3u8() {
        viewModelScope.launch {
            try {
                val details = courseRepository.getNewM3u8(
                    this@CourseVideoViewModel.moduleId ?: "",
                    this@CourseVideoViewModel.parentId ?: "",
                    this@CourseVideoViewModel.parentType ?: "class",
                    getViewProjection(),
                    lessonId ?: ""
                )
                with(currentEntity) {
                    this?.isLiveCurrently = true
                    this?.isStreamBroken = false
                    this?.isBrokenCurrently = false
                    this?.isLiveNow = true
                    this?.isLive = true
                }
                if (details?.streamStatus == "broadcasting") {
                    streamUrlLive.value = Event2(details?.m3u8)
                } else if (details?.streamStatus == "broken") {
                    brokenLive.value = Event2(true)
                }
            } catch (e: Throwable) {
                errorLive.value = Event2(e)
                Log.e("NEW_URL_EXP", e.message.toString())
            }
        }
    }

    private fun applyModuleDetails(data: CourseModuleDetailsData) {
        isYoutube = data.entity.hostingMedium == "Youtube"
        this.courseModuleDetails = data
        if (data.nextActivity != null) {
            // When a next activity exists, the response's curTime must be non-null, or the !!
            // throws and the caller posts Error without any Success.
            this.courseModuleDetails!!.nextActivity!!.curTime = data.curTime!!
        }
        // Success is posted before currentEntity is assigned, so an active observer that reacts
        // inside this setValue still gets the previous entity from getCurrentEntity.
        entityDetailsLive.value = RequestResult.Success(data)
        currentEntity = data.entity
        // A finished broadcast that is neither live nor broken has no video yet: a toast says the
        // recording comes later, and the chat is handled with chatIsNotGeneratedYet set, skipping
        // download and access routing entirely. All three checks compare with exact values, so a
        // null flag takes the else branch.
        if (data.entity.isLiveCurrently == false && data.entity.isBrokenCurrently == false && data.entity.streamStatus == "finished") {
            toastResIdLive.value = R.string.recording_will_be_available_soon
            val entity = data.entity
            entity.chatIsNotGeneratedYet = true
            handleChatState(entity)
        } else {
            loadDownloadConfig(data)
        }
        // Runs on both branches, so the entity id and the premium flags are published even for a
        // finished broadcast; on the download path they are posted before the asynchronous
        // download config arrives.
        publishEntityId(data.entity)
        updateUpcomingFlags(data)
    }

    private fun onModuleListUpdated(list: ArrayList<Any>?) {
        if (list != null) {
            moduleListLive.value = list
        }
    }

    /**
     * Only premium classes with curTime and availableFrom are checked, and the values are compared
     * as strings, which orders them by time only when both share one fixed-width format. Once
     * availableFrom is before curTime, an endTime after curTime posts upcomingLive true, an
     * endTime at or before it posts expiredLive true, and a missing endTime posts nothing. Neither
     * flag is set back to false here.
     */
    private fun updateUpcomingFlags(data: CourseModuleDetailsData) {
        val basicClassInfo = data.basicClassInfo
        if (basicClassInfo != null &&
                basicClassInfo.isPremium == true
        ) {
            val curTime = data.curTime
            if (curTime != null) {
                val availableFrom = data.entity.availableFrom
                if ((availableFrom != null) && (availableFrom.compareTo(curTime) < 0)) {
                    val endTime = data.entity.endTime
                    if (endTime != null) {
                        if (endTime.compareTo(curTime) > 0) {
                            upcomingLive.value = true
                        } else {
                            expiredLive.value = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to LessonActionKeys with the download repository; getLiveClassItemViewType uses it
     * for the row's state.
     */
    fun getDownloadState(moduleId: String): Int {
        return LessonActionKeys.getDownloadState(videoDownloadRepo, moduleId)
    }

    /**
     * Applies each config the repository delivers, read on the io scheduler and handled on the
     * main thread; an error is posted as the Throwable itself into downloadConfigLive.
     */
    fun observeDownloadConfig(moduleId: String) {
        videoDownloadRepo.observeDownloadConfig(moduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            applyDownloadConfig(it)
                        },
                        {
                            downloadConfigLive.value = Event2(it)
                        }
                )
    }

    /**
     * Builds a NextActivity from the lighter demo data, with a null availableFrom or curTime
     * turned into an empty string; a null argument leaves nextActivityLive unchanged.
     */
    fun setNextActivity(data: NextActivityData?) {
        if (data != null) {
            val activityData = NextActivity(false, false, null, false, data.type, "",
                    data.availableFrom ?: "", data.name, false, data.availableFrom ?: "", data.id, "")
            activityData.curTime = data.curTime ?: ""
            this.nextActivityLive.value = activityData
        }
    }

    /**
     * Checks run in order: a pending or cancelled rscInfo status wins even over access. Without
     * access and outside a demo, premium classes split on isEnrollmentOver (true to
     * premiumEntityLive, otherwise notStartedLive), and the rest, including a null isPremium,
     * split on canEnroll and then hasGlobalPass (freeTestLiveData) or not (notStartedLive); a
     * class that cannot be enrolled goes to premiumEntityLive. With access, or as a demo, the
     * entity is routed to playback or countdown.
     */
    private fun routeByAccess(data: CourseModuleDetailsData) {
        when {
            data.entity.rscInfo?.status == "pending" || data.entity.rscInfo?.status == "cancelled" -> {
                currentEntityLive.value = data.entity
            }
            (data.entity.hasAccess.not() && data.entity.isDemoClass.not()) -> {
                if (data.basicClassInfo?.isPremium == true) {
                    if (data.basicClassInfo?.isEnrollmentOver == true) {
                        premiumEntityLive.value = data.entity
                    } else {
                        notStartedLive.value = data.entity
                    }
                } else {
                    if (data.basicClassInfo?.canEnroll == true) {
                        if (data.hasGlobalPass) {
                            freeTestLiveData.value = data.entity
                        } else {
                            notStartedLive.value = data.entity
                        }
                    } else {
                        premiumEntityLive.value = data.entity
                    }
                }
            }
            else -> {
                routeEntity(data.entity)
            }
        }
    }

    /**
     * A config whose isDownloaded is 3 takes the offline path: it inherits the server's
     * watchProgress and is applied, skipping the access checks. Any other config, or an error from
     * the repository, falls back to routeByAccess, which runs once for each value the repository
     * delivers.
     */
    private fun loadDownloadConfig(data: CourseModuleDetailsData) {
        videoDownloadRepo.observeDownloadConfig(data.entity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { config ->
                            if (config.isDownloaded == 3) {
                                config.watchProgress = data.entity.watchProgress.toLong()
                                applyDownloadConfig(config)
                            } else {
                                routeByAccess(data)
                            }
                        },
                        { routeByAccess(data) }
                )
    }

    /**
     * Besides posting the config, it publishes a buffer state marked as downloaded and sets up the
     * chat from the stored module row. moduleItemViewType must be a ModuleItemViewType, or the
     * cast throws. A config with any other isDownloaded value posts a bare Throwable instead.
     */
    private fun applyDownloadConfig(config: VideoDownloadConfig) {
        if (config.isDownloaded == 3) {
            downloadCompletedLive.value = Event2(true)
            downloadConfig = config
            downloadConfigLive.value = Event2(config)
            publishBufferState((config.moduleItemViewType as ModuleItemViewType).id, false, true)
            updateDownloadedModuleState(config)
        } else {
            downloadConfigLive.value = Event2(Throwable())
        }
    }

    /**
     * A stored room name is posted with false as its second value, and an empty one posts
     * roomReadyLive instead; a moduleItemViewType of another type posts nothing.
     */
    private fun updateDownloadedModuleState(config: VideoDownloadConfig) {
        val moduleItemViewType = config.moduleItemViewType
        if (moduleItemViewType is ModuleItemViewType) {
            if (!TextUtils.isEmpty(moduleItemViewType.roomName)) {
                roomNameLive.value = Event2(Pair(moduleItemViewType.roomName, false))
            } else
                roomReadyLive.value = Event2(true)
        }
    }

    /**
     * Projection asking the server for only the entity's m3u8, streamStatus and chatRoomId, used
     * by both stream-url requests.
     */
    private fun getViewProjection(): String {
        return "{\"entity\":{\"m3u8\":1,\"streamStatus\":1,\"chatRoomId\":1}}"
    }

    /**
     * Only stores the flag; recordOfflineToggle writes through a different setter and also counts
     * the toggles.
     */
    fun setOfflineMode(offlineMode: Boolean) {
        courseRepository.setFlagPref(offlineMode)
    }

    fun setTrackingEnabled(trackingEnabled: Boolean) {
        this.trackingEnabled = trackingEnabled
    }

    fun isTrackingEnabled(): Boolean = trackingEnabled

    /**
     * Once a state of 5 has been seen the latch stays true, so states 5 then 2 leave it true.
     */
    private fun updateDownloadState(downloadState: Int) {
        isDownloadComplete = isDownloadComplete || downloadState == 5
    }

    /**
     * isDownloaded defaults to false; only applyDownloadConfig passes true.
     */
    private fun publishBufferState(moduleId: String, liveNow: Boolean?, isDownloaded: Boolean = false) {
        nextLive.value = Event2(BufferState(moduleId, liveNow, isDownloaded))
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
    }

    fun onLessonClicked(item: Lesson) {
    }

    /**
     * Increments the int that getStoredIntPref returns, the same value that checkLiveAccess
     * compares with 3, so each toggle changes that check's input; a stored 2, for example, becomes
     * 3.
     */
    fun recordOfflineToggle(offlineMode: Boolean) {
        courseRepository.setFlagPrefAlt(offlineMode)
        val toggleCount = courseRepository.getStoredIntPref()
        courseRepository.setIntPref(toggleCount + 1)
        offlineLive.value = Event2(true)
    }

    /**
     * postValue lets this be called from any thread; nothing is posted without a current entity
     * that has an m3u8.
     */
    fun publishM3u8() {
        currentEntity?.m3u8?.let { m3u8Live.postValue(it) }
    }

    /**
     * Only the exact string "from_day_view" selects the scheduled activity, and there is no
     * fallback to nextActivity when that one is missing.
     */
    fun getNextActivity(instanceFrom: String?) {
        if (instanceFrom != null && instanceFrom == "from_day_view") {
            courseModuleDetails?.nextScheduledActivity?.let { nextActivityLive.value = it }
        } else {
            courseModuleDetails?.nextActivity?.let { nextActivityLive.value = it }
        }
    }

    /**
     * isFromLessons takes precedence over instanceFrom; after it, "from_day_view" picks
     * nextScheduledActivity and anything else picks nextActivity. The flag is written into the
     * activity held in courseModuleDetails, so later reads see it, and postValue makes the call
     * usable off the main thread.
     */
    fun updateVideoEnded(instanceFrom: String?, isVideoEnded: Boolean = true, isFromLessons: Boolean, isFromGalveVan: Boolean) {
        if (isFromLessons) {
            courseModuleDetails?.nextActivity?.let { activity ->
                activity.isVideoEnded = isVideoEnded
                nextActivityPostLive.postValue(activity)
            }
        } else if (!TextUtils.isEmpty(instanceFrom) && instanceFrom == "from_day_view") {
            courseModuleDetails?.nextScheduledActivity?.let { activity ->
                activity.isVideoEnded = isVideoEnded
                nextActivityPostLive.postValue(activity)
            }
        } else {
            courseModuleDetails?.nextActivity?.let { activity ->
                activity.isVideoEnded = isVideoEnded
                nextActivityPostLive.postValue(activity)
            }
        }
    }

    fun postNextActivity(activity: NextActivity?) {
        if (activity != null) {
            nextActivityPostLive.postValue(activity)
        }
    }

    /**
     * ignoreSchedule overrides the day view and falls back to nextActivity; nothing is routed when
     * the chosen activity is missing.
     */
    fun showNextActivity(instanceFrom: String?, ignoreSchedule: Boolean) {
        if (!TextUtils.isEmpty(instanceFrom) && instanceFrom == "from_day_view" && !ignoreSchedule) {
            courseModuleDetails?.nextScheduledActivity?.let { routeNextActivity(it) }
        } else {
            courseModuleDetails?.nextActivity?.let { routeNextActivity(it) }
        }
    }

    /**
     * Live Class, Video and Doubt Class, in any letter case, go to nextScheduledLive2; every other
     * type goes to nextScheduledLive.
     */
    private fun routeNextActivity(activity: NextActivity) {
        if (!activity.type.equals("Live Class", ignoreCase = true)
                && !activity.type.equals("Video", ignoreCase = true)
                && !activity.type.equals("Doubt Class", ignoreCase = true)) {
            nextScheduledLive.value = activity
        } else {
            nextScheduledLive2.value = activity
        }
    }

    /**
     * Posts delayElapsedLive once, on the main thread, 3000 ms after the call.
     */
    fun startDelayTimer() {
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { delayElapsedLive.value = Event2(true) }
    }

    /**
     * An empty outer or inner list publishes nothing. Only the first
     * resource of the first group is published.
     */
    fun publishFirstResource() {
        val entity = currentEntity
        if (entity != null && entity.resourceUrls != null) {
            val resourceUrls = entity.resourceUrls
            // Both values must be present; a first resource that lacks either its name or its url
            // also posts nothing.
            val url = resourceUrls?.firstOrNull()?.firstOrNull()?.url
            val name = resourceUrls?.firstOrNull()?.firstOrNull()?.name
            if (name != null && url != null) {
                resourceLive.value = Event2(Pair(name, url))
            }
        }
    }

    fun publishResource(resource: Pair<String, String>?) {
        if (resource != null) {
            resourceLive.value = Event2(resource)
        }
    }

    /**
     * Returns the subscription of a single delayed poll: ten seconds after subscribing,
     * pollForLiveStreamUrl runs once. The caller adds it to pollingDisposables, so clearing a
     * round also cancels it.
     */
    private fun startPolling(startTime: String?): Disposable {
        return getTenSecondInterval()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pollForLiveStreamUrl(startTime) }, { })
    }

    /**
     * Marks the module complete once the watched minutes reach 80 percent of the total and more
     * time than the remote presubmit delay has passed since startTime. Minutes are read from
     * timeStamp, and totalDuration is in nanoseconds: "45:10" with 3,000,000,000,000 ns (50
     * minutes) gives 45 * 100 / 50 = 90, which passes. A prefix that is not a number, as in ":30",
     * throws and is only logged.
     */
    fun checkClassProgress(
        timeStamp: String,
        totalDuration: Long,
        startTime: Long,
        moduleId: String,
        productId: String,
        isLiveClass: Boolean,
        skipStatusUpdate: Boolean
    ) {
        try {
            if (isProgressTracking) {
                // Minutes are the part of the time stamp before the first ':'
                var minutes = ""
                for (char in timeStamp) {
                    if (char == ':') {
                        break
                    }
                    minutes += char
                }
                val watchedMinutes = minutes.toInt()
                // The conversion truncates, so a total under one minute gives 0 and skips the
                // check entirely.
                val totalMinutes = TimeUnit.MINUTES.convert(totalDuration, TimeUnit.NANOSECONDS)
                if (totalMinutes > 0L) {
                    // Integer division rounds down: 39 of 50 minutes gives 78 and stays in
                    // progress, while 40 gives exactly 80 and passes.
                    if ((watchedMinutes * 100 / totalMinutes).toInt() >= 80) {
                        val elapsed = System.currentTimeMillis() - startTime
                        val presubmitDelay = RemoteConfigValues.getInstance().videoProgressPresubmitDelay
                        // startTime is subtracted from System.currentTimeMillis, so it must be a
                        // wall-clock millisecond time.
                        if (elapsed > presubmitDelay.toLong()) {
                            isProgressTracking = false
                            completionLive.value = true
                            // With skipStatusUpdate true, completionLive still fires but no status
                            // is sent to the server.
                            if (!skipStatusUpdate) {
                                postModuleStatus(productId, moduleId, "complete")
                            }
                            Log.d("Class Progress", "Completed")
                            return
                        }
                    }
                    Log.d("Class Progress", "In progress")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Progress Sync", "Failed")
        }
    }

    /**
     * Builds one list row for the loaded class: type defaults to "Live Class" when the entity has
     * none, downloadability comes from isOffline for non-course content and from
     * availableForDownload otherwise, and download state and progress are read fresh from the
     * repository for the given moduleId. The same ids and names are also placed in a
     * PurchasedCourseModuleBundle attached to the row.
     */
    fun getLiveClassItemViewType(
        moduleId: String,
        isFromNonCourse: Boolean,
        parentId: String,
        parentType: String,
        lessonId: String,
        isFromLessons: Boolean,
        isFromGalveVan: Boolean
    ): LiveClassItemViewType {
        val liveClassItem = LiveClassItemViewType()
        val entityType = courseModuleDetails?.entity?.type
        if (TextUtils.isEmpty(entityType)) {
            liveClassItem.type = "Live Class"
        } else {
            liveClassItem.type = entityType!!
        }
        if (isFromNonCourse) {
            courseModuleDetails?.entity?.let { liveClassItem.availableForDownload = it.isOffline }
        } else {
            courseModuleDetails?.entity?.let { liveClassItem.availableForDownload = it.availableForDownload }
        }
        liveClassItem.seen = true
        courseModuleDetails?.entity?.let {
            liveClassItem.metaData = LessonActionKeys.getLiveClassMetaData(resources, it.duration)
        }
        liveClassItem.cta = resources.getString(R.string.watch_again)
        courseModuleDetails?.entity?.startTime?.let {
            liveClassItem.date = LessonActionKeys.getLiveClassDate(it)
            liveClassItem.dateVisible = true
        }
        liveClassItem.allAttachments = null
        liveClassItem.attachmentToShow = null
        liveClassItem.id = moduleId
        liveClassItem.downloadState = getDownloadState(moduleId)
        // The row's download state also feeds the isDownloadComplete latch.
        updateDownloadState(liveClassItem.downloadState)
        liveClassItem.downloadProgress = LessonActionKeys.getDownloadProgress(videoDownloadRepo, moduleId)
        liveClassItem.downloadActions = LessonActionKeys.getDownloadActions(moduleId, liveClassItem.downloadState)
        // The name falls back from name to entityName to an empty string, and becomes both the row
        // title and the bundle's moduleName.
        val moduleName = if (!courseModuleDetails?.entity?.name.isNullOrEmpty()) {
            courseModuleDetails?.entity?.name!!
        } else if (!courseModuleDetails?.entity?.entityName.isNullOrEmpty()) {
            courseModuleDetails?.entity?.entityName!!
        } else {
            ""
        }
        val bundle = PurchasedCourseModuleBundle()
        bundle.isFromLessons = isFromLessons
        bundle.isFromNonCourse = isFromNonCourse
        bundle.lessonId = lessonId
        bundle.parentType = parentType
        bundle.parentId = parentId
        liveClassItem.fromNonCourse = isFromNonCourse
        liveClassItem.parentType = parentType
        liveClassItem.parentId = parentId
        liveClassItem.lessonId = lessonId
        // Non-course rows get fixed ids and names, and isFromGalveVan matters only here, where it
        // overrides the masterclass values. Course rows take the id and titles of basicClassInfo,
        // and keep the row's courseName unchanged when titles is null.
        if (isFromNonCourse) {
            bundle.courseId = "dummy_course_id_for_masterclass"
            bundle.courseName = "MasterClass Series"
            liveClassItem.courseName = "MasterClass Series"
            if (isFromGalveVan) {
                bundle.courseId = "dummy_course_id_for_galvevan"
                bundle.courseName = "Study Section Videos"
                liveClassItem.courseName = "Study Section Videos"
            }
        } else {
            val titles = courseModuleDetails?.basicClassInfo?.titles
            bundle.courseId = courseModuleDetails?.basicClassInfo?.id
            bundle.courseName = titles
            if (titles != null) {
                liveClassItem.courseName = titles
            }
        }
        bundle.moduleId = moduleId
        bundle.clickTag = LessonActionKeys.getClickTag()
        bundle.moduleName = moduleName
        liveClassItem.title = moduleName
        liveClassItem.purchasedCourseModuleBundle = bundle
        liveClassItem.roomName = courseModuleDetails?.entity?.chatRoomId ?: ""
        return liveClassItem
    }

    fun refreshModuleDownloadState(
        isFromNonCourse: Boolean,
        parentId: String,
        parentType: String,
        lessonId: String,
        isFromLessons: Boolean,
        isFromGalveVan: Boolean
    ) {
        // The list holds one row for the stored moduleId, or nothing when no load has set it; the
        // repository's updated list is posted when non-null, and errors are ignored.
        val list = ArrayList<Any>()
        val currentModuleId = moduleId
        if (currentModuleId != null) {
            list.add(getLiveClassItemViewType(currentModuleId, isFromNonCourse, parentId, parentType, lessonId, isFromLessons, isFromGalveVan))
        }
        moduleDownloadRepository.updateModuleDownloadState(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onModuleListUpdated(it) }, { })
    }

    /**
     * This and the similar senders below build their attributes the same way unless noted: click
     * text and entity name prefer name, then entityName, then ""; target is the first target's
     * title when that is non-empty; type is "Demo" for a demo class, "Free" when basicClassInfo's
     * cost is 0, and "Paid" otherwise, including a missing cost. A non-demo class with cost 0
     * reports Free, and one with cost 499 or no cost reports Paid. Nothing is posted before a
     * load.
     */
    fun sendSelectResumed(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val selectResumedEventAttributes = SelectVideoResumedEventAttributes().apply {
                this.productId = productId
                this.entityID = entity.id
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""
                // The class titles, when present, are the reported product name.
                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            selectResumedEventAttributes.let {
                selectResumedLive.value = Event2(it)
            }
        }
    }

    /**
     * The screen names the exam when isSpecificExamScheduling is true, so examName "Physics" gives
     * "Specific Exam Screen ~ Physics"; otherwise it names the stored GalveVan group. No product
     * id or name is set on these attributes.
     */
    fun sendGalveVanResumed(productName: String, productId: String, isSpecificExamScheduling: Boolean, examName: String) {
        courseModuleDetails?.entity?.let { entity ->
            val selectResumedEventAttributes = GalveVanVideoResumedEventAttributes().apply {
                this.entityID = entity.id
                this.screen = if (isSpecificExamScheduling) {
                    "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
                } else {
                    "Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName()
                }
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            selectResumedEventAttributes.let {
                galveVanResumedLive.value = Event2(it)
            }
        }
    }

    /**
     * Same fields as sendSelectResumed, posted to resumedLive.
     */
    fun sendCourseVideoResumed(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val courseVideoResumedEventAttributes = CourseVideoResumedEventAttributes().apply {
                this.productId = productId
                this.entityID = entity.id
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""
                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            courseVideoResumedEventAttributes.let {
                resumedLive.value = Event2(it)
            }
        }
    }

    /**
     * Fills a PaymentInfo with the usual event values under its own field names: payer holds the
     * product id, account the entity id, expiry the screen, provider and memo the name, currency
     * the class titles, reference the target title and amount the Demo, Free or Paid type.
     */
    fun sendCourseVideoStarted(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val courseVideoStartedEventAttributes = PaymentInfo().apply {
                this.payer = productId
                this.account = entity.id
                this.expiry = "CourseVideo"
                this.provider = entity.name ?: entity.entityName ?: ""
                this.memo = entity.name ?: entity.entityName ?: ""
                courseModuleDetails?.basicClassInfo?.titles?.let { this.currency = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.reference = entity.target!![0].title!!
                }
                this.amount = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            customEventLive.value = Event2(courseVideoStartedEventAttributes)
        }
    }

    /**
     * Copies the note with the live video's current time in both timeStampLive and videoTimeStamp;
     * on failure the copy only has timeStampLive emptied, so a note is posted either way.
     */
    fun fetchLiveTimestamp(note: Note, moduleId: String) {
        viewModelScope.launch {
            try {
                val response = courseRepository.liveUrlRepo.getLiveVideoCurrentTime(moduleId)
                noteLive.value = Event2(note.copy(timeStampLive = response, videoTimeStamp = response))
            } catch (e: Exception) {
                e.message?.let { Log.d("LIVE_TIME", it) }
                noteLive.value = Event2(note.copy(timeStampLive = ""))
            }
        }
    }

    /**
     * Sends the status with the stored user id; success and error are both dropped, so callers
     * learn nothing about the outcome.
     */
    fun postModuleStatus(courseID: String, moduleId: String, status: String) {
        val userid = MySharedPreferences.getUserId()
        courseRepository.getModuleUpdateFlow(courseID, userid, status, moduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
    }

    fun postLessonEntityModuleStatus(lessonId: String, moduleId: String, parentId: String, status: String, parentType: String) {
        // Runs in viewModelScope, so the request is cancelled if the view model is cleared first.
        viewModelScope.launch {
            try {
                courseRepository.postLessonEntityModuleStatus(lessonId, status, moduleId, parentId, parentType)
            } catch (e: Exception) {
                // Status updates are best effort; failures are ignored
            }
        }
    }

    /**
     * Posts Loading, then Success with the repository's response or Error with the exception, all
     * on the main thread through viewModelScope.
     */
    fun saveVideoItem(request: SaveVideoEntityRequest) {
        viewModelScope.launch {
            saveResultLive.value = RequestResult.Loading("")
            try {
                val resultLive = saveResultLive
                val response = saveEntityRepository.saveVideoEntity(request)
                resultLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                saveResultLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same flow as saveVideoItem, reported through unsaveResultLive.
     */
    fun unSaveVideoItem(request: SaveVideoEntityRequest) {
        viewModelScope.launch {
            unsaveResultLive.value = RequestResult.Loading("")
            try {
                val resultLive = unsaveResultLive
                val response = saveEntityRepository.unSaveVideoEntity(request)
                resultLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                unsaveResultLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The four values are stored for buildShareEvent even when context is null, but the event is
     * tracked only with a context.
     */
    fun trackMasterclassShare(context: Context?, entityId: String, entityName: String, productId: String, productName: String) {
        this.entityId = entityId
        this.entityName = entityName
        this.productId = productId
        this.productName = productName
        if (context != null) {
            Analytics.trackEvent(KnowMoreTabEvent(buildShareEvent()), context)
        }
    }

    /**
     * courseType is "SelectCourse" only for an explicitly premium class; anything else, including
     * missing details, is "LearnCourse". Nothing is posted before a load.
     */
    fun sendCourseVideoScreen(productName: String, productId: String?, watchTime: String, notesCount: String) {
        val courseType = if (courseModuleDetails?.basicClassInfo?.isPremium == true) "SelectCourse" else "LearnCourse"
        courseModuleDetails?.entity?.let { entity ->
            val screenAttributes = CourseVideoScreenAttributes(productId ?: "", entity.name, courseType, "CourseVideo",
                    productName, notesCount, entity.id, watchTime)
            screenAttributesLive.value = Event2(screenAttributes)
        }
    }

    /**
     * Same attributes as sendCourseVideoScreen, returned instead of posted; null before a load.
     */
    fun getCourseVideoScreenAttributes(productId: String?, productName: String, watchTime: String, notesCount: String): CourseVideoScreenAttributes? {
        val courseType = if (courseModuleDetails?.basicClassInfo?.isPremium == true) "SelectCourse" else "LearnCourse"
        var screenAttributes: CourseVideoScreenAttributes? = null
        courseModuleDetails?.entity?.let { entity ->
            screenAttributes = CourseVideoScreenAttributes(productId ?: "", entity.name, courseType, "CourseVideo",
                    productName, notesCount, entity.id, watchTime)
        }
        return screenAttributes
    }

    /**
     * Uses a TicketNote as the carrier: subject holds the entity id, body the screen text built as
     * in sendGalveVanResumed, status and tags the name, reporter the class titles, priority the
     * first target title and assignee the Demo, Free or Paid type.
     */
    fun sendGalveVanStarted(productName: String, productId: String, isSpecificExamScheduling: Boolean, examName: String) {
        courseModuleDetails?.entity?.let { entity ->
            val ticketNote = TicketNote().apply {
                this.subject = entity.id
                this.body = if (isSpecificExamScheduling) {
                    "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
                } else {
                    "Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName()
                }
                this.status = entity.name ?: entity.entityName ?: ""
                this.tags = entity.name ?: entity.entityName ?: ""
                courseModuleDetails?.basicClassInfo?.titles?.let { this.reporter = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.priority = entity.target!![0].title!!
                }
                this.assignee = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            ticketNote.let {
                examVideoAttributesLive.value = Event2(it)
            }
        }
    }

    /**
     * startTime is divided by 1000.0 to give seconds, so 12500 reports 12.5 and null reports 0.0.
     * The screen name follows the premium flag, nature is "Live" only when isLiveNow is true, and
     * the instructor is the first one's name or "".
     */
    fun sendVideoBufferEvent(productName: String, productId: String?, isLandscape: Boolean, isBuffered: Boolean, startTime: Long?) {
        val screenName = if (courseModuleDetails?.basicClassInfo?.isPremium == true) "SelectCourse" else "LearnCourse"
        val screenType = if (isLandscape) "LandscapeMode" else "PortraitMode"
        val bufferPeroidEnd = startTime?.let { it / 1000.0 }
        courseModuleDetails?.entity?.let { entity ->
            val entityType = if (entity.isLiveNow == true) "Live" else "Normal"
            val bufferAttributes = VideoBufferEventAttributes(
                    videoId = entity.id,
                    videoName = entity.name,
                    instructor = entity.instructors?.firstOrNull()?.name ?: "",
                    productId = productId ?: "",
                    productname = productName,
                    screenName = screenName,
                    currentPlaybackTime = bufferPeroidEnd ?: 0.0,
                    nature = entityType,
                    screenType = screenType)
            bufferAttributes.let {
                videoBufferLive.value = Event2(it)
            }
        }
    }

    /**
     * Product id and name fall back to the selected goal id and its formatted name when the video
     * supplies none, and the class titles then replace the name when present.
     */
    fun sendZaltetiaCompleted(productName: String, productId: String, productIdViaVideo: String?, productNameViaVideo: String?) {
        courseModuleDetails?.entity?.let { entity ->
            val zaltetiaCompletedAttributes = ZaltetiaVideoEventsAttributes().apply {
                this.productId = productIdViaVideo ?: MySharedPreferences.getSelectedGoalId()
                this.entityID = entity.id
                this.productName = productNameViaVideo ?: DateFormatter.formatGoalName(MySharedPreferences.getSelectedGoalId())
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""

                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }

                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                // Zaltetia events are always reported as "Paid", whatever the class cost.
                this.type = "Paid"
            }
            zaltetiaCompletedAttributes.let {
                zaltetiaCompletedLive.value = Event2(it)
            }
        }
    }

    /**
     * Same fields as sendZaltetiaCompleted, posted to zaltetiaStartedLive.
     */
    fun sendZaltetiaStarted(productName: String, productId: String, productIdViaVideo: String?, productNameViaVideo: String?) {
        courseModuleDetails?.entity?.let { entity ->
            val zaltetiaStartedAttributes = ZaltetiaVideoEventsAttributes().apply {
                this.productId = productIdViaVideo ?: MySharedPreferences.getSelectedGoalId()
                this.entityID = entity.id
                this.productName = productNameViaVideo ?: DateFormatter.formatGoalName(MySharedPreferences.getSelectedGoalId())
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""

                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }

                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = "Paid"
            }
            zaltetiaStartedAttributes.let {
                zaltetiaStartedLive.value = Event2(it)
            }
        }
    }

    /**
     * Same fields as sendZaltetiaCompleted, posted to zaltetiaResumedLive.
     */
    fun sendZaltetiaResumed(productName: String, productId: String, productIdViaVideo: String?, productNameViaVideo: String?) {
        courseModuleDetails?.entity?.let { entity ->
            val zaltetiaResumedAttributes = ZaltetiaVideoEventsAttributes().apply {
                this.productId = productIdViaVideo ?: MySharedPreferences.getSelectedGoalId()
                this.entityID = entity.id
                this.productName = productNameViaVideo ?: DateFormatter.formatGoalName(MySharedPreferences.getSelectedGoalId())
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""

                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }

                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = "Paid"
            }
            zaltetiaResumedAttributes.let {
                zaltetiaResumedLive.value = Event2(it)
            }
        }
    }

    /**
     * A reply with success false becomes an Error holding a generic exception, so observers see
     * Error both for a refused request and for a thrown one.
     */
    fun postPhoneCall(phone: String, name: String?, email: String?) {
        viewModelScope.launch {
            try {
                phoneCallLive.value = RequestResult.Loading(null)
                val response = phoneCallRepository.postRequestACall(phone)
                if (response.success) {
                    phoneCallLive.value = RequestResult.Success(response)
                } else {
                    phoneCallLive.value = RequestResult.Error(Exception("Error"))
                }
            } catch (error: Exception) {
                phoneCallLive.value = RequestResult.Error(error)
            }
        }
    }

    /**
     * Reads currentEntity rather than courseModuleDetails; an empty name falls back to entityName,
     * then "", and the target id and title come from the first target or are "" without one.
     * Nothing is posted before a load.
     */
    fun sendVideoStarted() {
        var videoStartedEventAttributes: VideoStartAttributes? = null
        currentEntity?.let { entityData ->
            videoStartedEventAttributes = VideoStartAttributes(entityData.name?.takeIf { it.isNotEmpty() } ?: entityData.entityName
            ?: "",
                    entityData.id,
                    entityData.type,
                    entityData.duration,
                    "CourseVideo",
                    entityData.target?.firstOrNull()?.id ?: "",
                    entityData.target?.firstOrNull()?.title ?: "",
                    "")
        }
        videoStartedEventAttributes?.videoDuration = currentEntity?.duration
        videoStartedEventAttributes?.let {
            videoStartLive.value = Event2(it)
        }
    }

    /**
     * clickText and entityName take entity.name as it is, without the entityName fallback of
     * sendGalveVanResumed.
     */
    fun sendGalveVanCompleted(productName: String, productId: String, isSpecificExamScheduling: Boolean, examName: String) {
        courseModuleDetails?.entity?.let { entity ->
            val galveVanCompletedAttributes = GalveVanVideoCompletedEventAttributes().apply {
                this.entityID = entity.id
                this.screen = if (isSpecificExamScheduling) {
                    "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
                } else {
                    "Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName()
                }
                this.clickText = entity.name
                this.entityName = entity.name
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            galveVanCompletedAttributes.let {
                galveVanCompletedLive.value = Event2(it)
            }
        }
    }

    /**
     * Posts "" when the details or basicClassInfo are missing; otherwise posts titles, which may
     * itself be null.
     */
    fun updateTitleFromClass() {
        if (courseModuleDetails == null) {
            videoTitleLive.value = ""
        } else if (courseModuleDetails?.basicClassInfo == null) {
            videoTitleLive.value = ""
        }
        courseModuleDetails?.basicClassInfo?.let {
            videoTitleLive.value = it.titles
        }
    }

    /**
     * productName is set from the argument first and replaced by the class titles when those
     * exist.
     */
    fun sendSelectStarted(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val selectStartedEventAttributes = SelectVideoStartedEventAttributes().apply {
                this.productId = productId
                this.entityID = entity.id
                this.productName = productName
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""
                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }

                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            selectStartedEventAttributes.let {
                selectStartedLive.value = Event2(it)
            }
        }
    }

    /**
     * Same fields as sendCourseVideoResumed, posted to courseCompletedLive.
     */
    fun sendCourseVideoCompleted(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val courseVideoCompleteAttributes = CourseVideoCompletedEventAttributes().apply {
                this.productId = productId
                this.entityID = entity.id
                this.screen = "CourseVideo"
                this.clickText = entity.name ?: entity.entityName ?: ""
                this.entityName = entity.name ?: entity.entityName ?: ""
                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            courseVideoCompleteAttributes.let {
                courseCompletedLive.value = Event2(it)
            }
        }
    }

    /**
     * As in sendGalveVanCompleted, the name is taken without fallback; class titles, when present,
     * replace the productName argument.
     */
    fun sendSelectCompleted(productName: String, productId: String) {
        courseModuleDetails?.entity?.let { entity ->
            val selectCompletedEventAttributes = SelectVideoCompletedEventAttributes().apply {
                this.productId = productId
                this.entityID = entity.id
                this.screen = "CourseVideo"
                this.clickText = entity.name
                this.entityName = entity.name
                this.productName = productName
                courseModuleDetails?.basicClassInfo?.titles?.let { this.productName = it }
                if (entity.target != null && entity.target!!.isNotEmpty() && !entity.target!![0].title.isNullOrEmpty()) {
                    this.target = entity.target!![0].title!!
                }
                this.type = (
                        if (entity.isDemoClass) "Demo" else (
                                if (courseModuleDetails?.basicClassInfo?.cost != null) {
                                    if (courseModuleDetails?.basicClassInfo?.cost == 0) "Free" else "Paid"
                                } else "Paid"
                                )
                        )
            }
            selectCompletedEventAttributes.let {
                selectCompletedLive.value = Event2(it)
            }
        }
    }

    fun getCourseModuleDetails(): CourseModuleDetailsData? = courseModuleDetails
    fun getCurrentEntity(): Entity? = currentEntity
    fun getDownloadConfig(): VideoDownloadConfig? = downloadConfig
    fun getPlaybackSpeed() = this.playbackSpeed
    fun getPlaybackPosition() = this.playbackPosition
    fun setPlaybackSpeed(speed: Float) {
        this.playbackSpeed = speed
    }
    fun setPlaybackPosition(position: Float) {
        this.playbackPosition = position
    }
    /**
     * Converts the nested resource lists into view-type items through the course repository.
     */
    fun getResourceItems(resourceUrls: List<List<ResourceUrl>>): ArrayList<Any> {
        return courseRepository.toTordeRenViewTypes(resourceUrls)
    }

    /**
     * Disposing the three composites stops the countdown, polling and delayed-signal
     * subscriptions; the viewModelScope coroutines are cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        delayDisposables.dispose()
        liveDisposables.dispose()
        pollingDisposables.dispose()
    }


    // Called by the course video screen.

    /** Moves the stored playback position on by seconds. */
    fun seekForward(seconds: Long) {
        // The Long is converted to Float and added, so a position of 12.5 moved on by 10 becomes
        // 22.5.
        playbackPosition += seconds
    }

    /** The position (seconds) the player resumes from; 0 starts over. */
    fun setResumePosition(position: Long) {
        playbackPosition = position.toFloat()
    }

    /** Plays the current entity again from its source. Nothing happens before one is loaded. */
    fun resumeVideo() {
        currentEntity?.let { applyVideoSource(it) }
    }

    /** Stops the polling for a live stream url. */
    fun stopPlaybackRetry() {
        // clear rather than dispose leaves the composite usable, so a later countdown can schedule
        // polling again.
        pollingDisposables.clear()
    }

    /** Loads the current module again with the ids of the last load. */
    fun reloadData() {
        // Does nothing until a load has stored moduleId and lastProjection. The masterclass path
        // runs whenever parentType and parentId are both set, with returnLiveIfAvailable true and
        // both subscription flags false; loadEntityDetails sets parentId but not parentType, so
        // after a course load the path depends on whether an earlier masterclass load set
        // parentType. The course path also needs courseId.
        val module = moduleId ?: return
        val projection = lastProjection ?: return
        val lesson = lessonId ?: ""
        val parent = parentId
        val type = parentType
        if (type != null && parent != null) {
            loadEntityDetailsForMc(module, parent, type, projection, lesson, true, false, false)
        } else {
            courseId?.let { loadEntityDetails(it, module, projection, lesson) }
        }
    }

    /** A lesson module's status; missing ids are sent empty. */
    fun postLessonStatus(lessonId: String?, moduleId: String, parentId: String?, status: String, parentType: String?) {
        postLessonEntityModuleStatus(lessonId ?: "", moduleId, parentId ?: "", status, parentType ?: "")
    }

    /** The video ended: the module's next activity is marked and posted to the screen. */
    fun loadModuleDetails(instanceFrom: String?, autoPlay: Boolean, isFreeDemo: Boolean) {
        // autoPlay is passed as isFromLessons and isFreeDemo as isFromGalveVan, so autoPlay true
        // always selects nextActivity.
        updateVideoEnded(instanceFrom, true, autoPlay, isFreeDemo)
    }

    private var phonePermissionGranted = false
    private var phonePermissionPopupDismissed = false

    /** The screen left for the next activity: this class's live polling and countdowns stop. */
    fun onNextActivityStarted(lessonId: String?, isFromLesson: Boolean) {
        // Clearing rather than disposing keeps both composites usable for the next activity's
        // countdown and polling; lessonId changes only for a lesson with a non-null id.
        if (isFromLesson && lessonId != null) this.lessonId = lessonId
        pollingDisposables.clear()
        liveDisposables.clear()
    }

    /** The names the share and screen events report, set without tracking anything. */
    fun initAnalyticsContext(context: Context?, entityId: String, entityName: String?, productId: String?, productName: String?) {
        this.entityId = entityId
        this.entityName = entityName ?: ""
        this.productId = productId ?: ""
        this.productName = productName ?: ""
    }

    fun setPhonePermissionGranted(granted: Boolean) {
        phonePermissionGranted = granted
    }


    /** The phone permission popup is not offered again once dismissed. */
    fun onPhonePermissionPopupDismissed() {
        phonePermissionPopupDismissed = true
    }

    /** Frames of a YouTube video can't be captured, so notes take no screenshot of them. */
    fun isScreenshotAllowed(): Boolean = !isYoutube

    /** The preview of a screenshot just taken stays up for the delay timer's three seconds. */
    fun onScreenshotTaken() {
        startDelayTimer()
    }

    /** The class was watched to its end: it is marked complete once, like checkClassProgress does. */
    fun updateWatchState() {
        // Needs both courseId and moduleId, and loadEntityDetailsForMc does not set courseId, so
        // after only masterclass loads nothing happens. It shares isProgressTracking with
        // checkClassProgress, so whichever completes first stops the other from posting again.
        val course = courseId ?: return
        val module = moduleId ?: return
        if (isProgressTracking) {
            isProgressTracking = false
            completionLive.value = true
            postModuleStatus(course, module, "complete")
        }
    }

    /** The content page lists a course: with neither a course nor a batch id there is none to list. */
    fun isCourseContentRestricted(courseId: String?, batchId: String?): Boolean =
        courseId.isNullOrEmpty() && batchId.isNullOrEmpty()

    /** A goal id that is present but blank names no goal whose content could be listed. */
    fun isGoalContentRestricted(goalId: String?): Boolean = goalId != null && goalId.isBlank()

    // Masterclass promotions the user closed in this screen, as "id:type".
    private val dismissedPromotions = HashSet<String>()

    /**
     * Nulls are written into the key as text, so (null, "Lesson") stores "null:Lesson"; the set
     * lives only as long as this view model.
     */
    fun onPromotionDismissed(masterclassId: String?, masterclassType: String?) {
        dismissedPromotions.add("$masterclassId:$masterclassType")
    }

    /**
     * A promotion counts as dismissed only when both parts match a stored key exactly, including
     * that null text.
     */
    fun isPromotionDismissed(masterclassId: String?, masterclassType: String?): Boolean =
        "$masterclassId:$masterclassType" in dismissedPromotions
}
