/*
 * Shows a test's solutions as a vertical question list with a horizontal question-type filter
 * strip, driven by activity-scoped view models. User taps and EventBus events call into
 * TestSolutionSharedViewModel, mostly getTestSolutions with the same request-fields JSON. The
 * fragment observes that model's LiveData to switch between loading, error and content views, fill
 * both adapters, scroll, and open the reattempt or section-filter screens. The current filter
 * name, question type and language are kept in fields, so each refetch reuses whatever combination
 * is active. init fixes the setup order: arguments are read before anything uses testId or pdfId.
 */
package app.solutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.base_question.AnswerEvaluator
import com.dornerio.tbapp.models.tests.solutions.QuestionTypeFiltersItem
import com.dornerio.tbapp.models.tests.solutions.TestSolutionsResponse
import com.dornerio.tbapp.models.tests.solutions.filterBottomSheet.FilterItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import app.databinding.test.FragmentTestSolutionBinding
import app.utils2.Event2
import app.sectionfilter.SectionFilterDialogFragment
import app.toast.asLiveData
import app.utils.ViewUtils
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import com.dornerio.tbapp.base_question.R as BaseQuestionR
import com.dornerio.tbapp.test.R as TestR
import com.dornerio.tbapp.ui.R as UiR

/**
 * Holds no solution data of its own; lists and request state live in the shared view model and
 * reach this class through observers.
 */
class TestSolutionFragment : BaseFragment() {

    private var testName: String? = null
    /**
     * Gates showing the section filter chip after a successful load and after the overlay closes.
     */
    private var shouldShowSectionFilter = false
    /**
     * Kept in a field so onPause can dismiss the dialog that is currently showing.
     */
    private var sectionFilterDialog: SectionFilterDialogFragment? = null
    lateinit var binding: FragmentTestSolutionBinding
    private lateinit var viewModel: TestSolutionsViewModel
    private lateinit var testSolutionSharedViewModel: TestSolutionSharedViewModel
    private lateinit var adapter: TestSolutionAdapter
    private lateinit var questionTypeAdapter: QuestionTypeAdapter
    private lateinit var itemDecorator: QuestionItemDecorator
    private lateinit var testQuestionsTypeItemDecorator: QuestionTypeItemDecorator
    private lateinit var smoothScrollLayoutManager: SmoothScrollLayoutManager
    /**
     * Null means no question-type filter; it is passed as the questionType argument of
     * getTestSolutions.
     */
    private var selectedFilterName: String? = null

    /**
     * Assigned only when the "key_test_id" argument exists; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var testId: String

    companion object {
        fun newInstance(bundle: Bundle) = TestSolutionFragment()
            .apply { arguments = bundle }
    }

    private lateinit var horizontalLinearLayoutManager: LinearLayoutManager

    /**
     * These navigation values default to false or empty strings when their argument key is absent.
     */
    private var isFromNonCourseLesson: Boolean = false
    private var lessonId: String = ""
    private var parentId: String = ""
    private var parentType: String = ""
    private var pdfId: String = ""
    private var courseId: String = ""
    /**
     * An empty string means no filter; it is resent on every language change so the active filter
     * survives a refetch.
     */
    private var filterName = ""

    /**
     * Read from the locale manager when the fragment is constructed, then replaced by language
     * events and by the filterText observer.
     */
    private var selectedLanguage = BaseUiModule.localeManager.getCurrentLanguage()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, TestR.layout.fragment_test_solution, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * readArguments must run first because showPdfButton and every getTestSolutions call read the
     * fields it fills.
     */
    private fun init() {
        readArguments()
        // Observers registered here on the view lifecycle receive values only once that lifecycle
        // is started, which is after setupRecyclerViews has created the adapters.
        initNetworkContainer()
        initViewModel()
        initViewModelObservers()
        setupRecyclerViews()

        loadSolutions()

        showPdfButton()
        initClickListeners()

        initNetworkContainer()
    }

    private fun initClickListeners() {
        with(binding) {
            sectionFilterItem.setOnClickListener {
                onSectionFilterClick(it)
            }
            btnHeaderOpenPdf.setOnClickListener {
                onOpenPdfClick(it)
            }
        }
    }

