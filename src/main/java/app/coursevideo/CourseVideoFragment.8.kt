package app.coursevideo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.player.ui.BooleanLiveData

import app.modulestate.VideoDataSource

import app.video.viewmodel.VideoSelectFromGalveVanViewModel

import app.referral.ShareHelper

import app.download.DownloadModule

import videodownload.VideoDownloadViewModel

import notes.NotesFragment

import chat.replay.LiveChatTroubleshootDialog

import prinovex.PollStatus

import event.Event

import time.DateTimeUtils

import app.utils.ViewUtils

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoStartedEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.AspectRatioImageView
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoClickEventBus
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import de.greenrobot.event.EventBus
import downloadstate.DownloadStateHelper

/**
 * Course video screen: playback start, next-activity navigation, the share and
 * report actions, and the download state display.
 */
class CourseVideoFragment : BaseFragment() {

    private var isopened = false
    private var isGoodCourse = false
    private var isSkillModule = false
    private var isFreezeStarted = false
    private var isSectionVideo = false
    private var isIxbeVex = false
    private var isNotesModule = false
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private var itemCount = 0
    private var videoSelectFromGalveVanViewModel: VideoSelectFromGalveVanViewModel? = null
    lateinit var videoDataSource: VideoDataSource
    private var stringPair: Pair<String, String>? = null
    private var errorCount = 0
    private var liveChatTroubleShootDialog: LiveChatTroubleshootDialog? = null
    private var lastUpdateTime: Long = 0
    private var isDataLoaded = false
    private var isPaused = false
    private var isCompleted = false
    lateinit var product: Product
    private var moduleName: String? = null
    private var notesFragment: NotesFragment? = null
    private var shareHelper: ShareHelper? = null
    private var playerController: BooleanLiveData? = null
    private var lastSeekPosition = 0L
    private var currentPosition: Int = -1
    private var playerHeight: Int = 360
    private var playerWidth: Int = 640
    private val logTag: String
    private var courseId: String? = null
    private var moduleId: String? = null
    private var parentId: String? = null
    private var productId: String? = null
    private var courseName: String? = null
    private var sectionName: String? = null
    private var courseType: String? = null
    private var lessonId: String? = null
    private var hasTracked: Boolean = false

