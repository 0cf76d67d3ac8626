/*
 * Hosts a purchased course's tabbed screen: a toolbar with the course title and progress, above a
 * ViewPager2 whose pages depend on the course's flags. newInstance stores the course bundle and
 * deep-link date in the fragment arguments, but keeps the premium, skill, restricted and goal
 * values on the companion, where every instance reads them. onActivityCreated runs init, which
 * gets activity-scoped view models, registers observers, and then builds the toolbar and pager.
 * The observers switch tabs, toggle swiping and retitle the toolbar. Each onResume asks for the
 * next activity when the first or second page is showing.
 */
package app.course.navigation

import app.adapters.ContentAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.android.purchasedCourse.announcement.PurchasedCourseAnnouncementFragment
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardFragment
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.resource_module.R
import app.coursedetails.AboutCourseFragment
import app.download.DeviceUtils
import app.navigation.DoubtsFragment
import app.courses.download.PurchasedCourseDownloadFragment
import io.PurchasedCourseSelectDashboardFragment
import app.search2.ToggleViewModel
import app.studyplan.PurchasedCourseStudyPlanFragment
import app.utils.UiHelper
import kotlin.math.roundToInt
import com.dornerio.tbapp.R as AppR

class PurchasedCourseFragment : BaseFragment() {
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    private var tabTitles: ArrayList<String> = ArrayList()
    /**
     * Percent of modules completed, set by updateProgress and shown by setupToolbar; it stays null
     * until attendance data arrives.
     */
    private var progressPercent: Int? = null
    /**
     * Copied from the arguments by initDailyPlanDate, which initViews runs before the pager is
     * built, so the tab fragments receive it.
     */
    private var dailyPlanDate: String? = null

    companion object {
        /**
         * These flags live on the companion, not in the arguments, so they are shared by all
         * instances and hold whatever the latest newInstance or setPremium call set.
         */
        private var isSkillCourse = false
        private var isPremium = false
        private var isRestricted = false
        private var goalId = ""
        private var goalTitle = ""

        /**
         * Runs once, the first time the companion is used.
         */
        init {
            AnalyticsInitializer.initialize()
        }

        /**
         * The course bundle must carry a non-null courseId, title and courseTab, because the
         * getters below force-unwrap them.
         */
        fun newInstance(
            purchasedCourseBundle: PurchasedCourseBundle,
            premium: Boolean,
            skillCourse: Boolean,
            dailyPlanDateFromDeepLink: String?,
            restricted: Boolean,
            goalId: String,
            goalTitle: String,
        ): PurchasedCourseFragment {
            val args = Bundle()
            args.putParcelable("purchasedCourseBundle", purchasedCourseBundle)
            args.putString("dailyPlanDateFromDeepLink", dailyPlanDateFromDeepLink)
            val fragment = PurchasedCourseFragment()
            fragment.arguments = args
            setPremium(premium)
            isSkillCourse = skillCourse
            isRestricted = restricted
            this.goalId = goalId
            this.goalTitle = goalTitle
            return fragment
        }

        fun setPremium(flag: Boolean) {
            isPremium = flag
        }

    }


    /**
     * Both names are set in onPageSelected, with previousTabName copied right after
     * currentTabName, so they hold the same value once any page has been selected.
     */
    private var previousTabName: String? = null

    private var currentTabName = ""

