/*
 * Shows the combined search results list. After the activity is created, init wires the views,
 * gets an activity-scoped SearchViewModel, observes its suggestionsState and asks it to load
 * suggestions. Each emitted result is treated as a success, the RecyclerView is set up if needed,
 * and the data is submitted to SearchListAdapter. The query travels from newInstance through the
 * fragment arguments into the view model factory.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.search.SearchListAdapter
import app.search.SearchViewModel
import app.search.SearchViewModelFactory

import com.dornerio.tbapp.R
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.base.BaseFragment

import testseries.viewmodel.disableChangeAnimations

class SearchResultFragment : BaseFragment() {
    /**
     * Activity-scoped, so the instance outlives this fragment's view and is shared with any
     * fragment that requests the same class from the same activity.
     */
    private lateinit var viewModel: SearchViewModel
    private lateinit var searchListLayoutManager: LinearLayoutManager
    private lateinit var searchListAdapter: SearchListAdapter

    private fun setupRecyclerView() {
        // This runs on every submitted result. The isInitialized checks create and attach the
        // layout manager and adapter once per fragment view.
        if (!::searchListLayoutManager.isInitialized || requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).layoutManager == null) {
            searchListLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).apply {
                layoutManager = searchListLayoutManager
            }
        }
        if (!::searchListAdapter.isInitialized || requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).adapter == null) {
            searchListAdapter = SearchListAdapter(requireContext(), "All Search", lifecycle)
            requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).apply {
                adapter = searchListAdapter
            }.also {
                requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).disableChangeAnimations()
            }
        }
        // Adding the decoration only when none is present keeps repeated results from stacking
        // extra spacing and dividers.
        if (requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.all_search_result_rv).addItemDecoration(
                SearchItemDecoration(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.horizontal_divider)
            )
        }
    }

    private fun handleResult(result: RequestResult<*>?) {
        submitResults(result as RequestResult.Success<*>)
    }

    private fun submitResults(result: RequestResult.Success<*>) {
        setupRecyclerView()
        // submitList replaces the adapter's items with the result data, which must be an ArrayList
        // for the cast to succeed.
        searchListAdapter.submitList(result.data as ArrayList<Any>)
    }

    /**
     * Records the "all_result" search type only while the fragment is attached and marked visible
     * to the user; it runs on every visibility hint change.
     */
    private fun trackScreenView() {
        if (!this.isAdded) return

        if (userVisibleHint) {
            viewModel.saveSearchType("all_result")
        }
    }

    /**
     * The view model must exist before observers are registered, because viewModel is lateinit and
     * throws if read earlier; loading comes last.
     */
    private fun init() {
        initViews()
        initViewModel()
        initViewModelObservers()
        loadInitialData()
    }

    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener {
            }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener {
            }
        }
    }

    private fun initViewModel() {
        // The factory's query and resources are used only when the activity has no SearchViewModel
        // yet; otherwise the existing instance is returned unchanged.
        viewModel = ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory(
                getSearchQuery(),
                resources
            )
        ).get(
            SearchViewModel::class.java
        )
    }

    private fun initViewModelObservers() {
        // Bound to the view lifecycle, so results stop arriving once the fragment's view is
        // destroyed.
        viewModel.suggestionsState.observe(viewLifecycleOwner, ::handleResult)
    }

    private fun initViews() {
        initNetworkContainer()
    }

    private fun loadInitialData() {
        viewModel.loadSuggestions()
    }

    /**
     * Returns null when there are no arguments or no string under "search_bundle", the key
     * newInstance writes.
     */
    private fun getSearchQuery(): String? {
        arguments?.let {
            return it.getString("search_bundle")
        }
        return null
    }

    /**
     * Runs after onCreateView, so requireView and viewLifecycleOwner are available when init
     * registers the observer and later sets up the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.all_search_result_fragment, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        trackScreenView()
    }

    companion object Factory {
        /**
         * A null search is stored as null and read back as null by getSearchQuery.
         */
        fun newInstance(search: String?): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putString("search_bundle", search)
            fragment.arguments = bundle
            return fragment
        }
    }
}
