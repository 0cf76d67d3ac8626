/*
 * Shows the paged PopularTestSeries list and switches between the list, a loading view, a
 * no-network empty state and a server-error empty state. The view model's paged LiveData feeds the
 * adapter, and its resultState drives handleResult. A connectivity check splits errors into
 * network errors and server errors, and server errors also post an analytics event. Retry buttons
 * and refresh go back to the view model, which reloads through the data source.
 */
package welnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.utils.ViewUtils

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.ui.R as UiR

import retrofit2.HttpException

class WelnoLorFragment : BaseFragment() {

    /**
     * Both lateinit fields are set in init before anything reads them.
     */
    private lateinit var viewModel: WelnoLorViewModel
    private lateinit var adapter: WelnoLorAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            AppR.layout.fragment_suggested_tests,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here, not in onCreateView, because every helper it calls needs requireView(),
        // which throws until onCreateView has returned.
        init()
    }

    /**
     * Order matters: observeViewModel reads both adapter and viewModel, so initAdapter and
     * initViewModels must run first.
     */
    private fun init() {
        initAdapter()
        initViewModels()
        observeViewModel()
        initRV()
        initNetworkContainer()
    }

    /**
     * Both empty-state containers hold a view with the same retry id, so each lookup starts from
     * its own container. If a container is missing, the ?. chain skips it.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(AppR.id.retry)?.setOnClickListener {
                retry()
            }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(AppR.id.retry)?.setOnClickListener {
                retry()
            }
    }

    private fun initAdapter() {
        adapter = WelnoLorAdapter()
        val welnoLorRV: RecyclerView = requireView().findViewById(AppR.id.suggested_tests_rv)
        welnoLorRV.adapter = adapter
    }

    private fun initRV() {
        val welnoLorRV: RecyclerView = requireView().findViewById(AppR.id.suggested_tests_rv)
        // Vertical list; WelnoLorItemDecoration adds 20dp side insets and a 20dp top inset on the
        // first row.
        welnoLorRV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        welnoLorRV.addItemDecoration(WelnoLorItemDecoration(requireActivity()))
        // Pull-to-refresh is turned off, so a swipe gesture cannot start it; hideLoading still
        // clears isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout)
            .isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).setOnRefreshListener {
            // Invalidating the current data source makes the paging library build a new one and
            // load again from the first page.
            viewModel.refresh()
        }
    }

    private fun initViewModels() {
        // The view model is scoped to this fragment and outlives configuration changes, so the
        // loaded pages are kept; the factory only passes resources.
        viewModel = ViewModelProviders.of(
            this,
            WelnoLorViewModelFactory(resources)
        ).get(WelnoLorViewModel::class.java)
    }

    private fun observeViewModel() {
        // viewLifecycleOwner removes these observers when the view is destroyed, so a recreated
        // view does not register them twice. A null list clears the adapter.
        viewModel.getWelnoLor.observe(viewLifecycleOwner) { papers: PagedList<PopularTestSeries>? ->
            adapter.submitList(papers)
        }

        // resultState is a getter that builds a new LiveData each time it is read, so the instance
        // observed here is the only one that drives the screen.
        viewModel.resultState.observe(viewLifecycleOwner) { requestResult: RequestResult<Any> ->
            handleResult(
                requestResult
            )
        }
    }

    private fun handleResult(requestResult: RequestResult<*>) {
        // Loading and Error change the full-screen views only while no items have loaded. Later
        // page loads must not hide a list the user is already scrolling. Success always ends the
        // loading state, also when the server returned no items.
        when (requestResult) {
            is RequestResult.Loading -> {
                // isWelnoLorEmpty is also true before any list has been delivered, so the first
                // load always shows the loading view.
                if (viewModel.isWelnoLorEmpty()) {
                    showLoading()
                }
            }
            is RequestResult.Success -> {
                hideLoading()

            }
            is RequestResult.Error -> {
                // When items are already shown, any error only leads to the network_not_found
                // message, and the list stays visible.
                if (!viewModel.isWelnoLorEmpty()) {
                        Common.showError(
                            requireContext(),
                            getString(R.string.network_not_found)
                        )
                } else {
                    handleError(requestResult.error)
                }
            }
        }
    }

    private fun handleError(error: Throwable) {
        // If the device is online, the failure is treated as a server error; otherwise it is
        // treated as a network error.
        if (NetworkUtils.isOnline(
                requireContext()
            )
        ) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * Hides both empty states and the list and shows the progress container inside loading_state.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility=View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility= View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility=View.GONE
        requireView().findViewById<RecyclerView>(AppR.id.suggested_tests_rv).visibility=View.GONE
        requireView().findViewById<View>(AppR.id.loading_state).visibility=View.VISIBLE
    }

    private fun hideLoading() {
        // Clears the refresh spinner, so a refresh started earlier stops once data arrives.
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).isRefreshing = false
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility=View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility= View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility=View.GONE
        requireView().findViewById<View>(AppR.id.loading_state).visibility=View.GONE
        requireView().findViewById<RecyclerView>(AppR.id.suggested_tests_rv).visibility=View.VISIBLE
    }

    private fun onNetworkError(error: Throwable) {
        // loading_state is visible in every state except Success; only one of the progress,
        // no-network and error containers is shown with it. The list keeps the GONE that
        // showLoading set.
        requireView().findViewById<View>(AppR.id.loading_state).visibility=View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility= View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility=View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility=View.GONE
        ViewUtils.showEmptyState(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(R.string.network_not_found)
        )
    }

    private fun onServerError(error: Throwable) {
        requireView().findViewById<View>(AppR.id.loading_state).visibility=View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility=View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility=View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility=View.GONE
        ViewUtils.showEmptyState(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // getErrorDetails turns the throwable into a message string, which is shown here and
        // computed again for the analytics event.
        val resourceName = NetworkUtils.getErrorDetails(
            requireContext(),
            error
        )
        Common.showError(requireContext(), resourceName)
        // postServerError must be called directly from here so that fileLineNo, which reads its
        // caller's frame, reports postServerError.
        postServerError(error)
    }

    private fun postServerError(error: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        // Uses the nullable context, unlike the requireContext calls around it.
        errorStateEventAttributes.errorMsg = NetworkUtils
            .getErrorDetails(context, error)
        errorStateEventAttributes.fileLineNo = fileLineNo
        errorStateEventAttributes.setConstantAttributes(requireContext())
        if (error is HttpException) {
            // HTTP status of the raw response, or -1 when there is no response. Errors that are
            // not HttpException leave errorCode and api unset.
            errorStateEventAttributes.errorCode = error.response()?.raw()?.code ?: -1
            // If any part of the chain is null, the template gives the text "null" instead of a
            // URL.
            errorStateEventAttributes.api = "${error.response()?.raw()?.request?.url?.toUrl()}"
        }
        postErrorEvent(errorStateEventAttributes, error)
    }

    // Class, method and line of the caller, for error reports
    private val fileLineNo: String
        get() {
            // Index 0 is this getter, so index 1 is its caller
            // (postServerError). The substring drops everything up to the first dot. For example,
            // "welnolor.WelnoLorFragment" becomes "WelnoLorFragment".
            var name = Throwable().stackTrace[1].className
            name = name.substring(name.indexOf(".") + 1)
            val method = Throwable().stackTrace[1].methodName
            val line = Throwable().stackTrace[1].lineNumber
            return "$name.$method():$line"
        }

    private fun retry() {
        // Retry goes through the view model to the current data source, which reloads whatever
        // failed.
        viewModel.retry()
    }
}
