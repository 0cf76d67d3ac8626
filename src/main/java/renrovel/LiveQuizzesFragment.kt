/*
 * Shows the details of one quiz or test, chosen by the fragment's arguments, and sends the user on
 * to the next screen. onViewCreated calls init, which reads TYPE into isQuiz/isTest, wires the
 * buttons, attaches the view-model observers and then asks RenroVelViewModel for the details.
 * RequestResult values on resultLiveData switch between loading, error and content views, and a
 * LiveQuizzesResponse success fills the screen. The other LiveData streams either trigger
 * navigation or move the start button into the registered state. isQuiz is read on nearly every
 * branch and is passed to the view model, so resolveType has to run before any request.
 */
package renrovel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.WhatsAppChallengeAcceptedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz.QuizResponseData
import com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz.TestDetails
import com.dornerio.tbapp.android.ui.activities.stateHandling.response.quiz.Target
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import analytics.payment.WhatsAppChallengeAttributes
import app.utils.ViewUtils
import java.util.Date
import retrofit2.HttpException

class LiveQuizzesFragment : BaseFragment() {
    /**
     * Defaults to true, so a missing or unrecognised TYPE argument is handled as a quiz; isTest
     * stays false in that case and the live label keeps its layout text.
     */
    private var isQuiz: Boolean = true
    private var isTest = false
    /**
     * Assigned only in handleSuccess, and only when the success payload is a LiveQuizzesResponse.
     */
    private lateinit var liveQuizzesResponse: LiveQuizzesResponse
    /**
     * The factory is built lazily on first access, which happens in initViewModelObservers after
     * the view exists, so resources and this fragment are ready when QuizResources and the factory
     * are created.
     */
    private val viewModel: RenroVelViewModel by viewModels(factoryProducer = { buildViewModelFactory() })

    companion object Factory {
        // The keys written here must match the ones read back by isFromShared, getTestId and
        // getType further down.
        fun newInstance(testId: String, type: String, isFromShared: Boolean): LiveQuizzesFragment {
            val result = LiveQuizzesFragment()
            val args = Bundle()
            args.putString("TEST_ID", testId)
            args.putString("TYPE", type)
            args.putBoolean("IS_FROM_SHARED", isFromShared)
            result.arguments = args
            return result
        }
    }

