package app.coursevideo

import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.skydoves.balloon.Balloon
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.lesson.CourseVideoNextActivityClicked
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClickedForDoubt
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoClickEventBus
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoPostSucess
import com.dornerio.tbapp.models.events.videoClass.EventGetMissedPollQuestion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassReminderPopup
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.video_module.videoPlayer.EventScreenSizeChange
import com.dornerio.video_module.videoPlayer.OnPlayerTouchEvent
import app.velvira.VelviRaEnrollDialogFragment
import app.velvira.VelviRaViewModel
import de.greenrobot.event.EventBus
import chat.replay.LiveChatTroubleshootDialog
import app.search2.LiveClassPollViewModel
import notes.NotesFragment
import lessons.ui.PassBottomSheet
import app.passes.bottomsheet.PassBottomSheetFragment
import app.prinovex.PrinoVexQuestionFragment
import app.utils.KeyboardUtils
import app.galbelix.GalbeLixViewModel
import app.player.ui.PlayPauseEvent
import videoplayer.VideoPlayerController
import app.videoselect.PaymentSuccessVideoSelect
import app.videoselect.VideoSelectCourseFragment

class CourseVideoFragment : BaseFragment() {

    var pageSource: String

    /**
     * Shows a blocking in-app update prompt; it only appears while the host activity is alive,
     * since showing a Dialog on a destroyed or finishing window fails.
     */
    fun showUpdateDialog(appUpdateInfo: AppUpdateInfo, REQ_CODE: Int) {
        val activity: Activity? = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val updateDialog = Dialog(activity)
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (updateDialog.window != null) {
                updateDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            updateDialog.setContentView(R.layout.dialog_inapp_update)
            // The close icon is hidden and back and outside taps are disabled, so the update-now
            // row is the only way out of this dialog.
            updateDialog.setCancelable(false)
            updateDialog.setCanceledOnTouchOutside(false)

            val textTv: TextView = updateDialog.findViewById(R.id.update_subtitle_tv)
            val closeIv: ImageView = updateDialog.findViewById(R.id.update_close_iv)
            val updateNowCl: ConstraintLayout = updateDialog.findViewById(R.id.update_now_cl)

            closeIv.visibility = View.GONE
            textTv.text = analyticsManager.getInAppUpdateText()

            updateNowCl.setOnClickListener {
                onInstallUpdateClicked(updateDialog, this, appUpdateInfo, REQ_CODE, it)
            }

            //Show the dialog
            updateDialog.show()
        }
    }

    private var appUpdateManager: AppUpdateManager? = null
    private var nextActivity: NextActivity? = null

    private var balloon: Balloon? = null

    fun getBalloon(): Balloon? = balloon

    private var analyticsManager: RemoteConfigValues

    private var sessionDuration: Long = 0

    fun getSessionDuration(): Long {
        return sessionDuration
    }

    private var isOfflinePlayback = false

    private var paused: Boolean = false

    fun isPaused(): Boolean {
        return paused
    }

    var examName: String

    var lessonTitle: String

    private var playbackTrackable = false

    var isNotesEnabled = false

    var isNextActivityEnabled = false

    private var selectedIndex = -1

    private var isSkillCourse: Boolean = false

    fun isSkillCourse(): Boolean {
        return isSkillCourse
    }

    fun setSkillCourse(skillCourse: Boolean) {
        isSkillCourse = skillCourse
    }

    lateinit var product: Product

    lateinit var velviRaResponse: VelviRaResponse

    lateinit var viewModel: CourseVideoViewModel

    lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    private lateinit var galbeLixViewModel: GalbeLixViewModel

    val velviRaViewModel: VelviRaViewModel by viewModels()

    private val startTimeKey: String

    private var watchedDuration: Long = 0

    fun getWatchedDuration(): Long {
        return watchedDuration
    }

    private var elapsedTime: Long = 0

    private var fullscreen = false

