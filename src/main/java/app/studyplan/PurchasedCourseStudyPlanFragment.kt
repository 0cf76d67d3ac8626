/*
 * Hosts a ViewPager2 of up to three study-plan pages for a purchased course, chosen from the
 * arguments set by newInstance. A daily plan page and a timetable page appear only for premium
 * courses without the super-course flag, and the timetable also needs a remote-config switch. A
 * subject-wise page appears when both goal id and goal title are present. init runs from
 * onActivityCreated and builds the view models, the adapter, the tab labels and a page callback in
 * that order. A shared PurchasedCourseViewModel can send the pager back to its first page, and a
 * shared ToggleViewModel is told whether the timetable page is showing.
 */
package app.studyplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ContentAdapter
import analytics.payment.DalteViaEventBuilder
import app.course.navigation.PurchasedCourseViewModel
import app.dailyplan.DailyPlanFragment
import app.dailyplan.DailyPlanItemViewModel
import app.dailyplan.DailyPlanViewModelFactory
import app.search2.ToggleViewModel
import app.subjectwise.SubjectWiseFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.DalteViaEvent
import com.dornerio.tbapp.base.BaseFragment
import timetable.PurchasedCourseTimetableFragment

class PurchasedCourseStudyPlanFragment : BaseFragment() {

    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Activity-scoped, so other screens in the same activity share this toggle; it stays null if
     * the fragment had no activity when initViewModel ran.
     */
    private var studyPlanViewModel: ToggleViewModel? = null
    /**
     * Set only when addTabItems adds the timetable page; the page callback compares positions
     * against this instance to spot that page.
     */
    private var courseTab: PurchasedCourseTimetableFragment? = null

    /**
     * Assigned in initAdapter; the page callback reads it to get the fragment list.
     */
    private lateinit var adapter: ContentAdapter

    private fun observePurchasedCourse() {
        // Observing with viewLifecycleOwner ties delivery to the view's life, so emissions stop
        // reaching the pager once the view is destroyed.
        purchasedCourseViewModel.getResetStudyPlanTab().observe(viewLifecycleOwner) { success ->
                resetPager(success)
        }
    }

    private fun resetPager(success: Boolean?) {
        // The null-checked view and lookup make this do nothing once the view is gone.
        view?.findViewById<ViewPager2>(R.id.study_plan_vp)?.setCurrentItem(
            0
        )
    }

    /**
     * A missing bundle or key reads as false, so a course counts as free unless premium is passed
     * in.
     */
    private fun isPremium(): Boolean =
        arguments?.getBoolean("is_premium") ?: false


    private fun trackDalteViaEvent(
        goalId: String,
        goalName: String,
        courseID: String,
        courseName: String,
        placement: String,
        clevertap: Boolean
    ) {


        // Fills the builder with goal and course ids and names, a fixed screen name and the
        // caller's placement; init passes goal values through orEmpty, so absent ones arrive as
        // empty strings.
        val superEvent = DalteViaEventBuilder().apply {
            goalIdValue = goalId
            goalValue = goalName
            courseIdValue = courseID
            courseNameValue = courseName
            clevertapVal = clevertap
            screenNameValue = "ZalteTia Course"
            placementValue = placement
        }

        Analytics.trackEvent(
            DalteViaEvent(
                superEvent
            ), context
        )
    }

