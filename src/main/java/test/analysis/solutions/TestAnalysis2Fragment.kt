/*
 * Shows a test's analysis in a list inside an activity that shares TestSolutionSharedViewModel
 * with other screens, and a card for the next course activity. On view creation it reads its
 * arguments, gets its view models, registers every observer, then asks the shared view model for
 * the analysis and its own view model for the next activity. Loading, success and error states
 * arrive as RequestResult values and switch the progress, no-network and error containers and the
 * list. Back press, rating and feedback events decide whether a feedback screen opens or the
 * activity finishes. Module clicks on the course view model become launch params sent through
 * SelectModule.
 */
package test.analysis.solutions

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair as AndroidPair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.events.EventCloseActivityAfterSuccessfulFeedback
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAnalysisActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.params.TestAnalysisActivityParams
import com.dornerio.tbapp.models.params.TestQuestionsActivityParams
import com.dornerio.tbapp.models.tests.NextactivityStartParams
import com.dornerio.tbapp.models.tests.analysis2.AnalysisData
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterQuestionItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import com.dornerio.tbapp.prefs.MySharedPreferences

import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes

import app.download.LessonActionKeys
import app.feedback.CommonFeedbackBottomSheet
import app.feedback.CommonFeedbackLauncher
import app.selectmodule.SelectModule
import app.solutions.TestSolutionSharedViewModel
import app.toast.LiveDataConverter
import app.utils.AnalyticsTracker
import app.utils.ViewUtils
import app.utils2.TextHelper
import app.utils.ToastUtils
import app.databinding.test.TestAnalysis2Binding
import ui.testanalysis.adapter.TestAnalysisAdapter
import garrirex.GalraVelDashboardViewModel
import app.goal.repo.SuperDashboardRepo
import app.viewmodel.ViewModelFactory

import de.greenrobot.event.EventBus

import retrofit2.HttpException

/**
 * Each String field below starts empty and is filled only from arguments, so a missing key leaves
 * it as "" for the requests and launch params built later.
 */
class TestAnalysis2Fragment : BaseFragment() {
    lateinit var binding: TestAnalysis2Binding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: TestAnalysisAdapter
    /**
     * Gates the feedback observer of analysisResult: once a feedback success has been handled it
     * stays true until refreshRequested or dataChanged clears it.
     */
    private var feedbackPending: Boolean = false
    lateinit var testSolutionSharedViewModel: TestSolutionSharedViewModel
    lateinit var testAnalysis2ViewModel: TestAnalysis2ViewModel
    /**
     * Read from the should_show_feedback argument and cleared once the common feedback screen
     * opens, so that screen opens on back press at most once per true value.
     */
    private var shouldShowFeedback: Boolean = false
    /**
     * Scoped to the activity, so every fragment of that activity using the same factory gets one
     * shared instance built from a SuperDashboardRepo.
     */
    private val courseViewModel: GalraVelDashboardViewModel by activityViewModels {
        ViewModelFactory(GalraVelDashboardViewModel::class) {
            GalraVelDashboardViewModel(SuperDashboardRepo(resources))
        }
    }
    /**
     * Starts as the app's language; the filterText and selectedLanguage observers overwrite it
     * later.
     */
    private var langForServer = BaseUiModule.localeManager.getLanguage()
    private var sourceName = ""
    /**
     * Starts true, so back press finishes the activity until a loaded AnalysisData reports that no
     * rating has been given.
     */
    private var ratingAlreadyGiven = true
    private var testId: String = ""
    private var sectionId: String = ""
    private var sectionName: String = ""
    private var courseId: String = ""
    private var courseName: String = ""
    private var instanceFrom: String = ""
    private var lessonId: String = ""
    private var parentId: String = ""
    private var parentType: String = ""

