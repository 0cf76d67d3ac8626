/*
 * Shows a subject list for one filter type alongside a searchable, paged results list, and turns
 * EventBus apply and clear events into view-model filter calls. Once the view exists, init
 * registers for events, styles the search view, wires a debounced query stream and a scroll
 * listener, attaches LiveData observers, and then asks for subjects. Typed queries go to the view
 * model's search, and each successful search result decides which of the two lists is visible.
 * Three flags tie the steps together: isLoading blocks repeated page requests, isSearching picks
 * the visible list, and isFilterActive gates the apply event. EventBus registration is tied to the
 * view's lifetime, while the Rx subscriptions are disposed with the fragment.
 */
package app.doubt.filter

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.utils.UiHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.network.RequestResult
import doubt.di.DoubtViewModelFactoryProvider
import doubt.search.DividerItemDecoration
import doubt.search.SearchResultsAdapter
import doubt.subject.list.DoubtSubjectAdapter
import doubt.util.isLastItemVisible
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.global_filter_fragment.view.*
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DoubtFilterFragment : BaseFragment() {

    companion object {
        /**
         * The type is passed through the "filter_type" argument so that it survives fragment
         * recreation; readFilterArgs reads it back.
         */
        fun newInstance(type: String): DoubtFilterFragment {
            val bundle = Bundle()
            bundle.putString("filter_type", type)
            val fragment = DoubtFilterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val globalFilterViewModel: GlobalFilterViewModel by lazy {
        ViewModelProvider(this, DoubtViewModelFactoryProvider.getGlobalFilterViewModelFactory())
            .get(GlobalFilterViewModel::class.java)
    }

    /**
     * Stays empty if the argument is missing; the value "other" hides the search view.
     */
    private var filterType: String = ""
    /**
     * Set when a further search page is requested and cleared only when a search Success arrives,
     * so scrolling cannot fire overlapping requests.
     */
    private var isLoading = false
    /**
     * Read when search results arrive, to choose which list to show.
     */
    private var isSearching = false
    /**
     * Changed only from outside through setFilterActive; when false, an apply event is ignored.
     */
    private var isFilterActive = false
    private val compositeDisposable = CompositeDisposable()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var searchLayoutManager: LinearLayoutManager
    private lateinit var adapter: DoubtSubjectAdapter
    private lateinit var searchAdapter: SearchResultsAdapter
    /**
     * Holds the same list instance last passed to setFilteredItems, not a copy.
     */
    private var filteredItems: ArrayList<Any> = ArrayList()

    /**
     * The order matters: arguments are read before initViews uses filterType, and observers are
     * attached before loadSubjects is called, so the subject result reaches showSubjects.
     */
    private fun init() {
        EventBus.getDefault().register(this)
        readFilterArgs()
        initViews()
        setupScrollListener()
        initViewModelObservers()
        globalFilterViewModel.loadSubjects(filterType)
    }

    private fun setupSearchListener() {
        addDisposable(
            compositeDisposable,
            UiHelper.searchQueryObservable(requireView().exam_sv)
                .debounce(300L, TimeUnit.MILLISECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { query: String -> onSearchQueryChanged(query) }
        )
    }

    private fun onSearchQueryChanged(query: String) {
        // Both branches send the same search; only isSearching differs. An empty query therefore
        // still searches, but its results make the subject list visible again.
        if (query.isEmpty()) {
            isSearching = false
            globalFilterViewModel.search(query, true)
        } else {
            isSearching = true
            globalFilterViewModel.search(query, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.global_filter_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun readFilterArgs() {
        arguments?.getString("filter_type")?.let {
            filterType = it
        }
    }

    private fun initViews() {
        // The search list stays hidden until a search result arrives while a non-empty query is
        // active.
        requireView().search_rv.visibility = View.GONE
        setupSearchView()
        setupSearchListener()
    }

    private fun setupSearchView() {
        if (filterType == "other") {
            requireView().exam_sv.visibility = View.GONE
        } else {
            // The text field and close button inside the SearchView are found by their platform
            // ids, since SearchView does not expose them directly.
            val searchEditText =
                requireView().exam_sv.findViewById<EditText>(requireView().exam_sv.context.resources.getIdentifier("android:id/search_src_text",
                    null, null))
            searchEditText.setTextColor(requireContext().resources.getColor(com.dornerio.tbapp.resource_module.R.color.black))
            searchEditText.setHintTextColor(context?.resources?.getColor(com.dornerio.tbapp.resource_module.R.color.grey)!!)
            // The size is converted from sp to pixels first and then set in COMPLEX_UNIT_PX, so it
            // is not scaled a second time.
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.spToPx(requireContext(), 6f))

            val closeButton = requireView().exam_sv.findViewById<ImageView>(requireView().exam_sv.context.resources.getIdentifier("android:id/search_close_btn",
                null, null))
            closeButton.setOnClickListener { v -> onClearSearchClicked(v) }
        }
    }

    private fun onClearSearchClicked(v: View) {
        // Clearing the query also emits an empty query through the debounced stream, which sets
        // isSearching to false.
        requireView().exam_sv.setQuery("", false)
        requireView().subjects_rv.visibility = View.VISIBLE
        requireView().search_rv.visibility = View.GONE
    }

    private fun setupScrollListener() {
        requireView().search_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) can load more; upward scrolls and dy of 0 do
                // nothing.
                if (dy > 0) {
                    loadMoreIfNeeded()
                }
            }
        })
    }

    private fun setupSearchRecycler() {
        // The second check covers a recreated view. The fragment keeps its fields, but the new
        // RecyclerView starts without a layout manager or adapter.
        if (!::searchLayoutManager.isInitialized || requireView().search_rv.layoutManager == null) {
            searchLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            requireView().search_rv.layoutManager = searchLayoutManager
        }

        if (!::searchAdapter.isInitialized || requireView().search_rv.adapter == null) {
            searchAdapter = SearchResultsAdapter(globalFilterViewModel)
            (requireView().search_rv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            requireView().search_rv.adapter = searchAdapter
        }

        // The check keeps a repeated setup from stacking several dividers on the same
        // RecyclerView.
        if (requireView().search_rv.itemDecorationCount == 0) {
            requireView().search_rv.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    com.dornerio.tbapp.resource_module.R.drawable.horizontal_divider
                )
            )
        }
    }

    private fun initViewModelObservers() {
        // Binding to viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView calls in the handlers do not run without a view.
        globalFilterViewModel.filterResults.observe(viewLifecycleOwner) { result: RequestResult<*> ->
            onSubjectsResultObserved(result)
        }

        globalFilterViewModel.searchResults.observe(viewLifecycleOwner) { result: RequestResult<*> ->
            onSearchResultObserved(result)
        }
    }

    private fun onSearchResultObserved(result: RequestResult<*>) {
        handleSearchResult(result)
    }

    private fun onSubjectsResultObserved(result: RequestResult<*>) {
        handleSubjectsResult(result)
    }

    private fun handleSearchResult(result: RequestResult<*>?) {
        if (result is RequestResult.Loading<*>) {
            showSearchLoading()
        } else if (result is RequestResult.Success<*>) {
            showSearchResults(result)
        } else if (result is RequestResult.Error<*>) {
            showSearchError()
        }
    }

    private fun handleSubjectsResult(result: RequestResult<*>?) {
        if (result is RequestResult.Loading<*>) {
            showSubjectsLoading()
        } else if (result is RequestResult.Success<*>) {
            showSubjects(result)
        } else if (result is RequestResult.Error<*>) {
            showSubjectsError()
        }
    }

    private fun showSearchError() {
    }

    private fun showSearchLoading() {
    }

    private fun showSubjects(result: RequestResult.Success<*>?) {
        initAdapter()

        // If data is null, nothing is shown. If data is not an ArrayList, the cast throws.
        val subjectItems = result?.data as ArrayList<Any>?
        subjectItems?.let {
            setFilteredItems(it)
            // The stored list is kept as it is, and the adapter gets a copy, so later changes to
            // filteredItems do not alter the list the adapter is comparing against.
            adapter.submitList(ArrayList(it))
        }
    }

    private fun showSubjectsError() {
    }

    private fun showSubjectsLoading() {
    }

    private fun showSearchResults(result: RequestResult.Success<*>) {
        // Clearing the flag here lets the next downward scroll request another page.
        isLoading = false
        setupSearchRecycler()
        if (isSearching) {
            requireView().subjects_rv.visibility = View.GONE
            requireView().search_rv.visibility = View.VISIBLE
        } else {
            requireView().subjects_rv.visibility = View.VISIBLE
            requireView().search_rv.visibility = View.GONE
        }

        // The Success data must be a non-null ArrayList, or this cast throws. The list is
        // submitted without copying.
        searchAdapter.submitList(result.data as ArrayList<Any>)
    }

    private fun initAdapter() {
        if (!::layoutManager.isInitialized || requireView().subjects_rv.layoutManager == null) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            requireView().subjects_rv.layoutManager = layoutManager
        }

        if (!::adapter.isInitialized || requireView().subjects_rv.adapter == null) {
            adapter = DoubtSubjectAdapter(globalFilterViewModel)
            (requireView().subjects_rv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            requireView().subjects_rv.adapter = adapter
        }

        if (requireView().subjects_rv.itemDecorationCount == 0) {
            requireView().subjects_rv.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    com.dornerio.tbapp.resource_module.R.drawable.horizontal_divider
                )
            )
        }
    }

    private fun loadMoreIfNeeded() {
        // The initialized check matters because a scroll can occur before any search result has
        // created searchLayoutManager.
        if (::searchLayoutManager.isInitialized && isLastItemVisible(searchLayoutManager) && !isLoading) {
            // The flag is set before the request, so further scroll callbacks are ignored until
            // showSearchResults clears it.
            isLoading = true
            globalFilterViewModel.retrySearch()
        }
    }

    fun setFilterActive(active: Boolean) {
        isFilterActive = active
    }

    fun setFilteredItems(items: ArrayList<Any>) {
        filteredItems = items
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, the container also disposes anything added to it later, so it is not
        // reused.
        compositeDisposable.dispose()
    }

    @Throws(CloneNotSupportedException::class)
    fun onEventMainThread(event: FilterEvent) {
        if (isFilterActive && event.key == "on_apply_filter") {
            globalFilterViewModel.updateFilters(event.items)
            val subTags = globalFilterViewModel.getSelectedSubjectsText()
            // This fragment also receives the event it posts here, but "on_filter_applied" matches
            // neither key, so it is ignored.
            EventBus.getDefault().post(FilterEvent("on_filter_applied", subTags))
            activity?.finish()
        }
        // Unlike apply, clearing is handled whether or not the filter is active.
        if (event.key == "on_clear_filter_clicked") {
            globalFilterViewModel.loadDefaultFilters()
            globalFilterViewModel.loadChapters()
        }
    }

    override fun onDestroyView() {
        // This pairs with the register call in init, which runs each time a view is created, so
        // the fragment is never registered twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this fragment.
     */
    fun getFilteredItems(): ArrayList<Any> {
        return filteredItems
    }
}