    private fun setupTabs(
        tabLayout: TabLayout,
        viewPager: ViewPager2
    ) {
        // The mediator creates one tab per adapter page and asks configureTab for each label; it
        // is attached after the adapter is set on the pager, as initAdapter does.
        TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * Labels follow the page order built by addTabItems. For a premium course without the super
     * flag, the pages run daily plan, subject-wise, timetable, so positions 0 to 2 get those
     * names. Otherwise the subject-wise page comes first, so position 0 is labelled subjectwise.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                if (isPremium() && !getIsDalteVia()) {
                    tab.setText(
                        getString(com.dornerio.tbapp.resource_module.R.string.dailyplan)
                    )
                } else {
                    tab.setText(
                        getString(com.dornerio.tbapp.resource_module.R.string.subjectwise)
                    )
                }
            }
            1 -> {
                tab.setText(
                    getString(com.dornerio.tbapp.resource_module.R.string.subjectwise)
                )
            }
            2 -> {
                // Repeats the timetable condition from addTabItems so this label is set only when
                // that page exists.
                if (isPremium() && RemoteConfigValues.getInstance().shouldShowTimetable() && !getIsDalteVia()){
                    tab.setText(getString(com.dornerio.tbapp.resource_module.R.string.timetable))
                }
            }
        }
    }

    /**
     * Returns an empty string only when there is no bundle at all; with a bundle present, the id
     * is expected under course_id.
     */
    private fun getCourseId(): String =
        if (arguments != null) arguments?.getString("course_id")!! else ""

    private fun getCourseName(): String =
        if (arguments != null) arguments?.getString("course_name")!! else ""

    private fun getDailyPlanDate(): String? =
        if (arguments != null) arguments?.getString("dalyPlanDate") else null

    private fun getIsSkillCourse(): Boolean =
        arguments?.getBoolean("is_skill_course",false) ?: false

    private fun getGoalId(): String? = if (arguments != null) arguments?.getString("goal_id") else null

   private fun getGoalTitle(): String? = if (arguments != null) arguments?.getString("goal_title") else null


    /**
     * When true, this flag hides the daily plan and timetable pages and the tab strip, and
     * triggers the analytics event in init.
     */
    private fun getIsDalteVia(): Boolean =
        arguments?.getBoolean("is_super_course", false) ?: false

    /**
     * Runs after onCreateView, so requireView() inside init finds the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_purchased_course_study_plan, container, false)
    }

    /**
     * initViewModel must run first because observePurchasedCourse reads the lateinit
     * purchasedCourseViewModel; the analytics event is sent once per call, and only for super
     * courses.
     */
    private fun init() {
        initViewModel()
        initAdapter()
        observePurchasedCourse()
        if (getIsDalteVia()){
            trackDalteViaEvent(
                goalId = getGoalId().orEmpty(),
                goalName = getGoalTitle().orEmpty(),
                courseID = getCourseId(),
                courseName = getCourseName(),
                placement = "ZalteTia All Courses",
                clevertap = true
            )
        }
    }

    private fun initAdapter() {
        activity?.let {
            // The child fragment manager and this fragment's lifecycle scope the pages to this
            // fragment rather than to the activity.
            adapter = ContentAdapter(
                fm = childFragmentManager,
                lifecycle = lifecycle
            )
            requireView().findViewById<ViewPager2>(R.id.study_plan_vp).adapter = adapter
            // Pages are added after the adapter is set on the pager, and before the tab mediator
            // is attached.
            addTabItems(adapter)


            setupTabs(requireView().findViewById(R.id.study_plan_tl), requireView().findViewById(R.id.study_plan_vp))
            // A limit of 3 keeps up to three pages on each side alive, which covers every page
            // this fragment can add, so switching tabs does not recreate them.
            requireView().findViewById<ViewPager2>(R.id.study_plan_vp).offscreenPageLimit = 3

            // Free and super courses get neither daily plan nor timetable, leaving at most the
            // subject-wise page, so the tab strip is hidden.
            if (!isPremium() || getIsDalteVia()){
                requireView().findViewById<MaterialCardView>(R.id.tabCard).visibility = View.GONE
            }
        }


        requireView().findViewById<ViewPager2>(R.id.study_plan_vp).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Example: a premium course with the timetable enabled has pages [daily plan,
            // subject-wise, timetable], so selecting position 2 matches indexOf(courseTab) and
            // sets the toggle to true. When courseTab is null, indexOf(-1) gives -1, which no
            // position equals, so the toggle stays false.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swiping is enabled again on every selection, so leaving the timetable page
                // restores it.
                requireView().findViewById<ViewPager2>(R.id.study_plan_vp).isUserInputEnabled = true
                // Swiping is turned off while the timetable tab is shown
                if (position == adapter.getFragmentList()
                        .indexOf(getSelectedCourseTab() ?: -1)
                ) {
                    requireView().findViewById<ViewPager2>(R.id.study_plan_vp).isUserInputEnabled = false
                    studyPlanViewModel?.updateToggle(true)
                } else {
                    studyPlanViewModel?.updateToggle(false)
                }
            }
        })
    }

    private fun initViewModel() {
        val dailyPlanItemViewModel: DailyPlanItemViewModel =
            ViewModelProvider(
                requireActivity(),
                DailyPlanViewModelFactory(resources)
            ).get(
                DailyPlanItemViewModel::class.java
            )
        purchasedCourseViewModel = ViewModelProviders.of(requireActivity()).get(
            PurchasedCourseViewModel::class.java
        )
        // ViewModelProvider on the activity returns the same ToggleViewModel instance to every
        // user in that activity.
        studyPlanViewModel = activity?.let { ViewModelProvider(it).get(ToggleViewModel::class.java) }
    }

    /**
     * The order of the addFragment calls fixes the page positions that configureTab and the page
     * callback rely on.
     */
    private fun addTabItems(adapter: ContentAdapter) {
        if (isPremium() && !getIsDalteVia()) {
            adapter.addFragment(
                DailyPlanFragment.newInstance(
                    courseId = getCourseId(),
                    courseName = getCourseName(),
                    isPremium = isPremium(),
                    dailyPlanDateFromDeepLink = getDailyPlanDate(),
                    isSkillCourse = getIsSkillCourse()
                )
            )
        }

        // The subject-wise page is added only when both goal id and goal title are non-null.
        getGoalId()?.let {
            getGoalTitle()?.let { it1 ->
                adapter.addFragment(
                    SubjectWiseFragment.newSuperInstance(
                        courseId = getCourseId(),
                        courseName = getCourseName(),
                        isCoursePremium = isPremium(),
                        isSkillCourse = getIsSkillCourse(),
                        isDalteVia = getIsDalteVia(),
                        goalId = it,
                        goalTitle = it1
                    )
                )
            }
        }

        if (isPremium() && RemoteConfigValues.getInstance().shouldShowTimetable() && !getIsDalteVia()) {
            courseTab = PurchasedCourseTimetableFragment.newInstance(getCourseId(), getCourseName())
            // courseTab is kept so the page callback can find this page's position in the
            // adapter's list.
            adapter.addFragment(courseTab!!)
        }
    }


    /**
     * Returns the timetable page, or null when it was not added.
     */
    fun getSelectedCourseTab(): PurchasedCourseTimetableFragment? {
        return courseTab
    }

    companion object {
        fun newInstance(
            courseId: String,
            courseName: String,
            isPremium: Boolean,
            dailyPlanDate: String?,
            isSkillCourse: Boolean,
            isDalteVia: Boolean,
            goalId: String,
            goalTitle: String,

        ): PurchasedCourseStudyPlanFragment {
            // These keys must match the ones the private getters read, including dalyPlanDate and
            // is_super_course; a null dailyPlanDate is stored and read back as null.
            val args = Bundle().apply {
                putString("course_id", courseId)
                putString("course_name", courseName)
                putString("dalyPlanDate", dailyPlanDate)
                putBoolean("is_premium", isPremium)
                putBoolean("is_skill_course", isSkillCourse)
                putBoolean("is_super_course", isDalteVia)
                putString("goal_id", goalId)
                putString("goal_title", goalTitle)
            }
            return PurchasedCourseStudyPlanFragment().apply {
                arguments = args
            }
        }
    }
}