    companion object {

        fun newInstance(bundle: Bundle): CourseVideoFragment {
            return CourseVideoFragment().apply {
                // Keeping the bundle as arguments lets Android restore it when the fragment is
                // recreated.
                arguments = bundle
            }
        }

        private fun openNextActivityOnClick(
            nextActivityData: NextActivityData,
            mCourseVideoFragment: CourseVideoFragment,
            v: View
        ) {
            // The type match ignores case. "Live Class", "Video" and "Doubt Class" all reopen the
            // course video screen instead of going through handleNextActivity2.
            if (nextActivityData.type.equals("Live Class", true) || nextActivityData.type.equals("Video", true) ||
                nextActivityData.type.equals("Doubt Class", true)
            ) {
                // The current activity is finished before the next video is launched, so back does
                // not return to this video.
                mCourseVideoFragment.requireActivity().finish()
                mCourseVideoFragment.launchCourseVideo(nextActivityData.id)
            } else {
                // availableFrom and curTime are force-unwrapped, so a non-video next activity with
                // either one null throws here.
                val nextActivity = NextActivity(
                    false,
                    false,
                    null,
                    true,
                    nextActivityData.type,
                    " ",
                    nextActivityData.availableFrom!!,
                    nextActivityData.name,
                    false,
                    nextActivityData.availableFrom!!,
                    nextActivityData.id,
                    " ",
                    0,
                    nextActivityData.curTime!!,
                    isForGoodCourse = mCourseVideoFragment.isSkillCourse()
                )
                mCourseVideoFragment.handleNextActivity2(nextActivity)
            }
        }

        private fun onVideoDataLoaded(mCourseVideoFragment: CourseVideoFragment, event: Event<VideoPlayerData>) {
            // The content is taken only if not yet handled. A null result means there is nothing
            // to play.
            val data = event.getContentIfNotHandled()
            data?.let { mCourseVideoFragment.playVideo(it) }
        }

        private fun onVideoSelectedEvent(
            mCourseVideoFragment: CourseVideoFragment,
            event: Event<SelectVideoStartedEventAttributes>
        ) {
            // Analytics are tracked only when the event still carries unhandled content.
            val data = event.getContentIfNotHandled()
            data?.let {
                Analytics.trackEvent(
                    SelectVideoStartedEvent(
                        data,
                        mCourseVideoFragment.getMasterclassStartEventName()
                    ), mCourseVideoFragment.context
                )
            }
        }

        private fun shareVideo(
            course: Entity,
            mCourseVideoFragment: CourseVideoFragment,
            v: View
        ) {
            val objShare = ShareHelper(mCourseVideoFragment.context)
            // "{class}" in the share message is replaced, ignoring case, with the course name. The
            // appended link depends on the video section.
            val preText =
                mCourseVideoFragment.getString(ResourceR.string.video_class_share_message).replace(
                    "{class}",
                    course.name,
                    true
                ) + if (mCourseVideoFragment.getVideoSection() == "galveVan") {
                "\n\nhttps://link.courseshare.example/jiEve5VKGfb?\$deeplink_path=" +
                        "lessonapp://app/galveVan/sections/${mCourseVideoFragment.getVideoSubject()}/lessons/${mCourseVideoFragment.getVideoLanguage()}"
            } else if (mCourseVideoFragment.getVideoSection() == "masterClassSeries") {
                "\n\nhttps://link.courseshare.example/fVNRkofaiib?\$deeplink_path=" +
                        "lessonapp://app/masterclass/${mCourseVideoFragment.getVideoSubject()}/${mCourseVideoFragment.getVideoLanguage()}/${course.name}"
            } else {
                // With no language, the fallback link is built from the subject and the PDF url
                // instead of the lesson path.
                if (mCourseVideoFragment.getVideoLanguage().isEmpty()) {
                    "\n\nhttps://link.courseshare.example/gURS9rIvlkb?\$deeplink_path=" +
                            "lessonapp://app/courses/${mCourseVideoFragment.getVideoSubject()}/videos/${mCourseVideoFragment.getPdfUrl()}"
                } else {
                    "\n\nhttps://link.courseshare.example/gURS9rIvlkb?\$deeplink_path=" +
                            "lessonapp://app/course/${mCourseVideoFragment.getVideoSubject()}/lesson/${mCourseVideoFragment.getVideoLanguage()}"
                }
            }

            objShare.shareText(preText)
        }

        private fun onCourseStatusReceived(mCourseVideoFragment: CourseVideoFragment, event: Event<PollStatus>) {
            val data = event.getContentIfNotHandled()
            data?.let {
                // Poll questions are shown only when isActive is known. The leaderboard is shown
                // for every received status.
                data.isActive?.let { isActive ->
                    mCourseVideoFragment.showPrinoVexQuestions(data.pollId, isActive, data.isAnswered)
                }
                mCourseVideoFragment.showLeaderBoard(it.pollId)
            }
        }

        private fun onReportVideoClicked(view: View) {
            // Reporting is only posted to the default EventBus. Whatever subscribes there does the
            // handling.
            EventBus.getDefault().post(ReportVideoClickEventBus())
        }
    }

    private fun openNextActivity(nextActivityData: NextActivityData) {
        if (nextActivityData.type.equals("Live Class", true) || nextActivityData.type.equals(
                "Video",
                true
            ) ||
            nextActivityData.type.equals(
                "Doubt Class",
                true
            )
        ) {
            requireActivity().finish()
            launchCourseVideo(nextActivityData.id)
        } else {
            val nextActivity = NextActivity(
                false,
                false,
                null,
                true,
                nextActivityData.type,
                " ",
                nextActivityData.availableFrom!!,
                nextActivityData.name,
                false,
                nextActivityData.availableFrom!!,
                nextActivityData.id,
                " ",
                0,
                nextActivityData.curTime!!,
                isForGoodCourse =
                isGoodCourse
            )
            handleNextActivity2(nextActivity)
        }
    }

