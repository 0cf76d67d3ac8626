package app.coursevideo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import chat.replay.LiveChatTroubleshootDialog
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.skydoves.balloon.Balloon
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import content.ContentAdapter
import countdown.CountdownTimer
import app.course.CourseViewModel
import courserepo.CourseRepository
import app.velvira.VelviRaEnrollDialogFragment
import disposables.DisposableBag
import app.utils2.Event2
import lessons.LessonsFragment
import listing.ModuleListAdapter
import app.toast.LiveDataConverter
import app.search2.LiveClassPollViewModel
import moduleprogress.ModuleProgressState
import app.galbelix.GalbeLixViewModel
import notes.NotesFragment
import overview.OverviewFragment
import app.passes.bottomsheet.PassBottomSheetFragment
import app.torderen.TordeRenDialogFragment
import liveclass.ranking.ClassRankFragment
import reportvideo.ReportReasonDialogFragment
import reportvideo.ReportVideoDialogFragment
import schedule.ScheduleFragment
import app.referral.ShareHelper
import app.video.viewmodel.VideoSelectFromGalveVanViewModel
import zennonix.ui.ZennoNixFragment
import tuples.Pair2
import app.utils.CountdownTimerHelper
import videodownload.VideoDownloadViewModel
import app.modulestate.VideoDataSource

/**
 * Screen for one course video. Most state lives in plain fields and is driven by the view-model
 * observers registered in observeViewModels.
 */
class CourseVideoFragment : BaseFragment() {

