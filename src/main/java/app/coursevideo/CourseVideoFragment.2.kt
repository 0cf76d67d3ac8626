package app.coursevideo

import adapter.ContentAdapter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoStartEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.base.BaseActivityHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import coursecontent.ContentItem
import de.greenrobot.event.EventBus
import app.utils2.Event2
import app.toast.ImageLoader
import app.liveclass.leaderboard.ClassLeaderboardFragment
import app.prinovex.PrinoVexQuestionFragment
import app.player.ui.BooleanLiveData
import app.utils.ThemeUtils

class CourseVideoFragment : BaseFragment() {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment and
         * outlives the view. Each study-tab completion adds to it, so the event reports a running
         * total rather than one session.
         */
        private var totalWatchTime: Long = 0
    }

    private var isSidePanelExpanded = false
    private var pausePosition: Long = 0
    private var elapsedTime: Long = 0
    private var nextActivity: NextActivity? = null
    private var isFromLesson = false
    private var nextActivityEnabled = false
    private var savedArguments: Bundle? = null
    private var isLoaded = false
    private var autoPlay = false
    private var liveStarted = false
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null
    private var enrollRequestPending = false
    private var masterclassPromoCourseId: String? = null
    private var masterclassPromoCourseName: String? = null
    private var entityName: String? = null
    private var masterclassPromoCourseType: String? = null
    private var contentAdapter: ContentAdapter? = null
    private var contentItem: ContentItem? = null
    private var sectionInfo: SectionInfo? = null
    private var playerControls: BooleanLiveData? = null
    private var selectedIndex = -1
    private var isContentItemAdded = false
    private var courseId: String? = null
    private var lessonId: String? = null
    private var sourceScreen: String? = null

    private fun onGalveVanVideoResumed(event: Event2<GalveVanVideoResumedEventAttributes>) {
        val attributes = event.contentIfNotHandled
        if (attributes != null) {
            Analytics.trackEvent(GalveVanVideoResumedEvent(attributes), context)
        }
    }

    private fun onRefreshObserved(refresh: Boolean) {
        requestRefresh()
    }

    private fun setBookmarkState(bookmarked: Boolean) {
        view?.findViewById<ImageView>(R.id.bookmarkIv)?.run { this.isSelected = bookmarked }
        // The icon's selected state and the label change together, so both always show the same
        // bookmark state.
        if (bookmarked) {
            view?.findViewById<TextView>(R.id.bookmarkTv)
                ?.run {
                    this.text = getString(ResourceR.string.saved)
                }
        } else {
            view?.findViewById<TextView>(R.id.bookmarkTv)
                ?.run {
                    this.text = getString(ResourceR.string.save)
                }
        }
    }

    private fun onCloseClicked(view: View) {
        takeScreenshot()
    }

    private fun showConnectionLost() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_connection_back)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_lost)?.visibility =
            View.VISIBLE
        // Assigned directly rather than posted, so this must run on the main thread.
        playerControls?.value = true
    }

    private fun onRequestCallResult(result: RequestResult<CommonResponseWithMessageOnly>) {
        val progressRequest = view?.findViewById<View>(R.id.progress_request)!!
        // Loading shows the progress view and disables the button. A successful response clears
        // the pending enrollment request. Any other success or an error re-enables the button and
        // shows a toast.
        val isLoading = result is RequestResult.Loading
        progressRequest.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (result is RequestResult.Success) {
            val response = result.data
            // A Success whose data is null counts as a failure, because the check needs success to
            // be exactly true.
            if (response?.success == true) {
                enrollRequestPending = false
                updateRequestCallButton(false)
            } else {
                updateRequestCallButton(true)
                Toast.makeText(requireContext(),
                    getString(ResourceR.string.something_went_wrong),
                    Toast.LENGTH_SHORT).show()
            }
        } else if (result is RequestResult.Error) {
            updateRequestCallButton(true)
            Toast.makeText(requireContext(),
                getString(ResourceR.string.something_went_wrong),
                Toast.LENGTH_SHORT).show()
        } else if (isLoading) {
            updateRequestCallButton(false, false)
        }
    }

    private fun onCourseVideoResumed(event: Event2<CourseVideoResumedEventAttributes>) {
        val attributes = event.contentIfNotHandled
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoResumedEvent(attributes), context)
        }
    }

    private fun onLiveStateObserved(isLive: Boolean) {
        updateLiveState(isLive)
    }

    private fun loadVideoAtPosition(youtubePlayer: YouTubePlayer, videoId: String) {
        Log.d(TAG, "loadVideo: youtubeCurrentSecond : ${viewModel.getPlaybackPosition()}")
        // In the resumed state loadVideo starts playback at the saved position; otherwise cueVideo
        // only prepares the video at that position, so nothing plays while the screen is not in
        // front.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youtubePlayer.loadVideo(videoId, viewModel.getPlaybackPosition())
        } else
            youtubePlayer.cueVideo(videoId, viewModel.getPlaybackPosition())
    }

    private fun updateSidePanelColors() {
        // Does nothing when the fragment has no context.
        context?.let { ctx ->
            view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)
                ?.setCardBackgroundColor(
                    ThemeUtils.getColorFromAttr(ctx, ResourceR.attr.color_appSecondaryBackground)
                )
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun onSelectVideoCompleted(event: Event2<SelectVideoCompletedEventAttributes>) {
        val attributes = event.contentIfNotHandled
        if (attributes != null) {
            Analytics.trackEvent(
                SelectVideoCompletedEvent(attributes,
                    if (isMasterclass()) "masterclass_video_completed" else null),
                context
            )
        }
    }

    private fun onNextActivityTriggered(start: Boolean) {
        if (start) {
            startNextLessonActivity()
        }
    }

    private fun trackCourseVideoScreenEvent(action: String) {
        // Elapsed time and pause position are sent as strings. Nothing is tracked when the view
        // model returns no attributes.
        val attributes = viewModel.getCourseVideoScreenAttributes(courseId, sourceScreen,
            elapsedTime.toString(), pausePosition.toString())
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoScreenEvent(attributes, action), context)
        }
    }

    private fun removeContentItem() {
        // The flag is cleared even when no item is held. With an item, it is removed, the adapter
        // is refreshed and the reference is cleared.
        isContentItemAdded = false
        val item = contentItem
        if (item != null) {
            contentAdapter?.removeItem(item)
            contentAdapter?.notifyDataSetChanged()
            setContentItem(null)
        }
    }

    private fun showEnrollNow(entity: Entity) {

        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_enroll_now)!!.visibility = View.VISIBLE
        val thumbnail = entity.thumbnail
        if (thumbnail != null)
            ImageLoader.load(view?.findViewById<ImageView>(R.id.video_thumb_iv)!!,
                thumbnail)
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.visibility = View.VISIBLE
    }

    private fun showLeaderBoard(classId: String) {
        updateLeaderboardMargin()
        // The child fragment is added only while savedArguments is null and the holder exists in
        // the layout. Otherwise only the margin is updated.
        if (savedArguments == null) {
            if (view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder) != null) {
                val leaderboardFragment = ClassLeaderboardFragment.newInstance(classId,
                    getVideoSubject(),
                    videoSection,
                    videoLanguage)
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.leaderBoardFragmentHolder, leaderboardFragment, "ClassLeaderBoardFragment")
                    .commit()
            }
        }
    }

    private fun hideVideoStartStatus() {
        view?.findViewById<View>(R.id.include_layout_video_start_status)?.visibility = View.GONE
    }

    private fun onGalveVanVideoCompleted(event: Event2<GalveVanVideoCompletedEventAttributes>) {
        val attributes = event.contentIfNotHandled
        if (attributes != null) {
            // Adds this session before writing the total into the event, e.g. 120 seconds earlier
            // plus 30 now reports 150.
            totalWatchTime += getSessionWatchTime()
            attributes.watchTime = totalWatchTime
            Analytics.trackEvent(GalveVanVideoCompletedEvent(attributes), context)
        }
    }

    private fun onScreenshotToggled(event: Event2<Boolean>) {
        val isPictureInPictureEnabled = event.contentIfNotHandled
        // Only a true value that has not been handled yet updates the FAB. False or null does
        // nothing.
        if (isPictureInPictureEnabled == true) {
            updateScreenshotVisibility()
        }
    }

    private fun trackPrinoVexFunnel(eventName: String, clickText: String) {
        val attributes = PrinoVexFunnelAttributes(
            entityName = entityName ?: "",
            eventName = eventName,
            clickText = clickText
        )
        getLiveClassPollSearchViewModel().trackFunnelEvent(attributes)
    }

    private fun startNextLessonActivity() {
        // only while the bottom sheet is collapsed or hidden
        if (bottomSheetBehavior2?.state != BottomSheetBehavior.STATE_COLLAPSED &&
            bottomSheetBehavior2?.state != BottomSheetBehavior.STATE_HIDDEN
        ) {
            // A null bottomSheetBehavior2 also returns here, because a null state matches neither
            // constant.
            return
        }
        if (nextActivityEnabled) {
            val activity = nextActivity
            // Only a next activity that has a type and belongs to the same lesson is started;
            // anything else leaves the screen as it is.
            if (activity != null && !activity.type.isNullOrEmpty() && nextActivity!!.isSameLesson) {
                val params = if (courseId == null) null
                else LessonStartNextActivityParams(nextActivity2!!.id)
                EventBus.getDefault().post(params)
                viewModel.onNextActivityStarted(lessonId, isFromLesson)
            }
        }
    }

    private fun showEnrollmentOver(entity: Entity) {
        val thumbnail = entity.thumbnail
        if (thumbnail != null)
            ImageLoader.load(view?.findViewById<ImageView>(R.id.video_thumb_iv)!!,
                thumbnail)
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_enrollment_over)!!.visibility = View.VISIBLE
    }

    private fun setupFullscreenListener(youtubePlayer: YouTubePlayer) {

        BaseActivityHelper(requireActivity())
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.addFullScreenListener(
            object : YouTubePlayerFullScreenListener {
                override fun onYouTubePlayerEnterFullScreen() {
                    // The fullscreen button acts as a toggle on orientation. Exiting fullscreen
                    // needs no handling because the orientation changes are all made here.
                    if (isLandScape()) restoreOrientation()
                    else enterLandscape()
                }

                override fun onYouTubePlayerExitFullScreen() {
                    //no-op
                }

            })
    }

    private fun collapseSidePanel() {
        view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)?.rotation = 90.0f
        val sidePanel = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        if (sidePanel != null) {
            // The final width is also written into the layout params, so the panel keeps its
            // collapsed size after the 400 ms animation ends.
            val width = Common.dpToPx(requireContext(), 0f)
            val anim1: Animation = ResizeAnimation(sidePanel, width)
            anim1.duration = 400
            sidePanel.startAnimation(anim1)
            val params = sidePanel.layoutParams
            if (params != null) params.width = width
        }
        isSidePanelExpanded = false
    }

    private fun onCourseVideoCompleted(event: Event2<CourseVideoCompletedEventAttributes>) {
        val attributes = event.contentIfNotHandled
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoCompletedEvent(attributes), context)
        }
    }

    private fun onVideoEnded(event: Event2<Boolean>) {
        // Acts only when contentIfNotHandled yields a value; a null result skips the stream retry
        // and the live-state change.
        if (event.contentIfNotHandled != null) {

            if (selectedIndex == 4) viewModel.retryStream()

            setDownloadEnabled(false)
            viewModel.markLiveStarted()
        }
    }

    private fun setQuestionLayoutBottomMargin(margin: Int) {
        // setMargins also sets left, top and right to zero, so only the bottom margin survives.
        // The params are assigned back so the new margin is applied.
        val params = view?.findViewById<FrameLayout>(R.id.root_questionLayout)!!.layoutParams
                as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, margin)
        view?.findViewById<FrameLayout>(R.id.root_questionLayout)!!.layoutParams = params
    }

    private fun enterLandscape() {
        // Sets the configuration value as well as the requested orientation, then recreates 300 ms
        // later on the UI thread. If the fragment has been detached by then, activity is null and
        // no recreation happens.
        activity?.resources?.configuration?.orientation = Configuration.ORIENTATION_LANDSCAPE
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // recreate the activity after a short delay
        Handler().postDelayed({
            activity?.let { current -> current.runOnUiThread { recreateActivity(current) } }
        }, 300)
    }

    private fun updateScreenshotVisibility() {
        // isInPictureInPictureMode exists only from API 24 (N). Below that the FAB is always
        // shown. The saved screenshot preview is hidden on every path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (requireActivity().isInPictureInPictureMode) {
                view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.hideFab()
            } else {
                view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.showFab()
            }
        } else {
            view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.showFab()
        }
    }

    private fun showPrinoVexQuestions(classId: String, isLiveSession: Boolean, isPollVisible: Boolean) {
        // The poll session id is set before the checks, so it is refreshed even when no new
        // question fragment is added.
        getLiveClassPollSearchViewModel().setPollSessionId(getPollSessionId())
        if (savedArguments == null) {
            if (view?.findViewById<FrameLayout>(R.id.root_questionLayout) != null) {
                // The fragment is stored through setChatState first, because the transaction below
                // reads it back with getChatState().
                setChatState(PrinoVexQuestionFragment.newInstance(classId,
                    getVideoSubject(),
                    videoSection,
                    videoLanguage,
                    isPollVisible,
                    isLiveSession,
                    videoTitle,
                    sourceScreen))
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.root_questionLayout, getChatState()!!, "LivePollingQuestionsFragment")
                    .commit()
            }
        }
    }

    private fun hideVideoOverlay() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_video_start_status)!!.visibility = View.GONE
    }

    private fun onVideoStarted(event: Event2<VideoStartAttributes>?) {
        if (event != null) {
            val attributes = event.contentIfNotHandled
            if (attributes != null) {
                Analytics.trackEvent(VideoStartEvent(attributes), context)
            }
        }
    }

    private fun onVideoPlaybackStarted(event: Event2<Boolean>) {
        if (event.contentIfNotHandled != null) viewModel.markLiveStopped()
    }

    private fun enableLiveMode() {
        // postValue allows calls from off the main thread; the value is applied later on the main
        // thread.
        playerControls?.postValue(true)
        getLiveClassPollSearchViewModel().emitSessionEvent(true)
    }

    private fun setMasterclassPromoData(data: CourseModuleDetailsData) {
        masterclassPromoCourseId = data.masterclassPromoCourseId
        masterclassPromoCourseName = data.masterclassPromoCourseName
        masterclassPromoCourseType = data.masterclassPromoCourseType
    }

}
