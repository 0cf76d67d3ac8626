/*
 * Shows a course's announcements in a RecyclerView, driven by two LiveData values of an
 * activity-scoped PurchasedCourseAnnouncementViewModel. onActivityCreated runs init, which gets
 * the view models, attaches observers, wires the retry and empty-view clicks, and then requests
 * the announcements for the course ID stored in the arguments. The taskState observer switches
 * among the loading, network-error, server-error and loaded layouts, while the items observer
 * either builds a fresh adapter or shows the empty state. Each state method toggles the same set
 * of views by ID, and the empty and failure states also hide the list.
 */
package com.dornerio.tbapp.android.purchasedCourse.announcement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.navigation.PurchasedCourseViewModel
import app.state.ViewState
import app.utils.ViewUtils
import androidx.lifecycle.ViewModelProviders
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common

class PurchasedCourseAnnouncementFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and its
     * latest values.
     */
    private lateinit var viewModel: PurchasedCourseAnnouncementViewModel
    /**
     * Receives a refresh request when the empty view is tapped.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Replaced by a new instance each time a non-empty item list arrives.
     */
    lateinit var adapter: PurchasedCourseAnnouncementAdapter

    companion object {

        private const val COURSE_ID = "course_id"

        /**
         * Stores courseId under COURSE_ID so getCourseId can read it back, including after the
         * fragment is recreated.
         */
        fun newInstance(courseId: String): PurchasedCourseAnnouncementFragment {
            val bundle = Bundle()
            bundle.putString(COURSE_ID, courseId)
            val announcementFragment = PurchasedCourseAnnouncementFragment()
            announcementFragment.arguments = bundle
            return announcementFragment
        }
    }

    /**
     * Returns an empty string when there are no arguments; if arguments exist but lack COURSE_ID,
     * the non-null assertion throws.
     */
    private fun getCourseId(): String {
        if (arguments != null)
            return arguments?.getString(COURSE_ID)!!
        return ""
    }

    private fun getPurchasedCourseAnnouncement() {
        viewModel.getPurchasedCourseAnnouncement(getCourseId())
    }

    /**
     * Hides the empty view, loading_items and the progress, no-network and error panels; the
     * list's own visibility is left to showViews.
     */
    private fun hideLoading() {
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_items).visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun hideViews() {
        requireView().findViewById<RecyclerView>(R.id.purchased_course_announcement_rv).visibility = View.GONE
    }

    /**
     * The view models must be assigned before the observers, click listeners and request use them,
     * so initViewModel runs first and the request runs last.
     */
    private fun init() {
        initViewModel()
        initViewModelObservers()
        initViews()
        getPurchasedCourseAnnouncement()
    }

    /**
     * Builds a new adapter and layout manager on every call, so each emitted list replaces the
     * previous one as a whole.
     */
    private fun initAdapter(list: ArrayList<Any>) {
        adapter = PurchasedCourseAnnouncementAdapter()
        requireView().findViewById<RecyclerView>(R.id.purchased_course_announcement_rv).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.purchased_course_announcement_rv).adapter = adapter
        adapter.submitList(list)
    }

    /**
     * Tapping the empty view sets the shared view model's refresh flag instead of sending a
     * request from this fragment.
     */
    private fun initClickListeners() {
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).setOnClickListener {
            purchasedCourseViewModel.refreshLiveData.value = true
        }
    }

    /**
     * The no-network and error panels each hold their own retry view, and both call retry. The ?.
     * chains leave a panel unwired when the panel or its retry view is absent from the layout.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(R.id.retry)?.let { view ->
                view.setOnClickListener {
                    retry()
                }
            }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(R.id.retry)?.let { view ->
                view.setOnClickListener {
                    retry()
                }
            }
        }
    }

    /**
     * Because both view models are keyed to requireActivity, later calls return the existing
     * instances, and the factory with resources is only used when the first instance is created.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(
            requireActivity(), PurchasedCourseAnnouncementViewModelFactory(resources)
        ).get(PurchasedCourseAnnouncementViewModel::class.java)

        purchasedCourseViewModel = ViewModelProviders.of(requireActivity())
            .get(PurchasedCourseViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // A null or empty list shows the empty state; any other list gets a new adapter.
        viewModel.purchasedCourseAnnouncementItems.observe(viewLifecycleOwner) {
            if (it != null && it.size != 0) {
                initAdapter(it)
            } else {
                showEmptyState()
            }
        }

        viewModel.taskState.observe(viewLifecycleOwner) {
            // A null state, or a state string not listed below, leaves the views unchanged.
            if (it?.state != null) {
                when (it.state) {
                    "loading" -> showLoading()
                    "network_failed_state",
                    "request_failed_state" -> {
                        // The two failure states share this branch, and these checks tell them
                        // apart; only the server failure passes the ViewState's message on for
                        // display.
                        if (it.state == "network_failed_state") onNetworkError()
                        else if (it.state == "request_failed_state") onServerError(it.message)
                    }
                    "loaded" -> {
                        // Loaded only reveals the list and hides the overlays; the rows come from
                        // the items observer.
                        showViews()
                        hideLoading()
                    }
                }
            }
        }
    }

    private fun initViews() {
        initNetworkContainer()
        initClickListeners()
    }

    /**
     * Shows loading_items with only the no-network panel, shows the network-not-found error text,
     * and hides the list.
     */
    private fun onNetworkError() {
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(requireView().findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
        hideViews()
    }

    /**
     * Same layout as the network error but with the error panel, and it displays the message
     * carried by the failed state.
     */
    private fun onServerError(message: String) {
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(requireView().findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        Common.showError(requireContext(), message)
        hideViews()
    }

    /**
     * Setting loading on the main thread reaches the observer at once, so the progress panel shows
     * before the new request starts.
     */
    private fun retry() {
        viewModel.taskState.value = ViewState("loading")
        getPurchasedCourseAnnouncement()
    }

    /**
     * Shows loading_items and the empty view, whose tap triggers a refresh, with the panels
     * cleared, then hides the list.
     */
    private fun showEmptyState() {
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(requireView().findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        hideViews()
    }

    /**
     * Leaves the list's visibility unchanged, so rows already shown stay visible while a reload
     * runs.
     */
    private fun showLoading() {
        requireView().findViewById<View>(R.id.purchased_course_announcement_empty).visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun showViews() {
        requireView().findViewById<RecyclerView>(R.id.purchased_course_announcement_rv).visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.purchased_course_announcement_fragment, container, false)
    }

    /**
     * init runs here, after the view exists, because it looks views up with requireView and
     * observes with viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }
}
