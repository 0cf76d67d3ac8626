/*
 * Runs the study tab's course screen: a ViewPager2 of per-category pages with a tab strip, fed by
 * an activity-scoped CoursesTabViewModel. onViewCreated sets up the toolbar and retry buttons,
 * obtains the view models, registers observers and then starts the load, so the view models must
 * exist before any observer or fetch runs. The state observer switches between the loading,
 * content, network-error and server-error layouts. Each categories emission rebuilds the adapter
 * and tabs and jumps to the category chosen on the dashboard. Back presses return to the first
 * tab.
 */
package app.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R.id.courses_fl
import com.dornerio.tbapp.R.id.courses_tl
import com.dornerio.tbapp.R.id.courses_vp
import com.dornerio.tbapp.R.id.loading_items
import com.dornerio.tbapp.R.layout.courses_fragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.PageViewEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.utils.NestedScrollableHost
import com.dornerio.tbapp.models.course.CategoryData
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R.id.empty_state_error_container
import com.dornerio.tbapp.ui.R.id.empty_state_no_network_container
import com.dornerio.tbapp.ui.R.id.progress_bar_container
import analytics.payment.EventAttributes
import app.adapters.ContentAdapter
import app.allcourses.AllCoursesFragment
import app.coursecategory.CourseCategoryFragment
import app.dashboard.CoursesTabRepo
import app.dashboard2.DashboardViewModel
import app.state.ViewState
import app.utils.UiHelper
import app.utils.ViewUtils
import unnamed.AppHolder

class CoursesTabFragment : BaseFragment() {

    /**
     * Bundle keys under which addCategoryFragments passes each category's data to
     * CourseCategoryFragment.newInstance.
     */
    private val classTypeKey = "classType"
    private val categoryIdKey = "categoryId"
    private val categoryNameKey = "categoryName"

    init {
        // Runs at construction, before any lifecycle callback, so analytics is set up before
        // trackScreenView and onResume send events.
        AnalyticsInitializer.initialize()
    }

    /**
     * Stays null until the first non-empty category list arrives, and is replaced with a new
     * adapter on every later emission.
     */
    private var pagerAdapter: ContentAdapter? = null

    /**
     * Returns the position of the first category whose id matches, or 0 when nothing matches or
     * the list is not loaded yet. Example: ids ["-1", "12", "7"] with "7" gives 2, and with "99"
     * gives 0.
     */
    private fun indexOfCategory(categoryId: String): Int {
        viewModel.categories.value?.forEachIndexed { index, category ->
            if (category.categoryId == categoryId) {
                return index
            }
        }

        return 0
    }

    private fun fetchCourses() {
        viewModel.loadCategories()
    }

    /**
     * Keeps category order, so titles[i] labels pager page i; a null list gives an empty result.
     */
    private fun buildTabTitles(categories: ArrayList<CategoryData>?): ArrayList<String> {
        val titles = ArrayList<String>()

        categories?.forEach {
            titles.add(it.getCategoryName(requireContext()))
        }

        return titles
    }

    private fun initViews() {
        setupToolbar()
        initNetworkContainer()
    }

