/*
 * Runs a search screen. The query typed into a SearchView, a deep-link term or a tapped past term
 * is debounced and passed to a shared SearchViewModel. Its result becomes a tabbed ViewPager of
 * result fragments, a no-results message, or a network or server error state. Before any query,
 * the screen shows a list of past search terms with a trending-exams section added after it.
 * EventBus events from child screens switch tabs or report analytics, and they are received only
 * between onStart and onStop. The setup order in init matters: the view model must exist before
 * its observers are attached, and the query listener must be installed before a deep-link term is
 * submitted.
 */
package app.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SearchResultClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.SearchResultEvent
import com.dornerio.tbapp.analytics.analytics_events.SearchTermEnteredEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewSearchResultsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.ui.activities.search.tabLayout.searchTab.SearchesCategoryBundle
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.search.SearchClickedEvent
import com.dornerio.tbapp.models.search.SearchTabType
import com.dornerio.tbapp.models.search.SearchTerm
import com.dornerio.tbapp.models.search.trendingExams.TrendingExamsResponse
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.utils.ViewUtils
import app.dailyplan.DailyPlanAdapter
import searchterms.SearchTermItemDecoration
import de.greenrobot.event.EventBus
import analytics.payment.BankCardState
import analytics.payment.LessonViewEventBuilder
import eventattributes.SearchResultAttributes
import analytics.payment.ViewSearchResultsAttributes
import extensions.plusAssign
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.adapters.ContentAdapter
import testseries.viewmodel.disableChangeAnimations
import searchevents.SearchTermClickedEvent
import searchevents.ViewMoreClickEvent
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.search_fragment.*
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.searchcategory.SearchesCategoryFragment
import app.searchcategory.SearchesTestFragment
import search.SearchResultFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

/**
 * Hosts the search UI and keeps the tab list, the tab-id-to-position map and the search-term item
 * list that the result callbacks and event handlers read.
 */
class SearchFragment : BaseFragment() {

    companion object {
        val className = SearchFragment::class.java.name

        /**
         * The four argument keys written here are the same keys the private getters read back, so
         * changing a key string in one place breaks the other.
         */
        fun newInstance(
            searchScreen: String,
            targetId: String,
            searchTerm: String,
            tabName: String
        ): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle().apply {
                putString("search_screen_type", searchScreen)
                putString("target_id", targetId)
                putString("search_term", searchTerm)
                putString("tab_name", tabName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set when a tapped past term has already sent its own analytics event, so the Loading state
     * caused by submitting that term skips the "enterKey" event once.
     */
    private var skipEnterKeyAnalytics = false
    private lateinit var searchTermListLayoutManager: LinearLayoutManager
    private lateinit var searchTermListAdapter: SearchTermListAdapter

    private lateinit var viewModel: SearchViewModel

    /**
     * Assigned only when a tabs result arrives; the tab-switching event handler reads it, so that
     * handler depends on a search having succeeded first.
     */
    private lateinit var searchTabsList: ArrayList<SearchTabType>
    private var pagerAdapter: ContentAdapter? = null
    /**
     * Holds past search terms followed by any trending-exams section; the adapter is always given
     * this list after it is replaced.
     */
    private var searchTermItems = arrayListOf<Any>()

    /**
     * Maps each tab id from the latest search to its page index, so tab selection by name or by
     * screen type works by id and not by position.
     */
    private val tabPositions = hashMapOf<String, Int>()
    /**
     * Holds the query subscription until the fragment itself is destroyed, not just its view.
     */
    private val disposables = CompositeDisposable()


//---------------------------------------------------------------------------------------------//

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.dornerio.tbapp.R.layout.search_fragment, container, false)
    }

//---------------------------------------------------------------------------------------------//

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The deep-link search runs after init so that the query listener is already attached when
        // the term is submitted.
        init()
        deepLinkSearch()
    }

//---------------------------------------------------------------------------------------------//

    private fun init() {
        initViews()
        initViewModel()
        initViewModelObservers()
        initSearchTerms()
        observeSearchQuery()
        initClickListeners()
        initNetworkContainer()
    }

//---------------------------------------------------------------------------------------------//

    private fun initViewModel() {
        // The factory takes the screen type, which may be null when the argument is absent,
        // together with the resources.
        val viewModelFactory = SearchViewModelFactory(
            getScreenType(),
            resources
        )
        // Scoped to the activity, so the same view model and its state survive view recreation and
        // are shared with other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(SearchViewModel::class.java)
    }

//---------------------------------------------------------------------------------------------//

