/*
 * Shows the videos of one category, or of one exam when an exam id is among the arguments, in a
 * sectioned list, and lets the user search within the category through a delayed search box.
 * onCreateView creates the fragment-scoped VideosViewModel, and onViewCreated then asks it for
 * data and observes two of its results. The list result builds a CategoryVideoAdapter, while the
 * search result either builds a SearchVideoAdapter or appends a further page to it. showContent,
 * showError, showLoading, showRefreshing and showNoNetwork switch the screen between its states.
 * searchQuery and searchCount carry the search state across typing, paging, refresh and close.
 */
package app.video.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.CategoryVideoAdapter
import adapters.SearchVideoAdapter
import app.ui.callbacks.SectionActionListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.ui.R.id as Id
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.video_section.ui.VideoListActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.misc.SearchVideoData
import com.dornerio.tbapp.models.misc.SearchVideos
import com.dornerio.tbapp.models.misc.VideoData
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.resource_module.R
import databinding.FragmentVideoSearchBinding
import java.util.Timer
import java.util.TimerTask
import videos.SearchViewModel
import videos.SearchViewModelFactory
import videos.VideosViewModel
import videos.VideosViewModelFactory

/**
 * Acts as its own listener for section callbacks from both adapters, both retry buttons,
 * pull-to-refresh and the search view, so every user action funnels into the few loading calls on
 * viewModel.
 */
