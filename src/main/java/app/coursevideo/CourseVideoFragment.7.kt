package app.coursevideo

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.referral.PlaybackSpeedHelper
import com.google.android.material.chip.Chip
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoScreenEvent2
import com.dornerio.tbapp.analytics.analytics_events.VideoBufferAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoBufferEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.common.entity.SaveVideoEntityRequest
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import app.torderen.TordeRenDialogFragment
import chat.replay.ChatReplayFragment
import app.modulestate.VideoDataSource
import app.utils.ToastUtils
import app.utils2.Event2

/**
 * Video screen fragment. It reads its setup from the arguments bundle, wires the action row
 * (notes, save, share, download, report), and sends the user to whatever comes next after the
 * video.
 */
class CourseVideoFragment : BaseFragment() {

    private var skillCourse: Boolean = false
    private var isChat: Boolean = false
    private var startTime = 0L
    private var isFromExamScreen: Boolean = false
    private var isDemoVideo: Boolean = false
    private var autoPlay2: Boolean = false
    private var isDownloadEnabled: Boolean = false
    private var nextActivityEnabled: Boolean = false
    private var isDownloadAllowed: Boolean = false
    lateinit var courseRepository: VideoDataSource
    private var idPair: Pair<String, String>? = null
    private var initialHeight = 0
    private var interactiveTime = 0L
    private var isLoaded = false
    private var isPaused = false
    lateinit var product: Product
    private var playbackSpeedHelper: PlaybackSpeedHelper? = null
    private var selectedIndex = -1
    private var videoWidth = 360
    private var videoHeight = 640
    private val sourceScreen2 = ""
    private var courseId: String? = null
    private var contentId: String? = null
    private var parentId: String? = null
    private var parentType: String? = null
    private var sectionId: String? = null
    private var sourceScreen: String? = null
    private var courseName: String? = null
    private var batchId: String? = null
    private var chapterTitle: String? = null
    private var examName: String? = null
    private var courseType: String? = null
    private var lessonId: String? = null
    private var fullScreen = false

    /**
     * Does nothing when there are no arguments. Each key is applied only if present, so absent
     * keys keep the current field values. Order matters: later keys such as parent_id overwrite
     * what earlier ones set.
     */
    private fun readFragmentArguments() {
        val bundle = arguments ?: return

        if (bundle.containsKey("courseId")) {
            setVideoTitle(bundle.getString("courseId"))
            // This subject is provisional; a present parent_id below replaces it.
            setVideoSubject(getVideoTitle().orEmpty())
        }

        if (bundle.containsKey("moduleId")) {
            setPdfUrl(bundle.getString("moduleId"))
        }

        if (bundle.containsKey("SavedNotesActivity")) {
            setFromSavedNotes(bundle.getBoolean("SavedNotesActivity", false))
        }

        if (bundle.containsKey("should_show")) {
            isDemoVideo = bundle.getBoolean("should_show", false)
        }

        if (bundle.containsKey("is_from_lesson")) {
            setFromLesson((bundle.getBoolean("is_from_lesson", false)))

        }
        // Depends on is_from_lesson being read just above; lesson keys are ignored unless that
        // flag ended up true.
        if (isFromLesson()) {
            if (bundle.containsKey("lesson_id")) {
                // A present key holding null is stored as the text "null", because of the string
                // template. The same applies to every "${...}" read below.
                setExamName("${bundle.getString(("lesson_id"))}")
            }
            if (bundle.containsKey("is_from_lesson_ext_list")) {
                setReportEnabled(bundle.getBoolean("is_from_lesson_ext_list"))
            }
        }

        if (bundle.containsKey("is_from_masterclass")) {
            setNotesEnabled(bundle.getBoolean("is_from_masterclass", false))
        }

        if (bundle.containsKey("parent_id")) {
            // Falls back to the current video title when the key is present but its value is null.
            setVideoSubject(bundle.getString("parent_id") ?: getVideoTitle().orEmpty())
        }

        if (bundle.containsKey("masterclassName")) {
            // Precondition: if the key is present, its value must be non-null, or this throws.
            setVideoUrl(bundle.getString("masterclassName")!!)
        }

        if (bundle.containsKey("parent_type")) {
            bundle.getString("parent_type")?.let {
                setVideoSection(it)
                // Downloads are enabled only for the exact value "galveVan". A present key holding
                // null leaves the flag unchanged.
                isDownloadEnabled = it == "galveVan"
            }
        }

        if (bundle.containsKey("moduleId")) {
            setPdfUrl(bundle.getString("moduleId"))
        }

        if (bundle.containsKey("masterclassName")) {
            setVideoUrl(bundle.getString("masterclassName")!!)
        }

        // Relies on should_show having set isDemoVideo earlier. Empty section id or name is
        // skipped, so any previous value stays.
        if (isDemoVideo) {
            if (bundle.containsKey("instance_from")) {
                sourceScreen = "${bundle.getString("instance_from")}"
            }

            if (bundle.containsKey("section_id")) {
                val sectionId = bundle.getString("section_id")
                if (!sectionId.isNullOrEmpty()) {
                    this.sectionId = sectionId
                }
            }

            if (bundle.containsKey("section_name")) {
                val sectionName = bundle.getString("section_name")
                if (!sectionName.isNullOrEmpty()) {
                    courseType = sectionName
                }
            }
        }

        if (bundle.containsKey("course_name")) {
            courseName = "${bundle.getString("course_name")}"
        }

        if (bundle.containsKey("product_name")) {
            batchId = "${bundle.getString("product_name")}"
        }

        if (bundle.containsKey("chapter_title")) {
            chapterTitle = "${bundle.getString("chapter_title")}"
        }

        if (bundle.containsKey("is_from_exam_screen")) {
            isFromExamScreen = bundle.getBoolean("is_from_exam_screen", false)
        }

        if (bundle.containsKey("examName")) {
            examName = "${bundle.getString("examName")}"
        }

        if (bundle.containsKey("is_not_enrolled")) {
            setMiniPlayer(
                bundle.getBoolean("is_not_enrolled", false)
            )
        }

        if (bundle.containsKey("isSkillCourse")) {
            setSkillCourse(
                bundle.getBoolean("isSkillCourse", false)
            )
        }

        if (bundle.containsKey("isDalteVia")) {
            setChatEnabled(
                bundle.getBoolean("isDalteVia", false)
            )
        }

        if (bundle.containsKey("goal_title")) {
            setGoalTitle("${bundle.getString("goal_title")}")
        }

        if (bundle.containsKey("goalId")) {
            setGoalId("${bundle.getString("goalId")}")
        }
    }

