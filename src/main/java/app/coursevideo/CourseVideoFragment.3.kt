package app.coursevideo

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.analytics.MasterclassScreenshotAttributes
import app.coursevideo.sheet.CourseVideoBottomSheet
import app.download.DownloadModule
import app.events.VideoViewsHiddenEvent
import notes.NotesFragment
import app.notes.sheet.NotesBottomSheet
import app.passes.bottomsheet.PassBottomSheetFragment
import app.player.ui.ModuleViewModel
import app.referral.ShareHelper
import app.utils.ToastUtils
import app.utils2.Event2
import chat.replay.LiveChatTroubleshootDialog
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.MasterclassScreenshotEvent
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.common.CommonResponseWithMessageOnly
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.courseVideo.PIPConfiguration
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CourseVideoFragment : BaseFragment() {
    private var isScreenshotMode: Boolean = false
    private var screenshotBitmap: Bitmap? = null
    private var hasScreenshot: Boolean = false
    private var ongoingQuestion: OngoingQuestion? = null
    private var defaultTabIndex: Int = 0
    private var itemCount: Int = 0
    private var notesBottomSheet: NotesBottomSheet? = null
    private var chatPresenter: LiveChatTroubleshootDialog? = null
    private var isFragmentVisible: Boolean = false
    private var isLoaded: Boolean = false
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null
    lateinit var product: Product
    private var hasEnrolled: Boolean? = null
    private var downloadSheet: PassBottomSheetFragment? = null
    private var contentAdapter: ContentAdapter? = null
    private var shareHelper: ShareHelper? = null
    private var bottomSheetDialog: CourseVideoBottomSheet? = null
    private var playerControls: ModuleViewModel? = null
    private var selectedIndex: Int = -1
    private var videoWidth: Int = 360
    private var videoHeight: Int = 640
    private var videoId: String? = null
    private var entityName: String? = null
    private var moduleName: String? = null
    private val liveChatIndex: Int
    private val bothTabsIndex: Int
    private var downloadCompleted: Boolean = false
    private var chatTabActive: Boolean = false
    private var courseId: String? = null
    private var seriesId: String? = null
    private var lessonId: String? = null
    private var courseType: String? = null
    private var entityId: String? = null
    private var seriesSlug: String? = null

    private fun hideVideoViews() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.nextActivityBottomSheet)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.include_cl)?.visibility = View.GONE

        hideAllControls()
        playerControls?.hideControls()
        bottomSheetDialog?.dismiss()
        EventBus.getDefault().post(VideoViewsHiddenEvent())
        hideLiveChatPanel()
        dismissNotesDialog()
    }

    private fun onCountUpdated(it: Event2<Int>?) {
        it?.getContentIfNotHandled()?.let { count ->
            showNotReleasedState(count)
        }
    }

    private fun onRefreshRequested(it: Event2<Boolean>) {
        val refresh = it.getContentIfNotHandled()
        // Only an explicit true hides the FAB; false or null leave it as is.
        if (refresh == true) hideScreenshotFab()
    }

    private fun showPassBottomSheet() {
        val bundle = TBPassBottomSheetBundle(
            "GalveVan", "Video Download Icon", false, "testPass",
            "StudyLessonDownload", seriesId ?: ""
        )
        val bundle2 = Bundle()
        bundle2.putParcelable(PassBottomSheetFragment.getBundleKey(), bundle)
        bundle2.putBoolean("fromGalveVan", true)
        val sheet = PassBottomSheetFragment.newInstance(bundle2)
        downloadSheet = sheet
        // newInstance may return null, hence the safe call; the sheet is kept so it can be
        // referenced later.
        sheet?.show(parentFragmentManager, PassBottomSheetFragment.getFragmentTag())
    }

    private fun recreateActivity(activity: FragmentActivity) {
        activity.recreate()
    }

    private fun updateInviteVisibility(something: Boolean) {
        // Nothing changes, listeners included, unless the course is a masterclass series and
        // remote config allows the invite.
        if (courseType == "masterClassSeries") {
            val shouldShowInviteShareMasterClass =
                RemoteConfigValues.getInstance().shouldShowInviteShareMasterClass()
            if (shouldShowInviteShareMasterClass) {
                val inviteLayout =
                    view?.findViewById<ConstraintLayout>(R.id.invite_friends)
                val inviteDismiss =
                    view?.findViewById<ImageView>(R.id.close_invite)
                if (something) {
                    inviteLayout?.visibility = View.VISIBLE
                    inviteDismiss?.visibility = View.VISIBLE
                } else {
                    inviteLayout?.visibility = View.GONE
                    inviteDismiss?.visibility = View.GONE
                }
                // Listeners are rebound on every call; closing sets premium and re-enters this
                // method with false, which hides the panel and rebinds again.
                view?.findViewById<ImageView>(R.id.close_invite)
                    ?.setOnClickListener {
                        setUserPremium(true)
                        updateInviteVisibility(false)
                    }
                view?.findViewById<MaterialButton>(R.id.request_button)
                    ?.setOnClickListener {
                        shareMasterclass()
                        sendVideoMetrics()
                    }
            }
        }
    }

    private fun submitIfReady() {
        // The event is sent only when both courseId and the PDF URL are non-null; otherwise it is
        // skipped silently.
        courseId?.let { id ->
            getPdfUrl()?.let { pdfUrl ->
                sendVideoEvent(id, pdfUrl)
            }
        }
    }

    private fun hideConnectionViews() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_lost)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_back)?.visibility = View.GONE
        playerControls?.setOverlayVisible(false)
    }

    private fun showAvailTime(it: String?) {
        it?.let {
            view?.findViewById<TextView>(R.id.avail_time_tv)!!.text = it
        }
    }

    private fun onTitleReceived(it: String) {
        reportIssue(it)
    }

    private fun handleErrorResult(it: RequestResult.Error<*>) {
        // The same error goes to exactly one handler, chosen by whether the device currently has a
        // network.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    private fun getNotesPager(): ViewPager2? {
        return if (isLandScape()) view?.findViewById(R.id.course_notes_chat_vp_land) else view?.findViewById(R.id.course_notes_chat_vp)
    }

    private fun hideEnrollmentOver() {
        view?.findViewById<View>(R.id.include_enrollment_over)?.visibility =
            View.GONE
    }

    /**
     * The argument is ignored; the overlay is always hidden.
     */
    private fun hideVideoOverlay(it: Boolean?) {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
    }

    private fun onResultReceived(it: RequestResult<*>) {
        // Generic types are erased, so this cast is unchecked; a payload of another type surfaces
        // only when its data is read.
        handlePromotionResult(it as RequestResult<MasterclassPromotionDetails>)
    }

    private fun onLoadingStarted() {
        showLoading()
    }

    private fun takeScreenshot() {
        try {
            captureScreenshotForNotes(ScreenShotClicked(true))
            // The preview, FAB and view-model updates run only when the capture left both a flag
            // and a bitmap; the analytics block below runs either way.
            if (hasScreenshot && screenshotBitmap != null) {
                view?.findViewById<ImageView>(R.id.screenshot_taken_iv)!!.setImageBitmap(screenshotBitmap)
                var shouldHideThumbnail = false
                // Landscape hides the thumbnail when the notes page is current and screenshot mode
                // is on; portrait hides it when the notes page is current and the bottom sheet is
                // expanded. Otherwise the screenshot animation plays.
                if (isLandScape()) {
                    (contentAdapter?.getFragments()?.let { list ->
                        list[view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.currentItem!!]
                    }).let { fragment ->
                        if (fragment is NotesFragment && isScreenshotMode) {
                            shouldHideThumbnail = true
                        }
                    }
                } else {
                    (contentAdapter?.getFragments()?.let { list ->
                        list[view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.currentItem!!]
                    }).let { fragment ->
                        if (fragment is NotesFragment && bottomSheetBehavior2?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            shouldHideThumbnail = true
                        }
                    }
                }
                if (shouldHideThumbnail) {
                    view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                } else {
                    showScreenshotAnimation()
                }
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.l()
                getViewModel().onScreenshotTaken()
            }

            // Falls back to an empty title when module details, entity, the target list or its
            // first item is missing.
            val title = getViewModel().getCourseModuleDetails()?.entity?.target?.getOrNull(0)?.title ?: ""
            if (courseType == "masterClassSeries") {
                val attributes = MasterclassScreenshotAttributes()
                attributes.setSeriesId(seriesId ?: "")
                attributes.setLessonId(lessonId)
                attributes.setScreen("CourseVideo")
                attributes.setTitle(title)
                attributes.setModuleName(moduleName)
                attributes.setPlaybackTime(playerControls?.getCurrentTimeText() ?: "")
                attributes.setEntityName(entityName)
                attributes.setEntityId(entityId)
                Analytics.logEvent(MasterclassScreenshotEvent(attributes), context)
            }
        } catch (e: Exception) {
            ToastUtils.showToast(requireContext(), "Unable to take screenshot , Please try again")
        }
    }

    private fun shareMasterclass() {
        // Requires the hosting context to be a CourseVideoActivity; the cast throws otherwise.
        val helper = ShareHelper(context as CourseVideoActivity)
        shareHelper = helper
        // The link embeds seriesId, seriesSlug, lessonId and videoId in that order; the escaped
        // dollar keeps deeplink_path as a literal query key.
        helper.share(
            getString(com.dornerio.tbapp.resource_module.R.string.masterclass_share) + "\n" +
                "https://link.app.example/SHARE_LINK_ID?\$deeplink_path=example://app/masterclassVideo/$seriesId/$seriesSlug/$lessonId/$videoId"
        )
    }

    private fun dismissNotesDialog() {
        // Dismisses only when the dialog is actually showing.
        chatPresenter?.let { frag ->
            if (frag.dialog?.isShowing == true) {
                chatPresenter?.dismiss()
            }
        }
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) showVideoLoading() else showClassStartStatus()
    }

    private fun onPlayerReady(it: Boolean) {
        if (it) {
            setBottomSheetExpanded(false)
        }
    }

    private fun handleResult(it: RequestResult<*>) {
        when (it) {
            is RequestResult.Loading -> onLoadingStarted()
            is RequestResult.Success -> onListLoaded(it.data as List<Any?>)
            is RequestResult.Error -> handleErrorResult(it)
        }
    }

    private fun preventScreenCapture() {
        // Passing FLAG_SECURE as both value and mask changes only that bit; it applies to the
        // whole activity window, not just this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    private fun resetPagerPosition() {
        bottomSheetBehavior2?.state = BottomSheetBehavior.STATE_EXPANDED
        // Tab choice: chat and download both active selects bothTabsIndex, exactly one of them
        // selects liveChatIndex, neither selects defaultTabIndex. Only the landscape pager is
        // moved, without animation, after the sheet is expanded.
        if (chatTabActive && downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(bothTabsIndex, false)
        } else if ((chatTabActive && !downloadCompleted) || (downloadCompleted && !chatTabActive)) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(liveChatIndex, false)
        } else {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(defaultTabIndex, false)
        }
    }

    private fun createSource(videoUrl: Uri): MediaSource {
        return createMediaSource2(videoUrl, null)
    }

    private fun applyPipConfiguration() {
        val manager: PIPConfiguration? = RemoteConfigValues.getInstance().getPipConfiguration()
        // Without a remote configuration the current fullscreen and MIUI settings are left
        // unchanged.
        if (manager != null) {
            setFullScreen(manager.enable)
            setMiuiVersion(manager.supportMIUIVersionAbove)
        }
    }

    private fun hidePollReminder() {
        view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.apply {
            visibility = View.GONE
        }
    }

    private fun onPurchaseChanged(ispurchased: Boolean?) {
        // The argument is ignored; any purchase change reloads the data.
        getViewModel().reloadData()
    }

    private fun onRequestResult(it: RequestResult<*>) {
        // Unchecked cast, as above; the result type is not verified here.
        handleRequestResult(it as RequestResult<CommonResponseWithMessageOnly>)
    }

    private fun onListLoaded(list: List<Any?>) {
        hideLoading()
        // itemCount follows the size of the most recently loaded list.
        itemCount = list.size
    }

    private fun setupRankTab(tab: TabLayout.Tab) {
        // The text label is shown only in portrait; the icon is set in both orientations.
        if (!isLandScape()) {
            tab.setText(getString(com.dornerio.tbapp.resource_module.R.string.rank_leaderboard))
        }
        tab.setIcon(ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_union_rank))
    }

    private fun showPollReminder(question: OngoingQuestion) {
        ongoingQuestion = question

        view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.apply {
            setOnClickListener {
                getPlayerControl()?.showPollQuestion(true, question)
                setOngoingQuestion(null)
            }
        }

        // Visibility is posted to the main dispatcher, while the click listener is set at once;
        // tapping shows the poll and clears the stored question.
        CoroutineScope(Dispatchers.Main).launch {
            view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.visibility = View.VISIBLE
        }
    }

    private fun createMediaSource2(videoUrl: Uri, msId: String?): MediaSource {
        val cache = DownloadModule.getInstance(requireContext()).getDataSourceFactory()

        val vidId = DownloadModule.getInstance(requireContext()).getDownloadTracker().getDownloadRequest(videoUrl)

        // A finished download takes precedence: if the tracker holds a request for this URL,
        // playback is built from that request and the content-type inference below is skipped.
        // Both paths read through the same cache data source factory.
        if (vidId != null) {
            val classWithOfflineSource = DownloadHelper.createMediaSource(vidId, cache)
            return classWithOfflineSource
        }

        // Content types as returned by Util.inferContentType: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other
        val type = Util.inferContentType(videoUrl, msId)
        // Only 0 to 3 are handled; any other value from inferContentType throws
        // IllegalStateException, so a new stream type needs its own branch.
        return when (type) {
            0 -> DashMediaSource.Factory(cache).createMediaSource(videoUrl)
            1 -> SsMediaSource.Factory(cache).createMediaSource(videoUrl)
            2 -> HlsMediaSource.Factory(cache).createMediaSource(videoUrl)
            3 -> com.google.android.exoplayer2.source.k.a_2(cache).a(videoUrl)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    private fun hideNextActivityViews() {
        // With hasEnrolled still null neither next-activity layout is touched, but the overlay
        // below is still hidden.
        hasEnrolled?.let {
            if (it) {
                view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.include_layout_next_activity_10sec)!!.visibility = View.GONE
            }
        }
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        playerControls?.setOverlayVisible(false)
    }

    private fun onPlayClicked(it: Boolean?) {
        getPlayerViewModel().play()
    }

    private fun onFinishRequested(it: Boolean) {
        if (it) {
            requireActivity().finish()
        }
    }

    private fun handleRequestError(it: RequestResult.Error<*>) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    private fun setSystemUiListener() {
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener {
            // Re-apply immersive mode once the system bars become visible again
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                val decorView: View = requireActivity().window.decorView
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
                decorView.systemUiVisibility = uiOptions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    val window: Window = requireActivity().window
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    // On KITKAT and above this call replaces the flags set above, adding
                    // layout-stable, layout-fullscreen and hide-navigation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        window.decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                        )
                    }
                }
            }
        }
    }
}
