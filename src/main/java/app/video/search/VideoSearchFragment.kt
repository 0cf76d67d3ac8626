/*
 * Shows either a sectioned video listing or a list of search results in one RecyclerView,
 * switching between them with a toolbar search view. Data come from an activity-scoped
 * SearchViewModel: the fragment asks it to load or search, then observes two LiveData results and
 * passes them to handleVideosResult or handleSearchResult. searchQuery sets the mode (empty means
 * listing, non-empty means search), and resultCount decides whether a search result replaces the
 * list or is appended to it. Four show* methods switch the same progress, error, no-network and
 * list views along with the swipe indicator. Typing is debounced with a Timer whose task runs back
 * on the main thread.
 */
package app.video.search

import android.os.Bundle
import android.os.Parcelable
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.video_section.ui.VideoListActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.misc.SearchVideoData
import com.dornerio.tbapp.models.misc.SearchVideos
import com.dornerio.tbapp.models.misc.VideoData
import com.dornerio.tbapp.models.misc.Videos
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.doubt.R.id as DoubtViewIds
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.ui.R.id as Id
import com.dornerio.tbapp.ui.R.menu as UiMenus
import app.ui.callbacks.SectionActionListener
import adapters.CategoryVideoAdapter
import adapters.SearchVideoAdapter
import databinding.FragmentVideoSearchBinding
import videos.SearchViewModel
import videos.SearchViewModelFactory
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own listener for adapter section callbacks, the retry buttons, pull-to-refresh,
 * query text changes and closing the search view.
 */
