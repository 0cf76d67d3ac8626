/*
 * Shows one tab of paged search results in a RecyclerView, driven by the category result that
 * SearchesCategoryViewModel publishes. The tab's settings arrive as a parcelable in the arguments.
 * onViewCreated reads them, adds the scroll listener, builds the view models and starts observing.
 * Some tab ids load right away, while the listed ones load through a forced retry() on each
 * resume. Each Success result attaches any missing list pieces, submits the list and clears
 * isFetchPending, which lets only one next-page request be outstanding at a time.
 */
package app.searchcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchListAdapter
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.search.tabLayout.searchTab.SearchesCategoryBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.base.BaseFragment
import kotlinx.android.synthetic.main.searches_cateogory_fragment.*
import search.SearchItemDecoration
import testseries.viewmodel.disableChangeAnimations
import testseries.viewmodel.isNearEnd
import androidx.lifecycle.ViewModelProvider

class SearchesCategoryFragment : BaseFragment() {

    private lateinit var viewModel: SearchesCategoryViewModel
    /**
     * Only onPause writes this, and nothing here sets it back to true. So the first onResume
     * passes true, and every load after a pause passes false.
     */
    private var isActive = true
    /**
     * Set when a next-page request goes out. Only a Success with non-null data clears it, so
     * further near-end scrolls are ignored until then.
     */
    private var isFetchPending: Boolean = false
    private lateinit var searchesCategoryBundle: SearchesCategoryBundle
    private lateinit var searchListLayoutManager: LinearLayoutManager
    private lateinit var searchListAdapter: SearchListAdapter

    companion object {
        /**
         * The "search_bundle" key must match the one loadBundleFromArguments reads.
         */
        fun newInstance(searchesCategoryBundle: SearchesCategoryBundle): SearchesCategoryFragment {
            val bundle = Bundle()
            bundle.putParcelable("search_bundle", searchesCategoryBundle)
            val f = SearchesCategoryFragment()
            f.arguments = bundle
            return f
        }
    }

    /**
     * With no arguments or no parcelable, the lateinit bundle stays unset, and the first read, in
     * getCategoryId during initViewModel, throws.
     */
    private fun loadBundleFromArguments() {
        val bundle = arguments
        if (bundle != null) {
            bundle.getParcelable<SearchesCategoryBundle>("search_bundle")?.let {
                searchesCategoryBundle = it
            }
        }
    }

    private fun setupRecyclerView() {
        // Called on every successful result, so each piece is created or attached only when missing.
        if (searches_category_rv.layoutManager == null) {
            searchListLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            searches_category_rv.layoutManager = searchListLayoutManager
        }
        // The fragment outlives its view, so a recreated RecyclerView gets this same adapter
        // attached again rather than a new one.
        if (!this::searchListAdapter.isInitialized) {
            searchListAdapter = SearchListAdapter(requireContext(), "Search Category", lifecycle)
        }
        if (searches_category_rv.adapter == null) {
            searches_category_rv.adapter = searchListAdapter
            searches_category_rv.disableChangeAnimations()
        }
        // Without this count check, every success would stack another divider decoration.
        if (searches_category_rv.itemDecorationCount == 0) {
            searches_category_rv.addItemDecoration(
                SearchItemDecoration(
                    requireContext(),
                    com.dornerio.tbapp.resource_module.R.drawable.horizontal_divider,
                    searchesCategoryBundle.tabId()!!
                )
            )
        }
    }

    private fun addScrollListener() {
        searches_category_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can request more. Upward scrolls and layout passes with dy
                // of 0 never do.
                if (dy > 0) {
                    loadMoreIfAtEnd()
                }
            }
        })
    }

    private fun handleRequestResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error<*> -> showError()
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        val list = result.data
        if (list != null) {
            setupRecyclerView()
            // The cast throws unless the payload is an ArrayList. A null payload is skipped and
            // leaves isFetchPending unchanged.
            searchListAdapter.submitList(list as ArrayList<Any>)
            isFetchPending = false
            fetchCategoryIfVisible()
        }
    }

    private fun loadMoreIfAtEnd() {
        // Example: the first near-end scroll sets the flag and calls loadNextPage once, and later
        // scroll events do nothing until handleSuccess clears it.
        if (searchListLayoutManager.isNearEnd() && !isFetchPending) {
            isFetchPending = true
            viewModel.loadNextPage()
        }
    }

    private fun fetchCategoryIfVisible() {
        // isAdded guards calls from setUserVisibleHint, which a pager may make before the fragment
        // is attached.
        if (isAdded && userVisibleHint) {
            viewModel.saveSearchType(searchesCategoryBundle.tabId()!!)
        }
    }

    private fun init() {
        // The bundle must load first, because every later step reads it. Observers need the view
        // model, so initViewModel precedes them.
        loadBundleFromArguments()
        initViews()
        addScrollListener()
        initViewModel()
        initViewModelObservers()

        // These categories are loaded from onResume through retry()
        when (searchesCategoryBundle.tabId()!!) {
            "quizzes", "pyp", "freeTests", "testSeries" -> {}
            else -> {
                // Unlisted tabs load once here without forcing. The listed ids must match retry(),
                // or a tab would load on both paths or on neither.
                loadCategoryData(false)
            }
        }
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

    private fun showLoading() {
        // No loading state is shown
    }

    private fun showError() {
        // No error state is shown
    }

    private fun initViewModel() {
        // Scoped to this fragment and created with the category id from screenTypeOrEmpty.
        viewModel = ViewModelProvider(
            this,
            SearchesCategoryViewModelFactory(
                getCategoryId(),
                this@SearchesCategoryFragment.resources
            )
        ).get(SearchesCategoryViewModel::class.java)

        // Scoped to the activity, so an existing SearchViewModel is returned as-is, and this
        // factory's arguments apply only when none exists yet.
        ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory(
                getCategoryId(),
                this@SearchesCategoryFragment.resources
            )
        ).get(SearchViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Observed with the view's lifecycle owner, matching init() running once for each created
        // view.
        viewModel.getCategoryResult().observe(
            viewLifecycleOwner,
            {
                handleRequestResult(it as RequestResult<*>)
            }
        )
    }

    private fun initViews() {
        initNetworkContainer()
    }

    private fun getCategoryId(): String = searchesCategoryBundle.screenTypeOrEmpty()

    private fun loadCategoryData(shouldForce: Boolean) {
        // query and tabId must be non-null or the !! throws. A missing targetId becomes "".
        viewModel.loadCategoryResults(
            searchesCategoryBundle.query()!!,
            searchesCategoryBundle.tabId()!!,
            shouldForce,
            isActive,
            searchesCategoryBundle.targetId() ?: ""
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without attaching it to the container, as Fragment requires.
        return inflater.inflate(R.layout.searches_cateogory_fragment, container, false)
    }

    /**
     * Cleared before the superclass pause so that later loads pass an inactive state to
     * loadCategoryResults.
     */
    override fun onPause() {
        isActive = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so listed tabs reload with force each time the fragment returns to
        // the foreground.
        retry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun retry() {
        // Only these four tab ids load here, and any other tab id makes this call a no-op.
        when (searchesCategoryBundle.tabId()!!) {
            "quizzes", "pyp", "freeTests", "testSeries" -> {
                loadCategoryData(true)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Re-checks visibility on every hint change, so becoming visible saves this tab's search
        // type.
        fetchCategoryIfVisible()
    }
}
