package app.coursevideo

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import notes.NotesFragment
import app.passes.bottomsheet.PassBottomSheetFragment
import app.player.ui.BooleanLiveData
import app.player.ui.DisplayUtils
import app.referral.ShareHelper
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.customViews.MaskedCardView
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.stateHandling.course.response.CoursesItem
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.resource_module.R
import app.velvira.VelviRaEnrollDialogFragment
import app.galbelix.GalbeLixViewModel
import java.util.ArrayList
import app.toast.ImageLoader
import app.utils.ImageUtils
import app.utils.ThemeUtils
import lessons.ui.PassBottomSheet
import app.prinovex.PrinoVexQuestionFragment
import app.course.overview.CourseOverviewAdapter
import app.zalvero.ZalveRoScheduleFragment

class CourseVideoFragment : BaseFragment() {

    private var courseId : String? = null
    private var batchId : String? = null
    private var courseType : String? = null
    private var examName : String? = null
    private var sectionId : String? = null
    private var playerView : PlayerView? = null

    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    private var entityAdapter : CourseOverviewAdapter? = null
    private var lessonId : String? = null
    private var contentId : String? = null
    private var parentId : String? = null
    private var parentType : String? = null
    private var sourceScreen : String? = null
    private var batchSlug : String? = null
    private var screenshotBitmap: Bitmap? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private var hasScreenshot = false
    private var chatEnabled  = false
    private var isDownloadEnabled2 = false
    private var isDownloadEnabled = false
    private var isOfflinePlayback = false
    private var isLoaded = false
    private var isLoadingStarted = false
    private var autoPlay2 = false
    private var isAutoPlayEnabled = false
    private var cachedSubjectName: String? = null
    lateinit var product: Product
    private var sectionInfo: SectionInfo? = null
    private var courseUnlockState: PassBottomSheet? = null
    private var chatState: PrinoVexQuestionFragment? = null
    private var lastPosition: Long = 0
    private var isFromExamScreen = false
    var lastClickTime: Long = 0
    var startTime: Long = 0
    private var chatNotesFragment: NotesFragment? = null

    /**
     * These are fallback dimensions used until module details supply an aspect ratio.
     */
    private var videoWidth = 360
    private var videoHeight = 640

    private var nextActivityFragment : ZalveRoScheduleFragment? = null
    private var courseName: String? = null
    private  var playerController: ShareHelper? = null
    private var currentTab = 0
    private var reminderSheet: PassBottomSheetFragment? = null
    private lateinit var galbeLixViewModel: GalbeLixViewModel
    private var playerControls: BooleanLiveData? = null
    private var selectedIndex = -1


    companion object Factory {
        /**
         * All screen parameters are read later from this bundle.
         */
        fun newInstance(bundle: Bundle) = CourseVideoFragment().apply {
            arguments = bundle
        }
    }

    private fun setupBottomSheet2() {
        if (!this.isLandScape) {
            this.bottomSheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(
                requireView().findViewById(
                    ViewIds.nextActivityBottomSheet
                )
            )
            bottomSheetBehavior?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // While the sheet moves, the card takes the secondary background and the sheet
                    // goes transparent. In every resting state the sheet is painted black.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
                        view?.findViewById<MaskedCardView?>(ViewIds.next_activity_card)
                            ?.setCardBackgroundColor(
                                ThemeUtils.getAttrColor(
                                    requireContext(),
                                    R.attr.color_appSecondaryBackground
                                )
                            )
                        requireView().findViewById<ConstraintLayout>(
                            ViewIds.nextActivityBottomSheet
                        )
                            .setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        view?.findViewById<ConstraintLayout?>(
                            ViewIds.nextActivityBottomSheet
                        )
                            ?.setBackgroundColor(Color.BLACK)
                        // The download view's clicks are re-enabled only once the sheet is fully
                        // hidden.
                        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                            if (balloonShown) {
                                if (view?.findViewById<View?>(ViewIds.takeScreeshotFab) != null) {
                                    view?.findViewById<MovableFloatingActionButton?>(
                                        ViewIds.takeScreeshotFab
                                    )?.t()
                                }
                            }
                            view?.findViewById<LinearLayout?>(ViewIds.download_state_view)
                                ?.isClickable = true
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // Start hidden and let the user dismiss the sheet
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior?.isHideable = true

            // This uses the 360x640 defaults, since the real aspect ratio arrives later in
            // bindModuleDetails.
            updateBottomSheetHeights(this.videoWidth, this.videoHeight, 0)

            nextActivityFragment = contentId?.let { moduleId ->
                getVideoTitle()?.let { title ->
                    ZalveRoScheduleFragment.newInstance(
                        moduleId,
                        title,
                        sourceScreen,
                        sectionId,
                        courseName,
                        batchId,
                        courseType,
                        true,
                        isSkillCourse()
                    )
                }
            }

            // This needs both contentId and getVideoTitle() to be non-null. If either is null,
            // nextActivityFragment stays null and the !! throws.
            parentFragmentManager.n().t(
                ViewIds.next_activity_sheet_fl,
                nextActivityFragment!!
            ).j()

        }
    }

