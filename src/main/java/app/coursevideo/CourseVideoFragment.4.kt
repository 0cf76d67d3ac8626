package app.coursevideo

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.download.DownloadChecker
import app.entity.EntityDownloadHelper
import app.livedata.Event
import nextactivity.NextActivityDialogFragment
import app.utils.ToastUtils
import app.videoplayer.PlayerControls
import app.videoplayer.VideoSizeHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.course.lesson.CourseVideoNextActivityClicked
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.courseVideo.NextActivityDialogParams
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResourceR
import java.util.concurrent.TimeUnit

class CourseVideoFragment : BaseFragment() {

    companion object {
        /**
         * Arguments are set on the fragment so they are restored when the system recreates it.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val fragment = CourseVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isSkillCourse = false
    private var nextDialogShown = false
    private var ongoingQuestion: OngoingQuestion? = null
    private var autoPlay2 = false
    private var courseResponse: CourseResponse? = null
    private var nextActivitySheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var nextActivityEnabled = false
    private var currentTab = 0
    private lateinit var downloadChecker: DownloadChecker
    private var initialHeight = 0
    private var startTime: Long = 0
    private var courseNotesEnabled = false
    private var isReminderSet = false
    private var isLoaded = false
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null
    private var hasEnrolled: Boolean? = null
    private var isDownloadEnabled2 = false
    private var containerHeight = 0
    private var isPopupFragment = false
    private lateinit var entityDownloadHelper: EntityDownloadHelper
    private var sectionInfo: SectionInfo? = null
    var playerControls: PlayerControls? = null
        private set
    private var selectedIndex = -1
    private var videoHeight = 640
    private var autoHideDelay = 0L
    private val flexibleUpdateRequestCode: Int
    private var lessonIndex = 0
    private var courseId: String? = null
    private var contentId: String? = null
    private var parentId: String? = null
    private var parentType: String? = null
    private var courseName: String? = null
    private var lessonId: String? = null
    private val disposables: af0.b_2
    private val disposables2: af0.b_2

    private fun startTimerPolling() {
        // Ticks go to onTimerTick as the pause position. This subscription is held in
        // disposables2, apart from the viewer-count poller in disposables.
        disposables2.e(
            we0.i_2.z(1L, TimeUnit.SECONDS)
                .V { isLoaded }
                .Q(ze0.a_2.a())
                .L {
                    onTimerTick(it)
                }
        )
    }

    private fun showLoadingState() {
        showLoading()
    }

    private fun applyOrientationUi(orientation: Int) {
        // 4102: immersive sticky, full screen, hidden navigation; 256: stable layout
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().window.decorView.systemUiVisibility = 4102
        } else {
            requireActivity().window.decorView.systemUiVisibility = 256
        }
    }

    private fun updateRemindMeButton() {
        // The flag is true only when the stored theme mode is 1, and it picks the white tick over
        // the black one.
        val user_registered = MySharedPreferences.getThemeMode() == 1
        if (isReminderSet) {
            // This needs the view and the button to exist, or the !! throws.
            view?.findViewById<Button>(R.id.btn_remind_me)!!.text = getString(ResourceR.string.reminder_set)
            view?.findViewById<Button>(R.id.btn_remind_me)!!
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (user_registered) ResourceR.drawable.ic_tick_white else ResourceR.drawable.ic_tick_black,
                    0, 0, 0
                )
        } else {
            view?.findViewById<Button>(R.id.btn_remind_me)!!.text = getString(ResourceR.string.remind_me)
            view?.findViewById<Button>(R.id.btn_remind_me)!!
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun stopPlayback() {
        playerControls?.setPlaying(false)
        courseVideoSharedViewModel.setVideoPlaying(false)
    }

    private fun hideRetryLayout() {
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
    }

    private fun onLiveStatusChanged(liveStatus: Event<*>?) {
        if (liveStatus != null) {
            // Empty or already-handled content is skipped. Live start is applied only while the
            // current entity is live.
            val isLiveStart = liveStatus.getContentIfNotHandled() as Boolean?
            if (isLiveStart != null) {
                if (getViewModel().getCurrentEntity()?.isLiveCurrently() == true) {
                    playerControls?.setLiveStarted(isLiveStart)
                }
            }
        }
    }

    private fun handleResult2(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoadingState()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleErrorResult(result)
        }
    }

    private fun applyAspectSizing(videoW: Int, videoH: Int, bottomBarHeightPx: Int) {
        // Sizing applies only in portrait. The three sheets get the same height so each one starts
        // right under the video. With width 1080, ratio 0.5625, container 2000 and bottom bar 150,
        // the video is 607 px (607.5 truncated) and each sheet is 2000 - 607 - 150 = 1243 px.
        if (!isLandScape()) {
            initialHeight = VideoSizeHelper.getScreenWidth(requireContext())
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val h = VideoSizeHelper.getAspectRatio(videoW, videoH)
            val videoHeightPx = (initialHeight * h).toInt()
            val sheetHeightPx = containerHeight - videoHeightPx - bottomBarHeightPx
            // lessonIndex holds the computed video height in pixels here.
            lessonIndex = videoHeightPx
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.layoutParams?.height = sheetHeightPx
            // The second argument animates the peek change instead of jumping to it.
            bottomSheetBehavior?.setPeekHeight(sheetHeightPx, true)
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.requestLayout()
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.invalidate()

            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.layoutParams?.height = sheetHeightPx
            bottomSheetBehavior2?.setPeekHeight(sheetHeightPx, true)
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.requestLayout()
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.invalidate()

            view?.findViewById<ConstraintLayout>(R.id.nextActivityBottomSheet)?.layoutParams?.height = sheetHeightPx
            nextActivitySheetBehavior?.setPeekHeight(sheetHeightPx, true)
        }
    }

    private fun onTimerTick(second: Long?) {
        // A null tick is ignored.
        if (second != null) setPausePosition(second)
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // Loading is hidden for any success, but only a VelviRaResponse is applied.
        hideLoading()
        when (val data = result.data) {
            is VelviRaResponse -> {
                setVelviRaResponse(data)
                applyVelviRa(getVelviRaResponse())
            }
        }
    }

    private fun onNextActivityReady(nextActivity: NextActivity) {
        // This status update runs on every call while the feature is enabled, separately from the
        // dialog and overlay decision below. The manual path needs a title; the autoplay path
        // sends subject and section instead.
        if (nextActivityEnabled && !autoPlay2) {
            val currentContentId = contentId
            if (currentContentId != null) {
                val title = videoTitle
                if (title != null) {
                    getViewModel().updateContentStatus(
                        videoLanguage,
                        currentContentId,
                        title,
                        "complete",
                        "class",
                    )
                }
            }
        } else if (nextActivityEnabled && autoPlay2) {
            val currentContentId = contentId
            if (currentContentId != null) {
                getViewModel().updateContentStatus(
                    videoLanguage,
                    currentContentId,
                    videoSubject,
                    "complete",
                    videoSection,
                )
            }
        }
        // The dialog path runs at most once per fragment instance, because nothing in this class
        // resets nextDialogShown. It needs the feature to be enabled, the video to have ended, a
        // non-empty type and id, and the next activity to be in the same lesson. A name is not
        // required here.
        if (nextActivityEnabled && nextDialogShown == false && nextActivity.isVideoEnded()) {
            if (!nextActivity.type.isNullOrEmpty()) {
                if (!nextActivity.id.isNullOrEmpty()) {
                    if (nextActivity.isSameLesson()) {
                        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                        // Any earlier fragment under the "dialog" tag is handed to this
                        // transaction before the new dialog is shown under the same tag.
                        val prevFragment = childFragmentManager.findFragmentByTag("dialog")
                        if (prevFragment != null) {
                            ft.s(prevFragment)
                        }
                        ft.h(null)
                        val params = NextActivityDialogParams(
                            courseId ?: "",
                            nextActivity.id,
                            nextActivity.type,
                            "a",
                            nextActivity.name,
                            courseName,
                            lessonId,
                            nextActivity.isDemoClass(),
                            autoPlay2,
                            parentId,
                            parentType,
                            isSkillCourse,
                        )
                        val fragment = NextActivityDialogFragment.newInstance(params)
                        // The flag is set before the show is scheduled, so another callback that
                        // arrives before the dialog appears cannot queue a second one.
                        nextDialogShown = true
                        lifecycleScope.e {
                            fragment.show(ft, "dialog")
                        }
                    }
                }
            }
        } else if (!nextActivity.type.isNullOrEmpty() && !nextActivity.name.isNullOrEmpty() && !nextActivity.id.isNullOrEmpty()) {
            if (nextActivityEnabled) {
                // With the feature enabled, the overlay appears only for a same-lesson next
                // activity. With it disabled, the overlay appears for any next activity.
                if (nextActivity.isSameLesson()) {
                    // These !! lookups throw if called after the view is destroyed.
                    view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
                    playerControls?.setOverlayVisible(true)
                    // While hasEnrolled is still null, neither panel is toggled, but the overlay
                    // and the name are still set.
                    if (hasEnrolled == true) {
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.GONE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.VISIBLE
                    }
                    if (hasEnrolled == false) {
                        val startNextActivity = "${getString(ResourceR.string.next)}: ${nextActivity.type}"
                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)?.text =
                            startNextActivity
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.VISIBLE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.GONE

                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)
                            ?.setOnClickListener { onNextActivityClicked(it) }
                    }
                    view?.findViewById<TextView>(R.id.next_module_name_tv)!!.text = nextActivity.name
                }
            } else {
                view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
                playerControls?.setOverlayVisible(true)
                if (hasEnrolled != null) {
                    if (hasEnrolled == true) {
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.GONE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.VISIBLE
                    }
                    if (hasEnrolled == false) {
                        val startNextActivity = "${getString(ResourceR.string.next)}: ${nextActivity.type}"
                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)?.text =
                            startNextActivity

                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.VISIBLE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.GONE

                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)
                            ?.setOnClickListener { onNextActivityClicked(it) }
                    }
                }
                view?.findViewById<TextView>(R.id.next_module_name_tv)!!.text = nextActivity.name
            }
        }
    }

    private fun startViewerCountPolling() {
        // Each one-second tick is recorded as the last play position.
        disposables.e(
            we0.i_2.z(1L, TimeUnit.SECONDS)
                .Q(ze0.a_2.a())
                .L {
                    onSecondTick(it)
                }
        )
    }

    private fun hideUnstableInternet() {
        view?.findViewById<RelativeLayout>(R.id.tvUnstableInternet)?.visibility = View.GONE
    }

    private fun hideLeaderboard(show: Boolean?) {
        view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder)?.visibility = View.GONE
    }

    private fun updateViewerCount(liveCount: Event<*>?) {
        if (liveCount != null) {
            val viewerCount = liveCount.getContentIfNotHandled() as Long?
            if (viewerCount != null) {
                // A zero count, or the count being disabled, hides the label instead of showing
                // "0".
                if (viewerCount != 0L && isViewerCountEnabled()) {
                    view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.text =
                        viewerCount.toString()
                    view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.visibility = View.VISIBLE
                } else view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.visibility = View.GONE
            }
        }
    }

    private fun onDownloadConfigResult(result: Any?) {
        if (result != null) {
            // The result is either a config or a Throwable; any other type makes the cast throw.
            // When offline, the offline handler runs and loading is hidden here.
            if (result is VideoDownloadConfig) {
                onDownloadConfigLoaded()
                setDownloadConfig(result)
                handleDownloadConfig(result)
                if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    onOfflineDownloadConfig(result)
                    hideLoading()
                }
            } else {
                onNetworkError(result as Throwable)
            }
        }
    }

    private fun applyVelviRa(response: VelviRaResponse?) {
        // The product must be present, or the !! throws. Purchase is checked first, so a buyer
        // never sees the enrollment-over toast. A null response with no purchase throws at
        // isEnrollmentOver.
        courseResponse = response?.courseResponse
        val courseProduct = courseResponse?.data?.product
        product = courseProduct!!
        val isPurchased = courseResponse?.data?.isPurchased
        if (isPurchased != null && isPurchased) {
            onCoursePurchased()
        } else if (response?.isEnrollmentOver!!) {
            ToastUtils.showToast(context, "Enrollment is over for this course")
        } else {
            refreshEnrollButton(product)
        }
    }

    private fun onNextActivityClicked(it: View?) {
        onEventMainThread(CourseVideoNextActivityClicked())
    }

    private fun onSecondTick(second: Long?) {
        if (second != null) setLastPlayPosition(second)
    }

    private fun hideVideoStreamStatus() {
        view?.findViewById<View>(R.id.include_layout_video_stream_status)?.visibility = View.GONE
    }

}
