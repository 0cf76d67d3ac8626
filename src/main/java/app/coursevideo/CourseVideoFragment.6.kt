package app.coursevideo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ReportVideoClickedEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import content.ContentAdapter
import app.velvira.VelviRaEnrollDialogFragment
import delegates.CourseVideoDelegate
import download.VideoDownloadViewModel
import images.loadImage
import app.passes.bottomsheet.PassBottomSheetFragment
import player.PlayerController
import reportvideo.ReportVideoDialogFragment
import app.utils.ToastUtils

    class CourseVideoFragment : BaseFragment() {

    lateinit var product: Product

    /**
     * Must be initialised before checkForAppUpdate runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analyticsManager: RemoteConfigValues

    companion object Factory {

        fun newInstance(args: Bundle) = CourseVideoFragment().apply { arguments = args }

    }

    private var startTime: Long = 0

    private var currentTab = 0

    // reporting api
    private var bottomSheetDialog: ReportVideoDialogFragment? = null

    var courseId: String? = null
    var contentId: String? = null
    var lessonIndex = 0
    var nextActivityEnabled = false
    var autoPlay2 = false
    var isAutoPlayEnabled= false

    private var selectedIndex: Int = -1

    private var lastClickTime: Long = 0

    // To check if the internet is stable or not
    private var isFirstLoad = true

    private var courseName: String? = null

    private var liveChatSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private var courseVideoDelegate: CourseVideoDelegate? = null

    private fun checkForAppUpdate() {

        // The threshold is read once, before the asynchronous update check, and the listener below
        // uses that captured value.
        val remoteMinAppVersionForLiveClass = analyticsManager.getMinAppVersionForLiveClass()
        // Returns a task that checks for an update.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        // Checks whether an update is available.
        appUpdateInfoTask.e { appUpdateInfo ->
            if (appUpdateInfo.e() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Applies an immediate update.
                if (isLiveAfterVersion(remoteMinAppVersionForLiveClass)
                ) {
                    // Playback is stopped only when the immediate update dialog is actually shown.
                    showUpdateDialog(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    playerControls?.stop()
                }
            }
        }
    }

    private fun isLiveAfterVersion(newVersion: Long): Boolean {
        // Integer division drops the last two digits, so this is true only for values of 61200 or
        // more. For example, 61200 / 100 = 612 returns true, and 61199 / 100 = 611 returns false.
        return (newVersion / 100) > 611
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun setupPromoSheet() {
        liveChatSheetBehavior =
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.let {
                BottomSheetBehavior.from(
                    it
                )
            }
        // The sheet layout may be absent, leaving the behaviour null, and then this setup is
        // skipped.
        if (liveChatSheetBehavior != null) {
            liveChatSheetBehavior?.p0(false)
            liveChatSheetBehavior?.B0(BottomSheetBehavior.STATE_HIDDEN)
            liveChatSheetBehavior?.A0(true)
        }
        // Until real sizes are known, this uses the 360x640 defaults.
        updateBottomSheetHeights(videoWidth, videoHeight, 0)
        (view?.findViewById<ImageView>(R.id.iv_close_promo))!!.setOnClickListener {
            isPromoSheetShown = false
            showPromoSheet(false)
        }
        view?.findViewById<MaterialButton>(R.id.btn_continue2)!!.setOnClickListener {
            isPromoSheetShown = false
            showPromoSheet(false)
        }
        view?.findViewById<MaterialButton>(R.id.btn_request)!!.setOnClickListener {
            val phone =
                view?.findViewById<EditText>(R.id.et_phone)!!
            // Only text of exactly 10 characters is posted. Anything else sets an error on the
            // field and sends nothing.
            if (phone.text.toString().length != 10) {
                phone.setError("Invalid")
            } else {
                val mobileNumber = phone.text.toString()
                // A null or empty videoTitle falls back to videoSubject.
                val classTitle =
                    if (videoTitle?.isNotEmpty() == true) videoTitle
                    else videoSubject
                viewModel.postPhoneCall(
                    mobileNumber,
                    classTitle,
                    chatTitle,
                )
            }
        }
    }


    private fun reportIssue(tag: String?) {
        // While the freeze timer runs, no event is tracked and a toast is shown instead.
        if (!isFreezeTimerStarted) {
            Analytics.trackEvent(
                ReportVideoClickedEvent(buildPracticeBundle()),
                requireContext()
            )
            var topic: String? = tag
            // A null or empty tag falls back to the course name.
            if (TextUtils.isEmpty(tag)) {
                topic = courseName
            }
                val serveFrom: String
                val moduleDetail = viewModel.courseModuleDetails
                var lastParentRef = ""

                // The report dialog is built only after module details have loaded.
                if (moduleDetail != null) {
                    if (moduleDetail.entity.target != null && !moduleDetail.entity.target!!.isEmpty()) {
                        // Uses only the first target's title. It stays "" when there are no
                        // targets or that title is null or empty.
                        if (!moduleDetail.entity.target!![0].title.isNullOrEmpty())
                            lastParentRef = moduleDetail.entity.target!![0].title!!
                    }
                    // Order matters. A demo class is reported as "Free" even if it is premium, and
                    // a null premium flag gives "".
                    if (moduleDetail.entity.isDemoClass) {
                        serveFrom = "Free"
                    } else if (moduleDetail.basicClassInfo?.isPremium == true) {
                        serveFrom = "SelectCourse"
                    } else if (moduleDetail.basicClassInfo?.isPremium == false) {
                        serveFrom = "LearnCourse"
                    } else {
                        serveFrom = ""
                    }
                    val mediaId = pdfUrl
                    val contentTitle = videoTitle
                    val position = playerControls?.getCurrentPosition()
                    var isLiveNow = viewModel.currentEntity?.isLiveNow
                    // When there is no current entity, the report treats the class as not live.
                    if (isLiveNow == null) isLiveNow = false

                    // pdfUrl and videoTitle must both be non-null here, or the !! throws.
                    val reportVideoFragment = ReportVideoDialogFragment.newInstance(
                        mediaId!!,
                        contentTitle!!,
                        position,
                        topic,
                        lastParentRef,
                        serveFrom,
                        isLiveNow
                    )
                    setVideoOverlay(reportVideoFragment)
                }

                // Only bottomSheetDialog is shown here, and only when it has been assigned.
                if (bottomSheetDialog != null) bottomSheetDialog!!.show(
                    parentFragmentManager,
                    "ReportVideoDialogFragment"
                )
        } else {
            ToastUtils.show(requireContext(), "Please wait before reporting another issue")
        }
    }

    private fun checkServesSkill(courseRespose: CourseResponse) {
        // Only the first servesFrom entry is compared, case-sensitively. This never resets the
        // flag to false.
        if (courseRespose.data.product?.servesFrom?.firstOrNull() == "skill") {
            isSkillCourse = true
        }
    }

    private fun showVideoOverlay() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.VISIBLE
    }

    private fun registerLayoutListeners() {
        // Both root ids are watched, and whichever exists updates containerHeight on every layout
        // pass. If both fire, the later one wins.
        view?.findViewById<CoordinatorLayout>(R.id.videoFragmentRoot)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener {
                view?.findViewById<CoordinatorLayout>(R.id.videoFragmentRoot)?.run {
                    containerHeight = height
                }

            }

        view?.findViewById<ConstraintLayout>(R.id.videoFragmentRoot1)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener {
                view?.findViewById<ConstraintLayout>(R.id.videoFragmentRoot1)?.run {
                    containerHeight = height
                }
            }

    }

    private fun trackVideoComplete(videoComplete: Boolean) {
        if (videoComplete) {
            // Without autoplay, videoTitle is required and the type is "class". With autoplay,
            // videoSubject and videoSection are sent instead.
            if (nextActivityEnabled && !autoPlay2 && contentId != null && videoTitle != null) {
                viewModel.postLessonStatus(videoLanguage, contentId!!, videoTitle!!, "complete", "class")
            } else if (nextActivityEnabled && autoPlay2 && contentId != null) {
                viewModel.postLessonStatus(
                    videoLanguage,
                    contentId!!,
                    videoSubject,
                    "complete",
                    videoSection
                )
            }
        }
    }

    private val disposables2: af0.b_2 = af0.b_2()

    private var isSkillCourse: Boolean = false

    private var contentAdapter: ContentAdapter? = null

    private var nextActivity: String? = null
    private var autoPlayNextActivity = false
    private var showScreenshotTooltip = false

    private val immediateUpdateRequestCode = 0

    private var appUpdateManager: AppUpdateManager? = null

    private var sessionDuration: Long = 0
    private var playerController: PlayerController? = null

    private var isFreezeTimerStarted: Boolean = false

    private var initialHeight: Int = 0

    private var containerHeight = 0
    /**
     * These are the starting sizes passed to updateBottomSheetHeights in setupPromoSheet.
     */
    private var videoWidth: Int = 360

    private var videoHeight: Int = 640

    private var bottomSheet: VelviRaEnrollDialogFragment? = null

    private var appVersion: Int = 0
    private var isLoaded = false

    private var videoDownloadViewModel: VideoDownloadViewModel? = null

    private var needsRefresh: Boolean = false

    private fun showEnrollDialog() {
        val bundle=Bundle()
        bundle.putString("courseId", courseId)
        // The sheet is created once and reused. The isAdded check avoids showing an already-added
        // fragment, which throws IllegalStateException.
        if (bottomSheet == null) {
            bottomSheet = VelviRaEnrollDialogFragment.newInstance(bundle)
        }
        if (bottomSheet?.isAdded == false) {
            bottomSheet?.show(parentFragmentManager, "VelviRaEnrollDialogFragment")
        }
    }



    private fun showTBPassSheet(currentEntity: Entity?) {
        // A null entity shows nothing. The bundle itself does not depend on the entity.
        if (currentEntity != null) {
            var tbPassBottomSheetBundle = TBPassBottomSheetBundle(
                "stateHandlingDeepLink", "", false, "testPass", "", ""
            )
            var bundleArgs = Bundle()
            bundleArgs.putParcelable(PassBottomSheetFragment.bundleKey(),  tbPassBottomSheetBundle)
            reminderSheet = PassBottomSheetFragment.newInstance(bundleArgs)
            val fragmentManager = this.parentFragmentManager
            reminderSheet?.show(
                fragmentManager,
                "TBPassBottomSheet"
            )
        }
    }

    private fun getFileLineNo(): String {
        // Reads frame 2 of the current stack three times, and the method it names depends on how
        // the runtime fills the trace.
        val tag: String = Thread.currentThread().getStackTrace().get(2).getClassName()
        val dotPos: Int = tag.lastIndexOf(".")
        // For "a.b.Foo" this gives "Foo". With no dot, lastIndexOf returns -1, so the whole name
        // is kept.
        val className: String = tag.substring(dotPos + 1)

        val method: String = Thread.currentThread().getStackTrace().get(2).getMethodName()
        val line: Int = Thread.currentThread().getStackTrace().get(2).getLineNumber()

        return "$className.$method():$line"
    }


    private fun showUnstableInternet() {
        // The banner is shown only while isFirstLoad is still true.
        if (isFirstLoad) view?.findViewById<RelativeLayout>(R.id.tvUnstableInternet)?.visibility =
            View.VISIBLE
    }


    private fun showVideoThumbnail(currentEntity: Entity) {
        // Requires the fragment's view to exist, or the !! throws.
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.setVisibility(View.VISIBLE)
        view?.findViewById<View>(R.id.include_layout_video_start_status)!!.setVisibility(View.VISIBLE)
        val thumbnailUrl = currentEntity.thumbnail
        // With no thumbnail, no image is loaded, but the image view is still made visible.
        if (thumbnailUrl != null) {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(thumbnailUrl)
        }
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.setVisibility(View.VISIBLE)

        // The comparison ignores case. A null type hides the live tag.
        if ("Live Class".equals(
                currentEntity.type, ignoreCase = true
            )
        ) {
            view?.findViewById<TextView>(R.id.live_class_tag_tv)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<TextView>(R.id.live_class_tag_tv)?.setVisibility(View.GONE)
        }
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!
            .setText(getString(com.dornerio.tbapp.resource_module.R.string.class_starts_in_title))
    }

    private fun disposeAll() {
        this.disposables2.g()
        this.disposables2.a()
    }
}
