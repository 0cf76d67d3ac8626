package app.coursevideo

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.modulestate.VideoDataSource
import app.utils.AnalyticsTracker
import app.utils.KeyboardUtils
import app.utils.CountdownTimerHelper
import app.prinovex.PrinoVexQuestionFragment
import app.helper.CourseVideoHelper
import app.orientation.OrientationHelper
import zennonix.ui.ZennoNixFragment
import reportvideo.ReportVideoDialogFragment
import app.torderen.TordeRenDialogFragment

class CourseVideoFragment : BaseFragment() {
    lateinit var viewModel: CourseVideoViewModel
    lateinit var courseVideoHelper: CourseVideoHelper
    lateinit var modueleStateHandlingSharedViewModel: VideoDataSource
    lateinit var requireView: View
    lateinit var velviRaResponse: VelviRaResponse
    lateinit var product: Product

    var videoUrl: String = ""
    var videoSection: String = ""
    var videoId: String = ""

    private var pausePosition = 0L
    private var lastClickTime: Long = 0
    private var lastWatchTime: Long = 0
    private var elapsedTime: Long = 0L

    private var lastPlayPosition: Long = 0
    private var controlsVisible = false
    private var isLoadingStarted = false

    private var nextActivity: NextActivity? = null
    private var videoShowNextActivityOverlayTime: Long = 0

    private var isLoaded = false

    private var isPlayerPausedOrUnused = false
    private var courseNotesEnabled = false


    private var chatEnabled = false
    private var isFullscreen = false
    private var isSheetOpen = false
    private var isSheetLocked = false
    private var isDemoVideo = false
    private var isAutoPlayEnabled = false
    private var downloadEnabled = false
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null
    private var liveChatVisible = false
    private var pipEnabled = false
    private var playerView: PlayerView? = null
    private var chatState: PrinoVexQuestionFragment? = null
    private var ongoingQuestion: OngoingQuestion? = null
    private var isPermissionPopupShown: Boolean = false

    private var needsRefresh = false


    private var balloon: Balloon? = null


    private var isBalloonShown: Boolean = false

    private var appVersion: Int = 0
    private var liveClassRunning: Boolean = false

    private var isFreezeTimerStarted = false
    private var selectedTab = 0

    private var entityName: String? = null
    private var entityId: String? = null
    private var lessonId: String? = null
    private var parentType: String? = null
    private var chatTitle: String? = null
    private var chatSubtitle: String? = null
    private val bothTabsIndex = 0
    private val chatPageIndex = 0

    private var batchType: String? = null

    private var courseId: String? = null

    private var chatTabActive = false
    private var isDownloadAllowed = false

    private var liveChatSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private var bottomDialog: TordeRenDialogFragment? = null
    private var bottomSheetDialog: ReportVideoDialogFragment? = null
    private var batchFragment: ZennoNixFragment? = null
    private var orientationHelper: OrientationHelper? = null


    private fun resetBottomSheet() {
        val fabnewnote: MovableFloatingActionButton? = view?.findViewById(R.id.takeScreeshotFab)
        fabnewnote?.l()

        // This only acts when the sheet is not already expanded, so an open sheet keeps its
        // current page. A null behaviour still passes this check, and the pager is switched even
        // though the expand call does nothing.
        if (!(bottomSheetBehavior2 != null && bottomSheetBehavior2!!.g0() == BottomSheetBehavior.STATE_EXPANDED)) {
            bottomSheetBehavior2?.B0(BottomSheetBehavior.STATE_EXPANDED)

            // bothTabsIndex and chatPageIndex are both declared as 0, so either branch selects the
            // first page.
            if (chatTabActive) {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(chatPageIndex, false)
            } else {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(bothTabsIndex, false)
            }

        }

    }


