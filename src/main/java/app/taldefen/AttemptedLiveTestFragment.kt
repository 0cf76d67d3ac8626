/*
 * Shows a list of tests in a RecyclerView, with separate loading, empty, no-network and
 * server-error states. onViewCreated wires the observers, shows the full-screen loader and asks
 * the view model for the first page. Each RequestResult the view model posts goes through
 * handleResult to showLoading, showTests or handleError. Scrolling calls loadNextPage, whose
 * loadingLiveData toggles the bottom scroll loader. Both retry buttons rerun the first-page fetch.
 */
package app.taldefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.decoration.DividerDecoration
import yw.SharedViewModel
import app.toast.EndlessScrollListener
import app.utils.ViewUtils
import app.viewmodel.ViewModelFactory
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.base.BaseFragment

class AttemptedLiveTestFragment : BaseFragment() {
    /**
     * Activity-scoped and set only by initViewModel when an activity is attached; a take-live-test
     * click before that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedViewModel: SharedViewModel
    /**
     * viewModels keeps one instance per fragment, so offset and the live data outlive a destroyed
     * view; the factory passes the fragment's context.
     */
    val viewModel by viewModels<AttemptedLiveTestViewModel> {
        ViewModelFactory(AttemptedLiveTestViewModel::class) { AttemptedLiveTestViewModel(requireContext()) }
    }
    /**
     * Replaced by every initAdapter call; the RecyclerView holds whichever instance was set last.
     */
    lateinit var adapter: JallaRixAdapter
    /**
     * Held on the fragment but reset in onViewCreated, so the divider is added once per created
     * view.
     */
    private var decorationAdded: Boolean = false

    private fun fetchJallaRix() {
        viewModel.fetchJallaRix()
    }

    private fun onNoNetworkRetryClick(view: View) {
        retry()
    }

    private fun onErrorRetryClick(view: View) {
        retry()
    }

    private fun onResultChanged(result: RequestResult<Any>) {
        handleResult(result)
    }

    /**
     * Only loadNextPage posts here, and it posts false only on failure; after a successful page,
     * showTests clears scroll_loading through hideLoading.
     */
    private fun onLoadingChanged(loading: Boolean) {
        view!!.findViewById<View>(R.id.scroll_loading).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Picks the panel by connectivity at the moment of failure, not by the throwable: online gives
     * the server-error panel, offline the no-network panel.
     */
    private fun handleError(throwable: Throwable) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * A null list and an empty list both show the empty state; otherwise submitList diffs the new
     * list against the shown one.
     */
    private fun showTests(items: List<Any>?) {
        hideLoading()
        if (!items.isNullOrEmpty()) {
            view!!.findViewById<View>(R.id.empty_state).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.testlist_rv).visibility = View.VISIBLE
            adapter.submitList(items)
        } else {
            view!!.findViewById<RecyclerView>(R.id.testlist_rv).visibility = View.GONE
            view!!.findViewById<View>(R.id.empty_state).visibility = View.VISIBLE
        }
    }

    /**
     * The Success payload is cast unchecked to List<Any>?, so a non-list payload throws
     * ClassCastException.
     */
    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> showTests(result.data as List<Any>?)
            is RequestResult.Error -> handleError(result.throwable)
        }
    }

    private fun setupTakeLiveTestButton() {
        view!!.findViewById<TextView>(R.id.txtTakeLiveTest).setOnClickListener { onTakeLiveTestClick(it) }
    }

    private fun onTakeLiveTestClick(view: View) {
        sharedViewModel.onTakeLiveTest()
    }

    /**
     * Clears every loader and both error panels; the first two lookups use !!, so this throws if
     * the view is already destroyed.
     */
    private fun hideLoading() {
        view!!.findViewById<View>(R.id.loading_layout).visibility = View.GONE
        view!!.findViewById<View>(R.id.scroll_loading).visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun initAdapter() {
        adapter = JallaRixAdapter(requireContext())
        view!!.findViewById<RecyclerView>(R.id.testlist_rv).adapter = adapter
    }

    /**
     * Each container has its own view with id retry, so the lookup is scoped inside the container
     * to give each button its own handler.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { onNoNetworkRetryClick(it) }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { onErrorRetryClick(it) }
    }

    /**
     * Without an activity the list gets no layout manager, divider or scroll listener, but the
     * animator setting below still runs.
     */
    private fun initRV() {
        val context = activity

        val testslist = view!!.findViewById<RecyclerView>(R.id.testlist_rv)

        if (context != null) {
            val layoutmanager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            testslist.apply {
                this.layoutManager = layoutmanager
                if (!decorationAdded) {
                    addItemDecoration(DividerDecoration(context))
                    decorationAdded = true
                }
                // onLoadMore ignores page and totalItemsCount; the view model tracks the offset
                // itself.
                addOnScrollListener(object : EndlessScrollListener(layoutmanager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        viewModel.loadNextPage()
                    }
                })
            }
        }

        (testslist.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initViewModel() {
        val activity = activity

        if (activity != null) {
            // Taken from the activity's store, so fragments of the same activity share one
            // instance.
            sharedViewModel = ViewModelProviders.of(requireActivity()).get(SharedViewModel::class.java)
        }
    }

    private fun initViewModelObservers() {
        // Tied to viewLifecycleOwner, so observers drop when the view is destroyed, and the last
        // value is redelivered when the next view observes.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer(::onResultChanged))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer(::onLoadingChanged))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_attempted_live_test, container, false)
    }

    /**
     * Order matters: observers need the view model, the RecyclerView needs the adapter, and the
     * flag is reset before initRV so each new view gets one divider.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViewModelObservers()
        initAdapter()
        decorationAdded = false
        initRV()
        initAdapter()
        setupTakeLiveTestButton()
        initNetworkContainer()
        showLoading()
        fetchJallaRix()
    }

    private fun onNetworkError(throwable: Throwable) {
        // Leaves loading_layout visible, swaps in the no-network panel in place of the spinner and
        // the other panel, then fades it in.
        throwable.printStackTrace()
        view!!.findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view!!.findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_error_container))
    }

    /**
     * Always starts over at offset 0, because fetchJallaRix resets it, so pages loaded by
     * scrolling are replaced by the first page.
     */
    private fun retry() {
        fetchJallaRix()
    }

    /**
     * Shows the full-screen loader only; scroll_loading is left as it is.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
    }

    companion object
}