    fun setFullScreen(it: Boolean) {
        fullscreen = it
    }

    private var startTime: Long = 0

    fun getPipStartTime(): Long {
        return pipStartTime
    }

    fun getPipWatchedTime(): Long {
        return pipWatchedTime
    }

    private var autoPlay = false

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * A null seek position throws a NullPointerException here.
     */
    fun setSavedSeekPosition(seekPosition: Long?) {
        this.startTime = seekPosition!!
    }

    fun getCurrentPlayerPosition(): Long? {
        return playerControls?.getCurrentPosition()
    }

    /**
     * Called from the host on every picture-in-picture transition. Tracking is enabled exactly
     * while in PiP.
     */
    fun onPipModeChanged(
        isInPictureInPicture: Boolean,
        config: Configuration?
    ) {
        this.isInPipMode = isInPictureInPicture
        viewModel.setTrackingEnabled(isInPictureInPicture)
        Log.d("CONFIGDATA", "onPictureInPictureModeChanged: " + config?.orientation + " - " + isInPipMode)
        // The player position is copied into startTime only when a configuration is passed, so
        // onResume can seek back to it after the transition.
        if (config != null) {
            if (getCurrentPlayerPosition() != null) {
                this.startTime = getCurrentPlayerPosition()!!
            }
            isNormalMode = !isInPictureInPicture
        }

        if (isInPictureInPicture) {
            hideVideoViews()
            startTimerPolling()
        } else {
            showVideoContent()
        }

        val eventName = if (isInPictureInPicture) "pip_mode_entered" else "normal_mode_resumed"
        // Reported only while isPlayerPaused is false. onStop in PiP sets it true after sending
        // pip_mode_exited.
        if (!isPlayerPaused) {
            sendVideoScreenEvent(eventName)
            isPlayerPaused = false
        }
    }

    private var isPlayerPaused = false

    fun onMasterclassReminderResult(requestResult: RequestResult<MasterclassReminderPopup>) {
        // Loading results are ignored. Only Success updates the reminder button, and Error shows a
        // toast.
        if (requestResult !is RequestResult.Loading) {
            if (requestResult is RequestResult.Success) {
                reminderFlag = (requestResult.data as MasterclassReminderPopup).reminderFlag
                updateRemindMeButton()
            } else if (requestResult is RequestResult.Error) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun onEventMainThread(touchEvent: OnPlayerTouchEvent) {
        KeyboardUtils.hideKeyboard(activity)
    }

    fun onEventMainThread(paymentSuccessVideoSelectEvent: PaymentSuccessVideoSelect) {
        // batchSlug is used when courseId is null or empty.
        val courseSlug = if (courseId.isNullOrEmpty()) batchSlug else courseId
        if (paymentSuccessVideoSelectEvent.isSuccessful) {
            courseSlug?.let { saveCourseIdToPrefs(it) }
            resetContent()
            setBottomSheetExpanded(false)

            view?.findViewById<LinearLayout?>(R.id.selectLl)?.visibility = View.GONE
        }
    }

    /**
     * Landscape is first restored to portrait, and this call then returns without entering PiP.
     * Nothing happens while paused or while a permission result is pending (needsRefresh).
     */
    fun enterPictureInPicture() {
        if (isLandScape()) {
            restoreOrientation()
        }else if(!paused && !needsRefresh){
            // PiP needs API 24 (N) and the user's PiP permission. If either is missing, or
            // playback is trackable, the player is paused instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isPipPermissionGranted() && !playbackTrackable) {
                if (getCurrentPlayerPosition() != null) {
                    this.startTime = getCurrentPlayerPosition()!!
                }
                try {
                    // Set before entering PiP; onStop clears it again.
                    MySharedPreferences.setInPipMode(true)
                    // API 26 (O) and later take a params object, here built with defaults. API 24
                    // and 25 only have the no-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val pip = PictureInPictureParams.Builder()
                        requireActivity().enterPictureInPictureMode(pip.build())
                    } else {
                        requireActivity().enterPictureInPictureMode()
                    }

                } catch (e: Exception) {
                    Log.d("TAG", "Error: ${e.message}")
                }

            } else {
                playerControls?.pause()
            }
        }
    }