    /**
     * Both view models are scoped to the activity, so they outlive this fragment's view; the
     * factory is only used when no CoursesTabViewModel exists yet for that activity.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders
            .of(
                requireActivity(),
                CoursesTabViewModelFactory(
                    AppHolder.getInstance(),
                    CoursesTabRepo(requireContext().resources)
                )
            )[CoursesTabViewModel::class.java]

        dashboardViewModel = ViewModelProviders
            .of(requireActivity())[DashboardViewModel::class.java]
    }

    private fun initViewModelObservers() {
        // Because the view model is activity-scoped, a recreated view gets the last loaded list
        // again through this observer, and the new fetch can deliver it a second time.
        viewModel.categories.observe(viewLifecycleOwner) {
            initAdapter(it)
        }

        // The strings must match the ones CoursesTabViewModel sets exactly; any other state value
        // is ignored.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            viewState?.let {
                when (viewState.state) {
                    "loading" -> showLoading()
                    "loaded" -> {
                        showViews()
                        hideLoading()
                    }
                    "network_failed_state" -> onNetworkError()
                    "request_failed_state" -> onServerError(viewState.message)
                }
            }
        }

        // Lets the view model move the pager; a null index is skipped.
        viewModel.selectedTabIndex.observe(viewLifecycleOwner) {
            it?.let {
                requireView().findViewById<ViewPager2>(courses_vp).currentItem = it
            }
        }
    }

    private fun initAdapter(categories: ArrayList<CategoryData>?) {
        // An empty or null list leaves the current adapter and tabs unchanged.
        if (categories.isNullOrEmpty()) return
        pagerAdapter = ContentAdapter(childFragmentManager, lifecycle)

        // Pages are added in category order, matching the titles from buildTabTitles, so the
        // mediator's position maps to the right title.
        addCategoryFragments(categories)

        requireView().findViewById<ViewPager2>(courses_vp).adapter = pagerAdapter

        val tabTitles = buildTabTitles(categories)
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(courses_tl),
            requireView().findViewById<ViewPager2>(courses_vp)
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(
                tabTitles[position]
            )
        }.attach()

        // Runs after the mediator is attached, so the jump to the dashboard's category also
        // selects its tab.
        selectDashboardCategory()

        // A single category hides the tab strip. With more than one, the strip's first child holds
        // one view per tab, and each gets 4/8/6/8 dp margins (left, top, right, bottom), then is
        // re-laid out.
        if (categories.size > 1) {
            requireView().findViewById<TabLayout>(courses_tl).visibility = View.VISIBLE
            val tabsCount =
                requireView().findViewById<TabLayout>(courses_tl).tabCount
            for (i in 0 until tabsCount) {
                val vgTab =
                    (requireView().findViewById<TabLayout>(courses_tl).getChildAt(0) as ViewGroup).getChildAt(
                        i
                    )
                val layoutParams = vgTab.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    UiHelper.dpToPxSystem(4),
                    UiHelper.dpToPxSystem(8),
                    UiHelper.dpToPxSystem(6),
                    UiHelper.dpToPxSystem(8)
                )
                vgTab.requestLayout()
            }
        } else {
            requireView().findViewById<TabLayout>(courses_tl).visibility = View.GONE
        }
    }

    private fun addCategoryFragments(categories: ArrayList<CategoryData>?) {
        categories?.forEach {
            // A category id of "-1" stands for the all-courses tab
            if (it.categoryId == "-1") {
                pagerAdapter?.addFragment(AllCoursesFragment.newInstance())
            } else {
                // Any other category gets a CourseCategoryFragment whose arguments carry its id
                // and name, with the class type fixed to "Both".
                val args = Bundle()
                args.putString(classTypeKey, "Both")
                args.putString(categoryIdKey, it.categoryId)
                args.putString(categoryNameKey, it.categoryName)
                pagerAdapter?.addFragment(CourseCategoryFragment.newInstance(args))
            }
        }
    }

    private fun selectDashboardCategory() {
        // Reads the category chosen on the dashboard; onStop clears it after this screen has been
        // shown.
        val i = indexOfCategory(dashboardViewModel.getSelectedCategoryId())
        requireView().findViewById<ViewPager2>(courses_vp).currentItem = i
    }

    private fun initNetworkContainer() {
        // Both empty-state layouts contain a retry view with the same id, so each has to be looked
        // up inside its own container. The safe calls skip wiring when the view or a container is
        // absent.
        view?.findViewById<View>(empty_state_no_network_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener { retry() }
        }

        view?.findViewById<View>(empty_state_error_container)?.let {
            it.findViewById<TextView>(com.dornerio.tbapp.R.id.retry)?.setOnClickListener { retry() }
        }
    }

    /**
     * Sends a page-view event once per view creation, while onResume sends a screen event on every
     * resume.
     */
    private fun trackScreenView() {
        val properties = EventAttributes()
        properties.setEnabled(true)
        properties.setScreen("LearnCourseGlobal")
        properties.setPage("LearnCourse")
        val event = PageViewEvent(properties)
        Analytics.trackEvent(event, requireContext())
    }

