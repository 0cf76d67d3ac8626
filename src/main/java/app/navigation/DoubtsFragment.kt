/*
 * Hosts a tabbed doubts screen whose pages are AllDoubtsFragment children (all doubts, the user's
 * doubts and, except on exam screens, the user's answers) inside a ViewPager2. A companion factory
 * stores a DoubtsBundle in the arguments and sets the mode flags as properties; init then reads
 * them, builds the views, view models, tabs and listeners in a fixed order, and requests subject
 * filters. Filter state arrives from three places (EventBus "apply_filter" events, a shared view
 * model and the subject filter results), and all three drive the same filter icon. Tab switches
 * and stopping the screen send analytics that read and reset each child's scroll position and
 * elapsed timer.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DoubtsScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtsTabEvent
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base_doubt.allDoubt.AllDoubtsBundle
import com.dornerio.tbapp.doubt.R as DoubtR
import com.dornerio.tbapp.doubt.addDoubt.AddDoubtActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R as UiR
import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.DoubtsScreenEventBuilder
import analytics.payment.DoubtsTabEventBuilder
import app.subjectfilter.SubjectFilterEvent
import app.subjectfilter.SubjectFilterViewModel
import app.subjectfilter.SubjectFilterViewModelFactory
import app.utils.ImageUtils
import de.greenrobot.event.EventBus
import doubts.AllDoubtsFragment
import app.navigation.DoubtsViewModel

/**
 * Mode flags such as isGlobal, isExam and goalBundle are plain properties set by the factories, so
 * only the parcelable under "doubts_bundle" is kept in the fragment arguments.
 */
class DoubtsFragment : Fragment() {
    private lateinit var adapter: FilterPagerAdapter
    /**
     * References to the child pages, kept so analytics and dialogs can reach them directly;
     * myAnswerFragment stays null on exam screens because that tab is never created.
     */
    private var allDoubtsFragment: AllDoubtsFragment? = null
    private var myDoubtsFragment: AllDoubtsFragment? = null
    private var myAnswerFragment: AllDoubtsFragment? = null

    /**
     * Local filter state set from EventBus events; observed in observeViewModels to switch the
     * filter icon.
     */
    private val filterApplied: MutableLiveData<Boolean> = MutableLiveData()
    private var analysisInformation: DoubtsOnAnalysisResultInformation? = null
    var isGlobal: Boolean = false
    var isSelect: Boolean = false
    var isExam: Boolean = false
    var isGoal: Boolean = false
    var goalBundle: DoubtGoalBundle? = null
    var isSuggestionEnabled: Boolean = false
    var isCourseCustomCard: Boolean = false
    var doubtsCount: Int? = null
    var isPremium: Boolean = false
    private lateinit var sharedViewModel: DoubtsViewModel
    private var subjectFilterViewModel: SubjectFilterViewModel? = null
    /**
     * Last position reported by onPageScrolled; the tab event on page selection and in onStop is
     * sent for this position.
     */
    private var currentTab: Int = 0

    /**
     * Initial tab index from the bundle; only 1 and 2 move the pager, any other value leaves it on
     * the first tab.
     */
    private var doubtPage = 0
    private var entityId = ""
    private var entityType = ""
    var courseName = ""
        private set
    private var pageSource = ""
    /**
     * Backing list for the pager adapter; its order must match tabTitles because the mediator
     * labels tab N with tabTitles[N].
     */
    private val fragments = ArrayList<Fragment>()
    val tabTitles = ArrayList<String>()

