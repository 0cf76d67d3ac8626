package app.coursevideo

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.course.overview.OverviewItemDecoration
import app.player.ui.BooleanLiveData
import player.PlayerEventListener
import app.coroutines.b1_2
import app.referral.ShareHelper
import app.galbelix.GalbeLixViewModel
import app.videoselect.VideoSelectCourseFragment
import java.util.concurrent.TimeUnit

/**
 * Screen for a course video with a bottom sheet of notes and chat tabs. Most helpers use `view`
 * and quietly do nothing once the view is gone, but the ones using `view!!` throw outside the
 * view's lifetime.
 */
class CourseVideoFragment : BaseFragment() {

    private var examName: String? = null
    private var courseId: String? = null
    private var isSkillCourse = false
    private var chatEnabled = false
    private var goalTitle: String? = null
    private var isDownloadEnabled2 = false
    private var goalId: String? = null
    private var elapsedTime: Long = 0
    private var courseType: String? = null
    private var entityId: String? = null
    private var entityName: String? = null
    private var courseName: String? = null
    private var playerView: PlayerView? = null
    private var lastPosition: Long = 0L
    private var chatTabActive = false
    private var isFromExamScreen = false
    private var chatSubtitle: String? = null
    private var chatViewModel2: OverviewItemDecoration? = null
    private var controlsVisible = false
    private var parentId: String? = null
    private var parentType: String? = null
    private var appVersion = 0
    private val sourceScreen2 = ""
    private var batchSlug: String? = null
    private var batchId: String? = null
    private var goalSlug: String? = null
    private var videoWidth = 360
    private var videoHeight = 640
    var playerControls: BooleanLiveData? = null
    private var chatViewModel: GalbeLixViewModel? = null
    private var isFirstLoad = true
    private var autoPlay2 = false
    /**
     * Fixed at page 0, as is bothTabsIndex, so these two tab choices always open the first page.
     */
    private val liveChatIndex = 0
    private var notesTabIndex = 0
    private var selectedIndex = -1
    private var downloadCompleted = false
    private val bothTabsIndex = 0
    private var initialHeight = 0
    private var sourceScreen: String? = null
    private var startTime: Long = 0

