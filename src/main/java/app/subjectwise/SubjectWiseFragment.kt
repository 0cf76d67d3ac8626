/*
 * Shows one course's content as two vertical lists. The dashboard list is fed by a fragment-scoped
 * dashboard view model and is filled only when the "is_super_course" argument is true. The
 * subject-wise schedule list has a horizontal subject filter row above it and is fed by an
 * activity-scoped schedule view model. init runs in a fixed order: it gets the view models,
 * attaches the observers, builds the adapters and then requests both loads; onResume requests both
 * loads again. Clicks arrive as tags, either from the dashboard view model or from the "continue
 * where you left" card. Each tag sets moduleType and starts a module activity, and premium courses
 * then log an analytics event that reads moduleType. Course values always come from the fragment
 * arguments through getters that fall back to defaults.
 */
package app.subjectwise

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseEntityEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListActivity
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModelFactory
import com.dornerio.tbapp.android.purchasedCourse.subjectFilter.SubjectFilterBundle
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.SectionItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.ui.R.id as Id
import coupon.viewmodel.CouponSelectionViewModel
import ui.coursecheckout.CourseDetailsCheckoutViewModel
import ui.coursecheckout.CourseDetailsViewModelFactory
import app.download.DownloadModule
import app.download.LessonActionKeys
import app.search2.EmiAccessViewModel
import app.emi.EmiAccessDialog
import app.utils2.Event2
import viewmodel.factory.ApplicationViewModelFactory
import app.course.navigation.PurchasedCourseViewModel
import app.state.ViewState
import unnamed.App
import app.utils.ViewUtils
import utils.clicksDebounce
import app.course.module.VideoDownloadViewModel
import viewmodels.GenericViewModelFactory

/**
 * Holds the selected section, subject filter and last module type as mutable state. Observer
 * callbacks and click handlers read and change that state, and they all run on the main thread.
 */
class SubjectWiseFragment : BaseFragment() {
    companion object {
        /**
         * Fills the arguments for the standard layout. "is_super_course" is never written here, so
         * getIsDalteVia returns false and the dashboard adapter is never given items. minAge is
         * stored under "product_cost".
         */
        fun newInstance(
            courseId: String?,
            courseName: String?,
            isCoursePremium: Boolean,
            isPurchasedCourse: Boolean,
            minAge: Int,
            isUnenrolledCourse: Boolean,
            isSkillCourse: Boolean = false
        ): SubjectWiseFragment {

            // Keys written here must match the ones the private getters read. A key that is
            // missing falls back to that getter's default.
            val r = Bundle()
            r.putString("course_id", courseId)
            r.putString("course_name", courseName)
            r.putBoolean("premium_course", isCoursePremium)
            r.putBoolean("is_purchased_course", isPurchasedCourse)
            r.putInt("product_cost", minAge)
            r.putBoolean("unenrolled_course", isUnenrolledCourse)
            r.putBoolean("is_skill_course", isSkillCourse)

            val f = SubjectWiseFragment()
            f.arguments = r
            return f
        }

        /**
         * Fills the arguments for the dashboard layout. isDalteVia is stored under
         * "is_super_course", and the goal values feed the video, practice and module-list
         * launches. "is_purchased_course" is not written, so isPurchasedCourse returns true for
         * these instances.
         */
        fun newSuperInstance(
            courseId: String,
            courseName: String,
            isCoursePremium: Boolean,
            isSkillCourse: Boolean,
            isDalteVia: Boolean,
            goalId: String,
            goalTitle: String
        ): SubjectWiseFragment {

            val r = Bundle()
            r.putString("course_id", courseId)
            r.putString("course_name", courseName)
            r.putBoolean("premium_course", isCoursePremium)
            r.putBoolean("is_skill_course", isSkillCourse)
            r.putBoolean("is_super_course", isDalteVia)
            r.putString("goal_id", goalId)
            r.putString("goal_title", goalTitle)

            val f = SubjectWiseFragment()
            f.arguments = r
            return f
        }
    }

    //viewmodels
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Activity-scoped, so it is shared with the host activity. openModule reads whether the EMI
     * result was already shown, and writes the pending module bundle into it.
     */
    private lateinit var emiAccessSharedViewModel: EmiAccessViewModel
    /**
     * Fragment-scoped and created lazily the first time it is touched, with this fragment's
     * resources. Its purchasedCourseLiveData holds the bundle of the last clicked dashboard item,
     * which handleClickTag reads.
     */
    private val dashboardViewModel by viewModels<PurchasedCourseDashboardViewModel> {
        GenericViewModelFactory(PurchasedCourseDashboardViewModel::class) {
            PurchasedCourseDashboardViewModel(resources)
        }
    }
    /**
     * Scoped to this fragment through an application factory. Its refresh and download LiveData
     * drive the dashboard download state and the analytics tracking below.
     */
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    /**
     * Comes from the same activity store and class as viewModel, so both fields refer to one
     * instance. The SuperDashboardAdapter receives it under this name.
     */
    private lateinit var purchasedCourseScheduleViewModel: PurchasedCourseScheduleViewModel

    /**
     * Assigned in setupViews. It is only given lists in submitDashboardItems, and only when the
     * super-course flag is set.
     */
    lateinit var superDashboardAdapter: SuperDashboardAdapter
    /**
     * Schedule view model used by the observers, the filter handling and loadSchedule.
     * selectSubject checks isInitialized on it because it is public and may be called before init.
     */
    lateinit var viewModel: PurchasedCourseScheduleViewModel

