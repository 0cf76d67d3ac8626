/*
 * Shows a course tab that loads an availability result through GalveVanViewModel and swaps between
 * a shimmer placeholder, a no-network state and a ViewPager2 of content pages. onViewCreated
 * creates the view model, starts the request and observes its LiveData. Each emitted RequestResult
 * goes through dispatchResult to a loading, success or error handler, and both success and online
 * errors end in setupPager. The dataLoaded flag is shared between the success handler, the pager
 * builder and the app bar logic, so it must be set before setupPager runs.
 */
package app.study.coursetab

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.dornerio.study_module.R
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.galveVan.response.GalveVanAvailabilityResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResR
import com.dornerio.tbapp.ui.R as UiR
import binding.StudyCourseTabFragmentBinding
import app.galvevan.GalveVanFragment
import app.galvevan.GalveVanViewModel
import app.galvevan.repository.GalveVanRepository
import app.adapters.ContentAdapter
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import analytics.payment.CustomScreenVisitAttributes

class StudyCourseTabFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any access before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: StudyCourseTabFragmentBinding
    lateinit var viewModel: GalveVanViewModel

    private var pagerAdapter: ContentAdapter? = null
    private var showToolbarTitle: Boolean = true
    private var studyMode: Int = 0
    /**
     * Becomes true only after a success whose available field is non-null; it decides whether the
     * pager gets a page and whether the app bar may scroll.
     */
    private var dataLoaded: Boolean = false
    /**
     * When a page is selected, this switches the app bar mode for that position and sends the
     * matching analytics event.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            Log.d(TAG, "onPageSelected: $position")
            updateAppBarLayout(position)
            trackTabSelected(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.study_course_tab_fragment, container, false
        )
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * There are three cases: before data has loaded and on page 0 the app bar is pinned with no
     * behavior, and from page 1 on it scrolls with an AppBarLayout.Behavior. For example, position
     * 2 with dataLoaded true takes the last branch.
     */
    private fun updateAppBarLayout(position: Int) {

        val params = binding.appBarLayout.layoutParams as AppBarLayout.LayoutParams
        var cdParams = binding.coordinatorLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (!dataLoaded) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            cdParams.behavior = null
        } else if (position == 0) {
            setToolbarSubtitleVisible()
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            cdParams.behavior = null
        } else {
            setToolbarSubtitleVisible(false)
            // On pages after the first the app bar scrolls away with the content.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            cdParams.behavior = AppBarLayout.Behavior()
        }
        // Reassigning the layout params makes the view request a new layout, so the changed
        // behavior is applied.
        binding.coordinatorLayout.layoutParams = cdParams
    }

    private fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            binding.shimmerContainer.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerContainer.shimmerLayout.startShimmer()
        } else {
            binding.shimmerContainer.shimmerLayout.visibility = View.GONE
            binding.shimmerContainer.shimmerLayout.stopShimmer()
        }
    }

    private fun loadStudyMode() {
        studyMode = MySharedPreferences.getTotalEnrolledClasses()
    }

    companion object {
        fun newInstance() = StudyCourseTabFragment()
    }

    /**
     * The view model must exist before fetchAvailability and observeAvailability use it. LiveData
     * hands the latest value to a new observer, so a result emitted between the fetch and the
     * observe call is still delivered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStudyMode()
        initViewModel()
        fetchAvailability()
        observeAvailability()
        initViews()
        initNetworkContainer()
    }

    private fun onNoNetworkRetry(view: View) {
        retry()
    }

    private fun onErrorRetry(view: View) {
        retry()
    }

    /**
     * showToolbarTitle is never reassigned in this class, so every call also resets the host
     * activity's title, which requires the host to be a BaseActivity.
     */
    private fun setToolbarSubtitleVisible(visible: Boolean = true) {
        if (showToolbarTitle) {
            (activity as BaseActivity).setToolBarTitle(getString(ResR.string.practice_tab_title), "")
        }
        val tvSubtitle = requireActivity().findViewById<TextView>(R.id.toolbar_sub_title)
        tvSubtitle.isVisible = visible
    }


    private fun fetchAvailability() {
        viewModel.loadGalveVanAvailability()
    }

    /**
     * A new adapter is built on every call. It holds GalveVanFragment only when dataLoaded is
     * true; otherwise the pager is left with no pages.
     */
    private fun setupPager() {

        pagerAdapter = ContentAdapter(childFragmentManager, lifecycle)
        if (dataLoaded) {
            val studyFragment = GalveVanFragment.newInstance(true)
            pagerAdapter!!.addFragment(studyFragment)
        }

        binding.viewPager.adapter = pagerAdapter
        binding.appBarLayout.visibility = View.GONE
        setToolbarSubtitleVisible(false)
        // Passing 0 applies the first-page rules, or the pinned state when nothing has loaded.
        updateAppBarLayout(0)

    }


    private fun observeAvailability() {

        viewModel.availability.observe(viewLifecycleOwner, Observer {


            Log.d(TAG, "galveVanAvailability: $it")
            dispatchResult(it)

        })
    }


    /**
     * When the device is online, the error is not shown: the content layout and pager are set up
     * with whatever dataLoaded already holds. Only offline errors lead to the no-network screen.
     */
    private fun handleError(result: RequestResult.Error<*>) {
        val error: Throwable? = result.error
        setShimmerVisible(false)
        if (NetworkUtils.isOnline(requireContext())) {
            binding.errorLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            setupPager()
        } else {
            onNetworkError(error)
        }
    }

    /**
     * If available is null, dataLoaded keeps its old value, but the pager is still rebuilt. If
     * available is false, dataLoaded becomes true and setUnavailable(true) is called.
     */
    private fun handleSuccess(result: GalveVanAvailabilityResponse) {
        hideLoading()
        result.available?.let {
            setDataLoaded(true)
            setUnavailable(!it)
            Log.d(TAG, "onLoadDataSuccess: ${result.available}")
        }

        setupPager()
    }

    fun setUnavailable(b: Boolean) {
    }

    private fun trackEvent(category: String, action: String) {
        val eventBuilder = CustomScreenVisitAttributes()
        eventBuilder.setCategory(category)
        eventBuilder.setAction(action)
        Analytics.trackEvent(PracticeEvent(eventBuilder), context)
    }

    /**
     * Position 0 is tracked only when the stored group name is not empty. For a stored name A, the
     * action becomes "StudyLessonGlobal~A". Position 1 sends a fixed event, and other positions
     * send nothing.
     */
    private fun trackTabSelected(position: Int) {
        when (position) {
            0 -> {
                if (MySharedPreferences.getGalveVanGroupName() != "") {
                    trackEvent(
                        "StudyLessonGlobal",
                        "StudyLessonGlobal~" + MySharedPreferences.getGalveVanGroupName()
                    )
                }
            }

            1 -> trackEvent("LearnCourseGlobal", "LearnCourseGlobal")
        }
    }

    /**
     * RequestResult is matched by subtype, so each emission from the view model maps to exactly
     * one of the three handlers.
     */
    private fun dispatchResult(result: RequestResult<*>) {

        // Success data is assumed to be a GalveVanAvailabilityResponse. Any other type throws a
        // ClassCastException here.
        when (result) {
            is RequestResult.Success -> handleSuccess(result.data as GalveVanAvailabilityResponse)

            is RequestResult.Loading -> showLoading()

            is RequestResult.Error -> handleError(result)

        }
    }

    /**
     * This is the reverse of showLoading: it stops the shimmer, hides both empty-state containers
     * and shows the content.
     */
    private fun hideLoading() {
        setShimmerVisible(false)
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.contentLayout.visibility = View.GONE
        setShimmerVisible(true)
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    /**
     * Both containers use the same retry id, so each lookup is scoped to its own container to
     * reach the right button. Both buttons end up calling retry.
     */
    private fun initNetworkContainer() {
        val noNetworkRetryBtn = view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(AppR.id.retry)
        noNetworkRetryBtn?.setOnClickListener(this::onNoNetworkRetry)

        val errorRetryBtn = view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(AppR.id.retry)
        errorRetryBtn?.setOnClickListener(this::onErrorRetry)
    }

    /**
     * The provider is scoped to this fragment. The factory lambda runs only when no instance
     * exists yet, so a recreated view reuses the same view model and its LiveData.
     */
    private fun initViewModel() {
        viewModel = ViewModelInitializerFactory(GalveVanViewModel::class) {
            GalveVanViewModel(GalveVanRepository(resources))
        }.run {
            ViewModelProvider(this@StudyCourseTabFragment, this)
                .get(GalveVanViewModel::class.java)
        }
    }

    private fun initViews() {
        setToolbarSubtitleVisible(false)
    }


    /**
     * This hides the toolbar subtitle and app bar, shows the no-network container and hides the
     * error container and progress bar before handing the container to ViewUtils.
     */
    private fun onNetworkError(error: Throwable?) {
        setToolbarSubtitleVisible(false)
        binding.appBarLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showEmptyState(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
    }

    /**
     * This only asks the view model to load again. The new result comes back through the observer
     * set up in observeAvailability.
     */
    fun retry() {
        viewModel.loadGalveVanAvailability()
    }
}