    /**
     * Does nothing when the event, its content or the url is null.
     */
    private fun handleVideoUrl(event: Event2<Pair<String?, Boolean>>?) {
        event?.getContent()?.let {
            if (it.first != null) {
                val chatReplayFragment = ChatReplayFragment.newInstance(it.first!!, it.second)
                setupViewPager(chatReplayFragment)
                updateSectionVisibility(chatReplayFragment, getInteractor())
                if (it.second) {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.l()
                }
            }
        }
    }

    private fun onScreenShotClicked(event: Event2<ScreenShotClicked>) {
        event.getContent()?.let {
            // A missing timestamp is filled from the player's current position; it can still be
            // null if there is no player control.
            if (it.timeStamp == null)
                handleScreenShot(it.copy(timeStamp = getPlayerControl()?.getCurrentTimeStamp()))
            else
                handleScreenShot(it)
        }
    }

    private fun setupActionSections(
        downloadEntity: Entity,
        isBookedMarked: Boolean?
    ) {
        view?.findViewById<View>(R.id.includeVideoScreenAction)?.visibility = View.VISIBLE
        view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE

        // Without access, the notes section is left exactly as it was, not hidden.
        if (downloadEntity.hasAccess) {
            val resources = downloadEntity.resourceUrls
            if (!resources.isNullOrEmpty()) {
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.setOnClickListener {
                    openTordeRenDialog(resources, it)
                }
            } else {
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.setOnClickListener(null)
            }
        }

        when {
            // In autoplay mode a null bookmark flag leaves the bookmark icon untouched; otherwise
            // the entity's saved state wins.
            autoPlay2 && isBookedMarked != null -> setBookmarkState(isBookedMarked)
            !autoPlay2 -> setBookmarkState(downloadEntity.isSaved)
        }

        view?.findViewById<LinearLayout>(R.id.saveSectionLl)?.setOnClickListener {
            toggleSavedState(it)
        }

        view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.setOnClickListener {
            shareVideo(this, downloadEntity, it)
        }

        when {
            // In autoplay mode the first argument follows the entity's offline flag. Otherwise it
            // is false only when the entity is available for download.
            autoPlay2 -> updateDownloadSection(!downloadEntity.isOffline, downloadEntity)
            downloadEntity.availableForDownload -> updateDownloadSection(false, downloadEntity)
            else -> updateDownloadSection(true, downloadEntity)
        }

        view?.findViewById<LinearLayout>(R.id.reportSectionLl)?.setOnClickListener {
            onReportVideoClicked(it)
        }

        // These reads must stay after every visibility change above, so they see the final state
        // of the row.
        val isSaveVisible = (view?.findViewById<LinearLayout>(R.id.saveSectionLl)?.visibility == View.VISIBLE)
        val isShareVisible = (view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.visibility == View.VISIBLE)
        val isPdfVisible = (view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility == View.VISIBLE)
        val isDownloadVisible = (view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility == View.VISIBLE)
        val isReportVisible = (view?.findViewById<LinearLayout>(R.id.reportSectionLl)?.visibility == View.VISIBLE)

        // When all five action sections are shown, the share section is dropped
        if (isSaveVisible && isShareVisible && isPdfVisible && isDownloadVisible && isReportVisible) {
            view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.visibility = View.GONE
        }
    }