    companion object {
        private val TAG: String = DoubtsFragment::class.java.name
        fun getTag(): String {
            return TAG
        }

        fun createDefaultBundle(entityId: String, entityType: String): DoubtsBundle {
            return DoubtsBundle(entityId = entityId, entityType = entityType)
        }
        // doubtPage 2 makes initAdapter open the third tab ("your answers") instead of the first.
        fun createGlobalBundle(entityId: String, entityType: String): DoubtsBundle {
            return DoubtsBundle(entityId = entityId, entityType = entityType, doubtPage = 2)
        }
        // doubtPage 1 makes initAdapter open the second tab (the user's doubts).
        fun createProductBundle(entityId: String, entityType: String): DoubtsBundle {
            return DoubtsBundle(entityId = entityId, entityType = entityType, doubtPage = 1)
        }

        /**
         * For the exam screen: its extras carry "exam_id" and "exam_name", and the doubts are the
         * exam's global ones.
         */
        fun newInstance(bundle: Bundle): DoubtsFragment {
            // The entity type "global" hides the filter icon and skips creating the subject filter
            // view model; isExam limits the pager to two tabs.
            val fragment = newFragment(
                createDefaultBundle(bundle.getString("exam_id").orEmpty(), "global"),
                analysisInformation = null,
                isExam = true
            )
            // Set after creation because newFragment takes no course name; openAddDoubt passes it
            // on.
            fragment.courseName = bundle.getString("exam_name").orEmpty()
            return fragment
        }

        /** For a course's doubts tab. */
        fun newInstance(
            doubtsBundle: DoubtsBundle,
            isCourseCustomCard: Boolean,
            doubtsCount: Int?,
            isPremium: Boolean
        ): DoubtsFragment {
            // apply runs on the instance returned by newFragment, so these three properties are
            // set in addition to its defaults.
            return newFragment(doubtsBundle, analysisInformation = null).apply {
                this.isCourseCustomCard = isCourseCustomCard
                this.doubtsCount = doubtsCount
                this.isPremium = isPremium
            }
        }

        fun newFragmentSimple(
            doubtsBundle: DoubtsBundle,
            isGlobal: Boolean,
            analysisInformation: DoubtsOnAnalysisResultInformation?
        ): DoubtsFragment {
            return newFragment(doubtsBundle, isGlobal, analysisInformation)
        }

        fun newFragment(
            doubtsBundle: DoubtsBundle,
            isGlobal: Boolean = false,
            analysisInformation: DoubtsOnAnalysisResultInformation?,
            isSelect: Boolean = false,
            isExam: Boolean = false,
            isGoal: Boolean = false,
            goalBundle: DoubtGoalBundle? = null,
            isSuggestionEnabled: Boolean = false
        ): DoubtsFragment {
            val args = Bundle().apply {
                putParcelable("doubts_bundle", doubtsBundle)
            }

            return DoubtsFragment().apply {
                arguments = args
                this.isGlobal = isGlobal
                this.isSelect = isSelect
                this.isExam = isExam
                // A null argument leaves the property at its initial null instead of overwriting
                // it.
                analysisInformation?.let { this.analysisInformation = it }
                this.isGoal = isGoal
                this.isSuggestionEnabled = isSuggestionEnabled
                // goalBundle is stored only when isGoal is true; otherwise it stays null and
                // openAddDoubt passes null.
                if (isGoal) {
                    this.goalBundle= goalBundle
                }
            }
        }
    }


    /**
     * The three bundle builders differ only in type, which tells each AllDoubtsFragment which list
     * it shows; pageSource must already be resolved when they run.
     */
    private fun createAllDoubtsBundle(): AllDoubtsBundle {
        return AllDoubtsBundle(
            entityId = entityId,
            type = "all_doubts_page",
            mType = entityType,
            pageType = pageSource
        )

    }

    private fun createMyAnswerDoubtsBundle(): AllDoubtsBundle {
        return AllDoubtsBundle(
            entityId = entityId,
            type = "my_answer_doubt_page",
            mType = entityType,
            pageType = pageSource
        )

    }

    private fun createMyDoubtsBundle(): AllDoubtsBundle {
        return AllDoubtsBundle(
            entityId = entityId,
            type = "my_doubts_page",
            mType = entityType,
            pageType = pageSource
        )

    }


    /**
     * Clears the list first so a second call does not append duplicate pages; the order all, mine,
     * answers matches setupTabTitles.
     */
    private fun createFragments(): List<Fragment> {
        fragments.clear()
        allDoubtsFragment =
            AllDoubtsFragment.newInstance(createAllDoubtsBundle(), analysisInformation)
        myDoubtsFragment =
            AllDoubtsFragment.newInstance(createMyDoubtsBundle(), analysisInformation)
        fragments.add(allDoubtsFragment!!)
        fragments.add(myDoubtsFragment!!)
        if (!isExam) {
            myAnswerFragment = AllDoubtsFragment.newInstance(
                createMyAnswerDoubtsBundle(),
                analysisInformation
            )
            fragments.add(myAnswerFragment!!)
        }
        return fragments
    }

