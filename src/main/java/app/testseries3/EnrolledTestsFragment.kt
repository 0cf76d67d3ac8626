/*
 * Shows the user's enrolled test series in a RecyclerView, driven by the RequestResult values that
 * EnrolledTestsViewModel publishes through LiveData. renderResult chooses what is visible: a
 * progress spinner, a no-network or server-error container, an empty state, or the list itself.
 * Scrolling near the end calls viewModel.refresh to fetch more, and both retry buttons call
 * viewModel.retry. Server errors also send an analytics event carrying the error details and the
 * HTTP code and URL when present. The options menu opens the unenrolled test series screen.
 */
package app.testseries3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.toast.EndlessScrollListener
import app.utils.ViewUtils
import app.views.setOnClick
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.ui.activities.testSeries.fragments.enrollNewTestSeries.EnrollNewTestSeriesActivity
import com.dornerio.tbapp.android.unEnrollTestSeries.activity.UnEnrolledTestSeriesActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R
import retrofit2.HttpException

class EnrolledTestsFragment : BaseFragment() {

    /**
     * Assigned in initViewModels. ViewModelProvider(this) ties it to this fragment, so a new view
     * reuses the same instance and its latest result.
     */
    private lateinit var viewModel: EnrolledTestsViewModel

    /**
     * renderResult reads testSeriesList to decide between full-screen states and a toast, so this
     * must be set before any result is observed.
     */
    private lateinit var adapter: TestSeriesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.dornerio.tbapp.R.layout.fragment_enrolled_tests, container, false)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The adapter must exist before observeViewModel, because every delivered result reads
        // adapter.testSeriesList.
        initAdapter()
        initViewModels()
        observeViewModel()
        initRV()
        initNetworkContainer()
        initClickListeners()
    }

    private fun initAdapter() {
        adapter = TestSeriesAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.enrolled_tests_rv).adapter = adapter
    }

    private fun initClickListeners() {
        requireView().findViewById<View>(ViewIds.enroll_new_test_series_btn).setOnClick {
            context?.let { EnrollNewTestSeriesActivity.start(it) }
        }
    }

    private fun initNetworkContainer() {
        view?.run {
            // Both containers hold a view with the same retry id, so each lookup is scoped to its
            // container to reach the right button. A missing container leaves that button without
            // a listener.
            findViewById<View>(R.id.empty_state_no_network_container)?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener(this@EnrolledTestsFragment::onNoNetworkRetry)
            findViewById<View>(R.id.empty_state_error_container)?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener(this@EnrolledTestsFragment::onErrorRetry)
        }
    }

    private fun initViewModels() {
        // A factory is needed because the view model's constructor takes a repository, which the
        // no-argument default factory cannot supply.
        val factory = EnrolledTestsViewModelFactory(resources)
        viewModel = ViewModelProvider(this, factory).get(EnrolledTestsViewModel::class.java)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // results never reach a view that no longer exists.
        viewModel.results.observe(viewLifecycleOwner, Observer(this::dispatchResult))
    }

    private fun dispatchResult(result: RequestResult<Any>) {
        renderResult(result)
    }

    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.enrolled_tests_rv).let { rvs ->
            rvs.layoutManager = layoutManager
            rvs.addItemDecoration(SpacingItemDecoration(requireActivity()))
            (rvs.itemAnimator as SimpleItemAnimator).let {
                // Turned off so that rebinding changed items does not play the change cross-fade.
                it.supportsChangeAnimations = false
            }
            rvs.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                // page and totalItemsCount are ignored, because refresh computes its own argument
                // from the number of items already loaded.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    viewModel.refresh()
                }
            })
        }
    }

    private fun submitItems(items: List<TestSeries>) {
        adapter.submitList(items)
    }

    private fun renderResult(result: RequestResult<Any>) {
        // Full-screen states are used only while the list is empty. With 10 items shown, a paging
        // Loading shows no spinner, and a failed refresh keeps the list and only shows a toast.
        when (result) {
            is RequestResult.Loading -> if (adapter.testSeriesList.isNullOrEmpty()) showLoading()
            is RequestResult.Success -> {
                hideLoading()
                showSuccess(result)
            }
            is RequestResult.Error -> if (adapter.testSeriesList.isNullOrEmpty()) showError(result.error!!) else
                Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
        }
    }

    private fun showSuccess(success: RequestResult.Success<Any>) {
        // Relies on the view model posting a List<TestSeries> as the Success data.
        val testSeries = success.data as MutableList<TestSeries>
        if (testSeries.isNotEmpty()) {
            submitItems(testSeries)
        } else {
            // An empty successful result gives the empty state rather than an empty list.
            showEmptyState()
        }
    }

    private fun showError(e: Throwable) {
        // Connectivity picks the container: online means the request failed at the server, offline
        // means no network.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(e)
        } else {
            onNetworkError(e)
        }
    }

    private fun showLoading() {
        requireView().apply {
            findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
            findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.enrolled_tests_rv).visibility = View.GONE
            findViewById<View>(ViewIds.loading_state).visibility = View.VISIBLE
        }
    }

    private fun onNetworkError(e: Throwable) {
        requireView().apply {
            findViewById<View>(ViewIds.loading_state).visibility = View.VISIBLE
            findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
            findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
            ViewUtils.animateIn(findViewById(R.id.empty_state_no_network_container))
        }
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(e: Throwable) {
        requireView().apply {
            findViewById<View>(ViewIds.loading_state).visibility = View.VISIBLE
            findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
            findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
            ViewUtils.animateIn(findViewById(R.id.empty_state_error_container))
        }
        // Only server errors are reported to analytics. Network errors show just the toast.
        Common.showError(requireContext(), NetworkUtils.instance.getErrorDetails(requireContext(), e))
        postServerError(e)
    }

    private fun getFileLineNo(): String? {
        // Frame 0 is this method, so frame 1 is the caller,
        // postServerError. Calling this from elsewhere changes what is recorded. The result looks
        // like "EnrolledTestsFragment.postServerError():185".
        val file = Throwable()
                .stackTrace[1].className
        // Keeps the simple class name, for example "app.testseries3.EnrolledTestsFragment" becomes
        // "EnrolledTestsFragment".
        val actualFileName = file.substring(file.lastIndexOf(".") + 1)
        // Each new Throwable is created at the same depth, so frame 1 is still the caller.
        val method = Throwable().stackTrace[1].methodName
        val line = Throwable().stackTrace[1].lineNumber
        return "$actualFileName.$method():$line"
    }

    private fun postServerError(e: Throwable) {
        val attr = ErrorStateEventAttributes()
        attr.screen = Analytics.getCurrentScreenName()
        attr.errorMsg = NetworkUtils.instance.getErrorDetails(context, e)
        attr.fileLineNo = getFileLineNo()
        attr.setConstantAttributes(requireContext())
        // Only an HttpException carries an HTTP response, so other errors are posted without
        // errorCode or api.
        if (e is HttpException) {
            // -1 marks a missing response.
            attr.errorCode = e.response()?.raw()?.code ?: -1
            // If the response or its request is absent, the safe-call chain yields null, and
            // toString turns that into the string "null".
            attr.api = e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(attr, e)
    }

    private fun hideLoading() {
        requireView().apply {
            findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(ViewIds.loading_state).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.enrolled_tests_rv).visibility = View.VISIBLE
        }
    }

    private fun showEmptyState() {
        requireView().apply {
            findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
            // The empty-state view is shown while the RecyclerView stays visible with no items.
            findViewById<View>(ViewIds.empty_state).visibility = View.VISIBLE
            findViewById<RecyclerView>(ViewIds.enrolled_tests_rv).visibility = View.VISIBLE
        }
    }

    private fun retry() {
        // The view model's retry posts Loading before reloading, so with an empty list the spinner
        // replaces the error container.
        viewModel.retry()
    }

    /**
     * The View parameter goes unused. It is there so the method reference matches
     * View.OnClickListener.
     */
    private fun onNoNetworkRetry(view: View?) {
        retry()
    }

    private fun onErrorRetry(view: View?) {
        retry()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_unenrolled_items, menu)
        // The item is made visible explicitly, since only this screen uses it.
        menu.findItem(R.id.unenrolled_test).isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.unenrolled_test) {
            openUnenrolledTests()
        }
        // Returns the superclass result even when the unenrolled item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun openUnenrolledTests() {
        requireContext().let { UnEnrolledTestSeriesActivity.start(it) }
    }

}