    /**
     * Hides both error layouts, so a retry from an error screen swaps it for the progress
     * indicator.
     */
    private fun showLoading() {
        requireView().findViewById<View>(loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(progress_bar_container)?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        requireView().findViewById<View>(loading_items).visibility = View.GONE
        requireView().findViewById<View>(progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<View>(empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Shows the error layout with a fade-in, hides the network layout and progress, shows the view
     * model's message and hides the tabs and pager host.
     */
    private fun onServerError(message: String?) {
        requireView().findViewById<View>(loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(empty_state_error_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(empty_state_no_network_container)?.visibility = View.GONE
        requireView().findViewById<View>(progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(requireView().findViewById<View>(empty_state_error_container))
        Common.showError(requireContext(), message)
        hideViews()
    }

    /**
     * Same as onServerError but for the no-network layout, and it shows a fixed network message
     * instead of one from the state.
     */
    private fun onNetworkError() {
        requireView().findViewById<View>(loading_items).visibility = View.VISIBLE
        requireView().findViewById<View>(empty_state_no_network_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(requireView().findViewById<View>(empty_state_no_network_container))
        Common.showError(requireContext(), getString(R.string.network_not_found))
        hideViews()
    }

    private fun showViews() {
        requireView().findViewById<TabLayout>(courses_tl).visibility = View.VISIBLE
        requireView().findViewById<NestedScrollableHost>(courses_fl).visibility = View.VISIBLE
    }

    /**
     * Sets the tab title only when the hosting activity is a DashboardView, then clears any click
     * listener on the toolbar's text block. onResume calls it again so the title comes back
     * whenever this screen resumes.
     */
    private fun setupToolbar() {
        (activity as? DashboardView)?.let {
            (activity as BaseActivity).setToolBarTitle(getString(R.string.study_tab_title), "")
        }

        ((activity as BaseActivity).findViewById<View>(com.dornerio.tbapp.ui.R.id.toolbar_texts) as LinearLayout)
            .setOnClickListener(null)
    }

    private fun openUnenrolledCourses() {
        UnEnrolledCourseActivity.start(requireContext())
    }

    /**
     * Returns true when it consumed the back press by scrolling smoothly to the first tab; on tab
     * 0 it returns false so the caller handles back. Example: on tab 2 it moves to 0 and returns
     * true.
     */
    fun handleBackPressed(): Boolean {
        val currentTabIndex = requireView().findViewById<ViewPager2>(courses_vp).currentItem
        if (currentTabIndex > 0) {
            requireView().findViewById<ViewPager2>(courses_vp).setCurrentItem(0, true)
            return true
        }

        return false
    }

    private fun hideViews() {
        requireView().findViewById<TabLayout>(courses_tl).visibility = View.GONE
        requireView().findViewById<NestedScrollableHost>(courses_fl).visibility = View.GONE
    }

    /**
     * Called from the retry buttons in both empty-state layouts; it shows loading right away and
     * reloads through the shared view model.
     */
    fun retry() {
        viewModel.state.value = ViewState("loading")
        viewModel.loadCategories()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Analytics is sent with the nullable context here, unlike trackScreenView, which uses
        // requireContext.
        setupToolbar()
        Analytics.trackScreenEvent(ScreenEvent("Study Tab - Course"), context)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)

        return inflater.inflate(courses_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Must run before the observers and fetchCourses, because both use the lateinit view
        // models.
        initViewModel()
        initViewModelObservers()
        fetchCourses()

        trackScreenView()
    }

    override fun onStop() {
        super.onStop()
        // Clears the dashboard's selected category when the screen stops, so the id is applied
        // only to the adapter build that follows a dashboard selection.
        dashboardViewModel.setSelectedCategoryId("")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Opens the unenrolled-courses screen, then still returns the superclass result.
            com.dornerio.tbapp.ui.R.id.unenrolled_courses -> openUnenrolledCourses()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_unenrolled_items, menu)

        // The unenrolled-courses item is inflated but kept hidden.
        menu.findItem(com.dornerio.tbapp.ui.R.id.unenrolled_courses).isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    companion object {
        fun newInstance() = CoursesTabFragment()
    }

    private lateinit var viewModel: CoursesTabViewModel
    private lateinit var dashboardViewModel: DashboardViewModel
}
