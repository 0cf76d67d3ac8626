package app.coursevideo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart.QuizStartActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.lesson.LessonBundle
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassReminderPopup
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import adapters.ModulesAdapter
import analytics.payment.ReportVideoClickedEventAttributes
import clicks.onClickDebounce
import app.velvira.VelviRaEnrollDialogFragment
import dialogs.LoadingDialog
import events.Event
import imageloading.loadImage
import player.PlayerControls

class CourseVideoFragment : BaseFragment() {

    companion object {
        /**
         * Values travel as fragment arguments, which the framework restores when the fragment is
         * recreated.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {
            val fragment = CourseVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    lateinit var product: Product
    private var cachedSubjectName: String? = null
    private var videoWidth = 360
    private var videoHeight = 640
    private var courseId: String? = null
    private var contentId: String? = null
    private var parentId: String? = null
    private var parentType: String? = null
    private var courseName: String? = null
    private var batchId: String? = null
    private var examName: String? = null
    private var lessonId: String? = null
    private var isIxbeVex = false
    private var isWebinar = false
    private var isLiveModule = false
    private var isPracticePlayLinked = false
    private var isNextDisabled = false
    private var isNextActivityHandled = false
    private var nextActivity: NextActivity? = null
    private var selectedIndex = -1
    private var savedPosition = 0
    private var isLoaded = false
    private var autoPlay = false
    private var isCallbackPending = false
    private var isLoadingStarted = false
    private var startTime = 0L

    private val sourceScreen: String
    private val requestCode: Int
    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var modulesAdapter: ModulesAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var playerControls: PlayerControls? = null

    /**
     * Live courses offer a download only for offline entities, others only when
     * availableForDownload is set. Non-live items always pass false for isLiveModule. contentId
     * must be non-null here.
     */
    private fun openEntity(entity: Entity) {
        if(isIxbeVex){
            if(entity.isOffline){
                val downloadItem = viewModel.buildLiveClassItem(
                    this@CourseVideoFragment.contentId!!,
                    isIxbeVex,
                    parentId,
                    parentType,
                    lessonId,
                    isWebinar,
                    isLiveModule
                )
                downloadItem.isDemoClass = entity.isDemoClass
                showDownloadStart(downloadItem)
            }
        }else {
            if (entity.availableForDownload) {
                val downloadItem = viewModel.buildLiveClassItem(
                    this@CourseVideoFragment.contentId!!,
                    isIxbeVex,
                    parentId,
                    parentType,
                    lessonId,
                    isWebinar,
                    false
                )
                downloadItem.isDemoClass = entity.isDemoClass
                showDownloadStart(downloadItem)
            }
        }
    }

    /**
     * Both courseId and contentId must be set, or this throws NullPointerException.
     */
    private fun buildPracticeBundle(): ReportVideoClickedEventAttributes {
        return ReportVideoClickedEventAttributes().apply {
            courseId(this@CourseVideoFragment.courseId!!)
            contentId(this@CourseVideoFragment.contentId!!)
        }
    }


    /**
     * Needs the fragment's view, so it throws if called before the view exists or after it is
     * destroyed.
     */
    private fun resetVideoViews(){
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        hideRescheduleInfo()
        hideCancelledInfo()
        hideCourseLockedLayout()
        hideVideoCorruptedLayout()
        hideNetworkErrorLayout()
    }

    /**
     * The next activity is always stored, whatever the orientation. It is bound to the screen only
     * in portrait, and never for a webinar whose next activity is in the same lesson.
     */
    private fun handleNextActivity(nextActivity: NextActivity){
        if (!isLandScape()) {
            if (isWebinar && nextActivity.isSameLesson) {
                this.nextActivity = nextActivity
            } else {
                this.nextActivity = nextActivity
                bindNextActivity(nextActivity)
            }
        }else{
            this.nextActivity = nextActivity
        }

        // Webinars prompt only when the next activity is in the same lesson, and the early return
        // keeps the non-webinar check below from prompting again. A webinar whose next activity is
        // in another lesson gets no prompt from playerControls.
        if (!isNextDisabled && this.nextActivity != null && isWebinar && this.nextActivity!!.isSameLesson) {
            if (!this.nextActivity!!.type.isNullOrEmpty() && !isNextActivityHandled) {
                playerControls?.showNextActivity(this.nextActivity!!.type)
                return
            }
        }

        // Outside webinars the prompt needs a non-empty type, prompts not disabled, and the next
        // activity not yet handled.
        if (!isNextDisabled && this.nextActivity != null && !this.nextActivity!!.type.isNullOrEmpty() && !isNextActivityHandled && !isWebinar) {
            playerControls?.showNextActivity(this.nextActivity!!.type)
        }
    }

    /**
     * Matches the type strings "Test", "Practice" and "Quiz" exactly. A null or any other type
     * launches nothing and leaves the host running.
     */
    private fun launchNextActivity() {

        if (nextActivity?.type == "Test") {
            // finish() only schedules the host's teardown, so its context is still usable for the
            // launch that follows.
            requireActivity().finish()
            context?.startActivity(
                Intent(context, TestQuestionsActivity::class.java).apply {
                    putExtra("test_id", nextActivity!!.id)
                    putExtra("test_activity_exam", courseId)
                    putExtra("from", "Live Courses Notes")
                    putExtra("lesson_id", lessonId)
                    putExtra("is_from_lessons", true)
                    // Live courses identify the lesson by parent id and type; other courses by
                    // course id.
                    if(isIxbeVex) {
                        putExtra("parent_id", parentId)
                        putExtra("parent_type", parentType)
                    }else{
                        putExtra("course_id", courseId)
                    }
                }
            )

        } else if (nextActivity?.type == "Practice") {
            requireActivity().finish()

            if(isIxbeVex){
                val cytaNoBundle =    CytaNoNewBundle(
                    "",
                    nextActivity?.id,
                    null,
                    null,
                    "",
                    true,
                    "",
                    isIxbeVex = true,
                    parentId = parentId,
                    parentType = parentType
                )

                CytaNoActivity.newInstance(
                    requireContext(),
                    cytaNoBundle,
                    isVideo = true,
                    lessonBundle = LessonBundle(
                        lessonId,
                        "",
                        parentId = parentId,
                        parentType = parentType,
                        isIxbeVex = true
                    )
                )
            }else {
                val cytaNoBundle = CytaNoNewBundle(
                        courseId,
                        nextActivity?.id,
                        null,
                        null,
                        courseName,
                        true,
                        courseId
                    )

                cytaNoBundle.let {
                    if (isPracticePlayLinked) {
                        CytaNoActivity.startActivityFromPlayOrLinkedPractice(
                            requireContext(),
                            cytaNoBundle,
                            isVideo = true,
                            lessonBundle = courseId?.let { LessonBundle(getLessonName(), it) }
                        )
                    } else {
                        CytaNoActivity.newInstance(
                            requireContext(),
                            cytaNoBundle,
                            isVideo = true,
                            lessonBundle = courseId?.let { LessonBundle(getLessonName(), it) }
                        )
                    }
                }
            }
        } else if (nextActivity?.type == "Quiz") {
            requireActivity().finish()
            if(isIxbeVex){
                // Falls back to "Quiz" when the name is null or empty.
                var quizTitle: String? = "Quiz"
                if (!TextUtils.isEmpty(nextActivity!!.name)) {
                    quizTitle = nextActivity!!.name
                }
                QuizStartActivity.newInstance(
                    context = requireContext(),
                    quizPointsSectionShowOrNot = "554",
                    mId = nextActivity!!.id,
                    quizTimeLimitValue = "null",
                    quizTitle = quizTitle,
                    lessonIdD = "",
                    lessonName = lessonId,
                    courseNameT = "",
                    parentCheck = true,
                    isIxbeVex = true,
                    parentID = parentId,
                    parentType = parentType,
                    examName = examName
                )
            }else if(isPracticePlayLinked) {
                context?.startActivity(
                    Intent(context, TestAttemptActivity::class.java).apply {
                        // This branch passes this screen's contentId as the test id, not the next
                        // activity's id, with is_quiz set.
                        putExtra("test_id", this@CourseVideoFragment.contentId)
                        putExtra("is_quiz", true)
                        putExtra("course_id", courseId!!)
                        putExtra("lesson_id", lessonId)
                        putExtra("tempCourseId", cachedSubjectName)
                        putExtra("from", "Quiz Analysis")
                    }
                )

            }else {
                // Local copies let the null checks smart-cast the mutable properties.
                val courseId = this.courseId
                val subjectName = cachedSubjectName
                // If either the course id or the cached subject name is null, no quiz is started
                // here.
                if(courseId != null && subjectName != null) {
                    QuizStartActivity.newInstance(
                        context = requireContext(),
                        quizPointsSectionShowOrNot = subjectName,
                        mId = getNextActivity()!!.id,
                        quizTimeLimitValue = "null",
                        quizTitle = getNextActivity()!!.name,
                        lessonIdD = courseId,
                        lessonName = getLessonName(),
                        courseNameT = courseName,
                        parentCheck = true,
                        examName = examName
                    )
                }

            }

        }
    }

    /**
     * Runs only in portrait, so bottomSheetBehavior stays null in landscape or when the layout has
     * no sheet.
     */
    private fun setupBottomSheet(){
        if (!isLandScape()) {
            val bottomSheetLayout = view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            val behavior = bottomSheetLayout?.let { BottomSheetBehavior.from(it) }
            bottomSheetBehavior = behavior
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior?.isHideable = true

            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every state other than dragging or settling counts as settled.
                    if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING){
                        onBottomSheetSettled()
                    } else {
                        onBottomSheetMoving()
                    }
                    // Once the player is ready, the screenshot button shows while the sheet is
                    // hidden or the screen is in the foreground, and hides otherwise.
                    if(isPlayerReady()) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.show()
                        } else if (isForeground()) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.show()
                        } else {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.hide()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
            // Applies the stored 360 x 640 defaults until other dimensions are set.
            setVideoDimensions(videoWidth, videoHeight, 0)
        }
    }


    /**
     * Overlays are cleared before binding, and the prepared callback always fires before the
     * started one.
     */
    private fun playVideo(data: VideoPlayerData) {
        resetVideoViews()
        bindVideoPlayData(data)
        data.onPlaybackPrepared()
        data.onPlaybackStarted()
    }

    private fun bindScheduledEntity(entity: Entity) {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        when {
            // Only "pending" and "cancelled" statuses show an extra panel. Any other status shows
            // just the overlay and thumbnail.
            entity.rscInfo?.status == "pending" -> view?.findViewById<View>(R.id.include_reschedule_info)!!.visibility = View.VISIBLE
            entity.rscInfo?.status == "cancelled" -> view?.findViewById<View>(R.id.include_cancelled)!!.visibility = View.VISIBLE
            else -> {}
        }
        hideLoading()
        val thumbnail = entity.thumbnail
        if (thumbnail != null) {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(thumbnail)
        }
        // The thumbnail view is made visible even when the entity has no thumbnail to load.
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.visibility = View.VISIBLE
    }

    private fun bindThumbnail(entity: Entity) {
        entity.thumbnail?.let {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(it)
        }
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_course_locked)!!.visibility = View.VISIBLE
    }

    private fun bindMasterclassPromotion(data: MasterclassPromotionDetails.Data?) {
        if (data != null) {
            if (!data.products.isNullOrEmpty()) {
                // Only the first product is used; the rest are ignored.
                data.products?.get(0)?.run {
                    sendReminderFlag(this.reminderFlag)
                    sendMasterclassId(this.id)
                    sendMasterclassType(this.type)
                    // Promotion views are initialised only for users who have not bought the
                    // course and are not enrolled as "goalSubs". The banner and texts below are
                    // filled either way.
                    if (!isCoursePurchased() && getEnrollmentType() != "goalSubs") {
                        initPromotionViews()
                        setPromotionShown(true)
                    }
                    view?.findViewById<ImageView>(R.id.iv_banner)!!.loadImage("https:${this.image}")
                    view?.findViewById<TextView>(R.id.tv_title)!!.text = this.title ?: "NA"
                    view?.findViewById<TextView>(R.id.tv_close_day)!!.text = this.label ?: "NA"
                    view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)!!.visibility = View.VISIBLE

                    if(isLandScape() && !isLandscapePromotionAllowed()){
                        hidePromotionSheet()
                    }

                    view?.findViewById<EditText>(R.id.et_phone)!!.setText(getPhoneNumber())
                    // Returning false lets the touch still reach the EditText, so focus and typing
                    // work as usual.
                    view?.findViewById<EditText>(R.id.et_phone)!!.setOnTouchListener { v, event ->
                        setPhoneFieldTouched(true)
                        false
                    }
                    view?.findViewById<Button>(R.id.btn_remind_me)?.onClickDebounce {
                        // The flag is toggled before the popup is built, so the popup and the view
                        // model get the new value.
                        sendReminderFlag(!getReminderFlag())
                        val reminderData = MasterclassReminderPopup(
                            this.id, this.id, this.type, this.type, getReminderFlag())
                        viewModel.onReminderClicked(reminderData)
                    }
                    // A promotion dismissed for this masterclass id and type stays hidden;
                    // otherwise showPromo decides, defaulting to hidden.
                    if(viewModel.isPromotionDismissed(getMasterclassId(), getMasterclassType())){
                        showPromotion(false)
                    } else {
                        val show = data.promotion?.showPromo ?: false
                        showPromotion(show)
                    }
                }
            }
            // Runs even when there are no products. Any popup type other than the two below leaves
            // these views as they are.
            when (data.popupType) {
                "RequestCallback" -> {
                    view?.findViewById<ConstraintLayout>(R.id.buy_course_holder_cl)!!.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.iv_support)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_mobile_helper_text)!!.visibility = View.VISIBLE
                    view?.findViewById<EditText>(R.id.et_phone)!!.visibility = View.VISIBLE
                    view?.findViewById<MaterialButton>(R.id.btn_request)!!.visibility = View.VISIBLE
                }
                "BuyNow" -> {
                    setupBuyNowViews()
                    view?.findViewById<ConstraintLayout>(R.id.buy_course_holder_cl)!!.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.iv_support)!!.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tv_mobile_helper_text)!!.visibility = View.GONE
                    view?.findViewById<EditText>(R.id.et_phone)!!.visibility = View.GONE
                    view?.findViewById<MaterialButton>(R.id.btn_request)!!.visibility = View.GONE
                }
            }
        }
    }

    private fun onEntityObserved(entity: Entity) {
        onEntityChanged(entity)
    }

    /**
     * Acts whenever getValueIfNotHandled returns non-null. The Boolean itself is ignored, so false
     * also counts as subscribed.
     */
    private fun onSubscriptionResult(event: Event<Boolean>?) {
        if (event?.getValueIfNotHandled() != null) {
            setSubscribed(true)
            onSubscribed()
        }
    }

    /**
     * Any non-null value, true included, marks the user unsubscribed.
     */
    private fun onDownloadResult(event: Event<Boolean>?) {
        if (event?.getValueIfNotHandled() != null) {
            setSubscribed(false)
            onUnsubscribed()
        }
    }
}