    private fun buildViewModelFactory(): RenroVelViewModelFactory {
        val quizResources = QuizResources(resources)
        return RenroVelViewModelFactory(quizResources, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.live_quizzes_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * resolveType must come before loadQuizDetails because the fetch passes isQuiz. The observers
     * are attached before the fetch so that its results reach the handlers below.
     */
    private fun init() {
        resolveType()
        setupClickListeners()
        initViewModelObservers()
        loadQuizDetails()
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener { onCloseClicked(it) }
        requireView().findViewById<MaterialButton>(R.id.start_quiz_btn).setOnClickListener { onStartClicked(it) }
    }

    private fun initViewModelObservers() {
        viewModel.run {
            // Every observer is bound to viewLifecycleOwner, so handlers only run while the view
            // exists, which the requireView calls inside them rely on.
            resultLiveData.observe(viewLifecycleOwner) { onResultObserved(it) }
            quizDataLiveData.observe(viewLifecycleOwner) { onQuizDataLoaded(it) }
            registrationLiveData.observe(viewLifecycleOwner) { onRegistrationChanged(it) }
            ctaDataLiveData.observe(viewLifecycleOwner) { onCtaDataLoaded(it) }
            testDetailsLiveData.observe(viewLifecycleOwner) { onTestDetailsLoaded(it) }
        }
    }

    private fun onResultObserved(result: RequestResult<*>) {
        handleRequestResult(result)
    }

    private fun onQuizDataLoaded(data: QuizResponseData?) {
        // A quiz opens the attempt screen and leaves this activity open; a test opens the
        // questions screen, which also finishes this activity.
        if (isQuiz) data!!.run {
            openQuizAttempt(data.testDetails.course.id, data.testDetails.id, data.testDetails.isLive, data.testDetails.endTime, data.testDetails.title)
        } else openQuestions(data)
    }

    /**
     * The emitted value is not inspected, so any emission, including false or null, disables the
     * button with the registered label.
     */
    private fun onRegistrationChanged(isRegistered: Boolean?) {
        showRegisteredState()
    }

    /**
     * Quizzes go to the promotion screen; tests go to the analysis screen for the same test id.
     * Both paths finish this activity.
     */
    private fun onCtaDataLoaded(data: QuizResponseData) {
        if (isQuiz) data.run { openQuizPromotion(data.testDetails.course.id, data.testDetails.id) }
        else openTestAnalysis(data.testDetails.id)
    }

    private fun onTestDetailsLoaded(data: QuizResponseData) = openTestPromotion(data.testDetails)

    private fun onCloseClicked(ignored: View) = activity?.finish()

    /**
     * Without a TEST_ID argument the click does nothing; otherwise registration is requested with
     * the current quiz/test flag.
     */
    private fun onStartClicked(ignored: View) = getTestId()?.let { viewModel.registerForQuiz(it, isQuiz) }


    private fun handleRequestResult(result: RequestResult<*>) {
        // RequestResult kinds other than Loading, Success and Error are ignored and leave the
        // views as they are.
        when (result) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error<*> -> handleError(result)
            else -> {
            }
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        val error = result.throwable
        // The connectivity check, not the throwable type, picks the error view: any failure while
        // offline is shown as a network error.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    private fun onLoading() = showLoading()

    /**
     * Loading is hidden for every success, but only a LiveQuizzesResponse payload is stored and
     * bound; any other payload leaves the details layout showing its current content.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        hideLoading()
        val reportBaseResponse = result.data
        when (reportBaseResponse) {
            is LiveQuizzesResponse -> {
                liveQuizzesResponse = reportBaseResponse
                bindQuizData(liveQuizzesResponse)
            }

            else -> {}
        }
    }

    private fun loadQuizDetails() {
        getTestId()?.let { viewModel.fetchQuizDetails(it, isQuiz) }
    }

    private fun openQuestions(data: QuizResponseData?) {
        data?.let {
            // A null course id is sent as an empty string, and "from" tags where the questions
            // screen was opened from.
            val intent = Intent(context, TestQuestionsActivity::class.java)
                    .putExtra("test_id", it.testDetails.id)
                    .putExtra("test_activity_exam", if (it.testDetails.course.id != null) it.testDetails.course.id else "")
                    .putExtra("from", "Live Courses Notes")
            context?.startActivity(intent)

            activity?.finish()
        }
    }

    /**
     * The analytics event is sent before any view is filled. The ends-in text is shown only when
     * dateToShow is non-null. Marks are shown only for live items. The cta string resource sets
     * the button text and decides whether the button stays enabled.
     */
    private fun bindQuizData(quiz: LiveQuizzesResponse) {
        quiz.payload.data.let { data ->
            sendAnalyticsEvent(data)

            requireView().findViewById<TextView>(R.id.quiz_name_tv).text = data.testDetails.title
            requireView().findViewById<TextView>(R.id.questions_count_tv).text = data.testDetails.questionCount.toString()
            requireView().findViewById<TextView>(R.id.total_time_tv).text = data.testDetails.duration.toString()
            data.dateToShow?.let {
                requireView().findViewById<TextView>(R.id.quiz_ends_in_tv).text = it
                requireView().findViewById<TextView>(R.id.quiz_ends_in_tv).visibility = View.VISIBLE
            }
            if (data.testDetails.isLive) {
                // Only tests replace the live label with the live_test string; quizzes keep the
                // label as defined in the layout.
                if (isTest) requireView().findViewById<View>(R.id.live_quiz_text_layout).findViewById<TextView>(R.id.quiz_test_text).text =
                    getString(com.dornerio.tbapp.resource_module.R.string.live_test)
                requireView().findViewById<View>(R.id.live_quiz_text_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.marks_title_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.marks_tv).text = data.testDetails.totalMark.toString()
            } else {
                requireView().findViewById<TextView>(R.id.marks_title_tv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.marks_tv).visibility = View.GONE
            }
            requireView().findViewById<MaterialButton>(R.id.start_quiz_btn).text = getString(data.cta)
            // registered goes through showRegisteredState; the four expired/over ids only disable
            // the button; any other cta id leaves the button enabled so it can start registration.
            if (data.cta == com.dornerio.tbapp.resource_module.R.string.registered) {
                showRegisteredState()
            } else if (data.cta == com.dornerio.tbapp.resource_module.R.string.quiz_expired ||
                data.cta == com.dornerio.tbapp.resource_module.R.string.quiz_over ||
                data.cta == com.dornerio.tbapp.resource_module.R.string.test_expired ||
                data.cta == com.dornerio.tbapp.resource_module.R.string.test_over
            ) {
                disableStartButton()
            }
        }
    }

    private fun disableStartButton() {
        requireView().findViewById<MaterialButton>(R.id.start_quiz_btn).isEnabled = false
    }

    /**
     * Shared by bindQuizData and the registration observer, so both paths leave the button in the
     * same text and disabled state.
     */
    private fun showRegisteredState() {
        requireView().findViewById<MaterialButton>(R.id.start_quiz_btn).text = getString(com.dornerio.tbapp.resource_module.R.string.registered)
        requireView().findViewById<MaterialButton>(R.id.start_quiz_btn).isEnabled = false
    }

    /**
     * The comparison is strict: a daysBetween result of 31 gives true and 30 gives false.
     */
    private fun isOlderThan30Days(date: Date) = DateUtils3.daysBetween(Date(), date) > 30

    private fun openQuizAttempt(courseId: String?, testId: String?, isLive: Boolean, endTime: String?, title: String?) {
        // The attempt screen gets only the test id and fixed quiz/free flags. It is started from
        // the context without finishing the current activity.
        Intent(activity, TestAttemptActivity::class.java)
            .run {
                putExtra("test_id", testId)
                putExtra("is_quiz", true)
                putExtra("is_free", true)
                putExtra("from", "")
                requireContext().startActivity(this)
            }
    }

    private fun openQuizPromotion(courseId: String?, testId: String?) {
        // The test id and course id fall back to empty strings; the other values are fixed: -1,
        // true, the current time, "QUIZ" and a single-space title.
        val startParams = TestPromoStartParams(testId.orEmpty(), -1, true, Date(), "QUIZ", courseId.orEmpty(), " ")
        TestPromotionActivity.start(requireContext(), startParams)
        activity?.finish()
    }

    private fun openTestAnalysis(id: String?) {
        TestAnalysis2Activity.start(requireContext(), id)
        activity?.finish()
    }

    private fun openTestPromotion(testDetails: TestDetails) {
        // endTime is parsed with DateUtils3.parseServerTime for both the age flag and the date
        // argument. The type string follows isQuiz, and the course id and title come straight from
        // the test details.
        val startParams = TestPromoStartParams(
            testDetails.id, 67108864, isOlderThan30Days(DateUtils3.parseServerTime(testDetails.endTime)),
            DateUtils3.parseServerTime(testDetails.endTime), if (isQuiz) "QUIZ" else "TEST", testDetails.course.id, testDetails.title
        )
        TestPromotionActivity.start(requireContext(), startParams)
        activity?.finish()
    }

    private fun sendAnalyticsEvent(data: QuizResponseData) {
        // isFromShared returns a nullable Boolean, so comparing with true treats a missing
        // arguments bundle as not shared.
        if (isFromShared() == true) {
            Analytics.trackEvent(WhatsAppChallengeAcceptedEvent(buildShareData(data)), requireContext())
        }
    }

    private fun buildShareData(data: QuizResponseData): WhatsAppChallengeAttributes {
        val shareAttributes = WhatsAppChallengeAttributes()
        shareAttributes.apply {
            setTitle(data.testDetails.title)
            setTestId(data.testDetails.id)
            if (isQuiz) setType("RenroVel") else setType("LiveTest")
            // The target exam is set only for a non-empty target list, using its first element
            // cast to Target.
            if (!data.testDetails.target.isNullOrEmpty()) setTargetExam((data.testDetails.target?.first() as Target).title)
        }
        return shareAttributes
    }

    /**
     * These getters return null when the fragment has no arguments bundle. newInstance always
     * supplies one.
     */
    private fun isFromShared() = arguments?.getBoolean("IS_FROM_SHARED", false)

    private fun getTestId() = arguments?.getString("TEST_ID")

    private fun getType() = arguments?.getString("TYPE")

    /**
     * Shows the no-network container and hides the error and progress containers, then reports the
     * network_not_found message through Common.showError. No analytics event is posted on this
     * path.
     */
    private fun onNetworkError(throwable: Throwable?) {
        throwable?.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.showView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Hides the details layout and both empty states while the request runs; hideLoading reverses
     * each of these visibility changes.
     */
    private fun showLoading() {
        requireView().findViewById<View>(R.id.loading_state).visibility = View.VISIBLE
        requireView().findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE

        requireView().findViewById<View>(R.id.live_quiz_details_layout).visibility = View.GONE
    }

    /**
     * The user-facing message comes from NetworkUtils.getErrorDetails for the same throwable, and
     * the failure is also posted as an analytics error event.
     */
    private fun onServerError(throwable: Throwable?) {
        throwable?.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.showView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val error = NetworkUtils.getErrorDetails(requireContext(), throwable)
        Common.showError(requireContext(), error)
        postServerError(throwable)
    }

    private fun hideLoading() {
        requireView().findViewById<View>(R.id.loading_state).visibility = View.GONE
        requireView().findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.live_quiz_details_layout).visibility = View.VISIBLE
    }

    /**
     * Screen name, message, calling location and constant attributes are always set. The HTTP code
     * and request URL are added only for HttpException, and the code falls back to -1 when no raw
     * response is available.
     */
    private fun postServerError(throwable: Throwable?) {
        val errorEvent = ErrorStateEventAttributes()
        errorEvent.setScreen(Analytics.getCurrentScreenName())
        errorEvent.setErrorMsg(NetworkUtils.getErrorDetails(context, throwable))
        errorEvent.setFileLineNo(getFileLineNo())
        errorEvent.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            errorEvent.setErrorCode(throwable.response()?.raw()?.code ?: -1)
            errorEvent.setApi(throwable.response()?.raw()?.request?.url?.toUrl().toString())
        }
        postErrorEvent(errorEvent, throwable)
    }

    // Class, method and line number of the calling frame
    private fun getFileLineNo(): String? =
        StringBuilder()
            .append(
                Throwable().stackTrace[1].className.substring(
                    Throwable().stackTrace[1].className.indexOf(".", 0, false) + 1
                )
            )
            .append(".").append(Throwable().stackTrace[1].methodName).append("():")
            .append(Throwable().stackTrace[1].lineNumber)
            .toString()

    /**
     * Only the exact strings "QUIZ" and "TEST" change the flags; any other value, including null,
     * keeps the current values.
     */
    private fun resolveType() {
        when (getType()) {
            "QUIZ" -> {
                isQuiz = true
                isTest = false
            }
            "TEST" -> {
                isTest = true
                isQuiz = false
            }
            else -> {}
        }
    }
}
