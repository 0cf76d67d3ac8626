/*
 * Runs one practice session as a pager of question pages, records time per question, submits
 * answers, and reports progress and analytics. readArguments turns the fragment arguments into a
 * new bundle, a derived practice bundle and an optional lesson bundle. Two activity-scoped view
 * models load data and return it through LiveData observers. A loaded practice flows through
 * onPracticeLoaded into onResponsesLoaded, which rebuilds the pager, tabs, stats and toolbar. Page
 * changes, answers, skips and onStop then charge elapsed time to questionTimeHashMap, update
 * question states and stats, and post responses. The bundle flags, above all isGalveVanPractice
 * and whether a lesson bundle exists, choose the sync calls, events and back or next navigation.
 */
package galteno

import eventattributes.StudyPracticePausedAttributes
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CytaNoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.CytaNoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectPracticeCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectPracticeStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.StudyPracticePausedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanPracticeCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanPracticeReattemptedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanPracticeStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaPracticeCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaPracticeResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaPracticeStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CytaNoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CytaNoStartedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPracticeCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPracticeStartedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeReattemptedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeStartedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaPracticeStartedEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.questionsLeftDialog.QuestionsLeftDialogFragmentParams
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart.QuizStartActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoQuestions.GalveVanPracticeSummary
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.stateHandling.course.response.CoursesItem
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.QuestionCardView
import com.dornerio.tbapp.test.TestQuestionsActivity
import cytano.CytaNoPagerAdapter
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import de.greenrobot.event.EventBus
import app.feedback.CommonFeedbackLauncher
import app.toast.FragmentHelper
import kotlinx.android.synthetic.main.course_practice_fragment.*
import practice.dialog.PracticeAttemptDialog
import app.practice.dialog.PracticePausedEvent
import app.practice.dialog.QuestionsLeftDialogFragment
import retrofit2.HttpException
import norrario.NorraRioSharedViewModel
import sound.SoundPlayer
import app.utils2.TextHelper
import utils.AnalyticsHelper
import app.utils.ViewUtils
import com.dornerio.study_module.R as StudyR
import com.dornerio.tbapp.resource_module.R as ResR
import com.dornerio.tbapp.ui.R as UiR

/**
 * Build it through newInstance so the arguments exist before onViewCreated; readArguments finishes
 * the host activity when they lack BUNDLE_KEY.
 */
class CytaNoFragment : BaseFragment() {