    private fun onInstallUpdateClicked(
        dialog: Dialog, appUpdateInfo: AppUpdateInfo,
        REQUEST_CODE_UPDATE: Int, view: View
    ) {
        // The dialog is hidden before the update flow starts and dismissed only afterwards.
        dialog.hide()
        startAppUpdate(appUpdateInfo, REQUEST_CODE_UPDATE)
        dialog.dismiss()
    }

    private fun isPlaybackTrackable(): Boolean {
        // Side effect: PiP configuration is applied on every call, even when the result is false.
        applyPipConfiguration()
        // True only in fullscreen on a MIUI device whose version is not supported.
        return fullScreen && isMiuiDevice() && !isVersionSupported()
    }

    private fun sendVideoEvent(entityId: String, entityName: String) {
        // Autoplay path precondition: contentId, parentId and parentType must be non-null or this
        // throws. Here the two parameters are not used.
        if (autoPlay2) {
            getViewModel().loadEntityDetailsForMc(
                uid = contentId!!,
                id = parentId!!,
                type = parentType!!,
                fields = getNextActivityQueryFields(),
                userId = lessonId,
                isDownloadAllowed = isDownloadAllowed,
                isSkillCourse = skillCourse,
                isChat = isChat
            )
        } else {
            getViewModel().loadEntityDetails(
                uid = entityId,
                id = entityName,
                fields = getNextActivityQueryFields(),
                userId = lessonId
            )
        }
    }

    private fun openLiveChat(event: Event2<Entity>) {
        event.getContent()?.let {
            // Once a chat room id exists, m3u8 and embedChat must be non-null too, or this throws.
            if (it.chatRoomId != null) {
                val chatExtras =
                        LiveChatFragment.Companion.ChatExtras(it.chatRoomId!!, it.m3u8!!, it.embedChat!!)
                val liveChatFragment = LiveChatFragment.newInstance(
                        chatExtras,
                        LiveChatFragment.Companion.CourseVideoExtras(
                                getVideoSubject(), getVideoUrl(), getPdfUrl()
                                ?: "", it.entityName, getChatSubtitle() ?: courseName, examName
                        )
                )
                setupViewPager(liveChatFragment)
                updateLeaderboardMargin()
                updateSectionVisibility(liveChatFragment, getInteractor())
            }
            // Runs for any entity content, with or without a chat room.
            checkSystemTimeSetting()
        }
    }

    private fun trackCourseVideoScreen(event: Event2<CourseVideoScreenAttributes>) {
        event.getContent()?.let {
            Analytics.trackEvent(CourseVideoScreenEvent2(it, isLandScape()), context)
        }
    }

    private fun openTordeRenDialog(list: List<String>?, view: View) {
        // With no fragment manager, no dialog is created or shown.
        fragmentManager?.let {
            setBottomDialog(
                TordeRenDialogFragment.newInstance(
                    viewModel = getViewModel(),
                    resources = list
                )
            )
            getBottomDialog()?.show(it, "TordeRenDialogFragment")
        }
    }