    /**
     * Builds the select-course click event; for entityId "c1" and viewId "SelectCourseInternal"
     * the click path is "SelectCourseInternal~c1~AskADoubt~InputArea".
     */
    private fun buildSelectCourseEvent(
        entityId: String,
        courseName: String,
        viewId: String,
        actionId: String
    ): AnalyticsEvent {
        return AnalyticsEvent().apply {
            setScreen("SelectCourseInternal")
            setScreenPath("SelectCourseInternal~$entityId")
            setAction(actionId)
            setViewId(viewId)
            setClickPath("$viewId~$entityId~AskADoubt~InputArea")
        }
    }

    /**
     * Extension on the applied flag: true shows the selected filter drawable, false the plain one.
     */
    private fun Boolean.setUpFilterIcon() {
        // Skips the update once the fragment has no context, since requireView would then throw.
        if (context != null) {
            if (this) {
                requireView().findViewById<ImageView>(DoubtR.id.filter_iv)
                    .setImageResource(R.drawable.ic_filter_selected)
            } else {
                requireView().findViewById<ImageView>(DoubtR.id.filter_iv)
                    .setImageResource(R.drawable.ic_filter)
            }
        }
    }

    /**
     * subjectFilterViewModel is null for global entities, so the request is silently skipped
     * there.
     */
    private fun loadSubjectFilter() {
        subjectFilterViewModel?.fetchSubjectFilters(entityId, "")
    }

    /**
     * Appends to tabTitles without clearing, so it relies on being called once per view; the exam
     * branch also replaces the search hint text.
     */
    private fun setupTabTitles(): List<String> {


        if (!isExam) {
            tabTitles.add(getString(R.string.all_doubts_title))
            tabTitles.add(getString(R.string.my_doubts_title))
            tabTitles.add(getString(R.string.your_answers))
        } else {
            tabTitles.add(getString(R.string.all_posts))
            tabTitles.add(getString(R.string.my_posts))
            requireView().findViewById<TextView>(DoubtR.id.search_hint_tv).text =
                getString(R.string.start_new_discussion)
        }

        return tabTitles
    }

    /**
     * Without arguments or without a "doubts_bundle" parcelable, entityId and entityType stay
     * empty and doubtPage stays 0.
     */
    private fun readArguments() {

        arguments?.let { args ->

            val bundle =
                args.getParcelable<DoubtsBundle>("doubts_bundle")

            bundle?.let {

                entityId = it.entityId
                entityType = it.entityType
                doubtPage = it.doubtPage


            }
        }
    }

    /**
     * Both filter sources feed the same icon, so whichever posts last decides which drawable is
     * shown; all observers are tied to the view lifecycle.
     */
    private fun observeViewModels() {

        filterApplied.observe(viewLifecycleOwner) { applied ->
            applied?.setUpFilterIcon()
        }

        sharedViewModel.getSharedFilterApplied()
            .observe(viewLifecycleOwner) { applied ->

                applied.setUpFilterIcon()

            }

        // Results are cast to RequestResult<*> and routed by state to handleResult.
        subjectFilterViewModel?.results?.observe(viewLifecycleOwner) { result ->
            handleResult(result as RequestResult<*>)
        }
    }

    /**
     * Branch order sets priority: a fragment that is both global and exam is tagged "Global". It
     * reads only the factory flags, so running before readArguments is fine.
     */
    private fun resolvePageSource() {

        pageSource =
            when {

                isGlobal -> "Global"

                isSelect -> "Select"

                isExam -> "Exam Screen"

                isGoal -> "goal"

                else -> "Course"
            }
    }

    /**
     * Loads the stored profile picture URL into the avatar inside the ask-a-doubt input area.
     */
    private fun loadUserProfile() {

        ImageUtils.loadImage(
            requireContext(),
            requireView().findViewById<View>(DoubtR.id.user_layout_include)
                .findViewById<ImageView>(DoubtR.id.profile_pic_iv),
            MySharedPreferences.getDpUrl()
        )
    }