    companion object {
        val TAG: String = javaClass.simpleName
        /**
         * Argument key whose value readArguments casts to CytaNoNewBundle; a missing key shows an
         * invalid-id toast and finishes the activity.
         */
        val BUNDLE_KEY = "course_practice_bundle"
        /**
         * Optional argument key; a lesson bundle stored under it changes back handling, answer
         * submission, progress syncing and next-activity navigation.
         */
        val LESSON_BUNDLE_KEY = "lesson_bundle"

        /** The key the practice bundle is stored under in the screen's arguments. */
        fun getBundleKey(): String = BUNDLE_KEY

        /**
         * The given bundle becomes the fragment arguments unchanged, so a null bundle ends in
         * showInvalidIdAndFinish when the view is created.
         */
        fun newInstance(bundle: Bundle?): CytaNoFragment {
            val fragment = CytaNoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Milliseconds spent on each question, keyed by question id; seeded from server responses,
     * updated by recordTimeSpent, and copied onto question responses before they are submitted or
     * marked skipped.
     */
    private val questionTimeHashMap: HashMap<String, Long> = HashMap()
    /**
     * Start of the interval that the next recordTimeSpent call charges; reset on resume, after
     * each charge, after an answer in galveVan practice, and at the end of each galveVan page
     * selection.
     */
    var lastSelectedTime: Long = System.currentTimeMillis()
    lateinit var norraRioSharedViewModel: NorraRioSharedViewModel
    /**
     * Set by the shared view model's submitted event; once true, onStop stops saving and
     * submitting the page on screen.
     */
    private var isPracticeSubmitted = false
    /**
     * Zero-based page that moveToNextQuestion last aimed at; onPageScrolled compares against it to
     * detect the first page settling.
     */
    var currentQuestionIndex = 0
    private var isDemoClass = false
    private var coursePrice = 0
    private var targetText: String = ""
    /**
     * Sum of each answered question's stored time at answer time, in milliseconds;
     * trackPracticeCompleted reports it in seconds when the practice was not already attempted in
     * a lesson.
     */
    var totalTimeSpent: Float = 0f
    /**
     * Ids of questions counted as answered; the galveVan toolbar shows its size against the total
     * and onLessonPracticeExit compares it to the question count.
     */
    private val answeredIds: ArrayList<String> = ArrayList()
    /**
     * Per-state counts from the loaded responses; every mark* method updates it and reposts it
     * through postStats.
     */
    private var stats: CytaNoQuestionsStats? = null
    /**
     * Becomes true when loaded responses report the practice as attempted in a lesson and is not
     * reset here; it blocks lesson submissions and switches completion watch time to the
     * per-question sum.
     */
    var isAttemptedInLesson = false
    /**
     * Set once a galveVan submission outside a lesson happens with the practice attempted without
     * skips; later such submissions are not sent.
     */
    private var isCompletionSynced = false
    /**
     * Latest loaded or filtered practice data; most question lookups read from it and do nothing
     * while it is null.
     */
    var responses: CytaNoResponses? = null
        private set
    private var toolbarTitle = ""
    private var practiceId = ""
    private var pagerAdapter: CytaNoPagerAdapter? = null
    private var totalQuestions = 0
    /**
     * Page that the next onPageSelectedChange charges time to and checks for a skip before
     * replacing it with the new position.
     */
    private var lastPosition = 0
    private var courseQuestionUtil: CytaNoQuestionUtil = CytaNoQuestionUtil()
    /**
     * Question page views by zero-based position, taken from the shared view model's
     * questionTestMap; used for per-page timers and bookmark icons.
     */
    private var pageFragments: HashMap<Int, QuestionCardView>? = null
    /**
     * Kept so setupPageChangeListener can remove the previous listener before adding a new one on
     * each reload.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Guards the one-time timer start for the first settled page, which gets no onPageSelected
     * call.
     */
    var isFirstPageLoaded = false
    val lang = "en"
    /**
     * Cleared by showFeedbackDialog, so back press in galveVan practice opens feedback at most
     * once before finishing.
     */
    var feedbackPending = true
    /**
     * True when the shared feedback result holds data; back press then finishes instead of asking
     * for feedback.
     */
    var hasFeedback = false
    /**
     * One-shot flag set by fetchMiniAnalysisIfCompleted; the next course module result shows the
     * mini analysis instead of the navigation bar and clears it.
     */
    private var showMiniAnalysis = false
    /**
     * Cleared when a mini analysis request is sent, so later submissions do not request it again.
     */
    private var canFetchMiniAnalysis = true
    /**
     * True while the next-activity button replaces the next button; the previous button and page
     * selection restore the next button.
     */
    private var nextActivityVisible = false
    /**
     * Set when the module result names a next activity in the same lesson with a type; without it
     * showNextActivityButton does nothing.
     */
    private var hasNextActivity = false
    /**
     * True after showNextButton; on the last lesson page it lets the next-activity button return.
     */
    private var isNextButtonVisible = false
    lateinit var progressBar: ProgressBar
    lateinit var toolbarSubTitle: TextView
    /**
     * Assigned only by a successful study summary result; reading it earlier throws.
     */
    lateinit var practiceSummary: GalveVanPracticeSummary.Data.Summary
    private var soundPlayer: SoundPlayer? = null
    private var practiceBundle: CytaNoBundle? = null
    private var lessonBundle: LessonBundle? = null
    private var newBundle: CytaNoNewBundle? = null
    /**
     * Read from the CytaNoActivity.galveVanKey argument; enables running page timers, additive
     * time, the toolbar progress bar, feedback on back and the galveVan-only sync paths.
     */
    private var isGalveVanPractice: Boolean = false
    /**
     * From the "is_from_sub_module_list" argument; exits and next activities then return to the
     * lesson screen in its sub-module form.
     */
    private var fromSubModuleList = false
    private lateinit var cytaNoViewModel: CytaNoViewModel
    private var newCytaNoViewModel: CytaNoSharedViewModel? = null

    /**
     * The back callback is registered here with the fragment as lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupBackPressHandler()
    }

    private fun setupBackPressHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = true
                // galveVan practice first syncs through the shared view model while responses say
                // it is not yet attempted in a lesson and stays open; otherwise it asks for
                // feedback once, then finishes.
                if (isGalveVanPractice) {
                    // Comparing with false means a missing view model or missing responses skips
                    // the sync and falls through to the feedback and finish branches.
                    if (newCytaNoViewModel?.getCytaNoResponses()?.isPracticeAttemptedInLesson == false) {
                        newBundle?.let {
                            newCytaNoViewModel?.syncCall(it)
                        }
                    } else if (feedbackPending && !hasFeedback) {
                        showFeedbackDialog()
                    } else {
                        activity?.finish()
                    }
                } else if (newBundle != null && lessonBundle == null) {
                    if (!newBundle?.sectionName.isNullOrEmpty()) {
                        requireActivity().finish()
                        ModuleStateHandlingActivity.start(
                            requireContext(),
                            "Practice",
                            practiceBundle!!.moduleId!!,
                            practiceBundle!!.classId!!,
                            newBundle!!.instanceFrom,
                            newBundle!!.sectionName!!,
                            newBundle!!.sectionId!!,
                            newBundle!!.courseName!!
                        )
                        // The slide-in-left animation plays the return as a backward move.
                        activity?.overridePendingTransition(ResR.anim.slide_in_left, ResR.anim.slide_out_right)
                    } else {
                        activity?.finish()
                    }
                } else if (lessonBundle != null && !isAttemptedInLesson) {
                    onLessonPracticeExit()
                } else if (lessonBundle != null && fromSubModuleList) {
                    activity?.finish()
                    LessonsExploreActivity.startFromSubModule(requireContext(), lessonBundle?.courseId, lessonBundle?.lessonId)
                    activity?.overridePendingTransition(ResR.anim.slide_in_left, ResR.anim.slide_out_right)
                } else {
                    activity?.finish()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the host toolbar include menu items from this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without attaching; the synthetic view references used later
        // resolve against this view.
        return inflater.inflate(R.layout.course_practice_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here rather than in onCreate because it touches views and observes with
        // viewLifecycleOwner.
        init()
    }

    /**
     * The order matters: the bundles must be read before the observers and button handlers use
     * them, and the view models must exist before they are observed.
     */
    private fun init() {
        readArguments()
        initViewModel()
        initViewModelObservers()
        setupNavButtons()
        initNetworkContainer()
    }

    /**
     * Both view models are scoped to the activity, so other screens under the same activity share
     * their data and events.
     */
    private fun initViewModel() {
        cytaNoViewModel = ViewModelProviders.of(requireActivity(), CytaNoViewModelFactory(requireContext()))
            .get(CytaNoViewModel::class.java)
        newCytaNoViewModel = CytaNoViewModelProvider.getViewModel(requireActivity())
        norraRioSharedViewModel = ViewModelProvider(requireActivity()).get(NorraRioSharedViewModel::class.java)
    }

    /**
     * Observers use viewLifecycleOwner so they stop with the view and are not duplicated when the
     * view is recreated.
     */
    private fun initViewModelObservers() {
        cytaNoViewModel.getModuleProgressResult().observe(viewLifecycleOwner) { onModuleProgressResult(it) }
        cytaNoViewModel.getEntityDetailsResult().observe(viewLifecycleOwner) { onCourseModuleResult(it) }
        cytaNoViewModel.getResponseSubmitResult().observe(viewLifecycleOwner) {
            // A null submit result is ignored.
            if (it != null) onResponseSubmitResult(it)
        }
        // Practice loading, filtering, navigation events, course-module details and feedback are
        // observed only when the shared view model exists.
        newCytaNoViewModel?.let { sharedViewModel ->
            sharedViewModel.getPracticeResult().observe(viewLifecycleOwner) {
                if (it != null) onPracticeResult(it)
            }
            sharedViewModel.getFilteredResponses().observe(viewLifecycleOwner) {
                // The cast throws if the filtered value is not a CytaNoResponses.
                onFilteredResponses(it as CytaNoResponses)
            }
            sharedViewModel.getQuestionViewedEvent().observe(viewLifecycleOwner) { }
            sharedViewModel.getGoToQuestionEvent().observe(viewLifecycleOwner) { onGoToQuestion(it) }
            // Course module details feed the price, demo and target values, then a start event.
            cytaNoViewModel.getCourseModuleDetails().observe(viewLifecycleOwner) { onCourseModuleDataApplied(it) }
            sharedViewModel.getReloadEvent().observe(viewLifecycleOwner) { reloadPractice() }
            // Carries the question just answered so the pager can move past it.
            sharedViewModel.nextQuestionEvent.observe(viewLifecycleOwner) { moveToNextQuestion(it) }
            sharedViewModel.getPracticeSubmittedResult().observe(viewLifecycleOwner) { onPracticeSubmitted() }
            sharedViewModel.getStudySummaryResult().observe(viewLifecycleOwner) { onStudySummaryResult(it) }
            sharedViewModel.getFinishPracticeEvent().observe(viewLifecycleOwner) { onFinishEvent(it as? Boolean) }
            sharedViewModel.getFeedbackResult().observe(viewLifecycleOwner) {
                if (it is Feedbacks) {
                    // Any Feedbacks value with data counts as feedback given, which changes
                    // back-press handling.
                    hasFeedback = it.data != null
                }
            }
        }
        // Both bookmark events pass a question id and refresh that page's bookmark icon.
        norraRioSharedViewModel.getBookmarkAddedEvent().observe(viewLifecycleOwner) { updateBookmarkState(it) }
        norraRioSharedViewModel.getBookmarkRemovedEvent().observe(viewLifecycleOwner) { updateBookmarkState(it) }
    }

    /**
     * The retry button in the no-network view and the one in the error view both call retry, which
     * reloads the practice.
     */
    private fun initNetworkContainer() {
        val noNetworkContainer = view?.findViewById<View>(UiR.id.empty_state_no_network_container)
        if (noNetworkContainer != null) {
            noNetworkContainer.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
        val errorContainer = view?.findViewById<View>(UiR.id.empty_state_error_container)
        if (errorContainer != null) {
            errorContainer.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey(BUNDLE_KEY)) {
                // The non-null assertion below throws if the key is present but maps to null.
                val bundle = arguments.get(BUNDLE_KEY) as CytaNoNewBundle?
                newBundle = bundle
                val classId = bundle!!.classId
                var cytaNoBundle: CytaNoBundle? = null
                // A practice bundle is built only when both class id and module id are present;
                // otherwise it stays null and every step that needs it is skipped or, behind a
                // non-null assertion, throws.
                if (classId != null) {
                    val moduleId = bundle.moduleId
                    if (moduleId != null) {
                        cytaNoBundle = CytaNoBundle(
                            classId, moduleId,
                            isFromMasterclass = bundle.isFromMasterclass,
                            parentId = bundle.parentId,
                            parentType = bundle.parentType,
                            category = bundle.category
                        )
                    }
                }
                practiceBundle = cytaNoBundle
                if (arguments.containsKey(CytaNoActivity.galveVanKey)) {
                    isGalveVanPractice = arguments.getBoolean(CytaNoActivity.galveVanKey)
                }
            } else {
                // Finishing does not end this method; the lesson bundle and sub-module flag are
                // still read.
                showInvalidIdAndFinish()
            }
            if (arguments.containsKey(LESSON_BUNDLE_KEY)) {
                lessonBundle = arguments.get(LESSON_BUNDLE_KEY) as LessonBundle?
            }
            if (arguments.containsKey("is_from_sub_module_list")) {
                fromSubModuleList = arguments.getBoolean("is_from_sub_module_list")
            }
        } else {
            showInvalidIdAndFinish()
        }
    }

    private fun showInvalidIdAndFinish() {
        Common.showToast(requireContext(), "Invalid course practice id")
        requireActivity().finish()
    }

    /**
     * Labels come from resources, and going back from the last page swaps the next-activity button
     * for the plain next button.
     */
    private fun setupNavButtons() {
        previous_tv.text = getString(ResR.string.previous)
        previous_cl.setOnClickListener {
            onPreviousPageClicked()
            if (nextActivityVisible) {
                next_activity_cl.visibility = View.GONE
                next_cl.visibility = View.VISIBLE
            }
        }
        next_tv.text = getString(ResR.string.next)
        next_cl.setOnClickListener {
            onNextClicked()
        }
    }

    private fun markModuleCompleted(bundle: CytaNoBundle) {
        cytaNoViewModel.markModuleComplete(bundle)
    }

    /**
     * Marks the module complete when the practice counts as attempted and either no module record
     * exists or its status equals "incomplete" ignoring case; it never marks it incomplete.
     */
    private fun updateModuleProgress(bundle: CytaNoBundle) {
        val practiceResponses = responses
        if (practiceResponses != null) {
            val practiceAttempted = courseQuestionUtil.isPracticeAttempted(responses, stats)
            val module = practiceResponses.module
            if (module == null) {
                if (practiceAttempted) {
                    markModuleCompleted(bundle)
                }
            } else if (module.status.equals("incomplete", true) && practiceAttempted) {
                markModuleCompleted(bundle)
            }
        }
    }

    /**
     * Copies the stored time onto both the question's response objects and returns that same
     * question object; null for a position outside the loaded list.
     */
    private fun getQuestionWithTime(position: Int): CytaNoQuestion? {
        val question = getQuestion(position) ?: return null
        val questionId = question.id
        if (questionTimeHashMap.containsKey(questionId)) {
            question.cytaNoQuestionResponse?.time = questionTimeHashMap[questionId]!!
            question.response?.time = questionTimeHashMap[questionId]!!
        }
        return question
    }

    /**
     * Creates the module progress entry by marking it incomplete; a null bundle sends nothing.
     */
    private fun createModuleProgress(practiceResponses: CytaNoResponses, bundle: CytaNoBundle?) {
        if (bundle != null) {
            cytaNoViewModel.markModuleIncomplete(bundle)
        }
    }

    /**
     * False while the pager has no adapter; with 10 pages, current item 9 is the last page.
     */
    private fun isLastPage(): Boolean {
        val currentItem = course_practice_questions_vp.currentItem
        val count = course_practice_questions_vp.adapter?.count
        return count != null && currentItem == count - 1
    }

    /**
     * Runs only when the loaded responses carry no module record, so an existing progress entry is
     * not overwritten.
     */
    private fun createModuleProgressIfNeeded(practiceResponses: CytaNoResponses) {
        if (practiceResponses.module == null) {
            practiceBundle?.let { createModuleProgress(practiceResponses, it) }
        }
    }

    /**
     * Only one event is sent, chosen in this order: zaltetia, study tab, premium, then plain
     * course.
     */
    private fun trackPracticeCompleted() {
        // Missing bundle values fall back to empty strings or false, so the event is still sent
        // with blanks.
        val isSuper = newBundle?.isSuper ?: false
        val classId = newBundle?.classId ?: ""
        val courseName = newBundle?.courseName ?: ""
        val moduleName = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.module?.name ?: ""
        val moduleId = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.module?.id ?: ""
        // With no premium flag in the responses, a practice opened from a masterclass counts as
        // premium.
        val isPremium = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.basicClassInfo?.isPremium
            ?: (practiceBundle?.isFromMasterclass ?: false)
        val isGalveVan = practiceBundle?.parentType == "galveVan"
        if (isSuper) {
            // This branch fills a ZaltetiaPracticeStartedEventAttributes object and sends it in
            // the completed event.
            val attributes = ZaltetiaPracticeStartedEventAttributes()
            attributes.clickText = newBundle?.sectionName.toString()
            attributes.entityId = pagerAdapter?.entityId.toString()
            attributes.screen = "${newBundle?.sectionName} - ${newBundle?.chapterName}"
            attributes.entityName = pagerAdapter?.entityName.toString()
            attributes.type = "Paid"
            attributes.lable = newBundle?.chapterName ?: ""
            Analytics.trackEvent(ZaltetiaPracticeCompletedEvent(attributes, "zaltetia_practice_completed"), context)
        } else if (isGalveVan) {
            val attributes = GalveVanPracticeCompletedEventAttributes()
            attributes.entityID = newBundle?.moduleId ?: ""
            attributes.chapterName = newBundle?.chapterName ?: ""
            attributes.sectionName = newBundle?.sectionName ?: ""
            val superGroup: String = MySharedPreferences.getGalveVanGroupName()
            attributes.superGroup = superGroup
            attributes.entityName = responses?.practiceInfoResponse?.data?.practice?.title ?: ""
            attributes.sectionId = newBundle?.sectionId ?: ""
            attributes.chapterId = newBundle?.chapterId ?: ""
            val target: String = MySharedPreferences.getGalveVanGroupName()
            attributes.target = target
            // Masterclass practice uses its own event name; null is passed otherwise.
            val eventName = if (practiceBundle?.isFromMasterclass == true) "study_practice_completed" else null
            Analytics.trackEvent(GalveVanPracticeCompletedEvent(attributes, eventName), context)
        } else if (isPremium) {
            val attributes = SelectPracticeCompletedEventAttributes()
            attributes.entityID = moduleId
            attributes.screen = "Practice Module - $courseName"
            // Masterclass practice reports its parent id as the product; other practice reports
            // the class id.
            attributes.productID = if (practiceBundle?.isFromMasterclass == true) practiceBundle?.parentId ?: "" else classId
            attributes.entityName = moduleName
            // Price zero with demo gives Demo, price zero without demo gives Free, and any
            // non-zero price gives Paid even for a demo class.
            if (coursePrice == 0 && isDemoClass) {
                attributes.type = "Demo"
            } else if (coursePrice == 0 && !isDemoClass) {
                attributes.type = "Free"
            } else {
                attributes.type = "Paid"
            }
            attributes.productName = courseName
            if (!TextUtils.isEmpty(targetText)) {
                attributes.target = targetText
            }
            val eventName = if (practiceBundle?.isFromMasterclass == true) "masterclass_practice_completed" else null
            Analytics.trackEvent(SelectPracticeCompletedEvent(attributes, eventName), context)
        } else {
            val attributes = CytaNoCompletedEventAttributes()
            attributes.entityID = moduleId
            attributes.screen = "Practice Module - $courseName"
            attributes.productID = if (practiceBundle?.isFromMasterclass == true) practiceBundle?.parentId ?: "" else classId
            attributes.entityName = moduleName
            if (coursePrice == 0 && isDemoClass) {
                attributes.type = "Demo"
            } else if (coursePrice == 0 && !isDemoClass) {
                attributes.type = "Free"
            } else {
                attributes.type = "Paid"
            }
            attributes.productName = courseName
            if (!TextUtils.isEmpty(targetText)) {
                attributes.target = targetText
            }
            var totalTime = 0L
            // Adds every question's stored milliseconds; for example 30000 and 45000 give 75000,
            // reported as 75 seconds.
            for ((_, time) in questionTimeHashMap) {
                totalTime += time
            }
            // Lesson-attempted practice reports the per-question sum; other practice reports
            // totalTimeSpent, which onQuestionAnswered builds up.
            if (isAttemptedInLesson) {
                attributes.watchTime = totalTime / 1000
            } else {
                attributes.watchTime = (totalTimeSpent / 1000).toLong()
            }
            val questionsStats = responses?.questionsStats
            if (questionsStats != null) {
                // Counts correct, partial and wrong questions; skipped and merely seen ones are
                // left out.
                attributes.viewCount = questionsStats.correctQuestionCount +
                        questionsStats.partialCorrectQuestionCount + questionsStats.wrongQuestionCount
            }
            Analytics.trackEvent(CytaNoCompletedEvent(attributes), context)
        }
    }

    private fun scrollToQuestion(question: CytaNoQuestion) {
        // Question numbers start at 1 and pages at 0, so question 4 opens page 3.
        course_practice_questions_vp.currentItem = question.questionNumber - 1
    }

    /**
     * Sends a pause event only when the parent type is "galveVan"; called on every onPause.
     */
    private fun trackPracticePaused() {
        if (practiceBundle?.parentType == "galveVan") {
            val attributes = StudyPracticePausedAttributes()
            attributes.entityId = newBundle?.moduleId ?: ""
            attributes.chapterName = newBundle?.chapterName ?: ""
            attributes.sectionName = newBundle?.sectionName ?: ""
            val superGroup: String = MySharedPreferences.getGalveVanGroupName()
            attributes.superGroup = superGroup
            attributes.entityName = responses?.practiceInfoResponse?.data?.practice?.title ?: ""
            attributes.sectionId = newBundle?.sectionId ?: ""
            attributes.chapterId = newBundle?.chapterId ?: ""
            val target: String = MySharedPreferences.getGalveVanGroupName()
            attributes.target = target
            Analytics.trackEvent(StudyPracticePausedEvent(attributes, "study_practice_paused"), context)
        }
    }

    /**
     * Sends a zaltetia resume event for super bundles, a galveVan resume event for that parent
     * type, and nothing otherwise.
     */
    private fun trackPracticeResumed() {
        val isGalveVan = practiceBundle?.parentType == "galveVan"
        val isSuper = newBundle?.isSuper ?: false
        if (isSuper) {
            val attributes = ZaltetiaPracticeStartedEventAttributes()
            attributes.clickText = newBundle?.sectionName.toString()
            attributes.entityId = pagerAdapter?.entityId.toString()
            attributes.screen = "Zaltetia - " + newBundle?.chapterName
            attributes.entityName = pagerAdapter?.entityName.toString()
            attributes.type = "Paid"
            // The label follows the bundle category: "Lesson" or "Continue"; any other category
            // leaves it unset.
            if (newBundle?.category == "Lesson") {
                attributes.lable = "Lesson"
            }
            if (newBundle?.category == "Practice") {
                attributes.lable = "Continue"
            }
            Analytics.trackEvent(ZaltetiaPracticeResumedEvent(attributes, "zaltetia_practice_resumed"), context)
        } else if (isGalveVan) {
            val attributes = GalveVanPracticeReattemptedEventAttributes()
            attributes.clickText = responses?.practiceInfoResponse?.data?.practice?.title ?: ""
            attributes.entityID = newBundle?.moduleId ?: ""
            // The screen and label depend on the category: "Lesson" and "Practice" each get their
            // own screen text with the group name appended.
            if (newBundle?.category == "Lesson") {
                attributes.screen = "Study Lesson Lesson Internal-  " + MySharedPreferences.getGalveVanGroupName()
                attributes.label = "Lesson"
            }
            if (newBundle?.category == "Practice") {
                attributes.label = "Continue"
                attributes.screen = "Study Lesson Practice Internal-  " + MySharedPreferences.getGalveVanGroupName()
            }
            // When both the lesson and the new bundle are not from the exam screen, the screen
            // becomes the exam screen text with the exam name, replacing the category screen.
            if (lessonBundle != null && !lessonBundle!!.isFromExamScreen) {
                if (newBundle != null && !newBundle!!.isFromExamScreen) {
                    val examName = newBundle?.examName ?: ""
                    attributes.screen = "Specific Exam Screen ~ {examName}".replace("{examName}", examName)
                }
            }
            attributes.entityName = responses?.practiceInfoResponse?.data?.practice?.title ?: ""
            // Unlike the completion event, demo is checked first, so a priced demo class reports
            // Demo.
            val demoClass = isDemoClass
            if (demoClass) {
                attributes.type = "Demo"
            } else if (coursePrice == 0 && !demoClass) {
                attributes.type = "Free"
            } else {
                attributes.type = "Paid"
            }
            if (!TextUtils.isEmpty(targetText)) {
                attributes.target = targetText
            }
            attributes.category = practiceBundle?.category ?: ""
            Analytics.trackEvent(GalveVanPracticeReattemptedEvent(attributes, "study_practice_resumed"), context)
        }
    }

    /**
     * Masterclass routing: the next activity id goes out on EventBus first, then the screen is
     * chosen by type, and the lesson bundle must be non-null.
     */
    private fun openMasterclassNextActivity(nextActivity: NextActivity?) {
        if (nextActivity != null) {
            EventBus.getDefault().post(LessonStartNextActivityParams(nextActivity.id))
            // "Live Class", "Video" and "Doubt Class" open the course video screen; the rest are
            // matched by type, and a type matching none of them only posts the event.
            if (!nextActivity.type.equals("Live Class", true) && !nextActivity.type.equals("Video", true)
                && !nextActivity.type.equals("Doubt Class", true)
            ) {
                // Notes and Lesson match ignoring case; Test, Practice and Quiz must match
                // exactly.
                if (nextActivity.type.equals("Notes", true)) {
                    requireActivity().finish()
                    IxbeVexNotesActivity.startForMasterclass(
                        requireContext(), nextActivity.id, lessonBundle!!.lessonId,
                        lessonBundle!!.parentType, lessonBundle!!.parentId, nextActivity.name
                    )
                } else if (nextActivity.type.equals("Lesson", true)) {
                    requireActivity().finish()
                    LessonsExploreActivity.startForMasterclass(requireContext(), lessonBundle!!.parentId, nextActivity.id, null)
                } else if (nextActivity.type == "Test") {
                    requireActivity().finish()
                    val intent = Intent(context, TestQuestionsActivity::class.java)
                    intent.putExtra("test_id", nextActivity.id)
                    intent.putExtra("test_activity_exam", practiceBundle!!.classId)
                    intent.putExtra("from", "Live Courses Notes")
                    intent.putExtra("lesson_id", lessonBundle!!.lessonId)
                    intent.putExtra("is_from_lessons", true)
                    // The parent id and type are added to the test intent only for masterclass
                    // lessons.
                    if (lessonBundle!!.isFromMasterclass) {
                        intent.putExtra("parent_id", lessonBundle!!.parentId)
                        intent.putExtra("parent_type", lessonBundle!!.parentType)
                    }
                    context?.startActivity(intent)
                } else if (nextActivity.type == "Practice") {
                    requireActivity().finish()
                    // The next practice opens as a masterclass practice that reuses this lesson's
                    // parent, with a new lesson bundle carrying the same lesson id.
                    val bundle = CytaNoNewBundle(
                        "", nextActivity.id, null, null, "", true, "",
                        isFromMasterclass = true,
                        parentId = lessonBundle!!.parentId,
                        parentType = lessonBundle!!.parentType
                    )
                    CytaNoActivity.start(
                        requireContext(), bundle, true,
                        LessonBundle(lessonBundle!!.lessonId, "", lessonBundle!!.parentId, lessonBundle!!.parentType, true)
                    )
                } else if (nextActivity.type == "Quiz") {
                    requireActivity().finish()
                    // An empty next-activity name shows as "Quiz".
                    val quizName = if (TextUtils.isEmpty(nextActivity.name)) "Quiz" else nextActivity.name
                    QuizStartActivity.start(
                        requireContext(), "554", nextActivity.id, "null", quizName, "",
                        lessonBundle!!.lessonId, "", true, true, lessonBundle!!.parentId, lessonBundle!!.parentType,
                        examName = newBundle?.examName ?: ""
                    )
                }
            } else {
                requireActivity().finish()
                CourseVideoActivity.startForMasterclass(
                    requireContext(), nextActivity.id, lessonBundle!!.parentId,
                    lessonBundle!!.parentType, lessonBundle!!.lessonId, ""
                )
            }
        }
    }

    private fun reloadPractice() {
        // The shared view model reloads; the result comes back through the practice result
        // observer.
        newCytaNoViewModel?.reloadPractice()
    }

    private fun trackPracticeStarted() {
        val isSuper = newBundle?.isSuper ?: false
        val classId = newBundle?.classId ?: ""
        val courseName = newBundle?.courseName ?: ""
        // Unlike the completion event, the module name falls back to the course name and the
        // module id to the bundle's module id.
        val moduleName = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.module?.name
            ?: newBundle?.courseName ?: ""
        val moduleId = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.module?.id
            ?: newBundle?.moduleId ?: ""
        val isPremium = newCytaNoViewModel?.getCytaNoResponses()
            ?.practiceInfoResponse?.data?.basicClassInfo?.isPremium
            ?: (practiceBundle?.isFromMasterclass ?: false)
        val isGalveVan = practiceBundle?.parentType == "galveVan"
        if (isSuper) {
            val attributes = ZaltetiaPracticeStartedEventAttributes()
            attributes.clickText = newBundle?.sectionName.toString()
            attributes.entityId = pagerAdapter?.entityId.toString()
            attributes.screen = "Zaltetia - " + newBundle?.chapterName
            attributes.entityName = pagerAdapter?.entityName.toString()
            attributes.type = "Paid"
            attributes.lable = newBundle?.chapterName ?: ""
            Analytics.trackEvent(ZaltetiaPracticeStartedEvent(attributes, "zaltetia_practice_started"), context)
        } else if (isGalveVan) {
            val attributes = GalveVanPracticeStartedEventAttributes()
            attributes.entityID = newBundle?.moduleId ?: ""
            attributes.chapterName = newBundle?.chapterName ?: ""
            attributes.sectionName = newBundle?.sectionName ?: ""
            val superGroup: String = MySharedPreferences.getGalveVanGroupName()
            attributes.superGroup = superGroup
            attributes.entityName = responses?.practiceInfoResponse?.data?.practice?.title ?: ""
            attributes.sectionID = newBundle?.sectionId ?: ""
            attributes.chapterID = newBundle?.chapterId ?: ""
            val target: String = MySharedPreferences.getGalveVanGroupName()
            attributes.target = target
            Analytics.trackEvent(GalveVanPracticeStartedEvent(attributes, "study_practice_started"), context)
        } else if (isPremium) {
            val attributes = SelectPracticeStartedEventAttributes()
            attributes.clickText = moduleName
            attributes.entityID = moduleId
            attributes.productID = if (practiceBundle?.isFromMasterclass == true) practiceBundle?.parentId ?: "" else classId
            attributes.screen = "Practice Module - $courseName"
            attributes.entityName = moduleName
            val demoClass = isDemoClass
            if (demoClass) {
                attributes.type = "Demo"
            } else if (coursePrice == 0 && !demoClass) {
                attributes.type = "Free"
            } else {
                attributes.type = "Paid"
            }
            attributes.productName = courseName
            if (!TextUtils.isEmpty(targetText)) {
                attributes.target = targetText
            }
            val eventName = if (practiceBundle?.isFromMasterclass == true) "masterclass_practice_started" else null
            Analytics.trackEvent(SelectPracticeStartedEvent(attributes, eventName), context)
        } else {
            val attributes = CytaNoStartedEventAttributes()
            attributes.clickText = moduleName
            attributes.entityID = moduleId
            // This plain start event always reports the class id as the product, even for
            // masterclass practice.
            attributes.productId = classId
            attributes.screen = "Practice Module - $courseName"
            attributes.entityName = moduleName
            if (coursePrice == 0 && isDemoClass) {
                attributes.type = "Demo"
            } else if (coursePrice == 0 && !isDemoClass) {
                attributes.type = "Free"
            } else {
                attributes.type = "Paid"
            }
            attributes.productName = courseName
            if (!TextUtils.isEmpty(targetText)) {
                attributes.target = targetText
            }
            Analytics.trackEvent(CytaNoStartedEvent(attributes), context)
        }
    }

    // Leaving a lesson practice: completes it when every question is answered, else shows how many are left
    private fun onLessonPracticeExit() {
        // Null when responses are not loaded; that case only checks completion and leaves.
        val questionCount = responses?.questionsResponse?.cytaNoQuestions?.size
        val answeredCount = answeredIds.size
        if (questionCount != null) {
            // Every question answered: marks the lesson practice complete, finishes, and reopens
            // the lesson screen when the fragment was opened from the sub-module list.
            if (questionCount == answeredCount) {
                syncPracticeStatus(true, null)
                activity?.finish()
                if (fromSubModuleList) {
                    LessonsExploreActivity.start(requireContext(), lessonBundle?.courseId, lessonBundle?.lessonId)
                }
                activity?.overridePendingTransition(ResR.anim.slide_in_left, ResR.anim.slide_out_right)
            } else {
                // The dialog shows the number left; for example 20 questions with 15 answered
                // shows 5.
                showQuestionsLeftDialog(questionCount, answeredCount)
            }
        } else {
            markCompleteIfNeeded()
            if (fromSubModuleList) {
                LessonsExploreActivity.start(requireContext(), lessonBundle?.courseId, lessonBundle?.lessonId)
            }
            activity?.finish()
        }
    }

    /**
     * Maps the question's 1-based number to its page and refreshes the icon only if that page view
     * is held in pageFragments.
     */
    private fun updateBookmarkState(questionId: String) {
        val question = newCytaNoViewModel?.getCytaNoResponses()?.questionsHashMap?.get(questionId)
        if (question != null) {
            val position = question.questionNumber - 1
            pageFragments?.get(position)?.setBookmarked(question.isBookmarked)
        }
    }

    /**
     * Marks the question skipped, copies its stored time onto both responses (0 when none is
     * stored), then submits it.
     */
    private fun markQuestionSkipped(question: CytaNoQuestion) {
        courseQuestionUtil.setQuestionSkipped(question)
        val currentTime = getTimeSpent(question.id)
        question.cytaNoQuestionResponse?.time = currentTime
        question.response?.time = currentTime
        submitQuestionAnswer(question)
    }

    /**
     * Restores the plain next button and records that the next-activity button is hidden.
     */
    private fun showNextButton() {
        next_cl.visibility = View.VISIBLE
        next_activity_cl.visibility = View.GONE
        nextActivityVisible = false
        isNextButtonVisible = true
    }

    /**
     * Fills the answered ids from server responses only while the list is empty, so later reloads
     * keep the ids gathered during the session.
     */
    private fun updateAnsweredIds() {
        if (answeredIds.size == 0) {
            if (responses != null) {
                if (responses!!.questionsResponses.data.responses != null) {
                    for (response in responses!!.questionsResponses.data.responses!!) {
                        // A response counts as answered when its mmo or its mo is non-empty.
                        if (response.mmo.isNullOrEmpty()) {
                            if (response.mo.isNullOrEmpty() || answeredIds.contains(response.qid)) {
                                continue
                            }
                        }
                        answeredIds.add(response.qid)
                    }
                }
            }
        }
    }

    // After a response, moves on to the following question unless it was the last one
    private fun moveToNextQuestion(question: CytaNoQuestion?) {
        if (question != null) {
            // A question whose response mo is not an empty string moves on; a null response also
            // moves on, since null differs from "".
            if (question.response?.mo != "") {
                val questions = responses?.questionsResponse?.cytaNoQuestions
                // For question 3 of 10, getQuestion(3) is question 4, so the pager shows page 3;
                // the last question stays on its own page.
                val isLastQuestion = questions != null && question.questionNumber == questions.size
                if (isLastQuestion) {
                    scrollToQuestion(question)
                    currentQuestionIndex = question.questionNumber - 1
                } else {
                    getQuestion(question.questionNumber)?.let { scrollToQuestion(it) }
                    currentQuestionIndex = question.questionNumber
                }
            } else {
                // An empty mo keeps the pager on the question's own page.
                scrollToQuestion(question)
                currentQuestionIndex = question.questionNumber - 1
            }
        }
        // Sets the page that the next selection charges time to, even when the question is null.
        lastPosition = currentQuestionIndex
    }

    /**
     * Runs on the first load and on every filter result, so the pager, listener and tabs are
     * rebuilt each time; responses must be set first because the later steps read them.
     */
    private fun onResponsesLoaded(practiceResponses: CytaNoResponses) {
        responses = practiceResponses
        updateAnsweredIds()
        updateResponsesTime(practiceResponses)
        // The toolbar runs before the adapter because it stores the title and practice id that the
        // adapter is built with.
        updateToolbar(practiceResponses)
        setupPagerAdapter(practiceResponses)
        setupPageChangeListener()
        setupTabs(practiceResponses)
        setupFilters()
        updateStatesFromResponses(practiceResponses)
        updateStats(practiceResponses)
        setupToolbarProgress()
        fetchLessonCourseModule()
        fetchCourseModule()
        // A lesson practice is synced as incomplete on every load; a non-galveVan practice outside
        // a lesson gets a module progress entry if it has none.
        if (lessonBundle != null) {
            syncPracticeStatus(false, practiceBundle)
        } else if (!isGalveVanPractice) {
            createModuleProgressIfNeeded(practiceResponses)
        }
        // Start and resume analytics are sent from here only for study-tab, masterclass-series or
        // zaltetia practice.
        if (practiceBundle?.parentType != "galveVan" && practiceBundle?.parentType != "masterClassSeries"
            && newBundle?.isSuper != true
        ) {
            return
        }
        // Only unfiltered loads send start or resume, so applying a filter does not resend;
        // existing responses mean resumed, none mean started.
        if (practiceResponses.filterCount == 0) {
            if (practiceResponses.questionsHashMap.size != 0) {
                trackPracticeResumed()
            } else {
                trackPracticeStarted()
            }
        }
    }

    /**
     * Connectivity at the moment of failure decides between the network and server error views.
     */
    private fun handleError(result: RequestResult.Error<*>) {
        val throwable = result.throwable
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun postStats(data: CytaNoQuestionsStats) {
        // Setting the value directly means this must run on the main thread, which holds for the
        // observer and click paths here.
        newCytaNoViewModel?.getQuestionsStatsLiveData()?.value = data
    }

    private fun onPracticeLoading() {
        showLoading()
    }

    private fun setupNextActivity(nextActivity: NextActivity?) {
        // A next activity in the same lesson with a type labels the button "Next: <type>"; the
        // button itself appears later through showNextActivityButton.
        if (nextActivity != null && nextActivity.isSameLesson && !nextActivity.type.isNullOrEmpty()) {
            hasNextActivity = true
            next_activity_tv.text = "Next: " + nextActivity.type
            next_activity_cl.setOnClickListener { onNextActivityClicked(nextActivity) }
            return
        }
        // Without such a next activity, the last page shows the next button labelled as summary.
        if (isLastPage()) {
            next_cl.visibility = View.VISIBLE
            setNextButtonText(getString(ResR.string.summary))
        }
    }

    private fun updateToolbar(practiceResponses: CytaNoResponses) {
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity as AppCompatActivity
            val practiceTitle = practiceResponses.practiceInfoResponse.data.practice.title
            // galveVan practice shows course and section as the title and an answered/total count,
            // for example "7/20"; other practice shows the practice title.
            if (isGalveVanPractice) {
                val subtitle = "${newBundle?.courseName}  |  ${newBundle?.sectionName}"
                val subInfo = "${answeredIds.size}/${practiceResponses.questionsResponse.cytaNoQuestions.size}"
                FragmentHelper.setToolbar(appCompatActivity, subtitle, subInfo) {}
            } else {
                FragmentHelper.setToolbar(appCompatActivity, practiceTitle, "") {}
            }
            toolbarTitle = practiceTitle
            practiceId = practiceResponses.practiceInfoResponse.data.practice.id
        }
    }

    private fun onPracticeResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> onPracticeLoading()
            is RequestResult.Success<*> -> onPracticeLoaded(result)
            is RequestResult.Error<*> -> handleError(result)
        }
    }

