/*
 * Shows the courses of one exam and scrolls to the section matching the requested course type.
 * onViewCreated reads exam_id and course_type from the arguments, starts observing the view model,
 * sets up the RecyclerView and wires the back and retry buttons; each onResume then starts a
 * fetch. Each RequestResult switches the screen between a progress bar, the list, and a no-network
 * or server-error empty state, and server errors are also sent as an analytics event. On success
 * the title is bound, the index of the matching TitleItem is stored in scrollPosition, and the
 * list smooth-scrolls there in a posted callback.
 */
package enrolledcourses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.ExamCoursesResponse
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ExamCoursesRepository
import app.utils.ViewUtils
import retrofit2.HttpException

@Suppress("UNCHECKED_CAST")
class ExamCoursesFragment : BaseFragment() {

    /**
     * Set by readArguments. A missing key becomes the text "null", and with no arguments at all
     * the property stays unset, so reading it throws.
     */
    lateinit var examId: String
    /**
     * Holds the raw argument until selectCurrentCourse replaces it with the display title. On
     * later successes the title matches no key and is kept unchanged.
     */
    lateinit var courseType: String
    private lateinit var linearLayoutManager: SmoothScrollLayoutManager
    private lateinit var adapter: CoursesAdapter
    private lateinit var examCourseItemDecorator: ExamCourseItemDecorator
    /**
     * Replaced on each successful load; selectCurrentCourse scans it for the title to scroll to.
     */
    private lateinit var items: List<Any>
    /**
     * Index of the last TitleItem whose text equals courseType. It keeps its previous value, 0 at
     * first, when no title matches.
     */
    private var scrollPosition: Int = 0
    private val viewModel by viewModels<ExamCoursesViewModel> { createViewModelFactory() }


    /**
     * Passing this fragment as the saved-state owner gives the view model its SavedStateHandle; a
     * new repository is created each time the factory is built.
     */
    private fun createViewModelFactory(): ExamCoursesViewModelFactory {
        val repository = ExamCoursesRepository()
        return ExamCoursesViewModelFactory(repository, this, null)
    }

    private fun refreshExamCourses() {
        viewModel.fetchExamCourses(examId)
    }