    /**
     * Pull to refresh asks every child to reload, then clears the spinner immediately instead of
     * waiting for the reloads.
     */
    private fun setupRefresh() {

        requireView().findViewById<SwipeRefreshLayout>(DoubtR.id.pullToRefresh).setOnRefreshListener {

            refreshFragments()

            requireView().findViewById<SwipeRefreshLayout>(DoubtR.id.pullToRefresh).isRefreshing = false
        }
    }

    /**
     * Only in global mode: sets the doubts title and removes the click listener on the toolbar
     * text block. The activity must be a BaseActivity or the cast throws.
     */
    private fun setupToolbar() {

        if (isGlobal) {

            (activity as BaseActivity)
                .setToolBarTitle(getString(R.string.doubts_title), "")

            val toolbarTexts =
                (activity as BaseActivity).findViewById<View>(UiR.id.toolbar_texts) as LinearLayout

            toolbarTexts.setOnClickListener(null)
        }
    }

    /**
     * Tapping the filter icon posts an "open_filter" event on the default EventBus; this fragment
     * does not open the filter itself.
     */
    private fun setupFilterClick() {

        requireView().findViewById<ImageView>(DoubtR.id.filter_iv).setOnClickListener {

            EventBus.getDefault().post(
                SubjectFilterEvent(
                    "open_filter",
                    ""
                )
            )
        }

        if (entityType == "product") {

            setupProductMode()
        }
    }

    private fun setupProductMode() {

    }
    /**
     * Order matters: arguments are read before initViews and initViewModel, which branch on
     * entityType; view models exist before observeViewModels uses the lateinit sharedViewModel;
     * the adapter exists before any page callback runs.
     */
    private fun init() {
        resolvePageSource()

        readArguments()

        initViews()

        initViewModel()

        observeViewModels()

        setupToolbar()

        initAdapter()

        setupFilterClick()

        setupRefresh()

        loadSubjectFilter()

    }
    /**
     * createFragments is passed straight to the adapter, so the child references are set before
     * the pager is attached.
     */
    private fun initAdapter() {
        adapter = FilterPagerAdapter(
            fm = childFragmentManager,
            lifecycle = lifecycle,
            list = createFragments()
        )

        setupTabTitles()

        requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager).adapter = adapter

