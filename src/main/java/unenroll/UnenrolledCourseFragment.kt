/*
 * Shows the user's unenrolled courses and switches the screen between a loading spinner, the
 * course list, an empty state, a server-error panel and a no-network panel. The view model is
 * asked for courses on every resume and from both retry buttons. Its result LiveData flows through
 * dispatchResult, which sends Loading, Success and Error to the matching panel, while its second
 * LiveData switches to the empty state. The initialized flag is shared by initRV and initAdapter
 * so the spacing decoration is added once per view. Server errors are also reported to analytics
 * with the calling method and line.
 */
package unenroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courses.adapters.CourseItemSpacingDecoration
import app.courses.adapters.UnenrolledClassesAdapter
import app.utils.ViewUtils
import app.utils.setDebouncedClickListener
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R.id as Id
import retrofit2.HttpException
import unenroll2.UnEnrolledCourseViewModel

class UnenrolledCourseFragment : BaseFragment() {
    /**
     * Resolved lazily with this fragment as owner, so the instance and its LiveData survive view
     * recreation; the factory builds it with no arguments.
     */
    private val viewModel: UnEnrolledCourseViewModel by viewModels {
        ViewModelInitializerFactory(UnEnrolledCourseViewModel::class) {
            UnEnrolledCourseViewModel()
        }
    }

    /**
     * Replaced by a new instance on each successful result; because it is lateinit, reading it
     * before the first success throws.
     */
    private lateinit var adapter: UnenrolledClassesAdapter

    /**
     * False until the spacing decoration has been added to the current RecyclerView; initRV clears
     * it for each new view.
     */
    private var initialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_unenrolled_course, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after the view is set up, so
        // returning to this screen always fetches again.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers, listeners and the layout manager must exist before onResume starts the first
        // load, or its result would find nothing set up to handle it.
        init()
        initGoToCourseButton()
    }

    private fun init() {
        initRV()
        initViewModelObservers()
        initNetworkContainer()
    }

    private fun reloadData() {
        viewModel.unEnrollCourses()
    }

    private fun initNetworkContainer() {
        // Both panels contain a view with the same retry id, so each lookup is scoped to its
        // container first; if a container is missing, the safe calls skip it.
        view?.findViewById<View>(Id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener(::onNoNetworkRetryClick)
        view?.findViewById<View>(Id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener(::onErrorRetryClick)
    }

    private fun retry() {
        viewModel.unEnrollCourses()
    }

    private fun initRV() {
        val linearLayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).apply {
            layoutManager = linearLayoutManager
        }
        // A freshly created view has no decoration yet, so the flag is cleared here and
        // initAdapter adds the decoration again.
        initialized = false
    }

    private fun initViewModelObservers() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and the latest
        // value is delivered again to the next view.
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.noCoursesLiveData.observe(viewLifecycleOwner, ::onCoursesUpdated)
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    private fun onResultChanged(result: RequestResult<*>) {
        dispatchResult(result)
    }

    /**
     * The Boolean is not read. Any emission first hides the loader, which makes the list visible,
     * and then showEmptyState hides the list again, so the order of these two calls decides what
     * ends up on screen.
     */
    private fun onCoursesUpdated(isNewCoursesExist: Boolean) {
        hideLoading()
        showEmptyState()
    }

    private fun dispatchResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> onLoadingResult()
            is RequestResult.Success<*> -> onSuccessResult(result)
            is RequestResult.Error -> showError(result)
        }
    }

    private fun showError(result: RequestResult.Error<*>) {
        val error = result.error
        // The panel depends on connectivity at the moment of the error, not on the error's type. A
        // timeout while offline shows the no-network panel, while the same timeout while online
        // shows the server panel and is reported.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    private fun onLoadingResult() {
        showLoading()
    }

    private fun onSuccessResult(result: RequestResult.Success<*>) {
        // The adapter is filled before hideLoading makes the list visible, so the list never
        // appears empty in between.
        initAdapter(result.data)
        hideLoading()
    }

    private fun showEmptyState() {
        requireView().findViewById<View>(R.id.purchased_unenrolled_course_empty)
            .visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).visibility =
            View.GONE
    }

    private fun initAdapter(listOfCourses: Any?) {
        adapter = UnenrolledClassesAdapter(requireContext())
        // result.data must be a MutableList; if it is null or any other type, this cast throws.
        adapter.submitList(listOfCourses as MutableList<*>)
        requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).adapter = adapter
        // A new adapter is built on every success, but the spacing decoration is added once per
        // created view so the gaps do not stack on each reload.
        if (initialized.not()) {
            requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).addItemDecoration(
                CourseItemSpacingDecoration(requireContext())
            )
            initialized = true
        }
    }

    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        // The list is hidden while loading, so stale rows from an earlier result are not shown
        // under the spinner.
        requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).visibility =
            View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.unenroll_course_rv).visibility =
            View.VISIBLE
    }

    /**
     * Shows the error panel and hides the other two, reveals it, shows a message, then sends the
     * same error to analytics.
     */
    private fun onServerError(error: Throwable) {
        error?.printStackTrace()
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.revealView(view?.findViewById<View>(Id.empty_state_error_container))
        Common.showError(
            requireContext(),
            NetworkUtils.getErrorDetails(requireContext(), error)
        )
        postServerError(error)
    }

    private fun postServerError(error: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()

        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg =
            NetworkUtils.getErrorDetails(context, error)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Only HTTP failures carry a status code and endpoint. A missing response gives code -1,
        // and a missing URL becomes the text "null" in api.
        if (error is HttpException) {
            errorStateEventAttributes.errorCode = error.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api = "${error.response()?.raw()?.request?.url?.toUrl()}"
        }
        postErrorEvent(errorStateEventAttributes, error)
    }

    // Describes the calling frame as "SimpleClassName.method():line"
    private fun getFileLineNo(): String {
        // Index 1 is the caller of this method, since 0 is this method, so
        // it must be called directly from the method to report. Adding a wrapper or inlining
        // shifts the frame. The result reads like
        // "UnenrolledCourseFragment.postServerError():194".
        val stackTraceElement = Throwable().stackTrace[1]
        val fullClassName = stackTraceElement.className
        val className: String =
            fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        // Each new Throwable is built in this same method, so index 1 still points at the same
        // caller frame.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNum = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNum"
    }

    /**
     * Unlike onServerError, this posts no analytics event and shows a fixed string resource
     * instead of details taken from the error.
     */
    private fun onNetworkError(error: Throwable?) {
        error?.printStackTrace()
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.revealView(view?.findViewById<View>(Id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun initGoToCourseButton() {
        // Closes the host activity instead of navigating within this screen.
        requireView().findViewById<View>(R.id.go_to_course_tv).setDebouncedClickListener {
            activity?.finish()
        }
    }
}