    fun pausePlayer() {
        playerControls?.pause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackPressHandler()
    }

    /**
     * In landscape the window is switched to fullscreen once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(isLandScape()){
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

    }

    /**
     * Request code 0 re-runs the system time check when the launched screen returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            checkSystemTimeSetting()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d(
            "CONFIGDATA",
            "onConfigurationChanged: " + newConfig.orientation + " - " + viewModel.isTrackingEnabled() + " - " + isLandScape()
        )
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No view is created when the fragment is not attached to a context.
        if ( context == null) return null

        val view = inflater.inflate(R.layout.course_video_fragment, container, false)
        setRootView(view)

        // These keys must match the ones written in onSaveInstanceState.
        savedInstanceState?.let {
            setLastWatchTime(savedInstanceState.getLong("VIDEO_CURRENT_SEEK"))
            setVideoStartedEventFired(savedInstanceState.getBoolean("VIDEO_STARTED_EVENT_FIRED"))
        }

        return getRootView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            // startTimeKey is a different key from "VIDEO_CURRENT_SEEK", which is restored in
            // onCreateView.
            startTime = savedInstanceState.getLong(startTimeKey)
        }

        setSystemUiListener()
        playbackTrackable = isPlaybackTrackable()

        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())
    }

    private fun getNextActivityQueryFields(): String {
        // Field projection for the next-activity request; a value of 1 includes that field.
        return """{"nextActivity":1,"entity":1,"basicClassInfo":1,"nextScheduled":1,"sectionInfo":1}"""
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()

        disposeAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved when there is no player, so the restore in onCreateView reads 0.
        val currentSeek = playerControls?.getCurrentSeek()
        if (currentSeek != null) {
            outState.putLong("VIDEO_CURRENT_SEEK", currentSeek.toLong())
        }
        outState.putBoolean("VIDEO_STARTED_EVENT_FIRED", videoStartedEventFired)
    }


    override fun onResume() {
        super.onResume()
        viewModel.publishM3u8()
        val seekPosition = this.startTime
        // A startTime of 0 means there is no saved position, so playback is not moved.
        if (seekPosition > 0L) {
            playerControls?.seekTo(seekPosition)
        }

        checkSystemTimeSetting()

        downloadSheet?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Cleared before the result is handled, so enterPictureInPicture is no longer blocked by a
        // pending permission request.
        needsRefresh = false
        handlePermissionsResult(this, requestCode, grantResults)
    }


    var reminderSheet: PassBottomSheetFragment? = null
    private var downloadSheet: PassBottomSheetFragment? = null
    private var courseUnlockState: PassBottomSheet? = null
    private var bottomSheet: VelviRaEnrollDialogFragment? = null

    fun dismissBottomSheets() {
        reminderSheet?.dismiss()
        downloadSheet?.dismiss()
        courseUnlockState?.dismiss()
        bottomSheet?.dismiss()

    }

    override fun onPause() {
        super.onPause()
        // Remembers the position for onResume. Example: pausing at 95000 ms makes the next
        // onResume seek to 95000.
        if (playerControls?.getCurrentPosition() != null) {
            startTime = playerControls?.getCurrentPosition()!!
        }
        // The player event is sent with the current watchedDuration before clearState runs.
        viewModel.sendPlayerEvent(batchId, courseId, watchedDuration.toString(), elapsedTime.toString())
        clearState()
        // Adds to the total shared by all instances of this screen.
        totalWatchedDuration += watchedDuration

        courseUnlockState?.dismiss()
    }

    override fun onStart() {
        // greenrobot EventBus throws if an object is registered twice, hence the check.
        // Registration happens before super.onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // From here until the next onStart, no onEventMainThread handler on this fragment is
        // called.
        EventBus.getDefault().unregister(this)
        MySharedPreferences.setInPipMode(false)

        // Offline playback records no start or end times.
        if (!isOfflinePlayback) {
            galbeLixViewModel.saveEndTime(playerControls?.getCurrentTime())

        }

        syncVideoProgressViewModel()

        // Leaving PiP through onStop is reported here as pip_mode_exited.
        if(isInPipMode) {
            Log.d("PIPMODE", "onStop = isInPIPMode = $isInPipMode")
            sendVideoScreenEvent("pip_mode_exited")
            isPlayerPaused = true
            cancelCountdown()
        }


    }

    private var downloadConfig: VideoDownloadConfig? = null

    fun setDownLodConfig(downloadConfig: VideoDownloadConfig?) {
        this.downloadConfig = downloadConfig
    }

    fun getDownloadConfig(): VideoDownloadConfig? {
        return downloadConfig
    }

    private var savedState: Bundle? = null

    /**
     * savedInstanceState is kept in savedState so init can read it after onViewCreated returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedState = savedInstanceState

        init()

        startViewerCountPolling()
        getPlayerView()

        // When tracking is enabled, as in PiP, the video views stay hidden.
        if (viewModel.isTrackingEnabled()) {
            hideVideoViews()
        } else {
            showLandscapeContent()
            this.view?.findViewById<View?>(R.id.layout_live_chat_notes_included)?.visibility = View.GONE

        }
    }

    /**
     * Any fullscreen toggle from the player turns tracking off before the orientation changes.
     */
    fun onEventMainThread(eventScreenSizeChange: EventScreenSizeChange) {
        viewModel.setTrackingEnabled(false)

        if (eventScreenSizeChange.isFullScreen) {
           enterLandscape()
        } else {
          restoreOrientation()
        }
    }