        // A limit of 3 keeps every tab (at most three) alive, so switching tabs does not recreate
        // children whose scroll and timer state analytics reads.
        requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager).offscreenPageLimit = 3

        TabLayoutMediator(
            requireView().findViewById<TabLayout>(DoubtR.id.doubts_tl),
            requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager)
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles[position] }.attach()

        // Runs after the mediator is attached so the tab strip follows the jump; for example
        // doubtPage 2 opens the answers tab.
        if (doubtPage in 1..2) {
            requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager).currentItem = doubtPage
        }

        // Only the page that is showing gets its subject filter enabled at start;
        // updateTabSelection keeps that true on later switches.
        val currentSelectedTab =
            requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager).currentItem
        (adapter.getFragmentAt(currentSelectedTab) as AllDoubtsFragment).setSubjectFilterEnabled(
            true
        )

        requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Updated on every scroll frame, so it holds the position the pager reported
                    // most recently before a selection.
                    currentTab = position
                }
                override fun onPageSelected(position: Int) {
                    // Sends the tab event for currentTab, then the global screen visit for the new
                    // position, then updates filter visibility and which child has the filter
                    // enabled.
                    trackAllDoubtsTab(currentTab)
                    trackGlobalTab(position)
                    toggleFilterVisibility(position)
                    updateTabSelection(position)
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the shared filter state lives as long as this fragment and
        // not the activity.
        sharedViewModel = ViewModelProvider(this)[DoubtsViewModel::class.java]
        // Subject filters are not used for global entities, matching the hidden filter icon in
        // initViews.
        if (entityType != "global") {
            subjectFilterViewModel =
                ViewModelProvider(this, SubjectFilterViewModelFactory())[SubjectFilterViewModel::class.java]
        }
    }

    private fun initViews() {
        loadUserProfile()
        //Listeners
        requireView().findViewById<View>(DoubtR.id.user_layout_include).setOnClickListener {
            openAddDoubt()
        }
        // Global doubts have no subject filter, so the icon is removed from the layout entirely.
        if (entityType == "global") {
            requireView().findViewById<ImageView>(DoubtR.id.filter_iv).visibility = View.GONE
        }
    }

    /**
     * All setup runs here rather than in onCreateView because it needs the inflated view and the
     * host activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(DoubtR.layout.doubts_fragment, container, false)



    /**
     * Called by EventBus on the main thread while registered between onStart and onStop; only
     * "apply_filter" events with a SubjectFilter value count, and only while userVisibleHint is
     * true.
     */
    fun onEventMainThread(subjectFilterEventBus: SubjectFilterEvent) {
        val value = subjectFilterEventBus.value
        if (userVisibleHint) {
            if (subjectFilterEventBus.key == "apply_filter") {
                if (value is SubjectFilter) {
                    // An empty filter id means the filter was cleared, so the icon returns to its
                    // unselected state.
                    filterApplied.value = value.id.isNotEmpty()
                    trackDoubtsScreen()
                }
            }
        }
    }

    private fun showLoading() {}

    private fun handleResult(result: RequestResult<*>) {

        when (result) {

            is RequestResult.Loading -> showLoading()

            is RequestResult.Success -> handleSuccess(result)

            is RequestResult.Error -> handleError(result)
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {

    }

    /**
     * The filter icon is shown only when the result is a non-empty ArrayList and the pager is on
     * the first tab; any other non-null data hides it with INVISIBLE, which keeps its space.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {

        val data = result.data

        if (data != null) {

            requireView().findViewById<ImageView>(DoubtR.id.filter_iv).visibility =
                if (data is ArrayList<*> && data.size > 0 &&
                    requireView().findViewById<ViewPager2>(DoubtR.id.doubts_view_pager).currentItem == 0
                ) View.VISIBLE
                else View.INVISIBLE
        }
    }

    /**
     * Runs only when all three children exist, so exam screens with two tabs send no tab event.
     * After sending, it resets the scroll position and restarts the timer on the page now showing.
     */
    private fun trackAllDoubtsTab(currentTab: Int) {

        if (allDoubtsFragment != null && myDoubtsFragment != null && myAnswerFragment != null) {

            val doubtsTabEventBuilder = DoubtsTabEventBuilder()

            doubtsTabEventBuilder.setPageSource(pageSource)

            // Any position other than 0 or 1 reads the answers page.
            when (currentTab) {

                0 -> {
                    doubtsTabEventBuilder.setScrollPosition(allDoubtsFragment!!.getScrollPosition())
                    doubtsTabEventBuilder.setTimeSpent(allDoubtsFragment!!.getElapsedSeconds())
                    doubtsTabEventBuilder.setTabName("AllDoubts")
                }

                1 -> {
                    doubtsTabEventBuilder.setScrollPosition(myDoubtsFragment!!.getScrollPosition())
                    doubtsTabEventBuilder.setTimeSpent(myDoubtsFragment!!.getElapsedSeconds())
                    doubtsTabEventBuilder.setTabName("YourDoubts")
                }

                else -> {
                    doubtsTabEventBuilder.setScrollPosition(myAnswerFragment!!.getScrollPosition())
                    doubtsTabEventBuilder.setTimeSpent(myAnswerFragment!!.getElapsedSeconds())
                    doubtsTabEventBuilder.setTabName("YourAnswers")
                }
            }

            Analytics.trackEvent(
                DoubtsTabEvent(
                    doubtsTabEventBuilder
                ),
                context
            )

            // Resets use the pager's current item, which can differ from the tracked currentTab; a
            // missing view falls into the answers branch.
            when (view?.findViewById<ViewPager2>(DoubtR.id.doubts_view_pager)?.currentItem) {

                0 -> {
                    allDoubtsFragment!!.setScrollPosition(0)
                    allDoubtsFragment!!.startElapsedTimer()
                }

                1 -> {
                    myDoubtsFragment!!.setScrollPosition(0)
                    myDoubtsFragment!!.startElapsedTimer()
                }

                else -> {
                    myAnswerFragment!!.setScrollPosition(0)
                    myAnswerFragment!!.startElapsedTimer()
                }
            }
        }
    }

    private fun trackDoubtsScreen() {
        val doubtsScreenEventBuilder = DoubtsScreenEventBuilder()
        doubtsScreenEventBuilder.setUserId(MySharedPreferences.getUserId())
        doubtsScreenEventBuilder.setPageSource(pageSource)

        // Goal pages are reported as "ZalteTia" in this event only; pageSource itself stays
        // "goal".
        if (pageSource == "goal") {
            doubtsScreenEventBuilder.setPageSource("ZalteTia")
        }

        // The filter count is always sent as "1", whatever filter was applied.
        doubtsScreenEventBuilder.setFilterCount("1")

        Analytics.trackEvent(
            DoubtsScreenEvent(
                doubtsScreenEventBuilder
            ),
            context
        )
    }

    /**
     * Registration in onStart and unregistration in onStop limit event delivery to the visible
     * lifetime of the fragment.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(
            ScreenEvent(
                "Doubt"
            ),
            context
        )

        // May run before init builds the children, in which case the null reference skips the
        // dialog.
        allDoubtsFragment?.showAppreciationDialog(entityType == "global", pageSource)
    }

    override fun onStop() {
        // Sends the tab event for the current tab before the fragment stops.
        trackAllDoubtsTab(currentTab)
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun refreshFragments() {
        if (fragments.size > 0) {
            for (fragment in fragments) {
                if (fragment is AllDoubtsFragment) {
                    fragment.retryLoad()
                }
            }
        }
    }


    /**
     * Any Pair<String, Boolean> posted on the bus replaces courseName with its first value.
     */
    fun onEventMainThread(data: Pair<String, Boolean>) {
        courseName = data.first
        data.second
    }

    /**
     * Maps 0 to "AllDoubts", 1 to "YourDoubts" and any higher position to "YourAnswers" in the
     * screen path.
     */
    private fun trackGlobalTab(position: Int) {
        val page = when (position) {
            0 -> {
                "AllDoubts"
            }
            1 -> {
                "YourDoubts"
            }
            else -> {
                "YourAnswers"
            }
        }
        Analytics.trackEvent(
            PracticeEvent(
                CustomScreenVisitAttributes().apply {
                    setScreen("DoubtsGlobal")
                    setScreenPath("DoubtsGlobal~$page")
                }
            ),
            context
        )
    }

    /**
     * Enables the subject filter only on the selected child; every page must be an
     * AllDoubtsFragment for the cast.
     */
    private fun updateTabSelection(position: Int) {
        val size = adapter.itemCount
        if (size > 0) {
            for (i in 0 until size) {
                if (position == i) {
                    (adapter.getFragmentAt(i) as AllDoubtsFragment).setSubjectFilterEnabled(true)
                } else {
                    (adapter.getFragmentAt(i) as AllDoubtsFragment).setSubjectFilterEnabled(false)
                }
            }
        }
    }

    /**
     * The filter icon is usable only on the first tab and never for global entities; elsewhere it
     * keeps its space but is hidden.
     */
    private fun toggleFilterVisibility(position: Int) {
        if (position == 0 && entityType != "global") {
            requireView().findViewById<ImageView>(DoubtR.id.filter_iv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(DoubtR.id.filter_iv).visibility = View.INVISIBLE
        }
    }

    /**
     * Opens the add-doubt screen with the current entity, mode flags and goal bundle; the entity
     * name is passed empty.
     */
    private fun openAddDoubt() {
        if (context != null) {
            AddDoubtActivity.start(
                requireContext(),
                AddDoubtActivity.AddDoubtStartExtras(
                    entityId = entityId,
                    entityName = "",
                    isSelectCourse = isSelect,
                    courseName = courseName,
                    isExam = isExam,
                    doubtGoalBundle = goalBundle
                )
            )
        }
        // The select-course event is sent even when the screen could not be opened because there
        // was no context.
        if (isSelect) {
            Analytics.trackEvent(
                SelectCourseEntityEvent(
                    buildSelectCourseEvent(
                        entityId = entityId,
                        courseName = courseName,
                        viewId = "SelectCourseInternal",
                        actionId = "AskYourDoubt"
                    )
                ), context
            )
        }
    }
}
