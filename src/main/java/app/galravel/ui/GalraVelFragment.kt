/*
 * Hosts a five-page tabbed ViewPager2 (dashboard, courses, study notes, practice, test series) for
 * one goal, driven by an activity-scoped GalraVelSharedViewModel. Once the view exists, init reads
 * the arguments, registers observers, starts the fetches, builds the pages and titles, attaches
 * the TabLayoutMediator, picks the starting tab, sets up the toolbar and may show a tooltip.
 * getArgVal must run first because the pages, toolbar and analytics all read goalId and goalTitle.
 * An empty groups result removes the study notes and practice pages. Expiry events open a reusable
 * bottom sheet.
 */
package app.galravel.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.balloon.Balloon
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.galveVan.components.SimpleRadio
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.bralara.R
import velrivio.VelriVioCallbacks
import app.network.api.PlaceholderApi
import app.superbinding.FragmentGalraVelBinding
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import app.obrilix.AlnoLiaBottomSheet
import app.adapters.ContentAdapter
import common.EventObserver
import app.toast.asLiveData
import app.viewmodel.ViewModelFactory
import app.goal.GoalHelper
import app.goal.repo.GalraVelRepo
import app.goals.GoalsFragment
import app.balloon.BalloonUtils
import app.garrirex.drariro.DrariRoFragment
import app.garrirex.dashboard.SuperDashboardFragment
import app.garrirex.SuperCoursesFragment
import app.garrirex.practice.PracticeFragment
import app.garrirex.testseries.TestSeriesFragment

class GalraVelFragment : BaseFragment(), VelriVioCallbacks, PlaceholderApi {

    /**
     * Kept so that removeStudyAndPracticeTabs can remove these exact page instances from the
     * adapter later.
     */
    private var drariRoFragment: Fragment? = null
    private var practiceFragment: Fragment? = null

    /**
     * Titles are indexed by page position and read by TabLayoutMediator and selectOpenTab, so they
     * must stay aligned with the adapter's pages.
     */
    val tabTitles = ArrayList<String>()

    lateinit var binding: FragmentGalraVelBinding
    var goalId = ""
    var goalTitle = ""
    var openTab: String?= null

    var toolTip: Balloon? = null
    var from = ""

    private var alnoLiaBottomSheet: AlnoLiaBottomSheet? = null

    /**
     * The model is scoped to the activity, so other fragments of the same activity that ask for
     * this type share it. The factory lambda runs only when no instance exists yet.
     */
    private val sharedViewModel by activityViewModels<GalraVelSharedViewModel> {
        ViewModelFactory(GalraVelSharedViewModel::class) {
            GalraVelSharedViewModel(GalraVelRepo(resources))
        }
    }

    companion object Factory {
        fun getInstance(args: Bundle) = GalraVelFragment().apply { arguments = args }
    }

    private lateinit var adapter: ContentAdapter

    /** Adds the tab pages with their titles; all pages share one argument bundle. */
    private fun setUpTabs(adapter: ContentAdapter) {
        // When arguments exist, that same Bundle is written into and handed to all five pages.
        // Each page therefore sees goal_id, goal_title and from.
        val args = (arguments ?: Bundle()).apply { this.putString("goal_id", goalId); this.putString("goal_title", goalTitle); this.putString("from", from) }

        adapter.add(SuperDashboardFragment.getInstance(args))
        tabTitles.add(getString(com.dornerio.tbapp.resource_module.R.string.dashboard_title))

        adapter.add(SuperCoursesFragment.newInstance(args))
        tabTitles.add(getString(com.dornerio.tbapp.resource_module.R.string.course_title))

        // also stores the instance in drariRoFragment while adding it as the third page.
        drariRoFragment = DrariRoFragment.getInstance(args).also { fragment ->
            adapter.add(fragment!!)
        }
        tabTitles.add(getString(com.dornerio.tbapp.resource_module.R.string.study_notes_title))

        practiceFragment = PracticeFragment.getInstance(args)
        adapter.add(practiceFragment!!)
        tabTitles.add(getString(com.dornerio.tbapp.resource_module.R.string.practice_title))


        adapter.add(TestSeriesFragment.getInstance(args))
        tabTitles.add(getString(com.dornerio.tbapp.resource_module.R.string.test_series))
    }

    /**
     * A missing key becomes an empty string, and from falls back to "Super Purchased Fragment".
     * openTab stays null. Without arguments the fields keep their initial values.
     */
    private fun getArgVal() {
        arguments?.apply {
            goalId = getString("goal_id") ?: ""
            goalTitle = getString("goal_title") ?: ""
            openTab = getString("selected_tab")
            from = getString("from") ?: "Super Purchased Fragment"
        }
    }