    private fun initViewModelObservers() {
        // Each state is observed with the view lifecycle, so callbacks stop when the view is
        // destroyed and resume with the latest value when a new view is created.
        viewModel.searchTabsState.observe(viewLifecycleOwner) { dispatchMainResult(it as RequestResult<*>) }
        viewModel.searchTermsState.observe(viewLifecycleOwner) { dispatchSearchTermsResult(it as RequestResult<*>) }
        viewModel.trendingExamsState.observe(viewLifecycleOwner) { dispatchTrendingResult(it as RequestResult<*>) }
    }

//---------------------------------------------------------------------------------------------//

    private fun initViews() {
        toolbar_navigation_iv.setImageResource(R.drawable.ic_menu_back)
        // Screen types not listed here keep the hint defined in the layout.
        when (getScreenType()) {
            "test_page" -> search_view.queryHint = getString(R.string.search_tests_and_test_series)
            "global_page" -> search_view.queryHint = getString(R.string.search_globally)
            "course_page" -> search_view.queryHint = getString(R.string.search_courses)
            "select_page" -> search_view.queryHint = getString(R.string.search_all_your_select_courses)
            "quizzes_page" -> search_view.queryHint = getString(R.string.search_all_your_quizzes)
        }
        search_view.requestFocus()
    }

//---------------------------------------------------------------------------------------------//

    private fun getScreenType() = arguments?.getString("search_screen_type")
    /**
     * The screen type and search term stay null when missing, while the tab name and target id
     * fall back to an empty string, so callers test them differently.
     */
    private fun getTabName() = arguments?.getString("tab_name") ?: ""
    private fun getTargetId() = arguments?.getString("target_id") ?: ""
    private fun getSearchTerm() = arguments?.getString("search_term")
    //---------------------------------------------------------------------------------------------//

    private fun initSearchTerms() {
        setupSearchTermList()
        // Term and trending requests are sent only when a screen type was passed; without one the
        // list stays empty.
        loadInitialSearch()
    }

//---------------------------------------------------------------------------------------------//

    private fun setupSearchTermList() {
        // The adapter is built once per fragment instance; each new view's list gets a new layout
        // manager and the kept adapter.
        if (!::searchTermListAdapter.isInitialized) {
            searchTermListAdapter = SearchTermListAdapter()
        }
        searchTermListLayoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // A new layout manager is required per view because a RecyclerView takes sole ownership of
        // its layout manager.
        search_term_rv.layoutManager = searchTermListLayoutManager
        search_term_rv.disableChangeAnimations()
        search_term_rv.adapter = searchTermListAdapter
        // The decoration is added each time this runs on a freshly inflated list, so decorations
        // do not pile up on one view.
        search_term_rv.addItemDecoration(SearchTermItemDecoration())
    }

//---------------------------------------------------------------------------------------------//