    private fun startVideo(data: VideoPlayerData) {
        // Type 2 videos are played in the embedded YouTube player
        if (data.videoType == 2) {
            initYouTubePlayer(data)
        } else {
            cancelCountdown()
            setupPlayer(data)
            val playerController = this.playerController
            if (playerController?.playbackState == 3) {
                if (this.playerController?.playbackState == 2) {
                    return
                }
            }
            // A zero position that is not also the duration means a fresh start, so progress is
            // synced. A positive position short of the end updates progress. When the position
            // equals the duration, neither is called, and that includes a zero-length video at
            // position 0.
            if (data.lastPosition == 0L && data.lastPosition != data.duration) {
                syncProgress()
            } else if (data.lastPosition > 0L && data.lastPosition != data.duration) {
                updateVideoProgress()
            }
            // The block waits until the fragment is at least STARTED, then waits one more second
            // before starting playback.
            lifecycleScope.launchWhenStarted {
                delay(1000L)
                // Playback starts with true only while the controls are hidden. With controls
                // visible it passes false and also clears the stored resume position to 0.
                if (!isControlsVisible()) {
                    getPlayerControl()?.startPlayback(true, getStartTime())
                } else {
                    getPlayerControl()?.startPlayback(false, getStartTime())
                    getViewModel().setResumePosition(0L)
                }
                if (data.classType == "Live Class") {
                    onTimerRefresh(this@CourseVideoFragment)
                }
            }
        }
    }

    private fun expandLivechatNotes() {
        view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)?.rotation = 270f
        // The 300dp target width is converted to pixels for the current screen density.
        val dpWidth = Common.dpToPx(requireContext(), 300f)