    private fun showVideoLoading() {
        // Call only while the view exists and holds all three widgets; otherwise this throws.
        view?.findViewById<ProgressBar>(R.id.videoOverLay_pb)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.avail_time_tv)!!.visibility = View.GONE
    }

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments, so readFragmentArguments sees it and the
         * framework keeps it across recreation.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            return CourseVideoFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun bindNextActivity(nextActivityData: NextActivityData) {
        val nextActivityCl =
            view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)
        nextActivityCl?.setOnClickListener {
            openNextActivityOnClick(nextActivityData, this, it)
        }
    }

    private fun onLiveChatHidden(it: Event2<*>?) {
        view?.findViewById<LinearLayout>(R.id.liveChatLl)?.visibility = View.GONE
        setupViewPager(null)
        when {
            // isDownloadEnabled comes from parent_type being "galveVan".
            isDownloadEnabled -> updateSectionVisibility(null, getDownloadDialogParams())
            else -> updateSectionVisibility(null, getInteractor())
        }
    }

    private fun trackVideoBuffer(event: Event2<VideoBufferEventAttributes>) {
        event.getContent()?.let {
            val networkType =
                    when {
                        // Network type is looked up only with phone state permission; otherwise it
                        // is reported as "Unknown".
                        hasPhoneStatePermission() -> NetworkUtils.getNetworkTypeName(
                                context
                        )
                        else -> "Unknown"
                    }

            val eventAttributes = it.copy(
                    networkType = networkType,
                    pageSource = getPageSource()
            )
            Analytics.trackEvent(VideoBufferAnalyticsEvent(eventAttributes), context)
        }
    }

    private fun playDownloadedVideo(videoConfig: VideoDownloadConfig) {
        val videoPlayerData = VideoPlayerData(
            url = videoConfig.videoId
        )

        // Progress is scaled by 1000 before reaching the player; for example 75 becomes 75000.
        videoPlayerData.watchProgress = videoConfig.watchProgress * 1000
        // The player is set up before the download is saved and the consumption event is sent.
        setupPlayer(data = videoPlayerData)
        saveVideoDownload(config = videoConfig)
        sendConsumedDownloadEvent(config = videoConfig)
    }

    private fun toggleSavedState(view: View) {
        val request = SaveVideoEntityRequest()
        // A null value becomes an empty id.
        request.videoId = getPdfUrl() ?: ""
        request.lid = getVideoLanguage()
        request.pid = getVideoSubject()
        request.pType = getVideoSection()
        when {
            // Current state is read from the icon's selection. If the icon is unselected or
            // missing, the item is saved.
            this.view?.findViewById<ImageView>(R.id.bookmarkIv)?.isSelected == true -> {
                getViewModel().unSaveVideoItem(request)
                ToastUtils.showToast(
                    context,
                    getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_item)
                )
                setBookmarkState(false)
            }
            else -> {
                getViewModel().saveVideoItem(request)
                ToastUtils.showToast(
                    context,
                    getString(com.dornerio.tbapp.resource_module.R.string.item_saved_success_text)
                )
                setBookmarkState(true)
            }
        }
    }

    private fun handleNextActivity2(
        activity: NextActivity
    ) {
        // Next-activity views are hidden first, on every path.
        hideNextActivityViews()
        // These type checks ignore case. The "Notes" check below is case-sensitive.
        if (activity.type.equals("Live Class", true)
            || activity.type.equals("Video", true)
            || activity.type.equals("Doubt Class", true)) {
            // The current activity is finished before the next screen starts, so back does not
            // return here. The notes path does not finish it.
            requireActivity().finish()
            launchCourseVideo(activity.id)
        } else {
            if (activity.type == "Notes") {
                if (autoPlay2) {
                    IxbeVexNotesActivity.start(
                        context = requireContext(),
                        contentId = activity.id,
                        parentId = lessonId,
                        parentType = parentType,
                        uid = parentId,
                        chapterName = activity.name,
                        isSkillCourse = isChat
                    )
                } else {
                    openIxbeVexNotes(activity = activity)
                }
            } else {
                if (activity.type.equals("Lesson", true)) {
                    requireActivity().finish()
                    if (autoPlay2) {
                        LessonsExploreActivity.start(
                            context = requireContext(),
                            uid = parentId,
                            userId = activity.id,
                            isLessonsScreen = null,
                            isSkillCourse = skillCourse
                        )
                    } else {
                        LessonsExploreActivity.startCourse(
                                context = requireContext(),
                                uid = courseId,
                                userId = activity.id,
                                isSkillCourse = skillCourse,
                                isChat = isChat
                        )
                    }
                } else {
                    if (nextActivityEnabled) {
                        launchNextActivity()
                    } else {
                        // When courseId is null and next activity is disabled, nothing is
                        // launched.
                        courseId?.let {
                            requireActivity().finish()
                            ModuleStateHandlingActivity.start(
                                context = requireContext(),
                                type = activity.type,
                                id = activity.id,
                                courseId = it,
                                instanceFrom = sourceScreen,
                                courseType = courseType,
                                sectionId = sectionId,
                                batchId = batchId,
                                chatSelected = isChatEnabled()
                            )
                        }
                    }
                }
            }
        }
    }
}
