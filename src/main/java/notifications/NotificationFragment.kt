/*
 * Shows a paged list of notifications and switches between a progress bar, the list, an empty
 * state and no-network or error states, based on results the view model publishes. onViewCreated
 * requests the first page, and scrolling to the end requests further pages, guarded by
 * isLoadingMore. Each successful page is appended to allResults, and the whole accumulated list is
 * submitted to the adapter. A delete result carries a position and removes that item from both
 * lists. currentResults holds a copy of the last submission and decides whether the loading and
 * error states take over the screen.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.EndlessScrollListener
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.notification.NotificationDeleteResponse
import com.dornerio.tbapp.models.notification.NotificationResponse
import com.dornerio.tbapp.models.notification.Result
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R

class NotificationFragment : BaseFragment() {
    lateinit var viewModel: NotificationViewModel
    lateinit var adapter: NotificationAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set when the scroll listener requests a page and cleared when a non-empty page arrives or
     * when an error occurs while items are shown; while it is true, further end-of-list events are
     * ignored.
     */
    private var isLoadingMore = false
    /**
     * Every notification loaded so far across pages, in arrival order; it grows in place and is
     * trimmed by delete handling.
     */
    val allResults = arrayListOf<Result>()
    /**
     * Copy of the list last handed to the adapter; delete positions are indices into it.
     */
    private var currentResults = arrayListOf<Result>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(com.dornerio.tbapp.R.layout.notification_fragment, container, false)


    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before it is observed and before initViews builds the adapter
        // with it.
        initViewModel()
        observeViewModel()
        initViews()
        fetchNotifications()
    }

    private fun fetchNotifications() {
        viewModel.loadNotifications()
    }

    private fun hideNoDataState() {
        view?.findViewById<View>(R.id.empty_state_nodata_container)?.visibility = View.GONE
    }

    private fun hideErrorStates() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun hideRecyclerView() {
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notification_rv)!!.visibility = View.GONE
    }

    private fun observeViewModel() {
        viewModel.notificationsResult.observe(viewLifecycleOwner) { onListResult(it) }
        viewModel.deleteResult.observe(viewLifecycleOwner) { onDeleteResult(it) }
    }

    private fun onListResult(result: RequestResult<Any>?) {
        // Null values published by the view model are ignored.
        result?.let { handleListResult(it) }
    }

    private fun onDeleteResult(result: RequestResult<Any>?) {
        result?.let { handleDeleteResult(it) }
    }

    private fun handleDeleteResult(result: RequestResult<Any>) {
        // Loading and Error results for a delete cause no change on screen.
        when (result) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success -> {
                handleDeleteSuccess(result)
            }
            is RequestResult.Error -> {
            }
        }
    }

    private fun handleDeleteSuccess(success: RequestResult.Success<Any>) {
        when (success.data) {
            is NotificationDeleteResponse -> {
                // Removes by position from the shown list and the loaded pages; an index at or
                // past its size is ignored.
                val deletePosition = (success.data as NotificationDeleteResponse).deletePosition
                if (currentResults.size > deletePosition) {
                    val input = ArrayList(currentResults)
                    // Removes the first element of allResults equal to the deleted item, so later
                    // pages are appended without it.
                    allResults.remove(currentResults[deletePosition])
                    input.removeAt(deletePosition)
                    submitNotifications(input)
                }
            }
        }

    }

    private fun handleListResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                handleListSuccess(result)
            }
            is RequestResult.Error -> {
                handleListError()
            }
        }
    }

    private fun handleListSuccess(success: RequestResult.Success<Any>) {
        when (success.data) {
            // A null payload passes this branch but yields a null input, so nothing changes.
            null, is NotificationResponse -> {
                val input =
                    (success.data as NotificationResponse?)?.data?.notifications?.results as ArrayList<Result>?
                input?.let {
                    // Pages accumulate: after pages of 10 and 5 items, allResults holds 15 and all
                    // 15 are submitted. An empty page after earlier pages leaves the list and
                    // isLoadingMore unchanged.
                    if (it.size > 0) {
                        showNotificationList()
                        allResults.addAll(it)
                        submitNotifications(allResults)
                        isLoadingMore = false
                    } else if (allResults.isEmpty()) {
                        // An empty page shows the empty state only when no earlier pages were loaded.
                        showEmptyState()
                    }
                }
            }
        }

    }

    private fun handleListError() {
        // With items already shown, an error only re-enables paging and leaves the list visible.
        if (currentResults.isNotEmpty()) {
            isLoadingMore = false
            return
        }

        when {
            // Offline shows the no-network container; any other failure shows the generic error
            // container. Both retry buttons request another load.
            !NetworkUtils.isOnline(context) -> {
                view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility =
                    View.VISIBLE
                (view?.findViewById<View>(R.id.empty_state_no_network_container)?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry))?.setOnClickListener {
                    onNoNetworkRetry(it)
                }
            }
            else -> {
                view?.findViewById<View>(R.id.empty_state_error_container)?.visibility =
                    View.VISIBLE
                (view?.findViewById<View>(R.id.empty_state_error_container)?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry))?.setOnClickListener {
                    onErrorRetry(
                        it
                    )
                }
            }
        }

        hideRecyclerView()
        hideLoading()
        hideNoDataState()
    }

    private fun onNoNetworkRetry(view: View) {
        viewModel.loadNotifications()
    }

    private fun onErrorRetry(view: View) {
        viewModel.loadNotifications()
    }

    private fun showNotificationList() {
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notification_rv)!!.visibility = View.VISIBLE
        hideNoDataState()
        hideLoading()
        hideErrorStates()
    }

    private fun submitNotifications(input: ArrayList<Result>) {
        // Keeps its own copy, so allResults growing in place does not change what the adapter
        // holds. An empty submission, such as after deleting the last item, switches to the empty
        // state.
        currentResults = ArrayList(input)
        adapter.submitList(currentResults as List<Any>)
        if (input.size == 0) {
            showEmptyState()
        }
    }

    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
    }

    private fun initViewModel() {
        // Scoped to this fragment and built through NotificationViewModelFactory.
        viewModel = ViewModelProviders.of(this, NotificationViewModelFactory())
            .get(NotificationViewModel::class.java)
    }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = NotificationAdapter(viewModel = viewModel)
        with(view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notification_rv)!!) {
            layoutManager = this@NotificationFragment.layoutManager
        }
        // Loads the next page when the list is scrolled to its end
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notification_rv)!!.addOnScrollListener(object :
            EndlessScrollListener(layoutManager) {
            // page and totalItemsCount are unused; loadNotifications is called without them.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {

                // Keeps repeated end-of-list callbacks from starting overlapping requests.
                if (!isLoadingMore) {
                    isLoadingMore = true
                    viewModel.loadNotifications()
                }

            }
        })
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notification_rv)!!.adapter = adapter
    }

    private fun showEmptyState() {
        view?.findViewById<View>(R.id.empty_state_nodata_container)?.visibility = View.VISIBLE
        hideRecyclerView()
        hideLoading()
        hideErrorStates()
    }

    private fun showLoading() {
        // The progress bar takes over the screen only while nothing is shown, so later page loads
        // give no visible indicator.
        if (currentResults.size == 0) {
            view?.findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
            hideRecyclerView()
            hideErrorStates()
            hideNoDataState()
        }
    }

}