class CategoryVideosFragment : BaseFragment(),
    SectionActionListener,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    SearchView.OnCloseListener,
    SearchView.OnQueryTextListener {

    /**
     * Filled from the fragment arguments in onViewCreated; most loads dereference it with !!, so
     * the fragment expects a categoryId argument.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var examCategoryName: String? = null
    private var examName: String? = null
    /**
     * A non-null examId selects exam mode, which loads through loadElraTra and hides the search
     * menu.
     */
    private var examId: String? = null
    private lateinit var viewDataBinding: FragmentVideoSearchBinding
    private lateinit var viewModel: VideosViewModel
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Activity-scoped, unlike viewModel, so values written here are visible to anything else using
     * the same activity's SearchViewModel.
     */
    private lateinit var videoViewModel: SearchViewModel

    private var searchPage = 0

    /**
     * Zero means the next search response starts a fresh result list; any other value means it is
     * appended as a further page.
     */
    private var searchCount = 0
    /**
     * Replaced rather than reused after each cancel, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var searchTimer: Timer = Timer()
    /**
     * Delay in milliseconds between the last keystroke and the search request.
     */
    private val searchDelay: Long = 500
    /**
     * An empty string means no search is active; onRefresh and the timer task both branch on this.
     */
    private var searchQuery = ""

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any callback touches videoViewModel; viewModel itself was already
        // created in onCreateView.
        initViewModel()
        // The fragment's view already exists at this point, so the !! lookups inside showLoading
        // succeed.
        showLoading()
        categoryId = arguments?.getString("categoryId")
        categoryName = arguments?.getString("categoryName")
        examId = arguments?.getString("examId")
        examCategoryName = arguments?.getString("examCategoryName")
        examName = arguments?.getString("examName")
        view.findViewById<LinearLayout>(Id.empty_state_no_network_container).findViewById<TextView>(ViewIds.retry).setOnClickListener(this)
        view.findViewById<LinearLayout>(Id.empty_state_error_container).findViewById<TextView>(ViewIds.retry).setOnClickListener(this)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        this.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setOnRefreshListener(this)

        // Only one of the two branches registers an observer on getVideosResult, and the result is
        // matched by type, so values that are neither Videos nor Throwable are ignored.
        if (examId != null) {
            viewModel.loadElraTra(categoryId!!, examId!!)
            viewModel.getVideosResult().observe(viewLifecycleOwner, {
                if (it!=null){
                    when (it) {
                        is Videos -> {
                            if (it.success) {
                                // examCategoryName and examName are expected among the arguments
                                // whenever examId is; showVideos uses them only when categoryName
                                // is null.
                                showVideos(it.data, it.curTime, examCategoryName!!, examName!!)
                            } else {
                                showError()
                            }
                        }
                        is Throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(it)
                            showNoNetwork()
                        }
                    }
                }

            })
        } else {
            viewModel.loadCategoryVideos(categoryId!!)
            viewModel.getVideosResult().observe(viewLifecycleOwner, {
                if (it!=null){
                    when (it) {
                        is Videos -> {
                            if (it.success) {
                                // Blank strings go in because the exam title is not used when a
                                // categoryName argument is present.
                                showVideos(it.data, it.curTime, "  ", " ")
                            } else {
                                showError()
                            }
                        }
                        is Throwable -> {
                            FirebaseCrashlytics.getInstance().recordException(it)
                            showNoNetwork()
                        }
                    }
                }

            })
        }

        viewModel.getSearchVideosResult().observe(viewLifecycleOwner, {
            if (it!=null){
                when (it) {
                    is SearchVideos -> {
                        if (it.success) {
                            // On the first page the adapter is created from scratch. If that page
                            // reports a count of 0, searchCount stays 0 and the next response also
                            // builds a fresh adapter.
                            if (searchCount == 0) { showSearchResults(it.data, it.curTime); searchCount = it.data.count }
                            else {
                                val adapter = this.view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.adapter
                                // Pages are appended only while the list still shows search
                                // results; if a category list has replaced it meanwhile, the page
                                // is dropped.
                                if (adapter is SearchVideoAdapter) {
                                    adapter.addVideos(it.data.videos, it.data.count)
                                    searchCount = it.data.count
                                }
                            }
                        } else {
                            showError()
                        }
                    }
                    is Throwable -> {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        showNoNetwork()
                    }
                }
            }

        })
    }

    private fun showVideos(data: VideoData, curTime: String, examCategoryName: String, examName: String) {
        showContent()
        // The activity is cast to VideoListActivity, so this fragment can only be hosted there.
        if (categoryName != null) {
            (activity as VideoListActivity).setCategoryTitle(categoryName!!)
        } else {
            (activity as VideoListActivity).setExamTitle(examCategoryName, examName)
        }
        val adapter = createVideoAdapter(data, curTime)
        // A new layout manager is created here, while search results reuse the layoutManager
        // field.
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.adapter = adapter

        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh only while the list is scrolled to the top
                val topOfFirstItem = if (recyclerView.childCount == 0)
                    // An empty list counts as being at the top, so refresh stays enabled.
                    0
                else
                    recyclerView.getChildAt(0).top
                view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.isEnabled = topOfFirstItem >= 0
            }
        })
    }

    private fun showSearchResults(results: SearchVideoData, curTime: String) {
        showContent()

        // searchQuery is handed to the adapter, so the adapter receives the query that produced
        // these results.
        val adapter = SearchVideoAdapter(
            requireContext(),
            results,
            curTime,
            searchQuery,
            this
        )
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.adapter = adapter
    }

    /**
     * Builds two parallel lists, section titles and their item lists, in the fixed order live,
     * latest, all. Only non-empty live and latest lists get a section. For example, a category
     * named "Physics Videos" ends with "videos" ignoring case and uses live_category_name, while
     * "Physics" uses live_category_name_video, each with {categoryName} replaced by the name.
     */
    private fun createVideoAdapter(data: VideoData, curTime: String): CategoryVideoAdapter {
        val titles = mutableListOf<Any>()
        val dataItems = mutableListOf<Any>()
        // Null when the category is missing from the response; the generic titles are then used.
        val category = data.categories[categoryId]?.name

        if (data.latestLiveVideos != null && data.latestLiveVideos!!.isNotEmpty()) {
            if (category != null) {
                if (category.endsWith("videos", true))
                    titles.add(getString(R.string.live_category_name).replace("{categoryName}", category))
                else
                    titles.add(getString(R.string.live_category_name_video).replace("{categoryName}", category))
            } else {
                titles.add(getString(R.string.live_videos_titl3e))
            }
            dataItems.add(data.latestLiveVideos!!)
        }
        if (data.latestVideos != null && data.latestVideos!!.isNotEmpty()) {
            if (category != null) {
                if (category.endsWith("videos", true))
                    titles.add(getString(R.string.latest_categoryname).replace("{categoryName}", category))
                else
                    titles.add(getString(R.string.latest_categoryname_videos).replace("{categoryName}", category))
            } else
                titles.add(getString(R.string.latest_videos_title))
            dataItems.add(data.latestVideos!!)
        }

        // The all-videos section is added whenever an entry exists for this category, even an
        // empty one.
        if (data.videos[categoryId] != null) {
            titles.add(getString(R.string.all_videos_title))
            dataItems.add(data.videos[categoryId]!!)
        }

        return CategoryVideoAdapter(requireContext(), titles, dataItems, curTime, this)
    }

    private fun showContent() {
        // Stops the pull-to-refresh spinner so it does not keep spinning over the loaded content.
        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setRefreshing(false)
        }
        // The state containers are looked up inside loading_items, and each state helper sets all
        // four views so exactly one of them is visible.
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<RelativeLayout>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.visibility = View.VISIBLE
    }

    private fun showError() {
        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setRefreshing(false)
        }
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<RelativeLayout>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.visibility = View.GONE
    }

    private fun showLoading() {
        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setRefreshing(false)
        }
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<RelativeLayout>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.visibility = View.GONE
    }

    private fun showRefreshing() {
        // Unlike showLoading, this keeps the pull-to-refresh spinner as the only progress
        // indicator and hides the centre progress bar.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setRefreshing(true)
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<RelativeLayout>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.visibility = View.GONE
    }


    private fun initViewModel() {
        // Scoped to the activity, not the fragment, so the values written in onSectionOpened
        // outlive this fragment's view.
        videoViewModel = ViewModelProviders.of(requireActivity(), SearchViewModelFactory()).get(SearchViewModel::class.java)
    }

    private fun showNoNetwork() {
        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)!!.setRefreshing(false)
        }
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<LinearLayout>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(ViewIds.loading_items)!!.findViewById<RelativeLayout>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)!!.visibility = View.GONE
    }

    override fun onRefresh() {
        // Order of checks: an active search is repeated from its first page, then the exam list,
        // then the category list. Without a categoryId nothing is requested and the loading state
        // remains.
        showLoading()
        // Reset so the refreshed first page replaces the list instead of being appended.
        searchCount = 0

        if (searchQuery != "")
            viewModel.searchVideos(searchQuery, 0, categoryId!!)
        else if (examId != null && categoryId != null)
            viewModel.loadElraTra(categoryId!!, examId!!)
        else if (categoryId != null && examId == null)
            viewModel.loadCategoryVideos(categoryId!!)
    }

    override fun onSectionSelected(categoryId: String) {

    }

    override fun onSectionOpened(entityId: String, videoId: String, index: Int, videoCategory: CharSequence) {
        // Only publishes the entity id and a loading flag on the shared view model; the video and
        // index arguments are not used here.
        videoViewModel.searchTerm.value = entityId
        videoViewModel.loading.value = true
    }

    override fun onSectionRemoved(index: Int) {
        // The index is passed as the start position of the next page of the current query. The
        // result comes back through elraTraResult and is appended.
        viewModel.searchVideos(searchQuery, index, categoryId!!)
    }

    /**
     * Reachable only in category mode, since the search menu is inflated only when examId is null,
     * which is why it always reloads the category list.
     */
    override fun onClose(): Boolean {
        showRefreshing()
        searchQuery = ""
        viewModel.loadCategoryVideos(categoryId!!)
        return true
    }

    override fun onClick(view: View?) {
        // Both retry buttons lead here and reload the exam or category list.
        showLoading()
        if (examId != null) viewModel.loadElraTra(categoryId!!, examId!!)
        else viewModel.loadCategoryVideos(categoryId!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Exam mode gets no search menu, so none of the search callbacks fire there.
        if (examId == null) {
            super.onCreateOptionsMenu(menu, inflater)
            inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_video_search, menu)
            val searchItem = menu.findItem(Id.action_search)
            // COLLAPSE_ACTION_VIEW makes the search field expand from the toolbar icon and
            // collapse again.
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)

            val searchView = searchItem.actionView as SearchView
            searchView.setOnQueryTextListener(this)
            searchView.setOnCloseListener(this)
            searchView.setQueryHint(getString(R.string.search_videos))
            // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so the fragment's onCreateOptionsMenu is called at all.
        setHasOptionsMenu(true)
        viewModel = ViewModelProviders.of(this, VideosViewModelFactory()).get(VideosViewModel::class.java)
        viewDataBinding = FragmentVideoSearchBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    /**
     * The spinner shows only when the new or the previous query has at least 3 characters, but the
     * delayed search runs for any non-empty text. For example, typing "ab" into an empty box shows
     * no spinner, yet searchVideos("ab") is requested 500 ms after the last keystroke.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        if (isAdded) {
            if (isValidQuery(query) || isValidQuery(searchQuery)) {
                showRefreshing()
            }

            // Restart the delay so the search runs once typing pauses
            searchTimer.cancel()
            searchTimer = Timer()
            searchTimer.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's background thread, so the work is posted back
                    // to the UI thread. If the fragment has no activity by then, the task does
                    // nothing.
                    activity?.runOnUiThread {
                        searchCount = 0
                        searchPage = 0

                        if (query + "" != "") {
                            viewModel.searchVideos(query + "", 0, categoryId!!)
                            searchQuery = query + ""
                        } else {
                            // Clearing the box reloads the category list only if a search was
                            // active; clearing an already empty box requests nothing.
                            if (searchQuery != "") {
                                viewModel.loadCategoryVideos(categoryId!!)
                            }
                            searchQuery = query + ""
                        }
                    }
                }

            }, searchDelay)
        }
        return true
    }

    private fun isValidQuery(query: String?): Boolean {
        // Example: "ab" is not valid and "abc" is.
        return query != null && query.length >= 3
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Searches immediately without waiting for the delay; returning true tells the SearchView
        // the submit was handled.
        showRefreshing()
        searchCount = 0
        searchQuery = query + ""
        viewModel.searchVideos(searchQuery, 0, categoryId!!)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending delayed search so it cannot fire after the views are gone.
        searchTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        Analytics.trackScreen(ScreenEvent("Videos Categorywise"), activity)
    }

}