    /**
     * Neither Play Services failure is rethrown, so callers continue even when the provider could
     * not be installed. The installer uses the fragment's context, so the fragment must be
     * attached; the activity argument is used only for the error dialog.
     */
    private fun installSecurityProvider(activity: Activity) {
        try {
            ProviderInstaller.installIfNeeded(requireContext())
        } catch (e: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.getErrorDialog(
                e.connectionStatusCode, activity, 0
            )
        } catch (e: GooglePlayServicesNotAvailableException) {
           Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    private fun showScreenshotTooltip() {
        // The balloon is built only while a context is attached; otherwise the previous balloon
        // reference is kept. Passing this fragment as lifecycle owner lets Balloon dismiss the
        // tooltip with the fragment's lifecycle.
        context?.let {context ->
            setTooltipBalloon(
                Balloon.Builder(context)
                    .r(com.dornerio.tbapp.livechat_module.R.layout.layout_chat_doubt_tooltip)
                    .i(10)
                    .setArrowOrientation(ArrowOrientation.TOP)
                    .g(0.83f)
                    .w(0.7f)
                    .b(5)
                    .d(6)
                    .m(6f)
                    .j(ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.indigo))
                    .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                    .o(false)
                    .setLifecycleOwner(this)
                    .build()
            )
        }

        // The tooltip texts are filled only after a balloon has been stored, so nothing is set
        // when none exists.
        balloon?.let {
            val tooltipText: TextView? = viewholders.M()?.findViewById(com.dornerio.tbapp.livechat_module.R.id.textView19)
            tooltipText?.text = getString(com.dornerio.tbapp.resource_module.R.string.screenshot_tooltip_text)
            viewholders.M()?.findViewById<TextView>(com.dornerio.tbapp.livechat_module.R.id.textView3)
                ?.text = getString(com.dornerio.tbapp.resource_module.R.string.screenshot_tooltip_title)
        }
    }

    private fun isMiuiDevice(): Boolean {
        // Any non-empty value of this system property counts as MIUI. TextUtils.isEmpty treats
        // both a null and an empty result as not MIUI.
        return !TextUtils.isEmpty(CountdownTimerHelper.getSystemProperty("ro.miui.ui.version.name"))
    }

    private fun setBottomSheetExpanded(expanded: Boolean) {
        liveChatSheetBehavior?.let {
            // isSheetOpen() keeps the sheet expanded even when expanded is false. The keyboard is
            // hidden only on the path that hides the sheet. With no liveChatSheetBehavior, the
            // whole call does nothing.
            val state = if (expanded || isSheetOpen()) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                KeyboardUtils.hideKeyboard(activity)
                BottomSheetBehavior.STATE_HIDDEN
            }
            viewholders.B0(state)
        }
    }

    private fun showNotesPage() {
        // The same guard as resetBottomSheet applies: an already expanded sheet is left alone. The
        // remembered selectedTab is restored only in chat-tab mode; otherwise the pager stays on
        // whatever page it had.
        if (!(bottomSheetBehavior2 != null && bottomSheetBehavior2!!.g0() == BottomSheetBehavior.STATE_EXPANDED)) {
            bottomSheetBehavior2?.B0(BottomSheetBehavior.STATE_EXPANDED)
            if (chatTabActive) {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(selectedTab, false)
            }
        }
    }

