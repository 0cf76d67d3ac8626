/*
 * Shows one tab of a course's resource modules: it reads the tab's arguments, asks
 * CourseResourceViewModel to load the module list, and renders the result in a ModuleListAdapter
 * with loading, error and empty states. The attempted and unattempted filters work only on the
 * view model's cached list, which getModuleList2 returns, so they need no new request. A bottom
 * sheet of section titles scrolls to a chosen section. In a Subjectwise tab,
 * PurchasedCourseScheduleViewModel supplies a horizontal row of subject chips, and picking a chip
 * refetches the modules for that subject. Clicks on modules reach the fragment as tags through
 * clickTag and are routed to the matching screen, while EventBus refresh events, received between
 * onStart and onStop, trigger a refetch.
 */
package app.courseresource2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.android.courseResource.ui.activity.CourseResourceActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListAdapter
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.Count
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import com.dornerio.tbapp.models.galveVan.bundle.TopicBundle
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.response.Topic
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PurchasedCourseScheduleRepo
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.base_question.R as QuestionR
import app.databinding.CourseResourceCommonBinding
import app.courseresource.CourseResourceFilterSheet
import app.courseresource.CourseResourceViewModel
import el.CourseResourceRepo
import app.download.LessonActionKeys
import app.topics.TopicBottomSheet
import app.course.module.VideoDownloadViewModel
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.AnalyticsEvent
import app.subjectwise.DailyPlanAdapter
import app.utils.onDebouncedClick
import app.utils.ThemeUtils
import app.utils.ViewUtils
import app.utils.ToastUtils
import app.viewmodel.ViewModelFactory
import viewmodel.factory.ApplicationViewModelFactory
import app.galvevan.search.ItemSpacingDecoration
import unnamed.AppHolder
import de.greenrobot.event.EventBus

/**
 * Create it through newInstance so that the argument keys read in readArguments are present; any
 * key that is missing becomes an empty string.
 */
class ModuleListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Every UI helper below reads it, so none of them may run before the
     * view exists.
     */
    lateinit var binding: CourseResourceCommonBinding
    /**
     * Decides isSubjectwise, and through it which filter argument fetchModuleList sends.
     */
    lateinit var tabTitle: String
    lateinit var courseId: String
    lateinit var courseName: String
    lateinit var entityType: String
    /**
     * Sent as the tab filter only outside Subjectwise tabs; see tabFilterOrEmpty.
     */
    lateinit var tabFilterId: String
    /**
     * setupFilterDialog replaces this with a new sheet whenever the filters are reset. The sheet's
     * callback dismisses whatever instance the property holds at that moment.
     */
    lateinit var filterDialog: CourseResourceFilterSheet
    /**
     * Created lazily by the first showModules call. Several methods test isInitialized, and
     * selectDefaultFilter treats an uncreated adapter as "no module list shown yet".
     */
    private lateinit var adapter: ModuleListAdapter

    /**
     * Scoped to this fragment. It supplies the subject chips and the onFilterClicked events, and
     * DailyPlanAdapter gets the same instance so that chip taps reach it.
     */
    private val scheduleViewModel: PurchasedCourseScheduleViewModel by viewModels(
        factoryProducer = {
            ViewModelFactory(PurchasedCourseScheduleViewModel::class) {
                PurchasedCourseScheduleViewModel(resources, PurchasedCourseScheduleRepo())
            }
        }
    )
    /**
     * Scoped to this fragment. It loads the sections into resultLiveData, emits click tags, holds
     * purchasedCourseLiveData for the clicked module, and keeps the cached list that the local
     * filters start from.
     */
    private val moduleViewModel: CourseResourceViewModel by viewModels(
        factoryProducer = {
            ViewModelFactory(CourseResourceViewModel::class) {
                CourseResourceViewModel(CourseResourceRepo(resources))
            }
        }
    )

    /**
     * Compares without regard to case, so both "SUBJECTWISE" and "subjectwise" count. It throws if
     * it is read before readArguments has set tabTitle.
     */
    private val isSubjectwise: Boolean get() = tabTitle.toString().equals("Subjectwise", ignoreCase = true)

    /**
     * Built once, by the first showSectionsSheet call that finds titles, and reused afterwards
     * with a refreshed topic list.
     */
    private var sectionsSheet: TopicBottomSheet? = null
    /**
     * True while an attempted or unattempted filter is active. showEmptyState uses it to offer the
     * show-all button.
     */
    private var filterApplied = false
    /**
     * Filled with the ids of the chips that pass filterByCount each time a schedule arrives.
     * selectDefaultFilter reads index 0.
     */
    private val selectedSubjectIds: ArrayList<String> = arrayListOf()
    private val languages: ArrayList<String> = arrayListOf()
    private lateinit var subjectListAdapter: DailyPlanAdapter
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    /**
     * The subject id currently chosen. fetchModuleList sends it as the entity filter only in
     * Subjectwise tabs.
     */
    private var selectedFilterId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_resource_common, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so that viewLifecycleOwner exists for the
        // observers.
        init()
    }

    private fun init() {
        // The order matters. Arguments come first because isSubjectwise and the fetches read them.
        // videoDownloadViewModel must exist before the first showModules builds the adapter. The
        // chip adapter must exist before the schedule observer submits to it. The observers are
        // attached before retry starts the first load.
        readArguments()
        initViewModel()
        setupSubjectList()
        observeViewModels()
        retry()
        setupFilterDialog()
        setupClickListeners()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // Both retry links, the one in the no-network view and the one in the server-error view,
        // go through retry. A tap therefore repeats the first-load path, including the schedule
        // fetch in Subjectwise tabs.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.let { networkContainer ->
            val retryTextView: TextView? = networkContainer.findViewById(QuestionR.id.retry)
            retryTextView?.setOnClickListener {
                retry()
            }
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.let { serverErrorContainer ->
            val retryTextView: TextView? = serverErrorContainer.findViewById(QuestionR.id.retry)
            retryTextView?.setOnClickListener {
                retry()
            }
        }
    }

    private fun initViewModel() {
        // The view model comes from an application-level factory but is scoped to this fragment.
        // It is handed to the module adapter.
        val application = AppHolder.getInstance()
        videoDownloadViewModel =
            ViewModelProvider(
                this,
                ApplicationViewModelFactory(application)
            ).get(
                VideoDownloadViewModel::class.java
            )
    }

    private fun observeViewModels() {
        scheduleViewModel.purchasedCourseScheduleItems.observe(viewLifecycleOwner) {
            // A null emission throws here because of the non-null assertion.
            showSubjectFilters(it!!)
        }

        moduleViewModel.resultLiveData.observe(viewLifecycleOwner) {
            // A null result is ignored, so the screen keeps its current state.
            it?.let(::onGetModuleListResponse)
        }

        moduleViewModel.clickTag.observe(viewLifecycleOwner) {
            onModuleClicked(it)
        }

        // A chip tap resets the list for the new subject. It stores the id, clears the rows,
        // returns the filters to "all" (a new sheet, the plain icon, and label 0, which matches no
        // radio id and so hides the label without logging), then refetches and rebuilds the chips.
        scheduleViewModel.onFilterClicked.observe(viewLifecycleOwner) { filterBundle->
            selectedFilterId = filterBundle.getFilterId()
            clearModules()
            filterApplied = false
            setupFilterDialog()
            updateFilterIcon(false)
            setControlsVisible(false)
            updateFilterLabel(0)
            binding.filterBtn.show()
            // The fetch is asynchronous. The showEmptyState call below runs first, and showModules
            // then sets the state again when the result arrives.
            fetchModuleList()
            // Takes the chip list for the new selection from the view model and keeps only the
            // chips with a positive count for this entity type.
            val filters = filterByCount(scheduleViewModel.getNewfilters(filterBundle.getFilterId()))
            subjectListAdapter.submitList(filters)
            showEmptyState(filters.isNotEmpty(), false)
        }
    }

    private fun setupSubjectList() {
        binding.subjectRecycler?.apply {
            // A horizontal chip row. Its item animator is removed so that resubmitting the chips
            // after a selection does not animate.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            subjectListAdapter = DailyPlanAdapter(scheduleViewModel)
            itemAnimator = null
            adapter = subjectListAdapter
        }
    }

    private fun readArguments() {
        // Every lateinit string gets a value here, falling back to an empty string when there are
        // no arguments or no key.
        entityType = arguments?.getString(CourseResourceActivity.MArguments.moduleTypeKey) ?: ""
        tabTitle = arguments?.getString(tabTitleKey) ?: ""
        courseId = arguments?.getString(CourseResourceActivity.MArguments.courseIdKey) ?: ""
        courseName = arguments?.getString(CourseResourceActivity.MArguments.courseNameKey) ?: ""
        tabFilterId = arguments?.getString(tabIdKey) ?: ""
    }

    private fun setupClickListeners() {
        binding.apply {
            // Debounced. With an empty list nothing happens, because the sheet is built from the
            // section titles in the list.
            sectionBtn?.onDebouncedClick {
                when {
                    adapter.currentList.isEmpty() -> {}
                    else -> showSectionsSheet()
                }
            }
            filterBtn?.setOnClickListener {
                // Shows whichever sheet filterDialog holds at the moment, which is the last one
                // created by setupFilterDialog.
                filterDialog.show(childFragmentManager, "filterDialog")
            }
            // The empty-state button for filtered results. It builds a fresh sheet and applies the
            // "all" option, which restores the full cached list.
            noData.showAllBtn.setOnClickListener {
                setupFilterDialog()
                onFilterChanged(R.id.all_rb)
            }
        }
    }

    private fun setupFilterDialog() {
        // The sheet returns the checked radio id. The sheet is closed before the filter is
        // applied.
        filterDialog = CourseResourceFilterSheet { selectedId ->
            filterDialog.dismiss()
            onFilterChanged(selectedId)
        }
    }

    /**
     * Maps a radio id onto the list. all_rb restores the full cached list. Any other id, such as
     * attempted_rb, sets filterApplied and removes rows by their seen state. updateFilterLabel
     * then logs the choice and shows the matching label.
     */
    private fun onFilterChanged(selectedId: Int) {
        filterApplied = selectedId != R.id.all_rb
        when {
            !filterApplied -> {
                clearModules()
                showModules(moduleViewModel.getModuleList2().toMutableList())
                updateFilterIcon(false)
            }
            else -> {
                removeSeenModules(selectedId)
                updateFilterIcon(true)
            }
        }
        updateFilterLabel(selectedId)
    }

    private fun setupAdapter() {
        // Built once. The module view model is passed for two constructor parameters, and the
        // download view model for another.
        adapter = ModuleListAdapter(requireContext(), moduleViewModel, videoDownloadViewModel, moduleViewModel)
        binding.sectionRecycler.apply {
            adapter = this@ModuleListFragment.adapter
            // The cast assumes the RecyclerView's default item animator, which is a
            // SimpleItemAnimator. Turning off change animations rebinds changed rows without the
            // cross-fade.
            val animator = itemAnimator as SimpleItemAnimator
            layoutManager = LinearLayoutManager(activity)
            animator.supportsChangeAnimations = false
            // Added only once, because setupAdapter runs only while the adapter is uninitialized.
            addItemDecoration(ItemSpacingDecoration(requireContext()))
        }
    }

    /**
     * Keeps a subject chip only when its Count has a declared field whose name equals entityType
     * exactly, case included, holding a positive Int. Example: with entityType "Notes", a count
     * whose Notes field is 3 is kept, while 0, null, or a null count is dropped. If no field of
     * Count matches entityType, every item is dropped, so renaming a field in Count changes which
     * chips survive.
     */
    private fun filterByCount(filterItemList: List<SubjectFilterItemViewType>): List<SubjectFilterItemViewType> {
        return filterItemList.filter { item ->
            val count = item.count
            // Keep the item when its count field named after the entity type is positive
            count != null && Count::class.java.declaredFields.any { field ->
                field.isAccessible = true
                // A matching field whose value is not an Int would throw ClassCastException here.
                // A null value counts as 0 and is dropped.
                field.name == entityType && ((field.get(item.count) as Int?) ?: 0) > 0
            }
        }
    }

    /**
     * Routes a click tag to a screen. All seven ids are read from purchasedCourseLiveData with
     * non-null assertions, so any null field throws before any routing, even for noActionTag.
     */
    private fun onModuleClicked(data: Any?) {
        languages.apply {
            add("English")
            add("Hindi")
        }

        val sectionId: String = moduleViewModel.purchasedCourseLiveData.sectionId!!
        val sectionName: String = moduleViewModel.purchasedCourseLiveData.sectionName!!
        val moduleId: String = moduleViewModel.purchasedCourseLiveData.moduleId!!
        val moduleName: String = moduleViewModel.purchasedCourseLiveData.moduleName!!
        val courseId: String = moduleViewModel.purchasedCourseLiveData.courseId!!
        val courseName: String = moduleViewModel.purchasedCourseLiveData.courseName!!
        val tempCourseId: String = moduleViewModel.purchasedCourseLiveData.secondCourseId!!

        // Matches data against the tags with equals. A tag that matches no branch does nothing.
        when (data) {
            // The three video tags open the video screen with an empty course name. courseVideoTag
            // below passes courseName instead.
            LessonActionKeys.videoTag -> {
                CourseVideoActivity.start(
                    requireContext(),
                    courseId,
                    moduleId,
                    true,
                    "from_module_list",
                    ""
                    , sectionId,
                    "product name",
                    sectionName
                )
            }
            LessonActionKeys.videoItemTag -> {
                CourseVideoActivity.start(
                    requireContext(),
                    courseId,
                    moduleId,
                    true,
                    "from_module_list",
                    ""
                    , sectionId,
                    "product name",
                    sectionName
                )
            }
            LessonActionKeys.videoCardTag -> {
                CourseVideoActivity.start(
                    requireContext(),
                    courseId,
                    moduleId,
                    true,
                    "from_module_list",
                    ""
                    , sectionId,
                    "product name",
                    sectionName
                )
            }
            LessonActionKeys.courseVideoTag -> {
                CourseVideoActivity.start(
                    requireContext(),
                    courseId, moduleId, true, "from_module_list", courseName, sectionId,
                    "product name", sectionName
                )
            }
            // An active module opens the notes screen. An inactive one opens the state-handling
            // screen for "Notes".
            LessonActionKeys.notesTag -> {
                if (moduleViewModel.purchasedCourseLiveData.isActive) {
                    IxbeVexNotesActivity.start(
                        requireContext(), moduleId, moduleViewModel.purchasedCourseLiveData.moduleName!!,
                        "product name", true, true, null, sectionId, false,
                        courseId, sectionName, "from_module_list",
                    )
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(), "Notes", moduleId, courseId,
                        "from_module_list", sectionName, sectionId, "product name"
                    )
                }
            }
            // These test tags go to the state-handling screen for "Test", while testQuestionsTag
            // opens the questions screen directly.
            LessonActionKeys.testTag -> {
                ModuleStateHandlingActivity.start(
                    requireContext(), "Test", moduleId, courseId,
                    "from_module_list", sectionName, sectionId, "product name"
                )
            }
            LessonActionKeys.testQuestionsTag -> {
                // Uses context? so that nothing starts if the fragment has lost its context.
                val intent = Intent(context, TestQuestionsActivity::class.java)
                intent.putExtra("test_id", moduleId)
                intent.putExtra("test_activity_exam", courseId)
                intent.putExtra("from", "Specific Course Internal")
                intent.putExtra("course_name", courseName)
                intent.putExtra("course_id", courseId)
                intent.putExtra("should_show_next_activity", true)
                intent.putExtra("section_id", sectionId)
                intent.putExtra("section_name", sectionName)
                intent.putExtra("is_from_premium_course", moduleViewModel.purchasedCourseLiveData.isPremium)
                intent.putExtra("is_demo", false)
                intent.putExtra("instance_from", "from_module_list")
                context?.startActivity(intent)
            }

            LessonActionKeys.testItemTag -> {
                LessonActionKeys.testItemTag
                ModuleStateHandlingActivity.start(
                    requireContext(), "Test", moduleId, courseId,
                    "from_module_list", sectionName, sectionId, "product name"
                )
            }
            // Quizzes pass secondCourseId as the course id, not courseId.
            LessonActionKeys.quizTag -> {
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz", moduleId, tempCourseId,
                    "from_module_list", sectionName, sectionId,
                    "product name"
                )
            }
            LessonActionKeys.quizAttemptTag -> {
                // Opens the attempt screen directly, marked as a quiz of parent type "class".
                val intent = Intent(context, TestAttemptActivity::class.java)
                intent.putExtra("test_id", moduleId)
                intent.putExtra("is_quiz", true)
                intent.putExtra("parent_type", "class")
                intent.putExtra("parent_id", courseId)
                intent.putExtra("from", "Specific Course Internal")
                intent.putExtra(
                    "is_from_premium_course",
                    moduleViewModel.purchasedCourseLiveData.isPremium
                )
                intent.putExtra("is_demo", false)
                intent.putExtra("tempCourseId", tempCourseId)
                context?.startActivity(intent)
            }
            LessonActionKeys.quizItemTag -> {
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz", moduleId, tempCourseId,
                    "from_module_list", sectionName, sectionId,
                    "product name"
                )
            }
            // practiceTag checks the module's active state inside onCytaNoModuleClicked.
            // practiceItemTag below starts the practice screen with no such check.
            LessonActionKeys.practiceTag -> {
                onCytaNoModuleClicked(moduleViewModel.purchasedCourseLiveData)
            }

            LessonActionKeys.noActionTag -> {
            }
            LessonActionKeys.lessonsTag -> {
                LessonsExploreActivity.start(
                    requireContext(),
                    courseId,
                    moduleId
                )
            }
            LessonActionKeys.practiceItemTag -> {
                // Carries this fragment's entityType, so the practice screen receives the tab's
                // entity type.
                val bundle = CytaNoNewBundle(
                    courseId,
                    moduleId,
                    sectionId,
                    sectionName,
                    "product name",
                    moduleViewModel.purchasedCourseLiveData.isPremium,
                    entityType
                )
                CytaNoActivity.start(requireContext(), bundle)
            }
        }
    }

    private fun showSectionsSheet() {
        // Splits the current rows into titles and other rows. For [T1, m1, m2, T2, m3],
        // sectionList is [T1, T2], and a newly built sheet is headed "… (2)". With no titles,
        // sectionMap[true] is null and nothing is shown.
        val sectionTitles: List<Any> = adapter.currentList.toMutableList()
        val sectionMap = sectionTitles.groupBy { it is LandingScreenTitle }
        sectionMap[true].let { sectionList ->
            if (sectionsSheet == null && sectionList != null && sectionList.isNotEmpty()) {
                sectionsSheet = TopicBottomSheet(
                    TopicBundle(
                        getString(ResourceR.string.test_sections) + " (${sectionList.size})",
                        sectionList
                    ),
                    null
                ) { item -> scrollToTopic(item) }
            }
            sectionsSheet?.apply {
                // The isAdded check stops a second show call while the sheet is already on screen.
                if (!isAdded) {
                    setTopicList(sectionList)
                    show(this@ModuleListFragment.parentFragmentManager, "sectionsBottomSheetFragment")
                }
            }
        }
    }

    private fun scrollToTopic(topic: Topic) {
        // Closes the sheet before scrolling so the list is visible.
        sectionsSheet?.dismiss()
        setLayoutManagerSink(LinearSmoothScroller(requireContext()))
        // topic.item is looked up by equality in the list now on screen. If a filter has removed
        // it, the index is -1 and nothing scrolls and nothing is logged.
        val index = adapter.currentList.indexOf(topic.item)
        when (index) {
            -1 -> {}
            else -> {
                scrollAndHighlight(index)
                trackSelectCourse(topic.name.orEmpty(), "Sections")
            }
        }
    }

    private fun scrollAndHighlight(index: Int) {
        // Uses the list index as a child index of the RecyclerView. If that child is missing, the
        // scroll view goes to 0, the top.
        val scroller = binding.sectionRecycler.getChildAt(index)
        // y is the child's offset inside the RecyclerView. That offset is used as the scroll
        // position of the outer scroll view.
        val y = scroller?.y
        binding.scrollView.smoothScrollTo(0, y?.toInt() ?: 0)
    }

    private fun trackSelectCourse(name: String, screenName: String) {
        val event = buildSelectCourseEvent(name, screenName)
        Analytics.trackEvent(SelectScreenClickEvent(event), context)
    }

    private fun buildSelectCourseEvent(name: String, screenName: String): AnalyticsEvent {
        // Example: courseName "Maths", entityType "Notes" and screenName "Sections" give the
        // action "SelectCourseInternal~Maths~Notes~Sections". The value then ends with "~Maths~"
        // followed by the name.
        val event = AnalyticsEvent()
        event.category = "SelectCourseInternal"
        event.action = "SelectCourseInternal~$courseName~$entityType~$screenName"
        event.label = name
        event.screenName = "SelectCourseInternal"
        event.value = "SelectCourseInternal~$courseName~$name"
        return event
    }

    private fun fetchModuleList() {
        // Exactly one filter argument is non-empty. For tabFilterId "t1" and subject "s9", a
        // Subjectwise tab sends "" and "s9", and any other tab sends "t1" and "".
        moduleViewModel.loadSections(
            courseId,
            tabFilterOrEmpty(tabFilterId),
            entityFilterOrEmpty(selectedFilterId ?: ""),
            entityType
        )
    }

    private fun fetchSchedule(subjectId: String?) {
        // reloadModules calls this with null.
        scheduleViewModel.getPurchasedCourseSchedule(courseId, subjectId, true, false, true)
    }

    private fun updateSectionButton(visible: Boolean) {
        // Shows the section button only when there is more than one section. The filter label is
        // reset to its plain text.
        binding.sectionBtn.isVisible = visible
        binding.filterBtn.text = getString(ResourceR.string.filter)
        if (::adapter.isInitialized) {
            // While the adapter exists, the filter button follows whether the list has rows.
            binding.filterBtn.isVisible = adapter.currentList.isNotEmpty()
            // Posted because showModules calls this before showEmptyState. Deferring the check
            // means it reads the RecyclerView's visibility after showEmptyState has set it.
            binding.sectionBtn.post {
                refreshFilterState(binding.sectionRecycler.isVisible)
            }
        }
    }

    private fun refreshFilterState(visible: Boolean) {
        when {
            visible -> {
                // An animated show or hide of the filter button, depending on the list's
                // visibility.
                binding.filterBtn.show()
            }
            else -> {
                binding.filterBtn.hide()
            }
        }
        binding.filterBtn.invalidate()
        binding.filterBtn.postInvalidate()
    }

    private fun showSubjectFilters(type: PurchasedCourseScheduleItemViewType) {
        // An empty filter list changes nothing on screen.
        if (type.filterList.isNotEmpty()) {
            binding.subjectFilterLayout?.visibility = View.VISIBLE
            // Keeps only the chips with a positive count for this entity type. If none remain, a
            // toast is shown along with the empty state.
            val isDatePresent =filterByCount(type.filterList)
            if(isDatePresent.isNotEmpty()) {
                subjectListAdapter.submitList(isDatePresent)
                isDatePresent.forEach {
                    selectedSubjectIds.add(it.subjectId)
                }
                // Ids are recorded first, because selectDefaultFilter reads the first one.
                selectDefaultFilter()
            } else {
                Common.showLongToast(requireContext(), getString(ResourceR.string.no_data_found))
                showEmptyState(false, false)
            }
        }
    }

    private fun reloadModules() {
        when {
            // Subjectwise loads the schedule first. The first module list is then fetched through
            // selectDefaultFilter and the onFilterClicked observer; a reload fetches it here.
            isSubjectwise -> {
                fetchSchedule(null)
                // The adapter check tells a reload apart from the first load.
                if (::adapter.isInitialized) fetchModuleList()
            }
            else -> { fetchModuleList() }
        }
    }

    private fun retry() {
        reloadModules()
    }

    /**
     * Subjectwise tabs filter by subject, not by tab, so the tab id is blanked for them.
     */
    private fun tabFilterOrEmpty(tabFilterId: String) = if (isSubjectwise) "" else tabFilterId

    /**
     * The inverse of tabFilterOrEmpty: only Subjectwise tabs keep the selected subject id.
     */
    private fun entityFilterOrEmpty(tabFilterId: String) = if (isSubjectwise) tabFilterId else ""

    /**
     * Drops a title followed by another title, and a title at the end. For [T1, T2, m1, T3], T1
     * goes because T2 follows it and T3 goes because it is last, leaving [T2, m1]. An empty list
     * gives an empty result. The result is a MutableList, which showModules requires.
     */
    private fun removeConsecutiveTitles(list: List<Any?>): List<Any?> {
        val newList = mutableListOf<Any?>()
        list.forEachIndexed { index, item ->
            val next = if ((index + 1) < list.size) list[index + 1] else null
            val isTitle = item is LandingScreenTitle
            val isNextTitle = next is LandingScreenTitle
            val isLastItemTitle = (index == list.size - 1) && isTitle
            val isConsecutiveTitle = isTitle && isNextTitle
            when {
                isConsecutiveTitle || isLastItemTitle -> {}
                else -> {
                    newList.add(item)
                }
            }
        }
        return newList
    }

    //<editor-fold desc="Network">
    private fun onGetModuleListResponse(result: RequestResult<out Any>) {
        // Runs for every result, so a success or an error also hides the spinner and the earlier
        // error views.
        showLoading(result is RequestResult.Loading)
        when (result) {
            is RequestResult.Success -> onGetModuleListSuccess(result)
            is RequestResult.Error -> onGetModuleListError(result)
            else -> {}
        }
    }

    private fun onGetModuleListSuccess(success: RequestResult.Success<*>) {
        // The payload must be a ModuleListViewType, or the cast throws. Its moduleList goes to
        // showModules, which accepts only a non-empty MutableList.
        showModules((success.data as ModuleListViewType).moduleList)
    }

    private fun onGetModuleListError(result: RequestResult.Error<*>) {
        val error = result.error
        // Connectivity is checked when the error arrives, not read from the error. With a
        // connection the failure counts as a server error, and without one as a network error.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        // Shows the server-error view with its retry link and hides the no-network view and the
        // progress view.
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showOnly(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // The toast text comes from NetworkUtils based on the error.
        ToastUtils.showToast(requireContext(), NetworkUtils.getErrorDetails(requireContext(), error))
    }

    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        // The reverse of onServerError: it shows the no-network view and hides the server-error
        // view.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showOnly(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }
    //</editor-fold>

    private fun showLoading(loading: Boolean) {
        // Clears both error views whenever the loading state changes.
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = if (loading) View.VISIBLE else View.GONE
        binding.loadingView.isVisible = loading
        // Hides the no-data view. showModules or showEmptyState shows it again if the list turns
        // out empty.
        if (binding.noData.root.isVisible) {
            binding.noData.root.isVisible = false
        }

        // The progress bar inside the loading view follows the same flag.
        val animationView = binding.loadingView.findViewById<ProgressBar>(R.id.progress_bar)
        animationView.isVisible = loading
    }

    private fun showModules(data: Any?) {
        // The first result creates the adapter, which later marks that a module list has been
        // shown.
        if (!::adapter.isInitialized) setupAdapter()
        // Only a non-empty MutableList counts as data. Anything else hides the section and filter
        // buttons and shows the empty state.
        val isDataAvailable = data is MutableList<*> && !data.isNullOrEmpty()
        var sectionCount = 0
        if (isDataAvailable) {
            adapter.submitList(data as MutableList<Any?>)
            // Counts the section titles. [T1, m1, T2, m2] gives 2, which shows the section button,
            // while a single title hides it.
            sectionCount = (data as List<*>?)?.filterIsInstance<LandingScreenTitle>()?.size ?: 0
        }else{
            setControlsVisible(false)
        }
        val hasMultipleSections = sectionCount > 1
        updateSectionButton(hasMultipleSections)
        // Runs after updateSectionButton. The post in updateSectionButton reads the visibility
        // this sets.
        showEmptyState(isDataAvailable, filterApplied)
    }

    private fun clearModules() {
        if (::adapter.isInitialized) {
            // Submitting null empties the adapter's list.
            adapter.submitList(null)
        }
    }

    private fun removeSeenModules(id: Int) {
        // attempted_rb removes the unseen rows and any other id removes the seen ones. For m1
        // (seen) and m2 (unseen), attempted keeps only m1.
        val removeSeen = id == R.id.attempted_rb
        // Starts from the full cached list each time, so switching between filters does not stack
        // them.
        val dataSet = moduleViewModel.getModuleList2().toMutableList()
        when {
            dataSet.isEmpty() -> return
        }
        val removableItems = arrayListOf<Any?>()
        dataSet.forEach {
            if (it is ModuleItemViewType && it.isSeen == removeSeen.not()) {
                removableItems.add(it)
            }
        }
        // The list is resubmitted only when at least one row was removed. Titles left with no rows
        // are then dropped by removeConsecutiveTitles.
        if (removableItems.isNotEmpty()) {
            dataSet.removeAll(removableItems)
            clearModules()
            showModules(removeConsecutiveTitles(dataSet))
        }
    }

    private fun updateFilterLabel(selectedId: Int) {
        with(binding) {
            // The label is visible only for the two seen-state filters. INVISIBLE keeps its space
            // in the layout.
            filterStatusText.visibility =
                if (selectedId == R.id.attempted_rb || selectedId == R.id.unattempted_rb) View.VISIBLE else View.INVISIBLE
            // Each of the three radio ids logs an analytics event with its label. Any other id,
            // such as 0, logs nothing and sets an empty label.
            val label = when (selectedId) {
                R.id.attempted_rb -> {
                    trackSelectCourse(getString(ResourceR.string.showing_attempted), "Filter")
                    getString(ResourceR.string.showing_attempted)
                }
                R.id.unattempted_rb -> {
                    trackSelectCourse(getString(ResourceR.string.showing_unattempted), "Filter")
                    getString(ResourceR.string.showing_unattempted)
                }
                R.id.all_rb -> {
                    trackSelectCourse(getString(ResourceR.string.show_all), "Filter")
                    ""
                }
                else -> ""
            }
            filterStatusText.text = label
        }
    }

    private fun updateFilterIcon(filterApplied: Boolean) {
        // The theme attribute resolves to the drawable for the current theme.
        val drawable = ThemeUtils.resolveAttribute(
            requireContext(),
            if (filterApplied) ResourceR.attr.filter_applied else ResourceR.attr.filter_not_applied
        )
        binding.filterBtn.setIconResource(drawable)
    }

    private fun showEmptyState(
        isDataAvailable: Boolean,
        filterApplied: Boolean
    ) {
        // The list and the no-data view are always shown opposite to each other.
        binding.sectionRecycler.isVisible = isDataAvailable
        binding.noData.root.isVisible = !isDataAvailable
        // The subtitle and the show-all button appear only for filtered results, letting the user
        // return to the full list.
        binding.noData.tvSubtitle.isVisible = filterApplied
        binding.noData.showAllBtn.isVisible = filterApplied
    }

    //<editor-fold desc="Lifecycle">
    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setControlsVisible(visible: Boolean){
        binding.sectionBtn?.isVisible = visible
        binding.filterBtn?.isVisible = visible
    }

    override fun onStop() {
        super.onStop()
        // Unregistered in onStop, so refresh events are received only while the fragment is
        // started.
        EventBus.getDefault().unregister(this)
    }
    //</editor-fold>

    fun onEventMainThread(refreshFragment: RefreshFragment) {
        // EventBus calls onEventMainThread on the main thread by its naming convention. Only these
        // four reload targets refetch the list, with the current filters.
        if (refreshFragment.enum == ClassToReload.QUIZZES_FRAGMENT || refreshFragment.enum == ClassToReload.TEST_FRAGMENT ||
            refreshFragment.enum == ClassToReload.LEARN_FRAGMENT || refreshFragment.enum == ClassToReload.NOTES_RELOAD
        ) {
            fetchModuleList()
        }
    }

    private fun onCytaNoModuleClicked(item: PurchasedCourseModuleBundle) {

        // The module and course ids come from the bundle. The section id and name come from the
        // view model with non-null assertions, so a null section throws.
        val moduleId = item.moduleId
        val courseId = item.courseId
        val sectionId = moduleViewModel.purchasedCourseLiveData.sectionId!!
        val sectionName = moduleViewModel.purchasedCourseLiveData.sectionName!!

        when {
            // If the bundle's module id or course id is null, no screen opens. The analytics call
            // below still runs.
            moduleId != null && courseId != null -> {
                when {
                    // An inactive module goes to the state-handling screen for "Practice". An
                    // active one opens the practice screen.
                    item.isActive.not() -> {
                        ModuleStateHandlingActivity.start(
                            requireContext(),
                            "Practice",
                            moduleId,
                            courseId,
                            "from_module_list",
                            sectionName,
                            sectionId,
                            "",
                        )
                    }
                    else -> {

                        val bundle = CytaNoNewBundle(
                            courseId,
                            moduleId,
                            sectionId,
                            sectionName,
                            "",
                            moduleViewModel.purchasedCourseLiveData.isPremium,
                            entityType
                        )

                        CytaNoActivity.start(requireContext(), bundle)
                    }
                }
            }
        }

        // For premium modules, the visit is logged whichever screen opened.
        if (moduleViewModel.purchasedCourseLiveData.isPremium) {
            CustomScreenVisitEvent(
                CustomScreenVisitAttributes().apply {
                    category = "SelectCourseEntity"
                    action = "SelectCourseEntity~${moduleViewModel.purchasedCourseLiveData.courseId!!}~practice~notDemo~${moduleViewModel.purchasedCourseLiveData.moduleId}"
                }
            ).apply {
                Analytics.trackEvent(this, context)
            }
        }
    }

    private fun selectDefaultFilter() {
        // Runs only before any module list has been shown, so only the first schedule picks a
        // default subject.
        if (!::adapter.isInitialized) {
            selectedFilterId = selectedSubjectIds[0] // Get the first subject
            // Goes through onFilterClicked so that the observer performs the first module fetch.
            // showSubjectFilters calls this only after adding at least one id, so index 0 exists.
            scheduleViewModel.onFilterClicked(SubjectFilterItemViewType(subjectId = selectedFilterId!!, isSelected = false, courseId = courseId))
        }
    }

    fun setLayoutManagerSink(smoothScroller: RecyclerView.SmoothScroller) {
        // The scroller is not kept.
    }

    companion object {

        /**
         * The tab-id and tab-title keys are local to this fragment. The other keys are shared with
         * CourseResourceActivity.
         */
        val tabIdKey: String = "tab_id"
        val tabTitleKey: String = "tab_title"

        fun newInstance(
            tabTitle: String,
            moduleType: String,
            courseId: String,
            courseName: String,
            tabFilterId: String
        ): ModuleListFragment {
            // Stores all five values under the keys that readArguments reads back.
            return ModuleListFragment().apply {
                arguments = Bundle().apply {
                    putString(tabTitleKey, tabTitle)
                    putString(CourseResourceActivity.MArguments.moduleTypeKey, moduleType)
                    putString(
                        CourseResourceActivity.MArguments.courseIdKey,
                        courseId
                    )
                    putString(
                        CourseResourceActivity.MArguments.courseNameKey,
                        courseName
                    )
                    putString(
                        tabIdKey,
                        tabFilterId
                    )
                }
            }
        }
    }
}