        val livechatCard = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        livechatCard?.let {
            val anim = ResizeAnimation(
                it,
                dpWidth
            )
            anim.duration = 400
            it.startAnimation(anim)
            // The layout width is also set to the target, so the panel keeps that width after the
            // 400 ms animation.
            it.layoutParams?.width = dpWidth
        }
        // Records that the side panel is now expanded.
        isopened = true
    }

    private fun updateDownloadState(itemViewType: ModuleItemViewType) {
        val isLandScape = isLandScape()
        // Download views are only refreshed in portrait.
        if (!isLandScape) {
            view?.findViewById<LinearLayout>(R.id.download_state_view)
                ?.let { container ->
                    DownloadStateHelper().updateDownloadView(
                        container,
                        itemViewType,
                        itemViewType.downloadState,
                        videoDownloadViewModel
                    )
                }

            view?.findViewById<TextView>(R.id.downloadStateTv)?.let {
                // State 2 offers cancel and state 3 shows downloaded. State -1 also makes the
                // download container visible. Every other state shows the plain download label.
                it.text = when (itemViewType.downloadState) {
                    2 -> getString(ResourceR.string.cancel)
                    3 -> getString(ResourceR.string.downloaded_title)
                    -1 -> {
                        view?.findViewById<LinearLayout>(R.id.download_state_view)
                            ?.let { container ->
                                container.visibility = View.VISIBLE
                            }
                        getString(ResourceR.string.download_title)
                    }
                    else -> getString(ResourceR.string.download_title)
                }
            }
        }
    }

    private fun initYouTubePlayer(data: VideoPlayerData) {
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.visibility = View.VISIBLE
        val videoUrl = data.url
        //init youtube player view
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.visibility = View.VISIBLE
        view?.findViewById<AspectRatioImageView>(R.id.video_thumbnail_iv)?.visibility = View.GONE
        // The player is only initialized for a non-empty url, which keeps the force-unwrap below
        // from throwing.
        if (videoUrl.isNullOrEmpty().not()) {
            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.initialize({ youtubePlayer ->
                    setupYouTubePlayer(
                        this,
                        videoUrl!!,
                        youtubePlayer
                    )
                }, true)
            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.playerUIController?.showFullscreenButton(true)

            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.playerUIController?.showYouTubeButton(false)
        }
    }

    private fun markVideoIncomplete() {
        val ixbeVex = isIxbeVex
        // For live courses, a non-section video reports the lesson with its title, and a section
        // video reports it with its subject and section. A non-live section video posts nothing.
        if (ixbeVex && !isSectionVideo) {
            // The lesson is only reported when both moduleId and the title are non-null.
            moduleId?.let { moduleId ->
                getVideoTitle()?.let { title ->
                    getViewModel().postLessonStatus(getVideoLanguage(), moduleId, title, "incomplete", "class")
                }
            }
        } else if (ixbeVex && isSectionVideo) {
            moduleId?.let { moduleId ->
                getViewModel().postLessonStatus(
                    getVideoLanguage(),
                    moduleId,
                    getVideoSubject(),
                    "incomplete",
                    getVideoSection()
                )
            }
        } else if (!isSectionVideo) {
            // For non-live courses, courseId and moduleId are force-unwrapped here, so both must
            // be set.
            getViewModel().postModuleStatus(courseId!!, moduleId!!, "incomplete")
        }
    }

    private fun showGoToCourseButton() {
        // The enroll button is reused: its label and click action are replaced to go to the
        // course.
        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
            getString(ResourceR.string.go_to_course)
        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)
            ?.setOnClickListener { onAttendButtonClick(this, it) }
    }

    /**
     * A null activity throws at once.
     */
    private fun handleNextActivity(activity: NextActivity?) {
        val id = activity!!.id
        // Content that is already available opens the class or notes screen. Otherwise the
        // state-handling screen is shown for that activity.
        if (DateTimeUtils.isAvailable(activity.curTime, activity.availableFrom)) {
            // Any courseType other than "Free Demo", including null, is treated as paid.
            val isFreeDemo = courseType == "Free Demo"
            val isPaid = !isFreeDemo
            requireActivity().finish()
            if (isIxbeVex) {
                if (isNotesModule) {
                    // courseId is force-unwrapped on every branch below, so it must be set before
                    // this runs.
                    IxbeVexNotesActivity.startForModule(requireContext(), courseId!!, id, lessonId)
                } else {
                    IxbeVexNotesActivity.startForLiveClass(
                        requireContext(),
                        courseId!!,
                        id,
                        lessonId,
                        activity.name,
                        courseName,
                        activity.isDemoClass
                    )
                }
            } else {
                IxbeVexNotesActivity.start(
                    requireContext(),
                    id,
                    activity.name,
                    courseName,
                    true,
                    isPaid,
                    null,
                    parentId,
                    isFreeDemo,
                    courseId!!,
                    courseType,
                    productId,
                    isSkillCourse = isSkillModule
                )
            }
        } else {
            requireActivity().finish()
            ModuleStateHandlingActivity.start(
                requireContext(),
                activity.type,
                activity.id,
                courseId!!,
                productId,
                courseType,
                parentId,
                sectionName,
                isSkillModule
            )
        }
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        // The network and server error states are exclusive, so each handler shows one container
        // and hides the other along with the progress bar.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // The toast text comes from the throwable, and the error is then passed on to
        // postServerError.
        val message = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showToast(requireContext(), message)
        postServerError(throwable)
    }

    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        // A null params value opens no dialog.
        if (params != null) {
            childFragmentManager?.let { fragmentManager ->
                DownloadModule.getInstance(requireContext()).videoDownloadManager.showDownloadDialog(
                    params.moduleId,
                    params.duration,
                    params.manifestUrl,
                    fragmentManager,
                    params.moduleItemViewType,
                    params.downloadList
                )
            }
        }
    }

    private fun startFreezeCountdown() {
        val firebaseFreezeTime = RemoteConfigValues.getInstance().reportVideoButtonFreezeTime
        // The remote-config value is in seconds and is turned into milliseconds, so 15 becomes
        // 15000L. The multiply is done on Int and widened afterwards.
        val freezeTime = (firebaseFreezeTime.toInt() * 1000).toLong()
        // The flag is set before the coroutine starts, so it is already true while the countdown
        // runs.
        isFreezeStarted = true
        // lifecycleScope cancels the countdown when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            countdown(freezeTime)
        }
    }
}