    private var product: Product? = null
    /**
     * sectionId and sectionName are filled by initialiseSectionId from the first dashboard item
     * that has both. The tag launches in handleClickTag pass them on.
     */
    private var sectionId: String? = null
    private var sectionName: String? = null
    /**
     * The word passed to getSelectScreenClickEventAttributes, set just before each launch. A
     * branch that does not set it leaves the previous value, and the analytics event reuses that
     * value.
     */
    private var moduleType = ""
    private var filterList: List<SubjectFilterItemViewType>? = null
    /**
     * Currently selected subject, or null for no filter. onResume reloads with it, so coming back
     * keeps the subject. retry does not use it.
     */
    private var subjectFilterId: String? = null
    /**
     * Only ever set to null here. While it is null, showScheduleItems calls notifyDataSetChanged
     * before submitting the new sections.
     */
    private var pendingReset: Int? = null
    /**
     * Adapter of the vertical schedule list. isAdapterInitialised reads its item count to decide
     * whether loading and error states may replace the content.
     */
    private var subjectAdapter: SubjectWiseAdapter? = null
    /**
     * Adapter of the horizontal subject filter row. It is created on the first
     * submitSubjectFilters call rather than in setupViews.
     */
    private var subjectListAdapter: DailyPlanAdapter? = null
    /**
     * Subject ids in the order submitSubjectFilters appended them. indexOf turns a selected id
     * into the scroll position of the filter row.
     */
    private var subjectIds = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_subjectwise, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // init runs here because the view exists and requireActivity is available, which the
        // activity-scoped view models need.
        super.onActivityCreated(savedInstanceState)
        init()

    }

    /**
     * Runs after init on first display and again on every return to the fragment. It reloads the
     * schedule with the current subject filter and refreshes the dashboard.
     */
    override fun onResume() {
        super.onResume()
        loadSchedule(subjectFilterId)
        refreshDashboard()
    }


    /**
     * The order matters. setupViews reads the lateinit view models that initViewModel sets, and
     * the loads run last so their results find the adapters in place.
     */
    private fun init() {
        initViewModel()
        initViewModelObservers()
        initViews()
        handleRVScroll()
        setupViews()
        loadSchedule(subjectFilterId)
        refreshDashboard()


        // Standard courses hide the resume card and its shadow. onGetNextActivityData later
        // switches them to INVISIBLE, so they stay hidden for these courses.
        if (!getIsDalteVia()) {
            requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).visibility = View.GONE
            requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module_shadow).visibility =
                View.GONE

        }
    }

    /**
     * The callback casts the dashboard list's layout manager to LinearLayoutManager. setupViews
     * sets that manager right after this in init, before any scroll can happen.
     */
    private fun handleRVScroll() {

        requireView().findViewById<RecyclerView>(R.id.dashboard_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = requireView().findViewById<RecyclerView>(R.id.dashboard_content).getLayoutManager() as LinearLayoutManager
            }
        })
    }


    private fun initViews() {

        initNetworkContainer()

    }

    /**
     * Both empty-state containers have a child with the same retry id. Each lookup is scoped to
     * its own container, so the two buttons are wired separately, and both end in retry.
     */
    private fun initNetworkContainer(){
        view?.findViewById<View?>(Id.empty_state_no_network_container)?.findViewById<TextView?>(R.id.retry)
            ?.setOnClickListener { retry ->
                onRetryNoNetworkClicked(retry)
            }
        view?.findViewById<View?>(Id.empty_state_error_container)?.findViewById<TextView?>(R.id.retry)
            ?.setOnClickListener { retry ->
                onRetryErrorClicked(retry)
            }

    }


    /**
     * Needs initViewModel to have run, because the dashboard adapter takes the download and
     * schedule view models directly.
     */
    private fun setupViews() {

        //Dashboard
        superDashboardAdapter = SuperDashboardAdapter(
            requireContext(),
            dashboardViewModel,
            videoDownloadViewModel,
            purchasedCourseScheduleViewModel,
            viewLifecycleOwner,
            childFragmentManager,
            getIsDalteVia(),
            getGoalId(),
            getGoalTitle()
        )

        // The fragment's context may be null after detaching. The layout manager is created here
        // only while the view is built.
        requireView().findViewById<RecyclerView>(R.id.dashboard_content).apply {
            layoutManager = LinearLayoutManager(this@SubjectWiseFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = superDashboardAdapter
            addItemDecoration(SuperItemDecoration())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // isPurchasedCourse is read once here, so the adapter keeps the purchase flag the
        // arguments had when the view was built.
        subjectAdapter = SubjectWiseAdapter(viewModel, isPurchasedCourse())
        requireView().findViewById<RecyclerView>(R.id.subjectwise_bottom_rv).apply {
            layoutManager = LinearLayoutManager(this@SubjectWiseFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = subjectAdapter

        }

    }

    /**
     * Providers keyed on requireActivity return the instance already stored for that class, if
     * there is one. The factory only builds it the first time.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            requireActivity(), PurchasedCourseScheduleViewModelFactory(resources)
        )
            .get(PurchasedCourseScheduleViewModel::class.java)


        // Uses the default factory. This only works if the activity's store already holds it or
        // its class can be built without arguments.
        purchasedCourseViewModel =
            ViewModelProvider(requireActivity())[PurchasedCourseViewModel::class.java]
        emiAccessSharedViewModel =
            ViewModelProvider(
                requireActivity(),
                GenericViewModelFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
            )[EmiAccessViewModel::class.java]

        val coursePurchaseViewModel =
            ViewModelProvider(requireActivity())[PurchasedCourseViewModel::class.java]

        // Keyed on this fragment, so download progress and dialogs belong to this screen rather
        // than to the activity.
        videoDownloadViewModel =
            ViewModelProvider(this, ApplicationViewModelFactory(App.AppHolder.getInstance()))[VideoDownloadViewModel::class.java]



        val courseDetailsViewModel = ViewModelProvider(
            this,
            CourseDetailsViewModelFactory()
        )[CourseDetailsCheckoutViewModel::class.java]


        val couponSelectionViewModel =
            ViewModelProvider(requireActivity())[CouponSelectionViewModel::class.java]



        // Same class and store as viewModel above, so the provider returns the same cached
        // instance.
        purchasedCourseScheduleViewModel = ViewModelProvider(
            requireActivity(),
            PurchasedCourseScheduleViewModelFactory(resources)
        )
            .get(PurchasedCourseScheduleViewModel::class.java)


        val emiAccessViewModel = ViewModelProvider(
            requireActivity(),
            GenericViewModelFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
        )[EmiAccessViewModel::class.java]


    }

    /**
     * Every observer uses viewLifecycleOwner. LiveData delivers nothing until the view lifecycle
     * is started, which is after init has finished, so the lateinit adapters exist by the first
     * callback.
     */
    private fun initViewModelObservers() {

        dashboardViewModel.purchasedCourseDashboardItems.observe(viewLifecycleOwner, Observer {
            observeDashboardResult(it)
        })

        viewModel.onSectionClicked.observe(viewLifecycleOwner, Observer {
            onSectionClicked(it)
        })

        viewModel.purchasedCourseScheduleItems.observe(viewLifecycleOwner, {
            // Assumes the schedule LiveData never emits null; a null value would throw here.
            onScheduleItemsLoaded(it!!)
        })

        // A filtered result, including null or an empty filter list, is routed to
        // onFilteredScheduleLoaded, which decides between empty state and content.
        viewModel.purchasedCourseScheduleFilteredItems
            .observe(viewLifecycleOwner, {
                onFilteredScheduleLoaded(it)
            })

        dashboardViewModel.onSectionClicked.observe(viewLifecycleOwner, {
            onDashboardSectionClicked(it)
        })
        viewModel.onFilterClicked.observe(viewLifecycleOwner, {
            onFilterClicked(it)
        })


        viewModel.taskState.observe(viewLifecycleOwner, {
            handleTaskState(it)
        })



        purchasedCourseViewModel.nextActivityData.observe(viewLifecycleOwner, {
            handleNextActivity(it)
        })

        dashboardViewModel.clickTag.observe(viewLifecycleOwner, {
            handleClickTag(it)
        })


        // The emitted value is ignored. Any trigger makes the dashboard view model recompute
        // download states, and the result comes back through updatedModuleList.
        videoDownloadViewModel.refreshTrigger.observe(viewLifecycleOwner, {
            onDownloadStateUpdated(it)
        })



        dashboardViewModel.updatedModuleList.observe(viewLifecycleOwner, {
            onUpdatedModuleList(it)
        })

        videoDownloadViewModel.pendingItemLiveData.observe(viewLifecycleOwner, {
            trackModuleDownloadPaused(it)
        })

        videoDownloadViewModel.downloadingItemLiveData.observe(viewLifecycleOwner, {
            trackModuleDownloadStopped(it)
        })
        videoDownloadViewModel.getDownloadCompletedLiveData().observe(viewLifecycleOwner, {
            trackDownloadComplete(it)

        })
        videoDownloadViewModel.getDownloadFailedLiveData().observe(viewLifecycleOwner, {
            trackDownloadFailed(it)

        })
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner, {
            onDownloadDialogParams(it)

        })
    }


    //API HANDLING
    private fun observeDashboardResult(result: RequestResult<*>?) {
        // Null emissions are dropped, so only real request results reach the dispatcher.
        result?.let {
            ongetPurchasedCourseDashboardItems(it)
        }

    }

    /**
     * Error and loading states are applied only while the schedule adapter exists and is still
     * empty. A failed refresh after content has loaded leaves that content on screen, and a null
     * state falls to the empty else branch.
     */
    private fun handleTaskState(it: ViewState?) {
        when (it?.state) {
            "request_failed_state" -> {
                if (isAdapterInitialised()) {
                    onServerError(it.message)
                }
            }
            "network_failed_state" -> {
                if (isAdapterInitialised()) {
                    onNetworkError()
                }
            }
            "loading" -> {
                if (isAdapterInitialised()) {
                    showLoading()
                }
            }
            "loaded" -> {
                // "loaded" only re-shows the bottom schedule list for standard courses. Loading
                // views are hidden separately in showScheduleItems.
                if (!getIsDalteVia()) {
                    showViews()
                }
            }
            else -> {
            }
        }
    }

    private fun handleNextActivity(it: CurrentActivityData) {
        onGetNextActivityData(it)
    }

    /**
     * The item data comes from the bundle the dashboard view model stored for the click. The when
     * compares the tag with each key function's result, and a null or unknown tag matches no
     * branch. The premium analytics call after the when runs for any tag, matched or not.
     */
    private fun handleClickTag(it: String?) {

        when (it) {
            LessonActionKeys.selectLiveClassTag() -> {
                setModuleType("selectLiveClass")
                launchCourseVideo()

            }
            LessonActionKeys.liveClassTag() -> {
                setModuleType("liveClass")
                launchCourseVideo()
            }

            LessonActionKeys.doubtClassTag() -> {
                setModuleType("doubtClass")
                launchCourseVideo()
            }
            LessonActionKeys.videoTag() -> {
                setModuleType("videoClass")
                launchCourseVideo()
            }
            LessonActionKeys.notesTag() -> {
                setModuleType("notes")
                // The !! calls throw if the clicked bundle has no module or course id. Active
                // modules open the notes screen directly, and inactive ones go to the
                // state-handling screen.
                val moduleId =
                    dashboardViewModel.purchasedCourseLiveData.getModuleId()!!
                val courseId =
                    dashboardViewModel.purchasedCourseLiveData.getCourseId()!!
                if (dashboardViewModel.purchasedCourseLiveData.isActive()) {
                    IxbeVexNotesActivity.start(
                        requireContext(),
                        moduleId,
                        dashboardViewModel.purchasedCourseLiveData.getModuleName()!!,
                        getCourseName(),
                        true,
                        true,
                        null,
                        getSectionId(),
                        false,
                        courseId,
                        getSectionName(),
                        from = "from_module_list"
                    )
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Notes",
                        moduleId,
                        courseId,
                        "from_module_list",
                        getSectionName(),
                        getSectionId(),
                        dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                    )
                }
            }

            LessonActionKeys.testModuleTag() -> {
                setModuleType("test")


                // Module tests go through the state-handling screen with the fragment's current
                // section id and name, not the bundle's.
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    dashboardViewModel.purchasedCourseLiveData.getModuleId()!!,
                    dashboardViewModel.purchasedCourseLiveData.getCourseId()!!,
                    "from_module_list",
                    sectionName = getSectionName(),
                    sectionId = getSectionId(),
                    dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                )

            }
            LessonActionKeys.testQuestionsTag() -> {
                setModuleType("test")
                // These two lines are only null checks: a missing module or course id throws here,
                // before any intent is built.
                dashboardViewModel.purchasedCourseLiveData.moduleId!!
                dashboardViewModel.purchasedCourseLiveData.courseId!!
                val i = Intent(
                    context,
                    TestQuestionsActivity::class.java
                )
                // The module id is sent as "test_id" and the course id as "test_activity_exam".
                // The receiving activity reads these keys.
                i.putExtra(
                    "test_id",
                    dashboardViewModel.purchasedCourseLiveData.moduleId!!
                )
                i.putExtra(
                    "test_activity_exam",
                    dashboardViewModel.purchasedCourseLiveData.courseId!!
                )
                i.putExtra("from", "Live Courses Notes")
                i.putExtra("course_name", dashboardViewModel.purchasedCourseLiveData.courseName!!)
                i.putExtra("course_id", dashboardViewModel.purchasedCourseLiveData.courseId!!)
                i.putExtra("should_show_next_activity", true)
                i.putExtra("section_id", getSectionId())
                i.putExtra("section_name", getSectionName())
                i.putExtra("is_from_premium_course", getCoursePremiumInfo())
                i.putExtra("is_demo", false)
                i.putExtra("instance_from", "from_module_list")
                context?.startActivity(i)
            }
            LessonActionKeys.testStateTag() -> {
                setModuleType("test")

                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    dashboardViewModel.purchasedCourseLiveData.getModuleId()!!,
                    dashboardViewModel.purchasedCourseLiveData.getCourseId()!!,
                    "from_module_list",
                    sectionName = getSectionName(),
                    sectionId = getSectionId(),
                    dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                )
            }
            LessonActionKeys.quizModuleTag() -> {
                setModuleType("quiz")
                // Quiz modules pass the bundle's second course id, not its course id. The !! makes
                // it required for this tag.
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    dashboardViewModel.purchasedCourseLiveData.getModuleId()!!,
                    dashboardViewModel.purchasedCourseLiveData.getSecondCourseId()!!,
                    "from_module_list",
                    sectionName = getSectionName(),
                    sectionId = getSectionId(),
                    dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                )
            }
            LessonActionKeys.quizAttemptTag() -> {
                setModuleType("quiz")

                val i =
                    Intent(context, TestAttemptActivity::class.java)
                // This path uses no !!, so missing ids go into the intent as null extras.
                // "tempCourseId" carries the second course id.
                i.putExtra("test_id", dashboardViewModel.purchasedCourseLiveData.moduleId)
                i.putExtra("is_quiz", true)
                i.putExtra("parent_type", "class")
                i.putExtra(
                    "course_id",
                    dashboardViewModel.purchasedCourseLiveData.courseId
                )
                i.putExtra("from", "Quiz Analysis")
                i.putExtra("is_from_premium_course", getCoursePremiumInfo())
                i.putExtra("is_demo", false)
                i.putExtra("sectionName", getSectionName())
                i.putExtra("sectionId", getSectionId())
                i.putExtra("tempCourseId", dashboardViewModel.purchasedCourseLiveData.getSecondCourseId())
                context?.startActivity(i)
            }
            LessonActionKeys.quizStateTag() -> {
                setModuleType("quiz")
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    dashboardViewModel.purchasedCourseLiveData.getModuleId()!!,
                    dashboardViewModel.purchasedCourseLiveData.getSecondCourseId()!!,
                    "from_module_list",
                    sectionName = getSectionName(),
                    sectionId = getSectionId(),
                    dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                )
            }
            LessonActionKeys.practiceTag() -> {

                setModuleType("practice")
                // Practice clicks are handled by onCytaNoModuleClicked, which logs its own entity
                // event. A premium course therefore logs that event and also the select-screen
                // event below.
                onCytaNoModuleClicked(dashboardViewModel.purchasedCourseLiveData)
            }

            LessonActionKeys.practiceStateTag() -> {
                // Stores the tag value itself as the module type, unlike the other branches, which
                // store a fixed word.
                setModuleType(LessonActionKeys.practiceStateTag())

                ModuleStateHandlingActivity.start(
                    requireContext(), "Practice", dashboardViewModel.purchasedCourseLiveData.getModuleId()!!,
                    dashboardViewModel.purchasedCourseLiveData.getCourseId()!!, "from_module_list",
                    sectionName = getSectionName(), sectionId = getSectionId(),
                    dashboardViewModel.purchasedCourseLiveData.getCourseName()!!
                )
            }
            LessonActionKeys.coursePassTag() -> {
                // Only raises the shared flag; whoever observes showCoursePassDialog shows the
                // dialog. moduleType keeps its previous value.
                purchasedCourseViewModel.showCoursePassDialog.value = true
            }
            LessonActionKeys.lessonTag() -> {
                setModuleType("lesson")
                LessonsExploreActivity.start(
                    requireContext(),
                    getCourseId(),
                    dashboardViewModel.purchasedCourseLiveData.getModuleId(),
                    getIsSkillCourse()
                )
            }
        }

        // toString on null module values gives the text "null", so the event still goes out
        // without a module.
        if (getCoursePremiumInfo()) {
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    getSelectScreenClickEventAttributes(
                        getCourseId(),
                        getCourseName(),
                        "SelectCourseEntity",
                        dashboardViewModel.purchasedCourseLiveData.getModuleName()
                            .toString(),
                        dashboardViewModel.purchasedCourseLiveData.getModuleId()
                            .toString()
                    )
                ), context
            )

        }
    }

    /**
     * Builds the select-screen event. The entity path adds moduleType with no separator after
     * "~notDemo". For example, entity "SelectCourseEntity", course "c1", moduleType "notes" and
     * module "m9" give "SelectCourseEntity~c1~notDemonotes~m9".
     */
    private fun getSelectScreenClickEventAttributes(
        courseId: String,
        courseName: String,
        entity: String,
        elementText: String,
        moduleId: String
    ): AnalyticsEvent {
        val analyticsEvent1 = AnalyticsEvent()
        analyticsEvent1.setScreenName("SelectCourseInternal")
        analyticsEvent1.setScreenPath("SelectCourseInternal~$courseId"
        )
        analyticsEvent1.setModuleName(elementText)
        analyticsEvent1.setEntity(entity)
        analyticsEvent1.setEntityPath(
                    entity + "~" +
                            courseId +
                            "~notDemo" +
                            moduleType+ "~" + moduleId
        )

        return analyticsEvent1
    }


    /**
     * Public entry for selecting a subject from outside. It does nothing before initViewModel has
     * run. Otherwise it stores the filter, requests the filtered schedule, resubmits the filter
     * chips with this subject selected and scrolls the row to it.
     */
    fun selectSubject(subjectId: String) {
        if (this::viewModel.isInitialized) {
            subjectFilterId = subjectId
            viewModel.getFilteredSchedule(getCourseId(), subjectId)
            submitSubjectFilters(viewModel.getNewfilters(subjectId))
            // indexOf returns the first matching position, or -1 when the id was never submitted.
            view?.findViewById<RecyclerView>(R.id.subjectwise_top_rv)?.layoutManager?.scrollToPosition(subjectIds.indexOf(subjectId))
        }
    }

    /**
     * Uses the course, module and course name of the last clicked dashboard item, and the
     * fragment's section and super-course values. The !! makes the course and module ids required.
     */
    private fun launchCourseVideo() {
        CourseVideoActivity.start(
            requireContext(), dashboardViewModel.purchasedCourseLiveData.courseId!!,
            dashboardViewModel.purchasedCourseLiveData.moduleId!!,
            true, "from_module_list", "",
            getSectionId(), dashboardViewModel.purchasedCourseLiveData.courseName,
            getSectionName(),
            isSkillCourse = getIsSkillCourse(),
            isDalteVia = getIsDalteVia(),
            goalId = getGoalId(),
            goalTitle = getGoalTitle()
        )
    }


    private fun onDownloadStateUpdated(state: Any?) {
        // The payload is ignored; the dashboard view model recomputes download states, and the new
        // list comes back through onUpdatedModuleList.
        dashboardViewModel.updateModuleDownloadState()
    }

    private fun onUpdatedModuleList(result: RequestResult<*>) {
        onUpdatedModuleListResponse(result)
    }

    /**
     * The four download trackers build the same event type and differ only in the action label.
     * With a null item, every field is null and the label reads, for example, "Module Download
     * Paused - null".
     */
    private fun trackModuleDownloadPaused(moduleItemViewType: ModuleItemViewType?) {
        val event = SpecificCourseInternalEvent(
            "Specific Course Internal",
            moduleItemViewType?.getCourseName(),
            "Module Download Paused - " + moduleItemViewType?.getType(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleId(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleName()
        )
        Analytics.trackEvent(event, context)
    }

    private fun trackModuleDownloadStopped(moduleItemViewType: ModuleItemViewType?) {
        val event = SpecificCourseInternalEvent(
            "Specific Course Internal",
            moduleItemViewType?.getCourseName(),
            "Module Download Stopped - " + moduleItemViewType?.getType(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleId(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleName()
        )
        Analytics.trackEvent(event, context)
    }

    private fun trackDownloadComplete(moduleItemViewType: ModuleItemViewType?) {
        val event = SpecificCourseInternalEvent(
            "Specific Course Internal",
            moduleItemViewType?.getCourseName(),
            "Download Complete - " + moduleItemViewType?.getType(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleId(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleName()
        )
        Analytics.trackEvent(event, context)
    }

    private fun trackDownloadFailed(moduleItemViewType: ModuleItemViewType?) {
        val event = SpecificCourseInternalEvent(
            "Specific Course Internal",
            moduleItemViewType?.getCourseName(),
            "Download Failed  - " + moduleItemViewType?.getType(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleId(),
            moduleItemViewType?.getPurchasedCourseModuleBundle()?.getModuleName()
        )
        Analytics.trackEvent(event, context)
    }

    private fun onDownloadDialogParams(videoDownloadDialogParams: VideoDownloadDialogParams?) {
        onVideoDownloadDialogParamsDataReceived(videoDownloadDialogParams)
    }


    /**
     * Null params are ignored. Otherwise the download tracker of the shared DownloadModule shows
     * the dialog in this fragment's child fragment manager, so the dialog is tied to this
     * fragment.
     */
    private fun onVideoDownloadDialogParamsDataReceived(videoDownloadDialogParams: VideoDownloadDialogParams?) {
        videoDownloadDialogParams?.let {
            DownloadModule.getInstance(requireContext()).downloadTracker
                .showDownloadDialog(
                    it.moduleId,
                    it.duration,
                    it.manifestUrl,
                    childFragmentManager,
                    it.moduleItemViewType,
                    it.downloadList
                )
        }
    }

    private fun ongetPurchasedCourseDashboardItems(result: RequestResult<*>) {
        // Loading shows the loading views, and Success fills the dashboard. Error goes to an empty
        // handler, so a failed dashboard load changes nothing on screen.
        when (result) {
            is RequestResult.Loading -> showLoadingState(result)
            is RequestResult.Success -> ongetPurchasedCourseDashboardItemsSuccess(result)
            is RequestResult.Error -> ongetPurchasedCourseDashboardItemsError(result)
        }
    }

    private fun ongetPurchasedCourseDashboardItemsSuccess(success: RequestResult.Success<*>) {
        // The cast is unchecked, so a data list of other element types is not caught here. The
        // section id is derived from the same list after it is submitted.
        submitDashboardItems(success.data as ArrayList<Any>?)
        initialiseSectionId(success.data as ArrayList<Any>?)
    }

    private fun ongetPurchasedCourseDashboardItemsError(error: RequestResult.Error<*>) {
    }

    private fun onUpdatedModuleListResponse(result: RequestResult<*>) {
        // Only successful updates are applied; loading and error results for module-list updates
        // are ignored.
        if (result is RequestResult.Success) {
            onUpdatedModuleListSuccess(result)
        }
    }

    private fun onUpdatedModuleListSuccess(success: RequestResult.Success<*>) {
        submitDashboardItems(success.data as ArrayList<Any>)
    }

    private fun submitDashboardItems(list: ArrayList<Any>?) {
        // Only the super-course layout uses the dashboard list. Standard courses never give the
        // adapter any items.
        if (getIsDalteVia()) {
            superDashboardAdapter.submitList(list)
        }
    }


    /**
     * The event payload is ignored, and everything is read from the schedule view model's section
     * bundle. Premium flag and product name are written into that bundle even when no launch
     * follows. A null self-paced flag means no module list is opened.
     */
    private fun onSectionClicked(b: Event2<Boolean>) {

        val isSelfPacedCourse = viewModel.sectionBundle.isSelfPacedCourse
        var bundle: ModuleListBundle?
        if (isSelfPacedCourse != null) {
            bundle = ModuleListBundle(
                getCourseName(), viewModel.sectionBundle.getProductId(),
                viewModel.sectionBundle.sectionId, isSelfPaced = isSelfPacedCourse,
                isContinueModules = true, skillItemPosition = 0, product = getProduct(),
                isSkillCourse = getIsSkillCourse()
            )
        } else
            bundle = null


        viewModel.sectionBundle.setPremiumCourse(getCoursePremiumInfo())
        viewModel.sectionBundle.setProductName(getCourseName())
        if (bundle != null) {
            ModuleListActivity.start(
                requireActivity(),
                bundle, viewModel.sectionBundle, getCoursePremiumInfo(), getIsDalteVia(),
                goalTitle = getGoalTitle(), goalId = getGoalId()
            )
        }
    }

    /**
     * Same flow as onSectionClicked but on the dashboard view model's section bundle. Here the
     * goal values come from that bundle, with "" when missing, and goalTitle and goalId are not
     * passed to ModuleListActivity.start.
     */
    private fun onDashboardSectionClicked(b: Boolean) {

        val isSelfPacedCourse = dashboardViewModel.sectionBundle.isSelfPacedCourse
        var bundle: ModuleListBundle?
        if (isSelfPacedCourse != null) {
            bundle = ModuleListBundle(
                getCourseName(), dashboardViewModel.sectionBundle.getProductId(),
                dashboardViewModel.sectionBundle.sectionId, isSelfPaced = isSelfPacedCourse,
                isContinueModules = true, skillItemPosition = 0, product = getProduct(),
                isSkillCourse = getIsSkillCourse(),
                goalId = dashboardViewModel.sectionBundle.getGoalId() ?: "",
                goalTitle =  dashboardViewModel.sectionBundle.getGoalTitle() ?: ""
            )
        } else
            bundle = null


        dashboardViewModel.sectionBundle.setPremiumCourse(getCoursePremiumInfo())
        dashboardViewModel.sectionBundle.setProductName(getCourseName())
        if (bundle != null) {
            ModuleListActivity.start(
                requireActivity(),
                bundle, dashboardViewModel.sectionBundle, getCoursePremiumInfo(), getIsDalteVia()
            )
        }
    }

    /**
     * The filter's course id is required. The chosen id is stored first, so onResume reloads with
     * this subject.
     */
    private fun onFilterClicked(bundle: SubjectFilterBundle) {
        subjectFilterId = bundle.getFilterId()
        viewModel.getFilteredSchedule(bundle.getCourseId()!!, bundle.getFilterId())
        submitSubjectFilters(viewModel.getNewfilters(bundle.getFilterId()))

    }

    private fun onScheduleItemsLoaded(scheduleItemViewType: PurchasedCourseScheduleItemViewType) {
        updateFilterVisibility(scheduleItemViewType)
        showScheduleItems(scheduleItemViewType)

    }

    /**
     * Treats a null result or an empty filter list as empty, and shows the shared empty state.
     * Only a non-empty filter list is stored and shown.
     */
    private fun onFilteredScheduleLoaded(filteredList: PurchasedCourseScheduleItemViewType?) {
        if (filteredList?.filterList == null || filteredList.filterList.size == 0) {
            showEmptyState()
        } else {
            setFilterList(filteredList.filterList)
            showScheduleItems(filteredList)
        }
    }

    /**
     * modulename holds the bundle's section name, and missing ids become "". Active modules open
     * the practice screen with the super-course and goal values. Inactive ones open the
     * state-handling screen with the fragment's course id.
     */
    private fun onCytaNoModuleClicked(bundle: PurchasedCourseModuleBundle) {
        val moduleId = bundle.getModuleId() ?: ""
        val modulename = bundle.getSectionName() ?: ""
        val sectionId = bundle.getSectionId() ?: ""
        val name = bundle.getModuleName()
        if (bundle.isActive()) {

            val newBundle = CytaNoNewBundle(
                getCourseId(), moduleId, sectionId, modulename,
                getCourseName(),
                isDalteVia = getIsDalteVia(), goalId = getGoalId(), goalTitle = getGoalTitle()
            )

            CytaNoActivity.start(requireContext(), newBundle)
        } else {
            ModuleStateHandlingActivity.start(
                requireContext(),
                "Practice",
                moduleId,
                getCourseId(),
                "from_module_list",
                sectionName = modulename,
                sectionId = sectionId,
                getCourseName()
            )
        }
        // For premium courses it logs a practice entity event. With course "c1" and module "m9"
        // the path is "SelectCourseEntity~c1~practice~notDemo~m9"; a null module id is written as
        // "null".
        if (getCoursePremiumInfo()) {
            val eventBuilder = CustomScreenVisitAttributes()
            eventBuilder.setEntity("SelectCourseEntity")
            eventBuilder.setEntityPath("SelectCourseEntity" + "~" + getCourseId() + "~" + "practice" + "~" + "notDemo" + "~" + bundle.getModuleId())
            Analytics.trackEvent(CourseEntityEvent(eventBuilder), context)

        }
    }


    /**
     * Fills the "continue where you left" card from the current activity and builds the bundle its
     * CTA opens. Nothing happens without a current activity or with an empty module id. The card's
     * section, button text, title, icon and details all come from this one response.
     */
    private fun onGetNextActivityData(it: CurrentActivityData) {
        val currentActivity = it.data?.currentActivity ?: return
        if (!currentActivity.moduleId.isNullOrEmpty()) {
            val bundle: PurchasedCourseModuleBundle = PurchasedCourseModuleBundle()
            bundle.setCourseName(getCourseName())
            bundle.setModuleId(currentActivity.moduleId)
            bundle.setModuleName(currentActivity.moduleName)
            bundle.setPremium(true)
            bundle.setActive(true)


            if (!currentActivity.sectionName.isNullOrEmpty()) {
                val sectionNameView = requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module)
                    .findViewById<TextView>(R.id.section_name)
                // The section name is shortened by truncateSectionName and followed by " | ". When
                // it is empty the view keeps whatever it showed before.
                sectionNameView.text = truncateSectionName(currentActivity.sectionName) + " | "
                sectionNameView.visibility = View.VISIBLE
            }

            // isNextModule chooses the button text: "Start" for a module not begun yet, "Resume"
            // otherwise.
            currentActivity.isNextModule.let { nextModule ->
                if (nextModule) {
                    requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<TextView>(
                        R.id.resume_cta
                    ).text = "Start"
                } else {
                    requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<TextView>(
                        R.id.resume_cta
                    ).text = "Resume"

                }
            }

            currentActivity.moduleName?.let { moduleName ->
                requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<TextView>(
                    R.id.module_name_tv
                ).text = moduleName

            }

            currentActivity.sectionId?.let { sectionId ->
                bundle.setSectionId(sectionId)

            }

            currentActivity.sectionName?.let { sectionName ->
                bundle.setSectionName(sectionName)

            }

            bundle.setCourseId(getCourseId())
            bundle.setPremium(true)
            bundle.setActive(true)
            // Standard courses keep the card and shadow INVISIBLE even after data arrives. Only
            // super-course layouts show it.
            if(!getIsDalteVia()){
                requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module_shadow).visibility =
                    View.INVISIBLE

            }


            val logo = requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<ImageView>(R.id.entity_logo)
            val details = requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<TextView>(R.id.module_details)
            // The first type name that contains a keyword wins, so the order of checks matters.
            // For example, "Video Lesson" matches "Video" and gets the video tag, not the lesson
            // tag. A type matching none leaves no click tag, so the CTA launches nothing, and the
            // icon and details keep their previous content.
            if (currentActivity.moduleType.contains("Quiz")) {
                val nextCourse = currentActivity.nextCourse
                // When the quiz has a next course with an id, the fragment's own course id is kept
                // as the bundle's second course id.
                nextCourse?.id?.let { id ->
                    bundle.setCourseId(id)
                    bundle.setCourseId(nextCourse.name)
                    bundle.setSecondCourseId(getCourseId())
                }

                logo.setImageResource(ResourceR.drawable.ic_quiz_outline)
                // Question counts are shown as plain text, for example 25 questions gives "25 Qs".
                details.text = currentActivity.totalQuestions.toString() + " Qs"
                bundle.setClickTag(LessonActionKeys.quizAttemptTag())


            } else if (currentActivity.moduleType.contains("Notes")) {
                logo.setImageResource(ResourceR.drawable.ic_notes_outline)
                bundle.setClickTag(LessonActionKeys.notesTag())
            } else if (currentActivity.moduleType.contains("Test")) {
                logo.setImageResource(ResourceR.drawable.ic_test_outline)
                details.text = currentActivity.totalQuestions.toString() + " Qs"
                bundle.setClickTag(LessonActionKeys.testQuestionsTag())

            } else if (currentActivity.moduleType.contains("Practice")) {
                logo.setImageResource(ResourceR.drawable.ic_practice_outline)
                details.text = currentActivity.totalQuestions.toString() + " Qs"
                bundle.setClickTag(LessonActionKeys.practiceTag())
            } else if (currentActivity.moduleType.contains("Video")) {
                logo.setImageResource(ResourceR.drawable.ic_video_outline)
                // The duration is formatted with the fragment's resources; live and doubt classes
                // below use the same format.
                details.text = LessonActionKeys.formatDuration(resources, currentActivity.duration).toString()
                bundle.setClickTag(LessonActionKeys.videoTag())
            } else if(currentActivity.moduleType.contains("Live Class")){
                logo.setImageResource(ResourceR.drawable.ic_video_outline)
                details.text = LessonActionKeys.formatDuration(resources, currentActivity.duration).toString()
                bundle.setClickTag(LessonActionKeys.liveClassTag())


            }else if(currentActivity.moduleType.contains("Doubt Class")){
                logo.setImageResource(ResourceR.drawable.ic_video_outline)
                details.text = LessonActionKeys.formatDuration(resources, currentActivity.duration).toString()
                bundle.setClickTag(LessonActionKeys.doubtClassTag())


            }else if(currentActivity.moduleType.contains("Lesson")){
                logo.setImageResource(ResourceR.drawable.ic_lesson_item)
                // Counts are truncated to whole numbers and null counts count as 0. For example,
                // 3.0 of 10.0 gives "3/10 Activities".
                details.text = (currentActivity.modulesComplete?.toInt() ?: 0).toString() + "/" + (currentActivity.totalModules?.toInt() ?: 0).toString() + " Activities"
                bundle.setClickTag(LessonActionKeys.lessonTag())


            }


            val cta = requireView().findViewById<View>(R.id.subjectwise_continue_where_you_left_module).findViewById<View>(R.id.resume_cta)

            // The click listener captures the bundle built in this call, so the CTA opens the
            // module from the latest response that reached this point.
            cta.clicksDebounce {
                openModule(bundle )

            }
        }


    }

    //Error States
    private fun onNetworkError() {
        // The loading_items area also hosts the empty-state containers. It is made visible, the
        // no-network container is shown over the others, and the bottom list is hidden.
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE


        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE


        ViewUtils.show(view?.findViewById<View?>(Id.empty_state_no_network_container))
        // A toast is shown on top of the no-network container.
        Common.showToast(requireContext(), getString(ResourceR.string.network_not_found))


        hideViews()

    }

    /**
     * Same layout switch as onNetworkError but with the error container. The toast shows the
     * server message, which may be null.
     */
    private fun onServerError(message: String?) {
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE

        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.show(view?.findViewById<View?>(Id.empty_state_error_container))

        Common.showToast(requireContext(), message)

        hideViews()

    }

    //Retry Clicks
    private fun onRetryNoNetworkClicked(view: View) {
        // Both retry buttons go through retry; the clicked view is not used.
        retry()
    }

    private fun onRetryErrorClicked(view: View) {
        retry()
    }


    //OpenModule
    private fun openModule(bundle: PurchasedCourseModuleBundle) {
        val moduleId = bundle.getModuleId() ?: ""
        // modulename is filled from the section name and is passed on as the section name to every
        // launch below.
        val modulename = bundle.getSectionName() ?: ""
        val sectionId = bundle.getSectionId() ?: ""
        bundle.getModuleName()
        // Without EMI access the access dialog is shown instead of the module
        if (purchasedCourseViewModel.isEmiCourse() && (purchasedCourseViewModel.isEmiPaymentOverdue() || purchasedCourseViewModel.isEmiPaymentDue()) && !emiAccessSharedViewModel.isResultShown()) {
            val accessBundle = Bundle()
            // The dialog gets the installment details and premium flag. The bundle is put into the
            // activity-scoped view model, which is shared with the host activity.
            accessBundle.putParcelable("installmentDetails", purchasedCourseViewModel.getInstallmentDetails())
            accessBundle.putBoolean("isPremiumCourse", getCoursePremiumInfo())
            emiAccessSharedViewModel.purchasedCourseLiveData = bundle
            EmiAccessDialog.newInstance(accessBundle).show(childFragmentManager, "AccessEMI")
        } else {

            // Each tag sets moduleType before launching, so the analytics event at the end names
            // this module type.
            if (bundle.getClickTag() == LessonActionKeys.selectLiveClassTag()) {
                moduleType = "selectLiveClass"
                launchModuleVideo(bundle, sectionId, modulename)
            } else if (bundle.getClickTag() == LessonActionKeys.liveClassTag()) {
                moduleType = "liveClass"
                launchModuleVideo(bundle, sectionId, modulename)
            } else if (bundle.getClickTag() == LessonActionKeys.doubtClassTag()) {
                moduleType = "doubtClass"
                launchModuleVideo(bundle, sectionId, modulename)
            } else if (bundle.getClickTag() == LessonActionKeys.videoTag()) {
                moduleType = "videoClass"
                launchModuleVideo(bundle, sectionId, modulename)
            } else if (bundle.getClickTag() == LessonActionKeys.notesTag()) {
                moduleType = "notes"
                if (bundle.isActive()) {
                    IxbeVexNotesActivity.start(
                        requireContext(), moduleId, bundle.getModuleName()!!,
                        getCourseName(), true, true, null, sectionId,
                        false, bundle.getCourseId(), modulename, from = "from_module_list"
                    )
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Notes",
                        moduleId,
                        bundle.getCourseId()!!,
                        "from_module_list",
                        modulename,
                        sectionId,
                        bundle.getCourseName()
                    )
                }
            } else if (bundle.getClickTag() == LessonActionKeys.testModuleTag()) {
                moduleType = "test"
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    bundle.getModuleId()!!,
                    bundle.getCourseId()!!,
                    "from_video_activity",
                    sectionName = modulename,
                    sectionId = sectionId,
                    bundle.getCourseName()!!
                )
            } else if (bundle.getClickTag() == LessonActionKeys.testQuestionsTag()) {
                moduleType = "test"

                // Here the course id comes from the fragment's arguments, not from the bundle.
                // When a quiz bundle had its course id replaced by a next course, this path still
                // uses the fragment's course.
                val i = Intent(context, TestQuestionsActivity::class.java)
                i.putExtra("test_id", moduleId)
                i.putExtra("test_activity_exam", getCourseId())
                i.putExtra("from", "Live Courses Notes")
                i.putExtra("course_name", getCourseName())
                i.putExtra("course_id", getCourseId())
                i.putExtra("should_show_next_activity", true)
                i.putExtra("section_id", sectionId)
                i.putExtra("section_name", modulename)
                i.putExtra("is_from_premium_course", getCoursePremiumInfo())
                i.putExtra("is_demo", false)
                context?.startActivity(i)

            } else if (bundle.getClickTag() == LessonActionKeys.testStateTag()) {
                moduleType = "test"
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    bundle.getModuleId()!!,
                    bundle.getCourseId()!!,
                    "from_module_list",
                    sectionName = modulename,
                    sectionId = sectionId,
                    bundle.getCourseName()
                )
            } else if (bundle.getClickTag() == LessonActionKeys.quizModuleTag()) {
                moduleType = "quiz"
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    bundle.getModuleId()!!,
                    bundle.getSecondCourseId()!!,
                    "from_module_list",
                    sectionName = modulename,
                    sectionId = sectionId,
                    bundle.getCourseName()!!
                )
            } else if (bundle.getClickTag() == LessonActionKeys.quizAttemptTag()) {
                moduleType = "quiz"

                val i =
                    Intent(context, TestAttemptActivity::class.java)
                // No !! on this path: a null module or course id goes into the intent as a null
                // extra.
                i.putExtra("test_id", bundle.getModuleId())
                i.putExtra("is_quiz", true)
                i.putExtra("parent_type", "class")
                i.putExtra("course_id", bundle.getCourseId())
                i.putExtra("from", "Quiz Analysis")
                i.putExtra("is_from_premium_course", getCoursePremiumInfo())
                context?.startActivity(i)
            } else if (bundle.getClickTag() == LessonActionKeys.quizStateTag()) {
                moduleType = "quiz"
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    bundle.getModuleId()!!,
                    bundle.getSecondCourseId()!!,
                    "from_module_list",
                    sectionName = modulename,
                    sectionId = sectionId,
                    bundle.getCourseName()!!
                )
            } else if (bundle.getClickTag() == LessonActionKeys.practiceTag()) {
                moduleType = "practice"

                // onCytaNoModuleClicked logs its own premium event, so a premium practice click
                // logs two events.
                onCytaNoModuleClicked(bundle)
            } else if (bundle.getClickTag() == LessonActionKeys.practiceStateTag()) {

                // This branch does not set moduleType, so the closing analytics event reuses the
                // previous value.
                ModuleStateHandlingActivity.start(
                    requireContext(), "Practice", bundle.getModuleId()!!,
                    bundle.getCourseId()!!, "from_video_activity", sectionName = modulename,
                    sectionId = sectionId, bundle.getCourseName()!!
                )
            } else if (bundle.getClickTag() == LessonActionKeys.lessonTag()) {
                moduleType = "lesson"
                LessonsExploreActivity.start(
                    requireContext(),
                    getCourseId(),
                    bundle.getModuleId(),
                    getIsSkillCourse()
                )
            }

        }
        if (getCoursePremiumInfo()) {
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    getSelectScreenClickEventAttributes(
                        getCourseId(),
                        getCourseName(),
                        "SelectCourseEntity",
                        bundle.getModuleName().toString(),
                        bundle.getModuleId().toString()
                    )
                ), context
            )

        }
    }

    /**
     * Starts the video screen for the resume card. Super-course and goal values are not passed, so
     * those parameters take CourseVideoActivity.start's defaults.
     */
    private fun launchModuleVideo(bundle: PurchasedCourseModuleBundle, sectionId: String, modulename: String) {
        CourseVideoActivity.start(
            requireContext(), bundle.getCourseId()!!,
            bundle.getModuleId()!!, true, "from_module_list", "", sectionId,
            bundle.getCourseName(), modulename, isSkillCourse = getIsSkillCourse()
        )
    }


    //RetryApi

    private fun retry() {
        // Setting the state directly makes the taskState observer show loading, if the schedule
        // list is still empty, before the new request starts.
        viewModel.taskState.value = ViewState("loading")
        // Requests the schedule with filter id "-1". The stored subjectFilterId is left unchanged,
        // so the next onResume uses it again.
        loadSchedule("-1")
    }


    //LOADING STATES
    private fun showLoading() {

        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.dashboard_content).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.subjectwise_bottom_rv).visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.VISIBLE




        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility =
            View.GONE
    }

    private fun showLoadingState(loading: RequestResult.Loading<*>) {
        showLoading()

    }

    /**
     * Reverses showLoading: the content lists are shown and the whole loading area with its empty
     * states is hidden.
     */
    private fun hideLoading() {
        requireView().findViewById<View>(R.id.loading_items).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.dashboard_content).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.subjectwise_bottom_rv).visibility = View.VISIBLE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE



        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE

    }


    /**
     * There is no separate empty view: the error container is shown inside loading_items and the
     * bottom list is hidden, with no toast.
     */
    private fun showEmptyState() {

        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE


        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE


        ViewUtils.show(view?.findViewById<View?>(Id.empty_state_error_container))

        hideViews()
    }


    private fun showViews() {
        requireView().findViewById<RecyclerView>(R.id.subjectwise_bottom_rv).visibility = View.VISIBLE
    }

    private fun hideViews() {
        requireView().findViewById<RecyclerView>(R.id.subjectwise_bottom_rv).visibility = View.GONE

    }


    /**
     * The filter row is made visible only for standard courses that have filters. For super
     * courses with filters the row keeps its current visibility, and without filters it is always
     * hidden.
     */
    private fun updateFilterVisibility(scheduleItemViewType: PurchasedCourseScheduleItemViewType) {
        if (scheduleItemViewType.isFilterPresent()) {
            submitSubjectFilters(scheduleItemViewType.getFilterList())
           if(!getIsDalteVia()){
               requireView().findViewById<RecyclerView>(R.id.subjectwise_top_rv).visibility = View.VISIBLE
            }
        } else
            requireView().findViewById<RecyclerView>(R.id.subjectwise_top_rv).visibility = View.GONE
    }


    /**
     * Creates the horizontal adapter on first use and scrolls to the current subject before
     * submitting. Each call appends every subject id again. Submitting a, b, c twice gives [a, b,
     * c, a, b, c], and indexOf still returns the first match, so b maps to position 1.
     */
    private fun submitSubjectFilters(filterList: List<SubjectFilterItemViewType>) {

        if (subjectListAdapter == null) {
            subjectListAdapter = DailyPlanAdapter(viewModel)
            requireView().findViewById<RecyclerView>(R.id.subjectwise_top_rv).apply {
                layoutManager = LinearLayoutManager(this@SubjectWiseFragment.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = subjectListAdapter
            }
        }
        view?.findViewById<RecyclerView>(R.id.subjectwise_top_rv)?.layoutManager?.scrollToPosition(subjectIds.indexOf(subjectFilterId))



        subjectListAdapter?.submitList(filterList)
        filterList.forEach { filter ->
            subjectIds.add(filter.subjectId)
        }



    }


    /**
     * Rebinds everything while pendingReset is null, then submits the sections and hides loading.
     * A new touch listener is added to the filter row on every call.
     */
    private fun showScheduleItems(scheduleItemViewType: PurchasedCourseScheduleItemViewType) {

        if (pendingReset == null) subjectAdapter?.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.subjectwise_top_rv).addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Keeps horizontal swipes on the subject filters from being taken over by the parent
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false leaves the touch with the row's own handling; only the parent's
                // interception is turned off.
                return false
            }
        })
        // toList gives the adapter a separate copy, so later changes to the view model's section
        // list don't alter what was submitted.
        subjectAdapter?.submitList(scheduleItemViewType.getSectionList().toList())
        hideLoading()


        // Cleared after the submission, so the next call rebinds again.
        pendingReset = null
    }

    //util
    private fun loadSchedule(subjectFilterId: String?) {
        // A null filter id is passed through as it is. The purchase flag is recomputed from the
        // arguments on each load.
        viewModel.getPurchasedCourseSchedule(
            getCourseId(),
            subjectFilterId,
            isPurchasedCourse()
        )
    }

    private fun refreshDashboard() {
        // Passes the current value of the shared course-access response, which is null if that
        // response has not arrived yet.
        dashboardViewModel.getPurchasedCourseDashboard(getCourseId(), getCourseName(), getCoursePremiumInfo(), purchasedCourseViewModel.courseAccessResponse.value)

    }

    private fun isPurchasedCourse(): Boolean {
        // True when there are no arguments or no "is_purchased_course" key. Otherwise it is true
        // only if the key is true and the course is not unenrolled. For example, newSuperInstance
        // arguments give true, and newInstance with purchased true and unenrolled true gives
        // false.
        return (arguments == null
                || !(arguments as Bundle).containsKey("is_purchased_course")) || ((arguments as Bundle).getBoolean("is_purchased_course")
                && !isUnenrolledCourse())
    }

    private fun isUnenrolledCourse(): Boolean {
        return (arguments !== null
                && (arguments as Bundle).containsKey("unenrolled_course")
                && (arguments as Bundle).getBoolean("unenrolled_course"))
    }

    private fun getCourseId(): String {
        return if (arguments != null) {
            // Requires a non-null "course_id" whenever arguments exist. newInstance accepts a null
            // courseId, which would make this throw.
            requireArguments().getString("course_id")!!
        } else ""
    }

    private fun getCourseName(): String {
        return if (arguments != null) requireArguments().getString("course_name")!! else ""
    }

    private fun getCoursePremiumInfo(): Boolean {
        // getBoolean returns false for a missing key, so the !! never fires here.
        return if (arguments != null) requireArguments().getBoolean("premium_course")!! else false
    }

    private fun getGoalId(): String {
        return if (arguments != null) requireArguments().getString("goal_id") ?: "" else ""
    }

    private fun getGoalTitle(): String {
        return if (arguments != null) requireArguments().getString("goal_title") ?: "" else ""
    }

    private fun getIsSkillCourse(): Boolean {
        return arguments?.getBoolean("is_skill_course", false) ?: false
    }

    private fun getIsDalteVia(): Boolean {
        return arguments?.getBoolean("is_super_course", false) ?: false
    }

    // True only while the subject adapter exists but has no items yet
    private fun isAdapterInitialised(): Boolean {
        // A null adapter makes the first check fail, so task states that arrive before setupViews
        // are ignored.
        return subjectAdapter !==null && subjectAdapter?.itemCount == 0
    }


    /**
     * Takes the section id and name from the first dashboard item of a known type that has both
     * non-empty; section items use their title as the name. If no item qualifies, the values from
     * an earlier result are kept.
     */
    private fun initialiseSectionId(list: ArrayList<Any>?) {
        if (!list.isNullOrEmpty()) {
            loop@ for (item in list!!) {
                when (item) {
                    is LiveClassItemViewType -> {
                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is VideoLessonItemViewType -> {


                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is DoubtClassItemViewType -> {
                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is TestItemViewType -> {


                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is QuizItemViewType -> {


                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is NotesItemViewType -> {
                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is PracticeModuleItemViewType -> {
                        if (!item.getSectionId().isNullOrEmpty() && !item.getSectionName().isNullOrEmpty()) {
                            this.sectionId = item.getSectionId()
                            this.sectionName = item.getSectionName()
                            break@loop
                        }

                    }
                    is SectionItemViewType -> {
                        if (!item.getTitle().isNullOrEmpty() && !item.getSectionId().isNullOrEmpty()) {
                            this.sectionName =  item.getTitle()
                            this.sectionId = item.getSectionId()
                            break@loop
                        }

                    }
                }

            }
        }


    }

    /**
     * Names shorter than 23 characters are returned unchanged. Longer ones keep their first 13
     * characters plus "...", so a 30-character name becomes 16 characters. Null gives "".
     */
    private fun truncateSectionName(sectionName: String?): String {
        return if (sectionName != null) {
            if (sectionName.length < 23) {
                return sectionName
            }
            val first13LettersSubssection = sectionName.subSequence(0, 13)
            "$first13LettersSubssection..."
        } else ""
    }

    fun getProduct(): Product? {
        return product
    }

    /**
     * Public so that code holding the fragment can set the module type that the next analytics
     * event will report.
     */
    fun setModuleType(moduleType: String) {
        this.moduleType = moduleType
    }

    fun getSectionId(): String? {
        return sectionId
    }

    fun getSectionName(): String? {
        return sectionName
    }
    /**
     * Stores the non-empty filter list from the last filtered schedule. It is not read anywhere in
     * this class.
     */
    fun setFilterList(filterList: List<SubjectFilterItemViewType>) {
        this.filterList = filterList
    }
}
