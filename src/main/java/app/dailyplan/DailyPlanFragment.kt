/*
 * Shows a course's daily plan as a vertical list of days with their modules, and opens the right
 * screen when a module or the resume card is tapped. The view is set up by reading arguments,
 * building view models, attaching observers and then the adapter; the plan is fetched again on
 * every resume through a view model shared with the host activity. Each request result decides
 * which of the progress, empty, error and no-network containers and the list are shown, and a
 * success also picks the day to scroll to, taken from a deep-link date or from today's date.
 * Next-activity data from the course view model fills the resume card, whose button hands its
 * bundle to the plan view model. Download steps, module opens, practice opens and server errors
 * are reported to analytics.
 */
package app.dailyplan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.module.VideoDownloadViewModel
import app.course.navigation.LessonModuleLauncher
import app.course.navigation.PurchasedCourseViewModel
import app.download.DownloadModule
import app.download.LessonActionKeys
import app.emi.EmiAccessDialog
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.VideoDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoDownloadedEventAttributes
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DateAndDetailsModuleSelect
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.network.NetworkUtils
import app.toast.toLiveData
import app.utils.ViewUtils
import app.utils.setDebouncedClick
import app.utils.ToastUtils
import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes
import viewmodel.factory.ApplicationViewModelFactory
import app.viewmodel.ViewModelInitializerFactory
import unnamed.AppHolder
import java.util.Date
import retrofit2.HttpException

/**
 * Fragment holding a scrolling list of plan days; most state below is filled by readArguments or
 * by the latest successful plan response, so it is only meaningful after init and a first fetch.
 */
class DailyPlanFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so other screens in that activity share it; besides the plan
     * request it supplies the click tag, the scroll position and the module bundle
     * (purchasedCourseLiveData) that onModuleClicked reads ids, names and the date label from.
     */
    private lateinit var viewModel: DailyPlanItemViewModel
    /**
     * Scoped to this fragment, so its download events reach only this fragment's observers and the
     * adapter it is passed to.
     */
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    /**
     * Activity-scoped, shared with the host; provides the EMI and installment checks, the
     * next-activity data for the resume card and the scroll-to-today event.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    private lateinit var adapter: DailyPlanAdapter
    /**
     * Activity-scoped; remembers whether the EMI access result was already shown, which decides
     * whether the next module tap opens the EMI dialog or the module.
     */
    private lateinit var emiAccessSharedViewModel: EmiAccessViewModel

    /**
     * Read from arguments; passed on to the lesson and video screens so they know the course kind.
     */
    var isSkillCourse: Boolean = false
    /**
     * When true, opening a module also sends a select-course analytics event; it is also put into
     * the test intent and the EMI dialog bundle.
     */
    var isPremium: Boolean = false
    /**
     * Deep-link date or null; sent with every plan request and, when present, matched exactly
     * against the day strings in dateList to choose the scroll position.
     */
    var dailyPlanDate: String? = null
    var layoutManager: LinearLayoutManager? = null
    var courseId: String = ""
    var courseName: String = ""
    /**
     * Day strings of the last successful response in list order, so an index here is also the
     * adapter position of that day.
     */
    val dateList = arrayListOf<String>()
    /**
     * Index of the day to show; keeps its old value when no day matches today, and becomes -1 when
     * the deep-link date is not in the list.
     */
    private var currentDateIndex = 0
    /**
     * Copied from currentDateIndex on auto-scroll and reused by scrollToToday.
     */
    var todayPosition = 0
    /**
     * Stays null until the view model posts a scroll position; once any value, even -1, is stored,
     * handleSuccess no longer scrolls to today on later fetches.
     */
    var scrollTarget: Int? = null

    /**
     * Label of the last module kind opened, embedded in the select-course event key; branches that
     * do not set it leave the previous label in place.
     */
    private var lastModuleType: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_daily_plan, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume so that coming back from a module screen reloads the plan;
        // onResume runs after onViewCreated, so the view models are set by then.
        fetchDailyPlan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    /**
     * Order matters: the view models must exist before observers and the adapter use them, since
     * touching an unset lateinit field throws.
     */
    private fun init() {
        readArguments()
        initViewModels()
        initViewModelObservers()
        initAdapter()
        initNetworkContainer()
    }

    private fun fetchDailyPlan() {
        // A null date means the request carries no deep-link day.
        viewModel.getDailyPlanModules(courseId, dailyPlanDate)
    }

    private fun initAdapter() {
        // The adapter gets both view models so rows can post clicks and download actions straight
        // to them, and the view lifecycle owner so any observing it does stops with this view.
        adapter = DailyPlanAdapter(requireContext(), viewModel, videoDownloadViewModel, viewLifecycleOwner)
        requireView().findViewById<RecyclerView>(R.id.daily_plan_rv).also {
            it.adapter = adapter
            // Kept in a field so onScrollIndexChanged can scroll through the same layout manager
            // the list uses.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.daily_plan_rv).layoutManager = layoutManager
            // With nested scrolling off, the list does not pass nested scroll events on to a
            // scrolling parent.
            requireView().findViewById<RecyclerView>(R.id.daily_plan_rv).isNestedScrollingEnabled = false

            // Add spacing
            getContext()?.let {
                // init runs once per created view, so each new view gets exactly one spacing
                // decoration.
                val spacingItemDecoration = SpacingItemDecoration(it)
                requireView().findViewById<RecyclerView>(R.id.daily_plan_rv).addItemDecoration(spacingItemDecoration)
            }
        }
    }

    private fun initNetworkContainer() {
        // Both containers come from the shared UI resources; the null-safe lookups skip wiring
        // when a container or its retry text is absent from the layout.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { onNoNetworkRetry(it) }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { onErrorRetry(it) }
        }
    }

    /**
     * Retry only refetches; the Loading and later result then reset which containers are visible.
     */
    private fun onNoNetworkRetry(view: View) {
        fetchDailyPlan()
    }

    /**
     * Same as the no-network retry: a refetch whose result redraws the state.
     */
    private fun onErrorRetry(view: View) {
        fetchDailyPlan()
    }

    private fun initViewModelObservers() {
        // Every observer uses the view lifecycle owner, so observers are dropped when the view is
        // destroyed and added once more in the next onViewCreated without piling up.
        viewModel.scrollPosition.observe(viewLifecycleOwner) { onScrollIndexChanged(it) }
        // Cast to the star-projected type the handler takes; a value of any other type would throw
        // ClassCastException here.
        viewModel.dateDetailsResult.observe(viewLifecycleOwner) { onRequestResult(it as RequestResult<*>) }
        viewModel.showComingSoonToast.observe(viewLifecycleOwner) { onComingSoon(it) }
        viewModel.rescheduleInfo.observe(viewLifecycleOwner) { onRescheduleInfo(it) }
        viewModel.clickTagEvent.observe(viewLifecycleOwner) { onModuleSelected(it) }

        // Each download stage from the download view model is mapped to its own analytics handler
        // below; only the selected-item stage also sends a video-downloaded event.
        videoDownloadViewModel.selectedItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadInitiated(it) }
        videoDownloadViewModel.pendingItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadPaused(it) }
        videoDownloadViewModel.downloadingItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadStopped(it) }
        videoDownloadViewModel.itemEventA.observe(viewLifecycleOwner) { onDownloadComplete(it) }
        videoDownloadViewModel.itemEventB.observe(viewLifecycleOwner) { onDownloadFailed(it) }
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) { onDownloadDialogParams(it) }

        // Fills the resume card whenever the course view model posts new next-activity data.
        purchasedCourseViewModel.nextActivityData.observe(viewLifecycleOwner) { onNextActivityReceived(it) }
        // The posted value is ignored; the scroll always goes to the position stored by the last
        // auto-scroll.
        purchasedCourseViewModel.scrollToTodayEvent.observe(viewLifecycleOwner) { scrollToToday(it) }

        // The click event stream is turned into LiveData so it can be observed with the view
        // lifecycle like the others.
        viewModel.lessonModuleClickedEvent.toLiveData().observe(viewLifecycleOwner) { onLessonBundleClicked(it) }
    }

    private fun initViewModels() {
        // Activity scope plus a factory that receives resources; the same instance is returned to
        // every fragment of this activity that asks for it.
        viewModel = ViewModelProvider(
            requireActivity(),
            DailyPlanViewModelFactory(resources),
        )[DailyPlanItemViewModel::class.java]
        // Fragment scope built through the application-level factory, so it lives as long as this
        // fragment, not the activity.
        videoDownloadViewModel =
            ViewModelProvider(this, ApplicationViewModelFactory(AppHolder.getInstance())).get(
                VideoDownloadViewModel::class.java,
            )
        // Default factory; shares the activity's existing instance of this view model.
        purchasedCourseViewModel = ViewModelProvider(requireActivity()).get(PurchasedCourseViewModel::class.java)
        // The initializer lambda runs only when the activity has no instance yet; later lookups in
        // the same activity reuse it.
        emiAccessSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
        )[EmiAccessViewModel::class.java]
    }

    /**
     * Null params are ignored; the download dialog goes to the child fragment manager, so it
     * belongs to this fragment.
     */
    private fun onVideoDownloadDialogParamsDataReceived(dialogParams: VideoDownloadDialogParams?) {
        dialogParams?.let {
            val fragmentManager = childFragmentManager
            DownloadModule.getInstance(requireContext()).downloadTracker.showDownloadDialog(
                it.moduleId,
                it.duration,
                it.manifestUrl,
                fragmentManager,
                it.moduleItemViewType,
                it.downloadList
            )
        }
    }

    /**
     * Product type, paid type and screen text are fixed; only course and module identity vary
     * between events.
     */
    private fun postVideoDownloadEvent(moduleId: String, moduleName: String) {
        val videoDownloadedEventAttributes = VideoDownloadedEventAttributes()
        videoDownloadedEventAttributes.productId = courseId
        videoDownloadedEventAttributes.type = "Paid"
        videoDownloadedEventAttributes.entityId = moduleId
        videoDownloadedEventAttributes.productName = courseName
        videoDownloadedEventAttributes.screen = "Specific Select Course Internal - $courseName"
        videoDownloadedEventAttributes.productType = "SelectCourse"
        videoDownloadedEventAttributes.clickText = moduleName
        videoDownloadedEventAttributes.entityName = moduleName
        Analytics.trackEvent(
            VideoDownloadedEvent(videoDownloadedEventAttributes),
            getContext()
        )
    }

    /**
     * Reads the year from indexes 0 to 3, the month from 5 to 6 and the day from 8 to 9, then
     * joins them day first; an input shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    private fun reformatDate(dateString: String): String {
        // Format YYYY-MM-DD -> DD-MM-YYYY
        val day = dateString.subSequence(8, 10)
        val month = dateString.subSequence(5, 7)
        // Despite its name, this holds the four-digit year.
        val date = dateString.subSequence(0, 4)
        return "$day-$month-$date"
    }

    /**
     * Only a substring test: any label containing "Today", wherever it appears, is replaced.
     */
    private fun resolveDateLabel(date: String): String {
        // Labels containing "Today" are replaced by today's formatted date
        return if (date.contains("Today")) getTodayDate() else date
    }

    /**
     * With no "|" the whole string comes back unchanged; the split never returns an empty array,
     * so index 0 is always present.
     */
    private fun extractDatePart(date: String): String {
        // Keeps the part before "|"
        return date.split("|")[0]
    }

    /**
     * Takes the server time from the module bundle and formats its date part for labels that
     * contain "Today".
     */
    private fun getTodayDate(): String {
        val currentDateAndTime = viewModel.purchasedCourseLiveData.curTime
        // Everything before the first "T" is the date part; when there is no "T" the whole string
        // goes to reformatDate.
        val arrayOfCurrentDate = currentDateAndTime.split("T")
        return reformatDate(arrayOfCurrentDate[0])
    }

    companion object {
        /**
         * Keys written here must match the keys readArguments reads; the deep-link date may be
         * null.
         */
        fun newInstance(courseId: String, courseName: String, isPremium: Boolean, dailyPlanDateFromDeepLink: String?, isSkillCourse: Boolean): DailyPlanFragment {
            val arguments = Bundle()
            val fragment = DailyPlanFragment()
            arguments.putString("course_id", courseId)
            arguments.putString("course_name", courseName)
            arguments.putString("dailyPlanDateFromDeepLink", dailyPlanDateFromDeepLink)
            arguments.putBoolean("is_premium", isPremium)
            arguments.putBoolean("is_skill_course", isSkillCourse)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * getString followed by toString turns a missing id or name into the text "null" rather than
     * an empty string.
     */
    private fun readArguments() {
        arguments?.let {
            courseId = it.getString("course_id").toString()
            courseName = it.getString("course_name").toString()
            isPremium = it.getBoolean("is_premium")
            dailyPlanDate = it.getString("dailyPlanDateFromDeepLink")
            // Defaults to false when the argument was never put.
            isSkillCourse = it.getBoolean("is_skill_course", false)
        }
    }

    /**
     * Adds this fragment's own loading layout on top of whatever the base class shows.
     */
    override fun showCommonLoading() {
        super.showCommonLoading()
        showLoading()
    }

    private fun onDownloadDialogParams(params: VideoDownloadDialogParams?) {
        onVideoDownloadDialogParamsDataReceived(params)
    }

    private fun onNextActivityReceived(nextActivityData: CurrentActivityData) {
        onGetNextActivityData(nextActivityData)
    }

    private fun scrollToToday(bool: Boolean?) {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.daily_plan_rv)
        recyclerView?.scrollToPosition(todayPosition)
    }

    /**
     * The course-internal event is sent even for a null item, with "null" in the type text and
     * null ids; the video-downloaded event needs both module id and name.
     */
    private fun onModuleDownloadInitiated(itemViewType: ModuleItemViewType?) {
        val courseName = this.courseName
        val type = "Module Download Initiated - " + itemViewType?.type
        val moduleId = itemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = itemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseName, type, moduleId, moduleName), getContext())
        itemViewType?.purchasedCourseModuleBundle?.moduleId?.let { moduleId ->
            itemViewType.purchasedCourseModuleBundle?.moduleName?.let { moduleName ->
                postVideoDownloadEvent(moduleId, moduleName)
            }
        }
    }

    /**
     * Sends a course-internal event labelled as a paused download for the item from the
     * pending-item stream.
     */
    private fun onModuleDownloadPaused(itemViewType: ModuleItemViewType?) {
        val courseName = this.courseName
        val type = "Module Download Paused - " + itemViewType?.type
        val moduleId = itemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = itemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseName, type, moduleId, moduleName), getContext())
    }

    /**
     * Sends a course-internal event labelled as a stopped download for the item from the
     * downloading-item stream.
     */
    private fun onModuleDownloadStopped(itemViewType: ModuleItemViewType?) {
        val courseName = this.courseName
        val type = "Module Download Stopped - " + itemViewType?.type
        val moduleId = itemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = itemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseName, type, moduleId, moduleName), getContext())
    }

    /**
     * Sends a course-internal event labelled as a completed download.
     */
    private fun onDownloadComplete(itemViewType: ModuleItemViewType?) {
        val courseName = this.courseName
        val type = "Download Complete - " + itemViewType?.type
        val moduleId = itemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = itemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseName, type, moduleId, moduleName), getContext())
    }

    /**
     * Sends a course-internal event labelled as a failed download; like the others it runs with
     * null fields when the item is null.
     */
    private fun onDownloadFailed(itemViewType: ModuleItemViewType?) {
        val courseName = this.courseName
        val type = "Download Failed  - " + itemViewType?.type
        val moduleId = itemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = itemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseName, type, moduleId, moduleName), getContext())
    }

    /**
     * Skipped when the fragment has no context, so a click arriving after detach opens nothing.
     */
    private fun onLessonBundleClicked(bundle: LessonSubModuleClickedBundle) {
        context?.let { LessonModuleLauncher.launch(bundle, it) }
    }

    /**
     * The value is stored before the check, so even -1 marks that a scroll position has arrived
     * and stops handleSuccess from auto-scrolling.
     */
    private fun onScrollIndexChanged(integer: Int?) {
        scrollTarget = integer
        // -1 means no position to move to; any other value scrolls through the stored layout
        // manager.
        if (integer != -1) {
            layoutManager?.scrollToPosition(integer!!)
        }
    }

    private fun onRequestResult(completable: RequestResult<*>) {
        handleRequestResult(completable)
    }

    /**
     * Loading shows the loader, Success fills the list and Error branches on connectivity.
     */
    private fun handleRequestResult(state: RequestResult<*>) {
        when (state) {
            is RequestResult.Loading -> onShowLoading()
            is RequestResult.Success<*> -> handleSuccess(state)
            is RequestResult.Error<*> -> handleError(state)
        }
    }

    /**
     * Assumes the payload is this type; any other payload throws ClassCastException before the
     * list is touched.
     */
    private fun handleSuccess(success: RequestResult.Success<*>) {
        val dateAndDetailsModuleSelect: DateAndDetailsModuleSelect = success.data as DateAndDetailsModuleSelect

        val response = dateAndDetailsModuleSelect.data.moduleDaysList
        // Called before the empty check, so it also receives a null or empty day list.
        setResponseData(response)

        // A null or empty list shows the empty state and submits nothing; otherwise the loader is
        // hidden and the days go to the adapter.
        if (response.isNullOrEmpty()) {
            showEmptyState()
        } else {
            hideLoading()
            if (success.data is DateAndDetailsModuleSelect) {
                val dateAndDetailsModuleSelect = success.data as DateAndDetailsModuleSelect
                adapter.submitList(dateAndDetailsModuleSelect.data.moduleDaysList)
            }
        }
        // Finding index for today's date to scroll to
        dateList.clear()
        // orEmpty lets a null list leave dateList empty, so the scroll logic below then keeps the
        // old index.
        for (i in response.orEmpty()) {
            dateList.add(i.date)
        }
        val dateFromDeepLink = dailyPlanDate
        if (dateFromDeepLink != null) {
            // Exact string match; a deep-link date not in the list gives -1.
            currentDateIndex = dateList.indexOf(dateFromDeepLink)
        } else if (dateList.size > 0) {
            // Each day string is read as two-digit day, month and year at indexes 0-1, 3-4 and
            // 6-9; for "dd-MM-yyyy" the loop finds today's row, does not stop early so the last
            // match wins, and keeps the previous index when nothing matches.
            for (i in 0 until dateList.size){
                val day = dateList[i].substring(0, 2)
                val month = dateList[i].substring(3, 5)
                val year = dateList[i].substring(6, 10)
                if (DateUtils3.isToday(day, month, year)){
                    currentDateIndex = i
                }
            }
        }
        // Only while no scroll position has come from the view model; after one arrives, refetches
        // leave the list where it is.
        if (scrollTarget == null) {
            todayPosition = currentDateIndex
            requireView().findViewById<RecyclerView>(R.id.daily_plan_rv).scrollToPosition(currentDateIndex)
        }
    }

    /**
     * The card is filled only when there is a current activity with a non-empty module id;
     * otherwise nothing on the card changes.
     */
    private fun onGetNextActivityData(nextActivityData: CurrentActivityData) {
        nextActivityData.data?.let {
            it.currentActivity?.also { currentActivity ->
                if (!currentActivity.moduleId.isNullOrEmpty()) {
                    // Starts the bundle the resume button will hand to the view model, using this
                    // fragment's course name.
                    val purchasedCourseModuleBundle = PurchasedCourseModuleBundle().apply {
                        courseName = this@DailyPlanFragment.courseName
                        moduleId = currentActivity.moduleId
                        moduleName = currentActivity.moduleName
                        isPremium = true
                        isActive = true
                    }

                    // Section name
                    currentActivity.sectionName?.let { sectionName ->
                        if (sectionName.isNotEmpty()) {
                            val titleTv = requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<TextView>(R.id.section_name)
                            // Long section names are shortened first, then " | " is appended to
                            // separate the section from the module name.
                            titleTv.text = truncateSectionName(currentActivity.sectionName) + " | "
                            titleTv.visibility = View.VISIBLE
                        }
                    }
                    // Course CTA
                    currentActivity.isNextModule?.also { isNextModule ->
                        val resumeCta = requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<TextView>(R.id.resume_cta)
                        // A next module reads "Start"; resuming one already begun reads "Resume";
                        // a null flag leaves the text as it was.
                        if (isNextModule) {
                            resumeCta.text = "Start"
                        } else {
                            resumeCta.text = "Resume"
                        }
                    }
                    // Module name
                    currentActivity.moduleName?.also { moduleName ->
                        val entityTitle = requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<TextView>(R.id.module_name_tv)
                        entityTitle.text = moduleName
                    }
                    // Section id and name are copied only when present, so null values leave the
                    // bundle's defaults.
                    currentActivity.sectionId?.also { sectionId -> purchasedCourseModuleBundle.sectionId = sectionId }
                    currentActivity.sectionName?.also { sectionName -> purchasedCourseModuleBundle.sectionName = sectionName }

                    // Bundle -- IMP
                    purchasedCourseModuleBundle.apply {
                        // Sets the course id last so that, for a quiz, the next-course branch
                        // below can still replace it.
                        courseId = this@DailyPlanFragment.courseId
                        isPremium = true
                        isActive = true
                    }
                    // INVISIBLE hides the card and its shadow while they still take up layout
                    // space.
                    requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).visibility = View.INVISIBLE
                    requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module_shadow).visibility = View.INVISIBLE

                    // Popping data
                    val logo = requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<ImageView>(R.id.entity_logo)
                    val details = requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<TextView>(R.id.module_details)

                    // Check module category and pop the data accordingly
                    if (currentActivity.moduleType.equals("Quiz")) {
                        // If module is quiz
                        currentActivity.nextCourse?.also { nextCourse ->
                            nextCourse.id?.also {
                                // A quiz with a next course points the bundle at that course and
                                // keeps this fragment's course id as secondCourseId, which the
                                // quiz branches of onModuleClicked read.
                                purchasedCourseModuleBundle.apply {
                                    courseId = it
                                    courseName = nextCourse.name
                                    secondCourseId = this@DailyPlanFragment.courseId // Prev Course Id
                                }
                            }
                        }

                        // Quiz rows show the quiz icon and a question count.
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_quiz_outline)
                        details.text = "${currentActivity.totalQuestions} Qs"

                        // The quiz tag maps to the attempt branch of onModuleClicked rather than
                        // the promo branch.
                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.quizAttemptTag()
                    } else if (currentActivity.moduleType.equals("Notes")) {
                        // If module is notes
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notes_outline)

                        // Notes show no details text.
                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.notesTag()
                    } else if (currentActivity.moduleType.equals("Test")) {
                        // If module is test
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_test_outline)
                        details.text = "${currentActivity.totalQuestions} Qs"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.testTag()
                    } else if (currentActivity.moduleType.equals("Practice")) {
                        // If module is practice
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_practice_outline)
                        details.text = "${currentActivity.totalQuestions} Qs"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.practiceTag()
                    } else if (currentActivity.moduleType.equals("Video")) {
                        // If module is video
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        // Video, live class and doubt class all use the video icon and a duration
                        // formatted with resources; only the click tag differs.
                        details.text = "${LessonActionKeys.keys.formatDuration(
                            resources,
                            currentActivity.duration,
                        )}"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.videoTag()
                    } else if (currentActivity.moduleType.equals("Live Class")) {
                        // If module is liveclass
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        details.text = "${LessonActionKeys.keys.formatDuration(
                            resources,
                            currentActivity.duration,
                        )}"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.liveClassTag()
                    } else if (currentActivity.moduleType.equals("Doubt Class")) {
                        // If module is doubtclass
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                        details.text = "${LessonActionKeys.keys.formatDuration(
                            resources,
                            currentActivity.duration,
                        )}"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.doubtClassTag()
                    } else if (currentActivity.moduleType.equals("Lesson")) {
                        // If module is lesson
                        logo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_item)
                        // Each count falls back to 0 when missing; with 3 modules done out of 10
                        // the text is "3/10 Activities".
                        details.text = "${(currentActivity.modulesComplete?.toInt() ?: 0).toString()}/${(currentActivity.totalModules?.toInt() ?: 0).toString()} Activities"

                        purchasedCourseModuleBundle.clickTag = LessonActionKeys.keys.lessonTag()
                    }

                    // Each new next-activity value replaces the listener, so the button always
                    // sends the bundle built from the latest data; debouncing ignores quick repeat
                    // taps.
                    requireView().findViewById<View>(R.id.daily_plan_continue_where_you_left_module).findViewById<View>(R.id.resume_cta).setDebouncedClick {
                        viewModel.onModuleClicked(purchasedCourseModuleBundle)
                    }
                }
            }
        }
    }

    /**
     * Receives the click tag the view model posts and routes it to the module opener.
     */
    private fun onModuleSelected(s: String) {
        onModuleClicked(s)
    }

    /**
     * The EMI gate wins first: an EMI course with an installment due or overdue whose access
     * result has not been shown opens the EMI dialog instead of the module.
     */
    private fun onModuleClicked(moduleType: String) {
        val emiEnabled = purchasedCourseViewModel.isEmiCourse() &&
            (purchasedCourseViewModel.isInstallmentDue() || purchasedCourseViewModel.isInstallmentOverdue()) &&
            !emiAccessSharedViewModel.isResultShown()
        if (emiEnabled) {
            val bundle = Bundle()
            val installmentDetails = purchasedCourseViewModel.installmentDetails
            bundle.putParcelable("installmentDetails", installmentDetails)
            bundle.putBoolean("isPremiumCourse", isPremium)
            // Gives the EMI view model the same module bundle, so the dialog works with the module
            // that was tapped.
            emiAccessSharedViewModel.purchasedCourseLiveData = viewModel.purchasedCourseLiveData
            EmiAccessDialog.create(bundle).let {
                // Shown in the child fragment manager under the tag "AccessEMI".
                it.show(childFragmentManager, "AccessEMI")
            }
        } else {
            // Passing the gate resets the flag to false, so while an installment stays due the
            // next tap shows the dialog again.
            emiAccessSharedViewModel.setResultShown(false)
            // Tags are compared one after another and only the first matching branch runs; an
            // unknown tag opens nothing but still reaches the analytics step.
            val moduleTypes = LessonActionKeys.keys

            if (moduleType == moduleTypes.selectLiveClassTag()) {
                lastModuleType = "selectLiveClass"
                // Select live class, live class, doubt class and video all open the same video
                // screen with the same arguments; only lastModuleType differs between them.
                CourseVideoActivity.start(
                    requireContext(),
                    courseId = viewModel.purchasedCourseLiveData.courseId!!,
                    moduleId = viewModel.purchasedCourseLiveData.moduleId!!,
                    isActive = true,
                    instanceFrom = "from_day_view",
                    sectionName = viewModel.purchasedCourseLiveData.courseName,
                    sectionId = resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                    couserName = viewModel.purchasedCourseLiveData.courseName,
                    visitingDate = extractDatePart(viewModel.purchasedCourseLiveData.date),
                    isSkillCourse = isSkillCourse,
                )
            } else if (moduleType == moduleTypes.liveClassTag()) {
                // Live class: same video screen, labelled "liveClass".
                lastModuleType = "liveClass"
                CourseVideoActivity.start(
                    requireContext(),
                    courseId = viewModel.purchasedCourseLiveData.courseId!!,
                    moduleId = viewModel.purchasedCourseLiveData.moduleId!!,
                    isActive = true,
                    instanceFrom = "from_day_view",
                    sectionName = viewModel.purchasedCourseLiveData.courseName,
                    sectionId = resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                    couserName = viewModel.purchasedCourseLiveData.courseName,
                    visitingDate = extractDatePart(viewModel.purchasedCourseLiveData.date),
                    isSkillCourse = isSkillCourse,
                )
            } else if (moduleType == moduleTypes.doubtClassTag()) {
                // Doubt class: same video screen, labelled "doubtClass".
                lastModuleType = "doubtClass"
                CourseVideoActivity.start(
                    requireContext(),
                    courseId = viewModel.purchasedCourseLiveData.courseId!!,
                    moduleId = viewModel.purchasedCourseLiveData.moduleId!!,
                    isActive = true,
                    instanceFrom = "from_day_view",
                    sectionName = viewModel.purchasedCourseLiveData.courseName,
                    sectionId = resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                    couserName = viewModel.purchasedCourseLiveData.courseName,
                    visitingDate = extractDatePart(viewModel.purchasedCourseLiveData.date),
                    isSkillCourse = isSkillCourse,
                )
            } else if (moduleType == moduleTypes.videoTag()) {
                // Recorded video: same video screen, labelled "videoClass".
                lastModuleType = "videoClass"
                CourseVideoActivity.start(
                    requireContext(),
                    courseId = viewModel.purchasedCourseLiveData.courseId!!,
                    moduleId = viewModel.purchasedCourseLiveData.moduleId!!,
                    isActive = true,
                    instanceFrom = "from_day_view",
                    sectionName = viewModel.purchasedCourseLiveData.courseName,
                    sectionId = resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                    couserName = viewModel.purchasedCourseLiveData.courseName,
                    visitingDate = extractDatePart(viewModel.purchasedCourseLiveData.date),
                    isSkillCourse = isSkillCourse,
                )
            } else if (moduleType == moduleTypes.notesTag()) {
                lastModuleType = "notes"

                // Active notes open the notes reader; inactive ones go to the state-handling
                // screen instead.
                if (viewModel.purchasedCourseLiveData.isActive) {
                    IxbeVexNotesActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.moduleName!!,
                        courseName,
                        true,
                        true,
                        null,
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        false,
                        courseId,
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        "from_day_view",
                    )
                } else {
                    // Entity is not active
                    ModuleStateHandlingActivity
                        .start(
                            requireContext(),
                            "Notes",
                            viewModel.purchasedCourseLiveData.moduleId!!,
                            viewModel.purchasedCourseLiveData.courseId!!,
                            "from_day_view",
                            extractDatePart(viewModel.purchasedCourseLiveData.date),
                            resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                            viewModel.purchasedCourseLiveData.courseName,
                        )
                }
            } else if (moduleType == moduleTypes.testStateTag()) {
                // A test in a state tag goes to the state-handling screen under "Test" rather than
                // straight into questions.
                lastModuleType = "test"
                ModuleStateHandlingActivity
                    .start(
                        requireContext(),
                        "Test",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_day_view",
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        viewModel.purchasedCourseLiveData.courseName,
                    )
            } else if (moduleType == moduleTypes.lockedTestTag()) {
                // This branch opens the state-handling screen without setting lastModuleType, so
                // the analytics key reuses the previous label.
                ModuleStateHandlingActivity
                    .start(
                        requireContext(),
                        "Test",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_day_view",
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        viewModel.purchasedCourseLiveData.courseName,
                    )
            } else if (moduleType == moduleTypes.testTag()) {
                lastModuleType = "test"
                // An unlocked test opens the questions screen directly, with the resolved date
                // label as section id and the part before "|" as section name.
                val intent = Intent(getContext(), TestQuestionsActivity::class.java)
                intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                intent.putExtra("test_activity_exam", viewModel.purchasedCourseLiveData.courseId!!)
                intent.putExtra("from", "Live Courses Notes")
                intent.putExtra("course_name", viewModel.purchasedCourseLiveData.courseName)
                intent.putExtra("course_id", viewModel.purchasedCourseLiveData.courseId!!)
                intent.putExtra("should_show_next_activity", true)
                intent.putExtra("section_id", resolveDateLabel(viewModel.purchasedCourseLiveData.date))
                intent.putExtra("section_name", extractDatePart(viewModel.purchasedCourseLiveData.date))
                intent.putExtra("instance_from", "from_day_view")
                intent.putExtra("is_from_premium_course", isPremium)
                intent.putExtra("is_demo", false)
                intent.putExtra("course_id", courseId)
                getContext()?.startActivity(intent)
            } else if (moduleType == moduleTypes.lockedTestTag()) {
                ModuleStateHandlingActivity
                    .launch(
                        requireContext(),
                        "Test",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                    )
            } else if (moduleType == moduleTypes.quizTag()) {
                lastModuleType = "quiz"
                // Params are built only when module name, course id and module id are all present;
                // if any is missing nothing is launched.
                val testPromoStartParams =
                    viewModel.purchasedCourseLiveData.moduleName?.let {
                        viewModel.purchasedCourseLiveData.courseId?.let { courseId ->
                            viewModel.purchasedCourseLiveData.moduleId?.let { moduleId ->
                                TestPromoStartParams(
                                    moduleId,
                                    -1,
                                    true,
                                    Date(),
                                    "QUIZ",
                                    courseId,
                                    it,
                                    false,
                                )
                            }
                        }
                    }
                // The promo start uses "QUIZ" as its type and the current time as its start date.
                if (testPromoStartParams != null) {
                    TestPromotionActivity.start(
                        requireContext(),
                        params = testPromoStartParams,
                        sectionId = resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        sectionName = extractDatePart(viewModel.purchasedCourseLiveData.date),
                        instance_from = "from_day_view",
                        KEY_COURSE_ID = courseName,
                        tempCourseId = viewModel.purchasedCourseLiveData.secondCourseId,
                    )
                }
            } else if (moduleType == moduleTypes.quizAttemptTag()) {
                lastModuleType = "quiz"
                // Quiz attempt passes the ids as they are without !!, so null ids reach the intent
                // rather than throwing here.
                val intent = Intent(getContext(), TestAttemptActivity::class.java)
                intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId)
                intent.putExtra("is_quiz", true)
                intent.putExtra("parent_type", "class")
                intent.putExtra("course_id", viewModel.purchasedCourseLiveData.courseId)
                intent.putExtra("from", "Quiz Analysis")
                intent.putExtra("is_from_premium_course", true)
                intent.putExtra("is_demo", false)
                intent.putExtra("tempCourseId", viewModel.purchasedCourseLiveData.secondCourseId)
                getContext()?.startActivity(intent)
            } else if (moduleType == moduleTypes.quizStateTag()) {
                // Reads secondCourseId with !!, which is set only by the quiz next-course branch
                // of the resume card; if it is missing this throws.
                ModuleStateHandlingActivity
                    .start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId!!,
                        "from_day_view",
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        courseName,
                    )
            } else if (moduleType == moduleTypes.practiceTag()) {
                lastModuleType = "practice"
                // Practice opening is delegated, with the daily-plan flag passed as false.
                openPractice(
                    viewModel.purchasedCourseLiveData,
                    false,
                )
            } else if (moduleType == moduleTypes.lessonTag()) {
                lastModuleType = "lesson"
                // Lesson opens the lesson explorer with the bundle's ids, which may be null here.
                LessonsExploreActivity.start(
                    requireContext(),
                    viewModel.purchasedCourseLiveData.courseId,
                    viewModel.purchasedCourseLiveData.moduleId,
                    isSkillCourse,
                )
            } else if (moduleType == moduleTypes.practiceStateTag()) {
                // A practice item in a state tag goes to the state-handling screen with this
                // fragment's course name.
                lastModuleType = "practice"
                ModuleStateHandlingActivity
                    .start(
                        requireContext(),
                        "Practice",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_day_view",
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        courseName,
                    )
            }
        }
        // Runs after every branch, including the EMI dialog; missing name or id become the text
        // "null" through toString.
        if (isPremium) {
            val selectCourseEntityEventObj: AnalyticsEvent = buildSelectCourseEvent("SelectCourseEntity", viewModel.purchasedCourseLiveData.moduleName.toString(), viewModel.purchasedCourseLiveData.moduleId.toString())

            Analytics.trackEvent(SelectCourseEntityEvent(selectCourseEntityEventObj), context)
        }

    }

    /**
     * Key example: event "SelectCourseEntity", course "c1", label "notes", module "m1" gives
     * "SelectCourseEntity~c1~notDemonotes~m1", since the label follows "notDemo" with no
     * separator.
     */
    private fun buildSelectCourseEvent(eventType: String, moduleName: String, moduleId: String): AnalyticsEvent {
        val event = AnalyticsEvent()
        event.setCategory("SelectCourseInternal")
        event.setSubCategory("SelectCourseInternal~$courseId")
        event.setEntityName(moduleName)
        event.setEventName(eventType)
        event.setEventKey(eventType + "~" + courseId + "~notDemo" + lastModuleType + "~" + moduleId)
        return event
    }

    /**
     * Nothing happens when either course id or module id is null; otherwise active practice opens
     * the practice screen and inactive practice opens the state-handling screen.
     */
    private fun openPractice(purchasedCourseModuleBundle: PurchasedCourseModuleBundle, dailyPlan: Boolean) {
        val courseId = purchasedCourseModuleBundle.courseId
        val moduleId = purchasedCourseModuleBundle.moduleId
        if (courseId != null && moduleId != null) {
            val cytaNoObject =
                CytaNoNewBundle(
                    courseId,
                    moduleId,
                    resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                    extractDatePart(purchasedCourseModuleBundle.date),
                    courseName,
                    true,
                    courseId,
                    true,
                    instanceFrom = "from_day_view",
                )

            if (purchasedCourseModuleBundle.isActive) {
                // The practice screen gets a bundle carrying only course and module ids, with the
                // rest left null.
                val cytaNoObject =
                    CytaNoNewBundle(
                        courseId,
                        moduleId,
                        null,
                        null,
                        null,
                    )

                CytaNoActivity.start(requireContext(), cytaNoObject, dailyPlan, null)
            } else {
                ModuleStateHandlingActivity
                    .start(
                        requireContext(),
                        "Practice",
                        purchasedCourseModuleBundle.moduleId!!,
                        purchasedCourseModuleBundle.courseId!!,
                        "from_day_view",
                        extractDatePart(viewModel.purchasedCourseLiveData.date),
                        resolveDateLabel(viewModel.purchasedCourseLiveData.date),
                        courseName,
                    )
            }
            // Key example: fragment course "c1" and module "m1" give
            // "SelectCourseEntity~c1~practice~notDemo~m1"; this.courseId is the fragment field,
            // not the bundle's course id.
            if (isPremium) {
                val practiceEventObj = CustomScreenVisitAttributes()
                practiceEventObj.setEventName("SelectCourseEntity")
                practiceEventObj.setEventKey("SelectCourseEntity~" + this.courseId + "~practice~notDemo~" + moduleId)

                Analytics.trackEvent(PracticeEvent(practiceEventObj), context)
            }
        }
    }

    /**
     * A device that is online is treated as a server error; one that is offline shows the
     * no-network state.
     */
    private fun handleError(state: RequestResult.Error<*>) {
        val error: Throwable = state.error

        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * The empty state keeps the loading-items area visible with the empty view inside it, and
     * hides the list and the other containers.
     */
    private fun showEmptyState() {
        requireView().apply {
            findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
            findViewById<View>(R.id.purchased_course_downloads_empty).visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(R.id.daily_plan_rv).visibility = View.GONE
        }
        // Runs the shared state-view setup on the error container even though that container was
        // just hidden.
        ViewUtils.setupStateView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
    }

    /**
     * Shows the progress bar inside the loading-items area and hides the list and both error
     * containers.
     */
    private fun showLoading() {
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.daily_plan_rv).visibility = View.GONE
        }
    }

    /**
     * The reverse of showLoading: only the list is left visible.
     */
    private fun hideLoading() {
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(R.id.loading_items).visibility = View.GONE
            findViewById<RecyclerView>(R.id.daily_plan_rv).visibility = View.VISIBLE
        }
    }
    /**
     * Only a true value shows the toast; false and null do nothing.
     */
    private fun onComingSoon(bool: Boolean?) {
        if (bool == true) {
            ToastUtils
                .showToast(context, getString(com.dornerio.tbapp.resource_module.R.string.coming_soon))
        }
    }
    /**
     * Shows the reschedule text from the view model unchanged.
     */
    private fun onRescheduleInfo(info: String) {
        ToastUtils
            .showToast(context, info)
    }
    /**
     * Shows the no-network container and a network error message; the list's own visibility is not
     * changed here.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        requireView().run {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        }
        ViewUtils.setupStateView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Shows the error container, a message taken from the throwable, and then sends the error to
     * analytics.
     */
    private fun onServerError(error: Throwable) {
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        }
        ViewUtils.setupStateView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val msg = NetworkUtils.getErrorMessage(requireContext(), error)
        Common.showError(requireContext(), msg)
        // Must be called straight from here, because getFileLineNo reports its caller's frame.
        postServerError(error)
    }

    /**
     * Builds the error event from the current screen name, the message, the caller location and
     * the constant attributes, then hands it on together with the throwable.
     */
    private fun postServerError(error: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        val screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.screen = screen
        errorStateEventAttributes.errorMsg =
            NetworkUtils.getErrorMessage(context, error)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Only an HTTP failure adds a status code and the request URL; a missing response gives
        // -1, and a missing URL becomes the text "null".
        if (error is HttpException) {
            errorStateEventAttributes.errorCode = error.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api =
                error.response()?.raw()?.request?.url?.toUrl().toString()
        }
        this.postErrorEvent(errorStateEventAttributes, error)
    }

    private fun getFileLineNo(): String {
        // Element 0 of a new stack trace is this method, so element 1 is the method that called
        // this one. That is postServerError, which means this must stay a direct call from the
        // method being reported.
        val fullClassName = Throwable().stackTrace[1].className
        // Drops only the first package segment; for "a.b.C" the result is "b.C".
        val shortedClassName = fullClassName.substring(fullClassName.indexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$shortedClassName.$methodName():$lineNumber"
    }

    /**
     * Names shorter than 23 characters are kept; longer ones keep their first 13 characters plus
     * "...", so 16 characters in all, and null gives an empty string.
     */
    private fun truncateSectionName(sectionName: String?): String {
        if (sectionName != null) {
            if (sectionName.length < 23) return sectionName
            return sectionName.subSequence(0, 13).toString() + "..."
        }

        return ""
    }
}