    private fun setSelectedCourseId(courses: List<CoursesItem>?) {
        // An empty or null list falls back to courseId. Otherwise the first course's id is used.
        cachedSubjectName = if (courses != null && courses.isNotEmpty()) courses[0].id else courseId
    }

    private fun updateModuleProgress() {
        if (NetworkUtils.isOnline(requireContext())) {
            // chatEnabled wins over a "galveVan" parent, so the study-tab event is sent only when
            // chat is off. Within the branch, autoPlay2 is checked before isDownloadEnabled2.
            if ("galveVan" != parentType || chatEnabled) {
                if (autoPlay2 && !chatEnabled) {
                    // Unlike the other branches, this one still sends when courseId is null, using
                    // "". For example, with courseId = null and autoPlay2 = true,
                    // sendSelectCompleted(batchId, "") is called.
                    getViewModel().sendSelectCompleted(batchId, courseId ?: "")
                } else if (isDownloadEnabled2 && !chatEnabled) {
                    courseId?.let {
                        getViewModel().sendSelectCompleted(batchId, it)
                    }
                } else if (chatEnabled) {
                    courseId ?.let {
                        getViewModel().sendZaltetiaCompleted(
                            batchId,
                            it,
                            goalId,
                            goalTitle
                        )
                    }
                } else {
                    courseId?.let {
                        getViewModel().sendCourseVideoCompleted(batchId, it)
                    }
                }
            } else {
                courseId?.let { getViewModel().sendGalveVanCompleted(batchId, it, isFromExamScreen, examName) }
            }
        }
    }