    companion object {
        /**
         * The bundle becomes the fragment's arguments as given.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val courseFragment = CourseVideoFragment()
            courseFragment.arguments = bundle
            return courseFragment
        }
    }


    private var playerController: ShareHelper? = null
    private var isVisible = false
    private var isPlayerPaused = false
    private var currentTab = false
    lateinit var product: Product
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null
    private var hasEnrolled: Boolean? = null
    private var courseContent: VideoSelectCourseFragment? = null
    private var lastKnownPosition: Long = 0
    private var nextActivity: NextActivity? = null

    private fun updateNextActivity(recordedNextActivity: NextActivityData?) {
        // This check ignores case, while the other "Free Demo" checks in this class need an exact
        // match. Course types that don't match leave the screen untouched.
        if (courseType.equals("Free Demo", true)) {
            view!!.findViewById<TextView>(R.id.category_name_tv).text = "Free Demo"
            // The next-activity row is hidden when there is no data or its type is empty.
            recordedNextActivity?.let {
                if (!recordedNextActivity.type.isNullOrEmpty()) {
                    view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.next_entity_tv)?.text = "Next: ${recordedNextActivity.type}"
                    bindNextActivity(recordedNextActivity)
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.GONE
                }
            } ?: run {
                view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.GONE
            }
        }
    }

    /**
     * Nothing is sent when offline. When online, exactly one start event is sent. autoPlay2 is
     * checked before isDownloadEnabled2, and chatEnabled replaces all three with the zaltetia
     * event.
     */
    private fun syncProgress() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (autoPlay2 && !chatEnabled) {
                if (parentType == "galveVan") {
                    // A null courseId is sent as "" here. The non-galveVan download path at 129
                    // skips the event instead.
                    viewModel.sendExamVideoStarted(batchId, courseId ?: "", isFromExamScreen, examName)
                } else {
                    viewModel.sendSelectStarted(batchId, courseId ?: "")
                }
            } else if (isDownloadEnabled2 && !chatEnabled) {
                if (parentType == "galveVan") {
                    viewModel.sendExamVideoStarted(batchId, courseId ?: "", isFromExamScreen, examName)
                } else {
                    courseId?.let {
                        viewModel.sendSelectStarted(batchId, it)
                    }
                }
            } else if (!chatEnabled) {
                courseId?.let {
                    viewModel.sendCourseVideoStarted(batchId, it)
                }
            }
            if (chatEnabled) {
                viewModel.sendZaltetiaStarted(
                    batchId,
                    courseId ?: "",
                    goalId,
                    goalTitle
                )
            }
        }
    }


    private fun setBlackBackground() {
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.setBackgroundColor(Color.BLACK)
    }

    private fun expandSheet() {
        // Also runs when the behaviour is null. The sheet calls are then skipped, but the refresh
        // still fires.
        if (bottomSheetBehavior2 == null || bottomSheetBehavior2?.g0() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior2?.B0(BottomSheetBehavior.STATE_EXPANDED)
            courseVideoSharedViewModel.emitRefresh(true)
            // chatTabActive only matters when controls are hidden. Then chat opens liveChatIndex,
            // and otherwise notesTabIndex opens.
            if (chatTabActive) {
                if (controlsVisible) {
                    if (downloadCompleted) {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                    } else {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                    }
                } else {
                    view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                }
            } else {
                if (controlsVisible) {
                    if (downloadCompleted) {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                    } else {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                    }
                } else {
                    view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                }
            }
        }
    }

    /**
     * The player and its listener are built only on the first call. Later calls still refresh the
     * next-activity label, slug and tab visibility.
     */
    private fun setupPlayer(videoPlayerDataActual: VideoPlayerData) {
        lastKnownPosition = videoPlayerDataActual.duration
        lastPlayTime = System.currentTimeMillis()
        if (playerControls == null) {
            playerControls =
                BooleanLiveData(view, requireActivity().supportFragmentManager, videoPlayerDataActual, requireActivity())
            playerControls?.initPlayer()
            playerView = requireView().findViewById<PlayerView>(R.id.exoplayer)

            playerControls?.setEventListener(object : PlayerEventListener {
                override fun onVideoSizeChanged(
                    heightValue: Int,
                    widthValue: Int
                ) {
                    super.onVideoSizeChanged(heightValue, widthValue)
                    // The label comes from the height, so 720 gives "720p". The height is the
                    // first parameter.
                    setPageSource("${heightValue}p")
                }

                override fun onPlayerStateChanged(playerState: Int) {
                    // Keeps the most recent player state.
                    selectedIndex = playerState
                    if (playerState == Player.STATE_ENDED) {
                        // Branch order matters: download, then live stream without an active
                        // question, then recorded video, then an active question. Module progress
                        // runs after any of them.
                        if (isDownloadEnabled) {
                            retryPlayback()
                            viewModel.retryPlayback()
                        } else if (!isDownloadEnabled && !isQuestionActive && viewModel.currentEntity != null
                            && viewModel.currentEntity?.liveStreamingVideo == true
                        ) {
                            viewModel.retryPlayback()
                        } else if (!isQuestionActive) {
                            if (viewModel.currentEntity != null && viewModel.currentEntity?.recordedVideo == true) {
                                executeVideoEnd()
                            }
                        } else {
                            executeVideoEnd()
                        }
                        runModuleProgress()

                    }

                    if (playerState == Player.STATE_BUFFERING) {
                        viewModel.sendVideoBufferEvent(
                            lessonName,
                            currentVideoTitle,
                            isLandscape = isLandScape,
                            playbackStarted = isPlaybackActive,
                            playerPosition = playerPosition
                        )
                    }

                    // Fires on every move to READY outside picture-in-picture. The flag set below
                    // is not checked here.
                    if (playerState == Player.STATE_READY
                        && !isPipEnabled
                    ) {
                        viewModel.sendVideoStarted()
                        videoStartedEventFired = true
                    }

                }

                override fun onPlaybackPositionChanged(current: Long) {
                    onSeekNoop(current)
                    val timing = playerControls?.liveTimestamp()
                    // A zero position skips all tracking. Only the seek hook and the timestamp
                    // read run for it.
                    if (current != 0L) {
                        courseVideoSharedViewModel.setStartTimeMillis(timing)
                        val currentEntityData = viewModel.currentEntity

                        // A null entity falls to the else branch, so its duration is only set when
                        // videoDownloadConfig exists.
                        if (currentEntityData?.isLiveCurrently() == false) {
                            courseVideoSharedViewModel.setDurationMillis(duration = current)

                        } else {
                            if (videoDownloadConfig != null) {
                                courseVideoSharedViewModel.setDurationMillis(duration = current)
                            }
                        }



                        val currentSeek = playerControls?.playbackId()

                        // Progress is only synced, and the timing checks only run, when the
                        // playback id, PDF URL and title are all present.
                        if (currentSeek != null) {
                            val lecturePdfUrl = pdfUrl
                            val videoTitle = currentVideoTitle
                            if (lecturePdfUrl != null && videoTitle != null) {
                                viewModel.syncWatchProgress(
                                    currentSeek,
                                    getLastKnownPosition(),
                                    pipStartTime,
                                    lecturePdfUrl,
                                    videoTitle,
                                    isNextActivityEnabled,
                                    isNotesEnabled
                                )

                                // Posted to the UI thread because the handlers below touch views
                                // and view models.
                                requireActivity().runOnUiThread {
                                    Log.d(
                                        "VIDEO_DIFF",
                                        "Position Current = $current : $timing = (${timing?.minus(current)})"
                                    )
                                    // Only an entity that is live now takes the live timing path.
                                    // A null entity takes the next-activity check.
                                    if (viewModel.currentEntity != null) {
                                        val currentEntityData = viewModel.currentEntity
                                        if (currentEntityData?.isLiveNow() == true) {
                                            onPlaybackSecond(
                                                current,
                                                timing
                                            )
                                        } else {
                                            showNextActivityAt(
                                                current,
                                                timing
                                            )
                                        }
                                    } else {
                                        showNextActivityAt(
                                            current,
                                            timing
                                        )
                                    }
                                }
                            }
                        }

                    }

                }

                override fun onPlaybackPositionUpdate(timeStamp: Long?) {
                    Log.d("EXO_currentPosition", timeStamp.toString())
                    courseVideoSharedViewModel.setEndTimeMillis(timeStamp)
                }

                override fun onPlayerError(message: String?) {
                    super.onPlayerError(message)
                    Log.d("PLAYER_ERROR", message ?: "")
                    viewModel.stopPlaybackRetry()
                }

                override fun onCheckOngoingQuestion() {
                    super.onCheckOngoingQuestion()
                    // A pending question is shown once and then cleared, so the next check hides
                    // it.
                    if (ongoingQuestion != null) {
                        playerControls?.showOngoingQuestion(true, ongoingQuestion)
                        ongoingQuestion = null
                    } else {
                        playerControls?.showOngoingQuestion(false, null)
                    }
                }

                override fun onViewerCountUpdate(count: Int) {
                    super.onViewerCountUpdate(count)
                    // No viewers shows the count at full opacity. Any other count shows at 0.7.
                    if (count == 0) {
                        view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.alpha = 1f
                    } else {
                        view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.alpha = 0.7f
                    }
                }

                override fun onConnectionLost() {
                    super.onConnectionLost()
                    showAlert()
                    Log.d("CONFIGDATA", "onConnectionLost")
                    playerControls?.handleConnectionLost()
                }

                override fun onConnectionRestored() {
                    super.onConnectionRestored()
                    CoroutineScope(b1_2.c()).launch {
                    }
                    Log.d("CONFIGDATA", "onConnectionBack")
                }
            })

            // Runs once, with player creation.
            installSecurityProvider(requireActivity())
        }


        // Combined rule: the label shows for a non-empty type on non-live, non-Free-Demo video
        // when next activity is disabled, or when it is enabled and in the same lesson. When it is
        // enabled for a different lesson, nothing shows.
        nextActivity?.let { nextActivity ->
            if (nextActivityEnabled && nextActivity.isSameLesson() && !nextActivity.type.isNullOrEmpty()
                && !videoPlayerDataActual.isLiveNow()
                && courseType != "Free Demo"
            ) {
                playerControls?.showNextActivityType(nextActivity.type)
                isCallbackPending = true
            } else if (!nextActivity.type.isNullOrEmpty() && !videoPlayerDataActual.isLiveNow()
                && !nextActivityEnabled && courseType != "Free Demo"
            ) {
                playerControls?.showNextActivityType(nextActivity.type)
                isCallbackPending = true
            }
        }

        playerControls?.setSlug(goalSlug)

        if (viewModel.isTrackingEnabled()) {
            hidePlayerTabs()
        }
    }


    private var lastPlayTime: Long = 0

    // When only the first flag is given, the back group takes the opposite visibility.
    private fun setRequestGroupVisibility(shouldShow: Boolean, isLoading: Boolean = !shouldShow) {
        view!!.findViewById<View>(R.id.group_request).visibility = if (shouldShow) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.group_back).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Both values are cut to whole seconds. The local `current` hides the millisecond parameter.
     * For example, timing 3,600,000 ms is 3600 s. With videoDuration 600, live mode starts once
     * the position is below 3000 s.
     */
    private fun onPlaybackSecond(current: Long, timing: Long?) {
        if (timing != null) {
            val currentDuration =
                TimeUnit.SECONDS.convert(timing, TimeUnit.MILLISECONDS)
            val current = TimeUnit.SECONDS.convert(current, TimeUnit.MILLISECONDS)


            val ten = currentDuration - videoDuration
            val tem = currentDuration - sessionDuration

            // The first test wins. Between the two bounds, isFirstLoad decides, and it keeps
            // whichever state the last bound crossing set.
            if (ten > current) {
                isFirstLoad = false
                enableLiveMode()
            } else if (tem < current) {
                isFirstLoad = true
                stopPlayback()
            } else {
                if (isFirstLoad) {
                    stopPlayback()
                } else {
                    enableLiveMode()
                }
            }

            if (current < currentDuration - lectureDuration) {
                courseVideoSharedViewModel.setPollOpen(true)

            } else {
                courseVideoSharedViewModel.setPollOpen(false)
            }

            // Fires whenever the whole-second position is an exact multiple of the interval. With
            // 30 this happens at 0, 30 and 60 s, and a position under one second counts as 0. A
            // zero interval throws ArithmeticException.
            if (current % pollingInterval == 0L) {
                courseVideoSharedViewModel.requestMissedQuestions(
                    source = "polling"
                )
                sendPrinoVexFunnel(
                    eventType = "live_class_auto_polling_api_called",
                    source = "polling"
                )
            }
        }
    }

    private fun configureTab(tab: TabLayout.Tab, fragment: Fragment) {
        if (fragment is LiveChatFragment) {
            // In landscape no label is set. The icon is set in both orientations.
            if (!isLandScape) {
                tab.s(getString(com.dornerio.tbapp.resource_module.R.string.Chat))
            }
        } else {
            if (!isLandScape) {
                tab.s(getString(com.dornerio.tbapp.resource_module.R.string.chat_replay))
            }
        }
        tab.setIcon(
            ContextCompat.getDrawable(
                requireContext(),
                com.dornerio.tbapp.resource_module.R.drawable.ic_live_chat_msg
            )
        )

    }

    private var isCallbackPending = false
    private var nextActivityEnabled = false

    private fun selectChatPage() {

        bottomSheetBehavior2?.B0(BottomSheetBehavior.STATE_EXPANDED)
        // Only the case with chat inactive and the download not completed opens notesTabIndex.
        // Every other case lands on page 0.
        if (chatTabActive && downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(bothTabsIndex, false)
        } else if (chatTabActive && !downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
        } else if (downloadCompleted && !chatTabActive) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
        } else {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
        }
    }


    private fun createCourseFragment(): Fragment? {
        // Built once and then reused. Later changes to these fields don't reach the cached
        // fragment.
        if (courseContent == null) {
            val bundle = Bundle()
            // batchSlug takes priority over courseId under the same key. If both are empty, the
            // key is left out.
            if (!batchSlug.isNullOrEmpty()) bundle.putString(
                "courseId",
                batchSlug
            ) else if (!courseId.isNullOrEmpty()) bundle.putString("courseId", courseId)

            bundle.putBoolean("isSkillCourse", isSkillCourse)
            bundle.putString("course_name", courseName)
            bundle.putString("entityId", entityId)
            bundle.putString("entityName", entityName)
            bundle.putString("productId", parentId)
            bundle.putString("product_name", courseName)
            bundle.putString("label", chatSubtitle)
            bundle.putString("goalId", goalId)
            bundle.putBoolean("isDalteVia", chatEnabled)

            courseContent = VideoSelectCourseFragment.newInstance(bundle)
        }
        return courseContent
    }

    private fun showNextActivityAt(current: Long, timing: Long?) {
        if (timing != null) {
            val totalDuration = TimeUnit.SECONDS.convert(timing, TimeUnit.MILLISECONDS)
            val currentPlayedTime = TimeUnit.SECONDS.convert(current, TimeUnit.MILLISECONDS)
            // Exact match on truncated seconds. With timing 5,400,000 ms (5400 s) and
            // videoStartTime 300, this fires only while the position is between 5,100,000 and
            // 5,100,999 ms.
            if ((totalDuration - videoStartTime) == currentPlayedTime) {
                Log.d("VIDEO_DIFF", "showNextActivity $sourceScreen - $nextActivity2")
                hasEnrolled = false

                // Exact match here, unlike the case-insensitive check at 101.
                if (courseType == "Free Demo") {
                    viewModel.postNextActivity(nextActivity2)
                } else {
                    viewModel.updateVideoEnded(
                        source = sourceScreen,
                        hasUpNext = false,
                        hasNotes = isNotesEnabled,
                        isFreeDemo = courseType == "Free Demo"
                    )
                }
            }
        }
    }


    private fun showScreenshotAnimation() {
        val translateScaleAnim = AnimationUtils.loadAnimation(
            requireContext(),
            com.dornerio.tbapp.resource_module.R.anim.translate_scale_anim
        )
        view!!.findViewById<View>(R.id.saved_screenshot_included_in_fragment).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.saved_screenshot_included_in_fragment).startAnimation(translateScaleAnim)
    }
}
