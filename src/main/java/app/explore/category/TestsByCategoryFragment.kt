/*
 * Shows the test series of one category as a paged list with loading, no-network and server-error
 * states. The category id travels in the fragment arguments and reaches CategoryViewModel through
 * its factory. The view model's paged list feeds TestSeriesAdapter, and its network state decides
 * which containers are visible. An error with an empty list swaps in a full empty state chosen by
 * connectivity, while an error with rows already shown only raises a message.
 */
package app.explore.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.utils.ViewUtils
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R.id as Id
import retrofit2.HttpException

internal class TestsByCategoryFragment : BaseFragment() {

    private lateinit var viewModel: CategoryViewModel

    private lateinit var adapter: TestSeriesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        com.dornerio.tbapp.R.layout.fragment_tests_by_category,
        container,
        false
    )

    private fun onRefresh() {
        viewModel.invalidateDataSource()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    /**
     * Observers are registered before initAdapter assigns the lateinit adapter. LiveData delivers
     * values only once the view lifecycle is started, which is after onViewCreated returns, so the
     * adapter is set by then.
     */
    private fun observeViewModel() = with(viewModel) {
        getPagedList().observe(viewLifecycleOwner) { submitPagedList(it as PagedList<Any>) }
        getNetworkState().observe(viewLifecycleOwner) { handleRequestResult(it) }
    }

    private fun submitPagedList(pagedList: PagedList<Any>) = adapter.submitList(pagedList)

    private fun handleRequestResult(result: RequestResult<*>) = showResultState(result)

    /**
     * isOnline picks between the two empty states: online means the server failed, offline means
     * the network did.
     */
    private fun handleErrorByType(e: Throwable) = when {
        NetworkUtils.isOnline(requireContext()) -> onServerError(e)
        else -> onNetworkError(e)
    }

    private fun showResultState(result: RequestResult<*>) {
        when {
            result is RequestResult.Loading -> showLoading()
            result is RequestResult.Success -> hideLoading()
            result is RequestResult.Error -> when {
                // With rows already on screen, the list is kept and only a message is shown,
                // whatever the cause.
                !viewModel.isListEmpty() ->
                    Common.showError(requireContext(), getString(R.string.network_not_found))
                else -> handleErrorByType(result.error)
            }
        }
    }

    private fun reloadIfAtTop() {
        val lm =
            requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv).layoutManager as LinearLayoutManager

        val firstVisibleItem = lm.findFirstVisibleItemPosition()

        // The range is -1..0, so this reloads when nothing is visible (an empty list reports
        // NO_POSITION) or when the first row is visible.
        if (firstVisibleItem in RecyclerView.NO_POSITION..0) {
            viewModel.invalidateDataSource()
        }
    }

    /**
     * Builds the analytics location string from the caller's stack frame; postServerError is the
     * only caller, so it reports that method and the line of its call.
     */
    private fun getFileLineNo(): String {
        // Index 0 is this method and 1 is its caller, on Android as on the JVM. Everything up to
        // the first dot is dropped, e.g. "app.explore.category.TestsByCategoryFragment" becomes
        // "explore.category.TestsByCategoryFragment".
        val className = Throwable().stackTrace[1].className.substring(
            Throwable().stackTrace[1].className.indexOf(".") + 1
        )
        val method = Throwable().stackTrace[1].methodName
        val line = Throwable().stackTrace[1].lineNumber
        return "$className.$method():$line"
    }

    /**
     * Undoes showLoading and clears both empty states, also ending any swipe refresh spinner.
     */
    private fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(ViewIds.loading_state).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv).visibility = View.VISIBLE
    }

    /**
     * initViewModels comes first because observeViewModel and initAdapter both read the lateinit
     * viewModel, which would throw if still unset.
     */
    private fun init() {
        initViewModels()
        observeViewModel()
        initAdapter()
        initRV()
        initNetworkContainer()
    }

    private fun initAdapter() {
        adapter = TestSeriesAdapter(viewModel)
        requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv).adapter = adapter
    }

    /**
     * Both empty-state layouts contain a view with the same retry id, so each one is looked up
     * inside its own container.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(Id.empty_state_no_network_container)
            ?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener { retry() }

        view?.findViewById<View>(Id.empty_state_error_container)
            ?.findViewById<TextView>(ViewIds.retry)?.setOnClickListener { retry() }
    }

    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv).layoutManager = layoutManager

        with(requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv)) {
            addItemDecoration(
                TestSeriesSpacingDecoration(requireActivity())
            )
        }
        val simpleItemAnimator = requireView().findViewById<RecyclerView>(ViewIds.test_list_by_category_rv).itemAnimator as SimpleItemAnimator
        // Changed rows are redrawn in place instead of with the default cross-fade.
        simpleItemAnimator.supportsChangeAnimations = false
        // The swipe gesture is switched off, so pulling the list does not trigger the refresh
        // listener below.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setOnRefreshListener { onRefresh() }
    }

    private fun initViewModels() {
        // Loading is shown before any data is requested, so the list stays hidden until the first
        // Success.
        showLoading()
        // Without a CATEGORY_ID argument the factory is null, and ViewModelProviders falls back to
        // its default factory.
        val factory = getCategoryId()?.let {
            CategoryViewModelFactory(it, resources)
        }

        viewModel = ViewModelProviders.of(this, factory).get(CategoryViewModel::class.java)
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.showEmptyState(view?.findViewById<View>(Id.empty_state_no_network_container))

        Common.showError(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Used when the device is online but the request failed; unlike onNetworkError, it also
     * reports the failure to analytics.
     */
    private fun onServerError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.showEmptyState(view?.findViewById<View>(Id.empty_state_error_container))

        Common.showError(requireContext(), NetworkUtils.getErrorDetails(requireContext(), e))

        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, e)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())

        when (e) {
            is HttpException -> {
                // Takes the HTTP status of the raw response, or -1 when the exception carries no
                // response; in that case api becomes the text "null".
                errorStateEventAttributes.errorCode = e.response()?.raw()?.code ?: -1
                errorStateEventAttributes.api = e.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    private fun retry() {
        viewModel.invalidatePagedData()
    }

    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(ViewIds.test_list_by_category_rv).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.loading_state).visibility = View.VISIBLE
    }

    private fun getCategoryId(): String? = arguments?.getString(CATEGORY_ID)

    override fun onResume() {
        super.onResume()
        // Each return to this screen reloads the data if the list is scrolled to its top.
        reloadIfAtTop()
    }

    companion object {
        private const val CATEGORY_ID = "CATEGORY_ID"

        /**
         * Stores the id in the arguments bundle, which the system restores with the fragment, so
         * getCategoryId finds it again after recreation.
         */
        fun newInstance(categoryId: String): TestsByCategoryFragment {
            return TestsByCategoryFragment().apply {

                arguments = Bundle().apply {
                    putString(CATEGORY_ID, categoryId)
                }
            }
        }
    }
}