    private fun updateLeaderboardMargin() {
        if (!this.isLandScape) {
            view?.findViewById<FrameLayout>(ViewIds.leaderBoardFragmentHolder)
                ?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getLessonIndex()
            }
        }
    }

    private fun bindModuleDetails(item : CourseModuleDetailsData){

        if (!item.entity.name.isNullOrEmpty()) {
            view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.entity.name
            getCourseVideoSharedViewModel().setVideoTitle(item.entity.name)
            setGoalSlug(item.entity.name)
        }else if(!item.entity.entityName.isNullOrEmpty()){
            view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.entity.entityName
            getCourseVideoSharedViewModel().setVideoTitle(item.entity.entityName)
            setGoalSlug(item.entity.entityName)
        }

        // A zero dimension skips all of this, including resizing, access handling and the list
        // update. Nothing here runs in landscape.
        if(item.entity.aspectRatio.height != 0 && item.entity.aspectRatio.width != 0){
            if (!this.isLandScape) {
                resizePlayer(DisplayUtils.getScreenWidth(requireContext()), item.entity.aspectRatio.height, item.entity.aspectRatio.width)
                updateBottomSheetHeights(item.entity.aspectRatio.height, item.entity.aspectRatio.width, 0)

                // The PDF chip and entity opening need access. Action sections and the list are
                // bound regardless.
                if (item.entity.hasAccess) {
                    showPdfChip(item.entity)
                    openEntity(item.entity)
                }

                setupActionSections(item.entity, item.isSaved)

                entityAdapter?.submitList(item.entity.entityUIComponentList as ArrayList<Any>)
            }
        }
    }

    private fun updateNextActivity(nextActivity : NextActivity){
        // This check ignores case, so "free demo" also counts as the demo.
        if (courseType.equals("Free Demo", true)) {
            view?.findViewById<View?>(ViewIds.layout_next_activity_schedule)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.category_name_tv).text = "Free Demo"
        } else if (!sectionId.isNullOrEmpty() && !courseType.isNullOrEmpty()) {
            view?.findViewById<View?>(ViewIds.layout_next_activity_schedule)?.visibility = View.VISIBLE
            if (sectionInfo != null) {
                sectionInfo?.let {
                    if(sourceScreen == "from_module_list") {
                        requireView().findViewById<TextView>(ViewIds.category_name_tv).text =
                            it.sectionName
                        courseType  = it.sectionName as String
                        sectionId  = it.sectionId as String
                    } else if(sourceScreen == "from_day_view" && sectionInfo != null){
                        // When sectionName is null, courseType, sectionId and the label all keep
                        // their previous values.
                        if(sectionInfo?.sectionName != null) {
                            courseType = sectionInfo!!.sectionName as String
                            sectionId = sectionInfo!!.sectionId as String
                            view?.findViewById<TextView?>(ViewIds.category_name_tv)?.text =
                                sectionInfo?.sectionName
                        }
                    }
                }
            } else {
                requireView().findViewById<TextView>(ViewIds.category_name_tv).text = courseType
            }

            // This runs after courseType and sectionId may have been replaced from sectionInfo, so
            // the schedule fragment receives the section values rather than the ones passed in.
            setupBottomSheet2()
        }
        // This comparison is exact and case-sensitive, and a null courseType also passes it.
        if(courseType != "Free Demo") {
            view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(ViewIds.next_entity_tv)?.text = "Next: " + nextActivity.type
            // The row's text is set first and the row is then hidden when the type is null or
            // empty.
            if (TextUtils.isEmpty(nextActivity.type)) {
                view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.visibility = View.GONE
            }

            view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.setOnClickListener {
                getViewModel().routeNextActivity(sourceScreen,isNotesEnabled)
            }
        }


    }

    private fun syncVideoProgressViewModel(){
        // The first argument is parentId when autoPlay2 is set and courseId otherwise, with "" for
        // a null value. contentId must be non-null here or the !! throws.
        galbeLixViewModel.postGalbeLix(if (autoPlay2) parentId ?: "" else courseId ?: "", contentId!!,lessonId ?: "", parentId ?: "",parentType ?: "")
    }

    private fun bindDownloadConfig(it: VideoDownloadConfig){
        val item = it.moduleItemViewType as ModuleItemViewType
        // The title view is set even when moduleName is null. The shared title and goal slug
        // change only for a non-null name.
        view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.purchasedCourseModuleBundle?.moduleName
        item.purchasedCourseModuleBundle?.moduleName?.let { it1 ->
            getCourseVideoSharedViewModel().setVideoTitle(it1)
            setGoalSlug(it1)
        }
        // contentId must be non-null here, otherwise the !! throws.
        item.downloadState = getViewModel().getDownloadState(contentId!!)
        updateBottomSheetHeights(videoWidth, videoHeight, 0)
        updateDownloadState(item)
    }

    private fun takeScreenshot2() {
        // Below API 24 setScreenshot is never called. On 24 and above it receives null when there
        // is no video surface.
        if (Build.VERSION.SDK_INT >= 24) {
            val surfaceView = getPlayerView()?.videoSurfaceView
            screenshotBitmap = surfaceView?.let { ImageUtils.captureBitmap(it) }
            getCourseVideoSharedViewModel().setScreenshot(screenshotBitmap)
        } else Common.showLongToast(requireContext(), "Device does not support screenshot")
    }

    private fun openVideoUrl() {
        val fileUrl = batchSlug
        // A null or blank batchSlug loads nothing. With chat enabled nothing is loaded either.
        if (fileUrl != null && fileUrl.isNotEmpty() && !fileUrl.isBlank()) {
            if(!isChatEnabled){
                getNoteViewModel().loadUrl(fileUrl)
            }
        }
    }

    private fun createNotesFragment(): Fragment? {
        // The fragment is built once and reused, so later changes to contentId, courseId or the
        // parent fields are not passed to it.
        if (chatNotesFragment == null) {
            val bundle = Bundle()
            bundle.putString("moduleId", contentId)
            bundle.putString("courseId", courseId)
            // The masterclass flag is set when either autoPlay2 or isDownloadEnabled is true.
            bundle.putBoolean("is_from_masterclass", autoPlay2 || isDownloadEnabled)
            bundle.putString("parent_id", parentId)
            bundle.putString("parent_type", parentType)
            bundle.putString("lesson_id", lessonId)
            chatNotesFragment = NotesFragment.newInstance(bundle)
        }
        return chatNotesFragment
    }

    private fun updateVideoProgress(){
        if (NetworkUtils.isOnline(requireContext())) {
            // This uses the same routing as updateModuleProgress except there is no autoPlay2
            // branch. With autoPlay2 set and neither isDownloadEnabled2 nor chat enabled, the
            // resume goes to sendCourseVideoResumed.
            if ("galveVan" == parentType && !chatEnabled) {
               courseId?.let { getViewModel().sendGalveVanResumed(batchId, it,
                    isFromExamScreen, examName) }
            } else if (isDownloadEnabled2 && !chatEnabled) {
                courseId?.let { getViewModel().sendSelectResumed(batchId, it) }
            } else if (chatEnabled) {
                courseId ?.let {
                    getViewModel().sendZaltetiaResumed(
                        batchId,
                        it,
                        goalId,
                        goalTitle
                    )
                }

            } else {
                courseId?.let { getViewModel().sendCourseVideoResumed(batchId, it) }
            }
        }
    }

    private fun showLockedVideoStatus(entity: Entity){
        requireView().findViewById<FrameLayout>(ViewIds.videoOverLay).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.include_layout_video_start_status).visibility = View.VISIBLE
        entity.thumbnail?.let { ImageLoader.loadImage(requireView().findViewById(ViewIds.video_thumb_iv), it) }
        requireView().findViewById<ImageView>(ViewIds.video_thumb_iv).visibility = View.VISIBLE
        // The match ignores case, so "live class" also shows the tag.
        if ("Live Class".equals(entity.type, true)) {
            view?.findViewById<TextView?>(ViewIds.live_class_tag_tv)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView?>(ViewIds.live_class_tag_tv)?.visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.class_start_status_tv).text = getString(R.string.class_not_released_title)
        // availableFrom is parsed and then re-formatted with the "dd MMM yyy" pattern after the
        // "available from" label.
        requireView().findViewById<TextView>(ViewIds.avail_time_tv).text =
            getString(R.string.available_from_space) + " " + Common.formatDate(
                Common.parseDate(entity.availableFrom),
                "dd MMM yyy"
            )
    }

    private fun captureScreenshotForNotes(clickedEvent : ScreenShotClicked){
        if(playerView != null){
            playerControls?.let {
                // A screenshot is taken only while selectedIndex is 3. Any other value, including
                // the initial -1, does nothing.
                if (selectedIndex == 3) {
                    val currentTimeMillisecond = it.getCurrentTimestamp()
                    // Below API 24 no capture is attempted and only a toast is shown.
                    if (Build.VERSION.SDK_INT >= 24) {
                        val surfaceView = playerView?.videoSurfaceView
                        val bitmap = surfaceView?.let { ImageUtils.captureBitmap(it) }
                        screenshotBitmap = bitmap
                        // A null capture still overwrites screenshotBitmap with null but leaves
                        // hasScreenshot unchanged.
                        if (bitmap == null) {
                            return
                        } else {
                            hasScreenshot = true
                        }
                        // The capture goes to the repository for notes and to the video overlay
                        // otherwise. Both paths require a non-null timestamp.
                        if (clickedEvent.isForNotes) {
                            getCourseRepository()?.onBitmapCaptured(
                                bitmap,
                                currentTimeMillisecond!!
                            )
                        } else getVideoOverlay()?.onScreenshotCaptured(
                            bitmap,
                            currentTimeMillisecond!!
                        )
                    } else {
                        Common.showLongToast(
                            requireContext(),
                            "Device does not support screenshot"
                        )
                        return
                    }
                }
            }

        }
    }
}