    companion object {
        /**
         * Lives in the companion object, so a single value is shared by every instance of this
         * fragment for as long as the process runs. It is not reset when a new fragment is
         * created.
         */
        private var sessionCounter: Long = 0L

        /**
         * Inputs travel as fragment arguments rather than constructor parameters. The framework
         * restores arguments when it recreates the fragment after a configuration change or
         * process death, and it needs the no-argument constructor used here.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment = CourseVideoFragment().apply {
            arguments = bundle
        }
    }

    private var liveClassRunning = false
    private var needsRefresh = false
    private var isSkillCourse = false
    private var moduleProgressState: ModuleProgressState? = null
    private var downloadEnabled = false
    private var isPlayerPaused = false
    private var goalId: String? = null
    private var watchStartTime = 0L
    private var goalTitle: String? = null
    private var lastPlayTime = 0L
    private var watchDuration = 0L
    private var chatEnabled = false
    private var screenshotBitmap: Bitmap? = null
    private var isFullScreen = false
    private var ongoingQuestion: OngoingQuestion? = null
    private var playerView: PlayerView? = null
    private var seekPosition = 0L
    private var videoDownloadConfig: VideoDownloadConfig? = null
    private var playbackPosition = 0L
    private var isLandscape = false
    private var isLiveClass = false
    private var isVideoCompleted = false
    private var videoDuration = 0L
    private var isOfflineVideo = false
    private var isDemoVideo = false
    private var selectedTab = 0
    private var resumePosition = 0L
    private var isPipMode = false
    private var isPollShown = false
    private var nextActivity: NextActivity? = null
    private var isChatOpened = false
    private var isNotesOpened = false
    private var courseResponse: CourseResponse? = null
    private var isFromDeepLink = false
    private var speedBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var isPurchased = false
    private var isNextDisabled = false
    private var isReminderSet = false
    private var isAutoPlay = false
    private var appUpdateManager: com.google.android.play.core.appupdate.b_2? = null
    private var isBuffering = false
    lateinit var playViewModel: CourseVideoViewModel
    private var selectedSpeedIndex = 0
    lateinit var courseVideoSharedViewModel: LiveClassPollViewModel
    private var shareHelper: ShareHelper? = null
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private lateinit var courseViewModel: CourseViewModel
    private var playerHeight = 0
    private var isSeeking = false
    private lateinit var videoSelectFromGalveVanViewModel: VideoSelectFromGalveVanViewModel
    private var bufferStartTime = 0L
    lateinit var courseRepository: CourseRepository
    lateinit var contentView: View
    private var playerWidth = 0
    private var videoArguments: Bundle? = null
    private var videoDataSource: VideoDataSource? = null
    private var startTime = 0L
    private var balloon: Balloon? = null
    private var hasResumed = false
    private var isFirstLoad = false
    private var troubleshootDialog: LiveChatTroubleshootDialog? = null
    private var isDownloadStarted = false
    private var isControlsVisible = false
    private var chatBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    lateinit var velviRaResponse: VelviRaResponse
    private var isMuted = false
    private var notesBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    lateinit var product: Product
    private var isEnrolled: Boolean? = null
    private var isInitialized = false
    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    private var cachedSubjectName: String? = null
    private var moduleListAdapter: ModuleListAdapter? = null
    private var courseId: String? = null
    private var moduleId: String? = null
    private var lessonId: String? = null
    private var relatedListAdapter: ModuleListAdapter? = null
    private var retryCount = 0
    private var videoUrl: String? = null
    private var contentAdapter: ContentAdapter? = null
    private var isTrackingSent = false
    private var overviewFragment: OverviewFragment? = null
    private var isStreamStarted = false
    private var lessonsFragment: LessonsFragment? = null
    private var isStreamEnded = false
    private var batchFragment: ZennoNixFragment? = null
    private var passBottomSheet: PassBottomSheetFragment? = null
    private var classRankFragment: ClassRankFragment? = null
    private var sectionInfo: SectionInfo? = null
    private var tordeRenDialog: TordeRenDialogFragment? = null
    private var reportVideoDialog: ReportVideoDialogFragment? = null
    private var scheduleFragment: ScheduleFragment? = null
    private var reportReasonDialog: ReportReasonDialogFragment? = null
    private var notesFragment: NotesFragment? = null
    private var countdownTimer: CountdownTimer? = null
    private var isScreenshotTaken = false
    private var pauseStartTime = 0L
    private var isKeyboardOpen = false
    private var totalPauseTime = 0L
    private var titlePair: Pair2<String, String>? = null
    private var selectedPosition = -1
    private var bothTabsIndex = 360
    private var defaultPlayerWidth = 640
    private var isFirstLaunch = true
    private val positionKey = "VideoActivity.POSITION"
    private var goalSlug = ""
    private var seekStepSeconds = 5L
    private var screenSource = "UNKNOWN"
    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes. Touching it before the fragment is attached throws.
     */
    private val moduleProgressViewModel: GalbeLixViewModel by viewModels()
    private var entityName = ""
    private var entityId = ""
    private val firstRequestCode = 123
    private val secondRequestCode = 124
    private val firstOption = 1
    private val secondOption = 2
    private val thirdOption = 3
    /**
     * Copies bothTabsIndex once, at construction. A later change to bothTabsIndex does not move
     * currentTab.
     */
    private var currentTab = bothTabsIndex
    private var showControls = true
    private var autoPlayNext = true
    private var courseName = ""
    private var sectionName = ""
    private var moduleName = ""
    private var instructorName = ""
    private var videoTitle = ""
    private var subjectName = ""
    private var classId = ""
    private var productId = ""
    private var chapterName = ""
    private var entityType = ""
    private var lessonType = ""
    private var parentId = ""
    private var canShowPopup = true
    /**
     * timerDisposables is a separate bag, so timer subscriptions can be disposed without clearing
     * the other subscriptions held here.
     */
    private val disposables = DisposableBag()
    private val timerDisposables = DisposableBag()
    private var isPortrait = true
    /**
     * Fetched once when the fragment instance is constructed. This field keeps that instance
     * rather than calling getInstance() again on each use.
     */
    private var remoteConfigValues = RemoteConfigValues.getInstance()

    /**
     * Built on first call and cached in batchFragment afterwards. isSkillCourse is read only at
     * that first call, so later changes to it never reach the cached fragment.
     */
    private fun getSkillCourseFragment(): Fragment? {
        if (batchFragment == null) {
            val arguments = Bundle().apply {
                putBoolean("isSkillCourse", isSkillCourse)
            }
            batchFragment = ZennoNixFragment.newInstance(arguments)
        }
        return batchFragment
    }

    /**
     * Every observer is bound to viewLifecycleOwner. Call this only while the view exists, and
     * once per view: a second call on the same view adds duplicate observers, so each handler
     * would run twice. The observers are removed when the view is destroyed, so a recreated view
     * must call this again. playViewModel, courseVideoSharedViewModel, videoDownloadViewModel,
     * videoSelectFromGalveVanViewModel, courseViewModel and courseRepository must already be
     * assigned. Reading any of them while unset throws UninitializedPropertyAccessException.
     */
    private fun observeViewModels() {
        // Each handler takes the fragment explicitly, so this captures it once for every lambda
        // below.
        val fragment = this

        LiveDataConverter.convert(liveClassViewModel().getRequestResultLive()).observe(viewLifecycleOwner) {
            onRequestResult2(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getTimestampEvent()).observe(viewLifecycleOwner) {
            updateViewerCount(fragment, it)
        }
        LiveDataConverter.convert(videoDownloadViewModel.drmConfigLiveData).observe(viewLifecycleOwner) {
            onDownloadConfigLoaded(fragment, it)
        }
        LiveDataConverter.convert(videoDownloadViewModel.demoClickLiveData).observe(viewLifecycleOwner) { data ->
            startDownloadAfterVerification(fragment, data)
        }
        // Starts a fetch on every call of this method, so each new view issues a fresh request
        // before its result observer is attached.
        videoSelectFromGalveVanViewModel.fetchZennoNixData()
        videoSelectFromGalveVanViewModel.getResultLiveData().observe(viewLifecycleOwner) {
            onRequestResult3(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.streamUrlLive).observe(viewLifecycleOwner) {
            onCourseIdLoaded(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.errorLive).observe(viewLifecycleOwner) {
            onErrorResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.retryLive).observe(viewLifecycleOwner) {
            onSubscriptionResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.premiumUpdateLive).observe(viewLifecycleOwner) {
            onDownloadResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.premiumCheckLive).observe(viewLifecycleOwner) {
            onPremiumCheck(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.timerLive).observe(viewLifecycleOwner) {
            onBalloonResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.offlineLive).observe(viewLifecycleOwner) {
            onBalloonTrigger(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getQuestionCount()).observe(viewLifecycleOwner) {
            onKeyboardHeight(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getOptionCount()).observe(viewLifecycleOwner) {
            onPlaybackStateChanged(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getFeedbackEvent()).observe(viewLifecycleOwner) {
            onPurchaseResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.screenShotLive).observe(viewLifecycleOwner) {
            handleScreenShot(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.screenAttributesLive).observe(viewLifecycleOwner) {
            trackCourseVideoScreen(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.videoBufferLive).observe(viewLifecycleOwner) {
            trackVideoBuffer(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.selectStartedLive).observe(viewLifecycleOwner) {
            onVideoSelectedEvent(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaStartedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoStarted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaCompletedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoCompleted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaResumedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.examVideoAttributesLive).observe(viewLifecycleOwner) {
            onVideoMetadataLoaded(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.customEventLive).observe(viewLifecycleOwner) {
            onVideoEventReceived(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.selectResumedLive).observe(viewLifecycleOwner) {
            onSelectVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.galveVanResumedLive).observe(viewLifecycleOwner) {
            onGalveVanVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.resumedLive).observe(viewLifecycleOwner) {
            onCourseVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.selectCompletedLive).observe(viewLifecycleOwner) {
            onSelectVideoCompleted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.galveVanCompletedLive).observe(viewLifecycleOwner) {
            onGalveVanVideoCompleted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.completedLive).observe(viewLifecycleOwner) {
            onCourseVideoCompleted(fragment, it)
        }
        playViewModel.getVideoStartLive().observe(viewLifecycleOwner) {
            onVideoStart(fragment, it)
        }
        playViewModel.getMessageLive().observe(viewLifecycleOwner) {
            onCountUpdated(fragment, it)
        }
        playViewModel.getCountdownTextLive().observe(viewLifecycleOwner) {
            showAvailTime(fragment, it)
        }
        playViewModel.getLiveFlagLive().observe(viewLifecycleOwner) {
            hideOverlay(fragment, it)
        }
        playViewModel.getLoadingLive().observe(viewLifecycleOwner) {
            onLoadingChanged(fragment, it)
        }
        LiveDataConverter.convert(courseRepository.getPurchaseStatusLive()).observe(viewLifecycleOwner) {
            onPurchaseChanged(fragment, it)
        }
        playViewModel.getAutoPlayLive().observe(viewLifecycleOwner) {
            onPlayClicked(fragment, it)
        }
        playViewModel.getLiveClassReadyLive().observe(viewLifecycleOwner) {
            onEntityUpdated(fragment, it)
        }
        playViewModel.getLiveEntityLive().observe(viewLifecycleOwner) {
            onEntityRefresh(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getCompletionEvent()).observe(viewLifecycleOwner) {
            onWatchTimeTick(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPollStoppedEvent()).observe(viewLifecycleOwner) {
            hideLeaderboard(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPollStartedEvent()).observe(viewLifecycleOwner) {
            showLeaderboardLayout(fragment, it)
        }
        playViewModel.resourceLive.observe(viewLifecycleOwner) {
            onDownloadPairLoaded(fragment, it)
        }
        playViewModel.getNextActivityLive().observe(viewLifecycleOwner) {
            onNextActivityChanged(fragment, it)
        }
        playViewModel.getNextActivityLive2().observe(viewLifecycleOwner) {
            onNextActivityFinished(fragment, it)
        }
        playViewModel.getNextActivityPostLive().observe(viewLifecycleOwner) {
            onNextActivityReady(fragment, it)
        }
        playViewModel.getPendingLive().observe(viewLifecycleOwner) {
            bindThumbnail(fragment, it)
        }
        playViewModel.premiumEntityLive.observe(viewLifecycleOwner) {
            onEntityChanged(fragment, it)
        }
        playViewModel.notStartedLive.observe(viewLifecycleOwner) {
            onNotStartedEntity(fragment, it)
        }
        playViewModel.getCountdownEntityLive().observe(viewLifecycleOwner) {
            onCountdownEntityLoaded(fragment, it)
        }
        playViewModel.getCountdownLiveEntity().observe(viewLifecycleOwner) {
            onCountdownEntityUpdated(fragment, it)
        }
        playViewModel.entityDetailsLive.observe(viewLifecycleOwner) {
            onRequestResult4(fragment, it)
        }
        playViewModel.getCurrentEntityLive().observe(viewLifecycleOwner) {
            onEntityLoaded(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.liveSignalLive).observe(viewLifecycleOwner) {
            onRefreshRequested2(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.roomNameLive).observe(viewLifecycleOwner) {
            handleVideoUrl(fragment, it)
        }
        playViewModel.getRoomReadyLive().observe(viewLifecycleOwner) {
            openLiveChat(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.getChatReplayLive()).observe(viewLifecycleOwner) {
            onLiveChatHidden(fragment, it)
        }
        playViewModel.getVideoPlayerLive().observe(viewLifecycleOwner) {
            onVideoDataLoaded(fragment, it)
        }
        playViewModel.getNextLive().observe(viewLifecycleOwner) {
            onCourseStatusReceived(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.titleLive).observe(viewLifecycleOwner) {
            relayToKd(fragment, it)
        }
        courseVideoSharedViewModel.getOngoingQuestion().observe(viewLifecycleOwner) {
            onPrinoVexUpdate(fragment, it)
        }
        courseVideoSharedViewModel.getPollRunning().observe(viewLifecycleOwner) {
            onShowCountChanged(fragment, it)
        }
        playViewModel.errorDetailLive.observe(viewLifecycleOwner) {
            onResult(fragment, it)
        }
        videoDownloadViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            refreshProgress(fragment, it)
        }
        videoDownloadViewModel.selectedItemLiveData.observe(viewLifecycleOwner) {
            handleModuleTypeA(it)
        }
        videoDownloadViewModel.pendingItemLiveData.observe(viewLifecycleOwner) {
            handleModuleTypeB(it)
        }
        videoDownloadViewModel.downloadingItemLiveData.observe(viewLifecycleOwner) {
            handleModuleTypeC(it)
        }
        videoDownloadViewModel.itemEventA.observe(viewLifecycleOwner) {
            handleModuleTypeD(it)
        }
        videoDownloadViewModel.itemEventB.observe(viewLifecycleOwner) {
            handleModuleTypeE(it)
        }
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) {
            observeVideoDownloadParams(fragment, it)
        }
        videoDownloadViewModel.booleanEvents.observe(viewLifecycleOwner) {
            onDownloadEnabledChanged(fragment, it)
        }
        playViewModel.getM3u8Live().observe(viewLifecycleOwner) {
            onNoteTextChanged(fragment, it)
        }
        playViewModel.getModuleListLive().observe(viewLifecycleOwner) {
            onDownloadConfigChanged(fragment, it)
        }
        // isDemoVideo and isNextDisabled are read only at registration time. They must hold their
        // final values before this method runs, because changing them later neither adds nor
        // removes these observers.
        if (isDemoVideo || isNextDisabled) {
            LiveDataConverter.convert(playViewModel.nextActivityLive).observe(viewLifecycleOwner) {
                onNextActivityClicked(fragment, it)
            }
        }
        // Registered only for demo videos. The same registration-time rule on isDemoVideo applies
        // here.
        if (isDemoVideo) {
            courseViewModel.nextActivityLiveData.observe(viewLifecycleOwner) {
                onNextActivityDataLoaded(fragment, it)
            }
        }
        playViewModel.getToastResIdLive().observe(viewLifecycleOwner) {
            onProgressChanged(fragment, it)
        }
        playViewModel.getUpcomingLive().observe(viewLifecycleOwner) {
            onUpcomingChanged(fragment, it)
        }
        playViewModel.getExpiredLive().observe(viewLifecycleOwner) {
            onRefreshObserved(fragment, it)
        }
        playViewModel.getCompletionLive().observe(viewLifecycleOwner) {
            onVisibilityChanged(fragment, it)
        }
        courseVideoSharedViewModel.getErrorVisible().observe(viewLifecycleOwner) {
            onAutoNextChanged(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.getReminderShownLive()).observe(viewLifecycleOwner) {
            onScreenshotVisibilityChanged(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPromptEvent()).observe(viewLifecycleOwner) {
            onVideoEnded(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getCloseEvent()).observe(viewLifecycleOwner) {
            onVideoPlaybackStarted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.downloadCompletedLive).observe(viewLifecycleOwner) {
            onRefreshRequested(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.videoTitleLive).observe(viewLifecycleOwner) {
            onTitleReceived(fragment, it)
        }
        courseVideoSharedViewModel.getPromotionDetailsResult().observe(viewLifecycleOwner) {
            onResultReceived(fragment, it)
        }
        courseVideoSharedViewModel.getAutoRefreshFlag().observe(viewLifecycleOwner) {
            onPlayerReady(fragment, it)
        }
        playViewModel.getPhoneCallLive().observe(viewLifecycleOwner) {
            onRequestResult(fragment, it)
        }
        courseVideoSharedViewModel.getEndedFlag().observe(viewLifecycleOwner) {
            onFinishRequested(fragment, it)
        }
        playViewModel.getReminderPopupLive().observe(viewLifecycleOwner) {
            onResultUpdated(fragment, it)
        }
        courseVideoSharedViewModel.getPollAnswerStatus().observe(viewLifecycleOwner) {
            onLiveStatusChanged(fragment, it)
        }
    }

    /**
     * Acts only on an explicit false, which turns downloads off. A true value or null content does
     * nothing. Content that is not a Boolean makes the cast throw ClassCastException.
     */
    private fun onDownloadEnabledChanged(fragment: CourseVideoFragment, event: Event2) {
        val enabled = event.getContentIfNotHandled() as Boolean?
        if (enabled != null && !enabled) {
            fragment.onDownloadDisabled()
        }
    }

    /**
     * A null version code counts as unsupported. Otherwise the version, converted to Int, must be
     * at least selectedTab.
     */
    private fun isVersionSupported(): Boolean {
        val version = CountdownTimerHelper.versionCode()
        return version != null && version.toInt() >= selectedTab
    }

    /**
     * Switches the overlay to the stream-status layout, hides the start-status layout and sets the
     * status text. textResId must be a string resource, and the fragment must be attached, or
     * getString throws.
     */
    private fun showStreamStatus(textResId: Int) {
        (view?.findViewById<View>(R.id.videoOverLay) as FrameLayout).visibility = View.VISIBLE
        // The safe calls here and below skip missing views silently instead of failing.
        view?.findViewById<View>(R.id.include_layout_video_stream_status)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_video_start_status)?.visibility = View.GONE
        (view?.findViewById<View>(R.id.class_stream_status_tv) as TextView?)?.text = getString(textResId)
    }

}