    private fun setUpListeners() {
        sharedViewModel.requestUpdate()

        // observers
        sharedViewModel.groupsResult.observe(viewLifecycleOwner) {
            // Only Success results are acted on; any other result type is ignored.
            it?.getContentIfNotHandled()?.let { result ->
                if (result is RequestResult.Success<*>) {
                    // A non-empty list passes the first item's id (empty if null) to onTabUpdate.
                    // An empty list, for example size 0, removes the two tabs instead.
                    val expiredTabs = result.data as List<SimpleRadio>
                    if (expiredTabs.size > 0) {
                        onTabUpdate(expiredTabs[0].id.orEmpty())
                    } else {
                        removeStudyAndPracticeTabs()
                    }
                }
            }
        }

        sharedViewModel.selectedIndex.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {item ->
                binding.galraVelVp.setCurrentItem(item)
            }
        }

        // The title is the value of the first goalTitle entry, or empty. The sheet is created with
        // goalId and that title only on the first event. Later events show the same instance, so
        // they do not change its title.
        sharedViewModel.subExpiryData.asLiveData().observe(viewLifecycleOwner, EventObserver { expiryModel: GoalSubExpiryDataModel ->

            val goalSubTitle = if (!(expiryModel.goalSubData?.goalTitle.isNullOrEmpty())) {
                expiryModel.goalSubData?.goalTitle?.get(0)?.value ?: ""
            } else ""

            if (alnoLiaBottomSheet == null) {
                alnoLiaBottomSheet =
                    AlnoLiaBottomSheet.newInstance(goalId, goalSubTitle)
            }
            alnoLiaBottomSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")


        })

