package app.coursevideo

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.TicketNoteEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.resource_module.R
import app.velvira.VelviRaEnrollDialogFragment
import app.modulestate.VideoDataSource
import notes.NotesFragment
import analytics.payment.PaymentInfo
import analytics.payment.TicketNote
import app.prinovex.PrinoVexQuestionFragment
import app.player.ui.BooleanLiveData
import app.search2.LiveClassPollViewModel
import app.utils.ThemeUtils
import app.utils2.Event2
import kotlinx.coroutines.launch

class CourseVideoFragment() : BaseFragment() {

    lateinit var course_repository: VideoDataSource

    companion object {

        /**
         * Passes the bundle as arguments so the framework restores it when the fragment is
         * recreated.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {

            val courseVideoFragment = CourseVideoFragment()

            courseVideoFragment.arguments = bundle

            return courseVideoFragment

        }
    }

    private fun updateSectionVisibility(
        chatStateFragment: Fragment?,
        skillSectionFragment: Fragment?
    ) {
        prepareSectionViews()
        // Section labels and panels change only in portrait; in landscape only the invite step
        // below runs.
        if (!isLandScape()) {
            if (chatStateFragment != null) {
                // Any chat fragment other than LiveChatFragment gets the replay label; only the
                // live chat also shows the rank row.
                if (chatStateFragment !is LiveChatFragment) {
                    view?.findViewById<TextView>(ViewIds.liveChatSection_tv)?.text =
                        getString(R.string.chat_replay)
                } else {
                    view?.findViewById<LinearLayout>(ViewIds.rankLl)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(ViewIds.liveChatSection_tv)?.text =
                        getString(R.string.Chat)
                }
            }
            if (skillSectionFragment != null) {
                view?.findViewById<LinearLayout>(ViewIds.selectLl)?.visibility =
                    View.VISIBLE

                // Skill courses always show the skill section. Other courses show it with the
                // zaltetia logo only when chat is enabled, and otherwise fall back to the
                // select label.
                when (isSkillCourse) {
                    true -> {
                        view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                            View.GONE
                        view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                            View.VISIBLE
                    }
                    false -> {
                        if (this.chatEnabled) {
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                                View.GONE
                            view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                                View.VISIBLE
                            view?.findViewById<ImageView>(ViewIds.skills_button_iv)
                                ?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        ThemeUtils.getAttrResId(
                                            requireContext(),
                                            R.attr.zaltetia_big_logo
                                        )
                                    )
                                )
                            view?.findViewById<TextView>(ViewIds.skillSection_tv)?.visibility =
                                View.GONE
                        } else {
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                                View.VISIBLE
                            view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                                View.GONE
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.text =
                                getString(R.string.home_select_tab)
                        }
                    }
                }
            }

            view?.findViewById<View>(ViewIds.layout_live_chat_notes_included)?.visibility =
                View.VISIBLE
        }

        // Runs in both orientations, after the section views are prepared.
        if (autoPlay) {
            updateInviteVisibility(true)
        }
    }

    private var currentTab = 0

    private var isSkillCourse = false
    private var chatEnabled = false

    lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    private var cachedSubjectName: String? = null
    private var chatNotesFragment: NotesFragment? = null
    private var idPair: Pair<String, String>? = null
    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    private var parentType: String? = null
    private var initialHeight: Int = 0

    private var videoWidth = 360
    private var videoHeight = 640

    private var startTime = 0L

    private var autoPlay = false

    private var isNoteVisible = false
    private var isLoaded = false

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null

    private var chatState: PrinoVexQuestionFragment? = null

    private var courseId: String? = null
    private var chapterTitle: String? = null
    private var playerControls: BooleanLiveData? = null

    private val sourceScreen2 = ""

    private var batchSlug: String? = null

    private fun onNoteTextChanged(fragment: CourseVideoFragment, text: String?) {
        if (text != null) {
            // The text is posted with startTime rather than the current player position. Null text
            // is ignored.
            val playTime: Long = fragment.startTime

            fragment.playerControl?.postText(text, playTime)

        }

    }

    private var lastKnownPosition = 0L
    private var selectedIndex = -1

    private fun registerListeners2(fragment: CourseVideoFragment) {
        // The removal runs in the fragment's lifecycle scope, so it is dropped if the fragment is
        // destroyed first. With no poll fragment there is nothing to remove.
        fragment.lifecycleScope.launch {
            val pollFragment = fragment.prinoVexFragment
            if (pollFragment != null) {
                fragment.childFragmentManager.beginTransaction().remove(pollFragment).commit()
            }
        }
        fragment.submitIfReady()
    }
    /**
     * Widens the view model position to Long for callers.
     */
    private fun getCurrentPosition(): Long = viewModel.getCurrentPosition().toLong()

    private fun skipForward() {
        viewModel.seekForward(5L)
    }

    private fun onZaltetiaVideoStarted(
        fragment: CourseVideoFragment,
        s: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoStartAttribute = s.getContentIfNotHandled()
        // A null content means nothing to report, so no event is tracked. The same rule holds in
        // the other event handlers.
        if (videoStartAttribute != null) {
            Analytics.trackEvent(ZaltetiaVideoStartedEvent(videoStartAttribute, "zaltetia_video_started"), fragment.context);
        }
    }

    private fun onZaltetiaVideoCompleted(
        fragment: CourseVideoFragment,
        s: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoCompletedAttribute = s.getContentIfNotHandled()
        if (videoCompletedAttribute != null) {
            Analytics.trackEvent(ZaltetiaVideoCompletedEvent(videoCompletedAttribute,"zaltetia_video_completed"), fragment.context);
        }
    }

    private fun onDownloadConfigChanged(fragment: CourseVideoFragment, c: Any?) {
        // Offline, the stored download config is bound; online, the course module entity is
        // opened. Either step is skipped when its value is null.
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext()))
            fragment.viewModel.getDownloadConfig()?.let { fragment.bindDownloadConfig(it) }
        else
            fragment.viewModel.getCourseModuleDetails()?.entity?.let { fragment.openEntity(it) }
    }

    private fun hasPhoneStatePermission(): Boolean {
        // Returns false with no context attached, because null never equals PERMISSION_GRANTED.
        return context?.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun onScreenshotClicked(fragment: CourseVideoFragment, c: View) {
        // Expands the sheet, hides the screenshot button, and blocks taps on the download state
        // view before updating the download state.
        fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // Throws when the view or the button is missing.
        fragment.view?.findViewById<MovableFloatingActionButton>(ViewIds.takeScreeshotFab)!!.hideFab()
        fragment.view?.findViewById<LinearLayout>(ViewIds.download_state_view)?.isClickable = false
        fragment.updateDownloadState(true)
    }

    private fun showNotReleasedState(message: Int) {
        // Requires the fragment view to exist: each !! throws when it is null, for example after
        // the view is destroyed.
        view?.findViewById<FrameLayout>(ViewIds.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.include_layout_video_start_status)!!.visibility =
            View.VISIBLE
        view?.findViewById<ImageView>(ViewIds.video_thumb_iv)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.class_start_status_tv)!!.text =
            getString(R.string.class_not_released_title)

        view?.findViewById<TextView>(ViewIds.avail_time_tv)!!.text = getString(message)

        // The invite button is shown and wired only with autoPlay on, the button present in the
        // layout, and parentType exactly "masterClassSeries".
        if (autoPlay) {
            if (view?.findViewById<View>(ViewIds.invite_btn) != null) {
                if (parentType == "masterClassSeries") {
                    view?.findViewById<MaterialButton>(ViewIds.invite_btn)?.visibility = View.VISIBLE
                    view?.findViewById<MaterialButton>(ViewIds.invite_btn)?.setOnClickListener {
                        onInviteButtonClicked(this, it)
                    }

                }
            }
        }
    }

    private fun onZaltetiaVideoResumed(
        fragment: CourseVideoFragment,
        e: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoResumed = e.getContentIfNotHandled()
        if (videoResumed != null) {
            Analytics.trackEvent(ZaltetiaVideoResumedEvent(videoResumed, "zaltetia_video_resumed"), fragment.context)
        }
    }

    private fun onNextActivityClicked(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.handleNextActivity(activity)
    }

    private fun hasNoteText(): Boolean {

        // The chapter title wins over the course id, and an empty string counts as missing. For
        // example, chapterTitle "" with courseId "c1" gives true, and both null or empty gives
        // false.
        val videoTopicId = if (!chapterTitle.isNullOrEmpty()) chapterTitle else courseId

        return !videoTopicId.isNullOrEmpty()
    }

    private fun onSkipButtonClicked(fragment: CourseVideoFragment, c: View) {
        fragment.hideNextActivityViews()
    }

    /**
     * Handle invite button click
     */
    private fun onInviteButtonClicked(fragment: CourseVideoFragment, c: View) {
        fragment.shareMasterclass()
    }

    /**
     * Null unless autoPlay is on.
     */
    private val masterclassStartEventName: String?
        get() = if (autoPlay) "masterclass_video_started" else null

    private fun onVideoMetadataLoaded(fragment: CourseVideoFragment, e: Event2<TicketNote?>) {
        val t = e.getContentIfNotHandled()
        if (t != null) {
            val reporter = fragment.batchSlug
            // The reporter is the batch slug and may be null.
            t.setReporter(reporter)
            val analyticsEvent = TicketNoteEvent(t)
            Analytics.trackEvent(analyticsEvent, fragment.context)
        }
    }

    private fun onNextActivityDataLoaded(fragment: CourseVideoFragment, data: NextActivityData) {

        // The data is always stored on the view model but drawn only in portrait.
        fragment.viewModel.setNextActivityData(data)
        if (!fragment.isLandScape()) {
            fragment.updateNextActivity(data)
        }

    }

    private fun onSkipButtonTapped(fragment: CourseVideoFragment, v: View) {
        fragment.hideNextActivityViews()
    }

    /**
     * Shows the portrait content views, then the video controls, then refreshes player controls.
     */
    private fun showVideoContent() {
        view?.findViewById<TextView>(ViewIds.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.courseVideoBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.nextActivityBottomSheet)?.visibility =
            View.VISIBLE

        view?.findViewById<ConstraintLayout>(ViewIds.include_cl)?.visibility = View.VISIBLE

        showVideoControls()

        playerControls?.refresh()
        view?.findViewById<FrameLayout>(ViewIds.root_questionLayout)?.visibility = View.VISIBLE

    }

    private fun onVideoEventReceived(
        fragment: CourseVideoFragment,
        e: Event2<PaymentInfo?>
    ) {
        var paymentInfo = e.getContentIfNotHandled()
        if (paymentInfo != null) {
            Analytics.trackEvent(CourseVideoStartedEvent(paymentInfo), fragment.context)
        }
    }

    private fun onProgressChanged(fragment: CourseVideoFragment, progress: Int) {
        fragment.showStreamStatus(progress)
    }

    private fun onBottomSheetExpandClicked(fragment: CourseVideoFragment, c: View) {
        fragment.bottomSheetBehavior2?.state = BottomSheetBehavior.STATE_EXPANDED
        fragment.selectChatPage()
        // In landscape the notes panel is expanded too and the pager position reset, on top of the
        // portrait steps.
        if (fragment.isLandScape()) {
            fragment.expandLivechatNotes()
            fragment.resetPagerPosition()
        }
    }

    private fun configureNotesTab(tab: TabLayout.Tab) {
        // The label is set only in portrait; the icon is set in both orientations.
        if (!isLandScape())
            tab.text = getString(R.string.notes)
        tab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notes_tab)
    }

    /**
     * Same views as the portrait path, but shows the live chat panels instead of the video
     * controls.
     */
    private fun showLandscapeContent() {
        view?.findViewById<TextView>(ViewIds.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.courseVideoBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.nextActivityBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<FrameLayout>(ViewIds.root_questionLayout)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.include_cl)?.visibility = View.VISIBLE

        showLiveChatPanels()

        playerControls?.refresh()
    }

    private fun onSelectVideoResumed(
        fragment: CourseVideoFragment,
        e: Event2<SelectVideoResumedEventAttributes?>
    ) {
        // Track analytics event
        var selectVideoResumed = e.getContentIfNotHandled()

        if (selectVideoResumed != null) {
            val builder = SelectVideoResumedEvent(selectVideoResumed)

            Analytics.trackEvent(builder, fragment.context)
        }
    }

    private fun onPlaybackStateChanged(fragment: CourseVideoFragment, b: Boolean?) {
        fragment.sendLiveClassAttendedEvent()
    }

    private fun onResumeClicked(fragment: CourseVideoFragment, c: View) {
        with(fragment) {
            viewModel.resumeVideo()
        }
    }
    private fun showConnectionLostState() {
        // Swaps the lost-connection layout for the connection-back one and marks the player as
        // reconnected.
        view?.findViewById<FrameLayout>(ViewIds.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.include_layout_connection_lost)?.visibility =
            View.GONE
        view?.findViewById<View>(ViewIds.include_layout_connection_back)?.visibility =
            View.VISIBLE
        playerControls?.setReconnected(true)
    }

    /**
     * Handle back press
     */
    private fun registerBackPressHandler() {
        // Registering with this fragment as lifecycle owner removes the callback when the fragment
        // is destroyed, so it never outlives the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isLandScape()) {
                        isEnabled = true
                        // Portrait only: an expanded or collapsed sheet is hidden first, and only
                        // a back press with no open sheet leaves the screen. In landscape, back
                        // restores the orientation instead of leaving.
                        when (bottomSheetBehavior2?.state) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                bottomSheetBehavior2?.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }

                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                bottomSheetBehavior2?.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }

                            else -> {
                                // The activity finishes before LessonsExploreActivity starts; that
                                // launch happens only when both next activity and report are
                                // enabled.
                                activity?.finish()
                                if (isNextActivityEnabled && isReportEnabled) {
                                    LessonsExploreActivity.start(
                                        requireContext(),
                                        videoTitle,
                                        videoLanguage,
                                        isChatEnabled
                                    )
                                }
                            }
                        }
                    } else restoreOrientation()
                }
            })
    }

}
