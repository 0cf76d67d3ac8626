/*
 * Runs a search screen: a submitted query becomes a SearchRequest sent to an activity-scoped view
 * model, and the fragment observes that view model's search state to switch between loading,
 * network error, server error, no-result and result views. On success it rebuilds a ViewPager2
 * with an "All" tab plus one tab per recognised category title, linked to a TabLayout, and sends
 * analytics events for the search, its results or their absence. While started, it receives
 * EventBus events: card clicks record a page and position to reopen on the next success, and close
 * events re-submit the current query. init() runs from onActivityCreated, after onCreateView has
 * set the binding, and later steps rely on the view model and views it sets up.
 */
package app.galvevan.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.study_module.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.NoResultsEvent
import com.dornerio.tbapp.analytics.analytics_events.TrackSearchEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewSearchResultsEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.events.EventLessonExplore
import com.dornerio.tbapp.models.events.EventStudyPractice
import com.dornerio.tbapp.models.events.EventStudySearch
import com.dornerio.tbapp.models.galveVan.bundle.GalveVanSearchBundle
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import com.dornerio.tbapp.models.galveVan.request.SearchRequest
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import app.binding.SearchResultBaseBinding
import app.galvevan.results.ResultsPagerAdapter
import app.galvevan.models.SearchResultHeader
import app.galvevan.repository.GalveVanSearchRepository
import app.galvevan.results.AllResultsFragment
import app.galvevan.results.CategoryResultsFragment
import analytics.payment.BankCardState
import analytics.payment.ViewSearchResultsAttributes
import analytics.payment.NoResultsEventAttributes
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.utils.ToastUtils
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import de.greenrobot.event.EventBus
import retrofit2.HttpException

class GalveVanSearchFragment : BaseFragment() {

    /**
     * Last submitted query text, set only from onQueryTextSubmit; while it is empty, performSearch
     * sends no request and trackSearch sends no event.
     */
    private var query: String = ""
    /**
     * Sent as screenType in every SearchRequest; stays null when the arguments hold no
     * "pageBundle".
     */
    private var singleScreen: Int? = null
    private lateinit var viewModel: GalveVanSearchViewModel
    /**
     * Set to true by the first card-click event and not reset anywhere in this class; once true,
     * every later success moves the pager to cardType.
     */
    private var clicked = false
    /**
     * Pager page to open after a card click: 0 when the click came from "all", and 1, 2 or 3 for a
     * SimpleCard, VerticalCard or ChapterPracticeCard clicked from "specific".
     */
    var cardType = 0
        private set
    var cardPosition = 0
        private set
    private var pagerAdapter: ResultsPagerAdapter? = null
    /**
     * Kept so the next setupViewPager can detach the old mediator before a new adapter replaces
     * the old one.
     */
    private var attachedTabMediator: TabLayoutMediator? = null
    /**
     * A single instance, so the unregister call in setupViewPager removes the same callback that
     * was registered before.
     */
    private val pageChangeListener = PageChangeListener()
    /**
     * Holds one title per fragment added to pagerAdapter, in the same order; configureTab indexes
     * it by page position, so both must keep the same length.
     */
    val tabTitles = ArrayList<String>()

    lateinit var binding: SearchResultBaseBinding