    private fun loadInitialSearch() {
        getScreenType()?.let {
            viewModel.fetchSearchTerms(it)
            viewModel.getTrendingExams()
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun observeSearchQuery() {
        // Only submitted queries reach the view model, because the listener emits nothing on text
        // change; a submit is dropped if a newer one follows within 300 ms, and empty strings are
        // filtered out.
        disposables += SearchViewObservable.queryTextObservable(search_view)
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.fetchSearchTabs(it, getScreenType(), getTargetId()) }
    }

    /**
     * Turns SearchView submissions into an Rx stream; calling it replaces any query listener
     * already set on that SearchView.
     */
    object SearchViewObservable {
        fun queryTextObservable(searchView: SearchView): Observable<String> {
            // A PublishSubject only delivers submissions made after subscription, so the listener
            // and subscription must be set before any setQuery with submit.
            val subject = PublishSubject.create<String>()
            searchView.setOnQueryTextListener(SearchQueryListener(subject))
            return subject
        }

        class SearchQueryListener(private val subject: PublishSubject<String>) :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let(subject::onNext)
                // Returning false lets the SearchView carry out its default submit handling after
                // the term is emitted.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun initClickListeners() {
        // Replacing the close button's click listener means clearing is done only through
        // resetSearch, and a tap with an already empty query does nothing.
        search_view.findViewById<ImageView>(com.intercom.input.gallery.R.id.search_close_btn).setOnClickListener {
            search_view?.let {
                if (it.query.isNotEmpty()) {
                    resetSearch()
                }
            }
        }
        toolbar_navigation_iv.setOnClickListener {
            activity?.onBackPressed()
            // The fade transition replaces the default exit animation of the back navigation that
            // was just triggered.
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun initNetworkContainer() {
        // Both retry buttons resubmit the current query, so a retry with an empty query is dropped
        // by the empty filter.
        include_network_states.visibility = View.GONE
        empty_state_no_network_container?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener {
            retry()
        }
        empty_state_error_container?.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener {
            retry()
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun dispatchMainResult(result: RequestResult<*>) {
        // Tab results drive the main screen state: Loading shows the searching message, Success
        // builds tabs or the no-results view, and Error shows a network or server error state.
        when (result) {
            is RequestResult.Loading -> handleLoading(result)
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun dispatchSearchTermsResult(result: RequestResult<*>) {
        // For the term list, Loading only hides the error container, and errors leave the screen
        // unchanged.
        when (result) {
            is RequestResult.Loading -> hideNetworkContainerOnLoading()
            is RequestResult.Success -> handleSearchTermsSuccess(result)
            is RequestResult.Error -> onErrorResult()
        }
    }

    private fun dispatchTrendingResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> hideNetworkContainerOnLoading()
            is RequestResult.Success -> handleTrendingExamsSuccess(result)
            is RequestResult.Error -> onErrorResult()
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun handleLoading(result: RequestResult.Loading<*>) {
        // The Loading state for tab searches is expected to carry the query text as its data, and
        // the cast depends on that.
        val searchText = result.data as String
        // The flag is cleared after one skipped event, so the next typed search is tracked as
        // "enterKey" again.
        if (!skipEnterKeyAnalytics) {
            sendSearchTermEvent(searchText, "enterKey")
        } else {
            skipEnterKeyAnalytics = false
        }
        showLoading(searchText)
    }

//---------------------------------------------------------------------------------------------//

    private fun hideNetworkContainerOnLoading() {
        include_network_states.visibility = View.GONE
    }

//---------------------------------------------------------------------------------------------//

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // A null payload is ignored, so the previous screen state stays visible.
        result.data?.let { data ->
            if (data is ArrayList<*>) {
                // searchTabsList is updated only for an ArrayList payload, while the cast below is
                // unconditional, so the payload is expected to be a list of SearchTabType.
                @Suppress("UNCHECKED_CAST")
                searchTabsList = data as ArrayList<SearchTabType>
            }
            @Suppress("UNCHECKED_CAST")
            val tabs = data as ArrayList<SearchTabType>
            // Positions are rebuilt before tabs are set up, because the posted or delayed tab
            // selection reads them afterwards.
            updateTabPositions(tabs)

            when {
                // More than one tab counts as a hit; an empty list or a single tab is shown as no
                // results.
                searchTabsList.size > 1 -> {
                    setupTabs(tabs)
                    showSearchResults()
                    hideSearchTerms()
                    hideNoResult()
                    hideLoading()
                    hideNetworkContainer()

                    // Analytics get the ids of known tab types that the search did not return,
                    // together with the current query.
                    val missingTabs = getMissingTabIds(tabs)
                    sendSearchAllEvent(
                        missingTabs,
                        search_view.query.toString()
                    )
                }
                else -> {
                    showNoResults()
                    hideSearchTerms()
                    hideSearchResult()
                    hideLoading()
                    hideNetworkContainer()
                    // A no-results search is tracked with the fixed result text "No Results".
                    sendSearchResultEvent("No Results")
                }
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun handleError(result: RequestResult.Error<*>) {
        val error = result.error
        // Connectivity is checked when the error arrives: with a connection the failure is treated
        // as a server error, without one as a network error.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun handleSearchTermsSuccess(result: RequestResult.Success<*>) {
        // The term list replaces the whole item list, so any trending section added earlier is
        // dropped until trending exams arrive again.
        result.data?.let { data ->
            @Suppress("UNCHECKED_CAST")
            setSearchTermItems(data as ArrayList<Any>)
            searchTermListAdapter.submitList(getSearchTermItems())
            showSearchTerms()
            // Scrolls the list back to the top so the newest terms are visible after reloading.
            searchTermListLayoutManager.smoothScrollToPosition(search_term_rv, null, 0)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun handleTrendingExamsSuccess(result: RequestResult.Success<*>) {
        (result.data as? TrendingExamsResponse)?.data?.let {
            // Appends a section title and the exams to a copy of the current item list, which
            // replaces it and is submitted to the adapter.
            setSearchTermItems(ArrayList(getSearchTermItems()).apply {
                // The title item comes before the exams payload, so the adapter shows the heading
                // above that entry.
                add(TestSeriesExploreSectionTitle(R.string.trending_exams))
                add(it)
            })
            searchTermListAdapter.submitList(getSearchTermItems())
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun onErrorResult() {}

//---------------------------------------------------------------------------------------------//

    private fun showSearchResults() {
        // Removing focus hides the keyboard while the result tabs are shown.
        search_view.clearFocus()
        search_result.visibility = View.VISIBLE
    }

//---------------------------------------------------------------------------------------------//

    private fun showNoResults() {
        no_result.visibility = View.VISIBLE
        // The {term} placeholder gets the query in double quotes, so a query of exam appears as
        // "exam" inside the message.
        no_data_available_main_tv.text = getString(R.string.no_results_found_for_term).replace(
            "{term}",
            "\"${search_view.query}\""
        )
    }

//---------------------------------------------------------------------------------------------//

    private fun showLoading(searchText: String) {
        // Unlike the no-results text, the term goes into the loading message without quotes.
        loading_tv.text = getString(R.string.searching_results_for_term).replace(
            "{term}",
            searchText
        )
        // Every other content state is hidden first, so only the loading view shows while a search
        // runs.
        hideSearchTerms()
        hideSearchResult()
        hideNoResult()
        hideNetworkContainer()
        loading.visibility = View.VISIBLE
    }

//---------------------------------------------------------------------------------------------//

    private fun showSearchTerms() {
        // Hides loading, no-results and error views before showing the term list; the result pager
        // is hidden separately by the callers that need it.
        hideNetworkContainer()
        hideLoading()
        hideNoResult()
        search_term_rv.visibility = View.VISIBLE
    }

//---------------------------------------------------------------------------------------------//

    private fun hideNetworkContainer() {
        include_network_states.visibility = View.GONE
    }

    private fun hideNoResult() {
        no_result.visibility = View.GONE
    }

    private fun hideLoading() {
        loading.visibility = View.GONE
    }

    private fun hideSearchResult() {
        search_result.visibility = View.GONE
    }

    private fun hideSearchTerms() {
        search_term_rv.visibility = View.GONE
    }

//---------------------------------------------------------------------------------------------//

    private fun setupTabs(tabs: ArrayList<SearchTabType>) {
        // Each setup creates a new ContentAdapter and mediator on the child fragment manager,
        // replacing the pager's previous pages.
        val fragments = createTabFragments(tabs)

        pagerAdapter = ContentAdapter(childFragmentManager, lifecycle, fragments)
        search_result_vp.adapter = pagerAdapter

        // Tab titles come from each tab's string resource, matched to pages by position, so the
        // title order follows the tab list.
        TabLayoutMediator(search_result_tl, search_result_vp) { tab, pos ->
            tab.text = getTabTitles(tabs)[pos]
        }.attach()

        if (fragments.isNotEmpty()) {
            // With n pages the limit is n-1, keeping every other page alive; for example, 4 pages
            // give a limit of 3, so no page is recreated while swiping.
            search_result_vp.offscreenPageLimit = fragments.size - 1
        }

        when {
            // A requested tab name wins over the screen type's default tab.
            getTabName().isNotEmpty() -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The 300 ms delay gives the pager time to take its new pages before the
                    // current item is set; the coroutine is cancelled if the view is destroyed
                    // first.
                    delay(300)
                    selectTabByName()
                }
            }
            else -> search_result_tl.post { selectPageForScreenType() }
        }

        // A listener is added on every setup, so repeated searches on the same view leave several
        // listeners calling setFlag.
        search_result_tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The comparison uses the displayed tab text, so the flag is true only when the
                // tab's title string is exactly Tests.
                viewModel.setFlag(tab?.text == "Tests")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

//---------------------------------------------------------------------------------------------//

    private fun createTabFragments(tabs: ArrayList<SearchTabType>): List<Fragment> {
        // Tabs are mapped by id to a result, test or category fragment in list order; a tab is
        // dropped only when the query text is null.
        return tabs.mapNotNull { tab ->
            when (tab.id) {
                "all_result" -> SearchResultFragment.newInstance(getScreenType())
                "tests" -> search_view.query?.toString()?.let { createTestFragment(it, tab.id) }
                else -> search_view.query?.toString()?.let { createCategoryFragment(it, tab.id) }
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun createCategoryFragment(query: String, tabId: String): SearchesCategoryFragment {
        // Category and test pages get the same bundle shape of query, tab id, screen type and
        // target id.
        val bundle = SearchesCategoryBundle(
            query,
            tabId,
            getScreenType(),
            getTargetId()
        )
        return SearchesCategoryFragment.newInstance(bundle)
    }

    private fun createTestFragment(query: String, tabId: String): SearchesTestFragment {
        val bundle = SearchesCategoryBundle(
            query,
            tabId,
            getScreenType(),
            getTargetId()
        )
        return SearchesTestFragment.newInstance(bundle)
    }

//---------------------------------------------------------------------------------------------//

    private fun updateTabPositions(tabs: ArrayList<SearchTabType>) {
        // Clearing first drops ids from an earlier search; if an id repeats in one list, its last
        // index is kept.
        tabPositions.clear()
        tabs.forEachIndexed { index, tab ->
            tabPositions[tab.id] = index
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun getTabTitles(tabs: ArrayList<SearchTabType>): List<String> {
        return tabs.map { getString(it.title) }
    }

//---------------------------------------------------------------------------------------------//

    private fun selectTabByName() {
        // Every branch leaves the page unchanged when its id is not in tabPositions, so naming a
        // tab the search did not return is harmless.
        when {
            // Names match case-insensitively and map to tab ids, some under a different spelling:
            // lessons to galveVanLesson, test series to testSeries, all to all_result, exams to
            // targets, and practice to galveVanPractice. An unknown name, or an id the search did
            // not return, leaves the current page.
            getTabName().equals("courses", true) ->
                tabPositions["courses"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("quizzes", true) ->
                tabPositions["quizzes"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("pyp", true) ->
                tabPositions["pyp"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("videos", true) ->
                tabPositions["videos"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("articles", true) ->
                tabPositions["articles"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("tests", true) ->
                tabPositions["tests"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("lessons", true) ->
                tabPositions["galveVanLesson"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("test series", true) ->
                tabPositions["testSeries"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("all", true) ->
                tabPositions["all_result"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("exams", true) ->
                tabPositions["targets"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("practice", true) ->
                tabPositions["galveVanPractice"]?.let { search_result_vp.currentItem = it }
            getTabName().equals("faculties", true) ->
                tabPositions["faculties"]?.let { search_result_vp.currentItem = it }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun selectPageForScreenType() {
        // Runs through a post on the tab layout, after the current layout pass; a null screen type
        // or one not listed leaves the first page selected.
        getScreenType()?.let { screenType ->
            when (screenType) {
                "global_page" -> tabPositions["all_result"]?.let {
                    search_result_vp?.currentItem = it
                    // Only the global screen also saves the selected search type in the view
                    // model.
                    viewModel.saveSearchType("all_result")
                }
                "course_page" -> tabPositions["courses"]?.let {
                    search_result_vp?.currentItem = it
                }
                "quizzes_page" -> tabPositions["quizzes"]?.let {
                    search_result_vp?.currentItem = it
                }
                "test_page" -> tabPositions["tests"]?.let {
                    search_result_vp?.currentItem = it
                }
                "select_page" -> tabPositions["courses"]?.let {
                    search_result_vp?.currentItem = it
                }
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun getMissingTabIds(tabs: ArrayList<SearchTabType>): List<String> {
        // Starts from the twelve known tab ids and removes each returned id once, so the result
        // lists known types with no results.
        val allTabIds = arrayListOf(
            "all_result", "tests", "testSeries", "courses", "articles",
            "videos", "quizzes", "targets", "pyp", "practice", "galveVanLesson", "faculties"
        )

        tabs.forEach { tab ->
            allTabIds.remove(tab.id)
        }

        // The remaining ids are sorted by natural string order; for example, if every id but
        // courses and articles was returned, the result is articles, courses.
        if (allTabIds.size > 1) {
            allTabIds.sort()
        }

        return allTabIds
    }

//---------------------------------------------------------------------------------------------//

    private fun resetSearch() {
        // Reloads terms and trending exams, then shows the term list in place of the results.
        loadInitialSearch()
        showSearchTerms()
        hideSearchResult()
        // The query is cleared without submitting, so no search is sent.
        search_view.setQuery("", false)
        search_view.requestFocus()
    }

//---------------------------------------------------------------------------------------------//

    private fun deepLinkSearch() {
        // TextUtils.isEmpty treats a null term and an empty term alike, so neither starts a
        // search.
        if (!TextUtils.isEmpty(getSearchTerm())) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(50)
                // Submitting with true sends the term through the query listener and its 300 ms
                // debounce, like a typed search.
                search_view.setQuery(getSearchTerm(), true)
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    fun setSearchTermItems(items: ArrayList<Any>) {
        // Replaces the list reference rather than its contents, so copies already given to the
        // adapter are not changed.
        searchTermItems = items
    }

//---------------------------------------------------------------------------------------------//

    fun getSearchTermItems(): ArrayList<Any> = searchTermItems

//---------------------------------------------------------------------------------------------//


    fun setQueryFromTerm(searchTerm: SearchTerm) {
        // Submitting goes through the same listener and debounce path as a typed query.
        search_view.setQuery(searchTerm.term, true)
    }

//---------------------------------------------------------------------------------------------//

    fun onEventMainThread(event: ViewMoreClickEvent) {
        // Event handlers named onEventMainThread are called by EventBus on the main thread while
        // the fragment is registered.
        onViewAllSelected(event)
    }

//---------------------------------------------------------------------------------------------//

    fun onEventMainThread(event: SearchAnalyticsEvent) {
        viewModel.trackSearchEvent(event)
    }

//---------------------------------------------------------------------------------------------//

    fun onEventMainThread(event: SearchClickedEvent) {
        // Forwards a result click to analytics together with the current screen type and query.
        sendSearchClickedAnalytics(
            event.searchId,
            event.prodId,
            event.prodName,
            event.category,
            event.position,
            event.type
        )
    }

//---------------------------------------------------------------------------------------------//

    fun onEventMainThread(event: SearchTermClickedEvent) {
        val searchTerm = event.searchTerm
        // A null term is sent as the text "null" because toString is called on the nullable value.
        sendSearchTermEvent(searchTerm.term.toString(), "previous search")
        // Set before submitting so that the coming Loading state does not track the same search
        // again as "enterKey".
        skipEnterKeyAnalytics = true
        hideSearchTerms()
        // Loading is shown at once, before the debounced request starts.
        searchTerm.term?.let { showLoading(it) }
        setQueryFromTerm(searchTerm)
    }

//---------------------------------------------------------------------------------------------//

    override fun onStart() {
        super.onStart()
        // Registration follows onStart and onStop, so events posted while the fragment is stopped
        // are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

//---------------------------------------------------------------------------------------------//

    override fun onDestroy() {
        super.onDestroy()
        // Ends the query subscription; after dispose, the CompositeDisposable disposes anything
        // added to it later at once.
        disposables.dispose()
        // The global search id preference is cleared whenever this fragment is destroyed.
        MySharedPreferences.setGlobalSearchId(null)
    }

//---------------------------------------------------------------------------------------------//

    override fun onPause() {
        super.onPause()
        // Clearing focus on pause hides the keyboard before the screen leaves the foreground.
        search_view.clearFocus()
    }

//---------------------------------------------------------------------------------------------//

    fun navigateBack() {
        // Back goes to the first tab with animation if another tab is showing; otherwise it
        // finishes the activity.
        if (search_result_vp.currentItem > 0) {
            search_result_vp?.setCurrentItem(0, true)
        } else {
            activity?.finish()
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun onViewAllSelected(event: ViewMoreClickEvent) {
        // A tab id the current search did not return gives -1 and is ignored.
        indexOfTab(event).let { index ->
            if (index >= 0) {
                setCurrentTab(index)
            }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun indexOfTab(event: ViewMoreClickEvent): Int {
        // The last tab with a matching id is used, which matches the index that tabPositions keeps
        // for repeated ids.
        return event.searchTabType.id.let { targetId ->
            searchTabsList.indexOfLast { it.id == targetId }
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun setCurrentTab(index: Int) {
        search_result_vp?.currentItem = index
    }

//---------------------------------------------------------------------------------------------//

    private fun sendSearchTermEvent(term: String, source: String) {
        // The term goes in gateway, the screen type in bankName and the source, "enterKey" or
        // "previous search", in cardBrand; a null screen type is sent as "null".
        SearchTermEnteredEvent(
            BankCardState().apply {
                gateway = term
                bankName = getScreenType().toString()
                cardBrand = source
            }
        ).also {
            Analytics.trackEvent(it, context)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun sendSearchResultEvent(text: String) {
        // Sends the screen type, the current query and the given result text, which is "No
        // Results" or a server error message.
        SearchResultEvent(
            SearchResultAttributes().apply {
                screen = getScreenType().toString()
                this.text = search_view.query.toString()
                result = text
            }
        ).also { Analytics.trackEvent(it, context) }
    }

//---------------------------------------------------------------------------------------------//

    private fun sendSearchAllEvent(text: List<String>, term: String) {
        Analytics.trackEvent(
            ViewSearchResultsEvent(
                ViewSearchResultsAttributes().apply {
                    // The list's toString has its brackets removed, so the ids articles and
                    // courses become "articles, courses".
                    this.text = text.toString().removePrefix("[").removeSuffix("]")
                    this.screen = getScreenType().toString()
                    this.term = term
                    // The view model's last query is sent as a number only when it parses as an
                    // integer: "12" gives 12, and "exam" gives 0.
                    this.totalSearches = viewModel.lastQuery.toIntOrNull()
                        ?.let { viewModel.lastQuery.toInt() } ?: 0
                }
            ),
            context
        )
    }

//---------------------------------------------------------------------------------------------//

    private fun sendSearchClickedAnalytics(
        searchId: String,
        prodId: String,
        prodName: String,
        category: String?,
        position: Int,
        type: String
    ) {
        // The click fields go into builder fields with other names: the product id and name into
        // the lesson fields, the category into courseId, the position into courseName, the screen
        // type into prevContentPosition, the query into viewClickAction and the type into source.
        SearchResultClickedEvent(
            LessonViewEventBuilder().apply {
                this.searchId = searchId
                lessonId = prodId
                lessonName = prodName
                courseId = category
                courseName = position
                prevContentPosition = getScreenType().toString()
                viewClickAction = search_view.query.toString()
                source = type
            }
        ).also {
            Analytics.trackEvent(it, context)
        }
    }

//---------------------------------------------------------------------------------------------//

    private fun getFileLineNo(): String {
        // Frame 0 is this method itself, so frame 1 is its caller; the result reads like
        // SearchFragment.postServerError() followed by a colon and that caller's line.
        val className = Throwable().stackTrace[1].className
        val fileName = className.substring(className.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$fileName.$methodName():$lineNumber"
    }

    private fun onNetworkError(volleyError: Throwable) {

        // Shows the network-states container with only the no-network view, then shows a network
        // error message.
        include_network_states.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE

        ViewUtils.setupStateContainer(empty_state_no_network_container)
        Common.showError(requireContext(), getString(R.string.network_not_found))
        hideLoading()
    }

//---------------------------------------------------------------------------------------------//

    private fun onServerError(volleyError: Throwable) {

        // Shows the same container with only the error view, shows the server's error details,
        // then tracks the error.
        include_network_states.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE

        ViewUtils.setupStateContainer(empty_state_error_container)

        val errorText = NetworkUtils.getErrorDetails(requireContext(), volleyError)

        Common.showError(requireContext(), errorText)
        hideLoading()
        postServerError(volleyError)
    }

//---------------------------------------------------------------------------------------------//

    private fun postServerError(volleyError: Throwable) {

        // The screen name, error details and caller location are filled in before the constant
        // attributes are added.
        val attributes = ErrorStateEventAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.errorMsg = NetworkUtils.getErrorDetails(context, volleyError)
        attributes.fileLineNo = getFileLineNo()

        // The error message is also tracked as the result of the search.
        sendSearchResultEvent(attributes.errorMsg)

        attributes.setConstantAttributes(requireContext())

        (volleyError as? HttpException)?.let {
            // HTTP failures add the status code, or -1 when no response is present, and the
            // request URL; for other errors these fields stay unset.
            attributes.errorCode = it.response()?.raw()?.code ?: -1
            attributes.api = it.response()?.raw()?.request?.url?.toUrl().toString()
        }

        postErrorEvent(attributes, volleyError)
    }

//---------------------------------------------------------------------------------------------//

    private fun retry() {
        // Resubmitting the current query sends it through the listener and debounce again, which
        // repeats the failed tab search.
        search_view.setQuery(search_view.query, true)
    }

//---------------------------------------------------------------------------------------------//

}
