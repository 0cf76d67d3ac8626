/*
 * Shows one exam's detail screen: a header with title, logo, student count and an add/remove
 * button, above a list fed by ExamAdapter. On every resume it asks ExamViewModel to refresh the
 * exam, and the results come back through LiveData to loading, error or success handlers. The
 * first success binds the whole header; later successes rebind it only when the enrolled flag
 * changed. The button's current label decides whether a tap enrolls or unenrolls, and the enroll
 * and remove results rewrite that label. A second view model supplies pass and coupon lists plus a
 * loading flag that opens or closes a coupon dialog, while EventBus section-title events open the
 * matching list screen.
 */
package app.diff

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.passes.bottomsheet.CouponCodeDialog
import app.passes.bottomsheet.PassBottomSheetFragment
import app.passes.bottomsheet.PassViewModelFactory
import app.passes.bottomsheet.TestPassCouponViewModel
import app.utils.ViewUtils
import app.utils2.NumberFormatter
import app.toast.ImageLoader
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.ReferralEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.ui.activities.exam.fragments.quizzes.ExamQuizzesActivity
import com.dornerio.tbapp.android.ui.activities.examcourses.ExamCoursesActivity
import com.dornerio.tbapp.android.ui.activities.elratra.ElraTraListActivity
import com.dornerio.tbapp.android.ui.activities.practice.PracticeActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.SectionTitleClicked
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.exam.examDetailResponse.Details
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamResponses
import com.dornerio.tbapp.models.viewType.CoursesHorizontalViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.network.RequestResult.Loading
import com.dornerio.tbapp.network.RequestResult.Success
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import analytics.payment.ReferralAttributes
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import app.dailyplan.SpacingItemDecoration

class ExamFragment : BaseFragment() {
    /**
     * Reads the property when the fragment is constructed and discards the value, so any effect
     * comes only from the getter running.
     */
    init {
        AnalyticsInitializer.isBranchInitialized
    }

