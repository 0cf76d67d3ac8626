package app.coursevideo

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.course.CourseViewModel
import app.drm.DrmSessionManager
import app.drm.SchemeData
import app.referral.ShareHelper
import app.toast.ViewHolderNames
import app.tuples.Pair2
import app.utils.ThemeUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils2.Event2
import chat.replay.LiveChatTroubleshootDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.lesson.CourseVideoNextActivityClicked
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.testapp.mobileverification.MobileVerificationUtil

class CourseVideoFragment : BaseFragment() {
    companion object Factory {
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val fragment = CourseVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var courseType: String? = null
    private var contentId: String? = null
    private var idPair: Pair2<String, String>? = null

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private lateinit var playerController: ShareHelper

    private var initialHeight = 0
    private var currentTab = 0
    private val liveChatIndex: Int
    private val bothTabsIndex: Int
    private var isSkillCourse = false
    private var chatEnabled = false

    private var videoWidth = 360
    private var videoHeight = 640
    private var startTime = 0L
    private var endTime = 0L
    private var isBalloonShown = false


    // course details params
    private lateinit var courseViewModel: CourseViewModel
    private var parentId: String? = null
    private var entityId: String? = null
    private var entityName: String? = null
    private var sourceScreen: String? = null
    private val sourceScreen2: String
    private var hasEnrolled: Boolean? = null

    private var isVisible = false
    private var isLoaded = false
    private var autoPlay2 = false

    private var isDownloadEnabled2 = false
    private var isOfflinePlayback = false
    private var chatPresenter: LiveChatTroubleshootDialog? = null

    // next course activity
    private var nextActivity: NextActivity? = null
    private var selectedIndex = -1


    private fun showLeaderboardLayout(fragment: CourseVideoFragment, visible: Boolean?) {
        val fl =
            fragment.view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder)
        // The leaderboard holder is always made visible and the screenshot button hidden; the side
        // panel is collapsed only in landscape.
        fl?.visibility = View.VISIBLE
        fragment.view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!
            .hide()
        if (fragment.isLandScape()) {
            fragment.collapseSidePanel()
        }
    }

