/*
 * Shows the practice analysis list for one class module inside a CytaNoActivity host and sends the
 * user on from it. The list waits on two arrivals. The feedback lookup and the practice responses
 * from the activity's shared view model each bump feedbackCount, and only at 2 are the stored
 * responses posted to the analysis view model, along with whether the feedback was empty. A
 * successful analysis result fills the RecyclerView and asks for entity details, which drive the
 * next-activity row. For the Free Demo section it instead fetches next-activity data and a selling
 * response, which is appended to the list. Failures show a server-error or a no-network panel,
 * both with retry, and most navigation paths finish the host activity.
 */
package app.cytano

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.velvira.VelviRaViewModel
import app.feedback.CommonFeedbackBottomSheet
import app.zalvero.ZalveRoScheduleFragment
import app.utils.ViewUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoAnalysis
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import app.download.LessonActionKeys
import app.live.lesson.ClassProgressUtil
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import app.rating.OnRatingListener
import galteno.CytaNoFragment as NorraRioFragment
import java.util.ArrayList
import java.util.Date
import retrofit2.HttpException

/**
 * Expects CytaNoActivity as its host: requestFeedback and buildFeedbackExtras cast the activity to
 * that type, and a rating passed to onRatingSelected opens the feedback sheet.
 */
class CytaNoFragment : BaseFragment(), OnRatingListener {