    /**
     * Last exam payload received. Null means no success has arrived for the current view, and the
     * loading and success handlers use that to choose between first-time binding and silent
     * refresh.
     */
    private var examResponses: ExamResponses? = null
    private var passBottomSheetDialog: CouponCodeDialog? = null
    lateinit var examViewModel: ExamViewModel
    lateinit var examId: String
    /**
     * Mirrors the enrolled state shown on the button. handleExamRefresh compares it with the
     * server value to decide whether the header must be rebound.
     */
    private var enrolled = false
    private lateinit var adapter: ExamAdapter
    lateinit var tbPassBottomSheetViewModel: TestPassCouponViewModel
    private val languages = ArrayList<String>()
    private lateinit var itemDecorator: SpacingItemDecoration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.exam_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the cache here makes a recreated view show the full-screen loader and do a
        // complete first bind, rather than treat the next result as a refresh of views that no
        // longer exist.
        examResponses = null
        init()
    }

    /**
     * Reads the pass bottom-sheet bundle from the arguments if one is present. Otherwise it fills
     * all three keys with empty strings, so showPassDialog always finds a value for each key.
     */
    private fun buildPassParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val bundle = arguments
        if (bundle != null && requireArguments().containsKey(PassBottomSheetFragment.bundleKey())) {
            // The parcelable is cast directly to TBPassBottomSheetBundle, so the arguments must
            // hold that type under this key.
            val testPassBottomSheetBundle = requireArguments().getParcelable<Parcelable>(
                PassBottomSheetFragment.bundleKey()
            ) as TBPassBottomSheetBundle
            params["_for"] = testPassBottomSheetBundle._for
            params["itemType"] = testPassBottomSheetBundle.itemType
            params["itemId"] = testPassBottomSheetBundle.itemId
        } else {
            params["_for"] = ""
            params["itemType"] = ""
            params["itemId"] = ""
        }
        return params
    }

    /**
     * Both view models are scoped to this fragment. They must exist before initRV, because the
     * adapter receives the pass view model.
     */
    private fun initViewModel() {
        tbPassBottomSheetViewModel =
            ViewModelProvider(this, PassViewModelFactory(resources)).get(TestPassCouponViewModel::class.java)

        examViewModel =
            ViewModelProvider(this, ExamViewModelFactory(resources))[ExamViewModel::class.java]
    }

    /**
     * Observers are tied to viewLifecycleOwner, so LiveData delivers values only once the view is
     * started and stops with the view. Both the coupon pass list and the display list replace the
     * whole adapter list.
     */
    private fun observeViewModels() {
        examViewModel.examLiveData.observe(viewLifecycleOwner) {
            handleExamResult(it)
        }

        examViewModel.enrollLiveData.observe(viewLifecycleOwner) {
            handleEnrollResult(it)
        }

        examViewModel.removeLiveData.observe(viewLifecycleOwner) {
            handleRemoveResult(it)
        }

        tbPassBottomSheetViewModel.getCouponPassList().observe(
            viewLifecycleOwner
        ) {
            // Unchecked cast of whatever list the view model emits. The adapter takes the items as
            // untyped rows.
            submitItems(it as ArrayList<Any>)
        }

        tbPassBottomSheetViewModel.getLoading().observe(
            viewLifecycleOwner
        ) {
            if (it != null) {
                // True opens a new coupon dialog and false dismisses the current one, so this flag
                // works as open and close rather than as a progress indicator.
                showPassDialog(it)
            }
        }

        tbPassBottomSheetViewModel.getErrorMessage().observe(
            viewLifecycleOwner
        ) {
            if (it != null) {
                showCouponError(it)
            }
        }

        tbPassBottomSheetViewModel.getDisplayList().observe(
            viewLifecycleOwner
        ) {
            submitItems(it as ArrayList<Any>)
        }

    }

    /**
     * An empty message is ignored. A message equal to the view model's invalid-coupon value is
     * replaced by the localized string, and any other message is shown as it is.
     */
    private fun showCouponError(errorMessage: String) {
        if (errorMessage.isNotEmpty()) {
            when (errorMessage) {
                tbPassBottomSheetViewModel.getInvalidCouponCode() -> {
                    Common.showShortToast(
                        context,
                        getString(com.dornerio.tbapp.resource_module.R.string.invalid_coupon_code)
                    )
                }
                else -> {
                    Common.showShortToast(context, errorMessage)
                }
            }
        }
    }

    /**
     * Each true value builds a fresh CouponCodeDialog from the argument parameters and keeps a
     * reference to it, so the later false value can dismiss it. Nothing happens when the fragment
     * is detached.
     */
    private fun showPassDialog(showDialog: Boolean) {
        if (showDialog && context != null) {
            val params = buildPassParams()
            passBottomSheetDialog = CouponCodeDialog(
                requireContext(),
                tbPassBottomSheetViewModel,
                params["_for"]!!,
                params["itemType"]!!,
                params["itemId"]!!
            )
            passBottomSheetDialog?.show()
        } else {
            if (context != null && passBottomSheetDialog?.isShowing != null && passBottomSheetDialog?.isShowing == true

            ) {
                passBottomSheetDialog?.dismiss()
            }
        }
    }

    /**
     * The order matters. examId must be read before the adapter is built, the view models must
     * exist before initRV passes one to the adapter, and the adapter must exist before
     * setupAdapter configures it.
     */
    fun init() {
        readArguments()
        initViewModel()
        observeViewModels()
        initRV()
        setupAdapter()
        setupBackButton()
        initNetworkContainer()
        setupEnrollButton()
    }

    /**
     * The action is chosen by comparing the button's visible text with the localized add and
     * remove strings. Text that matches neither, for example before setEnrollState has run, makes
     * a tap do nothing.
     */
    private fun setupEnrollButton() {
        requireView().findViewById<Button>(R.id.exam_btn).setOnClickListener {
            val buttonText = requireView().findViewById<Button>(R.id.exam_btn).text
            val addExam = requireContext().getString(com.dornerio.tbapp.resource_module.R.string.add_exam)
            val removeExam = requireContext().getString(com.dornerio.tbapp.resource_module.R.string.remove_exam)

            when (buttonText) {
                addExam -> {
                    // The event is tracked before the request is sent, so it is recorded even if
                    // enrollment later fails.
                    trackEnrollEvent()
                    enrollExam()
                }
                removeExam -> {
                    trackUnenrollEvent()
                    unenrollExam()
                }
            }
        }
    }

    /**
     * newInstance must have set the arguments, or examId stays uninitialized and the first access
     * throws. A missing "exam_id" key turns the null into the text "null".
     */
    private fun readArguments() {
        arguments?.let {
            examId = it.getString("exam_id").toString()
        }
    }

    private fun setupAdapter() {
        languages.add("English")
        languages.add("Hindi")

        // Test rows open TestAttemptActivity as a quiz. The exam title comes from the cached
        // response, so it is null until the first success.
        adapter.apply {
            setOnTestClickListener {
                val intent = Intent(context, TestAttemptActivity::class.java)
                intent.putExtra("test_id", it.id)
                intent.putExtra("is_quiz", true)
                intent.putExtra("targetId", examId)
                intent.putExtra(
                    "examName", examResponses?.examDetailsResponse?.examData?.details?.title
                )
                intent.putExtra("from", "All Quizzes")
                context?.startActivity(intent)
            }
        }
    }

    private fun setupBackButton() {
        requireView().findViewById<ImageView>(R.id.toolbar_navigation_iv).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The no-network and error panels each have their own retry view, and both simply refresh the
     * exam again.
     */
    private fun initNetworkContainer() {
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener {
                retry()
            }

        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                retry()
            }
    }

    /**
     * Builds the adapter with the exam id and the pass view model, then attaches it with a
     * vertical layout and spacing decoration.
     */
    private fun initRV() {
        adapter = ExamAdapter(
            requireContext(),
            tbPassBottomSheetViewModel,
            requireActivity().supportFragmentManager,
            examId,
            "Main Exam Screen - {examName}"
        )
        itemDecorator = SpacingItemDecoration(requireContext())
        requireView().findViewById<RecyclerView>(R.id.exam_rv).let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            it.addItemDecoration(itemDecorator)
        }
    }

    /**
     * The registration check avoids registering twice. Together with onStop, this means
     * section-title events arrive only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Every resume, including the first, triggers a fetch. handleExamLoading and handleExamSuccess
     * then use examResponses to decide between a first load and a refresh.
     */
    override fun onResume() {
        super.onResume()
        examViewModel.refreshExam(examId)
    }

    /**
     * The id is taken from the loaded response rather than from the argument, so a tap before the
     * first success sends nothing.
     */
    private fun enrollExam() {
        val examId = examResponses?.examDetailsResponse?.examData?.details?.id
        examId?.let {
            examViewModel.enrollExam(examId)
        }
    }

    private fun unenrollExam() {
        val examId = examResponses?.examDetailsResponse?.examData?.details?.id
        examId?.let {
            examViewModel.unenrollExam(examId)
        }
    }

    /**
     * The exam title must already be loaded, because the non-null assertion throws otherwise. For
     * a title "Alpha", the status becomes "Main Exam Screen - Alpha", and the title is also used
     * as the referrer id.
     */
    private fun trackEnrollEvent() {
        val referralAttributes = ReferralAttributes()
        val examTitle = examResponses?.examDetailsResponse?.examData?.details?.title!!
        val source = "Main Exam Screen - {examName}".replace("{examName}", examTitle)
        referralAttributes.apply {
            referrerId = examTitle
            referralCode = ""
            inviteSource = "SpecificExam-Card"
            inviteStatus = source
        }
        val event = ReferralEvent(referralAttributes)
        Analytics.trackEvent(event, context)
    }

    /**
     * Builds the same referral event as trackEnrollEvent, with the same fields, for the remove
     * action.
     */
    private fun trackUnenrollEvent() {
        val paymentAttributes = ReferralAttributes()
        val examTitle = examResponses?.examDetailsResponse?.examData?.details?.title!!
        val source = "Main Exam Screen - {examName}".replace("{examName}", examTitle)
        paymentAttributes.apply {
            referrerId = examTitle
            referralCode = ""
            inviteSource = "SpecificExam-Card"
            inviteStatus = source
        }
        val event = ReferralEvent(paymentAttributes)
        Analytics.trackEvent(event, context)
    }

    private fun handleExamResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading<*> -> {
                handleExamLoading(it)
            }
            is RequestResult.Error -> {
                handleExamError(it)
            }
            is RequestResult.Success -> {
                handleExamSuccess(it)
            }
        }
    }

    /**
     * Only the first load replaces the content with the full-screen loader. Refresh loads leave
     * the current content in place.
     */
    private fun handleExamLoading(it: RequestResult.Loading<*>) {
        if (examResponses == null) {
            showInitialLoading(it)
        } else {
            handleExamLoadingRefresh(it)
        }
    }

    private fun showInitialLoading(it: Loading<*>) {
        showLoading()
    }

    private fun handleExamLoadingRefresh(it: Loading<*>) {
    }

    private fun handleExamSuccess(it: Success<Any>) {
        if (examResponses == null) {
            handleFirstExamSuccess(it)
        } else {
            handleExamRefresh(it)
        }
    }

    /**
     * Data that is not an ExamResponses is ignored, so the loader stays visible. The cache is set
     * first so that setEnrollState, called through bindExamDetails, writes into it, and course
     * properties are set before the items are submitted.
     */
    private fun handleFirstExamSuccess(it: Success<Any>) {
        val responses = it.data
        if (responses is ExamResponses) {
            examResponses = responses

            setCourseProperties(responses)
            bindExamDetails(responses)
            hideLoading()
            val arrayList = responses.items
            tbPassBottomSheetViewModel.onPassListReceived(arrayList)
            arrayList?.let { submitItems(arrayList) }
        }
    }

    /**
     * Replaces the cache and the list. The header is rebound only when the server's enrolled flag
     * differs from the one currently shown, so for example a change made on another screen updates
     * the button on return.
     */
    private fun handleExamRefresh(it: Success<Any>) {
        val examResponses = it.data
        if (examResponses is ExamResponses) {
            this.examResponses = examResponses
            setCourseProperties(examResponses)
            val enrolled = enrolled
            val enrolledFromServer =
                examResponses.examDetailsResponse.examData.details.isEnrolled
            if (enrolled != enrolledFromServer) {
                bindExamDetails(examResponses)
            }
            val arrayList = examResponses.items
            tbPassBottomSheetViewModel.onPassListReceived(arrayList)
            arrayList?.let { submitItems(arrayList) }
        }
    }

    /**
     * The device's connectivity at the moment of the error decides which panel is shown. Only
     * server errors are reported to analytics.
     */
    private fun handleExamError(it: RequestResult.Error<Any>) {
        val exception = it.exception
        when {
            NetworkUtils.isOnline(requireContext()) -> {
                onServerError(exception)
            }
            else -> {
                onNetworkError(exception)
            }
        }
    }

    private fun submitItems(list: ArrayList<Any>?) {
        adapter.submitList(list)
    }

    /**
     * Makes the enroll button visible and sets its label from the server flag. Until the first
     * bind, the button's text matches neither action.
     */
    private fun bindExamDetails(it: ExamResponses) {
        bindTitle(it)
        bindLogo(it)
        bindStudentCount(it)
        val isEnrolled = it.examDetailsResponse.examData.details.isEnrolled
        requireView().findViewById<Button>(R.id.exam_btn).visibility = View.VISIBLE
        setEnrollState(isEnrolled)
    }

    /**
     * Negative counts are clamped to zero, so -5 is shown as the formatted value of 0. If the
     * formatter returns null, the subtitle is left as it was.
     */
    private fun bindStudentCount(it: ExamResponses) {
        val count = it.examDetailsResponse.examData.details.studentCount
        val c: Int = if (count < 0) {
            0
        } else {
            count
        }
        val formatted: String? = NumberFormatter.format(c)
        formatted?.let {
            val students = getString(com.dornerio.tbapp.resource_module.R.string.students)
            requireView().findViewById<TextView>(R.id.exam_subtitle_tv).text = "$it $students"
        }
    }

    /**
     * Keeps three copies of the state in step: the enrolled field, the button label that drives
     * the next tap, and the flag inside the cached response.
     */
    private fun setEnrollState(isEnrolled: Boolean) {
        enrolled = isEnrolled
        if (isEnrolled) {
            requireView().findViewById<Button>(R.id.exam_btn).text =
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.remove_exam)
        } else {
            requireView().findViewById<Button>(R.id.exam_btn).text =
                requireContext().getString(com.dornerio.tbapp.resource_module.R.string.add_exam)
        }
        examResponses?.examDetailsResponse?.examData?.details?.isEnrolled = isEnrolled
    }

    /**
     * The drawable is passed to the image loader along with the logo address and is used in place
     * of the logo.
     */
    private fun bindLogo(it: ExamResponses) {
        val logoUrl = it.examDetailsResponse.examData.details.logo
        ImageLoader.loadPng(
            requireContext(),
            requireView().findViewById(R.id.exam_iv),
            logoUrl,
            com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
        )
    }

    private fun bindTitle(it: ExamResponses) {
        val title = it.examDetailsResponse.examData.details.title
        requireView().findViewById<TextView>(R.id.exam_title_tv).text = title
        val addExam = getString(com.dornerio.tbapp.resource_module.R.string.add_exam)
        enrolled = title != addExam
    }

    /**
     * Int.MAX_VALUE marks the absence of a horizontal courses row. Otherwise the item at that
     * index is cast safely, and a wrong type or an empty course list skips the step. Each course
     * is given the context and the response's current time.
     */
    private fun setCourseProperties(it: ExamResponses) {
        val horizontalList = it.horizontalCoursesStartIndex
        if (horizontalList != Int.MAX_VALUE) {
            val horizontalViewType = it.items[horizontalList] as? CoursesHorizontalViewType
            val courses = horizontalViewType?.courses
            if (courses?.isNotEmpty() == true) {
                courses.forEach { course ->
                    course.setCustomProperties(requireContext(), it.examDetailsResponse.curTime)
                }
            }
        }
    }

    /**
     * Hides both empty-state panels and the list, and shows both loader views. hideLoading is the
     * exact reverse.
     */
    private fun showLoading() {
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.exam_rv).visibility = View.GONE
            findViewById<View>(R.id.exam_fragment_loader).visibility = View.VISIBLE
        }
    }

    private fun hideLoading() {
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.exam_rv).visibility = View.VISIBLE
            findViewById<View>(R.id.exam_fragment_loader).visibility = View.GONE
        }
    }

    /**
     * Shows the no-network panel and hides the error panel and progress bar, then also shows a
     * network error message.
     */
    private fun onNetworkError(exception: Throwable) {
        exception.printStackTrace()
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            ViewUtils.markEmptyState(findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        }
        showNetworkError()
    }

    /**
     * Shows the error panel, then a message built from the exception, then sends an analytics
     * error event.
     */
    private fun onServerError(exception: Throwable) {
        exception.printStackTrace()
        requireView().apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
            ViewUtils.markEmptyState(findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        }
        showErrorMessage(exception)
        postServerError(exception)
    }

    private fun postServerError(exception: Throwable) {
        val errorAttr = ErrorStateEventAttributes()
        errorAttr.apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(
                context,
                exception
            )
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
        }
        if (exception is HttpException) {
            // For HTTP failures, the raw response adds the status code, or -1 when there is no
            // response, and the request address.
            errorAttr.errorCode = exception.response()?.raw()?.code ?: -1
            errorAttr.api = exception.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorAttr, exception)
    }

    /**
     * Loading is ignored, errors show a message, and success sets the button back to the add
     * state.
     */
    private fun handleRemoveResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading<*> -> {
                handleRemoveLoading(it)
            }
            is RequestResult.Error -> {
                handleRemoveError(it)
            }
            is RequestResult.Success -> {
                handleRemoveSuccess(it)
            }
        }
    }

    /**
     * Removal and enroll errors only show a message. The button label stays as it was.
     */
    private fun handleRemoveError(it: RequestResult.Error<Any>) {
        val exception = it.exception
        when {
            NetworkUtils.isOnline(requireContext()) -> {
                showErrorMessage(exception)
            }
            else -> {
                showNetworkError()
            }
        }
    }

    private fun showNetworkError() {
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun handleRemoveSuccess(it: Success<Any>) {
        setEnrollState(false)
        Common.showShortToast(context, getString(com.dornerio.tbapp.resource_module.R.string.exam_removed))
    }

    private fun handleRemoveLoading(it: RequestResult.Loading<*>) {
    }

    /**
     * The message text comes from NetworkUtils for the given exception and is shown through
     * Common.showError.
     */
    private fun showErrorMessage(exception: Throwable) {
        val errorMsg = NetworkUtils.getErrorDetails(
            requireContext(), exception
        )
        Common.showError(requireContext(), errorMsg)
    }

    private fun handleEnrollResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading<*> -> {
                handleEnrollLoading(it)
            }
            is RequestResult.Error -> {
                handleEnrollError(it)
            }
            is RequestResult.Success -> {
                handleEnrollSuccess(it)
            }
        }
    }

    /**
     * Enrollment success flips the label to remove, so the next tap unenrolls.
     */
    private fun handleEnrollSuccess(it: Success<Any>) {
        setEnrollState(true)
        Common.showShortToast(context, getString(com.dornerio.tbapp.resource_module.R.string.exam_added))
    }

    private fun handleEnrollLoading(it: RequestResult.Loading<*>) {
    }

    /**
     * Enroll failures reuse the removal error path, which chooses a server message or a network
     * message based on connectivity.
     */
    private fun handleEnrollError(it: RequestResult.Error<Any>) {
        handleRemoveError(it)
    }

    /**
     * A new Throwable's frame 0 is this method, so frame 1 is its caller, postServerError.
     * Everything up to and including the first dot of the class name is dropped, so
     * "app.diff.ExamFragment" becomes "diff.ExamFragment", followed by the method name and the
     * position in the frame.
     */
    private fun getFileLineNo(): String {
        val name = Throwable().stackTrace[1].className
        val className =
            name.substring(name.indexOf(".") + 1)
        val methodName = Throwable().stackTrace[1]?.methodName
        val lineNumber = Throwable().stackTrace[1]?.lineNumber
        return "$className.$methodName():$lineNumber"
    }

    private fun retry() {
        examViewModel.refreshExam(examId)
    }

    /**
     * Greenrobot EventBus delivers onEventMainThread calls on the main thread. The section title
     * is compared with localized strings, and only a Details payload leads anywhere. A title that
     * matches none of the six strings is ignored.
     */
    fun onEventMainThread(sectionTitle: SectionTitleClicked) {
        val sectionTitleViewType = sectionTitle.sectionTitleViewType2
        val context = requireContext()
        val title = sectionTitleViewType.getTitle(context)
        val fullLengthCourses = getString(com.dornerio.tbapp.resource_module.R.string.full_length_courses)
        val enrolledCourses = getString(com.dornerio.tbapp.resource_module.R.string.enrolled_courses)
        val allQuizzes = getString(com.dornerio.tbapp.resource_module.R.string.quizzes)
        val practice = getString(com.dornerio.tbapp.resource_module.R.string.practice)
        val videos = getString(com.dornerio.tbapp.resource_module.R.string.videos)
        val subjectMasteryCourse = getString(com.dornerio.tbapp.resource_module.R.string.subject_mastery_course)

        val any = sectionTitleViewType.any

        if (any is Details) {
            val any1 = any
            // This uses the id and title carried by the event, not the fragment's own examId.
            val examId = any1.id
            val targetName = any1.title
            when (title) {
                fullLengthCourses -> {
                    ExamCoursesActivity.start(
                        context, examId, "fullLengthCourses"
                    )
                }
                enrolledCourses -> {
                    ExamCoursesActivity.start(
                        context, examId, "enrolledCourses"
                    )
                }
                allQuizzes -> {
                    ExamQuizzesActivity.start(context, examId, targetName, false)
                }
                practice -> {
                    PracticeActivity.startWithId(
                        context,
                        id = examId,
                        title = targetName
                    )
                }
                videos -> {
                    val params = ElraTraListActivity.createParams(examId)
                    ElraTraListActivity.start(context, params)
                }
                subjectMasteryCourse -> {
                    ExamCoursesActivity.start(
                        context, examId, "subjectMasteryCourse"
                    )
                }
            }

        }
    }

    companion object {

        /**
         * The bundle should carry "exam_id" for readArguments and may carry the pass bottom-sheet
         * bundle that buildPassParams reads.
         */
        fun newInstance(examBundle: Bundle): ExamFragment {
            val instance = ExamFragment()
            instance.arguments = examBundle
            return instance
        }

    }
}