    companion object {

        private val TAG = GalveVanSearchFragment::class.java.name
        fun getTag(): String = TAG
        /**
         * readArguments later reads the bundle back under the "pageBundle" key; a null pageBundle
         * is stored as it is.
         */
        fun newInstance(searchScreen: String,pageBundle: GalveVanSearchBundle?): GalveVanSearchFragment {
            val fragment = GalveVanSearchFragment()
            val bundle =  Bundle()
            bundle.putString("search_screen_type",searchScreen)
            bundle.putParcelable("pageBundle",pageBundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Setup runs here rather than in onCreateView because it needs the inflated view, the binding
     * and viewLifecycleOwner, all of which exist by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lateinit binding is assigned here; any use of it before onCreateView throws.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.study_tab_search_fragment,
            container,
            false
        )
        return binding.root
    }

    /**
     * The close button is found inside the SearchView by a library id; if either lookup returns
     * null, no listener is set and the button keeps SearchView's own behaviour.
     */
    private fun initClickListeners() {
        view?.findViewById<SearchView>(R.id.searchView)
            ?.findViewById<ImageView>(com.intercom.input.gallery.R.id.search_close_btn)
            ?.setOnClickListener {
            onClearClicked(it)
        }

        view?.findViewById<ImageView>(R.id.toolbarNavigationIv)?.setOnClickListener {
            onBackClicked(it)
        }
    }

    /**
     * Records the tapped card so the next successful result reopens that page and scrolls to it.
     * For example, from "specific" with a VerticalCard at position 4, cardType becomes 2 and
     * cardPosition becomes 4. Any other data type or any other "from" value leaves cardType as it
     * was.
     */
    fun onEventMainThread(event: EventStudySearch.OnClick) {
            clicked = true
            cardPosition = event.cardPosition
            val from = event.from
            val categoryId = event.type
            if (from == "specific"){
                val data = event.data
                if (data is SimpleCard) {
                    cardType = 1
                } else if (data is VerticalCard) {
                    cardType = 2
                } else if (data is ChapterPracticeCard) {
                    cardType = 3
                }
            }
            else if (from == "all")
            {
                cardType = 0
            }
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<SearchView>(R.id.searchView)?.clearFocus()
    }

    /**
     * Registering in onStart and unregistering in onStop limits event delivery to the time the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closing the opened lesson or practice screen re-submits the current query, so the results
     * are fetched again.
     */
    fun onEventMainThread(event: EventLessonExplore.OnClose) {
            retry()
    }

    fun onEventMainThread(event: EventStudyPractice.OnClose) {
            retry()
    }

    fun onEventMainThread(searchAnalyticsEvent: SearchAnalyticsEvent) {
        // viewModel is lateinit and is set in init(), so an event that arrives before then would
        // throw without this check.
        if (this::viewModel.isInitialized) {
            viewModel.trackSearchAnalytics(searchAnalyticsEvent)
        }
    }

    private fun onClearClicked(view: View) {
        val q = this.view?.findViewById<SearchView>(R.id.searchView)?.query
        if (q != null) {
            // Clearing happens only when the search box has text, so tapping close on an empty box
            // does nothing.
            if (q.isNotEmpty()) {
                clearSearchQuery()
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
        // Runs after onBackPressed so the fade animations apply to that transition;
        // requireActivity throws if the fragment is no longer attached.
        requireActivity().overridePendingTransition(
            ResourceR.anim.fade_in,
            ResourceR.anim.fade_out
        )
    }

    private fun onNoNetworkRetryClicked(view: View) {
        retry()
    }

    private fun onErrorRetryClicked(view: View) {
        retry()
    }

    /**
     * The result container is hidden only when a request is actually sent; with an empty query the
     * current views stay as they are. The loading view appears only when the view model posts a
     * Loading state.
     */
    private fun performSearch(from: String) {
        if (query.isNotEmpty()) {
            val request = SearchRequest(query = query, screenType = singleScreen)
            viewModel.fetchSearchResponse(request)
            binding.searchResult?.visibility = View.GONE
        }
        trackSearch(from)
    }

    /**
     * Starts from the three category names and removes every category found on SimpleCard,
     * VerticalCard or ChapterPracticeCard items, then returns the rest sorted and comma-separated.
     * Example: a single SimpleCard with category "lessons" leaves {chapters, practice}; the sorted
     * list prints as "[chapters, practice]", and trimming gives "chapters, practice". If all three
     * are present, the result is "". Category values outside the set have no effect.
     */
    private fun getRemainingCategories(searchResponse: ArrayList<*>): String {
        val categoryList = mutableSetOf("lessons", "chapters", "practice")
        searchResponse.forEach {
            when(it) {
                is SimpleCard -> {
                    categoryList.remove(it.category)
                }
                is VerticalCard -> {
                    categoryList.remove(it.category)
                }
                is ChapterPracticeCard -> {
                    categoryList.remove(it.category)
                }
            }
        }
        return if (categoryList.size == 0) {
            ""
        } else {
            categoryList.toList().sorted().toString().removePrefix("[").removeSuffix("]")
        }
    }

    /**
     * The first tab is always "All". Each LandingScreenTitleWithPosition whose title equals one of
     * three localised strings adds a CategoryResultsFragment with that title's list position and a
     * type key, and titles matching none of them are skipped. Tabs follow the order of the
     * response. This relies on setupViewPager having just created an empty pagerAdapter.
     */
    private fun setupTabs(searchResponse: ArrayList<*>) {
        tabTitles.clear()
        pagerAdapter?.addFragment(AllResultsFragment.newInstance())
        tabTitles.add("All")
        searchResponse.forEach {
            when(it) {
                is LandingScreenTitleWithPosition -> {
                    if (it.title == resources.getString(ResourceR.string.chapters)) {
                        pagerAdapter?.addFragment(CategoryResultsFragment.newInstance(it.position, "galveVanChapter"))
                        tabTitles.add(it.title)
                    }
                    if (it.title == resources.getString(ResourceR.string.practice)) {
                        pagerAdapter?.addFragment(CategoryResultsFragment.newInstance(it.position, "galveVanPractice"))
                        tabTitles.add(it.title)
                    }
                    if (it.title == resources.getString(ResourceR.string.pdfs_title)) {
                        pagerAdapter?.addFragment(CategoryResultsFragment.newInstance(it.position, "galveVanNote"))
                        tabTitles.add(it.title)
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }


    }

    /**
     * Order matters: the old mediator and callback are released first, then a fresh adapter is set
     * and filled, and only then is the mediator attached. attach() calls configureTab for each
     * page, so tabTitles must already be filled.
     */
    private fun setupViewPager(searchResponse: ArrayList<*>) {
        attachedTabMediator?.detach()
        binding.searchResultPager.unregisterOnPageChangeCallback(pageChangeListener)
        pagerAdapter = ResultsPagerAdapter(
            childFragmentManager,
            lifecycle
        )

        binding.searchResultPager.adapter = pagerAdapter
        setupTabs(searchResponse)

        // Called once per page position, which sets each tab's text from tabTitles.
        val tabMediator = TabLayoutMediator(binding.searchResultTabs, binding.searchResultPager, { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        })
        tabMediator.attach()
        attachedTabMediator = tabMediator
        binding.searchResultPager.registerOnPageChangeCallback(pageChangeListener)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitles[position]
    }


    /**
     * Only a submit starts a search, and text changes are just logged; returning false lets
     * SearchView carry on with its default submit handling.
     */
    private fun setupSearchListener() {
        view?.findViewById<SearchView>(R.id.searchView)?.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    Log.d("onQueryTextChange", "query - $query")
                    query?.let {
                        // The qualified this is needed because the listener's parameter, also
                        // named query, hides the fragment's field.
                        this@GalveVanSearchFragment.query = it
                        performSearch("enterKey")
                    }
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    Log.d("onQueryTextChange", "newText - $newText")
                    return false
                }
            })
    }

    private fun setSearchHint() {
        view?.findViewById<SearchView>(R.id.searchView)?.queryHint =
            getString(ResourceR.string.study_tab_search_hint)
    }

    private fun clearSearchQuery() {
        // Passing false as the submit flag keeps the cleared text from triggering
        // onQueryTextSubmit.
        view?.findViewById<SearchView>(R.id.searchView)?.setQuery("", false)
        view?.findViewById<SearchView>(R.id.searchView)?.requestFocus()
    }

    private fun initViews() {
        view?.findViewById<ImageView>(R.id.toolbarNavigationIv)?.setImageResource(ResourceR.drawable.ic_menu_back)
        view?.findViewById<SearchView>(R.id.searchView)?.requestFocus()
    }

    private fun initViewModel() {
        // The view model is scoped to the activity, so other fragments of the same activity can
        // share this instance; the factory lambda runs only when the activity's store has no
        // instance yet.
        viewModel = ViewModelProvider(requireActivity(), ViewModelInitializerFactory(GalveVanSearchViewModel::class) {
            GalveVanSearchViewModel(GalveVanSearchRepository(resources))
        }).get(GalveVanSearchViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed.
        // Search states drive the screen state, and resultCountLiveData values are treated as
        // pager page indices.
        viewModel.searchStateLiveData.observe(viewLifecycleOwner, Observer(::onResultObserved))
        viewModel.resultCountLiveData.observe(viewLifecycleOwner, Observer(::onPageSelectRequested))
    }

    private fun onPageSelectRequested(pageIndex: Int) {
        selectPage(pageIndex)
    }

    private fun onResultObserved(result: RequestResult<out Any>) {
        handleResult(result)
    }

    private fun init() {
        // readArguments sets singleScreen before any search; initViewModel must come before
        // initViewModelObservers because viewModel is lateinit.
        readArguments()
        initViewModel()
        initViewModelObservers()
        initViews()
        setSearchHint()
        initClickListeners()
        initNetworkContainer()
        setupSearchListener()
    }

    private fun initNetworkContainer() {
        binding.networkStates.visibility = View.GONE

        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.findViewById<TextView>(UiR.id.retry)
            ?.setOnClickListener {
                onNoNetworkRetryClicked(it)
            }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.findViewById<TextView>(UiR.id.retry)
            ?.setOnClickListener {
                onErrorRetryClicked(it)
            }
    }

    private fun readArguments() {
        // With no bundle, singleScreen stays null and every request is sent with a null
        // screenType.
        arguments?.getParcelable<GalveVanSearchBundle>("pageBundle")?.let {
            setSubjectId(it.subjectId)
            setSingleScreen(it.singleScreen)
        }
    }

    private fun handleResult(result: RequestResult<out Any>) {
        // Only Error, Loading and Success are handled; any other RequestResult type leaves the
        // views unchanged.
        when (result) {
            is RequestResult.Error -> {
                showError(result)
            }
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                handleSuccess(result)
            }

        }
    }

    private fun handleSuccess(success: RequestResult.Success<out Any>) {
        binding.searchResult?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.includeNetworkStates)?.visibility = View.GONE
        view?.findViewById<View>(R.id.no_result)?.visibility = View.GONE
        // If the data is not an ArrayList, visibleCount stays 0 and remainingCategories stays "",
        // but the results event is still sent.
        val searchResponse = success.data
        hideLoading()
        var visibleCount = 0
        var remainingCategories = ""
        when (searchResponse) {
            is ArrayList<*> -> {
                // This also runs for an empty list, where it gives "chapters, lessons, practice"
                // as the status of the results event.
                remainingCategories = getRemainingCategories(searchResponse)
                if (searchResponse.isNotEmpty()) {
                    visibleCount = countVisibleItems(searchResponse)
                    setCategoryMap(viewModel.getGroupedResults())
                    setupViewPager(searchResponse)
                    if(isClicked()) {
                        // After a recorded card click, the pager jumps to page cardType, and the
                        // adapter is asked to bring cardPosition into view on that page.
                        binding.searchResultPager.setCurrentItem(cardType)
                        pagerAdapter?.scrollToCard(cardType,cardPosition)
                    }
                } else {
                    // An empty list shows the no-result view and sends a NoResults event with
                    // status "No Results".
                    showNoResults()
                    trackNoResults("No Results")
                }
            }
        }
        // Sent for every successful result, including empty ones, with the visible count and the
        // categories not found.
        trackSearchResults(visibleCount, remainingCategories)
    }

    private fun selectPage(pageIndex: Int) {
        binding.searchResultPager.setCurrentItem(pageIndex)
    }

    // Header items are not counted as results.
    private fun countVisibleItems(list: ArrayList<*>): Int {
        return list.count {
            it !is SearchResultHeader
        }
    }

    private fun trackSearch(from: String) {
        if (query.isNotEmpty()) {
            // BankCardState fields carry the search data: gateway holds the query, bankName holds
            // the screen name with the selected target, and cardBrand holds the trigger, such as
            // "enterKey".
            val bankCardState = BankCardState()
            bankCardState.gateway = query
            bankCardState.bankName = "Study Lesson - " + MySharedPreferences.getSelectedTargetName()
            bankCardState.cardBrand = from
            Analytics.trackEvent(TrackSearchEvent(bankCardState), context)
        }
    }

    private fun trackNoResults(status: String) {
        val noResults = NoResultsEventAttributes()
        noResults.setScreenName("Study Lesson - " + MySharedPreferences.getSelectedTargetName())
        noResults.setTerm(query)
        noResults.setResultStatus(status)
        Analytics.trackEvent(NoResultsEvent(noResults), context)
    }

    private fun trackSearchResults(visibleCount: Int, remainingCategories: String) {
        val viewSearchResults = ViewSearchResultsAttributes()
        viewSearchResults.setResultStatus(remainingCategories)
        viewSearchResults.setScreenName("Study Lesson - " + MySharedPreferences.getSelectedTargetName())
        viewSearchResults.setTerm(query)
        viewSearchResults.setResultCount(visibleCount)
        Analytics.trackEvent(ViewSearchResultsEvent(viewSearchResults), context)
    }

    private fun showLoading() {
        // Shows the progress bar inside the network-state container and hides both error
        // containers and the results.
        binding.networkStates?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        binding.searchResult?.visibility = View.GONE
    }

    private fun hideLoading() {
        // Turns off every part of the network-state area and makes the results container visible
        // again.
        binding.networkStates?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        binding.searchResult.visibility = View.VISIBLE
    }

    private fun showError(error: RequestResult.Error<out Any>) {
        val e = error.throwable
        // When a network connection exists, the failure is treated as a server error; otherwise it
        // is shown as a no-network state.
        if (NetworkUtils.isNetworkThere(requireContext())) {
            onServerError(e)
        } else {
            onNetworkError(e)
        }
    }

    /**
     * Shows the no-network container, makes it blink, and shows a toast; its retry button calls
     * retry().
     */
    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.blink(view?.findViewById(UiR.id.empty_state_no_network_container))
        ToastUtils.show(
            requireContext(),
            getString(ResourceR.string.network_not_found)
        )
    }

    private fun showNoResults() {
        binding.searchResult.visibility = View.GONE
        view?.findViewById<View>(R.id.no_result)?.visibility = View.VISIBLE
        // The {term} placeholder is filled with the search box's current text in double quotes,
        // taken from the SearchView rather than the query field. Example: the text cats becomes
        // "cats" in quotes.
        view?.findViewById<TextView>(R.id.no_data_available_main_tv)?.text =
            getString(ResourceR.string.no_results_found_for_term)
                .replace("{term}", "\"" + view?.findViewById<SearchView>(R.id.searchView)?.query.toString() + '"')
    }

    /**
     * Shows the error container with a blink and a toast built from the error details, then
     * reports the failure through postServerError.
     */
    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.blink(view?.findViewById(UiR.id.empty_state_error_container))
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), e)
        ToastUtils.show(
            requireContext(),
            errorMessage
        )
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        // Besides the error event, this also sends a NoResults event whose status is the error
        // message.
        val attributes = ErrorStateEventAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.errorMsg = NetworkUtils.getErrorDetails(context, e)
        attributes.fileLineNo = getFileLineNo()
        trackNoResults(attributes.errorMsg)
        attributes.setConstantAttributes(requireContext())

        if (e is HttpException) {
            val response = e.response()?.raw()
            // For an HttpException, the HTTP status code and request URL come from the raw
            // response, and errorCode is -1 when there is no raw response. Other throwables leave
            // both fields unset.
            attributes.errorCode = response?.code ?: -1
            attributes.api = response?.request?.url?.toUrl().toString()
        }
        postErrorEvent(attributes,e)
    }

    // Simple class name, method and line of the caller, for error reports.
    private fun getFileLineNo(): String {
        // The frame index is fixed, so calling this through another helper changes which frame is
        // reported. Example: "app.galvevan.search.GalveVanSearchFragment" becomes
        // "GalveVanSearchFragment". With no dot, lastIndexOf gives -1 and substring(0) keeps the
        // whole name.
        val temp = Throwable().stackTrace[1].className
        val pos = temp.lastIndexOf(".")
        val className = temp.substring(pos + 1)
        val functionName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$functionName():$lineNumber"
    }

    private fun retry() {
        // Re-submitting the current text with submit set to true goes through onQueryTextSubmit,
        // so the search runs again along the normal "enterKey" path.
        view?.findViewById<SearchView>(R.id.searchView)?.setQuery(
            view?.findViewById<SearchView>(
                R.id.searchView
            )?.query, true
        )
    }

    fun setSingleScreen(screen: Int?){
        singleScreen = screen
    }

    fun isClicked() : Boolean {
        return clicked
    }

    fun setSubjectId(subjectId: String?) {
    }

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    fun finishActivity() {
        activity?.finish()
    }
    fun setCategoryMap(map: java.util.HashMap<Int, MutableList<Any>>) {
    }
}