    /**
     * Fragment-scoped and created in initViewModel. Until then it is null, and every call made
     * through ?. on it is skipped without any error.
     */
    private var practiceViewModel: CytaNoAnalysisViewModel? = null
    /**
     * Set only by readArguments. Most later code asserts it non-null, which holds because init
     * stops before creating any view model or observer when it is null.
     */
    private var cytaNoBundle: CytaNoNewBundle? = null
    /**
     * Taken from the host activity in initViewModel. Its responsesResult feeds the practice
     * responses into the two-arrival gate, and its currentQuestion receives the questions selected
     * in the list.
     */
    private var questionViewModel: CytaNoSharedViewModel? = null
    /**
     * Rebuilt on every successful analysis result. handleSellingError and showSellingResponse use
     * it without a check, which works because the selling request goes out only after
     * setupAnalysisList has run for that result.
     */
    private lateinit var adapter: CytaNoAdapter
    /**
     * Stored by fetchZensaVex when the gate opens. The module title, the selling list and the
     * feedback extras read it, and each copes with it still being null.
     */
    private var practiceResponses: CytaNoResponses? = null
    /**
     * Scoped to this fragment through viewModels(). It gets a request only for Free Demo sections,
     * sent from bindNextActivity.
     */
    val sellingViewModel: VelviRaViewModel by viewModels()
    /**
     * Built with the bundle's moduleId, so a bundle whose moduleId is null throws at creation. It
     * supplies the next-activity data for Free Demo sections.
     */
    private var nextActivityViewModel: CourseViewModel? = null
    /**
     * Holds the latest success from the shared responses stream. tryBindPracticeResponses checks
     * isInitialized because the feedback response can arrive before any responses do.
     */
    lateinit var requestResultData: RequestResult.Success<*>
    private var sellingResponse: VelviRaResponse? = null
    /**
     * Counts arrivals for the gate: one per feedback response and one per practice responses
     * success. The bind runs only at exactly 2, so a third arrival does nothing until retry or a
     * new view resets the count to 0.
     */
    private var feedbackCount: Int = 0
    /**
     * True when the last feedback response carried null data. It starts true, so it reads true
     * until a feedback response comes in, and it is handed to postAnalysisResponses together with
     * the responses.
     */
    private var feedbackEmpty: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback is removed once
        // the fragment is destroyed.
        registerBackPressHandler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.course_practice_analysis_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field lives as long as the fragment instance, so it is reset here too. A recreated
        // view then starts the gate from zero.
        feedbackCount = 0
        init()
        // Must run after init, because fetchFeedbacks goes through practiceViewModel, which init
        // creates; with a null view model the fetch is skipped and the gate never reaches 2.
        requestFeedback()
    }

    override fun onRatingSelected(rating: Int) {
        showFeedbackSheet(rating)
    }

    private fun registerBackPressHandler() {
        requireActivity().onBackPressedDispatcher.apply {
            addCallback(
                this@CytaNoFragment,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        isEnabled = true
                        // When the bundle has a section name, back opens the module state screen
                        // for this practice instead of just closing. That path asserts moduleId,
                        // classId, sectionId and courseName, so a bundle with a section name must
                        // carry all four.
                        if (cytaNoBundle != null &&
                            !TextUtils.isEmpty(cytaNoBundle!!.sectionName)
                        ) {
                            // finish only schedules the close, so requireContext still works for
                            // the start call that follows.
                            requireActivity().finish()
                            ModuleStateHandlingActivity.start(
                                requireContext(), "Practice", cytaNoBundle!!.moduleId!!,
                                cytaNoBundle!!.classId!!, cytaNoBundle!!.instanceFrom,
                                cytaNoBundle!!.sectionName!!,
                                cytaNoBundle!!.sectionId!!,
                                cytaNoBundle!!.courseName!!
                            )
                            // Applies the slide-in-from-left transition to the screen just
                            // started.
                            activity?.overridePendingTransition(
                                ResourceR.anim.slide_in_left,
                                ResourceR.anim.slide_out_right
                            )
                        } else {
                            // Without a bundle or a section name, back simply closes the host
                            // activity.
                            activity?.finish()
                        }
                    }
                }
            )
        }
    }

    private fun readArguments() {
        arguments?.apply {
            // The value under this key is cast as nullable, so a present key holding null also
            // finishes.
            if (containsKey(NorraRioFragment.getBundleKey())) {
                cytaNoBundle =
                    get(NorraRioFragment.getBundleKey()) as CytaNoNewBundle?
                if (cytaNoBundle == null) {
                    finishWithInvalidId()
                }
            } else {
                // A missing key and a null arguments Bundle (the elvis branch below) end the same
                // way: a toast and a finished activity. init then sees the null bundle and stops.
                finishWithInvalidId()
            }
        } ?: finishWithInvalidId()
    }

    private fun finishWithInvalidId() {
        Common.showToast(requireContext(), "Invalid course practice id")
        requireActivity().finish()
    }

    /**
     * Order matters here. readArguments must set cytaNoBundle before initViewModel,
     * because the CourseViewModel factory dereferences its moduleId. Observers need the view
     * models to exist. showLoading comes last so the list stays hidden until the first result
     * arrives.
     */
    private fun init() {
        readArguments()
        // The activity is already finishing here, so no view models or observers are created and
        // none of the later cytaNoBundle!! uses can be reached through them.
        if (cytaNoBundle == null) {
            return
        }
        initViewModel()
        initViewModelObservers()
        initNetworkContainer()
        showLoading()
    }

    private fun initNetworkContainer() {
        // Both empty-state panels have their own retry button, and both buttons lead to the same
        // retry.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun retry() {
        // Retry resets the gate before asking for feedback and the practice responses again, so
        // their two arrivals bring the count to 2 and the analysis is built anew.
        feedbackCount = 0
        requestFeedback()
        questionViewModel?.reloadPractice()
    }

    private fun initViewModel() {
        // Keyed to this fragment, so the same instance comes back across configuration changes
        // while the fragment lives.
        practiceViewModel =
            ViewModelProvider(this, CytaNoViewModelFactory(resources))
                .get(CytaNoAnalysisViewModel::class.java)
        // With no activity attached it stays null, and its observers and postQuestion are then
        // skipped through ?.. When it does run, it replaces any value given earlier through
        // setQuestionViewModel.
        activity?.let {
            questionViewModel = CytaNoViewModelProvider.get(requireActivity())
        }
        nextActivityViewModel =
            ViewModelProvider(this, CourseViewModelFactory(resources, cytaNoBundle!!.moduleId!!))
                .get(CourseViewModel::class.java)
    }

    private fun initViewModelObservers() {
        practiceViewModel?.apply {
            // Only Feedbacks payloads count toward the gate. Any other value is ignored and never
            // bumps feedbackCount.
            feedbackLiveData.observe(viewLifecycleOwner) { response ->
                if (response is Feedbacks) {
                    onFeedbackResponse(response)
                }
            }
            // Feedbacks arriving here go to handleFeedbackPayload and do not touch the gate or
            // feedbackEmpty.
            otherLiveData.observe(viewLifecycleOwner) { data ->
                if (data is Feedbacks) {
                    handleFeedbackPayload(data)
                }
            }
        }

        // This stream carries the practice responses. Loading shows the spinner, Error shows an
        // error panel, and Success stores the result and counts as one arrival toward the gate.
        questionViewModel?.responsesResult?.observe(
            viewLifecycleOwner,
            Observer { result -> handleSellingResult(result) }
        )

        practiceViewModel?.apply {
            // Fires once fetchZensaVex posts the responses; a null value is skipped.
            analysisResult.observe(viewLifecycleOwner) { result ->
                result?.let {
                    handleResult(it)
                }
            }

            // Selected questions are written to the shared view model's currentQuestion; null
            // selections are dropped in postQuestion.
            selectedQuestion.observe(viewLifecycleOwner) { question ->
                postQuestion(question)
            }

            // Every click tag ends in onModuleClicked, which finishes the host activity whatever
            // the tag was.
            clickTag.observe(viewLifecycleOwner) {
                onModuleClicked(it)
            }

            nextActivity.observe(viewLifecycleOwner) {
                onNextActivitySelected(it)
            }

            // The entity details requested in handleSuccess come back here and decide what the
            // next-activity row shows.
            entityDetails.observe(
                viewLifecycleOwner,
                Observer { result -> handleNextActivityResult(result) })
        }

        // Data arrives here only after bindNextActivity asks for it, which happens for Free Demo
        // sections alone.
        nextActivityViewModel?.nextActivityLiveData?.observe(
            viewLifecycleOwner,
            Observer {
                onNextActivityDataChanged(it)
            }
        )

        // Selling results arrive here only after a Free Demo entity-details success triggers
        // fetchVelviRaDetails.
        sellingViewModel.velviRaLiveData.observe(viewLifecycleOwner) { result -> dispatchSellingResult(result) }
    }

    private fun onNextActivitySelected(nextActivity: NextActivity?) {
    }

    private fun onCytaNoModuleClicked(purchasedCourseModuleBundle: PurchasedCourseModuleBundle) {
        val courseId = purchasedCourseModuleBundle.courseId
        val moduleId = purchasedCourseModuleBundle.moduleId
        // Nothing opens unless both ids are present, which is what makes the !! assertions below
        // hold.
        if (courseId != null && moduleId != null) {
            // An inactive module opens the state screen with only the two ids. An active one opens
            // a new practice screen built from the same two ids.
            if (!purchasedCourseModuleBundle.isActive) {
                ModuleStateHandlingActivity.start(
                    requireContext(), "Practice", purchasedCourseModuleBundle.moduleId!!,
                    purchasedCourseModuleBundle.courseId!!, null, null, null, null
                )
            } else {
                val cytaNoBundle =
                    CytaNoNewBundle(courseId, moduleId, null, null, null)
                CytaNoActivity.start(requireContext(), cytaNoBundle)
            }
        }
    }

    private fun onModuleClicked(moduleTag: Any?) {
        practiceViewModel?.also {
            // Computed once up front but used only by the NOTES branch. It is empty when no
            // responses are stored yet.
            val moduleTitle = getModuleTitle()
            when (moduleTag) {
                // The four video-like tags (lesson, recorded video, live class, doubt class) open
                // the same screen with identical arguments and skip any isActive check.
                LessonActionKeys.LESSON -> {
                    CourseVideoActivity.start(
                        requireContext(), it.purchasedCourseLiveData.courseId!!,
                        it.purchasedCourseLiveData.moduleId!!, false, null, null, null, null, null
                    )
                }

                LessonActionKeys.RECORDED_VIDEO -> {
                    CourseVideoActivity.start(
                        requireContext(), it.purchasedCourseLiveData.courseId!!,
                        it.purchasedCourseLiveData.moduleId!!, false, null, null, null, null, null
                    )
                }

                LessonActionKeys.LIVE_CLASS -> {
                    CourseVideoActivity.start(
                        requireContext(), it.purchasedCourseLiveData.courseId!!,
                        it.purchasedCourseLiveData.moduleId!!, false, null, null, null, null, null
                    )
                }

                LessonActionKeys.DOUBT_CLASS -> {
                    CourseVideoActivity.start(
                        requireContext(), it.purchasedCourseLiveData.courseId!!,
                        it.purchasedCourseLiveData.moduleId!!, false, null, null, null, null, null
                    )
                }

                LessonActionKeys.NOTES -> {
                    // NOTES, TEST and QUIZ check isActive. An inactive module goes to the state
                    // screen, labelled with the kind of content, instead.
                    if (it.purchasedCourseLiveData.isActive) {
                        IxbeVexNotesActivity.startWithModule(
                            requireContext(),
                            it.purchasedCourseLiveData.moduleId!!,
                            it.purchasedCourseLiveData.moduleName!!,
                            moduleTitle,
                            it.purchasedCourseLiveData.courseId!!
                        )
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(), "Notes", it.purchasedCourseLiveData.moduleId!!,
                            it.purchasedCourseLiveData.courseId!!, null, null, null, null
                        )
                    }
                }

                LessonActionKeys.TEST_ANALYSIS -> {
                    // Opens the test analysis with only the module id, with no isActive check.
                    TestAnalysis2Activity.start(requireContext(), it.purchasedCourseLiveData.moduleId!!)
                }

                LessonActionKeys.TEST -> {
                    if (it.purchasedCourseLiveData.isActive) {
                        val intent = Intent(context, TestQuestionsActivity::class.java)
                        // The ids are passed as raw extras, and the !! assertions make a missing
                        // id throw before the screen starts.
                        intent.putExtra("test_id", it.purchasedCourseLiveData.moduleId!!)
                        intent.putExtra(
                            "test_activity_exam",
                            it.purchasedCourseLiveData.courseId!!
                        )
                        intent.putExtra("from", "Live Courses Notes")
                        context?.startActivity(intent)
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(), "Test", it.purchasedCourseLiveData.moduleId!!,
                            it.purchasedCourseLiveData.courseId!!, null, null, null, null
                        )
                    }
                }

                LessonActionKeys.QUIZ_ANALYSIS -> {
                    val moduleName = it.purchasedCourseLiveData.moduleName
                    val courseId = it.purchasedCourseLiveData.courseId
                    val moduleId = it.purchasedCourseLiveData.moduleId
                    // The promotion screen starts only when the module name, course id and module
                    // id are all present. Otherwise nothing opens, but the host still finishes
                    // below.
                    if (moduleName != null &&
                        courseId != null &&
                        moduleId != null
                    ) {
                        val testPromoStartParams = TestPromoStartParams(
                            moduleId,
                            -1,
                            true,
                            Date(),
                            "QUIZ",
                            courseId,
                            moduleName
                        )
                        TestPromotionActivity.start(requireContext(), testPromoStartParams)
                    }
                }

                LessonActionKeys.QUIZ -> {
                    if (it.purchasedCourseLiveData.isActive) {
                        val intent = Intent(context, TestAttemptActivity::class.java)
                        // Unlike the TEST branch, these extras are put without assertions, so a
                        // null id is passed on as a null extra.
                        intent.putExtra("test_id", it.purchasedCourseLiveData.moduleId)
                        intent.putExtra("is_quiz", true)
                        intent.putExtra("course_id", it.purchasedCourseLiveData.courseId)
                        intent.putExtra("from", "Quiz Analysis")
                        context?.startActivity(intent)
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(), "Quiz", it.purchasedCourseLiveData.moduleId!!,
                            it.purchasedCourseLiveData.courseId!!, null, null, null, null
                        )
                    }
                }

                LessonActionKeys.COURSE_PRACTICE -> {
                    // Practice modules are routed through onCytaNoModuleClicked, which checks both
                    // ids and the active flag itself.
                    onCytaNoModuleClicked(it.purchasedCourseLiveData)
                }
                LessonActionKeys.PRACTICE_SCORE -> {
                }
            }
        }
        // Runs after every branch, including an unmatched tag or a null practiceViewModel. So any
        // click tag closes the host, and a screen started above has already been requested.
        activity?.finish()
    }

    private fun handleResult(result: RequestResult<Any>) {
        // Loading shows the spinner and hides the list again. Errors choose a panel by
        // connectivity, and success goes to handleSuccess.
        when (result) {
            is RequestResult.Loading -> {
                onResultLoading()
            }

            is RequestResult.Success -> {
                handleSuccess(result)
            }

            is RequestResult.Error -> {
                handleRequestError(result)
            }
        }
    }

    private fun handleRequestError(result: RequestResult.Error<Any>) {
        // Connectivity is checked when the error arrives. With a network, the failure counts as a
        // server error and is reported to analytics; without one, only the no-network panel and
        // its toast appear.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(result.error)
        } else {
            onNetworkError(result.error)
        }
    }

    private fun onResultLoading() {
        showLoading()
    }

    /**
     * hideLoading runs for every success, even with null data or a non-CytaNoResponses
     * payload. Entity details are requested only when both classId and moduleId are present.
     */
    private fun handleSuccess(result: RequestResult.Success<Any>) {
        result.data?.let {
            if (it is CytaNoResponses) {
                setupAnalysisList(it)
                val id = cytaNoBundle!!.classId
                if (id != null) {
                    val moduleId = cytaNoBundle!!.moduleId
                    if (moduleId != null) {
                        practiceViewModel?.fetchEntityDetails(moduleId, id, getNextActivityParams())
                    }
                }
            }
        }
        hideLoading()
    }

    private fun setupAnalysisList(it: CytaNoResponses) {
        // The layout manager and the adapter are replaced on each success, so after a retry the
        // list runs on a new adapter.
        view?.findViewById<RecyclerView>(R.id.course_practice_analysis_rv)!!
            .layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = CytaNoAdapter(
            requireContext(),
            practiceViewModel!!,
            questionViewModel,
            it,
            this
        )
        val cytaNoAnalysis: CytaNoAnalysis? =
            it.cytaNoAnalysis
        val itemList: ArrayList<Any>? = cytaNoAnalysis?.itemsList
        // The adapter is attached only when the analysis has an item list. With no list, the
        // RecyclerView keeps whatever it showed before.
        if (itemList != null) {
            view?.findViewById<RecyclerView>(R.id.course_practice_analysis_rv)!!.adapter = adapter
            // Free Demo sections submit nothing here. Their list appears only when the selling
            // request ends: with the selling item appended on success, or as the analysis items
            // alone on error.
            if (!cytaNoBundle!!.sectionName.equals("Free Demo", ignoreCase = true)) {
                adapter.submitList(itemList)
            }
        }
        activity?.let { activity ->
            val recyclerView = view?.findViewById<RecyclerView>(R.id.course_practice_analysis_rv)!!
            // The guard keeps repeated successes, such as after a retry, from stacking decorations
            // on the same RecyclerView.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(ZalveRoRecyclerDecoration(activity))
            }
        }
    }

    /**
     * initViewModel overwrites this when it runs with an activity attached, so a value set before
     * init does not survive it.
     */
    fun setQuestionViewModel(questionViewModel: CytaNoSharedViewModel?) {
        this.questionViewModel = questionViewModel
    }

    fun getPracticeViewModel(): CytaNoAnalysisViewModel? {
        return practiceViewModel
    }

    /**
     * bindNextActivity uses this to fetch next-activity data for Free Demo sections.
     */
    fun getNextActivityViewModel(): CourseViewModel? {
        return nextActivityViewModel
    }

    private fun getFileLineNo(): String {
        // In a new stack trace, index 0 is this method, so index 1 is the caller
        // (postServerError). The result has the form "CytaNoFragment.postServerError():N".
        val st = Throwable().stackTrace[1]
        val fullClassName: String = st.className
        // Keeps only the simple class name: app.cytano.CytaNoFragment becomes CytaNoFragment.
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        return "$className.${st.methodName}():${st.lineNumber}"
    }

    private fun postServerError(throwable: Throwable?) {
        val errorStateEventAttributes = ErrorStateEventAttributes().apply {
            // The screen, the message and the call site are filled for every reported error; the
            // code and api fields are filled only for HTTP failures.
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorMessage(context, throwable)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
        }

        if (throwable is HttpException) {
            // The value -1 stands in for the code when the HttpException has no raw response.
            errorStateEventAttributes.errorCode = throwable.response()?.raw()?.code ?: -1
            // When there is no response, the safe-call chain yields null, and calling toString on
            // null gives the text "null".
            errorStateEventAttributes.api =
                throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }

        postErrorEvent(errorStateEventAttributes, throwable)
    }

    private fun onServerError(throwable: Throwable?) {
        // Shows the server-error panel and hides the no-network panel and the spinner. The list's
        // visibility is left as it was.
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateEmptyState(view?.findViewById(UiR.id.empty_state_error_container))
        // The toast shows the same message that postServerError computes again for the analytics
        // event.
        val errorMessage = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showToastMessage(requireContext(), errorMessage)
        postServerError(throwable)
    }

    private fun onNetworkError(throwable: Throwable?) {
        // Connectivity failures post no analytics event, only this panel and a toast.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils
            .animateEmptyState(view?.findViewById(UiR.id.empty_state_no_network_container))
        Common.showToastMessage(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * hideLoading is the only place that shows the list. The RecyclerView lookup is asserted
     * non-null, so it must run while the view exists, as it does from view-lifecycle observers.
     */
    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.course_practice_analysis_rv)!!.visibility = View.VISIBLE
    }

    /**
     * Shows the spinner and hides both panels and the list. init calls it last, so the list stays
     * hidden until a result arrives.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.course_practice_analysis_rv)!!.visibility = View.GONE
    }

    private fun requestFeedback() {
        // This requires a host of type CytaNoActivity. Any other host fails the cast, and
        // a detached fragment fails the non-null assertion.
        val docId = (activity as CytaNoActivity?)!!.getPracticeId()
        val feedbackParams = FeedbackRequestParams()
            .apply {
                this.docId = docId
                // buildFeedbackExtras uses the same type and collection values when the feedback
                // sheet submits.
                type = "practice"
                collection = "practice_entity"
                innerType = "practice"
            }
        // Skipped without error when practiceViewModel is null, for example when init stopped on a
        // missing bundle. The docId cast above is evaluated even then.
        practiceViewModel?.fetchFeedbacks(feedbackParams)
    }

    private fun postQuestion(it: CytaNoQuestion?) {
        // Null selections are dropped. A non-null question replaces the value of the shared view
        // model's currentQuestion.
        it?.let { questionViewModel?.currentQuestion?.value = it }
    }

    private fun getModuleTitle(): String {
        var title = ""
        practiceResponses?.let {
            val titles = it.practiceInfoResponse.data.basicClassInfo.titles
            // The title stays empty unless responses are stored and their titles are non-empty.
            if (!titles.isNullOrEmpty()) {
                title = titles
            }
        }
        return title
    }

    companion object {
        private val TAG = CytaNoFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        fun newInstance(bundle: Bundle?): CytaNoFragment {
            return CytaNoFragment().apply {
                // The bundle is asserted here, so a null argument Bundle throws in newInstance
                // rather than reaching readArguments.
                arguments = bundle!!
            }
        }
    }

    private fun handleFeedbackPayload(data: Feedbacks) {
        val feedbackData = data.data
    }

    private fun onFeedbackResponse(response: Feedbacks) {
        // This counts toward the two-arrival gate. feedbackEmpty is set before the bind attempt so
        // that fetchZensaVex passes the value from this same response.
        feedbackCount++
        feedbackEmpty = (response.data == null)
        tryBindPracticeResponses()
    }

    // Field selection sent with the entity details request.
    private fun getNextActivityParams(): String {
        return "{\"nextActivity\":1,\"sectionInfo\":1,\"entity\":{\"availableFrom\":1},\"nextScheduled\":1}"
    }

    private fun dispatchSellingResult(result: RequestResult<Any>) {
        // Loading is ignored here, so the selling request never shows the spinner.
        when (result) {
            is RequestResult.Success -> {
                handleSellingData(result)
            }
            is RequestResult.Error -> {
                handleSellingError(result)
            }
            else -> {
            }
        }
    }

    private fun handleSellingData(result: RequestResult.Success<Any>) {
        val data = result.data
        // Only a VelviRaResponse payload is stored and shown; any other success payload is
        // dropped.
        if (data is VelviRaResponse) {
            sellingResponse = data
            showSellingResponse(data)
        }
    }

    private fun handleSellingResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                onSellingLoading()
            }

            is RequestResult.Success -> {
                handleSellingSuccess(result)
            }

            is RequestResult.Error -> {
                handleErrorResult(result)
            }
        }
    }

    private fun onSellingLoading() {
        showLoading()
    }

    private fun handleErrorResult(result: RequestResult.Error<Any>) {
        // Same connectivity split as handleRequestError, applied to failures of the practice
        // responses stream.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(result.error)
        } else {
            onNetworkError(result.error)
        }
    }

    // Binds the practice responses only once both the feedback and the responses have arrived.
    private fun tryBindPracticeResponses() {
        // Example: feedback arrives first (count 1, responses not yet initialized, so no bind),
        // then responses arrive (count 2, bind). If the responses come first, the order simply
        // flips and the second arrival still binds.
        if (feedbackCount != 2 || !this::requestResultData.isInitialized) {
            return
        }
        val data = requestResultData.data
        // A success whose data is not CytaNoResponses reaches the count without posting anything,
        // and the spinner stays.
        if (data is CytaNoResponses) {
            fetchZensaVex(data)
        }
    }

    private fun handleSellingSuccess(success: RequestResult.Success<Any>) {
        // Each responses success counts as one arrival, and the latest one replaces the stored
        // result.
        feedbackCount++
        requestResultData = success
        tryBindPracticeResponses()
    }

    private fun handleSellingError(error: RequestResult.Error<Any>) {
        val responses = practiceResponses
        // Builds a new list from the stored analysis items, leaving the selling item out.
        val list = responses?.cytaNoAnalysis?.itemsList?.let { ArrayList(it) }

        list?.let {
            // Does nothing until practiceResponses has been stored by fetchZensaVex.
            adapter.submitList(it)
        }
    }

    private fun fetchZensaVex(data: CytaNoResponses) {
        // Stored before posting so that the module title, the selling list and the feedback extras
        // can read it.
        practiceResponses = data
        val id = cytaNoBundle?.classId
        val moduleId = cytaNoBundle?.moduleId
        // Both ids are needed. Without them the analysis is never posted, and the list stays
        // behind the spinner that init showed.
        if (id != null && moduleId != null) {
            practiceViewModel?.postAnalysisResponses(id, moduleId, data, feedbackEmpty)
        }
    }

    private fun handleNextActivityResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> {
                bindNextActivity(result)
            }

            is RequestResult.Error -> {
                // An entity-details error hides only the next-activity row; the analysis list
                // stays visible.
                view?.findViewById<View>(R.id.next_activity_name_cl)!!.visibility =
                    View.GONE
            }

            else -> {
            }
        }
    }

    private fun onNextActivityDataChanged(nextActivityData: NextActivityData?) {
        bindNextActivityData(nextActivityData)
    }

    private fun bindNextActivity(result: RequestResult.Success<*>) {
        // The section row appears whenever both section fields exist, Free Demo included, and
        // tapping it opens the schedule sheet.
        if (cytaNoBundle!!.sectionId != null && cytaNoBundle!!.sectionName != null) {
            view?.findViewById<View>(R.id.next_activity_layout)!!.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.category_name_tv)!!.text =
                cytaNoBundle!!.sectionName
            view?.findViewById<ConstraintLayout>(R.id.category_cl)!!
                .setOnClickListener { showNextBottomSheet() }
        }

        if (result.data is CourseModuleDetailsData) {
            val courseModuleDetailsData: CourseModuleDetailsData =
                result.data as CourseModuleDetailsData

            // Entry from the day view uses the next scheduled activity; every other entry uses the
            // plain next activity.
            val nextActivity: NextActivity? =
                if (cytaNoBundle?.instanceFrom != null && !TextUtils.isEmpty(cytaNoBundle?.instanceFrom) &&
                    cytaNoBundle?.instanceFrom == "from_day_view"
                ) {
                    courseModuleDetailsData.nextScheduledActivity
                } else {
                    courseModuleDetailsData.nextActivity
                }

            // Free Demo ignores the chosen next activity. The row is filled from
            // nextActivityLiveData instead, and the selling request that completes the list goes
            // out at the same time.
            if (cytaNoBundle!!.sectionName.equals("Free Demo", ignoreCase = true)) {
                val moduleId = cytaNoBundle!!.moduleId
                if (moduleId != null) {
                    val classId = cytaNoBundle!!.classId
                    if (classId != null) {
                        getNextActivityViewModel()?.fetchNextActivity(moduleId, classId)
                        sellingViewModel.fetchVelviRaResponse(classId)
                    }
                }
            } else {
                // A null activity, or one with an empty type, hides the row.
                if (nextActivity != null &&
                    nextActivity.type != ""
                ) {
                    bindNextActivityView(nextActivity)
                } else {
                    view?.findViewById<View>(R.id.next_activity_name_cl)!!.visibility =
                        View.GONE
                }
            }
        }
    }

    private fun showNextBottomSheet() {
        // Asserts moduleId, classId, sectionId, courseName and sectionName. The row that opens it
        // is wired only when sectionId and sectionName exist; the other three are not checked
        // there.
        val fragment = ZalveRoScheduleFragment.newInstance(
            cytaNoBundle!!.moduleId!!,
            cytaNoBundle!!.classId!!,
            cytaNoBundle!!.instanceFrom,
            cytaNoBundle!!.sectionId!!,
            cytaNoBundle!!.courseName!!,
            cytaNoBundle!!.courseName!!,
            cytaNoBundle!!.sectionName!!,
            false
        )
        // fragmentManager is null once this fragment is detached, and the sheet is then not shown.
        val manager = fragmentManager
        if (manager != null && fragment != null) {
            fragment.show(manager, "NEXTFragment")
        }
    }

    private fun bindNextActivityData(data: NextActivityData?) {
        val list = listOf("abc")
        // Only data with a non-empty type is converted, and availableFrom and curTime are then
        // asserted non-null.
        if (data != null &&
            !TextUtils.isEmpty(
                data.type
            )
        ) {
            // The values taken from data are type, availableFrom, name, id and curTime; the
            // remaining constructor arguments are fixed literals.
            bindNextActivityView(
                NextActivity(
                    false,
                    false,
                    list,
                    true,
                    data.type,
                    " ",
                    data.availableFrom!!,
                    data.name,
                    false,
                    " ",
                    data.id,
                    " ",
                    0,
                    data.curTime!!
                )
            )
        } else {
            view?.findViewById<View>(R.id.next_activity_name_cl)!!.visibility =
                View.GONE
        }
    }

    private fun bindNextActivityView(nextActivity: NextActivity?) {
        nextActivity?.let {
            val type = nextActivity.type
            view?.findViewById<View>(R.id.next_activity_name_cl)!!.visibility =
                View.VISIBLE
            // The row text comes from the type: a type of "Notes" shows "Next: Notes".
            view?.findViewById<TextView>(R.id.next_entity_tv)!!.text = "Next: $type"
            // The click listener is replaced each time the row is bound, so a tap always targets
            // the activity bound most recently.
            bindNextActivityClick(it)
        } ?: run {
            view?.findViewById<View>(R.id.next_activity_name_cl)!!.visibility =
                View.GONE
        }
    }

    private fun bindNextActivityClick(nextActivity: NextActivity) {
        view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)!!
            .setOnClickListener {
                // Video-like types compare case-insensitively, but "Notes" must match exactly. So
                // a type of "notes" falls through to the state-screen branch.
                if (nextActivity.type.equals("Live Class", ignoreCase = true) ||
                    nextActivity.type.equals("Video", ignoreCase = true) ||
                    nextActivity.type.equals("Doubt Class", ignoreCase = true)
                ) {
                    // Each branch finishes the host before starting the next screen, except Notes,
                    // which finishes inside openNotesActivity.
                    requireActivity().finish()
                    CourseVideoActivity.start(
                        requireContext(),
                        cytaNoBundle!!.classId!!,
                        nextActivity.id,
                        true,
                        cytaNoBundle!!.instanceFrom,
                        " ",
                        cytaNoBundle!!.sectionId!!,
                        cytaNoBundle!!.courseName!!,
                        cytaNoBundle!!.sectionName
                    )
                } else if (nextActivity.type == "Notes") {
                    openNotesActivity(nextActivity)
                } else if (nextActivity.type.equals("Lesson", ignoreCase = true)) {
                    requireActivity().finish()
                    LessonsExploreActivity.start(
                        requireContext(),
                        cytaNoBundle!!.classId,
                        nextActivity.id
                    )
                } else {
                    requireActivity().finish()
                    // Any other type opens the state screen with the type as its label, asserting
                    // the same bundle fields as the back press handler.
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        nextActivity.type,
                        nextActivity.id,
                        cytaNoBundle!!.classId!!,
                        cytaNoBundle!!.instanceFrom,
                        cytaNoBundle!!.sectionName!!,
                        cytaNoBundle!!.sectionId!!,
                        cytaNoBundle!!.courseName!!
                    )
                }
            }
    }

    private fun openNotesActivity(nextActivity: NextActivity) {
        val id = nextActivity.id
        // ClassProgressUtil decides availability from the activity's current time and its
        // availableFrom.
        if (ClassProgressUtil.isAvailable(
                nextActivity.curTime,
                nextActivity.availableFrom
            )
        ) {
            // An exact, case-sensitive match, and isRegular is always its negation.
            val isFreeDemo = (cytaNoBundle!!.sectionName == "Free Demo")
            val isRegular: Boolean = !isFreeDemo
            requireActivity().finish()
            IxbeVexNotesActivity.start(
                requireContext(),
                id,
                nextActivity.name,
                cytaNoBundle!!.courseName!!,
                true,
                isRegular,
                null,
                cytaNoBundle!!.sectionId!!,
                isFreeDemo,
                cytaNoBundle!!.classId,
                cytaNoBundle!!.sectionName,
                cytaNoBundle!!.instanceFrom
            )
        } else {
            requireActivity().finish()
            // Not yet available: the state screen opens instead, and the section fields are passed
            // on as they are, without assertions.
            ModuleStateHandlingActivity.start(
                requireContext(),
                nextActivity.type,
                nextActivity.id,
                cytaNoBundle!!.classId!!,
                cytaNoBundle!!.instanceFrom,
                cytaNoBundle!!.sectionName,
                cytaNoBundle!!.sectionId,
                cytaNoBundle!!.courseName
            )
        }
    }

    private fun showSellingResponse(
        velviRaResponse: VelviRaResponse
    ) {
        val responses = practiceResponses
        // The copy keeps the stored responses unchanged. Each selling result therefore yields the
        // analysis items plus exactly one selling item at the end, and repeated results never pile
        // up.
        val list = responses?.cytaNoAnalysis?.itemsList?.let { ArrayList(it) }

        list?.let {
            it.add(velviRaResponse)
            adapter.submitList(it)
        }
    }

    private fun showFeedbackSheet(rating: Int) {

        // Opened from onRatingSelected with the chosen rating, and shown in the parent fragment
        // manager under the tag feedback_sheet.
        val feedbackBottomSheet = CommonFeedbackBottomSheet.newInstance(
            CommonFeedbackBottomSheetExtras()
                .apply {
                    this.rating = rating
                    commonFeedbackExtras = buildFeedbackExtras()
                }
        )

        feedbackBottomSheet.show(
            parentFragmentManager,
            "feedback_sheet"
        )
    }

    /**
     * This requires a CytaNoActivity host and a non-null bundle. The module name is filled
     * in only once practice responses are stored.
     */
    private fun buildFeedbackExtras(): CommonFeedbackExtras {
        val activity: CytaNoActivity? = activity as CytaNoActivity?
        return CommonFeedbackExtras().apply {
            docId = activity!!.getPracticeId()
            collection = "practice_entity"
            type = "practice"
            source = "CytaNo"
            // Falls back to an empty course id when the bundle has no classId.
            courseId = cytaNoBundle!!.classId ?: ""
            // moduleType and moduleName are set together, and only when the stored responses carry
            // a module.
            practiceResponses?.let { practiceResponse ->
                practiceResponse.practiceInfoResponse?.data?.let { data ->
                    data.module?.let { module ->
                        moduleType = "practice"
                        moduleName = module.name
                    }
                }
            }
        }
    }
}