    private fun setupBackButton() {
        val backBtn = view?.findViewById<ImageView>(com.dornerio.tbapp.ui.R.id.back_arrow_iv)
        backBtn?.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun readArguments() {
        arguments?.let {
            // getString can return null, and toString on null yields the text "null" rather than
            // failing.
            examId = it.getString("exam_id").toString()
            courseType = it.getString("course_type").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.exam_courses_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not once in init, so returning to the screen reloads the
        // list. By then onViewCreated has already registered the observer.
        retry()
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    private fun observeExamCourses() {
        // Tying the observer to viewLifecycleOwner stops callbacks once the view is destroyed, so
        // the handlers can look up views.
        viewModel.examCoursesResult.observe(viewLifecycleOwner) {
            onResultChanged(it)
        }
    }

    private fun onResultChanged(result: RequestResult<Any>) {
        handleResult(result)
    }

    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleError(result: RequestResult.Error<Any>) {
        val e = result.error

        // The screen is chosen by connectivity when the error arrives, not by the error type. For
        // example, a timeout while offline shows the no-network state and sends no analytics
        // event.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(e)
        } else {
            onNetworkError(e)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        val values = result.data

        // Any other data type is ignored, which leaves the progress bar showing.
        when (values) {
            is ExamCoursesResponse -> {
                handleExamCourses(values)
                hideLoading()
                populateItems(values.items)
            }
        }
    }

    private fun bindTitle(response: ExamCoursesResponse) {
        val title = response.examDetailsResponse.examData.details.title
        val titleTv = view?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.title_tv)
        titleTv?.text = title
    }

    private fun handleExamCourses(response: ExamCoursesResponse) {
        bindTitle(response)
    }

    private fun populateItems(items: ArrayList<Any>) {
        // items must be assigned before selectCurrentCourse, which scans it.
        this.items = items
        selectCurrentCourse()
        adapter.submitList(this.items)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.exams_courses_rv)
        recyclerView!!.apply {
            // Posting defers the scroll to a later message on the main thread, after the list has
            // been handed to the adapter in this call.
            post {
                scrollToSelected()
            }
        }
    }

    private fun scrollToSelected() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.exams_courses_rv)
        val layoutManager = recyclerView!!.layoutManager as SmoothScrollLayoutManager
        recyclerView.let {
            layoutManager.smoothScrollToPosition(it, null, scrollPosition)
        }
    }

    // Class, method and line of the caller, taken from the stack trace
    private fun getFileLineNo(): String {
        // Index 1 skips this method, leaving the caller. Here the caller
        // is postServerError.
        val fullClassName: String = Throwable().stackTrace[1].className
        // Drops everything up to and including the first dot. For example,
        // "enrolledcourses.ExamCoursesFragment" becomes "ExamCoursesFragment".
        val className = fullClassName.substring(fullClassName.indexOf(".") + 1)
        val methodName: String = Throwable().stackTrace[1].methodName
        val lineNumber: Int = Throwable().stackTrace[1].lineNumber
        // Gives, for example, ExamCoursesFragment.postServerError() followed by a colon and the
        // caller's source line.
        return "$className.$methodName():$lineNumber"
    }

    private fun hideLoading() {
        // The non-null lookups here require the layout to contain every one of these ids.
        view!!.findViewById<RecyclerView>(R.id.exams_courses_rv).visibility = View.VISIBLE
        view?.apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container).visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container).visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container).visibility = View.GONE
        }
    }

    private fun init() {
        // The view must already exist because each step looks up views, which is why this runs
        // from onViewCreated.
        readArguments()
        observeExamCourses()
        initRV()
        setupBackButton()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        view?.apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
                // Both empty-state containers hold a view with id retry. Searching inside each
                // container attaches the listener to that container's own button rather than the
                // first match in the whole layout.
                findViewById<TextView>(R.id.retry)?.setOnClickListener {
                    onNoNetworkRetryClick(
                        it
                    )
                }
            }

            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
                findViewById<TextView>(R.id.retry)?.setOnClickListener { onErrorRetryClick(it) }
            }
        }
    }

    private fun initRV() {
        // Vertical and not reversed, so index 0 is at the top.
        linearLayoutManager =
            SmoothScrollLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = CoursesAdapter(requireContext(), "Exam Courses")
        examCourseItemDecorator = ExamCourseItemDecorator(requireContext())
        view?.findViewById<RecyclerView>(R.id.exams_courses_rv)!!.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(examCourseItemDecorator)
            // The label is needed because inside apply a bare adapter refers to the RecyclerView's
            // property, not this fragment's field.
            adapter = this@ExamCoursesFragment.adapter
        }
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        view?.apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        }
        ViewUtils.onEmptyStateShown(
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
        )
        Common.showError(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        }
        ViewUtils.onEmptyStateShown(
            view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        )
        Common.showError(requireContext(), NetworkUtils.getErrorMessage(requireContext(), e))
        // Must be called directly from here so that getFileLineNo, called inside postServerError,
        // records postServerError as the caller.
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        val screenName = Analytics.getCurrentScreenName()
        errorStateEventAttributes.screen = screenName
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorMessage(context, e)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Only an HttpException carries an HTTP response. For other errors, errorCode and api keep
        // whatever ErrorStateEventAttributes holds by default.
        if (e is HttpException) {
            errorStateEventAttributes.errorCode =
                e.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api =
                e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    private fun retry() {
        refreshExamCourses()
    }

    private fun showLoading() {
        // Hides the list so old rows are not shown behind the progress bar.
        view!!.findViewById<RecyclerView>(R.id.exams_courses_rv).visibility = View.GONE
        view?.apply {
            findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container).visibility = View.VISIBLE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container).visibility = View.GONE
            findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun selectCurrentCourse() {

        // Map the course type argument to the title shown in the list
        when (courseType) {
            "fullLengthCourses" -> {
                courseType = "Full Length Courses"
            }
            "enrolledCourses" -> {
                courseType = "Enrolled Courses"

            }
            "subjectMasteryCourse" -> {
                courseType = "Subject Mastery Courses"
            }
        }

        // The loop does not stop at a match, so the last matching title wins. For example, with
        // course_type fullLengthCourses and items [Title "Enrolled Courses", c1, Title "Full
        // Length Courses", c2], scrollPosition becomes 2.
        items.forEachIndexed { index, item ->
            if (item is TitleItem) {
                val titleName = item.getTitleString(requireContext())
                if (titleName == courseType) {
                    scrollPosition = index
                }
            }
        }
    }

    companion object {
        /**
         * The bundle is expected to carry exam_id and course_type, which readArguments reads.
         */
        fun newInstance(bundle: Bundle): ExamCoursesFragment {
            return ExamCoursesFragment().apply {
                arguments = bundle
            }
        }
    }
}