    /**
     * The no-network and error containers each hold a view with the same retry id, so each lookup
     * is scoped to its own container; any missing view is skipped through the safe calls.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
                onNetworkRetryClick(it)
            }
        }

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
                onErrorRetryClick(it)
            }
        }
    }

    private fun onNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    /**
     * Both retry buttons share this path, so network and server failures recover the same way.
     */
    private fun retry() {
        loadSolutions()
    }

    private fun loadSolutions() {
        // Intentionally empty: the fragment triggers no explicit load itself.
    }

    private fun initViewModel() {
        // Scoped to the activity, so this fragment and the host activity share the same instances;
        // the factory is given the fragment's resources.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                TestSolutionsViewModelFactory(resources)
            )[TestSolutionsViewModel::class.java]
        testSolutionSharedViewModel =
            ViewModelProvider(requireActivity())[TestSolutionSharedViewModel::class.java]
    }

    private fun initViewModelObservers() {
        testSolutionSharedViewModel.apply {
            // questionsResult and testSolutionsResult both go to handleRequestResult, so either
            // one can drive loading, content and error views.
            questionsResult.observe(viewLifecycleOwner, ::onInitialResult)
            sectionNames.asLiveData().observe(viewLifecycleOwner, ::onSectionsLoaded)
            selectedFilterItem.asLiveData().observe(viewLifecycleOwner, ::onFilterItemSelected)
            sectionPosition.asLiveData().observe(viewLifecycleOwner, ::onScrollToPosition)
            filterOptions.asLiveData().observe(viewLifecycleOwner, ::onQuestionTypesLoaded)
            questionTypeFilter.asLiveData()
                .observe(viewLifecycleOwner, ::onQuestionTypeSelected)
            allQuestionsSelected.asLiveData()
                .observe(viewLifecycleOwner, ::onQuestionTypeCleared)
            questionId
                .asLiveData()
                .observe(viewLifecycleOwner, ::onOpenQuestions)

            // The remaining observers react to reattempt requests, refresh flags and language
            // changes coming from the shared model.
            testSolutionsResult.observe(viewLifecycleOwner, ::onMainRequestResult)
            bookmarkedQuestionId.observe(viewLifecycleOwner, ::onReattemptRequested)
            loadingFlag.observe(viewLifecycleOwner, ::onRefreshRequested)
            filterText.observe(viewLifecycleOwner, ::onLanguageFieldChanged)
        }
        // Fires when the overlay should close; the Event2 wrapper lets each event be acted on only
        // once.
        viewModel.overlayCloseEvent.observe(
            viewLifecycleOwner,
            ::onOverlayEventReceived
        )

        // analysisResult goes through handleRequestState, which reacts only to Loading and Error
        // and ignores Success.
        testSolutionSharedViewModel.analysisResult.observe(
            viewLifecycleOwner,
            ::onRequestStateChanged
        )
        // A true value from analysisSuccess triggers an unfiltered refetch without resetting
        // existing data.
        testSolutionSharedViewModel.analysisSuccess.observe(
            viewLifecycleOwner,
            ::onSectionFilterRefresh
        )
    }

    private fun setupRecyclerViews() {
        // A SmoothScrollLayoutManager is used because onScrollToPosition scrolls only when the
        // list has this manager type.
        smoothScrollLayoutManager = SmoothScrollLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = TestSolutionAdapter(testSolutionSharedViewModel)
        binding.bottomQuestionsRv.adapter = adapter
        binding.bottomQuestionsRv.layoutManager = smoothScrollLayoutManager
        (binding.bottomQuestionsRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        itemDecorator = QuestionItemDecorator(requireContext())
        binding.bottomQuestionsRv.addItemDecoration(itemDecorator)

        horizontalLinearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // The !! throws if the fragment has no context, but it is attached by the time
        // onViewCreated runs.
        questionTypeAdapter =
            context?.let { QuestionTypeAdapter(it, testSolutionSharedViewModel) }!!
        testQuestionsTypeItemDecorator = QuestionTypeItemDecorator(requireContext())
        binding.maskCheckRecyclerView.adapter = questionTypeAdapter
        binding.maskCheckRecyclerView.layoutManager = horizontalLinearLayoutManager
        binding.maskCheckRecyclerView.addItemDecoration(testQuestionsTypeItemDecorator)
    }

    private fun readArguments() {
        arguments?.let {
            // When a key is present, the !! on getString throws if its stored value is null.
            if (it.containsKey("key_test_id")) {
                testId = it.getString("key_test_id")!!
            }
            if (it.containsKey("is_from_non_course_lesson")) {
                isFromNonCourseLesson =
                    it.getBoolean("is_from_non_course_lesson", false)
            }

            if (it.containsKey("parent_type")) {
                parentType = it.getString("parent_type")!!
            }

            if (it.containsKey("parent_id")) {
                parentId = it.getString("parent_id")!!
            }

            if (it.containsKey("lesson_id")) {
                lessonId = it.getString("lesson_id")!!
            }

            if (it.containsKey("pdf_Id")) {
                pdfId = it.getString("pdf_Id")!!
            }

            if (it.containsKey("course_id")) {
                courseId = it.getString("course_id")!!
            }
        }
    }

    /**
     * Handles the main solution results; Success renders data and any null or unknown state is
     * ignored.
     */
    private fun handleRequestResult(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> onRequestError(result)
            else -> Unit
        }
    }

    /**
     * Used for the analysis stream, where Success is ignored so the analysis result never
     * resubmits the lists.
     */
    private fun handleRequestState(result: RequestResult<*>?) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Error -> {
                onRequestError(result as RequestResult.Error<*>)
            }
            else -> Unit
        }
    }

    /**
     * Loading is hidden first; only a TestSolutionsResponse payload is rendered, and any other
     * data type leaves the lists unchanged.
     */
    private fun handleSuccess(success: RequestResult.Success<*>) {
        hideLoading()
        when (val data = success.data) {
            is TestSolutionsResponse -> {
                with(data) {
                    if (hasNoOverAllAnalysis) {
                        testSolutionSharedViewModel.onNoOverallAnalysis()
                    }
                    // Shared solution state is reset before new lists are submitted, so stale
                    // state is never paired with fresh data.
                    resetSolutionState()
                    if (shouldShowSectionFilter) {
                        binding.sectionFilterItem.visibility = View.VISIBLE
                    }
                    // The explicit label assigns the fragment's field from the response's
                    // testName, which would otherwise shadow it inside with.
                    this@TestSolutionFragment.testName = this.testName
                    adapter.submitList(questionsList)
                    // Forces a full rebind after each submit.
                    adapter.notifyDataSetChanged()
                    questionTypeAdapter.submitList(filtersList)
                    questionTypeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun resetSolutionState() {
        testSolutionSharedViewModel.resetSolutionState()
    }


    /**
     * Null or empty lists are skipped, so the filter chips already shown stay in place.
     */
    private fun submitQuestionTypes(data: List<Any?>?) {
        if (!data.isNullOrEmpty()) {
            questionTypeAdapter.submitList(data)
        }
    }

    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        // This !! lookup throws if the fragment has no view, unlike the safe calls above it.
        view?.findViewById<RecyclerView>(TestR.id.bottom_questions_rv)!!.visibility = View.VISIBLE
    }

    /**
     * Hides both empty states and the list so only the progress container is visible.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(TestR.id.bottom_questions_rv)!!.visibility = View.GONE
    }

    /**
     * A JSON object of field names mapped to 1, with nested objects for sections, responses,
     * answer and question. It is rebuilt on each call and sent as requestFields by every
     * getTestSolutions request here.
     */
    private fun getRequestFieldsJson() =
        "{\"hasSectionalRank\":1,\"noOverallAnalysis\":1,\"target\":1," +
                "\"couldHaveAttempted\":1, \"hasPersonalitySection\":1," +
                "\"optionalQuesPresent\":1,\"maxAttemptableCount\":1," +
                "\"isLive\":1,\"isFree\":1,\"specificExams\":1,\"tscore\":1," +
                "\"isAsm\":1, \"pdfUrl\": 1, \"sectionTimeSharedFlag\":1," +
                "\"containsPartialMarkingQues\":1,\"savedTestLang\":1,\"languages\":1," +
                "\"editorNote\":1,\"totalTimeSpent\":1," +
                "\"totalTimeAllotted\":1,\"totalAttemptedQues\":1," +
                "\"totalQuestions\":1,\"analysis\":1,\"containsSections\":1,\"title\":1," +
                " \"filters\" :1,\"subjectFilters\":1 , \"sections\" : " +
                "{\"couldHaveAttempted\": 1, \"hasOptionalQuestions\": 1, \"maxAttemptableCount\": 1," +
                "\"isPersonality\":1,\"ssNo\":1,\"SSNo\":1, \"tscore\": 1, \"maxTScore\": 1, \"cutoff\": 1, " +
                "\"totalQuesCount\":1,\"totalAttemptedCount\":1,\"totalMarks\":1 ,\"accuracy\":1 " +
                ",\"correct\":1 ,\"score\":1 ,\"timeSpent\":1 ," +
                "\"totalTimeAllotted\":1 ," +
                "\"title\":1 , \"responses\" :" +
                "{\"quesNum\":1, \"answer\" :" +
                " {\"isOvertime\":1,\"range\":1 , \"correctOption\":1 , " +
                "\"multiCorrectOptions\":1 , \"negMarks\":1 , \"posMarks\":1 , \"sol\":" +
                "{\"tips\":1} , \"partialM\":1 , \"stats\":{\"totalStudents\":1 ,\"averageTime\":1," +
                "\"bestTime\":1, \"attempts\":{\"correct\":1}} , \"marksObtained\":1 , \"studentResStatus\":1" +
                " , \"studentResponse\":{\"time\":1}} , " +
                "\"question\" : {\"isPersonality\":1,\"QSNo\":1,\"_id\":1," +
                "\"lang\":1,\"ques\":{\"value\":1}}}}}"

    /**
     * Picks one of four launches: the lesson route when the screen came from a non-course lesson,
     * otherwise the course route with courseId. A null or empty testName is sent as "". A null or
     * empty questionId opens nothing.
     */
    private fun openQuestionsReattempt(questionId: String?) {
        if (!questionId.isNullOrEmpty()) {
            if (isFromNonCourseLesson) {
                if (testName.isNullOrEmpty()) {
                    QuestionsReattemptActivity.startFromLesson(
                        requireContext(), testId, "", questionId,
                        selectedLanguage,
                        parentId,
                        parentType,
                        lessonId
                    )
                } else {
                    QuestionsReattemptActivity.startFromLesson(
                        requireContext(), testId,
                        testName!!,
                        questionId,
                        selectedLanguage,
                        parentId,
                        parentType,
                        lessonId
                    )
                }
            } else {
                if (testName.isNullOrEmpty()) {
                    QuestionsReattemptActivity.start(
                        requireContext(), testId, "", questionId, selectedLanguage,
                        courseId = courseId
                    )
                } else {
                    QuestionsReattemptActivity.start(
                        requireContext(),
                        testId, testName!!,
                        questionId,
                        selectedLanguage,
                        courseId = courseId
                    )
                }
            }
        }
    }

    /**
     * Applies the same null-or-empty check as openQuestionsReattempt before calling it.
     */
    private fun openQuestionsReattemptIfValid(questionId: String?) {
        if (!questionId.isNullOrEmpty()) {
            openQuestionsReattempt(questionId)
        }
    }

    /**
     * A null item is ignored; otherwise only its filterName reaches the shared model.
     */
    private fun applyFilter(item: FilterItem?) {
        item?.let {
            testSolutionSharedViewModel.onSectionFilterSelected(item.filterName)
        }
    }

    private fun onSectionFilterClick(view: View?) {
        openSectionFilter()
    }

    /**
     * Only notifies the shared model; the dialog opens later, when sectionNames emits.
     */
    private fun openSectionFilter() {
        testSolutionSharedViewModel.onSectionFilterClicked()
    }

    private fun onOpenPdfClick(view: View?) {
        // Passes the pdfId read from the arguments together with a fixed true flag.
        PreviousYearPaperPDFActivity.start(context, pdfId, true)
    }

    /**
     * The button is only ever shown here, and only when a pdfId argument was supplied.
     */
    private fun showPdfButton() {
        if (pdfId.isNotEmpty()) {
            binding.btnHeaderOpenPdf.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the names into an ArrayList for newInstance; an empty list shows no dialog.
     */
    private fun showSectionFilterDialog(list: List<String>) {
        if (list.isNotEmpty()) {
            val listTemp = ArrayList<String>()
            listTemp.addAll(list)
            sectionFilterDialog = SectionFilterDialogFragment.newInstance(listTemp)
            sectionFilterDialog?.show(childFragmentManager, "SectionFilterDialogFragment")
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus when the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus picks onEventMainThread handlers by parameter type and runs them on the main
     * thread; this one passes bookmark changes to the shared model.
     */
    fun onEventMainThread(savedQuestionBookmarkUnbookmarkEvent: SavedQuestionBookmarkUnbookmarkEvent) {
        val isBookmark = savedQuestionBookmarkUnbookmarkEvent.isBookmark
        val questionId = savedQuestionBookmarkUnbookmarkEvent.questionId
        testSolutionSharedViewModel.updateBookmark(isBookmark, questionId)
    }

    override fun onPause() {
        super.onPause()
        // Closes an open section filter dialog when the screen pauses.
        sectionFilterDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Tells the shared model that the screen has resumed.
        testSolutionSharedViewModel.onScreenResumed()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, so the isRegistered check stops a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Slides the overlay out, hides it, and shows the section chip again when enabled.
     */
    private fun hideOverlay() {
        val hideOverlay =
            AnimationUtils.loadAnimation(
                binding.overlayContainer.context,
                R.anim.slide_out_to_bottom
            )

        binding.overlayContainer.animation = hideOverlay
        binding.overlayContainer.visibility = View.GONE

        if (shouldShowSectionFilter) {
            binding.sectionFilterItem.visibility = View.VISIBLE
        }
    }

    private fun closeOverlayIfNeeded(event: Event2<*>) {
        // getContentIfNotHandled returns the content only on its first read; null or false content
        // leaves the overlay open.
        val shouldCloseOverlay = event.getContentIfNotHandled() as Boolean?
        if (shouldCloseOverlay == true)
            hideOverlay()
    }

    private fun onQuestionTypeSelected(filterItem: QuestionTypeFiltersItem?) {
        // The !! throws on a null item. The same filterName is stored as both the filter and the
        // question type and sent twice, with reset set to true.
        filterItem!!.let {
            filterName = filterItem.filterName
            selectedFilterName = filterItem.filterName
            testSolutionSharedViewModel.getTestSolutions(
                testId,
                it.filterName,
                selectedFilterName,
                getRequestFieldsJson(),
                selectedLanguage,
                true,
                parentId,
                parentType,
                lessonId,
                isFromNonCourseLesson
            )
        }
    }

    /**
     * The flag value is ignored. Both filter fields are cleared, and the refetch sends "" and null
     * so all question types are loaded.
     */
    private fun onQuestionTypeCleared(flag: Boolean?) {
        filterName = ""
        selectedFilterName = null
        testSolutionSharedViewModel.getTestSolutions(
            testId,
            "",
            null,
            getRequestFieldsJson(),
            selectedLanguage,
            true,
            parentId,
            parentType,
            lessonId,
            isFromNonCourseLesson
        )
    }

    /**
     * Only pair.first, the language, is used. The list is emptied and the model's data reset
     * before refetching with the current filters.
     */
    fun onEventMainThread(pair: Pair<String, String>) {
        selectedLanguage = pair.first
        adapter.submitList(null)
        testSolutionSharedViewModel.resetData()
        testSolutionSharedViewModel.setLanguage(selectedLanguage)
        testSolutionSharedViewModel.getTestSolutions(
            testId,
            filterName,
            selectedFilterName,
            getRequestFieldsJson(),
            selectedLanguage,
            true,
            parentId,
            parentType,
            lessonId,
            isFromNonCourseLesson
        )
    }

    /**
     * Same as the Pair handler but without resetData, so only the list and language are refreshed
     * before refetching.
     */
    fun onEventMainThread(language: String) {
        selectedLanguage = language
        adapter.submitList(null)
        testSolutionSharedViewModel.setLanguage(selectedLanguage)
        testSolutionSharedViewModel.getTestSolutions(
            testId,
            filterName,
            selectedFilterName,
            getRequestFieldsJson(),
            selectedLanguage,
            true,
            parentId,
            parentType,
            lessonId,
            isFromNonCourseLesson
        )
    }

    /**
     * Frame index 1 is fixed, so wrapping or moving this call shifts which method and line get
     * reported. The result has the form "Class.method():line".
     */
    private fun getFileLineNo(): String {
        val fileName: String = Throwable().stackTrace[1]
            .className
        // Keeps the text after the last dot, so "app.solutions.TestSolutionFragment" becomes
        // "TestSolutionFragment"; a name with no dot gives index -1 + 1 = 0 and is kept whole.
        val className = fileName.substring(fileName.lastIndexOf(".") + 1)
        val methodName: String = Throwable().stackTrace[1]
            .methodName
        val lineNumber: Int = Throwable().stackTrace[1]
            .lineNumber
        return "$className.$methodName():$lineNumber"
    }

    /**
     * Shows only the no-network empty state and a "network not found" message.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(UiR.id.empty_state_no_network_container))
        AnswerEvaluator
            .showError(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Shows only the error empty state, displays the error details, then reports the failure to
     * analytics.
     */
    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(UiR.id.empty_state_error_container))
        val errorDetails = NetworkUtils
            .getErrorDetails(
                requireContext(),
                error
            )
        AnswerEvaluator
            .showError(requireContext(), errorDetails)


        postServerError(error)
    }

    /**
     * The device's online state picks the branch: online means the server failed, offline means
     * the network did, so the same Error object can produce either empty state.
     */
    private fun onRequestError(requestResult: RequestResult.Error<*>) {
        if (NetworkUtils.isOnline(requireContext())) {
            hideLoading()
            onServerError(requestResult.error)
        } else {
            hideLoading()
            onNetworkError(requestResult.error)
        }
    }

    /**
     * Builds an error event from the current screen, error details, caller location and constant
     * attributes, then sends it.
     */
    private fun postServerError(e: Throwable) {
        val eventAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg =
                NetworkUtils
                    .getErrorDetails(
                        context,
                        e
                    )
            // apply is inline, so stack frame 1 here is postServerError itself.
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
            if (e is HttpException) {
                // -1 is recorded when the HTTP exception carries no raw response; api becomes the
                // text "null" when there is no request URL.
                errorCode = e.response()?.raw()?.code ?: -1
                api = e.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }

        postErrorEvent(eventAttributes, e)
    }

    private fun onRequestStateChanged(result: RequestResult<*>?) {
        handleRequestState(result)
    }

    /**
     * The !! throws if a null event is emitted.
     */
    private fun onOverlayEventReceived(it: Event2<*>?) {
        closeOverlayIfNeeded(it!!)
    }

    /**
     * The !! throws on null; the value is only stored and triggers no refetch.
     */
    private fun onLanguageFieldChanged(language: String?) {
        language!!.let {
            selectedLanguage = it
        }
    }

    private fun onRefreshRequested(flag: Boolean?) {
        // The !! throws if a null flag is emitted.
        if (flag!!) {
            loadSolutions()
        }
    }

    /**
     * Invalid ids are filtered out before the reattempt screen opens.
     */
    private fun onReattemptRequested(id: String?) {
        openQuestionsReattemptIfValid(id)
    }

    private fun onMainRequestResult(result: RequestResult<*>?) {
        handleRequestResult(result)
    }

    private fun onOpenQuestions(questionId: String?) {
        openQuestionsReattempt(questionId)
    }

    private fun onQuestionTypesLoaded(typesList: List<Any?>?) {
        submitQuestionTypes(typesList)
    }

    /**
     * Scrolls only when the list's manager is a SmoothScrollLayoutManager; a null position throws
     * at the !!.
     */
    private fun onScrollToPosition(pos: Int?) {
        val layoutManager = binding.bottomQuestionsRv.layoutManager
        if (layoutManager is SmoothScrollLayoutManager) {
            layoutManager.smoothScrollToPosition(
                binding.bottomQuestionsRv,
                null,
                pos!!
            )
        }
    }

    private fun onFilterItemSelected(item: FilterItem?) {
        applyFilter(item)
    }

    private fun onInitialResult(result: RequestResult<*>?) {
        handleRequestResult(result)
    }

    /**
     * Unlike the other refetches, this one sends an empty language and reset false, and it clears
     * the filter in the request without changing the filterName and selectedFilterName fields.
     */
    private fun onSectionFilterRefresh(shouldRefresh: Boolean?) {
        if (shouldRefresh!!) {
            testSolutionSharedViewModel.getTestSolutions(
                testId = testId,
                selectedFilter = "",
                questionType = null,
                requestFields = getRequestFieldsJson(),
                language = "",
                reset = false,
                parentId = parentId,
                parentType = parentType,
                lessonId = lessonId,
                isFromNonCourseLesson = isFromNonCourseLesson
            )
        }
    }

    /**
     * The !! throws if null section names are emitted; an empty list opens no dialog.
     */
    private fun onSectionsLoaded(sectionNames: List<String>?) {
        showSectionFilterDialog(sectionNames!!)
    }

}