    private fun hideLiveChatPanel() {
        val sideExtender = view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)
        sideExtender?.rotation = 90f
        val liveChatNotesLayout = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        liveChatNotesLayout?.visibility = View.GONE
        val liveChatDragParent = view?.findViewById<LinearLayout>(R.id.drag_view_parentll)
        liveChatDragParent?.visibility = View.GONE
        val fab = view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)
        fab?.l()
        val questionLayout = view?.findViewById<FrameLayout>(R.id.root_questionLayout)
        questionLayout?.visibility = View.GONE
        // Closing the panel also clears the question-panel flag and dismisses the notes dialog.
        // The dialog reference itself is kept.
        isPlayerPausedOrUnused = false
        bottomDialog?.dismiss()

    }

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    fun isChatEnabled(): Boolean {
      return   chatEnabled
    }

    fun isCourseNotesEnabled(): Boolean {
        return courseNotesEnabled
    }

    fun setCourseNotesEnabled(courseNotesEnabled: Boolean) {
        this.courseNotesEnabled = courseNotesEnabled
    }


    fun isDownloadEnabled(): Boolean {
        return downloadEnabled
    }

    fun setDownloadEnabled(downloadEnabled: Boolean) {
        this.downloadEnabled = downloadEnabled
    }

    fun isFullscreen(): Boolean {
        return isFullscreen
    }

    fun isAutoPlay(): Boolean {
        return isAutoPlayEnabled
    }

    fun setControlsVisible(controlsVisible: Boolean) {
        this.controlsVisible = controlsVisible
    }

    fun setShouldShowSheet(showSheet: Boolean) {
        isLoadingStarted = showSheet
    }

    fun setSheetLocked(locked: Boolean) {
        this.isSheetLocked = locked
    }


    fun isSheetOpen(): Boolean {
        return isSheetOpen
    }

    fun setSheetOpen(isOpen: Boolean) {
        isSheetOpen = isOpen
    }

    fun setVideoSubject(s: String?) {
        this.lessonId = s
    }

    fun setVideoLanguage(s: String?) {
        this.entityName = s
    }

    fun setVideoTitle(s: String?) {
        this.chatSubtitle = s
    }

    fun setPdfUrl(s: String?) {
        this.parentType = s
    }

    fun getVideoSubject(): String? {
        return lessonId
    }

    fun getVideoLanguage(): String? {
        return entityName
    }

    fun getVideoTitle(): String? {
        return chatSubtitle
    }

    fun setScreenshotTaken(screenshotTaken: Boolean) {
        this.liveChatVisible = screenshotTaken
    }

    fun getPdfUrl(): String? {
        return parentType
    }

    fun getChatTitle(): String? {
        return chatTitle
    }

    fun getEntityId(): String? {
        return entityId
    }

    fun getCourseId(): String? {
        return courseId
    }

    fun getBatchType(): String? {
        return batchType
    }

    fun isQuestionActive(): Boolean {
        return isLoaded
    }

    fun isControlsVisible(): Boolean {
        return controlsVisible
    }


    fun isChatTabActive(): Boolean {
        return chatTabActive
    }

    fun isPipEnabled(): Boolean {
        return pipEnabled
    }

    fun showVideoControls() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.VISIBLE
        // The screenshot FAB is brought back only once the tooltip balloon has been shown.
        if(isBalloonShown == true) {
            val fabnewnote: MovableFloatingActionButton? = view?.findViewById(R.id.takeScreeshotFab)
            fabnewnote?.t()
        }

        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.VISIBLE
        if (isDemoVideo) {
            view?.findViewById<View>(R.id.layout_next_activity_schedule)?.visibility =
                View.VISIBLE
        }

        // The PDF chip is hidden only when online and the entity has resource URLs. Offline, or
        // with a null entity, the chip keeps its current visibility.
        if(com.dornerio.tbapp.network.NetworkUtils.isNetworkAvailable(requireContext())) {
            val entity: Entity? = viewModel.getEntity()
            if (entity?.resourceUrls != null) {
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
            }
        }


    }

    fun hideVideoOverlay2() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.GONE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
    }

    fun showLiveChatPanels() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.VISIBLE
        if (isDemoVideo) {
            view?.findViewById<View>(R.id.layout_next_activity_schedule)?.visibility =
                View.VISIBLE
        }
        // The same online and resource-URL rule as in showVideoControls decides the PDF chip here.
        if(com.dornerio.tbapp.network.NetworkUtils.isNetworkAvailable(requireContext())) {
            val entity: Entity? = viewModel.getEntity()
            if (entity?.resourceUrls != null) {
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
            }
        }
    }

    fun hideAllControls() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.GONE
        // Unlike the other lookups in this method, this line throws if the fragment has no view or
        // the FAB is absent, so it must run only after the view is created.
        view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.l()
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.GONE
        view?.findViewById<View>(R.id.divider2)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.GONE
        view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
        // Hiding the notes sheet here means resetBottomSheet or showNotesPage must run to bring it
        // back expanded.
        bottomSheetBehavior2?.B0(BottomSheetBehavior.STATE_HIDDEN)
    }


    fun getBottomDialog(): TordeRenDialogFragment? {
        return bottomDialog
    }

    fun setBottomDialog(report: TordeRenDialogFragment?) {
        bottomDialog = report
    }

    fun getVideoOverlay(): ReportVideoDialogFragment? {
        return bottomSheetDialog
    }

    fun setVideoOverlay(report: ReportVideoDialogFragment?) {
        bottomSheetDialog = report
    }

    fun getDownloadDialogParams(): ZennoNixFragment?{
        return batchFragment
    }

    fun setTooltipBalloon(tooltip: Balloon?) {
        balloon = tooltip
    }

    fun setMiniPlayer(videonData: Boolean) {
        this.isFreezeTimerStarted = videonData
    }

    fun setPausePosition(videonData: Long) {
        this.pausePosition = videonData
    }

    fun setPermissionPopupShown(videonData: Boolean) {
        this.isPermissionPopupShown = videonData
    }

    fun setLastWatchTime(timestamp: Long) {
        this.lastWatchTime = timestamp
    }

    fun setLastPlayPosition(timestamp: Long) {
        this.lastPlayPosition = timestamp
    }

    fun setLiveClassRunning(running: Boolean) {
        liveClassRunning = running
    }

    fun setDownloadAllowed(allowed: Boolean) {
        isDownloadAllowed = allowed
    }

    fun getVideoStartTime(): Long {
        return videoShowNextActivityOverlayTime
    }

    fun getElapsedTime(): Long {
        return lastClickTime
    }


    fun getNextActivity2(): NextActivity? {
        return nextActivity
    }

    /**
     * The orientation helper is disabled first so that sensor-driven rotation cannot override the
     * forced portrait. The activity is then recreated, which rebuilds this fragment's views, so
     * any view state not saved elsewhere is lost.
     */
    fun restoreOrientation() {
        orientationHelper?.disable()
        activity?.resources?.configuration?.orientation = Configuration.ORIENTATION_PORTRAIT
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        activity?.recreate();
    }


    /**
     * AppOpsManager exists only from KITKAT on, so older releases always report false. Only
     * MODE_ALLOWED counts as granted; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all return
     * false, and so does any exception thrown by the lookup.
     */
    fun isPipPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appOpsManager: AppOpsManager =
                requireActivity().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                var res: Int = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), requireActivity().packageName
                )
                return res == AppOpsManager.MODE_ALLOWED
            } catch (e: Exception) {
                return false
            }
        } else {
            return false
        }
    }

    fun setQuestionPanelShown(questionPanelShown: Boolean) {
        isPlayerPausedOrUnused = questionPanelShown

    }

    fun hidePhonePermissionPopup() {
        view?.findViewById<View>(R.id.phonePemissionPopup)?.visibility = View.GONE
        // Dismissal is reported to the view model whether or not the popup was actually visible.
        viewModel.onPhonePermissionPopupDismissed()
    }

    fun grantPhonePermission() {
        // The grant is recorded before the popup is hidden, so the view model already holds the
        // grant when the dismissal callback runs.
        viewModel.setPhonePermissionGranted(true)
        view?.findViewById<View>(R.id.phonePemissionPopup)?.visibility = View.GONE
        viewModel.onPhonePermissionPopupDismissed()
    }

    fun setChatTabActive(value: Boolean) {
        chatTabActive = value
    }


    fun getPlaybackPosition(): Long {
      return  elapsedTime
    }


    fun getPlayerView(): PlayerView? {
        // The player view is looked up again on every call and the cached field is overwritten.
        // requireView() throws if the fragment's view is not created.
        playerView = requireView().findViewById<PlayerView>(R.id.exoplayer)
        return playerView
    }

    fun setOngoingQuestion(question: OngoingQuestion?) {

        this.ongoingQuestion = question
    }

    fun getOngoingQuestion(): OngoingQuestion? {
        return ongoingQuestion
    }

    fun startScreenRecording() {
        AnalyticsTracker.AnalyticsTrackerHelper.startScreenRecording(requireContext())
        // The refresh flag is set only after the helper returns; if the helper throws, the flag
        // keeps its old value. The same holds for the two methods below.
        needsRefresh = true
    }

    fun stopScreenRecording() {
        AnalyticsTracker.AnalyticsTrackerHelper.stopScreenRecording(requireContext())
        needsRefresh = true
    }

    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.AnalyticsTrackerHelper.downloadFile(url, name, requireContext(), AnalyticsTracker.AnalyticsTrackerHelper.getDownloadListener())
        needsRefresh = true
    }

    fun setPlaybackPosition(position: Long) {
        this.elapsedTime = position
    }

    fun getChatState(): PrinoVexQuestionFragment? {
        return chatState
    }

    // Stored numbers may carry the 91 country code; return the 10-digit local number then
    fun getUserPhoneNumber(): String {
        // A missing stored phone becomes "" so the length check never sees null; the empty value
        // falls through to the else branch.
        val phoneNumber = MySharedPreferences.getUserPhone() ?: ""
        // Only a 12-character number starting with "91" is trimmed, so "919876543210" becomes
        // "9876543210". A 10-digit number that happens to start with 91, or any other length, is
        // returned unchanged.
        return if (phoneNumber.length == 12 && phoneNumber.startsWith("91")) {
            phoneNumber.removeRange(0, 2)
        } else {
            phoneNumber
        }
    }

    fun setMiuiVersion(version: Int) {
        this.appVersion = version
    }
}