    /**
     * Each play or pause marks a progress boundary: play saves a start time and pause saves an end
     * time. Offline playback is skipped.
     */
    fun onEventMainThread(eventPlayPause: PlayPauseEvent) {
        if (!isOfflinePlayback) {
            if (eventPlayPause.isVideoPlay) {
                galbeLixViewModel.saveStartTime(playerControls?.getCurrentTime())
                paused = false
            } else {
                this.paused = true
                galbeLixViewModel.saveEndTime(playerControls?.getCurrentTime())
            }
        }
    }

    /* Screenshot event*/
    fun onEventMainThread(screenShotClickedForDoubt: ScreenShotClickedForDoubt) {
        takeScreenshot2()
    }

    /* Screenshot event*/
    fun onEventMainThread(screenShotClicked: ScreenShotClicked) {
        captureScreenshotForNotes(screenShotClicked)
    }

    fun onEventMainThread(reportVideoClickEventBus: ReportVideoClickEventBus) {
        viewModel.updateTitleFromClass()
    }

    fun onEventMainThread(event: EventGetMissedPollQuestion) {
        courseVideoSharedViewModel.requestMissedQuestions("manual")
        sendPrinoVexFunnel("video_player_poll_button_clicked", "manual")
    }

    fun onEventMainThread(courseVideoNextActivityClicked: CourseVideoNextActivityClicked) {
        // Posts only when the next activity has a non-empty type and belongs to the same lesson.
        // The posted value is null when courseId is null.
        if (isNextActivityEnabled && nextActivity?.type?.isNotEmpty() == true && nextActivity!!.isSameLesson) {
            EventBus.getDefault().post(
                if (this.courseId == null) null else
                    LessonStartNextActivityParams(getNextActivity2()!!.id)
            )
        }

        // The match with "Free Demo" is exact and case-sensitive; every other course type is
        // routed through the view model.
        if (this.courseType == "Free Demo" && nextActivity != null) {
            handleNextActivity2(nextActivity!!)
        } else {
            viewModel.routeNextActivity(sourceScreen, isNotesEnabled)
        }
    }

