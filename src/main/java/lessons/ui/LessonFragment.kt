/*
 * Shows one lesson as a header plus a list of its entities, moving through loading,
 * live-countdown, completion and error states, opening each entity's screen and sending analytics
 * for each step. On view creation, init reads the arguments, builds the view models and the list,
 * and subscribes to LiveData. Each onResume calls loadLesson; the lesson response fills the fields
 * and the list, then a separate live-status answer ends loading, scrolls and may play the
 * completion greeting. The entity-opened guard, autoContinue, shouldAutoStart and isFirstLoad link
 * these steps, and EventBus events and a back-press callback add more navigation and tracking.
 */
package lessons.ui

import app.course.dashboard.CourseDashboardAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attributes.CourseLessonCompletedAttributes
import attributes.CourseLessonCompletedEvent
import analytics.payment.CourseLessonPageVisitedAttributes
import attributes.CourseLessonStatusAttributes
import analytics.payment.ContactCard as LessonAutoStartCancelledAttributes
import analytics.payment.MeetingMinutes as LessonCompleteActionAttributes
import attributes.LessonCompletedAttributes
import attributes.LessonCompletedEvent
import attributes.LessonStatusAttributes
import attributes.PassSheetAttributes
import analytics.payment.SelectLessonPageVisitedEventAttributes
import attributes.ShareAttributes
import analytics.payment.DrariRoLessonCompletedEventAttributes
import analytics.payment.StudyLessonPausedAttributes
import analytics.payment.StudyLessonStartedResumedAttributes
import analytics.payment.StudyLessonPageVisitedEventAttributes
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as GlideTarget
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseLessonPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseLessonStatusEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonAutoStartCancelledEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonCompleteActionEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonSharedEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonStatusEvent
import com.dornerio.tbapp.analytics.analytics_events.PassSheetShownEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectLessonPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.StudyLessonPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.StudyLessonPausedEvent
import com.dornerio.tbapp.analytics.analytics_events.StudyLessonStartedResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.DrariRoLessonCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.entitiesSkipped.EntitiesLeftDialogParams
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart.QuizStartActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.LocaleManager
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.models.course.lesson.LessonCoursePurchasedData
import com.dornerio.tbapp.models.course.lesson.LessonEntityStartFromOrderSkipped
import com.dornerio.tbapp.models.course.lesson.LessonLiveStatus
import com.dornerio.tbapp.models.course.lesson.LessonQuizAutoStartCancelled
import com.dornerio.tbapp.models.course.lesson.LessonQuizStarted
import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.course.lesson.LessonUiComponents
import com.dornerio.tbapp.models.course.lesson.ModuleAlreadyAttemptedParams
import com.dornerio.tbapp.models.stateHandling.course.response.Target
import com.dornerio.tbapp.models.galveVan.bundle.GetTestbookPassBundle
import com.dornerio.tbapp.models.galveVan.response.SectionDetailsResponse
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import com.dornerio.tbapp.ui.R
import com.dornerio.tbapp.resource_module.R as ResourceR
import app.velvira.VelviRaEnrollDialogFragment
import app.databinding.FragmentLessonsExploreBinding
import de.greenrobot.event.EventBus
import decoration.SpacingDecoration
import app.lessons.entities.EntitiesLeftDialog
import downloadfactory.VideoDownloadViewModelFactory
import app.feedback.CommonFeedbackBottomSheet
import helpers.StringHelper
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lessonutils.AvailabilityUtils
import lessonutils.LessonPreferences
import lessons.LessonsExploreSharedViewModel
import livedata.asSingleEvent
import modules.ModuleClickTags
import app.download.DownloadModule
import app.zalvero.ZalveRoScheduleFragment
import app.passes.bottomsheet.PassBottomSheetFragment
import app.referral.ShareHelper
import com.dornerio.tbapp.TBApplication
import app.utils.ImageUtils
import utils.ToastUtil
import utils.ViewAnimationUtils
import app.utils.ViewUtils
import utils.setOnSafeClickListener
import app.course.module.VideoDownloadViewModel
import viewmodels.GenericViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

/**
 * Build it through newInstance. readArguments expects module_id and either course_id or parent_id;
 * when one is missing, the lateinit moduleId or courseId stays unset, and any later read of it
 * throws UninitializedPropertyAccessException.
 */
class LessonFragment : BaseFragment() {

    /**
     * Set in onCreateView. readArguments and the header binders write through it, so they may only
     * run after the view is inflated.
     */
    lateinit var binding: FragmentLessonsExploreBinding
    /**
     * The lesson's own id, from module_id. It is the lessonId in every analytics attribute set and
     * the lesson id passed to each entity screen. purchasedCourseLiveData.moduleId is instead the
     * entity inside the lesson.
     */
    lateinit var moduleId: String
    /**
     * Comes from course_id, but readArguments overwrites it with parent_id when that key is
     * present, so for masterclasses it holds the parent id.
     */
    lateinit var courseId: String
    /**
     * Scoped to the host activity and obtained in initViewModel. It carries reminders, saves,
     * feedback, entity-closed, next-entity and loading events shared with other screens of the
     * activity.
     */
    lateinit var lessonsExploreSharedViewModel: LessonsExploreSharedViewModel
    /**
     * Scoped to this fragment and built in initViewModel, which runs before initRV because the
     * adapter receives this instance.
     */
    lateinit var videoDownloadViewModel: VideoDownloadViewModel

    private var courseName: String? = null
    /**
     * The entity last opened or started. It is passed to both fetch calls in loadLesson and
     * compared against ModuleAlreadyAttemptedParams to decide whether autoContinue is switched
     * off.
     */
    private var selectedModuleId: String? = null
    /**
     * From the response's isCoursePremium. It picks select-lesson over course-lesson analytics
     * events, and the enroll dialog over the pass sheet when a locked course is clicked.
     */
    private var isPremiumCourse = false
    /**
     * These two come from the response in readLessonFlags. setupModuleTracking sends a started
     * event when isLessonStarted holds, and otherwise a resumed event when isLessonResumed holds.
     */
    private var isLessonStarted = false
    /**
     * From the response. The back handler offers the feedback sheet only when this is true, and
     * reports a left or paused event for masterclasses only while it is false.
     */
    private var isLessonCompleted = false
    private var isLessonResumed = false
    /**
     * From is_from_masterclass. Masterclasses skip lesson status updates, use the non-course
     * fetch, and open entities with parent id and type instead of course ids.
     */
    private var isMasterclass = false
    /**
     * True only when parent_type is exactly "galveVan". A masterclass with this flag uses the
     * study analytics events and keeps the regular lesson header.
     */
    private var isGalveVan = false

    /**
     * Empty until parent_id arrives. It is sent as pid when a masterclass is saved, and it goes to
     * every masterclass entity screen and the study analytics.
     */
    private var parentId: String = ""
    /**
     * Only passed to the entities-skipped dialog, and only for masterclasses outside galveVan.
     */
    private var pitchId: String? = null
    private var parentType: String = ""
    /**
     * Shown as the header category when it is non-empty. readLessonFlags also uses it as
     * courseName for masterclasses, so masterclass analytics report the series name as the course.
     */
    private var masterClassSeriesName: String = ""
    /**
     * category and screen choose the screen and screenType values in the study analytics builders.
     * A category of "AllChapters" is reported as "specificChapter".
     */
    private var category: String = ""
    private var screen: String = ""
    /**
     * The starting state of the save icon. It is read from the arguments and replaced by the
     * response's isSaved whenever that value is non-null.
     */
    private var isSaved = false
    private var isSkillCourse: Boolean = false
    private var isDalteVia: Boolean = false
    private var goalId: String? = null
    private var goalTitle: String? = null
    private var examName: String = ""
    private var isFromExamScreen: Boolean = false

    /**
     * Created once per fragment through a factory that passes resources to the constructor. initRV
     * hands the same instance to the adapter.
     */
    private val viewModel: LessonsExploreViewModel by viewModels {
        GenericViewModelFactory(LessonsExploreViewModel::class) { LessonsExploreViewModel(resources) }
    }

    /**
     * A gate on lessonResponseLiveData. Only emissions that arrive while this is true are applied.
     * It turns false once a module list is submitted, and loadLesson sets it back to true, so
     * between loads new lists reach the adapter only through moduleUpdatedLiveData.
     */
    private var isFirstLoad = true
    /**
     * True when the last list had an entity in download state 2, 6 or 7. It is forwarded to
     * fetchLessonDetails.
     */
    private var isDownloading = false
    /**
     * These three are filled from section details, reported in the study analytics and sent with
     * the pause event. chapterTitle also goes to the masterclass entity screens.
     */
    var chapterTitle: String = ""
    var sectionName: String = ""
    var chapterId: String = ""
    /**
     * Set only for galveVan lessons whose sharing URL is non-empty. While it is null, onShareClick
     * shares nothing but still sends the share event.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * The list last handed to the adapter from a first-load response. isModuleInList searches it
     * to filter download updates.
     */
    private var moduleList: MutableList<Any> = ArrayList()

    // Variables for auto-scroll
    private var posToScroll: Int? = null
    /**
     * From the response. When true, scrollToCurrentModule waits 8000 ms instead of 500 ms before
     * it scrolls.
     */
    private var shouldWaitBeforeScroll: Boolean = false
    /**
     * When true, the nested scroll view gets 110 dp of bottom padding before the first-load
     * scroll.
     */
    private var isLastToScroll: Boolean = false

    /**
     * Nullable, so a null from the response leaves the earlier value in place. Only an explicit
     * true sends the completion event and plays the greeting.
     */
    private var shouldShowLessonCompletion: Boolean? = false
    /**
     * The full list used by scrollToModule to find positions. It is replaced by every response
     * that carries a module list.
     */
    private var allModules: List<Any> = ArrayList()
    /**
     * Only the first target is read, and only when its title is non-empty; that title becomes
     * targetName in the analytics.
     */
    private var targets: List<Target>? = null
    /**
     * When false, every entity click loads the course purchase data instead of opening the entity.
     */
    private var hasAccess: Boolean = true
    /**
     * When this and autoContinue are both true, the completion greeting is held back an extra 6000
     * ms.
     */
    private var shouldWaitBeforeCompletionPopup = false
    private var isDemoLesson: Boolean = false
    /**
     * Reminder state from the response. Each tap flips it locally at once, before the server
     * replies.
     */
    private var reminderFlag: Boolean = false
    private var lessonName: String? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: CourseDashboardAdapter
    private lateinit var itemDecorator: SpacingDecoration
    /**
     * Stays -1 until the first app bar offset callback stores the range.
     */
    private var totalScrollRange = -1
    /**
     * False while the lesson is not yet live or available. The back handler then finishes the
     * activity instead of reloading CTA visibility, and the countdown sets it back to true when it
     * ends.
     */
    private var isLessonAvailable = true
    /**
     * Cancelled in onPause. The next onResume reloads the lesson, and the new live status builds a
     * fresh timer.
     */
    private var countDownTimer: CountDownTimer? = null
    private var timeFormat: String = ""
    /**
     * Comes from class progress, where an error also counts as all attempted. It decides whether
     * an unfinished course lesson just closes or shows the entities-left dialog.
     */
    private var allEntitiesAttempted = false
    /**
     * Kept so that each onResume can dismiss the entities dialog.
     */
    private var entitiesDialog: DialogFragment? = null
    /**
     * Set when any entity opens. Until then, back simply finishes the activity.
     */
    private var isEntityClicked = false
    /**
     * The last entity type passed to setupModuleTracking, reported by the paused event.
     */
    private var entityType: String = ""
    /**
     * Sent to the fetch calls and read by the completion delay. Practice, quiz, test and
     * next-module events set it to true. CytaNo, reattempt and analysis set it to false, as does
     * an already-attempted event for the selected module.
     */
    private var autoContinue: Boolean = true
    /**
     * Set only when the dialog is shown for a masterclass outside galveVan. After that, back
     * finishes the activity.
     */
    var isMasterclassEntitiesDialogShown = false
        private set
    /**
     * Cleared when the feedback sheet opens, so back offers feedback at most once.
     */
    var shouldShowFeedback = true
        private set
    /**
     * True once a Feedbacks result carries data. While true, the feedback sheet is not offered.
     */
    var hasFeedback = false
    /**
     * Works once per load. loadLesson works it out from preferences and arguments, passes it on,
     * and then resets it to true. A quiz auto-start cancelled event sets it to false for the next
     * load only.
     */
    private var shouldAutoStart: Boolean = true
    /**
     * Created the first time it is needed and reused afterwards. notifyEnrollDialog and
     * dismissSheets reach it from outside.
     */
    private var enrollDialog: VelviRaEnrollDialogFragment? = null
    var passBottomSheet: PassBottomSheetFragment? = null
        private set
    /**
     * Limits course and select page-visited events to one per fragment instance. Masterclass
     * page-visited events are not gated by it.
     */
    private var pageVisitedEventSent = false
    /**
     * Nothing in this class clears it, so at most one started or resumed event is sent per
     * fragment instance.
     */
    private var isModuleTracked = false
    /**
     * Built once the first time a no-pass event arrives, then reused. Its action opens the
     * download pass sheet.
     */
    private var getPassBottomSheet: PassBottomSheet? = null
    private var downloadPassSheet: PassBottomSheetFragment? = null
    /**
     * Seconds counted by the stream started in startTimers while the screen is started; reported
     * with study_lesson_completed.
     */
    var timeSpent: Long = 0L
    /**
     * Holds the time-spent stream. onStop clears it, which keeps it usable, and onDestroy disposes
     * it, which makes it final.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // The bundle becomes the arguments that readArguments and loadLesson read later.
        fun newInstance(bundle: Bundle): LessonFragment {
            val fragment = LessonFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Closes whichever of the four sheets have been created. Ones still null are skipped by the
     * null-checked calls.
     */
    fun dismissSheets() {
        passBottomSheet?.dismiss()
        downloadPassSheet?.dismiss()
        getPassBottomSheet?.dismiss()
        enrollDialog?.dismiss()
    }

