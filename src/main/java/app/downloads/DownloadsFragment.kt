/*
 * Shows the user's downloaded courses. When the activity is created, it sets up views, the
 * activity-scoped view model, observers and the toolbar, then asks the view model to refresh. Each
 * RequestResult then toggles the loader, list, empty, error and no-network views. A row tap sets
 * selectedCourseId in the view model, and the fragment observes it to start
 * PurchasedCourseDownloadActivity for that course. Views are looked up on every call, so any
 * method using requireView() needs the fragment's view to exist.
 */
package app.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dornerio.tbapp.R
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.ui.R.id as Id
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.purchasedCourse.download.tab.PurchasedCourseDownloadActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult

import analytics.payment.CustomScreenVisitAttributes

import unnamed.AppHolder

class DownloadsFragment : BaseFragment() {

    /**
     * Assigned in initViewModel only when the fragment has an activity; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel : DownloadsViewModel
    /**
     * Outlives the view, so initAdapter also checks the RecyclerView's own adapter, letting a
     * recreated view get a fresh one.
     */
    private var adapter: DownloadsAdapter? = null


    companion object {
        fun createInstance(): DownloadsFragment {
            return DownloadsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is not attached to the container here; the framework adds the returned view.
        return inflater.inflate(R.layout.downloads_fragment, container, false)
    }

    /**
     * Runs after onCreateView, so requireView() works inside init. init must come first so that
     * viewModel is assigned before refresh.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        loadDownloadedCourses()
    }

    /**
     * Fires on every resume, while trackScreenView fires once for each activity creation.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(ScreenEvent("Downloaded Courses"),context)
    }

    /**
     * initViewModel has to run before initViewModelObservers, which reads viewModel.
     */
    private fun init() {
        initViews()
        initViewModel()
        initViewModelObservers()
        setupToolbar()
        trackScreenView()
    }

    private fun trackScreenView() {
        val eventBuilder = CustomScreenVisitAttributes()
        eventBuilder.setCategory("Download")
        eventBuilder.setAction("Download")
        Analytics.trackEvent(CustomScreenVisitEvent(eventBuilder),context)
    }

    private fun initViewModel() {
        activity?.let { fragmentActivity ->
            val application = AppHolder.getInstance()
            // With the activity as owner, the fragment shares one DownloadsViewModel with that
            // activity and keeps it across fragment recreation within it.
            viewModel = ViewModelProviders.of(fragmentActivity, DownloadsViewModelFactory(application)).get(DownloadsViewModel::class.java)
        }
    }

    private fun initViewModelObservers() {
        // result is tied to the fragment's lifecycle, and selectedCourseId to the view's
        // lifecycle, which ends when the view is destroyed.
        viewModel.result.observe(this, Observer(this::onResultChanged))
        viewModel.selectedCourseId.observe(viewLifecycleOwner, this::openCourseDownloads)
    }

    private fun onResultChanged(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleError(error: RequestResult.Error<Any>) {
        error.handle()
    }

    /**
     * Hides the loader and the list and shows the no-network state when offline, else the error
     * state.
     */
    private fun RequestResult.Error<Any>.handle() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).visibility = View.GONE
        // The connection check decides which of the two empty-state containers is shown; exactly
        // one ends up visible.
        val offline = !NetworkUtils.isConnected(context)
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = if (offline) View.VISIBLE else View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = if (offline) View.GONE else View.VISIBLE
        error.printStackTrace()
    }

    private fun handleSuccess(success: RequestResult.Success<Any>) {
        // Expects the success payload to be an ArrayList; any other type throws
        // ClassCastException.
        val data = success.data as ArrayList<Any>
        // An empty list shows the empty state without touching the adapter, so rows shown earlier
        // stay in the hidden RecyclerView.
        if (data.isEmpty()) showEmptyState()
        else {
            initAdapter(data)
            hideLoading()
        }
    }

    private fun initViews() {
        // Hidden from the start; nothing in this fragment makes it visible again.
        requireView().findViewById<TextView>(ViewIds.go_to_downloads_tv).visibility = View.GONE
    }

    private fun onLoading() {
        showLoading()
    }

    private fun showEmptyState() {
        requireView().findViewById<View>(ViewIds.loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.purchased_course_downloads_empty).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
    }

    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.purchased_course_downloads_empty).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).visibility = View.GONE
    }

    /**
     * Called right after initAdapter, so the list becomes visible holding its rows.
     */
    private fun hideLoading() {
        requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).visibility = View.VISIBLE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<View>(ViewIds.purchased_course_downloads_empty).visibility = View.GONE
    }

    private fun initAdapter(downloadedCourses: ArrayList<Any>) {
        // The adapter and list are set up on the first non-empty result for each view. Later
        // successes are dropped while the current list holds the adapter.
        if (adapter == null || requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).adapter == null) {
            initRV()
            adapter = DownloadsAdapter(viewModel)
            requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).adapter = adapter
            (requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // ListAdapter compares this list against its current one using
            // DownloadedCoursesDiffCallback before updating rows.
            adapter?.submitList(downloadedCourses)
        }
    }

    /**
     * Runs for each new id that a row click writes to selectedCourseId.
     */
    private fun openCourseDownloads(courseId: String) {
        PurchasedCourseDownloadActivity.start(requireContext(), courseId)
    }

    private fun initRV() {
        // A vertical list, not reversed.
        requireView().findViewById<RecyclerView>(ViewIds.download_list_rv).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }


    private fun loadDownloadedCourses() {
        // Leads to Loading, then Success or Error, delivered through viewModel.result to
        // onResultChanged.
        viewModel.refresh()
    }

    private fun setupToolbar() {
        // The title comes from the resource module's R, not from the fragment's own R.
        view?.findViewById<TextView>(Id.toolbar_title_tv)?.text = getString(com.dornerio.tbapp.resource_module.R.string.downloaded_videos)
        view?.findViewById<TextView>(Id.toolbar_sub_title)?.visibility = View.GONE
        // The method reference adapts onBackClicked to View.OnClickListener.
        view?.findViewById<ImageView>(Id.toolbar_navigation_iv)?.setOnClickListener(this::onBackClicked)

    }

    private fun onBackClicked(view: View) {
        // Hands off to the activity's back handling; does nothing when the fragment is detached.
        activity?.onBackPressed()
    }
}