    fun onEventMainThread(reportVideoPostSucess: ReportVideoPostSucess) {
        startFreezeCountdown()
    }

    var isChatActive = false

    var courseContent: VideoSelectCourseFragment? = null

    private var chatPresenter: LiveChatTroubleshootDialog? = null

    fun getChatPresenter(): LiveChatTroubleshootDialog? {
        return chatPresenter
    }

    private var chatState: PrinoVexQuestionFragment? = null

    fun setChatState(chatFragment: PrinoVexQuestionFragment?) {
        this.chatState = chatFragment
    }

    private var lessonIndex: Int =0
    fun getLessonIndex(): Int {
        return lessonIndex
    }

    private var lastKnownPosition = 0L

    fun getPlayerPosition():Long{
        return lastKnownPosition
    }

    private var lastPosition : Long =0

    fun getLastPosition(): Long {
        return lastPosition
    }

    private var courseType:String? = null

    fun hidePhonePermissionPopup() {
        view?.findViewById<View?>(R.id.phonePemissionPopup)?.visibility = View.GONE
        viewModel.checkLiveAccess()
    }

    private var liveClassRunning = false

    fun isLiveClassRunning(): Boolean {
        return liveClassRunning
    }

    private var userPremium = false

    fun setUserPremium(isUserPremium: Boolean) {
        userPremium = isUserPremium
    }

    private var liveNotesEnabled = false

    fun isLiveNotesEnabled(): Boolean {
        return liveNotesEnabled
    }

    private var reportEnabled = false

    fun isReportEnabled(): Boolean {
        return reportEnabled
    }

    private var autoPlayEnabled = false

    fun isAutoPlayEnabled(): Boolean {
        return autoPlayEnabled
    }

    private var loadingStarted = false

    fun isLoadingStarted(): Boolean {
        return loadingStarted
    }

    private var videoStartedEventFired = false

    fun setVideoStartedEventFired(fired: Boolean) {
        videoStartedEventFired = fired
    }

    private var isInPipMode = false
    private var isNormalMode = false
    private var pipStartTime: Long = 0
    private var pipWatchedTime: Long = 0

    private var needsRefresh = false

    private var reminderFlag = false

    private var playerControls: VideoPlayerController? = null

    fun getPlayerControls(): VideoPlayerController? {
        return playerControls
    }

    private var notesFragment: NotesFragment? = null

    var goalId: String? = null

    var goalTitle: String? = null

    private var courseId: String? = null
    private var batchId: String? = null
    private var batchSlug: String? = null
    private var sourceScreen: String? = null
    private var goalProductType: String? = null

    private var selectedGoalSlug: String? = null

    fun setSelectedGoalSlug(goalSlug: String?) {
        selectedGoalSlug = goalSlug
    }

    private var watchTime: Long = 0

    fun getWatchTime(): Long {
        return watchTime
    }

    fun updateSeekTime(seekTime: Long) {}

    private fun onScreenShotTaken(clicked: ScreenShotClicked) {}

    companion object {
        // Sum of watched durations over all instances of this screen.
        private var totalWatchedDuration: Long = 0

        /**
         * Arguments go through the bundle so the framework can restore them when it recreates the
         * fragment with the no-argument constructor.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val fragment = CourseVideoFragment()
            fragment.arguments = bundle
            return fragment
        }

        private fun consumeModuleItemView(type: ModuleItemViewType) {}

        private fun acceptModuleItemView(type: ModuleItemViewType) {}

        private fun handleModuleItemView(type: ModuleItemViewType) {}

        private fun observeModuleItemView(type: ModuleItemViewType) {}

        private fun receiveModuleItemView(type: ModuleItemViewType) {}
    }
}