    /**
     * init appends the course title to this prefix.
     */
    private var analyticsPrefix = "Specific Course Internal - "

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppR.layout.purchased_courses_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first; init has already set the view model in
        // onActivityCreated by then.
        fetchNextActivity()
    }


    /**
     * Pages and titles are added in the same order, so adapter position n matches tabTitles[n].
     * For example, a non-restricted, non-skill course on a device that can download gets
     * Dashboard, Study plan, Announcements, Downloads and Doubts. A restricted skill course that
     * cannot download gets only Study plan and Doubts, because About is also skipped when the
     * course is restricted.
     */
    private fun addTabFragments(pagerAdapter: ContentAdapter) {


        val productId = getCourseId()
        val courseName = getCourseTitle()

        /*
         * Restricted courses get no dashboard tab; premium non-skill courses
         * may use the select dashboard instead of the regular one
         */
        if (!isRestricted) {
            // For premium non-skill courses, the remote config flag decides between the two
            // dashboards; every branch adds the same dashboard title.
            if (isSkillCourse || !isPremium) {
                pagerAdapter.addFragment(
                    PurchasedCourseDashboardFragment.newInstance(
                        productId,
                        courseName,
                        isPremium,
                        isSkillCourse,
                        isRestricted
                    )
                )
                tabTitles.add(getString(R.string.dashboard_title))
            } else {
                if (RemoteConfigValues.getInstance().shouldShowSelectStats()) {
                    pagerAdapter.addFragment(
                        PurchasedCourseSelectDashboardFragment.newInstance(
                            productId,
                            courseName,
                            dailyPlanDate
                        )
                    )
                    tabTitles.add(getString(R.string.dashboard_title))
                } else {
                    pagerAdapter.addFragment(
                        PurchasedCourseDashboardFragment.newInstance(
                            productId,
                            courseName,
                            isPremium,
                            isSkillCourse,
                            isRestricted
                        )
                    )
                    tabTitles.add(getString(R.string.dashboard_title))
                }
            }
        }
        // The study plan and doubts pages are added in every case, and the study plan is page 0
        // when the course is restricted.
        pagerAdapter.addFragment(
            PurchasedCourseStudyPlanFragment.newInstance(
                productId,
                courseName,
                isPremium,
                dailyPlanDate,
                isSkillCourse,
                isRestricted,
                goalId, goalTitle
            )
        )
        tabTitles.add(getString(R.string.studyplan_title))

        if (!isRestricted) {
            pagerAdapter.addFragment(
                PurchasedCourseAnnouncementFragment.newInstance(
                    productId
                )
            )
            tabTitles.add(getString(R.string.announcement_title))
        }

        // The downloads page depends only on the device check, not on the course flags.
        if (DeviceUtils.canDownloadVideo()) {
            pagerAdapter.addFragment(
                PurchasedCourseDownloadFragment.newInstance(
                    productId
                )
            )
            tabTitles.add(getString(R.string.downloads_title))
        }


        val doubtsBundle = DoubtsFragment.createDefaultBundle(
            entityId = productId,
            entityType = "product"
        )
        pagerAdapter.addFragment(
            DoubtsFragment.newInstance(
                doubtsBundle,
                isCourseCustomCard = false,
                doubtsCount = null,
                isPremium = isPremium
            )
        )
        tabTitles.add(getString(R.string.title_doubts))

        // The About page needs both a skill course and no restriction, and its arguments are
        // passed as a plain Bundle.
        if (isSkillCourse) {

            val bundle = Bundle()
            bundle.putString("product_id", productId)
            bundle.putString("course_name", courseName)
            bundle.putBoolean("is_premium", isPremium)
            bundle.putBoolean("is_skill_course", isSkillCourse)

            if (!isRestricted) {
                pagerAdapter.addFragment(
                    AboutCourseFragment.newInstance(bundle)
                )
                tabTitles.add(getString(R.string.about_the_course))
            }
        }


    }

    /**
     * Throws NullPointerException if the arguments, the bundle or its title is missing.
     */
    private fun getCourseTitle(): String {

        val getArguments: Bundle? = arguments
        val bundle: PurchasedCourseBundle? = getArguments?.getParcelable(
            "purchasedCourseBundle"
        )

        return bundle?.title!!
    }


    /**
     * The returned courseTab becomes the starting page index and is not checked against the number
     * of pages added.
     */
    private fun getInitialTabPosition(): Int {
        val getArguments: Bundle? = arguments
        val bundle: PurchasedCourseBundle? = getArguments?.getParcelable(
            "purchasedCourseBundle"
        )
        return bundle?.courseTab!!


    }

    private fun fetchNextActivity() {
        val viewPager = view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)
        // If the view is gone, currentItem is null and no request is made. Only pages 0 and 1
        // trigger the fetch, whichever pages the course's flags put there.
        if (viewPager?.currentItem == 0 || viewPager?.currentItem == 1) {
            purchasedCourseViewModel.getNextActivity(getCourseId())
        }
    }

    private fun getDailyPlanDate(): String? {
        return arguments?.getString("dailyPlanDateFromDeepLink")
    }

    private fun initDailyPlanDate() {
        this.dailyPlanDate = getDailyPlanDate()
    }

    private fun setupToolbar(changedTitle: String?) {
        // The cast throws if the activity is missing or has no view with this id.
        val toolbar = activity?.findViewById<View>(AppR.id.toolbar_actionbar) as Toolbar
        val title = changedTitle ?: getCourseTitle()
        val subtitle = ""
        // progressPercent is read at call time, so a progress change appears only on the next
        // call, such as when product details arrive.
        UiHelper.setupToolbarWithProgress(
            toolbar,
            title,
            subtitle,
            progressPercent,
            isRestricted
        ).setOnClickListener {
            activity?.onBackPressed()
        }
        (activity as BaseActivity).setSupportActionBar(toolbar)
    }

    private lateinit var pagerAdapter: ContentAdapter

    /**
     * The adapter is built on the child fragment manager and this fragment's lifecycle, so its
     * pages belong to this fragment.
     */
    private fun setupViewPager() {
        pagerAdapter = ContentAdapter(
            childFragmentManager, lifecycle
        )
        val viewPager = view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)
        viewPager!!.adapter = pagerAdapter
        addTabFragments(pagerAdapter)
        val tabLayout = view?.findViewById<TabLayout>(AppR.id.purchased_courses_tl)!!
        // The mediator is attached only after addTabFragments has filled tabTitles, because
        // configureTab indexes that list by position.
        setupTabLayout(tabLayout, view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!)
        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.currentItem = getInitialTabPosition()
        // Keeps up to five pages on each side of the current one alive; with at most six pages,
        // none is recreated when switching tabs.
        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.offscreenPageLimit = 5
        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tab names here are fixed by position, not read from tabTitles. Both branches for
                // position 1 give "Schedule", and a non-restricted position 1 is the only case
                // that leaves the user-input setting unchanged.
                when (position) {
                    0 -> {

                        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!
                            .setUserInputEnabled(true)
                        if (isRestricted) {
                            currentTabName = "Schedule"
                        } else {
                            currentTabName = getString(R.string.dashboard_title)
                        }

                    }
                    1 -> {
                        if (isRestricted) {
                            view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!
                                .setUserInputEnabled(true)
                            currentTabName = "Schedule"
                        } else {
                            currentTabName = "Schedule"
                        }
                    }
                    2 -> {
                        currentTabName = "Announcements"

                        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!
                            .setUserInputEnabled(true)

                    }

                    else -> {
                        view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!
                            .setUserInputEnabled(true)
                    }
                }
                previousTabName = currentTabName

            }
        })
    }

    private fun setupTabLayout(tabLayout: TabLayout, viewPager: ViewPager2) {
        TabLayoutMediator(
            tabLayout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                configureTab(tab, position)
            }).attach()
    }

    /**
     * This relies on tabTitles having an entry for every adapter position.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getTabTitles()[position]
    }

    fun getTabTitles(): ArrayList<String> {
        return tabTitles
    }

    private fun getCourseId(): String {
        val getArguments = arguments
        val bundle: PurchasedCourseBundle? = getArguments?.getParcelable(
            "purchasedCourseBundle"
        )
        return bundle?.courseId!!

    }

    private lateinit var purchasedCourseSharedViewModel: ToggleViewModel

    /**
     * The view models must exist before the observers are registered. The observers are bound to
     * viewLifecycleOwner, so LiveData delivers nothing until the view is started, and by then
     * initViews has built the pager they use.
     */
    private fun init() {

        initViewModel()
        initViewModelObservers()

        initViews()
        analyticsPrefix += getCourseTitle()

        // Fixed mode spreads the tabs evenly across the width; restricted courses get fewer tabs,
        // since they skip the dashboard, announcements and About pages.
        if (isRestricted) {
            view?.findViewById<TabLayout>(AppR.id.purchased_courses_tl)!!.setTabMode(TabLayout.MODE_FIXED)
        }
    }

    private fun initViewModel() {
        // Both view models are scoped to the activity, so other fragments in it share these
        // instances and the events posted through them.
        purchasedCourseSharedViewModel = ViewModelProvider(requireActivity())[ToggleViewModel::class.java]
        purchasedCourseViewModel = ViewModelProviders.of(requireActivity())[PurchasedCourseViewModel::class.java]
    }

    private fun initViewModelObservers() {
        purchasedCourseViewModel.getClassAttendance()
            .observe(viewLifecycleOwner) {
                updateProgress(it)
            }

        purchasedCourseSharedViewModel.getSwipeDisabled()
            .observe(viewLifecycleOwner) {
                // The value is inverted: true disables user swiping.
                view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.isUserInputEnabled = it.not()
            }

        purchasedCourseSharedViewModel.getScheduleTabRequested()
            .observe(viewLifecycleOwner) {
                // Schedule requests always go to page 1, while the CTA observer below picks page 0
                // for restricted courses.
                view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.currentItem = 1
            }


        // Restricted courses have no dashboard, so their study plan sits at page 0.
        purchasedCourseViewModel.getOnScheduleCtaClicked().observe(viewLifecycleOwner) {
            when (isRestricted) {
                true -> {
                    view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.currentItem = 0
                }

                false -> {
                    view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.currentItem = 1
                }
            }

        }

        purchasedCourseViewModel.getDashboardTabRequested()
            .observe(viewLifecycleOwner) {
                view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)!!.currentItem = 0
            }

        // Only a Product value retitles the toolbar; other values are ignored.
        purchasedCourseViewModel.getProductDetails()
            .observe(viewLifecycleOwner) { productTitle ->
                if (productTitle is Product) {
                    setupToolbar(productTitle.titles)
                }
            }


    }

    private fun initViews() {
        initDailyPlanDate()
        setupToolbar(null)
        setupViewPager()
    }

    /**
     * Example: 3 of 8 modules gives 37.5, which rounds to 38. A zero total gives 0, avoiding 0/0,
     * whose NaN would make roundToInt throw. A null data or totalModules throws, while a null
     * modulesCompleted counts as 0. The toolbar is not redrawn here.
     */
    private fun updateProgress(classAttendance: ClassAttendance) {
        val progress = classAttendance.data?.modulesCompleted ?: 0
        val max = classAttendance.data?.totalModules!!
        progressPercent = if (max.toFloat() == 0.0f) {
            0
        } else {
            ((progress.toFloat() / max) * 100).roundToInt()
        }
    }

    /**
     * Smooth-scrolls to page 1 and sets the view model's schedule-scrolled flag. The flag is set
     * even when the view is gone and nothing scrolls.
     */
    fun scrollToSchedule() {
        val viewPager = view?.findViewById<ViewPager2>(AppR.id.purchased_courses_vp)
        viewPager?.setCurrentItem(1, true)
        purchasedCourseViewModel.getScheduleScrolled().value = true
    }
}
