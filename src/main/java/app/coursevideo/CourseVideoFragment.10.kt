package app.coursevideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.DownloadModule
import app.player.VideoPlayerManager
import app.player.ui.BooleanLiveData
import app.utils.setThrottledClick
import app.utils2.Event2
import analytics.payment.AnalyticsEventBuilder5
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.demo.NextActivityData
import liveclass.ranking.ClassRankFragment

class CourseVideoFragment : BaseFragment() {

    private var isSelectSkillCourse = false
    private var isSelectChatEnabled = false
    private var isDemoVideo = false
    private var autoPlay2 = false
    private var isLoadingStarted = false
    private var nextActivityEnabled = false
    private var idPair: Pair<String, String>? = null
    private var startTime = 0L
    private var isBalloonShown = false
    private var isLoaded = false
    private var playerControls: BooleanLiveData? = null
    private var contentId: String? = null
    private var isDownloadEnabled2 = false
    private var isOfflinePlayback: Boolean = false
    private var chatFragment: ClassRankFragment? = null
    private var playerManager: VideoPlayerManager? = null
    private var lastPlayTime = 0L
    private var selectedIndex: Int = -1
    private var videoWidth = 360
    private var videoHeight = 640
    private val sourceScreen2: String
    private var courseId2: String? = null
    private var parentId: String? = null
    private var parentType: String? = null
    private var sectionId: String? = null
    private var sourceScreen: String? = null
    private var courseName: String? = null
    private var batchId: String? = null
    private var contentType: String? = null
    private var lessonId: String? = null
    private var isVideoStarted = false
    private val disposables: af0.b_2

    companion object {
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val fragment = CourseVideoFragment()
            // The bundle is stored as the fragment's arguments, which Android keeps when it
            // recreates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Registers click and refresh listeners on the fragment's views.
     */
    private fun registerListeners() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.setOnRefreshListener {
            refresh()
        }
        view?.findViewById<MaterialButton>(R.id.retryPlayerBtn)?.setThrottledClick {
            // The view model is asked for a new m3u8 before the retry layout is hidden and the
            // player is rebuilt.
            viewModel.retryWithNewM3u8()
            view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
            initializePlayer()
        }
        view?.findViewById<MaterialButton>(R.id.btnGotoTimeSettings)?.setThrottledClick {
            val callGPSSettingIntent = Intent(Settings.ACTION_DATE_SETTINGS)
            startActivityForResult(callGPSSettingIntent, 0)
        }
        // Drag View
        view?.findViewById<LinearLayout>(R.id.drag_view_parentll)?.setThrottledClick {
            // Taps on the drag view are acted on only in landscape.
            if (isLandScape) {
                // A non-zero width of the notes card leads to onLoadStarted; zero width expands
                // the side panel instead.
                if (view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0) {
                    onLoadStarted()
                } else {
                    expandSidePanel()
                }
                if (isInitialized && (view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0 || isLiveChatVisible)) {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.t()
                    setLiveClassRunning(true)
                } else {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.l()
                    setLiveClassRunning(false)
                    if (isInitialized) {
                        val showFab = view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0 || isLiveChatVisible
                        if (showFab) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.t()
                        } else {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.l()
                        }
                        setLiveClassRunning(showFab)
                    }
                }
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.category_cl)?.setOnClickListener {
            onScreenshotClicked(it)
        }
        // The host activity must be a CourseVideoActivity, or this cast throws.
        view?.findViewById<MaterialButton>(R.id.enrollNow_btn)?.setThrottledClick {
            (activity as CourseVideoActivity).onEnrollNowClicked()
        }

        view?.findViewById<Chip>(R.id.downloadPdfChip)?.setThrottledClick {
            viewModel.publishResourceUrl()
        }

        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn)?.setThrottledClick {
            val lectureId = getLectureId()
            // Only the literal "Free Demo" lecture id opens the next activity locally. If
            // nextActivity2 is null, the tap does nothing.
            if (lectureId == "Free Demo") {
                nextActivity2?.let {
                    openNextActivity(NextActivityData(it.type, it.id, it.name, it.curTime, it.availableFrom, isSkillCourse))
                }
            } else {
                viewModel.routeNextActivity(getCourseSlug(), isNotesEnabled)
            }
        }

        view?.findViewById<ImageView>(R.id.removeNextActivityOverlayIv)?.setOnClickListener {
            onSkipButtonClicked(it)
        }

        view?.findViewById<TextView>(R.id.cancelNextActivityOverlay)?.setOnClickListener {
            onSkipButtonTapped(it)
        }