    private fun onDownloadConfigLoaded(fragment: CourseVideoFragment, event: Event2<Pair2<VideoDownloadConfig,DrmSessionManager<SchemeData>>>) {
        // Offline playback is prepared only when both the event content and its DRM manager are
        // non-null.
        event.getContent()?.let { pair ->
            pair.second()?.let { drmManager ->
                fragment.prepareOfflinePlayback(pair.first(), drmManager)
            }
        }
    }
    private fun handleCourseResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> showLoadingState2()
            is RequestResult.Success -> bindCourseData(result.data as CourseModuleDetailsData)
            is RequestResult.Error -> handleCourseError(result)
        }
    }
    private fun updateEnrollButton(product: Product) {
        // A cost of exactly 0 shows the free-enroll label; any other cost shows the buy label.
        if (product.cost == 0) {
            view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
                getString(com.dornerio.tbapp.resource_module.R.string.enroll_for_free)
        } else {
            view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
                getString(com.dornerio.tbapp.resource_module.R.string.buy_course)
        }

        // Setting the listener replaces any earlier one, so calling this repeatedly does not stack
        // click handlers.
        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.setOnClickListener { v ->
            onEnrollClick(this, v)
        }
    }
    private fun onNextActivityClick(fragment: CourseVideoFragment, view: View) {
        fragment.onEventMainThread(CourseVideoNextActivityClicked())
    }
    private fun setBottomSheetBackgroundBlack() {
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            ?.setBackgroundColor(Color.BLACK)
    }
    private fun updateDownloadSection(disabled: Boolean, entity: Entity? = null) {
        // Disabled keeps the section tappable only to explain why: alpha drops to 0.3 and a tap
        // shows a toast instead of downloading.
        if (disabled) {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.isClickable =
                false
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.alpha = 0.3f
            view?.findViewById<LinearLayout>(R.id.download_state_view)?.visibility =
                View.GONE
            view?.findViewById<ImageView>(R.id.downloadStateIv)?.visibility =
                View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)
                ?.setOnClickListener { v ->
                    showDownloadUnavailableToast(entity, this, v)
                }
        } else {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.isClickable =
                true
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.alpha = 1f
            view?.findViewById<LinearLayout>(R.id.download_state_view)?.visibility =
                View.VISIBLE
            view?.findViewById<ImageView>(R.id.downloadStateIv)?.visibility =
                View.GONE
        }
    }
    private fun onDownloadPairLoaded(fragment: CourseVideoFragment, event: Event2<Pair2<String, String>>) {
        event.getContent()?.let {
            fragment.idPair = it
            // The pair is kept in idPair before the permission-checked download, which receives
            // the second element before the first.
            PermissionResultHandler.downloadWithPermissionCheck(fragment, it.second(), it.first())
        }
    }
    private fun startDownloadAfterVerification(fragment: CourseVideoFragment, item: ModuleItemViewType) {
        MobileVerificationUtil.verifyMobile(
            fragment.requireContext(),
            fragment.lifecycle,
            ViewHolderNames.getViewOwner(fragment),
            false,
            true,
            true,
            object : MobileVerificationUtil.OnVerifiedListener {
                override fun onVerified(verified: Boolean) {
                    // The download is queued only after a successful verification; a failed one
                    // does nothing.
                    if (verified) {
                        fragment.videoDownloadViewModel.enqueueDownload(item)
                    }
                }
            }
        )
    }
    private fun handleCourseError(result: RequestResult.Error<out Any>) {
        hideVideoOverlay2()
        hideRefreshing()
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(result.error)
        } else {
            // When offline, the error falls back to the download config for this content;
            // contentId must be set by now or this throws.
            getViewModel().observeDownloadConfig(contentId!!)
        }
    }
    private fun onEnrollClick(fragment: CourseVideoFragment, view: View) {
        fragment.startPaymentFlow()
    }
    private fun openNextActivity() {
        updateModuleProgress()
        // Setting hasEnrolled to a non-null value lets handleNextActivityLoaded go on to call
        // onNextActivityReady.
        hasEnrolled = true
        if (courseType == "Free Demo") {
            getViewModel().loadDemoNextActivity(nextActivity)
        } else {
            // Free Demo took the other branch, so isFreeDemo is always false in this call.
            getViewModel().loadModuleDetails(
                sourceScreen,
                autoPlay = autoPlay2,
                isFreeDemo = courseType == "Free Demo"
            )
        }
    }

    private fun applyNotesCardStyle() {
        // The notes card takes its color from the theme attribute, while the bottom sheet turns
        // transparent so the card shows against it.
        view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)
            ?.setCardBackgroundColor(
                ThemeUtils.getThemeColor(
                    view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)!!.context,
                    com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground
                )
            )
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }
    private fun onNextActivityChanged(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.handleNextActivity2(activity)
    }
    private fun onRequestResult3(fragment: CourseVideoFragment, result: RequestResult<Any>) {
        fragment.handleResult(result)
    }
    private fun showLoadingState2() {
        showLoading()
    }
    private fun refreshEnrollButton(product: Product) {
        updateEnrollButton(product)
    }
    private fun saveCourseIdToPrefs(courseId: String) {
        // A null stored set is treated as empty, and adding an id already present leaves the set
        // unchanged.
        val saved = MySharedPreferences.getSelectCoursesEnrolled()
        val updated = saved?.toMutableSet() ?: mutableSetOf()
        updated.add(courseId)
        MySharedPreferences.setSelectCoursesEnrolled(updated)
    }
    private fun hideScreenshotFab() {
        // The screenshot button is hidden only on Android 10 (Q) and above; the view must exist or
        // this throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!
                .hide()
            isBalloonShown = false
        }
    }
    private fun showDownloadUnavailableToast(entity: Entity?, fragment: CourseVideoFragment, view: View) {
        // A null entity counts as not live, so it gets the processing message.
        val isLive = entity?.isLiveCurrently ?: false
        if (isLive) {
            ToastUtils.showToast(
                fragment.context,
                fragment.getString(com.dornerio.tbapp.resource_module.R.string.download_not_available_over_live_class)
            )
        } else {
            ToastUtils.showToast(
                fragment.context,
                fragment.getString(com.dornerio.tbapp.resource_module.R.string.download_not_available_over_processing)
            )
        }
    }
    private fun onNextActivityFinished(fragment: CourseVideoFragment, activity: NextActivity) {
        // The current activity is finished before the next video is launched with the next
        // activity's id.
        fragment.requireActivity().finish()
        fragment.launchCourseVideo(activity.id)
    }
    private fun onCourseIdLoaded(fragment: CourseVideoFragment, event: Event2<String>?) {
        event?.getContent()?.let {courseId ->
            fragment.hideVideoOverlay2()
            fragment.hideUnstableInternet()
            fragment.getPlayerControl()?.setCourseId(courseId)
        }
    }
    private fun bindCourseData(data: CourseModuleDetailsData) {
        // Overlays and loaders are cleared before binding so a successful result never leaves a
        // spinner over the content.
        hideVideoOverlay2()
        hideRefreshing()
        hideLoading()
        data.courseResponse?.let {
            checkServesSkill(it)
        }
        entityId = data.entity.id
        entityName = data.entity.name
        data.entity.targetSuperGroup?.get(0)?.id
        data.entity.targetSuperGroup?.get(0)?.title
        // Only YouTube-hosted entities count as offline playback here, and those hide the download
        // section; every other hosting medium shows it.
        isOfflinePlayback = data.entity.hostingMedium == "Youtube"
        if (!isOfflinePlayback) {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility =
                View.VISIBLE
        } else {
            isBalloonShown = false
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility =
                View.GONE
        }
        getCourseVideoSharedViewModel().setCourseModuleDetails(data)
        updateSectionInfo(data)
        setSelectedEntityId(data.entity.courses)
        // Free Demo fetches the next activity from the content id and video title; if either is
        // null, no next activity is requested.
        if (courseType != "Free Demo") getViewModel().getNextActivity(sourceScreen)
        else contentId?.let { id ->
            getVideoTitle()?.let { title ->
                courseViewModel.fetchNextActivity(id, title)
            }
        }
        bindModuleDetails(data)
        if (!autoPlay2) {
            // During autoplay the existing parentId is kept; otherwise it takes the class id,
            // falling back to the previous value when that id is null.
            parentId = data.basicClassInfo?.id ?: parentId
        }
        storeMasterclassPromo(data)
        // A null isPremium skips both the permission popup flag and tracking; tracking also needs
        // a section id and a class id.
        data.basicClassInfo?.isPremium?.let { isPremium ->
            setPermissionPopupShown(isPremium)
            if (isPremium) {
                data.sectionInfo?.sectionId?.let { sectionId ->
                    data.basicClassInfo?.id?.let { courseId ->
                        trackSelectCourseEntity(courseId, sectionId, data.entity.isDemoClass)
                    }
                }
            }
        }
        reportIncompleteProgress()
    }

    // Shows an alert when the device does not use automatic network time.
    private fun checkSystemTimeSetting() {
        context?.let {
            // An unset AUTO_TIME reads as 0, so a missing setting also shows the alert. The alert
            // is only ever made visible here, never hidden.
            if (Settings.Global.getInt(it.contentResolver, Settings.Global.AUTO_TIME, 0) != 1) {
                view?.findViewById<View>(R.id.systemTimeCheckAlertView)?.visibility =
                    View.VISIBLE
            }
        }
    }
    private fun showClassStartStatus(){
        view?.findViewById<ProgressBar>(R.id.videoOverLay_pb)!!.visibility =
            View.GONE
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.avail_time_tv)!!.visibility = View.VISIBLE
    }
    private fun handleNextActivityLoaded(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.hideNextActivityViews()
        // A null hasEnrolled means enrollment is not yet known, so the next activity views stay
        // hidden and nothing more is shown.
        if (fragment.hasEnrolled != null) {
            fragment.onNextActivityReady(activity)
        }
    }
    private fun onErrorResult(fragment: CourseVideoFragment, event: Event2<Throwable>?) {
        event?.getContent()?.let {
            if (NetworkUtils.isOnline(fragment.requireContext())){
                fragment.onServerError(it)
            }
            else{
                // Offline errors fall back to the download config keyed by the PDF URL, which must
                // be non-null here.
                fragment.getViewModel().observeDownloadConfig(fragment.getPdfUrl()!!)
            }
        }
    }
    private fun handlePromotionResult(result: RequestResult<MasterclassPromotionDetails>) {
        val progress = view?.findViewById<View>(R.id.progress_request)
        val isLoading = result is RequestResult.Loading
        progress?.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The promotion is bound only for a Success whose payload reports success == true; Error
        // hides the progress and binds nothing.
        if (!isLoading && result is RequestResult.Success && result.data?.success == true) {
            bindMasterclassPromotion(result.data?.data)
        }
    }
    private fun configureTab(tab: TabLayout.Tab) {
        // Text is shown only in portrait; in landscape the tab shows just an icon.
        if (!isLandScape()) {
            tab.text = getString(com.dornerio.tbapp.resource_module.R.string.home_select_tab)
        }
        tab.icon = ContextCompat.getDrawable(
            requireContext(),
            com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
        )
        // Skill courses use a themed icon in landscape and a custom tab view in portrait; this
        // takes precedence over chat.
        if (isSkillCourse) {
            if (isLandScape()) {
                tab.icon =
                    ContextCompat.getDrawable(requireContext(), UiHelper.getThemeIconResource(6))
            } else {
                tab.customView =
                    layoutInflater.inflate(R.layout.exam_screen_skill_custom_tab, null)
            }
        } else {
            // With chat enabled the tab becomes the combined custom view; otherwise it keeps the
            // default icon, plus text in portrait.
            if (chatEnabled) {
                tab.customView =
                    layoutInflater.inflate(R.layout.exam_screen_super_custom_tab, null)
            } else {
                if (!isLandScape()) {
                    tab.text = getString(com.dornerio.tbapp.resource_module.R.string.home_select_tab)
                    tab.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
                    )
                } else {
                    tab.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
                    )
                }
            }
        }
    }
}
