/*
 * Shows the practice courses screen. onViewCreated runs init, which builds the view model,
 * observes its results, sets up a two-column grid and the retry buttons, and then starts a load.
 * Each emitted RequestResult leads to one of three states. Loading shows the progress container,
 * success builds a fresh adapter from the returned items and reveals the list, and an error shows
 * the no-network or server-error container depending on connectivity, with server errors also
 * reported to analytics. While started, the fragment listens on the default EventBus for course
 * clicks and opens that course's practice screen.
 */
package app.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.CustomScreenVisitAttributes
import app.course2.CourseInfoHolder
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.android.ui.activities.practice.PracticeActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.dashboard.PracticeCoursesResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.ui.R as UiR

class PracticeFragment : BaseFragment() {

    companion object {
        fun newInstance(): PracticeFragment {
            return PracticeFragment()
        }
    }

    /**
     * Set in initViewModel; reading it before init runs throws.
     */
    lateinit var viewModel: PracticeViewModel
    /**
     * Assigned only in initAdapter, which runs on each successful load and replaces the previous
     * instance.
     */
    private lateinit var adapter: PracticeAdapter

    /**
     * The title is set only when the host activity is a DashboardView, and the activity is then
     * used as a BaseActivity.
     */
    private fun updateToolbarTitle() {
        if (activity is DashboardView) {
            (activity as BaseActivity).setToolBarTitle(getString(R.string.practice), "")
        }
    }

    private fun onViewModelResult(result: RequestResult<*>?) {
        // Null results are ignored.
        result?.run { handleResult(result) }
    }

    private fun handleError(e: RequestResult.Error<*>) {
        val throwable = e.error
        // Errors that arrive while the device reports being online go to onServerError, which also
        // sends an analytics event; errors while offline go to onNetworkError.
        if (NetworkUtils.isOnline(this@PracticeFragment.requireContext()))
            onServerError(throwable)
        else
            onNetworkError(throwable)
    }

    private fun handleLoading() {
        this@PracticeFragment.showLoading()
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        // data can be of any type; initAdapter uses it only when it is a PracticeCoursesResponse.
        val response = success.data
        this@PracticeFragment.initAdapter(response)
        this@PracticeFragment.hideLoading()
    }

    private fun sendScreenEvent() {
        val screenVisitAttributes = CustomScreenVisitAttributes()
        screenVisitAttributes.setScreen("Practice")
        screenVisitAttributes.setPage("Practice")
        Analytics.trackEvent(CustomScreenVisitEvent(screenVisitAttributes), this@PracticeFragment.context)
    }

    private fun getFileLineNo(): kotlin.String {
        // Index 0 is this method, so index 1 is the caller. This yields
        // text like "PracticeFragment.postServerError():" followed by the line.
        val file = Throwable().stackTrace[1].className.let { fullClassName -> fullClassName.substring(fullClassName.lastIndexOf(".") + 1) }
        val function = Throwable().stackTrace[1].methodName
        val line = Throwable().stackTrace[1].lineNumber
        return "$file.$function():$line"
    }

    private fun hideLoading() {
        // Hides the progress container and both empty states, then shows the list; the `!!`
        // requires the fragment's view to exist when this runs.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(AppR.id.practice_courses_rv)!!.visibility = View.VISIBLE
    }

    /**
     * Order matters here. The view model must exist before observers attach to it and before
     * loadCourses calls it, and the grid's layout manager is set now, while the adapter is only
     * attached later, on a successful load.
     */
    private fun init() {
        this@PracticeFragment.updateToolbarTitle()
        initViewModel()
        initViewModelObservers()
        initRV()
        initNetworkContainer()
        loadCourses()
        sendScreenEvent()
    }

    private fun initAdapter(response: Any?) {
        adapter = PracticeAdapter(requireContext())
        // Items are submitted and the adapter is attached only for a PracticeCoursesResponse; for
        // any other data the new adapter stays detached, and the list keeps whatever adapter it
        // had before.
        if (response is PracticeCoursesResponse) {
            val items = response.items
            adapter.submitList(items)

            view?.findViewById<RecyclerView>(AppR.id.practice_courses_rv)!!.adapter = adapter
        }
    }

    private fun initNetworkContainer() {
        // Both empty-state containers hold a view with the same retry id, so each lookup is scoped
        // to its own container; either button reloads the courses.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(AppR.id.retry)
            ?.setOnClickListener { this@PracticeFragment.onNoNetworkRetry(it) }

        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(AppR.id.retry)
            ?.setOnClickListener { this@PracticeFragment.onErrorRetry(it) }
    }

    private fun initRV() {
        // Two columns; HeaderSpanSizeLookup lets position 0 span both, so the course items below
        // it fill the rows in pairs.
        val layoutManager = GridLayoutManager(this@PracticeFragment.requireContext(), 2).apply { spanSizeLookup = HeaderSpanSizeLookup() }
        val itemDecoration: RecyclerView.ItemDecoration = SpacingItemDecoration()
        view?.findViewById<RecyclerView>(AppR.id.practice_courses_rv)!!.addItemDecoration(itemDecoration)
        view?.findViewById<RecyclerView>(AppR.id.practice_courses_rv)!!.layoutManager = layoutManager
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this@PracticeFragment, PracticeViewModelFactory(requireContext())).get(PracticeViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // viewLifecycleOwner is only available once the view exists, which is why init runs from
        // onViewCreated; observation ends when the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner) { this@PracticeFragment.onViewModelResult(it) }
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        // Shows only the no-network container; unlike onServerError, it sends no analytics event.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showErrorState(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showErrorState(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // The same error-details text is shown to the user here and attached to the analytics
        // event in postServerError.
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(requireContext(), errorMessage)
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(this@PracticeFragment.context, e)
            fileLineNo = getFileLineNo()
        }
        errorStateEventAttributes.setConstantAttributes(requireContext())

        // Only HTTP errors add a status code and URL. The code falls back to -1 when no raw
        // response is present, and a missing URL becomes the text "null" because toString is
        // called on a nullable value.
        if (e is HttpException) {
            val code = e.response()?.raw()?.code ?: -1
            val requestUrl = e.response()?.raw()?.request?.url?.toUrl().toString()
            errorStateEventAttributes.errorCode = code
            errorStateEventAttributes.api = requestUrl
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    private fun retry() {
        loadCourses()
    }

    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(AppR.id.practice_courses_rv)!!.visibility = View.GONE
    }

    private fun loadCourses() {
        viewModel.getPracticeCoursesResponse()
    }

    /**
     * The clicked view is ignored; both retry handlers just reload.
     */
    private fun onNoNetworkRetry(view: View) = retry()

    private fun onErrorRetry(view: View) = retry()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(AppR.layout.practice_fragment, container, false)
    }

    // Invoked by EventBus on the main thread when a practice course is clicked
    @Suppress("unused")
    fun onEventMainThread(practiceCourseClicked: CourseInfoHolder) {
        val courseInfo = practiceCourseClicked.courseInfo
        PracticeActivity.start(requireContext(), courseInfo)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so course clicks posted while the fragment is
        // stopped do not reach it.
        EventBus.getDefault().register(this@PracticeFragment)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this@PracticeFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * With a span count of 2, position 0 (the header) takes the full row and every other item
         * takes one column.
         */
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                0 -> 2
                else -> 1
            }
        }
    }
}