    /**
     * Passes a course-state refresh to the enroll dialog, but only if one was created.
     */
    fun notifyEnrollDialog() {
        enrollDialog?.updateCourseState()
    }

    /**
     * Falls back to the dark blue drawable when the load fails. Both callbacks look up the header
     * view when they fire, so nothing changes if the view is gone by then.
     */
    private fun loadHeaderBackground(url: String) {
        loadImageWithCallback(url, object : ImageUtils.ImageLoadCallback {
            override fun onLoadFailed() {
                view?.findViewById<ConstraintLayout>(R.id.header_cl)?.background =
                    requireContext().getDrawable(ResourceR.drawable.bg_blue_dark)
            }

            override fun onResourceReady(drawable: Drawable) {
                view?.findViewById<ConstraintLayout>(R.id.header_cl)?.background = drawable
            }
        })
    }

    /**
     * Uses Glide's submit(), so the drawable goes to the callback rather than into a view. Both
     * listener methods return false, which leaves Glide's normal handling in place. A null
     * resource sends no callback at all.
     */
    private fun loadImageWithCallback(url: String, callback: ImageUtils.ImageLoadCallback) {
        var loadedDrawable: Drawable? = null
        Glide.with(requireContext()).load(url)
            .apply(ImageUtils.getRequestOptions(requireContext(), ResourceR.drawable.bg_blue_dark))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: GlideTarget<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    callback.onLoadFailed()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: GlideTarget<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadedDrawable = resource
                    loadedDrawable?.let { callback.onResourceReady(it) }
                    return false
                }
            })
            .submit()
    }

    /**
     * Reached from the shared view model's entity id and from LessonStartNextActivityParams. It
     * records the entity, scrolls to it, and switches autoContinue back on for the next load.
     */
    private fun onNextModuleStarted(nextModuleId: String) {
        selectedModuleId = nextModuleId
        scrollToModule(nextModuleId)
        autoContinue = true
    }

    /**
     * Maps the two action strings from the shared view model to their click texts; any other
     * string sends nothing. Only course lessons observe it.
     */
    private fun handleCompletionAction(action: String) {
        if (action == "MarkAsComplete") {
            val attributes = buildCompleteActionAttributes("Mark as Complete", "MarkAsComplete")
            Analytics.trackEvent(LessonCompleteActionEvent(attributes), context)
        } else if (action == "WillCompleteLater") {
            val attributes = buildCompleteActionAttributes("Will Complete Later", "WillCompleteLater")
            Analytics.trackEvent(LessonCompleteActionEvent(attributes), context)
        }
    }

    /**
     * Replaces the tag's layout params with new wrap-content ones and zero margins. New
     * ConstraintLayout params carry no constraints, so any constraints the layout gave the tag are
     * dropped as well.
     */
    private fun resetLessonTagMargins() {
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, 0)

        view?.findViewById<TextView>(R.id.lesson_tag)?.layoutParams = params
    }

    /**
     * A linear scan over moduleList that compares ids of entity items only. A null or empty id is
     * never found.
     */
    private fun isModuleInList(id: String?): Boolean {
        if (!id.isNullOrEmpty()) {
            if (moduleList.isNotEmpty()) {
                for (item in moduleList) {
                    if (item is ModuleItemViewType && id == item.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun clearDisposables() {
        disposables.clear()
    }

    /**
     * An empty image URL or name hides that view with INVISIBLE, so the header keeps its layout
     * space. The title is always set to the live classes string.
     */
    private fun bindInstructor(resource: LessonResponse) {
        if (!TextUtils.isEmpty(resource.instructorImageUrl)) {
            ImageUtils.loadImage(
                requireContext(),
                binding.headerMasterclass.ivTeacher,
                resource.instructorImageUrl,
                ResourceR.color.transparent
            )
        } else {
            binding.headerMasterclass.ivTeacher.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(resource.instructorName)) {
            binding.headerMasterclass.tvInstructor.text = resource.instructorName
        } else {
            binding.headerMasterclass.tvInstructor.visibility = View.INVISIBLE
        }

        val tag = if (isSkillCourse) ResourceR.drawable.ic_free_tag_dark_theme else ResourceR.drawable.ic_free_tag_dark_theme

        binding.headerMasterclass.ivLive.setImageDrawable(ContextCompat.getDrawable(requireContext(), tag))
        binding.headerMasterclass.tvTitle.text = getString(ResourceR.string.live_classes_title)
    }

    /**
     * Opens the pass sheet from the download entry point for this lesson, marked fromGalveVan. It
     * is stored in downloadPassSheet so that onResume and dismissSheets can close it.
     */
    private fun showDownloadSheet() {
        val sheetBundle = TBPassBottomSheetBundle(
            "GalveVan",
            "Video Download Icon",
            false,
            "testPass",
            "StudyLessonDownload",
            moduleId
        )
        val bundle = Bundle()
        bundle.putParcelable(PassBottomSheetFragment.bundleKey(), sheetBundle)
        bundle.putBoolean("fromGalveVan", true)
        downloadPassSheet = PassBottomSheetFragment.newInstance(bundle)
        downloadPassSheet?.show(parentFragmentManager, PassBottomSheetFragment.tagName())
    }

    /**
     * Like every attribute builder here, it fills the fields only when both courseName and
     * lessonName are known; otherwise it returns the empty attributes object. courseName comes
     * from the response, or from the series name for masterclasses.
     */
    private fun buildCourseLessonCompletedAttributes(): CourseLessonCompletedAttributes {
        val attributes = CourseLessonCompletedAttributes()
        if (courseName != null && lessonName != null) {
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.productType = "Lesson"
            // Only the first target is reported, and only when its title is non-empty.
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * Clears the entity-opened guard, so the next click can open an entity again without waiting
     * for a reload.
     */
    private fun onEntityClosed() {
        viewModel.setEntityOpened(false)
    }

    /**
     * Reminder on shows a white background with black text and a black bell; off shows a blue
     * background with white text. The text and icon are looked up in the whole view, while the
     * background belongs to the masterclass header binding.
     */
    private fun updateReminderButton(isReminderOn: Boolean) {
        if (isReminderOn) {
            view?.findViewById<TextView>(R.id.cta_tv)?.text =
                requireContext().getText(ResourceR.string.reminder_on)
            binding.headerMasterclass.reminderLl.setBackgroundResource(ResourceR.drawable.bg_white_background_7dp)
            view?.findViewById<TextView>(R.id.cta_tv)?.setTextColor(resources.getColor(ResourceR.color.black))
            view?.findViewById<ImageView>(R.id.registered_iv)?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), ResourceR.drawable.ic_reminder_bell_black)
            )
        } else {
            binding.headerMasterclass.reminderLl.setBackgroundResource(ResourceR.drawable.bg_dodger_blue_7dp)
            view?.findViewById<TextView>(R.id.cta_tv)?.text =
                requireContext().getText(ResourceR.string.set_reminder)
            view?.findViewById<TextView>(R.id.cta_tv)?.setTextColor(resources.getColor(ResourceR.color.white))
            view?.findViewById<ImageView>(R.id.registered_iv)?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), ResourceR.drawable.ic_bell_blue_white)
            )
        }
    }

    private fun buildCourseLessonPageVisitedAttributes(): CourseLessonPageVisitedAttributes {
        val attributes = CourseLessonPageVisitedAttributes()
        if (courseName != null && lessonName != null) {
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.courseId = courseId
            attributes.courseName = courseName!!
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * Handles the result of loadCoursePurchaseData after a click without access. The checks run in
     * order: enrollment over shows a toast; a locked course opens the enroll dialog for premium
     * courses and the pass sheet otherwise; enrollNow opens the host's enroll screen. If none of
     * these is set, nothing happens.
     */
    private fun onCoursePurchasedData(data: LessonCoursePurchasedData) {
        if (data.enrollmentOver) {
            ToastUtil.show(requireContext(), "Enrollment Over")
        } else if (data.courseLocked) {
            if (isPremiumCourse) {
                showEnrollDialog()
            } else {
                showPassBottomSheet()
            }
        } else if (data.enrollNow) {
            openExploreScreen()
        }
    }

    /**
     * Unlike most builders here, it sets lessonId even when the names are missing.
     */
    private fun buildCourseLessonStatusAttributes(entityType: String, entityName: String): CourseLessonStatusAttributes {
        val attributes = CourseLessonStatusAttributes()
        attributes.lessonId = moduleId
        if (lessonName != null && courseName != null) {
            attributes.lessonName = lessonName!!
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.entityType = entityType
            attributes.entityName = entityName
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * A null params sends nothing. Only course lessons observe the source LiveData.
     */
    private fun sendAutoStartCancelledEvent(params: LessonAutoStartCancelledParams?) {
        if (params != null) {
            val attributes = buildAutoStartCancelledAttributes(params.clickText, params.type)
            Analytics.trackEvent(LessonAutoStartCancelledEvent(attributes), context)
        }
    }

    /**
     * Formats only the minutes within the hour and the seconds within the minute, so any hours are
     * dropped; it is used only for the under-an-hour case. Example: 125,000 ms is 2 minutes and 5
     * seconds, which gives "02 : 05" in place of {time} in the available-in or will-be-live
     * string.
     */
    private fun getCountdownText(millis: Long, isNonLiveLesson: Boolean): String {
        timeFormat = "%02d : %02d"
        val text = if (isNonLiveLesson) {
            requireContext().getString(ResourceR.string.masterclass_will_be_available_in)
        } else {
            requireContext().getString(ResourceR.string.masterclass_will_be_live)
        }
        val unit = TimeUnit.MILLISECONDS
        val time = String.format(
            timeFormat,
            unit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(unit.toHours(millis)),
            unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis))
        )
        return text.replace("{time}", time)
    }

    /**
     * Second stage of loading: applyLessonResponse requests it, and only this method ends the
     * shimmer through hideLoading. It then starts the auto-scroll and the completion check. A null
     * status counts as available.
     */
    private fun onLessonLiveStatus(status: LessonLiveStatus?) {
        if (status != null) {
            // Metadata case: the lesson is open, the list is back to full opacity, and the
            // completed-entities text replaces the live indicators and the reminder button.
            if (status.shouldShowMetaData) {
                isLessonAvailable = true
                view?.findViewById<TextView>(R.id.student_enrolled_tv)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.student_enrolled_tv)?.text = status.completedEntitiesMetaData
                binding.headerMasterclass.tvStatus.text = status.completedEntitiesMetaData
                view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.alpha = 1.0f
                view?.findViewById<ImageView>(R.id.streaming_iv)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.lesson_live_status)?.visibility = View.INVISIBLE
                binding.headerMasterclass.reminderLl.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.rounded_corner_rectangle_cl)
                    ?.setBackgroundResource(ResourceR.drawable.bg_two_corner_rounded_rectangle)
            } else {
                // The reminder button is wired only for masterclasses outside galveVan. A tap asks
                // the shared view model to toggle the reminder and flips the local flag at once.
                if (isMasterclass && !isGalveVan) {
                    binding.headerMasterclass.reminderLl.setOnSafeClickListener {
                        lessonsExploreSharedViewModel.toggleReminder(moduleId, courseId)
                        reminderFlag = !reminderFlag
                        updateReminderButton(reminderFlag)
                    }
                    updateReminderButton(reminderFlag)
                }
                // Every remaining case marks the lesson unavailable and dims the list to 40%
                // opacity.
                isLessonAvailable = false
                // Within the hour, a live countdown replaces the status text. After that, a static
                // status with the start date and time is shown instead.
                if (status.isLiveIn1Hr) {
                    view?.findViewById<TextView>(R.id.lesson_was_live_tv)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.lesson_was_live_date_tv)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.alpha = 0.4f
                    // time must be set whenever isLiveIn1Hr is true; a null here throws.
                    val time = status.time!!
                    val countdownText = getCountdownText(time, status.isNonLiveLessonNotAvailable)
                    view?.findViewById<TextView>(R.id.student_enrolled_tv)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.student_enrolled_tv)?.text = countdownText
                    binding.headerMasterclass.tvStatus.text = countdownText
                    // Ticks once a second, and each tick rewrites both status texts. onFinish
                    // marks the lesson available and reloads it, which leads to a fresh live
                    // status. Both callbacks check context, so a detached fragment does nothing.
                    countDownTimer = object : CountDownTimer(time, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            if (context != null) {
                                val tickText = getCountdownText(millisUntilFinished, status.isNonLiveLessonNotAvailable)
                                view?.findViewById<TextView>(R.id.student_enrolled_tv)?.text = tickText
                                binding.headerMasterclass.tvStatus.text = tickText
                                if (isMasterclass) {
                                    binding.headerMasterclass.liveTag.visibility = View.GONE
                                    binding.headerMasterclass.tvLiveStatus.visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onFinish() {
                            if (context != null) {
                                isLessonAvailable = true
                                loadLesson()
                            }
                        }
                    }
                    countDownTimer!!.start()
                    // Lessons that are not live say they open when available; live ones also show
                    // the streaming icon.
                    if (status.isNonLiveLessonNotAvailable) {
                        view?.findViewById<TextView>(R.id.lesson_live_status)?.text =
                            requireContext().getString(ResourceR.string.access_when_available)
                    } else {
                        view?.findViewById<ImageView>(R.id.streaming_iv)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.lesson_live_status)?.text =
                            requireContext().getString(ResourceR.string.access_when_live)
                    }
                    view?.findViewById<ConstraintLayout>(R.id.rounded_corner_rectangle_cl)
                        ?.setBackgroundResource(ResourceR.drawable.drawable_bg_two_corner_rounded_rectangle_blue)
                } else if (!status.isLiveIn1Hr) {
                    view?.findViewById<TextView>(R.id.lesson_was_live_tv)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.lesson_was_live_date_tv)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.alpha = 0.4f
                    if (status.isNonLiveLessonNotAvailable) {
                        view?.findViewById<TextView>(R.id.lesson_live_status)?.text =
                            requireContext().getString(ResourceR.string.access_when_available)
                    } else {
                        view?.findViewById<TextView>(R.id.lesson_live_status)?.text =
                            requireContext().getString(ResourceR.string.access_when_live)
                        view?.findViewById<ImageView>(R.id.streaming_iv)?.visibility = View.VISIBLE
                    }
                    view?.findViewById<ConstraintLayout>(R.id.rounded_corner_rectangle_cl)
                        ?.setBackgroundResource(ResourceR.drawable.drawable_bg_two_corner_rounded_rectangle_blue)
                    view?.findViewById<TextView>(R.id.student_enrolled_tv)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.student_enrolled_tv)?.text = status.status
                    binding.headerMasterclass.tvLiveStatus.visibility = View.GONE
                    binding.headerMasterclass.liveTag.visibility = View.VISIBLE
                    view?.findViewById<LottieAnimationView>(R.id.lottie_live)?.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.streaming_iv)?.visibility = View.VISIBLE
                    val date = DateUtils3.parseServerDate(status.lessonStartTime)
                    binding.headerMasterclass.tvDate.text = DateFormat.format("dd MMM", date)
                    binding.headerMasterclass.tvTime.text = DateFormat.format("hh:mm a", date)
                    binding.headerMasterclass.tvStatus.text = status.status
                    // galveVan masterclasses show the status text instead of the live tag set just
                    // above.
                    if (isMasterclass && isGalveVan) {
                        binding.headerMasterclass.liveTag.visibility = View.GONE
                        binding.headerMasterclass.tvLiveStatus.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            isLessonAvailable = true
        }
        // Runs for every status, including null, so the scroll, the end of loading and the
        // completion check always follow a live-status answer.
        scrollToCurrentModule()
        hideLoading()
        showLessonCompletion()
    }

    /**
     * courseType is "SelectCourse" for premium courses and "LearnCourse" otherwise.
     */
    private fun buildCompleteActionAttributes(clickText: String, actionType: String): LessonCompleteActionAttributes {
        val attributes = LessonCompleteActionAttributes()
        if (courseName != null && lessonName != null) {
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
            attributes.clickText = clickText
            attributes.actionType = actionType
            if (isPremiumCourse) {
                attributes.courseType = "SelectCourse"
            } else {
                attributes.courseType = "LearnCourse"
            }
        }
        return attributes
    }

    /**
     * Loading shows the shimmer. Success and error go to their own handlers, but only while
     * isFirstLoad lets the emission through.
     */
    private fun onLessonResultChanged(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> applyLessonResponse(result)
            is RequestResult.Error -> onLessonError(result)
        }
    }

    /**
     * Assumes the host is a LessonsExploreActivity; any other host makes the cast throw.
     */
    private fun openExploreScreen() {
        (activity as LessonsExploreActivity).showEnrollNow()
    }

    private fun buildAutoStartCancelledAttributes(clickText: String, type: String): LessonAutoStartCancelledAttributes {
        val attributes = LessonAutoStartCancelledAttributes()
        if (courseName != null && lessonName != null) {
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
            attributes.clickText = clickText
            attributes.type = type
            if (isPremiumCourse) {
                attributes.courseType = "SelectCourse"
            } else {
                attributes.courseType = "LearnCourse"
            }
        }
        return attributes
    }

    /**
     * With a network the failure is treated as a server error and reported; without one, the
     * no-network state is shown instead.
     */
    private fun onLessonError(result: RequestResult.Error<*>) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            hideLoading()
            onServerError(result.error)
        } else {
            hideLoading()
            onNetworkError(result.error)
        }
    }

    /**
     * Requires lessonName to be set. It clears shouldShowFeedback first, so a later back press
     * goes on to close the screen. The prompt replaces {student} with the capitalized first word
     * of the stored user name.
     */
    private fun openFeedbackDialog() {
        shouldShowFeedback = false
        val firstName = StringHelper.capitalize(StringHelper.firstWord(MySharedPreferences.getName()))
        val lessonId = moduleId
        val title = lessonName!!
        val userDescription = resources.getString(ResourceR.string.rate_lesson_quality).replace("{student}", firstName)
        val screenName = Analytics.getCurrentScreenName()
        val feedback = CommonFeedbackExtras(
            lessonId,
            "lessons",
            "lessons",
            "",
            title,
            userDescription,
            screenName,
            true
        )
        CommonFeedbackBottomSheet.show(requireContext(), childFragmentManager, feedback)
    }

    /**
     * Order matters. applyUiComponents sets lessonName, and readLessonFlags sets courseName,
     * targets and the premium flag, all of which the page-visited event below reads. showLoading
     * keeps the shimmer up until the live status answers. isFirstLoad turns false only when the
     * response carries a module list.
     */
    private fun applyLessonResponse(success: RequestResult.Success<*>) {
        val response = success.data
        if (response is LessonResponse) {
            applyUiComponents(response.uiComponents)
            bindInstructor(response)
            readLessonFlags(response)
            showLoading()
            viewModel.loadLiveStatus()
            if (LessonPreferences.isCourseNavEnabled()) {
                applyTestDetails(response)
            }
            // Only an explicit true marks the lesson complete; null or false leaves the status as
            // it is.
            if (response.isLessonCompleted != null) {
                if (response.isLessonCompleted!!) {
                    markLessonComplete()
                }
            }
            if (response.moduleList != null) {
                // The cast keeps the same list object, so the shouldStart changes that
                // updateDownloadStates makes to its items are what the adapter receives.
                moduleList = response.moduleList as MutableList<Any>
                sendLessonPageVisitedEvent()
                updateDownloadStates(moduleList)
                adapter.submitList(moduleList)
                isFirstLoad = false
            }
        }
    }

    /**
     * Called after every live-status answer, but it acts only when the response asked for it, and
     * it records completion as shown for this module. Timeline: with the wait, the greeting
     * expands at 7 s and collapses at 11 s; without it, at 1 s and 5 s.
     */
    private fun showLessonCompletion() {
        val showCompletion = shouldShowLessonCompletion
        if (showCompletion != null && showCompletion) {
            sendLessonCompletedEvent()
            LessonPreferences.setCompletionShown(moduleId)
            if (shouldWaitBeforeCompletionPopup && autoContinue) {
                Handler().postDelayed({ playGreetingAnimation() }, 6000L)
            } else {
                playGreetingAnimation()
            }
        }
    }

    /**
     * isFinished must not be null. If finished, course lessons are marked complete; then a
     * masterclass outside galveVan shows the entities dialog and any other lesson closes. If not
     * finished, a course lesson with every entity attempted closes, and any other case shows the
     * dialog of what is left.
     */
    private fun onFinishStateChanged(isFinished: Boolean?) {
        if (isFinished!!) {
            markLessonComplete()
            if (isMasterclass && !isGalveVan) showEntitiesSkippedDialog() else requireActivity().finish()
        } else if (allEntitiesAttempted && !isMasterclass) {
            requireActivity().finish()
        } else {
            showEntitiesSkippedDialog()
        }
    }

    private fun buildLessonCompletedAttributes(): LessonCompletedAttributes {
        val attributes = LessonCompletedAttributes()
        if (courseName != null && lessonName != null) {
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * Loading is ignored. A Boolean success stores the value, and a non-Boolean success leaves the
     * earlier value. An error sets true, so a failed progress call never holds the user in the
     * dialog.
     */
    private fun onEntitiesStatus(result: RequestResult<*>) {
        if (result !is RequestResult.Loading) {
            if (result is RequestResult.Success) {
                val data = result.data
                if (data is Boolean) {
                    allEntitiesAttempted = data
                }
            } else if (result is RequestResult.Error) {
                allEntitiesAttempted = true
            }
        }
    }

    /**
     * After 1000 ms it expands the greeting and plays the star animation; after 5000 ms it
     * collapses the greeting. Each step first checks isAdded and the view, so a closed screen
     * skips it.
     */
    private fun playGreetingAnimation() {
        val handler = Handler()
        handler.postDelayed({
            if (isAdded) {
                if (view?.findViewById<LottieAnimationView>(R.id.dancing_star) != null) {
                    ViewAnimationUtils.expand(view?.findViewById<ConstraintLayout>(R.id.greeting_cl), null, 27)
                    view?.findViewById<LottieAnimationView>(R.id.dancing_star)?.playAnimation()
                }
            }
        }, 1000L)
        handler.postDelayed({
            if (isAdded) {
                if (view?.findViewById<ConstraintLayout>(R.id.greeting_cl) != null) {
                    ViewAnimationUtils.collapse(view?.findViewById<ConstraintLayout>(R.id.greeting_cl), null, 500)
                }
            }
        }, 5000L)
    }

    private fun buildSelectLessonPageVisitedAttributes(): SelectLessonPageVisitedEventAttributes {
        val attributes = SelectLessonPageVisitedEventAttributes()
        if (courseName != null && lessonName != null) {
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            attributes.courseId = courseId
            attributes.courseName = courseName!!
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * Non-success results are ignored, so a failed section call leaves the chapter fields empty.
     */
    private fun onSectionDetails(result: RequestResult<SectionDetailsResponse>) {
        if (result is RequestResult.Success) {
            bindSectionDetails(result)
        }
    }

    private fun buildLessonStatusAttributes(entityType: String, entityName: String): LessonStatusAttributes {
        val attributes = LessonStatusAttributes()
        attributes.lessonId = moduleId
        if (lessonName != null && courseName != null) {
            attributes.lessonName = lessonName!!
            attributes.courseName = courseName!!
            attributes.courseId = courseId
            attributes.entityType = entityType
            attributes.entityName = entityName
            attributes.productType = "Lesson"
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
        }
        return attributes
    }

    /**
     * Subject and chapter titles are shown only when present. chapterTitle, sectionName and
     * chapterId are kept for analytics and the entity screens, and sectionName becomes empty when
     * the section has no title.
     */
    private fun bindSectionDetails(success: RequestResult.Success<SectionDetailsResponse>) {
        val section = success.data.section
        if (section != null) {
            val subjectTitle = section.subjectTitle
            if (subjectTitle != null) {
                binding.tvSubjectTitle.visibility = View.VISIBLE
                binding.tvSubjectTitle.text = subjectTitle
            }
            val sectionChapterTitle = section.chapterTitle
            if (sectionChapterTitle != null) {
                binding.tvChapterTitle.visibility = View.VISIBLE
                binding.tvChapterTitle.text = sectionChapterTitle
                chapterTitle = sectionChapterTitle
            }
            sectionName = section.properties?.title ?: ""
            chapterId = section.chapterId
        }
    }

    /**
     * Tags arrive through viewModel.clickTag, and unknown tags do nothing. Without access, no
     * entity opens and the purchase check runs instead.
     */
    private fun onModuleClicked(tag: String) {
        if (!hasAccess) {
            viewModel.loadCoursePurchaseData()
        } else {
            if (tag == ModuleClickTags.videoTag) {
                isEntityClicked = true
                openVideo()
            } else if (tag == ModuleClickTags.notesTag) {
                isEntityClicked = true
                openNotes()
            } else if (tag == ModuleClickTags.practiceTag) {
                isEntityClicked = true
                openPractice()
            } else if (tag == ModuleClickTags.quizTag) {
                isEntityClicked = true
                openQuiz()
            } else if (tag == ModuleClickTags.testTag) {
                isEntityClicked = true
                openTest()
            } else if (tag == ModuleClickTags.zensaVexTag) {
                isEntityClicked = true
                openCytaNo()
            } else if (tag == ModuleClickTags.testAnalysisTag) {
                isEntityClicked = true
                openTestAnalysis()
            } else if (tag == ModuleClickTags.reattemptTag) {
                isEntityClicked = true
                openReattempt()
            }
        }
    }

    /**
     * Uses the state-handling deep-link source with no lesson id, unlike the download sheet.
     */
    private fun showPassBottomSheet() {
        val sheetBundle = TBPassBottomSheetBundle("stateHandlingDeepLink", "", false, "testPass", "", "")
        val bundle = Bundle()
        bundle.putParcelable(PassBottomSheetFragment.bundleKey(), sheetBundle)
        passBottomSheet = PassBottomSheetFragment.newInstance(bundle)
        val fragmentManager = parentFragmentManager
        passBottomSheet?.show(fragmentManager, "TBPassBottomSheet")
    }

    /**
     * Screen choice, traced with group name G. If not from an exam screen: category "subject" with
     * screen "screen_subject" gives "Study Lesson Subject - G"; "screen_landing" gives "Study
     * Lesson - G"; any other screen leaves both fields unset. Category "AllChapters" or
     * "continueLesson" gives "Study Lesson Chapter - G". From an exam screen with exam E, it gives
     * "Specific Exam Screen ~ E" and no screenType.
     */
    private fun buildStudyCompletedAttributes(): DrariRoLessonCompletedEventAttributes {
        val attributes = DrariRoLessonCompletedEventAttributes()
        if (courseName != null && lessonName != null) {
            if (category == "AllChapters") {
                attributes.category = "specificChapter"
            } else {
                attributes.category = category
            }
            attributes.lessonId = moduleId
            attributes.lessonName = lessonName!!
            if (!isFromExamScreen) {
                if (category != "AllChapters" && category != "continueLesson") {
                    if (screen == "screen_subject") {
                        attributes.screen = "Study Lesson Subject - " + MySharedPreferences.getGalveVanGroupName()
                        attributes.screenType = "Study Lesson Subject"
                    } else if (screen == "screen_landing") {
                        attributes.screen = "Study Lesson - " + MySharedPreferences.getGalveVanGroupName()
                        attributes.screenType = "Study Lesson"
                    }
                } else {
                    attributes.screen = "Study Lesson Chapter - " + MySharedPreferences.getGalveVanGroupName()
                    attributes.screenType = "Study Lesson Chapter"
                }
            } else {
                attributes.screen = "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
            }
            attributes.galveVanGroup = MySharedPreferences.getGalveVanGroupName()
            // The seconds counted so far by startTimers, as of this call.
            attributes.timeSpent = timeSpent
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
            attributes.parentId = parentId
            attributes.chapterId = chapterId
            attributes.sectionName = sectionName
            attributes.chapterTitle = chapterTitle
        }
        return attributes
    }

    /**
     * Reached when the download view model reports no pass. The sheet is built from four string
     * resources only once. The shown event is sent on every call, but the sheet is shown only when
     * it is not already added.
     */
    private fun showTestbookPassBottomSheet() {
        if (getPassBottomSheet == null) {
            val title = getString(ResourceR.string.study_tab_tb_pass_bottom_sheet_title)
            val description = getString(ResourceR.string.study_tab_tb_pass_bottom_sheet_description)
            val highlight = getString(ResourceR.string.study_tab_tb_pass_bottom_sheet_highlight)
            val button = getString(ResourceR.string.study_tab_tb_pass_bottom_sheet_button)
            val passBundle = GetTestbookPassBundle(title, description, highlight, button)
            // The sheet's action opens the download pass sheet for this lesson.
            getPassBottomSheet = PassBottomSheet(passBundle) { showDownloadSheet() }
        }
        val sheet = getPassBottomSheet
        if (sheet != null) {
            sendPassSheetShownEvent()
            if (!sheet.isAdded) {
                sheet.show(requireActivity().supportFragmentManager, "getPassBottomSheet")
            }
        }
    }

    /**
     * Three routes. Course lessons open notes with course and entity ids and the demo flag.
     * galveVan masterclasses add chapter and exam-screen context. Other masterclasses pass only
     * the parent and entity. The guard blocks a second launch until the lesson reloads or the
     * shared view model reports the entity closed.
     */
    private fun openNotes() {
        if (!viewModel.isEntityOpened()) {
            isEntityClicked = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)
            setupModuleTracking("Notes", viewModel.purchasedCourseLiveData.moduleName)
            if (!isMasterclass) {
                IxbeVexNotesActivity.startFromLesson(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.courseId!!,
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    moduleId,
                    viewModel.purchasedCourseLiveData.moduleName,
                    viewModel.purchasedCourseLiveData.courseName,
                    isDemoLesson
                )
            } else if (isGalveVan) {
                IxbeVexNotesActivity.startMasterclassNotes(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    moduleId,
                    parentType,
                    parentId,
                    viewModel.purchasedCourseLiveData.moduleName,
                    chapterTitle,
                    isFromExamScreen,
                    examName
                )
            } else {
                IxbeVexNotesActivity.startMasterclassNotes(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    moduleId,
                    parentType,
                    parentId,
                    viewModel.purchasedCourseLiveData.moduleName
                )
            }
        }
    }

    /**
     * Screen selection follows the same rules as buildStudyCompletedAttributes, but timeSpent is
     * not included.
     */
    private fun buildStudyStatusAttributes(
        entityType: String,
        entityName: String,
        isStarted: Boolean
    ): StudyLessonStartedResumedAttributes {
        val attributes = StudyLessonStartedResumedAttributes()
        attributes.lessonId = moduleId
        if (lessonName != null && courseName != null) {
            attributes.lessonName = lessonName!!
            if (category == "AllChapters") {
                attributes.category = "specificChapter"
            } else {
                attributes.category = category
            }
            attributes.entityType = entityType
            attributes.entityName = entityName
            if (!isFromExamScreen) {
                if (category != "AllChapters" && category != "continueLesson") {
                    if (screen == "screen_subject") {
                        attributes.screen = "Study Lesson Subject - " + MySharedPreferences.getGalveVanGroupName()
                        attributes.screenType = "Study Lesson Subject"
                    } else if (screen == "screen_landing") {
                        attributes.screen = "Study Lesson - " + MySharedPreferences.getGalveVanGroupName()
                        attributes.screenType = "Study Lesson"
                    }
                } else {
                    attributes.screen = "Study Lesson Chapter - " + MySharedPreferences.getGalveVanGroupName()
                    attributes.screenType = "Study Lesson Chapter"
                }
            } else {
                attributes.screen = "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
            }
            if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
                attributes.targetName = targets!![0].title!!
            }
            attributes.galveVanGroup = MySharedPreferences.getGalveVanGroupName()
            attributes.parentId = parentId
            attributes.chapterId = chapterId
            attributes.sectionName = sectionName
            attributes.chapterTitle = chapterTitle
        }
        return attributes
    }

    /**
     * Any fragment tagged "dialog" is removed in the same transaction. The transaction goes on the
     * back stack, and show() commits it.
     */
    private fun showEntitiesSkippedDialog() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val previous = requireActivity().supportFragmentManager.findFragmentByTag("dialog")
        if (previous != null) {
            transaction.remove(previous)
        }
        transaction.addToBackStack(null)
        // Course lessons pass the course id and premium flag; both masterclass branches pass the
        // parent and mark premium and masterclass true.
        if (!isMasterclass) {
            val params = EntitiesLeftDialogParams(
                moduleId, courseId, isPremiumCourse, false, null, null, null,
                allEntitiesAttempted, lessonName, isDalteVia, goalId ?: ""
            )
            entitiesDialog = EntitiesLeftDialog.newInstance(params)
        } else if (isGalveVan) {
            val params = EntitiesLeftDialogParams(
                moduleId, null, true, true, parentType, parentId, null,
                allEntitiesAttempted, lessonName, isDalteVia, goalId ?: ""
            )
            entitiesDialog = EntitiesLeftDialog.newInstance(params)
        } else if (isMasterclass && !isGalveVan) {
            val params = EntitiesLeftDialogParams(
                moduleId, null, true, true, parentType, parentId, pitchId,
                allEntitiesAttempted, lessonName, isDalteVia, goalId ?: ""
            )
            entitiesDialog = EntitiesLeftDialog.newInstance(params)
            isMasterclassEntitiesDialogShown = true
        }
        entitiesDialog?.show(transaction, "entities_skipped_dialog")
    }

    /**
     * nextActivity must be non-null. Whether the next item is open comes from comparing its
     * curTime against availableFrom. finish() only schedules closing, so requireContext still
     * works for the launch right after it.
     */
    private fun openNextFromNotes(nextActivity: NextActivity?, sectionInfo: SectionInfo, entityId: String?) {
        val next = nextActivity!!
        val nextEntityId = next.id
        val isAvailable = AvailabilityUtils.isTimeReached(next.curTime, next.availableFrom)
        // Only a section named exactly "Free Demo" counts as demo, and notes are flagged available
        // exactly when they are not demo.
        val isDemoNotesAvailable = sectionInfo.sectionName == "Free Demo"
        val isNotesAvailable = !isDemoNotesAvailable

        if (isAvailable) {
            requireActivity().finish()
            val sectionId = sectionInfo.sectionId
            if (sectionId != null) {
                IxbeVexNotesActivity.startNotes(
                    requireContext(),
                    nextEntityId,
                    next.name,
                    entityId!!,
                    true,
                    isNotesAvailable,
                    null,
                    sectionId,
                    isDemoNotesAvailable,
                    courseId,
                    sectionInfo.sectionName,
                    "from_module_list"
                )
            }
        } else {
            requireActivity().finish()
            ModuleStateHandlingActivity.start(
                requireContext(),
                next.type,
                next.id,
                courseId,
                "show_remove_button",
                sectionInfo.sectionName,
                sectionInfo.sectionId,
                entityId
            )
        }
    }

    /**
     * entityId must be non-null; it is passed for two parameters. The schedule is shown only when
     * the fragment manager and the new fragment both exist.
     */
    private fun openNextFragment(sectionInfo: SectionInfo, entityId: String?) {
        val zalveRoSchedule = ZalveRoScheduleFragment.newInstance(
            moduleId,
            courseId,
            "from_module_list",
            sectionInfo.sectionId,
            entityId!!,
            entityId,
            sectionInfo.sectionName,
            false,
            isSkillCourse,
            isDalteVia
        )
        val ft = fragmentManager
        if (ft != null && zalveRoSchedule != null) {
            zalveRoSchedule.show(ft, "NEXTFragment")
        }
    }

    /**
     * Falls back to selectedModuleId and courseName when the view model lacks them. courseId goes
     * into LessonBundle as empty when it was never set. Practice is tracked and scrolled to,
     * unlike CytaNo.
     */
    private fun openPractice() {
        if (!viewModel.isEntityOpened()) {
            isEntityClicked = true
            autoContinue = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)

            val practiceNewBundle = CytaNoNewBundle(
                viewModel.purchasedCourseLiveData.courseId ?: "",
                viewModel.purchasedCourseLiveData.moduleId ?: selectedModuleId,
                null,
                null,
                viewModel.purchasedCourseLiveData.courseName ?: courseName,
                true,
                viewModel.purchasedCourseLiveData.courseId ?: "",
                isMasterclass = isMasterclass,
                parentId = parentId,
                parentType = parentType,
                chapterName = chapterTitle,
                screen = "Lesson",
                exam_name = examName
            )
            setupModuleTracking("Practice", viewModel.purchasedCourseLiveData.moduleName)
            CytaNoActivity.start(
                requireContext(),
                practiceNewBundle,
                true,
                LessonBundle(
                    moduleId,
                    if (::courseId.isInitialized) courseId else "",
                    parentId,
                    parentType,
                    isMasterclass,
                    isFromExamScreen
                )
            )
            scrollToModule(viewModel.purchasedCourseLiveData.moduleId!!)
        }
    }

    /**
     * screen names the exam when the lesson came from an exam screen, otherwise the study group.
     * lessonName is sent as the text "null" when it is unset.
     */
    private fun sendPassSheetShownEvent() {
        val attributes = PassSheetAttributes()
        attributes.lessonId = moduleId
        attributes.chapterTitle = chapterTitle
        if (isFromExamScreen) {
            attributes.screen = "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
        } else {
            attributes.screen = "Specific Study Lesson Internal- " + MySharedPreferences.getGalveVanGroupName()
        }
        attributes.lessonName = lessonName.toString()
        if (targets != null && targets!!.isNotEmpty() && !targets!![0].title.isNullOrEmpty()) {
            attributes.targetName = targets!![0].title!!
        }
        Analytics.trackEvent(PassSheetShownEvent(attributes), context)
    }

    /**
     * Works like openPractice, but autoContinue is false, there is no tracking or scrolling, and
     * the entity id must be set.
     */
    private fun openCytaNo() {
        if (!viewModel.isEntityOpened()) {
            autoContinue = false
            isEntityClicked = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)

            val practiceNewBundle = CytaNoNewBundle(
                viewModel.purchasedCourseLiveData.courseId ?: "",
                viewModel.purchasedCourseLiveData.moduleId!!,
                null,
                null,
                viewModel.purchasedCourseLiveData.courseName ?: "",
                true,
                viewModel.purchasedCourseLiveData.courseId ?: "",
                isMasterclass = isMasterclass,
                parentId = parentId,
                parentType = parentType,
                exam_name = examName
            )
            CytaNoActivity.start(
                requireContext(),
                practiceNewBundle,
                true,
                LessonBundle(
                    moduleId,
                    if (::courseId.isInitialized) courseId else "",
                    parentId,
                    parentType,
                    isMasterclass,
                    isFromExamScreen
                )
            )
        }
    }

    /**
     * Masterclasses never send lesson status updates.
     */
    private fun markLessonComplete() {
        if (!isMasterclass) viewModel.updateLessonStatus("complete", moduleId, courseId)
    }

    /**
     * A quiz that was neither paused nor auto-started opens the quiz start screen, which needs
     * secondCourseId, metaData and moduleName. Otherwise it goes straight to the attempt screen.
     */
    private fun openQuiz() {
        if (!viewModel.isEntityOpened()) {
            isEntityClicked = true
            autoContinue = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)

            if (!viewModel.purchasedCourseLiveData.wasPaused &&
                !viewModel.purchasedCourseLiveData.fromAutoStart
            ) {
                setupModuleTracking("Quiz", viewModel.purchasedCourseLiveData.moduleName)
                QuizStartActivity.start(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.secondCourseId!!,
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    viewModel.purchasedCourseLiveData.metaData!!,
                    viewModel.purchasedCourseLiveData.moduleName!!,
                    viewModel.purchasedCourseLiveData.courseId ?: "",
                    moduleId,
                    viewModel.purchasedCourseLiveData.courseName ?: "",
                    isPremiumCourse,
                    isMasterclass,
                    parentId,
                    parentType,
                    chapterTitle,
                    examName
                )
                scrollToModule(viewModel.purchasedCourseLiveData.moduleId!!)
            } else {
                autoContinue = true
                selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
                viewModel.setEntityOpened(true)
                setupModuleTracking("Quiz", viewModel.purchasedCourseLiveData.moduleName)
                // Course quizzes are parented to the class with secondCourseId. Masterclass
                // quizzes use parentId and parentType and add chapter and exam-screen context.
                if (!isMasterclass) {
                    val testIntent = Intent(context, TestAttemptActivity::class.java)
                    testIntent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                    testIntent.putExtra("is_quiz", true)
                    testIntent.putExtra("parent_type", "class")
                    testIntent.putExtra("parent_id", viewModel.purchasedCourseLiveData.secondCourseId)
                    testIntent.putExtra("from", "Quiz Analysis")
                    testIntent.putExtra("tempCourseId", viewModel.purchasedCourseLiveData.secondCourseId)
                    testIntent.putExtra("is_from_premium_course", isPremiumCourse)
                    testIntent.putExtra("is_from_lesson", true)
                    testIntent.putExtra("lesson_id", moduleId)
                    context?.startActivity(testIntent)
                    scrollToModule(viewModel.purchasedCourseLiveData.moduleId!!)
                } else {
                    val testIntent = Intent(context, TestAttemptActivity::class.java)
                    testIntent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                    testIntent.putExtra("is_quiz", true)
                    testIntent.putExtra("parent_type", parentType)
                    testIntent.putExtra("parent_id", parentId)
                    testIntent.putExtra("from", "Quiz Analysis")
                    testIntent.putExtra("tempCourseId", viewModel.purchasedCourseLiveData.secondCourseId)
                    testIntent.putExtra("is_from_premium_course", isPremiumCourse)
                    testIntent.putExtra("is_from_lesson", true)
                    testIntent.putExtra("is_from_masterclass", true)
                    testIntent.putExtra("lesson_id", moduleId)
                    testIntent.putExtra("chapter_title", chapterTitle)
                    testIntent.putExtra("FROM_EXAM_SCREEN", isFromExamScreen)
                    testIntent.putExtra("exam_name", examName)
                    context?.startActivity(testIntent)
                }
                scrollToModule(viewModel.purchasedCourseLiveData.moduleId!!)
            }
        }
    }

    /**
     * If any entity is in download state 2, 6 or 7, it stops there, sets isDownloading, sets
     * posToScroll to 0 (which switches the first-load scroll off), and clears shouldStart on every
     * entity. Otherwise the flag ends up false. A null or empty list, or one with no entity items,
     * leaves everything as it was.
     */
    private fun updateDownloadStates(newList: List<Any>?) {
        if (!newList.isNullOrEmpty()) {
            for (item in newList) {
                if (item is ModuleItemViewType) {
                    if (item.downloadState == 2 || item.downloadState == 7 || item.downloadState == 6) {
                        isDownloading = true
                        posToScroll = 0
                        break
                    }
                    isDownloading = false
                }
            }
            if (isDownloading) {
                for (item in newList) {
                    if (item is ModuleItemViewType) {
                        item.shouldStart = false
                    }
                }
            }
        }
    }

    /**
     * Picks the event by lesson kind: galveVan uses the study event, other masterclasses use
     * masterclass_lesson_completed, and course lessons use select or course completion depending
     * on the premium flag.
     */
    private fun sendLessonCompletedEvent() {
        if (isGalveVan) {
            sendStudyCompletedEvent()
        } else {
            if (isMasterclass) {
                Analytics.trackEvent(
                    LessonCompletedEvent(buildLessonCompletedAttributes(), "masterclass_lesson_completed"),
                    context
                )
                return
            }
            if (isPremiumCourse) {
                Analytics.trackEvent(
                    LessonCompletedEvent(buildLessonCompletedAttributes(), "select_lesson_completed"),
                    context
                )
            } else {
                Analytics.trackEvent(CourseLessonCompletedEvent(buildCourseLessonCompletedAttributes()), context)
            }
        }
    }

    /**
     * Launches only when the context and the entity id are both present; moduleName must then be
     * set.
     */
    private fun openReattempt() {
        if (!viewModel.isEntityOpened()) {
            autoContinue = false
            isEntityClicked = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)

            val currentContext = context
            if (currentContext != null) {
                val reattemptModuleId = viewModel.purchasedCourseLiveData.moduleId
                if (reattemptModuleId != null) {
                    QuestionsReattemptActivity.start(
                        currentContext,
                        reattemptModuleId,
                        viewModel.purchasedCourseLiveData.moduleName!!,
                        "",
                        LocaleManager(currentContext).getLanguage(),
                        true,
                        viewModel.purchasedCourseLiveData.secondCourseId
                    )
                }
            }
        }
    }

    /**
     * Registered in onAttach with the fragment as lifecycle owner, so it is active while the
     * fragment is at least started and is removed when the fragment is destroyed.
     */
    private fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = true

                    // This first part only reports. An incomplete masterclass outside galveVan
                    // sends masterclass_left with RESULT_OK, unless its entities dialog was
                    // already shown, in which case the activity finishes. An incomplete galveVan
                    // masterclass sends the paused event.
                    if (!isLessonCompleted && isMasterclass) {
                        if (!isGalveVan) {
                            if (isMasterclassEntitiesDialogShown) {
                                activity?.finish()
                            } else {
                                sendMasterclassLeftEvent()
                            }
                        } else if (!isLessonCompleted) {
                            sendStudyLessonPausedEvent()
                        }
                    }

                    // This part decides. If the lesson is complete with feedback still allowed and
                    // none given, the sheet opens. If no entity was opened, the activity closes.
                    // If the lesson is available and no masterclass dialog was shown, CTA
                    // visibility is reloaded instead of leaving. Otherwise the activity closes.
                    if (isLessonCompleted && shouldShowFeedback && !hasFeedback) {
                        openFeedbackDialog()
                    } else if (!isEntityClicked) {
                        activity?.finish()
                    } else if (isLessonAvailable && !isMasterclassEntitiesDialogShown) {
                        viewModel.loadCtaVisibility()
                    } else {
                        activity?.finish()
                    }
                }
            }
        )
    }

    /**
     * Masterclasses outside galveVan send masterclass_lesson_page_visited on every call, with
     * entity and target blanked. Course lessons send a select or course event once. galveVan
     * lessons send the study page-visited event every time.
     */
    private fun sendLessonPageVisitedEvent() {
        if (parentType != "galveVan") {
            if (isMasterclass) {
                val attributes = buildLessonStatusAttributes("", "")
                attributes.entityName = ""
                attributes.targetName = ""
                attributes.entityType = ""
                Analytics.trackEvent(LessonStatusEvent(attributes, "masterclass_lesson_page_visited", true), context)
                return
            }
            // Sent at most once, even though a new list arrives on each reload.
            if (!pageVisitedEventSent) {
                if (isPremiumCourse) {
                    Analytics.trackEvent(SelectLessonPageVisitedEvent(buildSelectLessonPageVisitedAttributes()), context)
                    pageVisitedEventSent = true
                } else {
                    Analytics.trackEvent(CourseLessonPageVisitedEvent(buildCourseLessonPageVisitedAttributes()), context)
                    pageVisitedEventSent = true
                }
            }
            return
        }
        val attributes = StudyLessonPageVisitedEventAttributes()
        if (parentType == "galveVan") {
            attributes.screen = "Study Lesson Internal"
        } else {
            attributes.screen = "Lesson"
        }
        attributes.galveVanGroup = MySharedPreferences.getGalveVanGroupName()
        Analytics.trackEvent(StudyLessonPageVisitedEvent(attributes, true), context)
    }

    /**
     * The bundle is rebuilt on every call but used only when the dialog is first created. show()
     * is skipped while the dialog is already added.
     */
    private fun showEnrollDialog() {
        val bundle = Bundle()
        bundle.putString("courseId", courseId)
        if (enrollDialog == null) {
            enrollDialog = VelviRaEnrollDialogFragment.newInstance(bundle)
        }
        val dialog = enrollDialog
        if (dialog != null) {
            if (!dialog.isAdded) {
                enrollDialog?.show(parentFragmentManager, "VelviRaEnrollDialogFragment")
            }
        }
    }

    /**
     * Type matching ignores case. "Live Class", "Video" and "Doubt Class" open the video screen;
     * "Notes" goes through openNextFromNotes; "Lesson" starts the lessons screen for the next id;
     * anything else opens the state-handling screen. Each branch finishes this activity.
     */
    private fun handleNextActivity(nextActivity: NextActivity, entityId: String?, sectionInfo: SectionInfo) {
        val nextType = nextActivity.type
        val nextEntityId = nextActivity.id
        if (!nextType.equals("Live Class", true) &&
            !nextType.equals("Video", true) &&
            !nextType.equals("Doubt Class", true)
        ) {
            if (nextType.equals("Notes", true)) {
                openNextFromNotes(nextActivity, sectionInfo, entityId)
            } else if (nextType.equals("Lesson", true)) {
                requireActivity().finish()
                LessonsExploreActivity.start(requireContext(), courseId, nextEntityId)
            } else {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    nextType,
                    nextEntityId,
                    courseId,
                    "from_video_activity",
                    sectionInfo.sectionName,
                    sectionInfo.sectionId,
                    entityId
                )
            }
        } else {
            requireActivity().finish()
            CourseVideoActivity.startFromModuleList(
                requireContext(),
                courseId,
                nextEntityId,
                true,
                "from_module_list",
                entityId,
                sectionInfo.sectionId,
                entityId,
                sectionInfo.sectionName,
                isDalteVia = isDalteVia
            )
        }
    }

    /**
     * lessonName goes out as the text "null" when unset. entityType is the last type recorded by
     * setupModuleTracking, or empty if none.
     */
    private fun sendStudyLessonPausedEvent() {
        val attributes = StudyLessonPausedAttributes()
        attributes.lessonId = moduleId
        attributes.entityType = entityType
        if (parentType == "galveVan") {
            attributes.screen = "Study Lesson Internal"
        } else {
            attributes.screen = "Lesson"
        }
        attributes.lessonName = lessonName.toString()
        attributes.galveVanGroup = MySharedPreferences.getGalveVanGroupName()
        attributes.chapterId = chapterId
        attributes.parentId = parentId
        attributes.chapterTitle = chapterTitle
        attributes.sectionName = sectionName
        Analytics.trackEvent(StudyLessonPausedEvent(attributes, true), context)
    }

    /**
     * The test screen gets the lesson id and the exam course id. Masterclasses also pass parent id
     * and type.
     */
    private fun openTest() {
        if (!viewModel.isEntityOpened()) {
            isEntityClicked = true
            autoContinue = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)

            val intent = Intent(context, TestQuestionsActivity::class.java)
            intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
            intent.putExtra("test_activity_exam", viewModel.purchasedCourseLiveData.courseId ?: "")
            intent.putExtra("from", "Live Courses Notes")
            intent.putExtra("lesson_id", moduleId)
            intent.putExtra("is_from_lessons", true)

            // courseId may be unset when neither course_id nor parent_id was passed, so it is
            // added only once initialized.
            if (::courseId.isInitialized) intent.putExtra("course_id", courseId)

            if (isMasterclass) {
                intent.putExtra("parent_id", parentId)
                intent.putExtra("parent_type", parentType)
            }

            setupModuleTracking("Test", viewModel.purchasedCourseLiveData.moduleName)
            context?.startActivity(intent)
            scrollToModule(viewModel.purchasedCourseLiveData.moduleId!!)
        }
    }

    /**
     * Shimmer and content swap visibility; the loading background follows the shimmer.
     */
    private fun showShimmer(show: Boolean) {
        if (show) {
            binding.apply {
                shimmer.visibility = View.VISIBLE
                shimmer.startShimmer()
                contentContainer.visibility = View.GONE
                loadingBackground.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                shimmer.visibility = View.GONE
                shimmer.stopShimmer()
                contentContainer.visibility = View.VISIBLE
                loadingBackground.visibility = View.GONE
            }
        }
    }

    /**
     * Picks the event by lesson kind: galveVan sends the study event, course lessons send select
     * or course resumed depending on the premium flag, and other masterclasses send
     * masterclass_lesson_resumed.
     */
    private fun sendResumedEvent(entityType: String, entityName: String) {
        if (isGalveVan) {
            sendStudyResumedEvent(entityType, entityName)
        } else if (!isMasterclass) {
            if (isPremiumCourse) {
                Analytics.trackEvent(
                    LessonStatusEvent(buildLessonStatusAttributes(entityType, entityName), "select_lesson_resumed"),
                    context
                )
            } else {
                Analytics.trackEvent(
                    CourseLessonStatusEvent(
                        buildCourseLessonStatusAttributes(entityType, entityName),
                        "course_lesson_resumed"
                    ),
                    context
                )
            }
        } else {
            Analytics.trackEvent(
                LessonStatusEvent(buildLessonStatusAttributes(entityType, entityName), "masterclass_lesson_resumed"),
                context
            )
        }
    }

    /**
     * Masterclass analysis is parented to parentId and parentType; course analysis goes to
     * courseId under "class".
     */
    private fun openTestAnalysis() {
        if (!viewModel.isEntityOpened()) {
            autoContinue = false
            isEntityClicked = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)
            if (isMasterclass) {
                TestAnalysis2Activity.start(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    parentId,
                    parentType,
                    moduleId
                )
            } else {
                TestAnalysis2Activity.start(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    courseId,
                    "class",
                    moduleId
                )
            }
        }
    }

    /**
     * Sends the click through the activity's back handling, so it reaches registerBackHandler's
     * callback.
     */
    private fun setupToolbarNavigation() {
        view?.findViewById<ImageView>(R.id.toolbar_navigation_iv)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Sent once from init, before any entity opens; masterclasses skip it.
     */
    private fun sendIncompleteStatus() {
        if (!isMasterclass) viewModel.updateLessonStatus("incomplete", moduleId, courseId)
    }

    /**
     * Four routes. galveVan masterclasses from an exam screen pass the exam name. Other galveVan
     * masterclasses pass the series name. Other masterclasses pass neither chapter nor exam.
     * Course lessons need courseId and courseName from the view model.
     */
    private fun openVideo() {
        if (!viewModel.isEntityOpened()) {
            isEntityClicked = true
            selectedModuleId = viewModel.purchasedCourseLiveData.moduleId
            viewModel.setEntityOpened(true)
            setupModuleTracking("Video", viewModel.purchasedCourseLiveData.moduleName)
            if (isMasterclass) {
                if (isGalveVan) {
                    if (isFromExamScreen) {
                        CourseVideoActivity.startFromExamScreen(
                            requireContext(),
                            viewModel.purchasedCourseLiveData.moduleId!!,
                            parentId,
                            parentType,
                            moduleId,
                            viewModel.purchasedCourseLiveData.courseName ?: "",
                            false,
                            chapterTitle,
                            examName,
                            isSkillCourse
                        )
                    } else {
                        CourseVideoActivity.startForMasterclass(
                            requireContext(),
                            viewModel.purchasedCourseLiveData.moduleId!!,
                            parentId,
                            parentType,
                            moduleId,
                            viewModel.purchasedCourseLiveData.courseName ?: "",
                            false,
                            chapterTitle,
                            isSkillCourse = isSkillCourse,
                            masterClassSeriesName = masterClassSeriesName,
                            isDalteVia = isDalteVia
                        )
                    }
                } else {
                    CourseVideoActivity.startForMasterclass(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        parentId,
                        parentType,
                        moduleId,
                        viewModel.purchasedCourseLiveData.courseName ?: "",
                        isSkillCourse = isSkillCourse,
                        masterClassSeriesName = masterClassSeriesName,
                        isDalteVia = isDalteVia
                    )
                }
            } else {
                CourseVideoActivity.startForCourse(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.courseId!!,
                    viewModel.purchasedCourseLiveData.moduleId!!,
                    moduleId,
                    viewModel.purchasedCourseLiveData.courseName!!,
                    isSkillCourse = isSkillCourse,
                    isDalteVia = isDalteVia
                )
            }
        }
    }

    /**
     * Same choice of event as sendResumedEvent, but with started event names. The masterclass
     * event carries an extra true flag.
     */
    private fun sendStartedEvent(entityType: String, entityName: String) {
        if (isGalveVan) {
            sendStudyStartedEvent(entityType, entityName)
        } else if (!isMasterclass) {
            if (isPremiumCourse) {
                Analytics.trackEvent(
                    LessonStatusEvent(buildLessonStatusAttributes(entityType, entityName), "select_lesson_started"),
                    context
                )
            } else {
                Analytics.trackEvent(
                    CourseLessonStatusEvent(
                        buildCourseLessonStatusAttributes(entityType, entityName),
                        "course_lesson_started"
                    ),
                    context
                )
            }
        } else {
            Analytics.trackEvent(
                LessonStatusEvent(
                    buildLessonStatusAttributes(entityType, entityName),
                    "masterclass_lesson_started",
                    true
                ),
                context
            )
        }
    }

    /**
     * Each key is read only when present, so absent keys keep the field defaults. It must run
     * after onCreateView, because it switches header views through binding.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            if (bundle.containsKey("module_id")) moduleId = arguments?.getString("module_id")!!

            if (bundle.containsKey("course_id")) courseId = arguments?.getString("course_id")!!

            if (bundle.containsKey("is_from_masterclass")) isMasterclass = arguments?.getBoolean("is_from_masterclass", false)!!

            // parent_id sets both parentId and courseId, replacing any course_id read above.
            if (bundle.containsKey("parent_id")) {
                parentId = arguments?.getString("parent_id")!!
                courseId = arguments?.getString("parent_id")!!
            }

            if (bundle.containsKey("pitch_id")) pitchId = arguments?.getString("pitch_id")
            if (bundle.containsKey("masterClassSeriesName")) masterClassSeriesName = arguments?.getString("masterClassSeriesName") ?: ""

            if (bundle.containsKey("parent_type")) {
                val type = bundle.getString("parent_type")
                if (type != null) {
                    parentType = type
                    // isGalveVan and isSaved are set only when parent_type is present and
                    // non-null. applyUiComponents can still replace isSaved from the response.
                    isGalveVan = type == "galveVan"
                    isSaved = bundle.getBoolean("isSaved")
                }
            }

            if (bundle.containsKey("category")) arguments?.getString("category")?.let { category = it }
            if (bundle.containsKey("screen")) arguments?.getString("screen")?.let { screen = it }

            if (bundle.containsKey("isDalteVia")) isDalteVia = bundle.getBoolean("isDalteVia", false)

            // This needs isMasterclass and isGalveVan to be set already. Reading parent_type after
            // this block would give study-tab masterclasses the masterclass header.
            if (isMasterclass && !isGalveVan) {
                binding.lessonHeader.visibility = View.GONE
                binding.masterclassHeader.visibility = View.VISIBLE
                // isDalteVia is read just above, so the live icon is hidden already when the flag
                // is set.
                binding.headerMasterclass.ivLive.visibility = if (!isDalteVia) View.VISIBLE else View.GONE
            }

            if (bundle.containsKey("exam_name")) arguments?.getString("exam_name")?.let { examName = it }
            if (bundle.containsKey("from_exam_screen")) arguments?.let { isFromExamScreen = it.getBoolean("from_exam_screen") }

            if (bundle.containsKey("isSkillCourse")) isSkillCourse = bundle.getBoolean("isSkillCourse", false)

            if (bundle.containsKey("isDalteVia")) isDalteVia = bundle.getBoolean("isDalteVia", false)

            if (bundle.containsKey("goalTitle")) arguments?.getString("goalTitle")?.let { goalTitle = it }

            if (bundle.containsKey("goalId")) arguments?.getString("goalId")?.let { goalId = it }
        }
    }

    /**
     * Always records the entity type for the paused event. It sends at most one started or resumed
     * event, with started taking priority, and only when a module name is known. Trace:
     * isLessonStarted is true and a Video named N opens, so a started event for Video/N is sent;
     * later calls send nothing.
     */
    private fun setupModuleTracking(entity: String, moduleName: String?) {
        entityType = entity
        if (!isModuleTracked) {
            if (isLessonStarted && moduleName != null) {
                sendStartedEvent(entity, moduleName)
                isModuleTracked = true
            } else if (isLessonResumed && moduleName != null) {
                sendResumedEvent(entity, moduleName)
                isModuleTracked = true
            }
        }
    }

    /**
     * Called from onResume, from retry and when the countdown ends. It switches isFirstLoad back
     * on so the coming response is applied, and it clears the entity-opened guard.
     */
    private fun loadLesson() {
        isFirstLoad = true
        if (LessonPreferences.isAutoStartDisabled()) {
            shouldAutoStart = false
        }
        // Example: with auto start disabled in preferences the value is false, but a
        // should_auto_start argument of true sets it back to true.
        if (arguments != null && requireArguments().containsKey("should_auto_start")) {
            shouldAutoStart = requireArguments().getBoolean("should_auto_start", true)
        }
        viewModel.setEntityOpened(false)
        // Course lessons also fetch class progress, which fills allEntitiesAttempted.
        // Masterclasses use the non-course fetch without the analytics string.
        if (!isMasterclass) {
            viewModel.fetchClassProgress(courseId, moduleId)
            viewModel.fetchLessonDetails(
                courseId,
                moduleId,
                getAnalyticsString(),
                selectedModuleId,
                shouldAutoStart,
                autoContinue,
                isDownloading
            )
        } else {
            viewModel.fetchNonCourseLessonDetails(
                moduleId,
                selectedModuleId,
                shouldAutoStart,
                autoContinue,
                parentType,
                parentId,
                isGalveVan
            )
            // Only galveVan lessons fetch section details, so chapter and section fields stay
            // empty for other lessons.
            if (isGalveVan) {
                videoDownloadViewModel.setGalveVan(isGalveVan)
                viewModel.fetchSectionDetails(parentId)
            }
        }
        // Reset so that a one-time cancel affects only the load just started.
        shouldAutoStart = true
    }

    /**
     * RESULT_OK is set on the host activity whenever a masterclass is left through back before it
     * is complete.
     */
    private fun sendMasterclassLeftEvent() {
        Analytics.trackEvent(LessonCompletedEvent(buildLessonCompletedAttributes(), "masterclass_left"), context)
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * Sent with a fixed screen and category, whatever the entry point.
     */
    private fun sendShareEvent(lessonId: String, lessonName: String) {
        val attributes = ShareAttributes()
        attributes.lessonId = lessonId
        attributes.productType = "Lesson"
        attributes.screen = "Specific Study Lesson Internal"
        attributes.lessonName = lessonName
        attributes.action = "Share"
        attributes.category = "specificLesson"
        attributes.chapterTitle = chapterTitle
        Analytics.trackEvent(LessonSharedEvent(attributes), context)
    }

    private fun getFileLineNo(): String {
        // Reads the class, method and line of the caller (frame 1 of a new Throwable, frame 0
        // being this method) and formats them as Class.method():line.
        val fullClassName = Throwable().stackTrace[1].className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    /**
     * Sends a screen view before the completion event. The event's last flag is true unless the
     * lesson came from an exam screen.
     */
    private fun sendStudyCompletedEvent() {
        val isNotFromExamScreen = !isFromExamScreen
        if (parentType == "galveVan") {
            Analytics.trackScreenView(ScreenEvent("Study Lesson Internal"), activity)
        } else {
            Analytics.trackScreenView(ScreenEvent("Lesson"), activity)
        }
        Analytics.trackEvent(
            DrariRoLessonCompletedEvent(
                buildStudyCompletedAttributes(),
                "study_lesson_completed",
                isNotFromExamScreen
            ),
            context
        )
    }

    /**
     * Restores the header card, app bar and list, and hides every error and progress container.
     */
    private fun hideLoading() {
        showShimmer(false)
        view?.findViewById<MaterialCardView>(R.id.header_cv)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.visibility = View.VISIBLE
    }

    /**
     * Logs the screen view under the study name for galveVan lessons and under "Lesson" otherwise.
     */
    private fun sendScreenEvent() {
        if (parentType == "galveVan") {
            Analytics.trackScreenView(ScreenEvent("Study Lesson Internal"), activity)
        } else {
            Analytics.trackScreenView(ScreenEvent("Lesson"), activity)
        }
    }

    /**
     * Passes false for the started flag, and false and true as the event's last two flags.
     */
    private fun sendStudyResumedEvent(entityType: String, entityName: String) {
        Analytics.trackEvent(
            StudyLessonStartedResumedEvent(
                buildStudyStatusAttributes(entityType, entityName, false),
                "study_lesson_resumed",
                false,
                true
            ),
            context
        )
    }

    /**
     * Order matters. readArguments must run first, because the later steps read moduleId,
     * courseId, parentType and the flags. initViewModel must come before initRV, because the
     * adapter takes videoDownloadViewModel. initRV must come before observeViewModel, because list
     * observers call the adapter.
     */
    private fun init() {
        setupToolbarNavigation()
        readArguments()
        sendScreenEvent()
        initViewModel()
        initRV()
        observeViewModel()
        sendIncompleteStatus()
        initNetworkContainer()
        setupAppBar()
    }

    /**
     * The no-network and error containers each have a retry text that reloads the lesson.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(R.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener { retry() }
        }
    }

    /**
     * The isInitialized check makes later calls do nothing, so the list setup happens only once
     * per fragment instance.
     */
    private fun initRV() {
        if (!::adapter.isInitialized) {
            linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            itemDecorator = SpacingDecoration(requireContext())

            adapter = context?.let {
                CourseDashboardAdapter(
                    it,
                    viewModel,
                    parentFragmentManager,
                    videoDownloadViewModel,
                    viewLifecycleOwner,
                    isDalteVia,
                    goalId,
                    goalTitle,
                    parentId,
                    masterClassSeriesName
                )
            }!!

            view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.adapter = adapter
            view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.layoutManager = linearLayoutManager
            view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.addItemDecoration(itemDecorator)
        }
    }

    /**
     * Uses the activity's store for the shared view model and the fragment's store, with an
     * application-level factory, for downloads.
     */
    private fun initViewModel() {
        lessonsExploreSharedViewModel =
            ViewModelProvider(requireActivity()).get(LessonsExploreSharedViewModel::class.java)
        val application = TBApplication.getInstance()
        videoDownloadViewModel = ViewModelProviders.of(this, VideoDownloadViewModelFactory(application))
            .get(VideoDownloadViewModel::class.java)
    }

    /**
     * Every app bar offset change updates the header fade and the toolbar title.
     */
    private fun setupAppBar() {
        (requireActivity() as AppCompatActivity).supportActionBar
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffset(appBarLayout, verticalOffset)
        }
    }

    /**
     * Sends study_lesson_started with flags false and true. When not from an exam screen, it sends
     * it a second time with flags true and false.
     */
    private fun sendStudyStartedEvent(entityType: String, entityName: String) {
        Analytics.trackEvent(
            StudyLessonStartedResumedEvent(
                buildStudyStatusAttributes(entityType, entityName, true),
                "study_lesson_started",
                false,
                true
            ),
            context
        )
        // Skipped for exam-screen lessons, so those send one started event instead of two.
        if (!isFromExamScreen) {
            Analytics.trackEvent(
                StudyLessonStartedResumedEvent(
                    buildStudyStatusAttributes(entityType, entityName, true),
                    "study_lesson_started",
                    true,
                    false
                ),
                context
            )
        }
    }

    /**
     * Fades the header items with the collapse. Example: a range of 300 and an offset of -150 give
     * alpha 0.5. When fully collapsed (the absolute offset equals the range), the lesson name
     * appears in the toolbar over a dark background; otherwise the background is transparent and
     * the title hidden.
     */
    private fun onAppBarOffset(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout?.totalScrollRange!!
        }
        view?.findViewById<ConstraintLayout>(R.id.items_cl)?.alpha =
            1.0f - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
        // The background color changes only on API 23 and later.
        if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            if (!lessonName.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.toolbar_tv)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.toolbar_tv)?.text = lessonName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    view?.findViewById<Toolbar>(R.id.toolbar_lessons)?.setBackgroundColor(Color.parseColor("#0E0F24"))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                view?.findViewById<Toolbar>(R.id.toolbar_lessons)?.setBackgroundColor(
                    requireContext().getColor(ResourceR.color.transparent)
                )
            view?.findViewById<TextView>(R.id.toolbar_tv)?.visibility = View.GONE
        }
    }

    /**
     * Builds the share helper from the lesson URL converted to a Uri.
     */
    private fun setupShareHelper(url: String?) {
        shareHelper = ShareHelper(context, ImageUtils.getUri(url), true)
    }

    /**
     * Runs on the IO dispatcher. By the time it runs, onSaveClick has already flipped the icon.
     */
    private fun saveEntity(request: SaveEntityRequest, ivSave: ImageView) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                lessonsExploreSharedViewModel.saveEntity(request)
            } catch (e: Exception) {
                // A failed save or unsave puts the icon back to the state the server still holds.
                withContext(Dispatchers.Main) {
                    ivSave.isSelected = !request.isSaveRequest
                }
            }
        }
    }

    /**
     * Nullable response flags update a field only when present. reminderFlag, the popup wait,
     * hasAccess, targets and courseName are always overwritten. posToScroll is overwritten as
     * well, even with null, which switches the first-load scroll off.
     */
    private fun readLessonFlags(response: LessonResponse) {
        posToScroll = response.posToScroll
        if (response.shouldWaitBeforeScroll != null) {
            shouldWaitBeforeScroll = response.shouldWaitBeforeScroll!!
        }
        if (response.isLastToScroll != null) {
            isLastToScroll = response.isLastToScroll!!
        }
        if (response.shouldShowLessonCompletion != null) {
            shouldShowLessonCompletion = response.shouldShowLessonCompletion
        }
        if (response.isCoursePremium != null) {
            isPremiumCourse = response.isCoursePremium!!
        }
        if (response.isLessonStarted != null) {
            isLessonStarted = response.isLessonStarted!!
        }
        if (response.isLessonResumed != null) {
            isLessonResumed = response.isLessonResumed!!
        }
        if (response.isLessonCompleted != null) {
            isLessonCompleted = response.isLessonCompleted!!
        }
        if (response.moduleList != null) {
            allModules = response.moduleList!!
        }
        if (response.isDemoLesson != null) {
            isDemoLesson = response.isDemoLesson!!
        }
        // These come straight from the response each load, so a later response can take access
        // away again.
        reminderFlag = response.reminderFlag
        shouldWaitBeforeCompletionPopup = response.shouldWaitBeforeLessonCompletionPopup
        hasAccess = response.hasAccess
        targets = response.target
        courseName = if (isMasterclass) masterClassSeriesName else response.courseName
    }

    // Scrolls the list to the entity that was just opened
    private fun scrollToModule(targetModuleId: String) {
        // The loop does not stop at the first match, so the last index with a matching id wins.
        // That index is in allModules, which can include non-entity rows.
        var posToScrollCurrent: Int? = null
        var isLastToScrollCurrent = false
        for (i in allModules.indices) {
            val item = allModules[i]
            if (item is ModuleItemViewType) {
                if (item.id == targetModuleId) {
                    posToScrollCurrent = i
                }
                if (i == allModules.lastIndex && item.id == targetModuleId) {
                    isLastToScrollCurrent = true
                }
            }
        }
        // Positions 0 and 1 are never scrolled to, and neither is an id that is not found.
        if (posToScrollCurrent != null && posToScrollCurrent != 0 && posToScrollCurrent != 1) {
            // post waits for a layout pass. It then scrolls the outer scroll view to the
            // RecyclerView's top plus that child's top; a missing child means no scroll.
            view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.post {
                val rvY = view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.y
                val itemY: Float? = try {
                    view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.getChildAt(posToScrollCurrent)?.y
                } catch (e: Exception) {
                    null
                }
                if (rvY != null && itemY != null) {
                    val scrollY = rvY + itemY
                    if (isLastToScrollCurrent) {
                        // Converts 110 dp to pixels with rounding. At density 2.625 that is 288.75
                        // plus 0.5, which toInt turns into 289 px of bottom padding.
                        val paddingPx = 110 * resources.displayMetrics.density + 0.5
                        view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.setPadding(0, 0, 0, paddingPx.toInt())
                        view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                    } else {
                        view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                    }
                }
            }
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view, not the fragment.
     */
    private fun observeViewModel() {
        // Emissions after the first list are dropped until the next loadLesson.
        viewModel.lessonResponseLiveData.observe(viewLifecycleOwner) { result ->
            if (isFirstLoad) {
                onLessonResultChanged(result)
            }
        }
        viewModel.sectionDetailsLiveData.observe(viewLifecycleOwner) { onSectionDetails(it) }
        viewModel.clickTag.observe(viewLifecycleOwner) { onModuleClicked(it) }
        viewModel.lessonLiveStatusLiveData.observe(viewLifecycleOwner) { onLessonLiveStatus(it) }
        viewModel.purchaseStatusLiveData.observe(viewLifecycleOwner) { onFinishStateChanged(it) }
        viewModel.classProgressLiveData.observe(viewLifecycleOwner) { onEntitiesStatus(it) }
        lessonsExploreSharedViewModel.messageLiveData.observe(viewLifecycleOwner) {
            if (!isMasterclass) {
                handleCompletionAction(it)
            }
        }
        viewModel.autoStartCancelledLiveData.observe(viewLifecycleOwner) {
            if (!isMasterclass) {
                sendAutoStartCancelledEvent(it)
            }
        }
        lessonsExploreSharedViewModel.getEntityClosedEvent().asSingleEvent().observe(viewLifecycleOwner) {
            if (it) {
                onEntityClosed()
            }
        }
        lessonsExploreSharedViewModel.entityIdLiveData.observe(viewLifecycleOwner) {
            // Empty ids are ignored.
            if (it.isNotEmpty() && it != "") {
                onNextModuleStarted(it)
            }
        }
        viewModel.coursePurchasedLiveData.observe(viewLifecycleOwner) { onCoursePurchasedData(it) }
        // Any loading signal from the shared view model asks this view model to refresh the
        // lesson.
        lessonsExploreSharedViewModel.loadingLiveData.asSingleEvent().observe(viewLifecycleOwner) {
            viewModel.refreshLesson()
        }
        // Feedback refresh results are forwarded to the shared view model, which feeds
        // getFeedbacks below.
        viewModel.getFeedbackRefreshEvent().observe(viewLifecycleOwner) {
            lessonsExploreSharedViewModel.fetchFeedbacks(it)
        }
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) {
            onVideoDownloadDialogParamsDataReceived(it)
        }
        lessonsExploreSharedViewModel.getFeedbacks().observe(viewLifecycleOwner) {
            if (it is Feedbacks) {
                hasFeedback = it.data != null
            }
        }
        // Download updates for ids that are not in the current list are ignored. Matching ones ask
        // the view model to work out new download states.
        videoDownloadViewModel.getModuleUpdateLiveData().observe(viewLifecycleOwner) {
            if (isModuleInList(it)) {
                viewModel.updateModuleDownloadState()
            }
        }
        // Between loads, this is the only way new lists reach the adapter. Empty lists are
        // ignored, and allModules is not updated here.
        viewModel.moduleUpdatedLiveData.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) {
                val data = result.data
                if (data is LessonResponse) {
                    if (!data.moduleList.isNullOrEmpty()) {
                        updateDownloadStates(data.moduleList)
                        adapter.submitList(data.moduleList)
                    }
                }
            }
        }
        // Each event is handled once. Only an explicit false opens the pass sheet.
        videoDownloadViewModel.booleanEvents.observe(viewLifecycleOwner) { event ->
            val hasPass = event.getContentIfNotHandled()
            if (hasPass != null && !hasPass) {
                showTestbookPassBottomSheet()
            }
        }
    }

    /**
     * Hides the list and header, shows the no-network state with a fade-in, and shows a toast.
     * Nothing is reported to analytics.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        showShimmer(false)
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.visibility = View.GONE
        view?.findViewById<MaterialCardView>(R.id.header_cv)?.visibility = View.GONE
        ViewAnimationUtils.fadeIn(view?.findViewById<View>(R.id.empty_state_no_network_container))
        Common.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Like onNetworkError, but it shows the error state and a message worked out from the error,
     * then reports an error-state event.
     */
    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        showShimmer(false)
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.visibility = View.GONE
        view?.findViewById<MaterialCardView>(R.id.header_cv)?.visibility = View.GONE
        ViewAnimationUtils.fadeIn(view?.findViewById<View>(R.id.empty_state_error_container))
        val msg = NetworkUtils.getErrorMessage(requireContext(), error)
        Common.showToast(requireContext(), msg)
        postServerError(error)
    }

    /**
     * The download dialog opens on the child fragment manager with the entity's id, duration,
     * manifest and download list.
     */
    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        if (params != null) {
            val fragmentManager = childFragmentManager
            if (fragmentManager != null) {
                DownloadModule.getInstance(requireContext()).getDownloadTracker().showDownloadDialog(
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

    /**
     * Fills screen, message and the caller's location. For HTTP errors it adds the status code and
     * the request URL.
     */
    private fun postServerError(error: Throwable) {
        val errorAttrs = ErrorStateEventAttributes()
        errorAttrs.screen = Analytics.getCurrentScreenName()
        errorAttrs.errorMsg = NetworkUtils.getErrorMessage(context, error)
        errorAttrs.fileLineNo = getFileLineNo()
        errorAttrs.setConstantAttributes(requireContext())

        if (error is HttpException) {
            // Falls back to -1 when the exception has no raw response.
            errorAttrs.errorCode = error.response()?.raw()?.code ?: -1
            errorAttrs.api = error.response()?.raw()?.request?.url?.toUrl().toString()
        }

        postErrorEvent(errorAttrs, error)
    }

    private fun retry() {
        loadLesson()
    }

    /**
     * Runs only when course navigation is enabled. The section row needs sectionInfo and a
     * non-empty course name. The next-activity row shows "Next: " plus the type and is hidden when
     * there is no next activity.
     */
    private fun applyTestDetails(data: LessonResponse) {
        if (data.sectionInfo != null) {
            if (!data.courseName.isNullOrEmpty()) {
                view?.findViewById<View>(R.id.course_nav_layout)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.category_name_tv)?.text = data.sectionInfo!!.sectionName
                view?.findViewById<ConstraintLayout>(R.id.category_cl)?.setOnClickListener { onCategoryClick(data) }
            }
        }

        // A next activity with an empty type is treated as none.
        if (data.nextActivity != null && data.nextActivity!!.type.isNotEmpty()) {
            view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.next_entity_tv)?.text = "Next: " + data.nextActivity!!.type
            view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.setOnClickListener {
                onNextActivityClick(data)
            }
            return
        }
        view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.GONE
    }

    /**
     * Shows the shimmer and hides the list and header card, but keeps the app bar visible.
     */
    private fun showLoading() {
        showShimmer(true)
        view?.findViewById<MaterialCardView>(R.id.header_cv)?.visibility = View.INVISIBLE
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.visibility = View.INVISIBLE
    }

    /**
     * The response's course name is passed on as the entity id.
     */
    private fun onCategoryClick(lessonResponse: LessonResponse) {
        val sectionInfo = lessonResponse.sectionInfo!!
        openNextFragment(sectionInfo, lessonResponse.courseName)
    }

    /**
     * Uses posToScroll from the response, skipping null and 0 (updateDownloadStates sets 0 while
     * downloading). Unlike scrollToModule, position 1 is allowed. After the delay it uses the same
     * offset and padding scroll.
     */
    private fun scrollToCurrentModule() {
        // 8000 ms when the response asks to wait, otherwise 500 ms.
        if (shouldWaitBeforeScroll) {
            Handler().postDelayed({
                if (posToScroll != null && posToScroll != 0) {
                    view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.post {
                        val rvY = view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.y
                        val rv = view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)
                        val itemY: Float? = if (rv != null) rv.getChildAt(posToScroll!!)?.y else null
                        if (rvY != null && itemY != null) {
                            val scrollY = rvY + itemY
                            if (isLastToScroll) {
                                val paddingPx = 110 * resources.displayMetrics.density + 0.5
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.setPadding(0, 0, 0, paddingPx.toInt())
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                            } else {
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                            }
                        }
                    }
                }
            }, 8000L)
        } else {
            // This path also catches exceptions while reading the child view and treats them as no
            // item.
            Handler().postDelayed({
                if (posToScroll != null && posToScroll != 0) {
                    view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.post {
                        val rvY = view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)?.y
                        val itemY: Float? = try {
                            val rv = view?.findViewById<RecyclerView>(R.id.explore_lessons_rv)
                            if (rv != null) rv.getChildAt(posToScroll!!)?.y else null
                        } catch (e: Exception) {
                            null
                        }
                        if (rvY != null && itemY != null) {
                            val scrollY = rvY + itemY
                            if (isLastToScroll) {
                                val paddingPx = 110 * resources.displayMetrics.density + 0.5
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.setPadding(0, 0, 0, paddingPx.toInt())
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                            } else {
                                view?.findViewById<NestedScrollView>(R.id.lessons_nested_sv)?.smoothScrollTo(0, scrollY.toInt())
                            }
                        }
                    }
                }
            }, 500L)
        }
    }

    /**
     * nextActivity and sectionInfo must be present; the response's course name is passed as the
     * entity id.
     */
    private fun onNextActivityClick(lessonResponse: LessonResponse) {
        val nextActivity = lessonResponse.nextActivity!!
        val courseName = lessonResponse.courseName
        val sectionInfo = lessonResponse.sectionInfo!!
        handleNextActivity(nextActivity, courseName, sectionInfo)
    }

    /**
     * A null components object leaves the header untouched.
     */
    private fun applyUiComponents(components: LessonUiComponents?) {
        if (components != null) {
            val savedValue = components.isSaved
            // The response's value replaces the isSaved read from the arguments.
            if (savedValue != null) {
                isSaved = savedValue
            }

            if (!components.bgUrl.isNullOrEmpty()) {
                loadHeaderBackground(components.bgUrl!!)
            }

            // lessonName is set here, and only from a non-empty value. The analytics builders and
            // the feedback sheet depend on it.
            if (!components.lessonName.isNullOrEmpty()) {
                view?.findViewById<TextView>(R.id.lesson_heading_tv)?.text = components.lessonName
                lessonName = components.lessonName
                binding.headerMasterclass.tvLessonName.text = components.lessonName
            }

            binding.headerMasterclass.tvCategory.apply {
                ViewUtils.setVisible(this, !masterClassSeriesName.isNullOrEmpty())
                text = masterClassSeriesName
            }

            // The live tag replaces the status text in both headers; without it, the status text
            // shows instead.
            if (components.showLiveTag) {
                view?.findViewById<TextView>(R.id.live_tag)?.visibility = View.VISIBLE
                binding.headerMasterclass.liveTag.visibility = View.VISIBLE
                binding.headerMasterclass.tvLiveStatus.visibility = View.GONE
            } else {
                binding.headerMasterclass.tvLiveStatus.visibility = View.VISIBLE
                binding.headerMasterclass.liveTag.visibility = View.GONE
                view?.findViewById<TextView>(R.id.live_tag)?.visibility = View.GONE
                // Margins are reset only when the lesson was never live.
                if (!components.wasLessonLive) {
                    resetLessonTagMargins()
                }
            }

            view?.findViewById<ImageView>(R.id.back_lesson_iv)?.setOnClickListener {
                requireActivity().finish()
            }

            // The save icon is always shown, starting from isSaved. The tooltip is added only on
            // API 26 and later.
            view?.findViewById<ImageView>(R.id.save_lesson_iv)?.let { saveBtn ->
                saveBtn.visibility = View.VISIBLE
                saveBtn.isSelected = isSaved
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    saveBtn.tooltipText = getString(ResourceR.string.save_lesson_tooltip_text)
                }
                saveBtn.setOnClickListener { onSaveClick(saveBtn) }
            }

            // An empty sharing URL hides the share icon. galveVan lessons share through
            // shareHelper with a study message; all others pass the lesson name and URL to
            // Common.share.
            if (components.sharingUrl.equals("", true)) {
                view?.findViewById<ImageView>(R.id.share_lesson_iv)?.visibility = View.GONE
            } else if (isGalveVan) {
                view?.findViewById<ImageView>(R.id.share_lesson_iv)?.visibility = View.VISIBLE
                setupShareHelper(components.sharingUrl)
                view?.findViewById<ImageView>(R.id.share_lesson_iv)?.setOnClickListener { onShareClick() }
            } else {
                view?.findViewById<ImageView>(R.id.share_lesson_iv)?.setOnClickListener {
                    onShareComponents(components)
                }
            }

            // The was-live tag replaces the live tag, and the date text appears only when tagText
            // is non-empty.
            if (components.wasLessonLive) {
                view?.findViewById<TextView>(R.id.live_tag)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.was_live_tag)?.visibility = View.VISIBLE

                view?.findViewById<TextView>(R.id.lesson_was_live_tv)?.visibility = View.VISIBLE
                if (!components.tagText.isNullOrEmpty()) {
                    view?.findViewById<TextView>(R.id.lesson_was_live_date_tv)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.lesson_was_live_date_tv)?.text = components.tagText

                    // When tagText equals the "today" string, the label switches to the was-live
                    // wording.
                    if (components.tagText == requireContext().getString(ResourceR.string.today))
                        view?.findViewById<TextView>(R.id.lesson_was_live_tv)?.text =
                            requireContext().getString(ResourceR.string.was_live)
                }
            } else if (!components.showLiveTag) {
                resetLessonTagMargins()
            }
        }
    }

    private fun onSaveClick(ivSave: ImageView) {
        val saveRequest = SaveEntityRequest()
        saveRequest.lid = moduleId
        // The request asks for the opposite of the current state, and the icon flips at once
        // without waiting for the result (and back if the request fails). Masterclasses save
        // under their parent; course lessons save under "class" with courseId.
        saveRequest.saveRequest = !ivSave.isSelected
        if (isMasterclass) {
            saveRequest.pType = parentType
            saveRequest.pid = parentId
        } else {
            saveRequest.pType = "class"
            saveRequest.pid = courseId
        }
        saveEntity(saveRequest, ivSave)
        ivSave.isSelected = !ivSave.isSelected
    }

    /**
     * Builds a deep link from a fixed template, filling in {id} and {parentId}. The message and
     * link are shared only when lessonName and shareHelper both exist. The share event is still
     * sent whenever lessonName is set.
     */
    private fun onShareClick() {
        val dynamicLink = "https://link.app.example/share?\$deeplink_path=lessonapp://app/galveVan/sections/{parentId}/lessons/{id}"
            .replace("{id}", moduleId)
            .replace("{parentId}", parentId)
        Log.d("SPEED", "bind: " + dynamicLink)
        val name = lessonName
        if (name != null) {
            val message = getString(ResourceR.string.share_study_tab_lesson_message).replace("{lessonName}", name)
            shareHelper?.share(message + "\n\n" + dynamicLink)
        }
        val sharedName = lessonName
        if (sharedName != null) {
            sendShareEvent(moduleId, sharedName)
        }
    }

    /**
     * timeSpent counts on from its value when the stream starts and is reported with
     * study_lesson_completed. The subscription is added to disposables, which onStop passes to
     * clearDisposables; onStart starts it again.
     */
    private fun startTimers() {
        // Captured once, so each emission overwrites the total rather than adding to it. Resuming
        // at 40 gives 40, 41, 42 as the interval emits 0, 1, 2, the first one second after
        // subscribing.
        val spentBefore = timeSpent
        disposables.addAll(
            Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { seconds ->
                    if (seconds != null) {
                        timeSpent = spentBefore + seconds
                    }
                }
        )
    }

    /**
     * Shares the lesson name and URL from the components object directly.
     */
    private fun onShareComponents(uiComponents: LessonUiComponents) {
        Common.share(requireContext(), uiComponents.lessonName, uiComponents.sharingUrl)
    }

    /**
     * A JSON field list naming entity, basicClassInfo, nextActivity and sectionInfo, each set to
     * 1. Only course lessons send it, with fetchLessonDetails.
     */
    private fun getAnalyticsString(): String =
        "{\"entity\":1,\"basicClassInfo\":1,\"nextActivity\":1,\"sectionInfo\":1}"

    /**
     * Registering here puts the back callback in place before any view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackHandler()
    }

    /**
     * greenrobot EventBus registration lasts from onCreate to onDestroy, so events can arrive
     * while the view is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_lessons_explore,
            container,
            false
        )
        return binding.root
    }

    /**
     * Disposing after unregistering ends the timer stream for good, since later adds to a disposed
     * CompositeDisposable are disposed at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.dispose()
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for posted
     * events of the parameter's type. Types other than the five listed are ignored, and each open
     * method still checks the entity-opened guard.
     */
    fun onEventMainThread(lessonEntityStartFromOrderSkipped: LessonEntityStartFromOrderSkipped) {
        when (lessonEntityStartFromOrderSkipped.type) {
            "Practice" -> openPractice()
            "Quiz" -> openQuiz()
            "Test" -> openTest()
            "Notes" -> openNotes()
            "Video" -> openVideo()
        }
    }

    /**
     * Stops the countdown; onResume's reload starts a new one if the lesson is still ahead.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    /**
     * Closes leftover pass sheets and the entities dialog, then reloads the lesson and logs the
     * screen view on every resume.
     */
    override fun onResume() {
        getPassBottomSheet?.dismiss()
        downloadPassSheet?.dismiss()
        entitiesDialog?.dismiss()
        loadLesson()
        super.onResume()
        if (parentType == "galveVan") {
            Analytics.trackScreenView(ScreenEvent("Study Lesson Internal"), activity)
        } else {
            Analytics.trackScreenView(ScreenEvent("Lesson"), activity)
        }
    }

    /**
     * On first show, onViewCreated has already started the stream, so the size check prevents a
     * second one. After onStop has cleared it, this starts it again.
     */
    override fun onStart() {
        super.onStart()
        if (disposables.size() == 0) {
            startTimers()
        }
    }

    override fun onStop() {
        clearDisposables()
        super.onStop()
    }

    /**
     * Starts the timer before init, so time counting begins as soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTimers()
        init()
    }

    /**
     * Treated like a next-entity event from the shared view model.
     */
    fun onEventMainThread(lessonStartNextActivityParams: LessonStartNextActivityParams) {
        onNextModuleStarted(lessonStartNextActivityParams.moduleId)
    }

    /**
     * Switches autoContinue off only when the attempted module is the one last selected.
     */
    fun onEventMainThread(moduleAlreadyAttemptedParams: ModuleAlreadyAttemptedParams) {
        if (selectedModuleId == moduleAlreadyAttemptedParams.moduleId) autoContinue = false
    }

    /**
     * Affects only the next loadLesson, which resets the flag afterwards.
     */
    fun onEventMainThread(lessonQuizAutoStartCancelled: LessonQuizAutoStartCancelled) {
        shouldAutoStart = false
    }

    /**
     * Sends the started or resumed quiz event, unless one was already sent for this fragment.
     */
    fun onEventMainThread(lessonQuizStarted: LessonQuizStarted) {
        setupModuleTracking("Quiz", viewModel.purchasedCourseLiveData.moduleName)
    }

    /** The fragment's lesson view model, for the jobs it starts. */
    internal fun getLessonViewModelOf(): LessonsExploreViewModel = viewModel
}