        view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)?.let {
            it.findViewById<MaterialButton>(R.id.view_tv)?.setOnClickListener {
                onBottomSheetExpandClicked(it)
            }
        }
        view?.findViewById<MaterialButton>(R.id.unlock_btn)?.setOnClickListener {
            onResumeClicked(it)
        }
        view?.findViewById<LinearLayout>(R.id.liveChatLl)?.setThrottledClick {
            showLiveChat()
        }
        view?.findViewById<LinearLayout>(R.id.notesLl)?.setThrottledClick {
            showNotes()
        }
        view?.findViewById<LinearLayout>(R.id.selectLl)?.setThrottledClick {
            showLectureSelection()
        }
        view?.findViewById<LinearLayout>(R.id.rankLl)?.setThrottledClick {
            showLectureRanks()
        }
        view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * Reloads the current course content and re-opens the video URL.
     */
    private fun retry() {
        courseId2?.let { lectureId ->
            pdfUrl?.let { courseSlug ->
                loadVideoDetails(lectureId, courseSlug)
            }
        }
        // Cleared before openVideoUrl so the reopened URL starts from a not-started loading state.
        isLoadingStarted = false
        openVideoUrl()
    }

    /**
     * Launches CourseVideoActivity with parameters based on
     * content type (demo, selection, or regular course).
     * 
     * @param lectureId The lecture ID to open
     */
    private fun launchCourseVideo(lectureId: String) {
        // Demo playback returns early and ignores nextActivityEnabled and autoPlay2. A null
        // courseId2 launches nothing.
        if (isDemoVideo) {
            courseId2?.let {
                CourseVideoActivity.startCourseVideo(requireContext(), it, lectureId, isDemoVideo, sourceScreen, courseName, sectionId, batchId, contentType, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled)
            }
            return
        }
        // This branch alone needs no courseId2; it opens from parentId, parentType and lessonId
        // with the select-course skill and chat flags.
        if (nextActivityEnabled && autoPlay2) {
            CourseVideoActivity.startSelectCourseVideo(requireContext(), lectureId, parentId, parentType, lessonId, courseName, isSkillCourse = isSelectSkillCourse, isChatEnabled = isSelectChatEnabled)
        } else if (nextActivityEnabled && !autoPlay2) {
            courseId2?.let { CourseVideoActivity.startCourseVideoForLesson(requireContext(), it, lectureId, videoLanguage, courseName, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled) }
        } else {
            // Source screen, course name, section, batch and content type are passed as null here,
            // so none of them are forwarded.
            courseId2?.let { CourseVideoActivity.startCourseVideo(requireContext(), it, lectureId, false, null, null, null, null, null, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled) }
        }
    }

    /**
     * Get the course type based on content configuration.
     * @return The parent type when autoPlay2 is set, "SelectCourse" when isDownloadEnabled2 is set, "NormalClass" otherwise
     */
    private val courseType: String?
        get() = when {
            // Order matters: autoPlay2 is checked first, so when both flags are set parentType
            // wins, and that value may be null.
            autoPlay2 -> parentType
            isDownloadEnabled2 -> "SelectCourse"
            else -> "NormalClass"
        }

    /**
     * Handle retry button click.
     */
    private fun onRetryClick(v: View) {
        retry()
    }

    /**
     * Handles a download file event whose content has not been handled yet.
     */
    private fun onDownloadFileEvent(event: Event2<*>) {
        // A null value skips both result handling and the dialog.
        event.value?.let { downloadResponse ->
            handleDownloadResult(downloadResponse)
            courseVideoSharedViewModel.showDialog()
        }
    }

    /**
     * Prepares the player for a downloaded video, starting at its saved watch progress.
     */
    private fun prepareOfflinePlayback(config: VideoDownloadConfig, drmSessionManager: tb.h_2<tb.j>) {
        // Any exception from building the data source, parsing the manifest URL or preparing
        // leaves the player unprepared, and this method reports nothing to the caller.
        try {
            val downloadModule = DownloadModule.getInstance(requireContext())
            val dataSourceFactory = downloadModule.buildDataSourceFactory(requireContext(), false)
            val uris = arrayOf(Uri.parse(config.manifestUrl))
            val mediaSources = arrayOf(buildMediaSource(uris[0]))
            val mediaSource = mediaSources[0]
            // Saved progress is scaled by 1000 into milliseconds; a watchProgress of 90 starts
            // playback at 90000 ms.
            val startPositionMs = config.watchProgress * 1000
            playerManager?.prepare(dataSourceFactory, drmSessionManager, mediaSource, startPositionMs)
        } catch (e: Exception) {
            // Failures while preparing playback are ignored.
        }
    }

    /**
     * Track SelectCourseEntity analytics event for a video class.
     */
    private fun trackSelectCourseEntity(selectCourseName: String, videoUrl: String, isDemo: Boolean) {
        val demoString = if (isDemo) "demo" else "notDemo"
        val builder = AnalyticsEventBuilder5().apply {
            setScreenName("SelectCourseEntity")
            // Fields are joined with '~', for example
            // "SelectCourseEntity~Physics~videoClass~demo~" followed by the video URL.
            setScreenDetails("SelectCourseEntity~$selectCourseName~videoClass~$demoString~$videoUrl")
        }
        Analytics.trackEvent(CustomScreenVisitEvent(builder), context)
    }

    /**
     * Hide the swipe refresh indicator.
     */
    private fun hideRefreshing() {
        // Call this only while the fragment's view exists; the non-null assertion throws once the
        // view is gone.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * Show loading indicator and hide error states.
     */
    private fun showLoading() {
        // Both empty-state containers are hidden so that only the progress container shows while
        // loading.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Get the ClassRankFragment, creating it on first use when a content ID is available.
     * @return The ClassRankFragment instance or null if no ID available
     */
    private fun getChatFragment(): Fragment? {
        if (chatFragment == null) {
            // A null or blank contentId leaves chatFragment null, so later calls try again. Once
            // created, the same instance is returned even if contentId changes.
            contentId?.let { if (!it.isBlank()) chatFragment = ClassRankFragment.newInstance(it, parentId, parentType, lessonId, isLandScape) }
        }
        return chatFragment
    }

}