    companion object {
        /**
         * The bundle becomes the fragment's arguments; readArguments reads its keys when the view
         * is created.
         */
        fun newInstance(bundle: Bundle): TestAnalysis2Fragment {
            val fragment = TestAnalysis2Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Chooses the error screen by connectivity: offline shows the no-network state, online the
     * server-error state. hideLoading runs first and shows the list, then the chosen handler shows
     * its own container on top.
     */
    private fun handleError(result: RequestResult.Error<Any>) {
        if (NetworkUtils.isOnline(requireContext())) {
            hideLoading()
            onServerError(result.throwable)
        } else {
            hideLoading()
            onNetworkError(result.throwable)
        }
    }

    private fun bindRequestState(result: RequestResult<Any>?) {
        // Only Success binds the card; Loading and Error both hide the next-activity container,
        // and a null result leaves the views untouched.
        when (result) {
            is RequestResult.Loading -> binding.nextActivityContainer.visibility = View.GONE
            is RequestResult.Success -> bindNextActivity(result)
            is RequestResult.Error -> binding.nextActivityContainer.visibility = View.GONE
            else -> {}
        }
    }

    private fun handleTestResult(result: RequestResult<Any>?) {
        // Results of testSolutionsResult go through onAnalysisSuccess, which always builds a new
        // adapter instead of reusing the current one.
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> onAnalysisSuccess(result)
            is RequestResult.Error -> handleError(result)
            else -> {}
        }
    }

    /**
     * The adapter is created on the first success of each view; later successes reuse it.
     * notifyDataSetChanged after submitList makes every row rebind.
     */
    private fun handleAnalysisResult(result: RequestResult<Any>?) {
        // A null result or any other type changes nothing on screen.
        when (result) {

            is RequestResult.Loading -> showLoading()

            is RequestResult.Success -> {
                hideLoading()
                val data = result.data
                if (data is AnalysisData) {
                    // Every successful AnalysisData updates the rating flag that
                    // registerBackPressed checks.
                    ratingAlreadyGiven = data.isRatingAlreadyGiven
                    if (!::adapter.isInitialized || binding.recyclerView.adapter !== adapter) {
                        initAdapter()
                        adapter.submitList(data.itemsList)
                    } else {
                        adapter.submitList(data.itemsList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            is RequestResult.Error -> handleError(result)

            else -> {}
        }
    }

    /**
     * Unlike handleAnalysisResult, this always calls initAdapter, so each success replaces the
     * adapter and layout manager before the list is submitted. Data that is not AnalysisData only
     * hides the loading state.
     */
    private fun onAnalysisSuccess(result: RequestResult.Success<Any>) {
        hideLoading()
        val data = result.data
        if (data is AnalysisData) {
            ratingAlreadyGiven = data.isRatingAlreadyGiven
            initAdapter()
            adapter.submitList(data.itemsList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A null item does nothing; null test id and test name are passed on as empty strings, while
     * questionId is passed as it is.
     */
    private fun openZentaNo(item: ChapterQuestionItem?) {
        item?.let {
            QuestionsReattemptActivity.start(
                context = requireContext(), testId = it.tId.orEmpty() , testName = it.tName.orEmpty(), questionId = it.questionId, langForServer = langForServer, courseId = courseId
            )
        }
    }

    /**
     * Fed by the view model's selected-tab-position LiveData; a null value opens no sheet.
     */
    private fun onRatingSelected(rating: Int?) {
        rating?.let {
            showFeedbackSheet(it)
        }
    }

    /**
     * On success it asks the shared view model to prepare the analysis data again and sets
     * feedbackPending, which stops further analysisResult values from reaching this handler until
     * the flag is cleared.
     */
    private fun handleFeedbackResult(result: RequestResult<Any>?) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> {
                refreshSolutionData()
                feedbackPending = true
            }
            is RequestResult.Error -> handleError(result)
            else -> {}
        }
    }


    /**
     * The rating flag is set before the sheet is shown, so a later back press finishes the
     * activity even if the sheet is dismissed without feedback.
     */
    private fun showFeedbackSheet(rating: Int) {
        ratingAlreadyGiven = true
        val extras = CommonFeedbackBottomSheetExtras()
        extras.rating = rating
        extras.commonFeedbackExtras = buildCommonFeedbackExtras()
        val bottomSheet = CommonFeedbackBottomSheet.newInstance(extras)
        bottomSheet.show(parentFragmentManager, "feedback_sheet")
    }

    /**
     * Clearing shouldShowFeedback first makes the next back press finish the activity instead of
     * opening this screen again.
     */
    private fun openCommonFeedback() {
        shouldShowFeedback = false
        // The stored name is cut to its first name and its spacing is normalized before it fills
        // the "{student}" placeholder of the prompt string.
        val name = TextHelper.normalizeSpaces(
            TextHelper.getFirstName(MySharedPreferences.getName())
        )
        val extras = CommonFeedbackExtras(
            testId,
            "tests",
            "tests",
            "",
            sourceName,
            getString(R.string.rate_test_quality).replace(
                "{student}",
                name
            ),
            "Solution & Analysis - Analysis",
            false
        )

        // Uses the parent fragment manager, the same one showFeedbackSheet uses for its sheet.
        CommonFeedbackLauncher.show(
            requireContext(),
            parentFragmentManager,
            extras
        )
    }



    /**
     * When instanceFrom is "from_day_view" the scheduled activity is used, otherwise the regular
     * next activity. When the chosen activity is null, the card stays hidden.
     */
    private fun bindNextActivity(result: RequestResult.Success<Any>) {
        // Any result data that is not a CourseModuleResponse leaves the card as it was.
        val data = result.data
        if (data is CourseModuleResponse) {
            binding.nextActivityLayout.titleTv.text = sectionName
            var nextActivity = if (instanceFrom == "from_day_view")
                data.data.nextScheduledActivity
            else
                data.data.nextActivity
            if (nextActivity == null) {
                binding.nextActivityContainer.visibility = View.GONE
                return
            }
            val nextEntityTv = binding.nextActivityLayout.nextEntityTv
            binding.nextActivityContainer.visibility = View.VISIBLE
            // The label is the literal "Next :" followed by the activity type, for example "Next
            // :quiz" for type "quiz".
            nextEntityTv.text = "Next :" + nextActivity!!.type
            val nextEntityImageType = binding.nextActivityLayout.nextEntityIv
            // The main button passes true, so the activity stays open when the next one starts.
            binding.nextActivityLayout.nextActivityBtn.setOnClickListener {
                launchNextActivity(nextActivity, true)
            }
            // The info button is hidden only when both type and id are empty; if either one is set
            // it is shown and wired.
            if (TextUtils.isEmpty(nextActivity!!.type) && TextUtils.isEmpty(nextActivity!!.id)) {
                binding.nextActivityLayout.nextInfoBtn.visibility = View.GONE
                return
            }
            binding.nextActivityLayout.nextInfoBtn.visibility = View.VISIBLE
            binding.nextActivityLayout.nextInfoBtn.setOnClickListener {
                // The info button passes false, which finishes the current activity before the
                // next one starts.
                launchNextActivity(nextActivity, false)
            }
        }
    }

    private fun launchNextActivity(nextActivity: NextActivity, dailyQuiz: Boolean) {
        // The flag both decides whether the current activity finishes here and is passed into the
        // start params.
        if (!dailyQuiz) {
            requireActivity().finish()
        }
        // Course, test and section come from the arguments; type, times, name and id come from the
        // chosen next activity. The literal false and instanceFrom are passed as they stand.
        val params = NextactivityStartParams(
            courseId,
            courseName,
            testId,
            sectionId,
            sectionName,
            dailyQuiz,
            nextActivity.type,
            nextActivity.curTime,
            nextActivity.availableFrom,
            nextActivity.name,
            false,
            instanceFrom,
            nextActivity.id
        )
        // Starting the next screen is left to TestModule, which gets the context and params as an
        // Android Pair.
        TestModule
            .initTestChannel(AndroidPair(this.requireContext(), params))
    }

    /**
     * Both entityId and referenceId carry the test id, and the entity and category types are both
     * "tests".
     */
    private fun buildCommonFeedbackExtras(): CommonFeedbackExtras {
        val extras = CommonFeedbackExtras()
        extras.entityId = testId
        extras.entityType = "tests"
        extras.categoryId = "tests"
        extras.sectionName = "Solution & Analysis - Analysis"
        extras.sourceName = sourceName
        extras.referenceId = testId
        return extras
    }

    /**
     * Called by the feedback-success handler and by every resultId value.
     */
    private fun refreshSolutionData() {
        testSolutionSharedViewModel.getPreparedTestAnalysisData()
    }

    /**
     * For courseId "c1" and action "SelectCourseInternal" the event gets label
     * "SelectCourseGlobal~c1" and action label "SelectCourseInternal~c1".
     */
    private fun buildSelectCourseEvent(
        courseId: String,
        entityName: String,
        entityAction: String,
        moduleName: String
    ): AnalyticsEvent {
        val event = AnalyticsEvent()
        event.setEventName("SelectCourseGlobal")
        event.setLabel("SelectCourseGlobal~$courseId")
        event.setModuleName(moduleName)
        event.setAction(entityAction)
        event.setActionLabel("$entityAction~$courseId")
        return event
    }

    /**
     * langForServer is the app's language until the observers set it, then whatever they last set,
     * so a language change applies from the next request onward.
     */
    private fun requestAnalysis() {
        // Three field-selection JSON strings choose which parts of the analysis the server
        // returns; parent and lesson ids come from the arguments and are "" when absent.
        testSolutionSharedViewModel.getTestAnalysis(
            testId = testId,
            sectionQuery = buildSectionsQuery(),
            analysisQuery = buildAnalysisQuery(),
            itemsQuery = buildPremiumItemsQuery(),
            lang = langForServer,
            parentId = parentId ,
            parentType = parentType,
            lessonId= lessonId,
        )
    }

    private fun registerBackPressed() {
        // Registered with this fragment as lifecycle owner, so the callback is removed with the
        // fragment; onAttach adds it once per attach.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Keeps the callback enabled, so it also handles later back presses.
                isEnabled = true
                // Feedback opens only when the arguments asked for it and no rating has been
                // given; in every other case back finishes the host activity.
                if (shouldShowFeedback && !ratingAlreadyGiven){
                    openCommonFeedback()
                } else{
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Each string key is read with a non-null assertion, so a key that is present with a null
     * value throws; absent keys keep their defaults.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("key_test_id")) {
                testId = it.getString("key_test_id")!!
            }
            if (it.containsKey("should_show_feedback")) {
                shouldShowFeedback =
                    it.getBoolean("should_show_feedback", false)
            }


            if (it.containsKey("section_id")) {
                sectionId = it.getString("section_id")!!
            }

            if (it.containsKey("section_name")) {
                sectionName = it.getString("section_name")!!
            }

            if (it.containsKey("course_id")) {
                courseId = it.getString("course_id")!!
            }

            if (it.containsKey("course_name")) {
                courseName = it.getString("course_name")!!
            }

            if (it.containsKey("instance_from")) {
                instanceFrom = it.getString("instance_from")!!
            }

            // These four flags are read but the values are not stored.
            if(it.containsKey("is_from_deeplink")){
               it.getBoolean("is_from_deeplink", false)
            }

            if(it.containsKey("started_from_live_course")){
                it.getBoolean("started_from_live_course", false)
            }

            if(it.containsKey("is_demo_module")){
                it.getBoolean("is_demo_module", false)
            }

            if(it.containsKey("is_from_non_course_lesson")){
                it.getBoolean("is_from_non_course_lesson", false)
            }

            // parent_type, parent_id and lesson_id feed only requestAnalysis.
            if(it.containsKey("parent_type")){
                parentType = it.getString("parent_type")!!
            }

            if(it.containsKey("parent_id")){
                parentId = it.getString("parent_id")!!
            }

            if(it.containsKey("lesson_id")){
                lessonId = it.getString("lesson_id")!!
            }




        }
    }

    /**
     * Used for the first load and for the retry buttons; the next-activity request is not repeated
     * here.
     */
    private fun loadAnalysis() {
        requestAnalysis()
    }

    private fun getFileLineNo(): String = "${Throwable().stackTrace[1].className
        .substring(Throwable().stackTrace[1].className.lastIndexOf(".") + 1)}.${Throwable().stackTrace[1].methodName}():${Throwable().stackTrace[1].lineNumber}"

    /**
     * The three containers are looked up on the fragment's view, so before a view exists only the
     * binding line runs.
     */
    private fun hideLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        // The list is made visible even when an error handler shows its container right after.
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Arguments must be read first because both requests use the ids, and view models must exist
     * before the observers attach to them.
     */
    private fun init() {
        readArguments()
        initViewModels()
        observeViewModels()
        // Wires the retry buttons after the view exists; it runs from onViewCreated, so the
        // lookups find the containers.
        initNetworkContainer()
        loadAnalysis()
        // Runs right after the analysis request; it is skipped when the arguments lacked course,
        // instance, section id or section name.
        requestNextScheduled()
    }

    /**
     * Builds a new vertical layout manager and adapter each call and attaches both to the current
     * RecyclerView, replacing any previous pair.
     */
    private fun initAdapter() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapter gets both view models, the child fragment manager and the fragment
        // lifecycle, plus sourceName as it is at this moment.
        adapter =
            TestAnalysisAdapter(viewLifecycleOwner, testAnalysis2ViewModel, courseViewModel, childFragmentManager, lifecycle, sourceName, testId, requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Both the no-network and the error container use the same retry button id, and each one
     * reloads only the analysis.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                retry()
            }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                retry()
            }
        }
    }

    private fun requestNextScheduled() {
        // testId is not checked here; only the four listed fields must be non-empty.
        if (courseId != "" && instanceFrom != "" && sectionId != "" && sectionName != ""){
            testAnalysis2ViewModel.fetchEntityDetails(testId,courseId,buildNextActivityQuery())
        }
    }

    private fun initViewModels() {
        // Scoped to the activity, so the analysis result, language and refresh signals are shared
        // with the other screens of that activity.
        testSolutionSharedViewModel =
            ViewModelProvider(requireActivity()).get(TestSolutionSharedViewModel::class.java)
        // Scoped to this fragment, so it lives as long as the fragment, not the activity.
        testAnalysis2ViewModel = ViewModelProvider(this).get(TestAnalysis2ViewModel::class.java)
    }

    /**
     * All observers use the view lifecycle owner, so they stop with the view and are added again
     * on the next onViewCreated.
     */
    private fun observeViewModels() {
        courseViewModel.clickTag.observe(viewLifecycleOwner) { onModuleClicked(it) }
        // The toast appears only for true; false and null show nothing.
        courseViewModel.comingSoonLiveData.observe(viewLifecycleOwner) {
            if (it == true) ToastUtils.show(requireContext(), getString(R.string.coming_soon))
        }
        courseViewModel.rescheduleInfoLiveData.observe(viewLifecycleOwner) { ToastUtils.show(requireContext(), it) }
        // analysisResult has two observers: this one handles the feedback path while
        // feedbackPending is false, and the later one always updates the list.
        testSolutionSharedViewModel.analysisResult.observe(viewLifecycleOwner) {
            if (!feedbackPending) {
                handleFeedbackResult(it)
            }
        }
        // resultId is set once the solutions tab has loaded the test's questions: the analysis
        // is then built from them and the analysis request's data.
        testSolutionSharedViewModel.resultId.observe(viewLifecycleOwner) { refreshSolutionData() }
        testSolutionSharedViewModel.testSolutionsResult.observe(viewLifecycleOwner) { handleTestResult(it) }
        // filterText and selectedLanguage both write langForServer, so whichever emitted last
        // decides the language of the next request.
        testSolutionSharedViewModel.filterText.observe(viewLifecycleOwner) { langForServer = it }
        // A refresh shows the loading state and opens the feedback gate again.
        testSolutionSharedViewModel.refreshRequested.observe(viewLifecycleOwner) {
            showLoading()
            feedbackPending = false
        }
        // selectedLanguage also sets sourceName, which goes into feedback extras, new adapters and
        // downloads.
        testSolutionSharedViewModel.selectedLanguage.observe(viewLifecycleOwner) { sourceName = it }
        testAnalysis2ViewModel.getSelectedTabPositionLiveData().observe(viewLifecycleOwner) { onRatingSelected(it) }
        testAnalysis2ViewModel.getSelectedFilterLiveData().observe(viewLifecycleOwner) { testSolutionSharedViewModel.selectCategory(it) }
        testSolutionSharedViewModel.selectedLanguage.observe(viewLifecycleOwner) { langForServer = it }
        testAnalysis2ViewModel.getEntityDetailsLiveData().observe(viewLifecycleOwner) { bindRequestState(it) }
        // The chapter-question LiveData is wrapped by LiveDataConverter.toSingleEvent before each
        // value goes to openZentaNo.
        LiveDataConverter.toSingleEvent(testAnalysis2ViewModel.getChapterQuestionLiveData()).observe(viewLifecycleOwner) { openZentaNo(it) }
        testSolutionSharedViewModel.analysisResult.observe(viewLifecycleOwner) { handleAnalysisResult(it) }
        // Each URL value becomes a download named with the current sourceName.
        testAnalysis2ViewModel.getUrlLiveData().observe(viewLifecycleOwner) {
            requestDownload(it, sourceName)
        }
        // A dataChanged value also opens the feedback gate again.
        testSolutionSharedViewModel.dataChanged.observe(viewLifecycleOwner) { feedbackPending = false }
    }

    /**
     * If a course practice module is clicked, launches the Course practice module
     */
    private fun onCytaNoModuleClicked(purchasedCourseModuleBundle: PurchasedCourseModuleBundle) {
        // The ids come from the bundle passed in, while the course name and the analytics values
        // below are read from the course view model's purchasedCourseLiveData.
        val moduleId = purchasedCourseModuleBundle.moduleId
        val courseId = purchasedCourseModuleBundle.courseId
        // The practice screen opens only when both ids are present; otherwise only the analytics
        // event is sent.
        if (moduleId != null && courseId != null) {
            val goalId = testSolutionSharedViewModel.getGoalId()
            val cytaNoModuleBundle = CytaNoBundle(
                courseId = courseId, moduleId = moduleId, isNewUserFlow = true, goalId = goalId, goalTitle = ""
            )
            // Active modules keep the bundle's default availability; inactive ones are marked
            // unavailable.
            if (!purchasedCourseModuleBundle.isActive) {
                cytaNoModuleBundle.isModuleAvailable = false
            }
            // A null course name throws here, before the bundle is sent.
            cytaNoModuleBundle.courseName = courseViewModel.purchasedCourseLiveData.courseName!!
            SelectModule.sendSelectChannelData(Pair(requireContext(), cytaNoModuleBundle))
        }
        // The event value is built from fixed parts, for example
        // "SelectCourseEntity~c1~practice~notDemo~m1" for course "c1" and module "m1".
        val customScreenVisitAttributes = CustomScreenVisitAttributes()
        customScreenVisitAttributes.setEventName("SelectCourseEntity")
        customScreenVisitAttributes.setEventValue("SelectCourseEntity~" + courseViewModel.purchasedCourseLiveData.courseId + "~" + "practice" + "~" + "notDemo" + "~" + courseViewModel.purchasedCourseLiveData.moduleId)
        Analytics.trackEvent(CustomScreenVisitEvent(customScreenVisitAttributes), context)
    }

    /**
     * Every click key is handled against the course view model's purchasedCourseLiveData, and
     * every id read with a non-null assertion throws when that id is null.
     */
    private fun onModuleClicked(moduleId: Any) {
        // Asserted first, so a null course id throws before any launch or analytics.
        val courseId2 = courseViewModel.purchasedCourseLiveData.courseId!!
        val moduleName = courseViewModel.purchasedCourseLiveData.secondCourseId

        // For course cards a PurchasedCourseBundle is sent first, and the key match below can send
        // a second bundle right after.
        if (courseViewModel.purchasedCourseLiveData.isFromCourseCards) {
            val bundle = PurchasedCourseBundle(
                courseId = courseViewModel.purchasedCourseLiveData.courseId!!,
                title = courseViewModel.purchasedCourseLiveData.courseName
            )
            SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
        }
        when (moduleId) {
            // The live class, recorded class, video and video lesson keys all send the same
            // CourseVideoActivityParams.
            LessonActionKeys.liveClassKey -> {
                val cytaNoBundle = CourseVideoActivityParams()
                cytaNoBundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                cytaNoBundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                cytaNoBundle.isSkillCourse = false
                cytaNoBundle.isDalteVia = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), cytaNoBundle))
            }
            LessonActionKeys.recordedClassKey -> {
                val cytaNoBundle = CourseVideoActivityParams()
                cytaNoBundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                cytaNoBundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                cytaNoBundle.isSkillCourse = false
                cytaNoBundle.isDalteVia = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), cytaNoBundle))
            }
            LessonActionKeys.videoKey -> {
                val cytaNoBundle = CourseVideoActivityParams()
                cytaNoBundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                cytaNoBundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                cytaNoBundle.isSkillCourse = false
                cytaNoBundle.isDalteVia = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), cytaNoBundle))
            }
            LessonActionKeys.videoLessonKey -> {
                val cytaNoBundle = CourseVideoActivityParams()
                cytaNoBundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                cytaNoBundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                cytaNoBundle.isSkillCourse = false
                cytaNoBundle.isDalteVia = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), cytaNoBundle))
            }
            LessonActionKeys.notesKey -> {
                val params = IxbeVexNotesActivityParams()
                params.moduleName = courseViewModel.purchasedCourseLiveData.moduleName!!
                params.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                params.courseName = courseViewModel.purchasedCourseLiveData.courseName!!
                params.isModuleAvailable = courseViewModel.purchasedCourseLiveData.isActive
                params.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), params))
            }
            LessonActionKeys.testAnalysisKey -> {
                val bundle = TestAnalysisActivityParams()
                bundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            // The test and questions keys send the same TestQuestionsActivityParams.
            LessonActionKeys.testKey -> {
                val bundle = TestQuestionsActivityParams()
                bundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                bundle.screenName = "Live Courses Notes"
                bundle.isModuleAvailable = courseViewModel.purchasedCourseLiveData.isActive
                bundle.isFromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            LessonActionKeys.questionsKey -> {
                val bundle = TestQuestionsActivityParams()
                bundle.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                bundle.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                bundle.screenName = "Live Courses Notes"
                bundle.isModuleAvailable = courseViewModel.purchasedCourseLiveData.isActive
                bundle.isFromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), bundle))
            }
            // Only this branch falls back to "" for a null module name instead of asserting it.
            LessonActionKeys.quizAnalysisKey -> {
                val params = DailyQuizAnalysisActivityParams()
                params.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                params.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                params.screenName = "Live Courses"
                params.isFromPremiumCourse = true
                params.instanceFrom = "from_select_landing"
                params.moduleName = courseViewModel.purchasedCourseLiveData.moduleName ?: ""
                SelectModule.sendSelectChannelData(Pair(requireContext(), params))
            }
            LessonActionKeys.quizKey -> {
                val params = DailyQuizAttemptActivityParams()
                params.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                params.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                params.courseName = courseViewModel.purchasedCourseLiveData.courseName!!
                params.screenName = "Quiz Analysis"
                params.isModuleAvailable = courseViewModel.purchasedCourseLiveData.isActive
                params.isFromPremiumCourse = true
                params.instanceFrom = "from_select_landing"
                SelectModule.sendSelectChannelData(Pair(requireContext(), params))
            }
            // Unlike the quiz key, this passes secondCourseId and sets no course name or
            // instanceFrom.
            LessonActionKeys.secondCourseQuizKey -> {
                val params = DailyQuizAttemptActivityParams()
                params.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                params.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                params.screenName = "Quiz Analysis"
                params.isModuleAvailable = courseViewModel.purchasedCourseLiveData.isActive
                params.secondCourseId = courseViewModel.purchasedCourseLiveData.secondCourseId
                params.isFromPremiumCourse = true
                SelectModule.sendSelectChannelData(Pair(requireContext(), params))
            }
            // Both practice keys hand the course view model's data to the practice launcher.
            LessonActionKeys.practiceKey -> {
                onCytaNoModuleClicked(courseViewModel.purchasedCourseLiveData)
            }
            LessonActionKeys.practiceModuleKey -> {
                onCytaNoModuleClicked(courseViewModel.purchasedCourseLiveData)
            }
            // No action sends nothing, as does any key not listed, but the analytics event below
            // is still tracked.
            LessonActionKeys.noActionKey -> {
            }
            LessonActionKeys.lessonKey -> {
                val params = LessonExploreActivityParams()
                params.moduleId = courseViewModel.purchasedCourseLiveData.moduleId!!
                params.courseId = courseViewModel.purchasedCourseLiveData.courseId!!
                params.isSkillCourse = false
                SelectModule.sendSelectChannelData(Pair(requireContext(), params))
            }
        }
        // Tracked after the match for every key that reaches it, using the course id read at the
        // start.
        Analytics.trackEvent(
            SelectScreenClickEvent(
                buildSelectCourseEvent(
                    courseId = courseId2,
                    entityName = courseViewModel.purchasedCourseLiveData.courseName.toString(),
                    entityAction = "SelectCourseInternal",
                    moduleName = courseViewModel.purchasedCourseLiveData.moduleName.toString()
                )
            ),
            context
        )
    }

    /**
     * The no-network container is shown, the other two hidden, then animated in, and a toast
     * reports the missing network.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateVisible(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        ToastUtils.show(
            requireContext(), getString(R.string.network_not_found)
        )
    }

    /**
     * The error text from NetworkUtils goes to a toast and the error container is shown in place
     * of the other two.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), throwable)
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateVisible(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        ToastUtils.show(requireContext(), errorMessage)
        // Server errors are also reported to analytics; network errors are not.
        postServerError(throwable)
    }

    private fun postServerError(throwable: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        // getFileLineNo records this method as the caller, so the reported location is where the
        // error event was built.
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Status code and API URL are filled only for HTTP errors; other throwables are sent
        // without them.
        if (throwable is HttpException) {
            // A missing response gives -1 as the code.
            val statusCode = throwable.response()?.raw()?.code ?: -1
            errorStateEventAttributes.errorCode = statusCode
            // toString on a null URL gives the string "null", so an HTTP error without a raw
            // response reports "null" as the api.
            errorStateEventAttributes.api =
                throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, throwable)
    }

    private fun retry() {
        loadAnalysis()
    }

    /**
     * The list is made INVISIBLE, not GONE, so it keeps its space while the progress container
     * shows.
     */
    private fun showLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.recyclerView.visibility = View.INVISIBLE
    }

    /**
     * The storage-permission methods and downloadFile hand their work to AnalyticsTracker with
     * this fragment's context.
     */
    fun onStoragePermissionDenied() {
        AnalyticsTracker.showStoragePermissionDenied(requireContext())
    }

    fun onStoragePermissionNeverAskAgain() {
        AnalyticsTracker.showStoragePermissionNeverAskAgain(requireContext())
    }

    /**
     * Files always go to the directory that AnalyticsTracker.getDownloadDirectory returns.
     */
    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.downloadFile(
            url,
            name,
            requireContext(),
            AnalyticsTracker.getDownloadDirectory()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The back callback is registered at attach, before any view exists.
        registerBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without being attached, and the fragment manager adds the
        // returned root to the container.
        this.binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_test_analysis2,
            container,
            false
        )
        return binding.root
    }


    /**
     * Named as EventBus expects for main-thread delivery; any feedback-success event received
     * while registered finishes the host activity.
     */
    fun onEventMainThread(event: EventCloseActivityAfterSuccessfulFeedback?) {
        requireActivity().finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grant results are also passed on to the two-argument overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks the shared view model to load analysis data again.
        testSolutionSharedViewModel.loadAnalysisData()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again before onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistered on every stop, so events are received only between onStart and onStop.
        EventBus.getDefault().unregister(this)
    }

    /**
     * All setup runs here because the observers need the view lifecycle owner and the binding from
     * onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Builds {"nextActivity":1 , "nextScheduled":1}, asking for both the regular and the scheduled
     * next activity that bindNextActivity chooses between.
     */
    private fun buildNextActivityQuery(): String = "{\"nextActivity\":1" + " , " + "\"nextScheduled\":1}"

    /**
     * Each field set to 1 selects that part of the response: test details, cut-offs, analysis
     * figures and the scores with subject, strength and weakness data.
     */
    private fun buildAnalysisQuery(): String = "{\"testDetails\":{\"hasPersonalitySection\":1},\"cutOffs\":1,\"analysis\":{\"maxTscore\": 1, \"avgTscore\": 1, " +
            "\"sectionalAnalysis\":1" + ",\"rankers\":1" + ",\"maxMarks\":1" +
            ",\"avgMarks\":1" + ",\"totalStudents\":1" + ",\"rankMarksData\":1" +
            ",\"testDiscussion\":1" + "},\"ts\":{\"tscore\": 1, \"subjectAnalysis\":1" +
            ",\"strengthAndWeaknesses\":1" + "}}"

    /**
     * Selects only the premium classes among the items.
     */
    private fun buildPremiumItemsQuery(): String = "{\"items\":{\"premiumClasses\":1}}"

    /**
     * Selects each section's question count, title, time and qualifying flag, plus exam cut-offs
     * and the editor note.
     */
    private fun buildSectionsQuery(): String = "{\"sections\":{\"qCount\" :1" + ",\"title\":1" +
            ",\"time\":1" + ",\"isQualifyingSection\":1},\"examCutOffs\":1" + ",\"editorNote\":1}"
}