class VideoSearchFragment : BaseFragment(), SectionActionListener, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private lateinit var binding: FragmentVideoSearchBinding
    /**
     * Saved layout-manager scroll state, captured when a section is opened or selected, restored
     * in showVideoData and cleared on refresh.
     */
    private var recyclerState: Parcelable? = null
    /**
     * Zero means the next successful search result rebuilds the list; any other value makes it
     * append. It is set from data.count after each successful search result and reset to zero by a
     * new query, refresh and onPause.
     */
    private var resultCount = 0

    private lateinit var viewModel: SearchViewModel
    private lateinit var searchView: SearchView

    /**
     * Replaced on every keystroke, because a java.util.Timer that has been cancelled can no longer
     * schedule tasks.
     */
    private var debounceTimer: Timer = Timer()
    private val debounceDelay: Long = 500 // in milliseconds
    /**
     * An empty string means listing mode; any other value is the active search and is reused by
     * refresh, resume and section callbacks.
     */
    private var searchQuery: String = ""

    private var page = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Without this, onCreateOptionsMenu is not called and the search view is never wired to
        // this fragment.
        setHasOptionsMenu(true)
        // Must run before onViewCreated, which uses viewModel right away. Scoping to the activity
        // lets the instance outlive this fragment's view when it is replaced.
        initViewModel()

        binding = FragmentVideoSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The centred progress view covers the first load until an observer delivers a result.
        showProgress()
        // Both retry buttons, in the no-network state and in the error state, go to onClick.
        view.findViewById<LinearLayout>(Id.empty_state_no_network_container).findViewById<TextView>(
            ViewIds.retry
        ).setOnClickListener(
            this
        )
        view.findViewById<LinearLayout>(Id.empty_state_error_container).findViewById<TextView>(
            ViewIds.retry
        ).setOnClickListener(
            this
        )
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
            .setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        viewModel.loadVideos()

        viewModel.getVideosResult().observe(
            viewLifecycleOwner, Observer { result ->
                handleVideosResult(result)
            }
        )

        // Search results are dropped while no query is active, so a result that arrives after the
        // box was cleared, or one redelivered when observation starts, cannot replace the listing.
        viewModel.searchResult.observe(
            viewLifecycleOwner, Observer { result ->
                if (searchQuery != "")
                    handleSearchResult(result)
            }
        )
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory()
        ).get(SearchViewModel::class.java)
    }

    /**
     * Submitting searches right away for page 0, without the debounce; resetting resultCount makes
     * the result replace the list.
     */
    override fun onQueryTextSubmit(q: String?): Boolean {
        showLoading()

        resultCount = 0
        searchQuery = q.toString()
        viewModel.searchVideos(searchQuery, 0)

        return true
    }

    override fun onQueryTextChange(q: String?): Boolean {

        // SearchView can still call back after the fragment is detached, and the show* methods
        // would throw in requireView.
        if (!isAdded)
            return true

        // The indicator appears when the new text or the previous query has at least three
        // characters. For example, typing "ab" from an empty query shows nothing and "abc" does.
        // The debounced search below still runs for any non-empty text.
        if (isValidQuery(q) || isValidQuery(searchQuery)) {
            showLoading()
        }

        // Debounce the search operation
        debounceTimer.cancel()
        // Each keystroke cancels the pending task, so only the last text within the delay is
        // searched.
        debounceTimer = Timer()
        // Fires on the timer's own thread once no newer keystroke arrives within 500 ms, then runs
        // the work on the main thread.
        debounceTimer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    resultCount = 0
                    page = 0
                    // Non-empty text starts a fresh search. Empty text reloads the listing only if
                    // a query was active, so clearing a box that is already empty does no work.
                    if (q.toString() != "") {
                        viewModel.searchVideos(q.toString(), 0)
                        searchQuery = q.toString()
                    } else {
                        if (searchQuery != "")
                            viewModel.loadVideos()
                        searchQuery = q.toString()
                    }
                }
            }
        }, debounceDelay)

        return true
    }

    /**
     * Closing the search view always returns to listing mode and reloads it.
     */
    override fun onClose(): Boolean {
        showLoading()
        searchQuery = ""
        viewModel.loadVideos()
        return true
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(ScreenEvent("Videos Global") , activity)
        (activity as VideoListActivity).setToolbarTitle(
            getString(R.string.videos)
        )

        // Re-runs the active search for page 0; onPause has already reset resultCount, so the
        // result replaces the list.
        if (searchQuery != "")
            viewModel.searchVideos(searchQuery, 0)
    }

    /**
     * The LiveData value is untyped. Videos selects content or the error state based on success, a
     * Throwable is recorded and shows no-network, and null or any other type is ignored.
     */
    private fun handleVideosResult(result: Any?) {
        if (result != null) {
            when (result) {
                is Videos -> {
                    if (result.success) {
                        showVideoData(result.data, result.curTime)
                    } else {
                        showError()
                    }
                }
                is Throwable -> {
                    FirebaseCrashlytics.getInstance().recordException(result)
                    showNoNetwork()
                }
            }
        }
    }

    /**
     * A first page (resultCount 0) rebuilds the adapter through showSearchResults. Later pages are
     * added to viewModel.entities and to the existing SearchVideoAdapter, which requires that
     * adapter to still be attached.
     */
    private fun handleSearchResult(result: Any?) {
        if (result != null) {
            when (result) {
                is SearchVideos -> {
                    if (result.success) {
                        if (resultCount == 0)
                            showSearchResults(result.data, result.curTime)
                        else {
                            appendVideos(result.data.videos)
                            (requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter as SearchVideoAdapter).addVideos(
                                result.data.videos,
                                result.data.count
                            )
                        }
                        // For example, a first result with count 20 sets resultCount to 20, so the
                        // next successful result is appended instead of replacing the list.
                        resultCount = result.data.count
                    } else {
                        showError()
                    }
                }
                is Throwable -> {
                    FirebaseCrashlytics.getInstance().recordException(result)
                    showNoNetwork()
                }
            }
        }
    }

    /**
     * Stops the swipe indicator and leaves only the no-network container visible.
     */
    private fun showNoNetwork() {
        if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing =
                false
        }
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_no_network_container
        )?.visibility =
            View.VISIBLE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_error_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<RelativeLayout>(
            Id.progress_bar_container
        )?.visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
    }

    /**
     * Retry always reloads the category listing, whichever mode failed.
     */
    override fun onClick(view: View?) {
        showProgress()
        viewModel.loadVideos()
    }

    override fun onRefresh() {
        showProgress()
        // The saved position is dropped so the rebuilt list starts at the top; resultCount is
        // reset so a search result replaces the list.
        recyclerState = null
        resultCount = 0
        if (searchQuery != "") {
            viewModel.searchVideos(searchQuery, 0)
        } else {
            viewModel.loadVideos()
        }
    }

    override fun onSectionOpened(
        entityId: String,
        videoId: String,
        pos: Int,
        videoCategory: CharSequence
    ) {
        // The position is saved so the list can be restored when the listing is shown again.
        recyclerState =
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager?.onSaveInstanceState()
        // Clicks are logged only in search mode. An empty videoCategory gets the "Videos Global"
        // category and any other value gets "Videos Categorywise", with the query and position as
        // the label.
        if (searchQuery != "") {
            if (videoCategory == "") {
                Analytics.trackEvent(
                    AnalyticsEvent(
                        "Videos Global",
                        "",
                        "Searched Video Clicked",
                        "$searchQuery - $pos"
                    ),
                    context
                )
            } else {
                Analytics.trackEvent(
                    AnalyticsEvent(
                        "Videos Categorywise",
                        "",
                        "Searched Video Clicked",
                        "$searchQuery - $pos"
                    ),
                    context
                )
            }
        }
        // The entity id is published through viewModel.searchTerm, and loading is raised.
        viewModel.searchTerm.value = entityId
        viewModel.loading.value = true
    }

    override fun onSectionRemoved(newSize: Int) {
        // Repeats the current query, passing newSize where the other calls pass 0. resultCount is
        // not reset, so a non-zero count makes the result append.
        viewModel.searchVideos(searchQuery, newSize)
    }

    /**
     * Opens CategoryVideosFragment in place of this one, passing the category id and name as
     * arguments. The latest videos result must be a Videos whose categories contain categoryId;
     * otherwise the cast or the !! throws.
     */
    override fun onSectionSelected(categoryId: String) {
        recyclerState =
            requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager?.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putString(
            "categoryId",
            categoryId
        )
        bundle.putString(
            "categoryName",
            (viewModel.getVideosResult().value as (Videos)).data.categories[categoryId]?.name!!
        )
        val videosFragment: Fragment = CategoryVideosFragment()
        videosFragment.arguments = bundle
        val fragmentManager = (activity as VideoListActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction().replace(
            DoubtViewIds.frameLayout,
            videosFragment
        )
        fragmentTransaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.fade_out
        )
        // Back navigation returns to this fragment. Its view is rebuilt, and recyclerState, kept
        // in the field, restores the scroll position.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    private fun showError() {
        if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing =
                false
        }
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_no_network_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_error_container
        )?.visibility =
            View.VISIBLE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<RelativeLayout>(
            Id.progress_bar_container
        )?.visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
    }

    /**
     * Full-screen progress: the centred progress container is shown and the swipe indicator is
     * stopped, unlike showLoading.
     */
    private fun showProgress() {
        if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing =
                false
        }
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_no_network_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_error_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<RelativeLayout>(
            Id.progress_bar_container
        )?.visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
    }

    private fun showLoading() {
        // Inline loading uses the swipe indicator and hides every other view, including the list.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing =
            true
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_no_network_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_error_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<RelativeLayout>(
            Id.progress_bar_container
        )?.visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
    }

    /**
     * Stops the swipe indicator and shows only the list.
     */
    private fun showContent() {
        if (requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing =
                false
        }
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_no_network_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<LinearLayout>(
            Id.empty_state_error_container
        )?.visibility =
            View.GONE
        requireView().findViewById<View>(ViewIds.loading_items).findViewById<RelativeLayout>(
            Id.progress_bar_container
        )?.visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.VISIBLE
    }

    /**
     * Builds a new adapter and layout manager for each listing result, which throws away any
     * search adapter in place.
     */
    private fun showVideoData(
        data: VideoData,
        curTime: String
    ) {
        showContent()
        val adapter = createCategoryAdapter(
            data,
            curTime
        )
        val mLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Pull-to-refresh is enabled only while the first attached child's top is at
                    // or below the list's top edge. For example, a first row scrolled to top -40
                    // disables it, so upward scrolling is not taken for a refresh.
                    val topRowVerticalPosition =
                        if (recyclerView.childCount == 0) 0
                        else recyclerView.getChildAt(0).top
                    requireView().findViewById<SwipeRefreshLayout>(
                        ViewIds.swipe_refresh_layout
                    ).isEnabled = topRowVerticalPosition >= 0
                }
            }
        )
        // Restoring after the adapter is set brings back the position saved before a section was
        // opened or selected.
        recyclerState?.let {
            view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.layoutManager?.onRestoreInstanceState(
                it
            )
        }
    }

    private fun showSearchResults(
        data: SearchVideoData,
        curTime: String
    ) {
        showContent()

        // A fresh list is needed here, so appendVideos adopts the first page instead of adding to
        // the previous search's entities.
        viewModel.entities = ArrayList()
        appendVideos(data.videos)

        // The action text includes the query and the label holds data.count.
        val act = "Video Searched - $searchQuery"
        Analytics.trackEvent(
            AnalyticsEvent(
                "Videos Global",
                "",
                act,
                "" + data.count
            ),
            context
        )

        val adapter = SearchVideoAdapter(
            requireContext(),
            data,
            curTime,
            searchQuery,
            this
        )
        val mLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
    }

    private fun appendVideos(videos: ArrayList<Entity>?) {
        if (videos != null) {
            // When entities is empty, the incoming list object itself becomes entities, so later
            // appends add to that same list. A null list changes nothing.
            if (viewModel.entities.size == 0)
                viewModel.entities = videos
            else
                viewModel.entities.addAll(videos)
        }
    }

    private fun isValidQuery(query: String?): Boolean {
        // Null or fewer than three characters is not valid; for example, "ab" gives false and
        // "abc" gives true.
        return query != null && query.length >= 3
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(
            UiMenus.menu_video_search,
            menu
        )

        val searchItem = menu.findItem(Id.action_search)
        // COLLAPSE_ACTION_VIEW lets the item expand into the search view and collapse back to its
        // icon.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        searchView.queryHint = getString(R.string.search_videos)
        // Removes the width cap so the expanded search view can fill the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
    }

    /**
     * sectionList and videoList are parallel: the title or category at index i heads the videos at
     * index i. Order is live, then latest, then the categories in reversed map order.
     */
    private fun createCategoryAdapter(
        data: VideoData,
        curTime: String
    ): CategoryVideoAdapter {
        val sectionList: MutableList<Any?> = ArrayList()
        val videoList: MutableList<List<Entity>?> = ArrayList()
        val videoCategories =
            ArrayList(data.categories.values)
        // For example, categories A, B, C where only A and C have entries in data.videos give the
        // sections [live?, latest?, C, A].
        videoCategories.reverse()

        // The live and latest sections appear only when their lists are non-null and non-empty,
        // and their headers are string titles rather than category objects.
        if (data.latestLiveVideos != null && !data.latestLiveVideos!!.isEmpty()) {
            sectionList.add(getString(R.string.live_videos_titl3e))
            videoList.add(data.latestLiveVideos!!)
        }

        if (data.latestVideos != null && !data.latestVideos!!.isEmpty()) {
            sectionList.add(getString(R.string.latest_videos_title))
            videoList.add(data.latestVideos!!)
        }

        for (sections in videoCategories) {
            // Categories with no entry in data.videos get no section.
            if (data.videos[sections._id] != null) {
                sectionList.add(sections)
                // This is a copy of the list held in data.videos, so the placeholder added below
                // stays out of the cached data.
                val categoryVideos = ArrayList(data.videos[sections._id] as ArrayList<Entity>)
                // Placeholder entry appended when the category has more than four videos
                if (sections.count > 4) {
                    categoryVideos.add(Entity())
                }
                videoList.add(categoryVideos)
            }
        }

        return CategoryVideoAdapter(
            requireContext(),
            sectionList,
            videoList,
            curTime,
            this
        )
    }

    override fun onPause() {
        super.onPause()
        // Makes the search that onResume re-runs replace the list rather than append to it.
        resultCount = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending debounced task from running after the view is gone; the task also goes
        // through activity?, which is null once the fragment is detached.
        debounceTimer.cancel()
    }
}