    private fun updateStats(practiceResponses: CytaNoResponses) {
        collectSkippedQuestions(practiceResponses)
        val questionsStats = practiceResponses.questionsStats
        stats = questionsStats
        if (questionsStats != null) {
            postStats(questionsStats)
        }
    }

    /**
     * Data of any other type is ignored and the loading view stays up.
     */
    private fun onPracticeLoaded(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is CytaNoResponses) {
            // The target text comes from the practice's first target title, or is empty when there
            // is no target.
            targetText = data.practiceInfoResponse.data.practice.target?.getOrNull(0)?.title ?: ""
            // Only ever turns the flag on; a later load cannot turn it off.
            if (data.isPracticeAttemptedInLesson) {
                isAttemptedInLesson = true
            }
            onResponsesLoaded(data)
            // Runs after onResponsesLoaded so every question's state is set from the loaded data.
            updateStates(data)
            hideLoading()
        }
    }

    private fun setNextButtonText(text: String) {
        next_tv.text = text
    }

    private fun setupTabs(practiceResponses: CytaNoResponses) {
        setupTabsRecycler(practiceResponses)
    }

    private fun onCourseModuleResult(result: RequestResult<*>) {
        // Loading is ignored; an error falls back to the plain next button.
        if (result !is RequestResult.Loading<*>) {
            if (result is RequestResult.Success<*>) {
                onCourseModuleLoaded(result)
            } else if (result is RequestResult.Error<*>) {
                next_activity_cl.visibility = View.GONE
                next_cl.visibility = View.VISIBLE
            }
        }
    }

    private fun onCourseModuleLoaded(result: RequestResult.Success<*>) {
        val data = result.data
        if (data is CourseModuleResponse) {
            // Course module data replaces the target text and, when given, the demo flag.
            targetText = data.data.entity.target?.getOrNull(0)?.title ?: ""
            data.data?.entity?.isDemoClass?.let { isDemoClass = it }
            if (newBundle != null) {
                if (!newBundle!!.isFromMasterclass) {
                    checkCourses(data.data.entity.courses)
                }
            }
            val nextActivity = data.data.nextActivity
            val miniAnalysis = data.data.entity.miniAnalysis
            // Normally only sets up the next activity; after the practice is completed in a lesson
            // it shows the mini analysis, sends the completion event and clears the one-shot flag.
            if (!showMiniAnalysis) {
                setupNextActivity(nextActivity)
            } else {
                navigation_cl.visibility = View.GONE
                mini_analysis_layout_ll.visibility = View.VISIBLE
                if (practiceBundle != null) {
                    trackPracticeCompleted()
                }
                if (miniAnalysis != null) {
                    updateMiniAnalysis(nextActivity, miniAnalysis)
                }
                setupMiniAnalysisButtons(nextActivity)
                showMiniAnalysis = false
            }
        }
    }

    private fun setupTabsRecycler(practiceResponses: CytaNoResponses) {
        // The tab strip gets a click listener holding the current responses, so it is reset on
        // each load.
        course_practice_questions_tabs_rv.setCustomLayout(CytaNoTabClickListener(practiceResponses, this))
    }

    private fun onFilteredResponses(practiceResponses: CytaNoResponses) {
        // With a filter active and no matching questions, the navigation is hidden and the
        // no-questions text is shown.
        if (practiceResponses.filterCount > 0) {
            if (practiceResponses.filteredQuestionsResponse.size == 0) {
                no_quesion_found_tv.visibility = View.VISIBLE
                navigation_cl.visibility = View.GONE
            } else {
                no_quesion_found_tv.visibility = View.GONE
                navigation_cl.visibility = View.VISIBLE
            }
        } else {
            no_quesion_found_tv.visibility = View.GONE
            navigation_cl.visibility = View.VISIBLE
        }
        // The filtered data then goes through the full load path, which rebuilds the pager.
        onResponsesLoaded(practiceResponses)
    }

    private fun updateNextLabel() {
        // The last page's button reads summary; tapping it runs onSummaryClicked.
        if (isLastPage()) {
            setNextButtonText(getString(ResR.string.summary))
        } else {
            setNextButtonText(getString(ResR.string.next))
        }
    }

    private fun setupPagerAdapter(practiceResponses: CytaNoResponses) {
        // The tooltip counter kept in preferences is advanced on every adapter rebuild and its
        // return value is passed on as the view mode.
        val viewMode = MySharedPreferences.incrementPracticeTooltip()
        // With a filter active the pager shows only the filtered questions; for example 4 of 20
        // gives 4 pages.
        totalQuestions = if (practiceResponses.filterCount > 0)
            practiceResponses.filteredQuestionsResponse.size
        else
            practiceResponses.questionsResponse.cytaNoQuestions.size

        pagerAdapter = CytaNoPagerAdapter(
            childFragmentManager!!,
            totalQuestions, true, toolbarTitle, practiceId, newBundle, 0, viewMode
        )

        course_practice_questions_vp.adapter = pagerAdapter
        course_practice_questions_tabs_rv.viewPager = course_practice_questions_vp

        // Picks up the page views the shared view model holds for the new adapter.
        updateSavedPageFragments()
    }

    private fun onStudySummaryResult(result: RequestResult<*>) {
        // Success shows the attempt dialog with accuracy, speed and their targets; any other
        // result hides it.
        if (result is RequestResult.Success<*>) {
            val args = Bundle()
            // The cast throws if a successful result holds anything else.
            val summary = result.data as GalveVanPracticeSummary.Data.Summary
            practiceSummary = summary
            args.putFloat(PracticeAttemptDialog.accuracyKey, summary.accuracy)
            args.putInt(PracticeAttemptDialog.accuracyStageKey, summary.accuracyStage)
            args.putFloat(PracticeAttemptDialog.speedKey, summary.speed)
            args.putInt(PracticeAttemptDialog.speedStageKey, summary.speedStage)
            args.putFloat(PracticeAttemptDialog.targetAccuracyKey, summary.targetAccuracy)
            args.putFloat(PracticeAttemptDialog.targetSpeedKey, summary.targetSpeed)
            activity?.let {
                PracticeAttemptDialog.show(args, it.supportFragmentManager)
            }
        } else {
            PracticeAttemptDialog.hide()
        }
    }

    /**
     * Skips a question only when it has no answer, so answered ones keep their state.
     */
    private fun markSkippedIfUnanswered(question: CytaNoQuestion) {
        if (!courseQuestionUtil.isAnswered(question)) {
            courseQuestionUtil.setQuestionSkipped(question)
        }
    }

    private fun setupPageChangeListener() {
        // The old listener is removed first; otherwise each reload would add another and run every
        // callback twice.
        pageChangeListener?.let { course_practice_questions_vp.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The first page to settle at currentQuestionIndex with zero offset starts its
                // galveVan timer once, since the opening page gets no onPageSelected call.
                if (!isFirstPageLoaded && position == currentQuestionIndex && positionOffset == 0f && positionOffsetPixels == 0) {
                    if (isGalveVanPractice) {
                        updateTimerForPage(position)
                    }
                    isFirstPageLoaded = true
                }
                // Runs on every scroll callback, keeping the next or summary label in step with
                // the page.
                updateNextLabel()
            }

            override fun onPageSelected(position: Int) {
                // The order matters: the timer starts on the new page first, then the previous
                // page is charged and checked for skip, and only after that is the interval start
                // reset.
                if (isGalveVanPractice) {
                    updateTimerForPage(position)
                }
                if (lessonBundle != null) {
                    onLessonPageSelected(position)
                }
                onPageSelectedChange(position)
                if (isGalveVanPractice) {
                    lastSelectedTime = System.currentTimeMillis()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        course_practice_questions_vp.addOnPageChangeListener(pageChangeListener as ViewPager.OnPageChangeListener)
    }

    /**
     * Fields missing from the data leave the earlier price, demo flag and target unchanged; each
     * emission then sends a start event.
     */
    private fun onCourseModuleDataApplied(data: CourseModuleResponse?) {
        val courseCost = data?.data?.basicClassInfo?.cost
        val isDemo = data?.data?.entity?.isDemoClass
        val targets = data?.data?.entity?.target
        if (courseCost != null) {
            coursePrice = courseCost
        }
        if (isDemo != null) {
            isDemoClass = isDemo
        }
        // Only a first target with a non-null title replaces the target text.
        if (targets != null && !targets.isEmpty() && targets.size > 0 && targets[0].title != null) {
            targetText = targets[0].title!!
        }
        trackPracticeStarted()
    }

    private fun onNextActivityClicked(nextActivity: NextActivity?) {
        // Masterclass practice uses the masterclass routing; other practice handles only next
        // activities in the same lesson.
        if (newBundle != null && newBundle!!.isFromMasterclass) {
            openMasterclassNextActivity(nextActivity)
            return
        }
        if (nextActivity != null && nextActivity.isSameLesson) {
            val eventBus = EventBus.getDefault()
            // The posted params are null when the lesson has no course id.
            val params = if (lessonBundle!!.courseId == null) null else LessonStartNextActivityParams(nextActivity.id)
            eventBus.post(params)
            if (!nextActivity.type.equals("Live Class", true) && !nextActivity.type.equals("Video", true)
                && !nextActivity.type.equals("Doubt Class", true)
            ) {
                if (nextActivity.type.equals("Notes", true)) {
                    requireActivity().finish()
                    // From the sub-module list, notes open in the sub-module form keyed by the
                    // lesson's course id; otherwise by the practice's class id.
                    if (fromSubModuleList) {
                        IxbeVexNotesActivity.startFromSubModule(
                            requireContext(), lessonBundle!!.courseId, nextActivity.id, lessonBundle!!.lessonId
                        )
                    } else {
                        IxbeVexNotesActivity.start(
                            requireContext(), practiceBundle!!.classId, nextActivity.id, lessonBundle!!.lessonId,
                            nextActivity.name, newBundle!!.courseName, nextActivity.isDemoClass
                        )
                    }
                } else if (nextActivity.type.equals("Lesson", true)) {
                    requireActivity().finish()
                    LessonsExploreActivity.start(requireContext(), practiceBundle!!.classId, nextActivity.id)
                } else if (nextActivity.type == "Test") {
                    requireActivity().finish()
                    val intent = Intent(context, TestQuestionsActivity::class.java)
                    intent.putExtra("test_id", nextActivity.id)
                    intent.putExtra("test_activity_exam", practiceBundle!!.classId)
                    intent.putExtra("from", "Live Courses Notes")
                    intent.putExtra("lesson_id", lessonBundle!!.lessonId)
                    intent.putExtra("is_from_lessons", true)
                    intent.putExtra("course_id", practiceBundle!!.classId)
                    context?.startActivity(intent)
                } else if (nextActivity.type == "Practice") {
                    requireActivity().finish()
                    val bundle = CytaNoNewBundle(
                        practiceBundle!!.classId, nextActivity.id, null, null,
                        newBundle!!.courseName, true, practiceBundle!!.classId
                    )
                    val classId = practiceBundle!!.classId
                    // The next practice gets a lesson bundle only when a class id exists.
                    val nextLessonBundle = if (classId != null) LessonBundle(lessonBundle!!.lessonId, classId) else null
                    CytaNoActivity.start(requireContext(), bundle, true, nextLessonBundle)
                } else if (nextActivity.type == "Quiz") {
                    // The activity is finished first; the quiz opens only if the class id and
                    // course name are both present.
                    requireActivity().finish()
                    val classId = practiceBundle!!.classId
                    if (classId != null) {
                        val courseName = newBundle!!.courseName
                        if (courseName != null) {
                            QuizStartActivity.start(
                                requireContext(), "554", nextActivity.id, "null", nextActivity.name, classId,
                                lessonBundle!!.lessonId, courseName, true,
                                examName = newBundle?.examName ?: ""
                            )
                        }
                    }
                }
            } else {
                requireActivity().finish()
                if (fromSubModuleList) {
                    CourseVideoActivity.startFromSubModule(
                        requireContext(), lessonBundle!!.courseId, nextActivity.id, lessonBundle!!.lessonId
                    )
                } else {
                    CourseVideoActivity.start(
                        requireContext(), practiceBundle!!.classId, nextActivity.id,
                        lessonBundle!!.lessonId, newBundle!!.courseName
                    )
                }
            }
        }
    }

    private fun fetchCourseModule() {
        val bundle = practiceBundle
        // Masterclass practice skips this request, so its price, demo and target values are not
        // loaded here.
        if (bundle != null && !bundle.isFromMasterclass) {
            cytaNoViewModel.loadCourseEntityInfo(bundle.moduleId, bundle.classId, getModuleRequestJson())
        }
    }

    private fun onNextClicked() {
        // On the last page the button acts as summary; otherwise it moves one page forward.
        if (isLastPage()) {
            onSummaryClicked()
        } else {
            // Study-tab time is charged before the move; other practices charge the page on the
            // page change.
            if (isGalveVanPractice) {
                updateTimeForPage(course_practice_questions_vp.currentItem)
            }
            course_practice_questions_vp.currentItem = course_practice_questions_vp.currentItem + 1
        }
    }

    private fun updateResponsesTime(practiceResponses: CytaNoResponses) {
        // Server times overwrite the map entry for each returned question id on every load.
        val questionResponses = practiceResponses.questionsResponses.data.responses
        if (!questionResponses.isNullOrEmpty()) {
            for (response in questionResponses) {
                questionTimeHashMap[response.qid] = response.time
            }
        }
    }

    private fun updateMiniAnalysis(nextActivity: NextActivity?, miniAnalysis: MiniAnalysis) {
        // Speed is cut to three characters and a trailing dot is dropped: "12.75" becomes "12."
        // and then "12", while "0.456" becomes "0.4".
        val accuracy = AnalyticsHelper.getCalculatedAccuracyString(miniAnalysis.accuracy)
        val speed = miniAnalysis.speed
        val shortSpeed = if (miniAnalysis.speed.length > 3) miniAnalysis.speed.subSequence(0, 3).toString() else speed
        val speedString = if (shortSpeed.last().toString() == ".") shortSpeed.replace(".", "") else shortSpeed

        speed_count_tv.text = "$speedString Sec/Q"
        accuracy_count_tv.text = "$accuracy%"
        // The button is relabelled for a same-lesson next activity with a type; otherwise it is
        // hidden.
        if (nextActivity != null && nextActivity.isSameLesson && !nextActivity.type.isNullOrEmpty()) {
            next_activity_btn.text = "Next: " + nextActivity.type
            return
        }
        next_activity_btn.visibility = View.GONE
    }

    private fun setupMiniAnalysisButtons(nextActivity: NextActivity?) {
        // Closing the analysis restores navigation and, on the last page, the next-activity
        // button.
        cross_iv.setOnClickListener {
            showMiniAnalysis = false
            navigation_cl.visibility = View.VISIBLE
            mini_analysis_layout_ll.visibility = View.GONE
            if (isLastPage()) {
                showNextActivityButton()
            }
        }
        next_activity_btn.setOnClickListener { onNextActivityClicked(nextActivity) }
    }

    private fun onResponseSubmitResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> onResponseSubmitLoading(result)
            is RequestResult.Success<*> -> onResponseSubmitted(result)
            is RequestResult.Error<*> -> onResponseSubmitError(result)
        }
    }

    private fun showFeedbackDialog() {
        // Cleared before launching, so a second back press finishes instead of asking again.
        feedbackPending = false
        val userName: String = MySharedPreferences.getName()
        val studentName = TextHelper.toHtml(TextHelper.getSpannedText(userName))
        val referenceId: String = practiceBundle?.moduleId ?: ""
        val subContext = "${practiceBundle?.courseName} | ${newBundle?.sectionName}"
        // The {student} placeholder in the header is replaced with the user's name turned into
        // HTML.
        val headerTitle: String = resources.getString(ResR.string.rate_practice_quality)
            .replace("{student}", studentName)
        val commonFeedbackExtras = CommonFeedbackExtras(
            referenceId, "practice_entity", "galveVan", "", subContext, headerTitle,
            "Study Lesson Practice Internal", false
        )
        CommonFeedbackLauncher.launch(requireContext(), childFragmentManager, commonFeedbackExtras)
    }

    private fun onResponseSubmitted(result: RequestResult.Success<*>) {
        // A completed practice with no skips sends the zaltetia completion for super bundles;
        // galveVan practice is marked attempted, its summary is requested (shown by
        // onStudySummaryResult) and completion is tracked.
        if (isPracticeAttemptedWithoutSkip()) {
            if (newBundle?.isSuper == true) {
                trackPracticeCompleted()
            }
            if (isGalveVanPractice) {
                newCytaNoViewModel?.markPracticeAttempted(courseQuestionUtil)
                newBundle?.let { newCytaNoViewModel?.getGalveVanSummary(it) }
                trackPracticeCompleted()
            }
        }
        // In a lesson, the mini analysis is requested after a submission until one request has
        // been sent.
        if (lessonBundle != null && canFetchMiniAnalysis) {
            fetchMiniAnalysisIfCompleted()
        }
        // On the last page of a lesson, each submission offers the next-activity button.
        if (isLastPage() && lessonBundle != null) {
            showNextActivityButton()
        }
    }

    private fun showNextActivityButton() {
        // Does nothing without a same-lesson next activity.
        if (hasNextActivity) {
            next_cl.visibility = View.GONE
            next_activity_cl.visibility = View.VISIBLE
            nextActivityVisible = true
            isNextButtonVisible = false
        }
    }

    private fun initSoundPlayer() {
        // Created on resume and released on pause, so sounds only play while the fragment is in
        // the foreground.
        val player = SoundPlayer(activity, 3)
        soundPlayer = player
        player.start()
        player.load(UiR.raw.correct_answer)
        player.load(UiR.raw.wrong_answer)
    }

    private fun onModuleProgressResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> onModuleProgressLoading()
            is RequestResult.Success<*> -> onModuleProgressSuccess(result)
            is RequestResult.Error<*> -> onModuleProgressError(result)
        }
    }

    private fun releaseSoundPlayer() {
        soundPlayer?.release()
        soundPlayer = null
    }

    /**
     * Course lessons request entity details with next activity, mini analysis and courses;
     * masterclass lessons request next-activity details through the non-course call; the practice
     * bundle must be non-null.
     */
    private fun fetchLessonCourseModule() {
        if (lessonBundle != null) {
            if (newBundle != null) {
                if (!newBundle!!.isFromMasterclass) {
                    cytaNoViewModel.loadEntityDetails(
                        practiceBundle!!.moduleId, practiceBundle!!.classId,
                        getMiniAnalysisRequestJson(), lessonBundle!!.lessonId.orEmpty()
                    )
                    return
                }
            }
            cytaNoViewModel.loadNextActivityDetailsForNonCourse(
                practiceBundle!!.moduleId, lessonBundle!!.lessonId.orEmpty(),
                lessonBundle!!.parentType.orEmpty(), lessonBundle!!.parentId.orEmpty()
            )
        }
    }

    private fun updateQuestionProgress(question: CytaNoQuestion) {
        val currentProgress = answeredIds.size
        // The bar shows the answered count, and the subtitle shows answered/total, e.g. 7/20.
        progressBar.progress = currentProgress
        toolbarSubTitle.text = "$currentProgress/${responses?.questionsResponse?.cytaNoQuestions?.size}"
    }

    private fun setupToolbarProgress() {
        // Both views belong to the host activity's toolbar and are shown only for galveVan
        // practice; the bar starts at the answered count.
        val bar = activity?.findViewById<ProgressBar>(StudyR.id.progressPb)
        if (bar != null) {
            progressBar = bar
        }
        toolbarSubTitle = activity?.findViewById<View>(R.id.toolbar_sub_title) as TextView
        if (isGalveVanPractice) {
            progressBar.visibility = View.VISIBLE
            toolbarSubTitle.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
            toolbarSubTitle.visibility = View.GONE
        }
        progressBar.progress = answeredIds.size
    }

    private fun onPreviousPageClicked() {
        val currentItem = course_practice_questions_vp.currentItem
        // Does nothing on the first page; otherwise moves back, charging the current page first
        // in study-tab practice.
        if (currentItem != 0) {
            if (isGalveVanPractice) {
                updateTimeForPage(currentItem)
            }
            course_practice_questions_vp.currentItem = currentItem - 1
        }
    }

    private fun updateQuestionState(question: CytaNoQuestion) {
        // Recomputes the state in the fixed language and runs its marker, which also updates stats
        // and may play a sound; any other state does nothing.
        when (courseQuestionUtil.getQuestionState(question, lang)) {
            CytaNoQuestionState.CORRECT -> markQuestionCorrect(question)
            CytaNoQuestionState.PARTIAL -> markQuestionPartial(question)
            CytaNoQuestionState.WRONG -> markQuestionWrong(question)
            CytaNoQuestionState.UNSEEN -> markQuestionUnseen(question)
            CytaNoQuestionState.SKIPPED -> markQuestionSkippedStat(question)
            CytaNoQuestionState.SEEN -> markQuestionSeen(question)
            else -> {
            }
        }
    }

    private fun refreshQuestionTab(question: CytaNoQuestion) {
        // Tabs follow the 1-based page number, so page 6 refreshes tab 5.
        val position = question.pageNumber - 1
        course_practice_questions_tabs_rv?.adapter?.notifyItemChanged(position)
    }

    private fun markQuestionCorrect(question: CytaNoQuestion) {
        // Records the correct state, counts it in stats, reposts the stats and plays the correct
        // sound when sound is enabled.
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.CORRECT)
        stats?.let {
            it.addCorrectQuestion(question)
            postStats(it)
        }
        playCorrectSound()
    }

    private fun getFileLineNo(): String {
        // Frame 1 of a new stack trace is the caller, so this yields
        // "CytaNoFragment.postServerError():" followed by that caller's line.
        val fileName = Throwable().stackTrace[1].className.substringAfterLast(".")
        val methodName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber
        return "$fileName.$methodName():$lineNo"
    }

    private fun markQuestionPartial(question: CytaNoQuestion) {
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.PARTIAL)
        stats?.let {
            it.addPartialCorrectQuestion(question)
            postStats(it)
        }
        // Partial answers play the same sound as correct ones.
        playCorrectSound()
    }

    private fun hideLoading() {
        // Hides the spinner and both error views and shows the question navigation.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        question_nav_cl.visibility = View.VISIBLE
    }

    private fun recordTimeSpent(position: Int, timeSpent: Long) {
        // Negative positions and positions past the loaded list are ignored.
        if (position >= 0) {
            val question = getQuestion(position)
            if (question != null) {
                val questionId = question.id
                if (questionTimeHashMap.containsKey(questionId)) {
                    val newTime = questionTimeHashMap[questionId]?.plus(timeSpent)
                    // galveVan practice adds the interval to the stored time; other practice
                    // replaces it with the latest interval, so 20000 stored plus 5000 gives 25000
                    // or 5000.
                    if (isGalveVanPractice) {
                        if (newTime != null) {
                            questionTimeHashMap[questionId] = newTime
                        }
                    } else if (newTime != null) {
                        questionTimeHashMap[questionId] = timeSpent
                    }
                } else {
                    // A question with no entry yet starts with this interval.
                    questionTimeHashMap[questionId] = timeSpent
                }
            }
        }
    }

    private fun updateStates(practiceResponses: CytaNoResponses) {
        val questionUtil = courseQuestionUtil
        // Sets every question's state from the loaded data without touching stats or playing
        // sounds.
        for (question in practiceResponses.questionsResponse.cytaNoQuestions) {
            questionUtil.addStateToQuestion(practiceResponses, question, questionUtil.getQuestionState(question, lang))
        }
    }

    private fun markQuestionSeen(question: CytaNoQuestion) {
        // Marks the question seen, counts it and reposts the stats.
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.SEEN)
        stats?.let {
            it.addSeenQuestion(question)
            postStats(it)
        }
    }

    private fun updateTimeForPage(position: Int) {
        // Non-galveVan practice always charges the page and resets the interval start.
        if (!isGalveVanPractice) {
            val currentTimeMillis = System.currentTimeMillis()
            if (position != -1) {
                recordTimeSpent(position, currentTimeMillis - lastSelectedTime)
            }
            lastSelectedTime = System.currentTimeMillis()
        } else {
            // galveVan practice charges only unattempted questions and resets the interval start
            // only then, so time on an attempted page is carried into the next charge.
            val question = getQuestion(position)
            if (question != null && !question.isQuestionAttempted) {
                val currentTimeMillis = System.currentTimeMillis()
                if (position != -1) {
                    recordTimeSpent(position, currentTimeMillis - lastSelectedTime)
                }
                lastSelectedTime = System.currentTimeMillis()
            }
        }
    }

    private fun checkCourses(courses: List<CoursesItem>?) {
        if (!courses.isNullOrEmpty()) {
            courses[0].id
        }
    }

    private fun markQuestionSkippedStat(question: CytaNoQuestion) {
        question.id
        // Marks the question skipped, counts it and reposts the stats.
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.SKIPPED)
        stats?.let {
            it.addSkippedQuestion(question)
            postStats(it)
        }
    }

    /**
     * Ignored until responses load. Leaving a question records its time in study-tab practice
     * (other practices charge it in onPageSelectedChange); an unanswered one is marked skipped and
     * submitted.
     */
    private fun savePageAndSkip(position: Int) {
        if (responses != null) {
            if (isGalveVanPractice) {
                updateTimeForPage(position)
            }
            val question = getQuestionWithTime(position)
            if (question != null) {
                markSkippedIfUnanswered(question)
                // After marking, any question still without an answer counts as skipped, so each
                // time its page is left it is skipped again and resubmitted.
                if (courseQuestionUtil.isSkipped(question)) {
                    onQuestionSkipped(question)
                }
            }
        }
    }

    private fun collectSkippedQuestions(practiceResponses: CytaNoResponses) {
        for (question in practiceResponses.questionsResponse.cytaNoQuestions) {
            courseQuestionUtil.isSkipped(question)
        }
    }

    private fun markQuestionUnseen(question: CytaNoQuestion) {
        // Marks the question unseen, counts it and reposts the stats.
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.UNSEEN)
        stats?.let {
            it.addUnSeenQuestion(question)
            postStats(it)
        }
    }

    private fun fetchMiniAnalysisIfCompleted() {
        val questionsStats = stats
        if (questionsStats != null) {
            val practiceResponses = responses
            // Runs only when every question is attempted without skips; the flag makes the next
            // course module result show the mini analysis.
            if (practiceResponses != null && courseQuestionUtil.areAllQuestionsAttemptedNotSkipped(practiceResponses, questionsStats)) {
                showMiniAnalysis = true
                if (lessonBundle != null) {
                    if (newBundle != null) {
                        if (!newBundle!!.isFromMasterclass) {
                            // Cleared before each request so onResponseSubmitted sends no further
                            // mini analysis request.
                            canFetchMiniAnalysis = false
                            cytaNoViewModel.loadEntityDetails(
                                practiceBundle!!.moduleId, practiceBundle!!.classId,
                                getMiniAnalysisRequestJson(), lessonBundle!!.lessonId.orEmpty()
                            )
                            return
                        }
                    }
                    canFetchMiniAnalysis = false
                    cytaNoViewModel.loadNextActivityDetailsForNonCourse(
                        practiceBundle!!.moduleId, lessonBundle!!.lessonId.orEmpty(),
                        lessonBundle!!.parentType.orEmpty(), lessonBundle!!.parentId.orEmpty()
                    )
                }
            }
        }
    }

    private fun goToQuestion(question: CytaNoQuestion) {
        val questionNumber = question.questionNumber
        // Question 5 goes to page 4; question 1 is handled by posting to the pager.
        var position = 0
        if (questionNumber == 1) {
            // the first page gets no selection callback, so it is raised by hand
            course_practice_questions_vp.post {
                pageChangeListener?.onPageSelected(0)
                // Running after layout makes the manual selection callback and the move to page 0
                // happen once the pager can show it.
                course_practice_questions_vp.currentItem = position
            }
        } else {
            position = questionNumber - 1
            course_practice_questions_vp.currentItem = position
        }
    }

    private fun markQuestionWrong(question: CytaNoQuestion) {
        // Marks the question wrong, counts it, plays the wrong sound and vibrates when vibration
        // is enabled.
        courseQuestionUtil.addStateToQuestion(responses, question, CytaNoQuestionState.WRONG)
        stats?.let {
            it.addWrongQuestion(question)
            postStats(it)
        }
        playWrongSound()
        if (MySharedPreferences.isVibrationEnabled()) {
            Common.vibrate(activity)
        }
    }

    private fun isPracticeAttemptedWithoutSkip(): Boolean {
        // Judged from the current responses and stats; used to flag a submission as completing the
        // practice.
        return courseQuestionUtil.isPracticeAttemptedWithoutSkipped(responses, stats)
    }

    private fun onLessonPageSelected(position: Int) {
        // The full question list is used for the count and lookup, not the filtered one.
        val questionCount = responses?.questionsResponse?.cytaNoQuestions?.size
        val question = responses?.questionsResponse?.cytaNoQuestions?.get(position)
        // On the last question the next-activity button returns after showNextButton; on other
        // pages it gives way to the plain next button.
        if (questionCount != null && position == questionCount - 1) {
            if (isNextButtonVisible) {
                showNextActivityButton()
            }
        } else if (nextActivityVisible) {
            showNextButton()
        }
        // On the last page, a correct, partial or wrong answer offers the next activity.
        if (isLastPage() && question != null) {
            val questionState = courseQuestionUtil.getQuestionState(question, "en")
            if (questionState == CytaNoQuestionState.CORRECT
                || questionState == CytaNoQuestionState.PARTIAL
                || questionState == CytaNoQuestionState.WRONG
            ) {
                showNextActivityButton()
            }
        }
    }

    /**
     * Updates module progress, recomputes the state and then marks, times and submits the question
     * as skipped.
     */
    fun onQuestionSkipped(question: CytaNoQuestion) {
        val bundle = practiceBundle
        if (bundle != null && !bundle.isFromMasterclass) {
            updateModuleProgress(bundle)
        }
        updateQuestionState(question)
        markQuestionSkipped(question)
    }

    private fun onPageSelectedChange(position: Int) {
        // Non-galveVan practice charges the page being left here; galveVan practice charges it in
        // savePageAndSkip.
        if (!isGalveVanPractice && lastPosition != -1) {
            updateTimeForPage(lastPosition)
        }
        if (lastPosition != -1) {
            savePageAndSkip(lastPosition)
        }
        lastPosition = position
        updateNextLabel()
    }

    private fun onNetworkError(throwable: Throwable) {
        // Shows the no-network view over the others with an animation and a toast.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showWithAnimation(view?.findViewById(UiR.id.empty_state_no_network_container))
        Common.showErrorMessage(requireContext(), getString(ResR.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        // Shows the error view with the server message and also sends an error analytics event.
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showWithAnimation(view?.findViewById(UiR.id.empty_state_error_container))
        val errorMessage = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showErrorMessage(requireContext(), errorMessage)
        postServerError(throwable)
    }

    private fun onPracticeSubmitted() {
        // Stops onStop from saving and submitting the page on screen after the practice is
        // submitted.
        isPracticeSubmitted = true
    }

    private fun postServerError(throwable: Throwable) {
        val errorStateAttributes = ErrorStateEventAttributes()
        errorStateAttributes.screen = Analytics.getCurrentScreenName()
        errorStateAttributes.errorMsg = NetworkUtils.getErrorMessage(context, throwable)
        errorStateAttributes.fileLineNo = getFileLineNo()
        errorStateAttributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            // Only HTTP errors add a status code and request URL; a missing raw response gives
            // code -1.
            errorStateAttributes.errorCode = throwable.response()?.raw()?.code ?: -1
            errorStateAttributes.api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateAttributes, throwable)
    }

    private fun onGoToQuestion(question: CytaNoQuestion) {
        goToQuestion(question)
    }

    private fun onSummaryClicked() {
        // The page on screen is charged, and skipped if unanswered, before the practice is closed.
        updateTimeForPage(course_practice_questions_vp.currentItem)
        val question = getQuestionWithTime(course_practice_questions_vp.currentItem)
        if (question != null && !courseQuestionUtil.isAnswered(question)) {
            courseQuestionUtil.setQuestionSkipped(question)
            onQuestionSkipped(question)
        }
        if (lessonBundle != null) {
            // The finish event reaches onFinishEvent, which finishes the activity; course lessons
            // are also synced as complete.
            newCytaNoViewModel?.getFinishPracticeEvent()?.call()
            if (practiceBundle != null) {
                if (!lessonBundle!!.isFromMasterclass) {
                    syncPracticeStatus(true, practiceBundle)
                }
            }
        } else {
            newCytaNoViewModel?.getFinishPracticeEvent()?.call()
            val bundle = practiceBundle
            // Outside a lesson, non-masterclass practice updates module progress instead of
            // syncing.
            if (bundle != null && !bundle.isFromMasterclass) {
                updateModuleProgress(bundle)
            }
        }
        trackPracticeCompleted()
    }

    private fun retry() {
        practiceBundle?.let {
            // Reloads through the shared view model with the lesson id, or an empty one outside a
            // lesson; the result returns through the practice observer.
            newCytaNoViewModel?.loadCytaNo(it, getLessonIdOrEmpty().orEmpty(), "en")
        }
    }

    private fun onFinishEvent(finish: Boolean?) {
        // The event value is ignored; any event finishes the activity.
        activity?.finish()
    }

    private fun showLoading() {
        // Shows the spinner, hides both error views and hides the question navigation until
        // loading ends.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        question_nav_cl.visibility = View.GONE
    }

    private fun getFilteredQuestion(position: Int): CytaNoQuestion? {
        return responses?.filteredQuestionsResponse?.get(position) as CytaNoQuestion?
    }

    private fun showQuestionsLeftDialog(questionCount: Int, answeredCount: Int) {
        // Removes any fragment tagged "dialog" and adds the transaction to the back stack so back
        // dismisses the dialog; the practice bundle must be non-null.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val previous = requireActivity().supportFragmentManager.findFragmentByTag("dialog")
        if (previous != null) {
            transaction.remove(previous)
        }
        transaction.addToBackStack(null)
        val params = QuestionsLeftDialogFragmentParams(
            practiceBundle!!.moduleId, "Practice", (questionCount - answeredCount).toString()
        )
        QuestionsLeftDialogFragment.newInstance(params).show(transaction, "questions_left_dialog")
    }

    private fun playCorrectSound() {
        // Plays only when sound is enabled and the player exists, which holds between resume and
        // pause.
        if (MySharedPreferences.isSoundEnabled()) {
            soundPlayer?.play(UiR.raw.correct_answer)
        }
    }

    private fun getLessonIdOrEmpty(): String? {
        // Empty outside a lesson; inside one it is the lesson's id, which may be null.
        val lessonId = if (lessonBundle != null) lessonBundle!!.lessonId else ""
        EditText(context)
        return lessonId
    }

    private fun playWrongSound() {
        if (MySharedPreferences.isSoundEnabled()) {
            soundPlayer?.play(UiR.raw.wrong_answer)
        }
    }

    private fun submitQuestionAnswer(question: CytaNoQuestion) {
        // Kotlin groups && before ||, so this sends when there is no lesson and the practice is
        // not galveVan, or when the practice was not attempted in a lesson; a lesson practice
        // already attempted sends nothing.
        if (lessonBundle == null && !isGalveVanPractice || !isAttemptedInLesson) {
            val isMasterclass = (newBundle != null && newBundle!!.isFromMasterclass) ||
                    (practiceBundle != null && practiceBundle!!.isFromMasterclass)
            // Non-masterclass practice posts through the practice question call and stops here.
            if (!isMasterclass) {
                if (practiceBundle != null) {
                    cytaNoViewModel.postPracticeQuestion(practiceBundle!!, question, isPracticeAttemptedWithoutSkip())
                }
                return
            }
            // Masterclass lesson practice posts with the lesson's id, parent id and parent type;
            // the practice bundle must be non-null.
            if (lessonBundle != null) {
                if (newBundle != null || practiceBundle != null) {
                    cytaNoViewModel.postNonCytaNoQuestion(
                        lessonBundle!!.lessonId.orEmpty(), lessonBundle!!.parentId.orEmpty(), lessonBundle!!.parentType.orEmpty(),
                        practiceBundle!!.moduleId, isPracticeAttemptedWithoutSkip(), question
                    )
                }
            } else if (isGalveVanPractice && !isCompletionSynced && (newBundle != null || practiceBundle != null)) {
                practiceBundle?.let {
                    cytaNoViewModel.postNonCytaNoQuestion(
                        "", it.parentId.orEmpty(), it.parentType.orEmpty(), it.moduleId.orEmpty(), isPracticeAttemptedWithoutSkip(), question
                    )
                }
                if (isPracticeAttemptedWithoutSkip()) {
                    isCompletionSynced = true
                }
            }
        }
    }

    private fun getQuestion(position: Int): CytaNoQuestion? {
        var question: CytaNoQuestion? = null
        val practiceResponses = responses
        if (practiceResponses != null) {
            val questions = practiceResponses.questionsResponse.cytaNoQuestions
            // Null when responses are not loaded or the position is past the end of the full
            // question list.
            if (position < questions.size) {
                question = questions[position]
            }
        }
        return question
    }

    private fun saveCurrentPageTime() {
        // Called from onStop: charges the page on screen, stamps its time, submits it unless
        // already attempted in a lesson, and stops its galveVan timer.
        val adapter = course_practice_questions_vp.adapter
        if (adapter != null && adapter.count > 0) {
            val currentItem = course_practice_questions_vp.currentItem
            updateTimeForPage(currentItem)
            val question = getQuestionWithTime(currentItem)
            if (question != null) {
                courseQuestionUtil.setCurrentTime(question)
                if (lessonBundle == null || !isAttemptedInLesson) {
                    submitQuestionAnswer(question)
                }
            }
            if (isGalveVanPractice) {
                pageFragments?.get(currentItem)?.stopTimer()
            }
        }
    }

    private fun updateSavedPageFragments() {
        // Keeps the earlier map when the shared view model has none.
        val fragments = newCytaNoViewModel?.questionTestMap
        if (fragments != null) {
            pageFragments = fragments
        }
    }

    private fun syncPracticeStatus(complete: Boolean, bundle: CytaNoBundle?) {
        // Masterclass lessons sync with the bundle's parent id and type; course lessons use the
        // course id (empty when missing) with "class"; without a lesson nothing is sent.
        val status = if (complete) "complete" else "incomplete"
        if (lessonBundle != null && newBundle != null && newBundle!!.isFromMasterclass) {
            cytaNoViewModel.postLessonModuleProgress(
                status, lessonBundle!!.lessonId.orEmpty(), practiceBundle!!.moduleId,
                newBundle!!.parentId.orEmpty(), newBundle!!.parentType.orEmpty()
            )
            return
        }
        if (lessonBundle != null && newBundle != null && !newBundle!!.isFromMasterclass) {
            val courseId = newBundle!!.courseId
            cytaNoViewModel.postLessonModuleProgress(
                status, lessonBundle!!.lessonId.orEmpty(), practiceBundle!!.moduleId,
                courseId ?: "", "class"
            )
        }
    }

    private fun getTimeSpent(id: String): Long {
        // A question never timed reports 0.
        return if (questionTimeHashMap.containsKey(id)) {
            questionTimeHashMap[id]!!
        } else {
            0L
        }
    }

    private fun markCompleteIfNeeded() {
        // Course lessons are marked complete when every question is attempted without skips, which
        // is checked again after each answer.
        if (lessonBundle != null) {
            if (!lessonBundle!!.isFromMasterclass && responses != null &&
                courseQuestionUtil.isPracticeAttemptedWithoutSkipped(responses, stats)
            ) {
                syncPracticeStatus(true, null)
            }
        }
    }

    fun selectQuestion(cytaNoQuestion: CytaNoQuestion) {
        // Scrolls the pager to the question's page.
        scrollToQuestion(cytaNoQuestion)
    }

    fun updateTimerForPage(position: Int) {
        val question = getQuestion(position)
        val time = question?.id?.let { questionTimeHashMap[it] }
        // An answered question shows its stored time on a stopped timer; any other question
        // restarts the timers from its stored time, or from null when never timed.
        if (question != null && (question.cytaNoQuestionState == CytaNoQuestionState.CORRECT
                    || question.cytaNoQuestionState == CytaNoQuestionState.PARTIAL
                    || question.cytaNoQuestionState == CytaNoQuestionState.WRONG)
        ) {
            if (pageFragments?.get(position) != null && time != null) {
                pageFragments!![position]!!.setTimerMillis(time)
            }
            return
        }
        restartTimers(position, time)
    }

    fun restartTimers(position: Int, time: Long?) {
        val size = responses?.questionsResponse?.cytaNoQuestions?.size ?: 0
        // Stops every other running page timer and restarts the page at this position; positions
        // without a page view are passed over.
        for (index in 0..size) {
            if (pageFragments != null) {
                val fragment = pageFragments!![index]
                if (index != position && fragment != null) {
                    if (fragment.isTimerRunning()) {
                        fragment.stopTimer()
                    }
                } else if (fragment != null) {
                    fragment.stopTimer()
                    fragment.startTimerFromMillis(time)
                }
            }
        }
    }

    fun onQuestionAnswered(cytaNoQuestion: CytaNoQuestion) {
        // Adds the id once, so answering a question again does not raise the count.
        if (!answeredIds.contains(cytaNoQuestion.id)) {
            answeredIds.add(cytaNoQuestion.id)
        }
        if (isGalveVanPractice) {
            // galveVan practice charges the time since the last reset to this question before its
            // time is read.
            val currentTimeMillis = System.currentTimeMillis()
            recordTimeSpent(cytaNoQuestion.questionNumber - 1, currentTimeMillis - lastSelectedTime)
            lastSelectedTime = System.currentTimeMillis()
        }
        val currentTime = getTimeSpent(cytaNoQuestion.id)
        cytaNoQuestion.cytaNoQuestionResponse?.time = currentTime
        // Adds the question's whole stored time on every answer, so a question answered twice is
        // counted twice.
        totalTimeSpent += currentTime.toFloat()
        cytaNoQuestion.response?.time = currentTime

        // State and stats update before completion is checked and before the answer is submitted
        // with its time.
        updateQuestionState(cytaNoQuestion)
        refreshQuestionTab(cytaNoQuestion)
        markCompleteIfNeeded()
        submitQuestionAnswer(cytaNoQuestion)
        if (isGalveVanPractice) {
            updateQuestionProgress(cytaNoQuestion)
            // The answered page's timer stops so its shown time no longer runs.
            pageFragments?.get(cytaNoQuestion.questionNumber - 1)?.stopTimer()
        }
        val bundle = practiceBundle
        if (bundle != null && !bundle.isFromMasterclass) {
            updateModuleProgress(bundle)
        }
    }

    fun onQuestionStateUpdated(question: CytaNoQuestion) {
        // Recomputes the state and module progress without submitting or timing, then refreshes
        // the tab.
        updateQuestionState(question)
        val bundle = practiceBundle
        if (bundle != null && !bundle.isFromMasterclass) {
            updateModuleProgress(bundle)
        }
        refreshQuestionTab(question)
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread while registered
     * between onStart and onStop; a pause finishes the screen, returning to the lesson when opened
     * from the sub-module list.
     */
    fun onEventMainThread(practisePausedEvent: PracticePausedEvent) {
        if (lessonBundle != null && fromSubModuleList) {
            requireActivity().finish()
            LessonsExploreActivity.startFromSubModule(requireContext(), lessonBundle!!.courseId, lessonBundle!!.lessonId)
        } else {
            requireActivity().finish()
        }
    }

    override fun onPause() {
        // The pause event is sent on every pause, and the sound player is released until the next
        // resume.
        trackPracticePaused()
        super.onPause()
        releaseSoundPlayer()
    }

    override fun onResume() {
        super.onResume()
        initSoundPlayer()
        // Resets the interval start so time spent away from the screen is not charged to the page.
        lastSelectedTime = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Until the practice is submitted, stopping saves and submits the page on screen.
        if (!isPracticeSubmitted) {
            saveCurrentPageTime()
        }
    }

    private fun updateStatesFromResponses(practiceResponses: CytaNoResponses) {}

    private fun setupFilters() {}

    private fun onResponseSubmitError(result: RequestResult.Error<*>) {}

    private fun onResponseSubmitLoading(result: RequestResult.Loading<*>) {}

    private fun onModuleProgressError(result: RequestResult.Error<*>) {}

    private fun onModuleProgressLoading() {}

    private fun onModuleProgressSuccess(result: RequestResult.Success<*>) {}

    // Fields requested from the course module API
    private fun getModuleRequestJson(): String {
        return "{\"basicClassInfo\":{\"cost\":1},\"entity\":{\"isDemoClass\":1 , \"target\":1}}"
    }

    /**
     * Fields requested for lesson practice: next activity plus the entity's mini analysis and
     * courses, read by onCourseModuleLoaded.
     */
    private fun getMiniAnalysisRequestJson(): String {
        return "{\"nextActivity\":1,\"entity\":{\"miniAnalysis\":1 ,\"courses\":1}}"
    }

    fun onQuestionViewed(cytaNoQuestion: CytaNoQuestion) {
    }

    /** Shows the page of the question picked in the drawer or on the reattempt screen. */
    fun openQuestion(question: CytaNoQuestion) {
        goToQuestion(question)
    }

    /** Shows the page of the question that the activity hands on. */
    fun onQuestionRequested(question: CytaNoQuestion) {
        goToQuestion(question)
    }

    /** The question at a page of the filtered set. */
    fun getQuestionAt(position: Int): CytaNoQuestion? = getFilteredQuestion(position)

    /** The question at a page, or null past the list end. */
    fun getQuestionOrNull(position: Int): CytaNoQuestion? = getQuestion(position)

    /**
     * Returns the same util instance this fragment uses, so callers judge and mark states the same
     * way.
     */
    fun getQuestionUtil(): CytaNoQuestionUtil = courseQuestionUtil
}