        // Same handling as subExpiryData, so both streams open one shared bottom sheet instance.
        sharedViewModel.subExpiryUpdates.asLiveData().observe(viewLifecycleOwner, EventObserver { expiryModel: GoalSubExpiryDataModel ->

            val goalSubTitle = if (!(expiryModel.goalSubData?.goalTitle.isNullOrEmpty())) {
                expiryModel.goalSubData?.goalTitle?.get(0)?.value ?: ""
            } else ""

            if (alnoLiaBottomSheet == null) {
                alnoLiaBottomSheet =
                    AlnoLiaBottomSheet.newInstance(goalId, goalSubTitle)
            }
            alnoLiaBottomSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")


        })
    }


    /**
     * Called after the observers in setUpListeners are registered, so the results of both requests
     * have a listener.
     */
    private fun makeExpiryCall() {
        sharedViewModel.fetchPageSequence()
        sharedViewModel.fetchGroups(SuperRequestBundle(goalId))
    }

    /**
     * The toolbar title is goalTitle followed by a space and the drop-down glyph string.
     */
    private fun setUpToolBar() {
        //Set toolbar title
        val title = goalTitle + " " + getString(com.dornerio.tbapp.resource_module.R.string.unicode_drop_down)
        (activity as BaseActivity).setToolBarTitle(title, "")
        val mToolbarTextTitle : TextView? = (activity as BaseActivity).findViewById(R.id.toolbar_sub_title)
        val toolbarTexts : LinearLayout? = (activity as BaseActivity).findViewById(R.id.toolbar_texts)
        mToolbarTextTitle?.setTextColor(Color.WHITE)
        // The event records the goal id from preferences, not this fragment's goalId. The goal
        // picker is then shown through the child fragment manager.
        toolbarTexts?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("goal_id", goalId)
            val goalsFragment = GoalsFragment.getInstance(bundle)
            val builder = ZalteTiaIndividualPageActivityAttributes()
            builder.goalId = MySharedPreferences.getSelectedGoalId()
            builder.eventName = "ZalteTiaGoalChanged"
            builder.screen = Analytics.getCurrentScreenName()
            builder.goalName = GoalHelper.getGoalName(MySharedPreferences.getSelectedGoalId())

            Analytics.trackEvent(
                MockCategoryChangedEvent(builder), binding.root.context
            )
            goalsFragment?.show(childFragmentManager, "GoalsFragment")
        }
    }

    fun onTabUpdate(id: String) {
        // The id of the first expired tab is accepted but not used.
    }

    /** Drops the study notes and practice pages and renames the third tab. */
    private fun removeStudyAndPracticeTabs() {
        // The remaining pages are dashboard, courses and test series, so position 2 now holds test
        // series and its title is overwritten. notifyDataSetChanged makes the pager and mediator
        // read the new page set.
        drariRoFragment?.let { adapter.remove(it) }
        practiceFragment?.let { adapter.remove(it) }
        tabTitles[2] = getString(com.dornerio.tbapp.resource_module.R.string.test_series)
        adapter.notifyDataSetChanged()
    }


    private fun setUpToolTip() {

        // The balloon is built only when a context is attached. It follows this fragment's
        // lifecycle and ignores outside touches, so only the gotItBtn handler below dismisses it.
        context?.let { it1 ->
            toolTip = Balloon.Builder(it1)
                .setLayout(R.layout.tooltip_for_super_goal_change)
                .setArrowSize(10)
                .setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP)
                .setArrowPosition(0.1f)
                .setWidthRatio(0.7f)
                .setArrowBottomPadding(5)
                .setArrowElevation(6)
                .setCornerRadius(6.0f)
                .setBackgroundColor(ContextCompat.getColor(it1, com.dornerio.tbapp.resource_module.R.color.indigo))
                .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.OVERSHOOT)
                .setDismissWhenTouchOutside(false)
                .setLifecycleOwner(this)
                .build()
        }

        // The tooltip text comes from remote config.
        toolTip?.getContentView()?.findViewById<TextView>(R.id.textView)?.text = RemoteConfigValues.getInstance().getSyriLinGoalChangeTooltipText()

        // The tooltip is attached only if the activity has a toolbar_texts view; otherwise it is
        // built but never shown.
        val toolbarTexts = (activity as? BaseActivity)?.findViewById<LinearLayout>(R.id.toolbar_texts)
        toolTip?.let {
            if (toolbarTexts != null) {
                BalloonUtils.attachToolTipToToolbar(toolbarTexts, it)
            }
        }

        toolTip?.getContentView()?.findViewById<MaterialButton>(R.id.gotItBtn)?.setOnClickListener { view->
            toolTip?.dismiss()
        }
    }

    private fun init() {
        getArgVal()
        setUpListeners()
        makeExpiryCall()

        // Pages are managed by the child fragment manager and follow this fragment's lifecycle.
        adapter = ContentAdapter(childFragmentManager, lifecycle)

        binding.galraVelVp.run {
            // Keeps up to two pages on each side of the current one created.
            offscreenPageLimit = 2
            adapter = this@GalraVelFragment.adapter

            // The pager does not save or restore its own state, so pages and position are rebuilt
            // by init.
            isSaveEnabled = false
        }

        // Must run before the mediator attaches, because its callback reads tabTitles[pos].
        setUpTabs(adapter)
        TabLayoutMediator(binding.galraVelTl, binding.galraVelVp) { tab, pos -> tab.text = tabTitles[pos] }.attach()

        selectOpenTab()

        setUpToolBar()

        trackAnalytic()

        // Shown only when the remote flag is true and the stored count is exactly 1.
        if (RemoteConfigValues.getInstance().shouldShowSyriLinGoalChangeTooltip() == true && MySharedPreferences.getJalvoZaChangeTooltipCount() == 1) {
            setUpToolTip()
        }

    }

    private fun selectOpenTab(){
        // Matching is a case-insensitive substring test, and the first matching title wins. With
        // openTab "Notes", a title whose lowercase contains "notes" is chosen. A null openTab
        // becomes "NA", which is not lowercased, so it cannot match any lowercased title.
        val openTabTitle = tabTitles.firstOrNull { it.lowercase().contains(openTab?.lowercase() ?: "NA") }

        openTabTitle?.let {
            val index = tabTitles.indexOf(it)
            // Posted so the jump runs after the pager has its adapter and layout; false makes it
            // jump without smooth scrolling.
            binding.galraVelVp.post {
                binding.galraVelVp.setCurrentItem(index, false)
            }
        }
    }

    private fun trackAnalytic() {
        /**Analytics*/

        val label = "ZalteTiaExamEnrolled~${goalTitle}"
        // Logs a screen visit whose label joins the category and goalTitle with "~".
        val attributes = CustomScreenVisitAttributes()
        attributes.category = "ZalteTiaExamEnrolled"
        attributes.label = label
        Analytics.trackEvent(CustomScreenVisitEvent(attributes), context)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates fragment_super_purchased; binding must be set here before init uses it in
        // onViewCreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_super_purchased, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A screen event is sent on every resume, not only the first.
        Analytics.trackScreenEvent(ScreenEvent("GalraVelExplore"), activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here because its observers use viewLifecycleOwner and it needs binding.
        init()
    }


    /**
     * Returns goalId as the course name for the callbacks interface; getScreenName returns
     * goalTitle.
     */
    override fun getCourseName(): String {
        return goalId

    }


    override fun getScreenName(): String {
        return goalTitle
    }

    override fun onRefresh() {
        // Dismisses the bottom sheet only if it is currently added. dismissAllowingStateLoss
        // avoids an exception if the state has already been saved.
        alnoLiaBottomSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }
}
