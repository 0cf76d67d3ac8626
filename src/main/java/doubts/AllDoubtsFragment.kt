/*
 * Shows a paged list of doubts for one screen and keeps the filter row, empty state and error
 * panels in step with each load result. The screen is chosen by an AllDoubtsBundle read from the
 * arguments. init registers with EventBus, builds three view models, reads the arguments, sets up
 * the list and listeners, starts the first load and a seconds timer. List results arrive through
 * handleRequestResult and subject-list results through handleResult. Subject chips, status chips,
 * subject-filter and global-filter events, and EventBus doubt events all end in loadDoubts calls.
 * Each call combines the bundle with the fragment's own subjectId and selected status value.
 * pendingInformation in the companion carries a subject to preselect from newInstance until the
 * first chip build uses it.
 */
package doubts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.DailyPlanAdapterHolder
import app.navigation.DoubtsViewModel
import app.navigation.DoubtsViewModelFactory
import app.navigation.ItemSpacingDecoration
import app.navigation.ViewModelProviderFactory
import com.google.android.material.chip.Chip
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.FilterAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_doubt.allDoubt.AllDoubtsBundle
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.doubt.globalFilters.GlobalDoubtsFilterActivity
import com.dornerio.tbapp.doubt.subjectFilter.SubjectFilterBundle
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import app.subjectfilter.SubjectFilterEvent
import app.subjectfilter.SubjectFilterFragment
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import analytics.payment.DoubtAnalyticsBuilder
import seltelix.DeleteDoubtEvent
import kotlinx.android.synthetic.main.all_doubts_fragment.view.*
import doubt.moderation.DoubtRequest
import retrofit2.HttpException
import app.utils.RecyclerViewHelper
import helpers.SnackbarHelper
import doubt2.AppreciationDialogFragment
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils.ViewUtils
import app.doubt.filter.FilterEvent
import app.doubt.filter.GlobalFilterViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class AllDoubtsFragment : BaseFragment() {
    /**
     * Null until readArguments runs; while null, fetchDoubts, refreshDoubts and reloadDoubts
     * request nothing, and fetchDoubts only republishes the filter flag.
     */
    private var bundle: AllDoubtsBundle? = null
    /**
     * Set true when a next page is requested and reset only in handleSuccess, so loadNextPage asks
     * for one page at a time.
     */
    private var loading = false
    /**
     * Holds only the elapsed-seconds subscription; cleared when the timer restarts and in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * The highest last-visible adapter position reached so far; scrolling back up never lowers it.
     */
    private var scrollPosition = 0
    /**
     * Maps status chip labels to the values sent with a load; keys come from initStatusValues and
     * lookups use selectedFilter.
     */
    private val filterValues = HashMap<String, String>()
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DailyPlanAdapterHolder
    private lateinit var viewModel: DoubtsViewModel
    private lateinit var sharedViewModel: DoubtsSharedViewModel
    private var appreciationDialog: AppreciationDialogFragment? = null
    private var subjectFilterDialog: SubjectFilterFragment? = null
    private lateinit var filterViewModel: GlobalFilterViewModel
    /**
     * Subject id from applySubjectFilter, separate from bundle.subjectId; empty until a subject
     * filter is applied and passed as the fourth argument of every load.
     */
    private var subjectId = ""
    private var doubtItemViewType = DoubtItemViewType()
    /**
     * Changed only through setSubjectFilterEnabled; while false, every SubjectFilterEvent is
     * ignored.
     */
    private var subjectFilterEnabled = false
    /**
     * Label of the checked status chip, or empty when none is checked.
     */
    private var selectedFilter = ""
    /**
     * Fed from the view model and cleared as soon as a dialog is shown, so each true value gives
     * at most one appreciation dialog.
     */
    private var appreciationShown = false
    private var elapsedSeconds: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.all_doubts_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        appreciationDialog = null
    }

    /**
     * The order matters. View models must exist before the observers and readArguments, which
     * calls setScreenName. readArguments must run before initViews, because the adapter takes
     * bundle.screenName. initViews must run before setupListeners, which needs the adapter, and
     * before handleRVScroll, which needs the layout manager.
     */
    private fun init() {
        EventBus.getDefault().register(this)
        initViewModel()
        initViewModelObservers()
        readArguments()
        initViews()
        setupListeners()
        fetchDoubts()
        startElapsedTimer()
        handleRVScroll()
    }

    /**
     * Adds two scroll listeners. The first raises scrollPosition to the largest last-visible
     * index; after scrolling to item 12 and back to 5, it stays 12. The second publishes true to
     * the activity-wide scrolling state only while the user drags, and false for idle and
     * settling.
     */
    private fun handleRVScroll() {
        if (::layoutManager.isInitialized) {
            scrollPosition = layoutManager.findLastVisibleItemPosition()
            requireView().all_doubts_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (scrollPosition < layoutManager.findLastVisibleItemPosition()) {
                        scrollPosition = layoutManager.findLastVisibleItemPosition()
                    }
                }
            })
            requireView().all_doubts_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                        sharedViewModel.getScrollingState().value = true
                    else
                        sharedViewModel.getScrollingState().value = false
                }
            })
        }
    }

    /**
     * Pairs with the registration in init, which runs once per created view, so the fragment is
     * registered at most once per view; clearing disposables stops the timer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }

    /**
     * All five observers are bound to the view lifecycle, so they stop with the view and are added
     * again for a new view.
     */
    private fun initViewModelObservers() {
        viewModel.getDoubtResults().observe(viewLifecycleOwner) { result ->
            handleRequestResult(result as RequestResult<*>)
        }
        filterViewModel.filterResults.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }
        sharedViewModel.getFilterVisibility().observe(viewLifecycleOwner) { isFilterEnabled ->
            updateFilterIcon(isFilterEnabled)
        }
        viewModel.isAppreciationShown().observe(viewLifecycleOwner) { isShown ->
            setAppreciationShown(isShown)
        }
        viewModel.getDoubtItemViewType().observe(viewLifecycleOwner) {
            setDoubtItemViewType(it)
        }
    }

    private fun initViews() {
        initNetworkContainer()
        setupRecyclerView()
    }

    /**
     * The doubts and filter view models live with this fragment, while the shared one is scoped to
     * the activity so other fragments there see the same scrolling, pagination, filter-loader and
     * filter-visibility values.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, DoubtsViewModelFactory()).get(DoubtsViewModel::class.java)
        filterViewModel = ViewModelProvider(this, doubt.di.DoubtViewModelFactoryProvider.getGlobalFilterViewModelFactory()).get(GlobalFilterViewModel::class.java)
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(DoubtsSharedViewModel::class.java)
    }

    private fun readArguments() {
        // The key must match the one used in newInstance; without it, bundle stays null and the
        // screen name sent is empty.
        bundle = arguments?.getParcelable("doubts_bundle")
        val screenName = bundle?.screenName ?: ""
        viewModel.setScreenName(screenName)
    }

    private fun handleRequestResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                // Loading needs no work here, since onLoadingResult is empty and the current views
                // stay as they are.
                onLoadingResult()
            }
            is RequestResult.Success -> {
                handleSuccess(result)
            }
            is RequestResult.Error -> {
                handleError(result)
            }
        }
    }

    /**
     * Picks the panel by connectivity when the error arrives, not by the throwable's type: offline
     * shows the no-network panel, online shows the server-error panel.
     */
    private fun handleError(error: RequestResult.Error<*>) {
        val throwable = error.throwable
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(throwable)
        else
            onNetworkError(throwable)
    }

    /**
     * Shows only the no-network panel inside the network-states area and hides the list, filters
     * and empty state, so no stale rows stay under the message.
     */
    private fun onNetworkError(throwable: Throwable) {
        requireView().include_network_states.visibility = View.VISIBLE
        requireView().error_container_scroll.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        SnackbarHelper.showSnackbar(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
        hideRecyclerView()
        hideFilterViews()
        hideNoDoubts()
    }

    /**
     * Like onNetworkError but shows the error panel and a snackbar with details built from the
     * throwable, then sends an error analytics event.
     */
    private fun onServerError(throwable: Throwable) {
        requireView().include_network_states.visibility = View.VISIBLE
        requireView().error_container_scroll.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val errorDetails = NetworkUtils.getErrorDetails(requireContext(), throwable)
        SnackbarHelper.showSnackbar(requireContext(), errorDetails)
        hideRecyclerView()
        hideNoDoubts()
        hideFilterViews()
        postServerError(throwable)
    }

    private fun onLoadingResult() {
    }

    /**
     * Handles the subject list for the filter chips; an error hides the whole filter row instead
     * of showing an error state.
     */
    private fun handleResult(result: RequestResult<*>) {
        if (result is RequestResult.Loading) {
            onLoadingStarted()
        } else if (result is RequestResult.Success) {
            handleSuccessItems(result)
        } else if (result is RequestResult.Error) {
            hideFilters()
        }
    }

    private fun onLoadingStarted() {
    }

    /**
     * Only an ArrayList payload is handled, and any other data type is ignored. An empty list
     * hides the filter row; otherwise the first ten subjects become chips, so 14 subjects give 10
     * chips.
     */
    private fun handleSuccessItems(success: RequestResult.Success<*>) {
        val items = success.data
        if (items != null && items is ArrayList<*>) {
            if (items.size == 0) {
                hideFilterViews()
            } else {
                addSubjectChips(ArrayList(items.take(10) as List<DoubtSubjectItem>))
            }
        }
    }

    private fun hideFilters() {
        hideFilterViews()
    }

    private fun hideRecyclerView() {
        // INVISIBLE keeps the list's layout space while an error or empty state is shown.
        requireView().all_doubts_rv.visibility = View.INVISIBLE
    }

    /**
     * The layout manager is rebuilt for each new view. The adapter is created once per fragment
     * and reused, because it is a field that outlives the view.
     */
    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().all_doubts_rv.layoutManager = layoutManager

        if (!::adapter.isInitialized) {
            adapter = DailyPlanAdapterHolder(childFragmentManager, bundle?.screenName)
        }
        requireView().all_doubts_rv.adapter = adapter
        RecyclerViewHelper.attachLoadMore(requireView().all_doubts_rv)

        // Guards keep repeat calls from creating a second adapter or adding a second spacing
        // decoration.
        if (requireView().all_doubts_rv.itemDecorationCount == 0) {
            requireView().all_doubts_rv.addItemDecoration(ItemSpacingDecoration())
        }
    }

    private fun initNetworkContainer() {
        // Both areas start hidden and are shown again only by onNetworkError or onServerError.
        requireView().include_network_states.visibility = View.GONE
        requireView().error_container_scroll.visibility = View.GONE
        view?.findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
            fetchDoubts()
        }
        view?.findViewById<Button>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
            retryLoad()
        }
    }

    private fun hideNetworkStates() {
        requireView().include_network_states?.visibility = View.GONE
        requireView().error_container_scroll.visibility = View.GONE
    }

    private fun hideFilterViews() {
        requireView().filter_chip_group_container.visibility = View.GONE
        requireView().filter_tv.visibility = View.GONE
    }


    /**
     * Repeats the last request with the current subject and status filters, without scrolling to
     * the top.
     */
    fun retryLoad() {
        reloadDoubts()
    }

    /**
     * Runs on each scroll callback from UiHelper. The pagination event is published every time,
     * but paginate is called only at the bottom of the list with no page pending. The screen name
     * is set again just before paginate.
     */
    private fun loadNextPage() {
        sharedViewModel.getPaginationEvent().value = true
        if (RecyclerViewHelper.isAtBottom(layoutManager) && !loading) {
            loading = true
            val screenName = bundle?.screenName ?: ""
            viewModel.setScreenName(screenName)
            viewModel.paginate()
        }
    }

    private fun setupListeners() {
        // UiHelper's listener receives two callbacks: loadNextPage to load further pages, and
        // setFilterLoading to raise the filter-loader flag.
        with(UiHelper) { requireView().all_doubts_rv.addScrollDirectionListener(::loadNextPage, ::setFilterLoading) }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // An insert at position 0 means a new first page or a new top item, and the list
                // then scrolls smoothly back to the top so it is visible.
                if (positionStart == 0)
                    view?.all_doubts_rv?.let {
                        layoutManager.smoothScrollToPosition(it, null, 0)
                    }
            }
        })

        requireView().filter_tv.setOnClickListener {
            openFilterScreen()
        }
    }

    private fun setFilterLoading() {
        sharedViewModel.getFilterLoader().value = true
    }

    /**
     * The message depends on whether the screen name equals "Exam Screen", ignoring case, so "exam
     * screen" also selects the exam wording.
     */
    private fun showEmptyState() {
        val bundle = this@AllDoubtsFragment.bundle
        val isInExam = bundle?.screenName.equals("Exam Screen", true)
        requireView().no_data_tv.text = getString(StringUtil.stringSwitcher(com.dornerio.tbapp.resource_module.R.string.no_doubts_added, isInExam))
        requireView().no_doubts_include.visibility = View.VISIBLE
    }

    /**
     * Null data is ignored and leaves loading set; any non-null payload is treated as an ArrayList
     * of rows.
     */
    private fun handleSuccess(success: RequestResult.Success<*>?) {
        val items = success?.data
        if (items != null) {
            hideNetworkStates()
            showRecyclerView()
            submitDoubts(items as ArrayList<*>)
            loading = false
        }
    }

    private fun showRecyclerView() {
        requireView().all_doubts_rv.visibility = View.VISIBLE
    }

    /**
     * Requests the first page, then sets the filter UI by page type. On the all-doubts page, a
     * product source or the Exam Screen hides the filters; otherwise the subject list is requested
     * and arrives in handleResult. The my-doubts page shows status chips without the filter
     * button, and any other page hides both. The filter-enabled flag is republished last.
     */
    private fun fetchDoubts() {
        bundle?.let {
            viewModel.loadInitialDoubts(it.source, it.subjectId, it.pageType, subjectId, it.screenName, getSelectedFilterValue())
            if (it.pageType == "all_doubts_page") {
                if (it.source == "product" || it.screenName == "Exam Screen") {
                    hideFilterViews()
                } else {
                    filterViewModel.loadSubjects("subject")
                }
            } else if (it.pageType == "my_doubts_page") {
                requireView().filter_tv.visibility = View.GONE
                requireView().filter_chip_group_container.visibility = View.VISIBLE
                addStatusChips()
            } else {
                hideFilterViews()
            }
        }
        sharedViewModel.getFilterVisibility().value = viewModel.isFilterEnabled()
    }

    /**
     * An empty result shows the empty state and clears old rows by submitting an empty list. It
     * hides the filter row only when no status filter is chosen, so a user whose filter matched
     * nothing can still clear it.
     */
    private fun submitDoubts(items: ArrayList<*>) {
        if (items.isEmpty()) {
            showEmptyState()
            hideNetworkStates()
            hideRecyclerView()
            if (selectedFilter.isEmpty())
                hideFilterViews()
            adapter.submitList(arrayListOf())
        } else {
            hideNoDoubts()
            showRecyclerView()
            updateFilterVisibility()
            hideNetworkStates()
            adapter.submitList(items)
        }
    }

    /**
     * Only a global all-doubts page outside the Exam Screen shows both the chip row and the filter
     * button. The my-doubts page shows only the chips, and every other case leaves both as they
     * are.
     */
    private fun updateFilterVisibility() {
        bundle?.let {
            val isShow = it.pageType == "all_doubts_page"
            if (isShow && it.source == "global") {
                requireView().filter_chip_group_container.isVisible =
                    it.screenName != "Exam Screen"
                requireView().filter_tv.isVisible = it.screenName != "Exam Screen"
            }
            if (it.pageType == "my_doubts_page") {
                requireView().filter_tv.visibility = View.GONE
                requireView().filter_chip_group_container.visibility = View.VISIBLE
            }
        }
    }

    private fun hideNoDoubts() {
        requireView().no_doubts_include.visibility = View.GONE
    }

    /**
     * Differs from reloadDoubts by jumping to the top first and republishing the filter-enabled
     * flag after the request.
     */
    private fun refreshDoubts() {
        layoutManager.scrollToPosition(0)
        bundle?.let {
            viewModel.loadDoubts(it.source, it.subjectId, it.pageType, subjectId, it.screenName, getSelectedFilterValue())
            sharedViewModel.getFilterVisibility().value = viewModel.isFilterEnabled()
        }
    }

    /**
     * For example, "Unsolved" gives "unsolved". An empty or unknown label gives an empty string,
     * as does any label before addStatusChips has filled the map.
     */
    private fun getSelectedFilterValue(): String {
        if (filterValues.containsKey(selectedFilter))
            return filterValues[selectedFilter] ?: ""
        return ""
    }

    private fun reloadDoubts() {
        bundle?.let {
            viewModel.loadDoubts(it.source, it.subjectId, it.pageType, subjectId, it.screenName, getSelectedFilterValue())
        }
    }

    fun startElapsedTimer() {
        // Restarts from 0: the previous count is disposed, the new subscription is held in
        // disposables, and each non-null value delivered replaces elapsedSeconds.
        elapsedSeconds = 0L
        disposables.clear()
        // interval emits 0 after the first second, then 1, 2 and so on, so after five seconds
        // elapsedSeconds is 4.
        disposables.addAll(Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { seconds ->
            if (seconds != null) {
                setElapsedSeconds(seconds)
            }
        })
    }

    /**
     * Rebuilds the subject chip row. A subject whose id matches the pending tag starts selected.
     * Checking or unchecking a chip updates the filter view model, reruns its search and reloads
     * from the top; only checking sends analytics.
     */
    private fun addSubjectChips(subjects: ArrayList<DoubtSubjectItem>) {
        requireView().filter_chip_group.removeAllViews()
        for (subject in subjects) {
            val tagId = pendingInformation?.doubtTag?.id
            if (tagId == subject.id) {
                subject.isSelected = true
            }
            val chip = createSubjectChip(subject)
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val doubtSubjectItem = chip.tag as DoubtSubjectItem
                    filterViewModel.onSubjectSelected(doubtSubjectItem)
                    trackFilterSelected()
                } else {
                    val doubtSubjectItem = chip.tag as DoubtSubjectItem
                    filterViewModel.onSubjectRemoved(doubtSubjectItem)
                }
                filterViewModel.retrySearch()
                refreshDoubts()
            }
            requireView().filter_chip_group.addView(chip)
        }
        // Runs after all chips are added. It removes the filter built from the pending
        // information, reloads subjects and doubts, then clears pendingInformation so later chip
        // rebuilds skip this step.
        if (pendingInformation?.doubtTag?.id != null) {
            filterViewModel.removeFilter(filterViewModel.buildSubjectItem(pendingInformation))
            filterViewModel.retrySearch()
            filterViewModel.loadSubjects("subject")
            refreshDoubts()
            pendingInformation = null
        }
    }

    /**
     * Status chips act as a single choice. Each tap clears the group, then checks the tapped chip,
     * or leaves all unchecked if it was already the selection. For example, tapping "Solved" twice
     * sets selectedFilter to "Solved", then back to empty, reloading each time.
     */
    private fun addStatusChips() {
        requireView().filter_chip_group.removeAllViews()
        val statusList = getStatusOptions()
        initStatusValues()
        for (status in statusList) {
            val chip = createStatusChip(status)
            chip.setOnClickListener {
                requireView().filter_chip_group.clearCheck()
                if (chip.text.toString() != getSelectedFilter()) {
                    setSelectedFilter("")
                    setSelectedFilter(chip.text.toString())
                    chip.isChecked = true
                } else {
                    setSelectedFilter("")
                    chip.isChecked = false
                }
                reloadDoubts()
            }
            requireView().filter_chip_group.addView(chip)
        }
    }

    /**
     * Keys must match the labels from getStatusOptions exactly, since the chip text is the lookup
     * key.
     */
    private fun initStatusValues() {
        filterValues["Solved"] = "solved"
        filterValues["Unsolved"] = "unsolved"
        filterValues["Similar Doubts"] = "similarDoubts"
    }

    private fun getStatusOptions(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add("Solved")
            add("Unsolved")
            add("Similar Doubts")
        }
    }

    /**
     * The item is stored as the chip tag so the check listener can read it back. The close icon
     * shows a close mark when selected and an add mark otherwise. Tapping the icon performs a
     * click, which toggles the check state like tapping the chip.
     */
    private fun createSubjectChip(subjectItem: DoubtSubjectItem): Chip {
        val chip = layoutInflater.inflate(R.layout.doubt_filter_chip, null) as Chip
        chip.text = subjectItem.title?.let { SnackbarHelper.toTitleCase(it) }
        chip.tag = subjectItem
        chip.closeIcon = if (subjectItem.isSelected)
            ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_close_svg)
        else
            ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_add)
        chip.setOnCloseIconClickListener {
            chip.performClick()
        }
        chip.isChecked = subjectItem.isSelected
        if (chip.isChecked)
            chip.isEnabled

        return chip
    }

    /**
     * Status chips have no close icon and start unchecked; addStatusChips sets their state on
     * click.
     */
    private fun createStatusChip(label: String): Chip {
        val chip = layoutInflater.inflate(R.layout.doubt_filter_chip, null) as Chip
        chip.text = label
        chip.isCloseIconVisible = false
        chip.setOnCloseIconClickListener {
            chip.performClick()
        }
        chip.isChecked = false
        if (chip.isChecked)
            chip.isEnabled
        return chip
    }

    /**
     * Reports the local doubt table size plus one as the count; the screen name is added only when
     * pageType is not null.
     */
    private fun trackFilterSelected() {
        val builder = DoubtAnalyticsBuilder()
        builder.setUserId(MySharedPreferences.getUserId())
        if (bundle != null && bundle?.pageType != null) {
            builder.setScreenName(bundle?.screenName.toString())
        }
        builder.setCount(AppDatabase.getDatabase().doubtDao().allDoubts.size + 1)
        Analytics.trackEvent(FilterAnalyticsEvent(builder), context)
    }

    /**
     * Same event as trackFilterSelected, but the count is the local doubt table size without
     * adding one.
     */
    private fun trackFilterApplied(tag: String?) {
        val builder = DoubtAnalyticsBuilder()
        builder.setUserId(MySharedPreferences.getUserId())
        if (bundle != null && bundle?.pageType != null) {
            builder.setScreenName(bundle?.screenName.toString())
        }
        builder.setCount(AppDatabase.getDatabase().doubtDao().allDoubts.size)
        Analytics.trackEvent(FilterAnalyticsEvent(builder), context)
    }

    /**
     * Builds error attributes from the current screen, error text and calling method. For an
     * HttpException it adds the HTTP status, such as 404, or -1 without a raw response, and the
     * request URL.
     */
    private fun postServerError(throwable: Throwable) {
        val attributes = ErrorStateEventAttributes()
        val screenName = Analytics.getCurrentScreenName()
        attributes.setScreen(screenName)
        attributes.setErrorMsg(NetworkUtils.getErrorDetails(context, throwable))
        val fileLineNo = getFileLineNo()
        attributes.setFileLineNo(fileLineNo)
        attributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            val httpException = throwable
            val code = if (httpException.response() != null && httpException.response()?.raw() != null) {
                httpException.response()!!.raw().code
            } else -1
            attributes.setErrorCode(code)
            val query = if (httpException.response() != null && httpException.response()!!.raw() != null && httpException.response()!!.raw().request != null) {
                httpException.response()!!.raw().request.url.toUrl()
            } else null
            attributes.setApi(query.toString())
        }
        postErrorEvent(attributes, throwable)
    }

    private fun getFileLineNo(): String {
        // Index 1 is the caller: 0 is this method, so when called
        // from postServerError the result names that method.
        val className = Throwable().stackTrace[1].className
        // Drops everything up to the first dot, so "a.b.C" becomes "b.C".
        val fileName = className.substring(className.indexOf(".") + 1)
        // Each new Throwable captures its own stack at this method, so index 1 still names the
        // same caller.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber
        return "$fileName.$methodName():$lineNo"
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread. The first block
     * handles only events of type "doubt" and branches on this fragment's page type. The checks
     * after it run for every event, whatever its type or page.
     */
    fun onEventMainThread(doubtsEventBus: DoubtRequest) {
        if (doubtsEventBus.type?.type == "doubt") {
            bundle?.pageType?.let {
                val isExamScreen = doubtsEventBus.type?.isFromExamScreen ?: false
                if (it == "my_doubts_page") {
                    when (doubtsEventBus.key) {
                        "add_to_my_doubts" -> {
                            // The toast appears only when flagged is exactly false; a null flag
                            // shows none.
                            if (doubtsEventBus.flagged == false) {
                                ToastUtils.showToast(requireContext(), requireContext().getString(StringUtil.stringSwitcher(com.dornerio.tbapp.resource_module.R.string.added_to_my_doubt, isExamScreen)))
                            }
                            viewModel.addToMyDoubts(doubtsEventBus.type)
                        }
                        "upvote_doubt" -> {
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                        "downVote_doubt" -> {
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                        "remove_from_my_doubts" -> {
                            viewModel.removeFromMyDoubts(doubtsEventBus.type)
                        }
                    }
                } else if (it == "all_doubts_page") {
                    when (doubtsEventBus.key) {
                        "add_to_my_doubts" -> {
                            if (doubtsEventBus.flagged == false) {
                                ToastUtils.showToast(requireContext(), requireContext().getString(StringUtil.stringSwitcher(com.dornerio.tbapp.resource_module.R.string.added_to_my_doubt, isExamScreen)))
                            }
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                        "upvote_doubt" -> {
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                        "downVote_doubt" -> {
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                        "remove_from_my_doubts" -> {
                            viewModel.toggleVote(doubtsEventBus.type)
                        }
                    }
                }
            }
        }
        // Posting an answer, comment or doubt reloads the list, and only an answer is also passed
        // to the view model.
        if (doubtsEventBus.key == "upvote_doubt" || doubtsEventBus.key == "downVote_doubt") {
            viewModel.toggleVote(doubtsEventBus.type)
        } else if (doubtsEventBus.key == "post_answer" || doubtsEventBus.key == "post_comment" || doubtsEventBus.key == "post_doubt") {
            reloadDoubts()
            if (doubtsEventBus.key == "post_answer")
                viewModel.postAnswer(doubtsEventBus)

        } else if (doubtsEventBus.key == "exit_doubt_posting") {
            // Leaving doubt posting reloads only the my-doubts page.
            if (bundle?.pageType == "my_doubts_page")
                reloadDoubts()
        }
    }

    /**
     * Delete and report remove the doubt by id using this fragment's page type, and events without
     * an id are ignored. A blocked user is handled only for event bundles of type "doubt", using
     * that type, followed by a full reload.
     */
    fun onEventMainThread(deleteDoubtEvent: DeleteDoubtEvent) {
        if (deleteDoubtEvent.key == "delete_doubt") {
            deleteDoubtEvent.bundle?.let {
                it.doubtId?.let { doubtId ->
                    bundle?.let { bundle ->
                        viewModel.removeDoubt(doubtId, bundle.pageType)
                    }
                }
            }
        } else if (deleteDoubtEvent.key == "doubt_reported") {
            deleteDoubtEvent.bundle?.let {
                it.doubtId?.let { doubtId ->
                    bundle?.let { bundle ->
                        viewModel.removeDoubt(doubtId, bundle.pageType)
                    }
                }
            }
        } else if (deleteDoubtEvent.key == "doubt_user_blocked") {
            val bundle = deleteDoubtEvent.bundle
            if (bundle != null && bundle.type == "doubt") {
                viewModel.removeDoubt(bundle.doubtId!!, bundle.type!!)
                reloadDoubts()
            }
        }
    }

    /**
     * Dismisses any open subject-filter dialog before stopping and drops the reference, so a later
     * open starts a new one.
     */
    override fun onStop() {
        subjectFilterDialog?.dismiss()
        subjectFilterDialog = null
        super.onStop()
    }

    /**
     * "open_filter" is ignored for a global source; "apply_filter" expects a SubjectFilter as the
     * value.
     */
    fun onEventMainThread(subjectFilterEventBus: SubjectFilterEvent) {
        if (subjectFilterEnabled) {
            when (subjectFilterEventBus.key) {
                "open_filter" -> if (bundle?.source != "global")
                    showSubjectFilterDialog()
                "apply_filter" -> applySubjectFilter(subjectFilterEventBus.value as SubjectFilter)
            }
        }
    }

    private fun showSubjectFilterDialog() {
        // Without a bundle or its subject id, no dialog is shown.
        val subjectId = bundle?.subjectId ?: return

        // Passes the bundle's subject id together with the currently applied filter id.
        subjectFilterDialog = SubjectFilterFragment.newInstance(SubjectFilterBundle(subjectId, this@AllDoubtsFragment.subjectId))
        subjectFilterDialog?.show(childFragmentManager, "tag")
    }

    /**
     * Stores the chosen id so every later load and page uses it, then reloads from the top.
     */
    private fun applySubjectFilter(filter: SubjectFilter) {
        subjectId = filter.id
        layoutManager.scrollToPosition(0)
        bundle?.let {
            viewModel.loadDoubts(it.source, it.subjectId, it.pageType, subjectId, it.screenName, getSelectedFilterValue())
        }
    }

    /**
     * Handled only on the all-doubts page. Applying a filter reloads the subjects, which rebuilds
     * the chips through handleResult, then refreshes the list and sends analytics. Clearing only
     * resets the filter view model's defaults and chapters and does not reload the list here.
     */
    @Throws(CloneNotSupportedException::class)
    fun onEventMainThread(doubtFilterEventBus: FilterEvent) {
        if (bundle?.pageType == "all_doubts_page") {
            if (doubtFilterEventBus.key == "on_filter_applied") {
                filterViewModel.loadSubjects("subject")
                refreshDoubts()
                trackFilterApplied(doubtFilterEventBus.subjectTags)
            } else if (doubtFilterEventBus.key == "on_clear_filter_clicked") {
                filterViewModel.loadDefaultFilters()
                filterViewModel.loadChapters()
            }
        }
    }

    /**
     * Shows the dialog only while attached, with the flag set and no dialog under the same tag.
     * The flag is cleared first, so repeated calls do not stack dialogs. Without a user name, the
     * stored dialog is left unchanged. Without a doubt tag id, the stored dialog becomes null and
     * nothing is shown.
     */
    fun showAppreciationDialog(isUpvoted: Boolean, fragmentName: String) {
        if (isAdded) {
            val exist = childFragmentManager.findFragmentByTag("AppreciationScreenDialogFragment")
            if (appreciationShown && exist == null) {
                appreciationShown = false
                doubtItemViewType.user?.name?.let {
                    setAppreciationDialog(getDoubtItemViewType().doubtTag?.id?.let { doubtId ->
                        AppreciationDialogFragment.getInstance(name = it, doubtId = doubtId, isUpvoted = isUpvoted, parentSubject = getSubjectId(), currentSubject = bundle?.subjectId, chapterId = getDoubtItemViewType()?.subjectId, fragmentName = fragmentName)
                    })
                }
                appreciationDialog?.show(childFragmentManager, "AppreciationScreenDialogFragment")
            }
        }
    }

    fun setAppreciationDialog(dialog: AppreciationDialogFragment?) {
        appreciationDialog = dialog
    }

    fun setSubjectFilterEnabled(enabled: Boolean) {
        subjectFilterEnabled = enabled
    }

    fun setAppreciationShown(isEnabled: Boolean) {
        appreciationShown = isEnabled
    }

    fun setScrollPosition(pos: Int) {
        scrollPosition = pos
    }

    fun setElapsedSeconds(time: Long) {
        elapsedSeconds = time
    }


    /**
     * Expects a status label present in filterValues, or an empty string for no filter.
     */
    fun setSelectedFilter(filter: String) {
        this.selectedFilter = filter
    }

    fun setDoubtItemViewType(item: DoubtItemViewType) {
        doubtItemViewType = item
    }

    fun getDoubtItemViewType(): DoubtItemViewType {
        return doubtItemViewType
    }

    fun getScrollPosition(): Int {
        return scrollPosition
    }

    fun getElapsedSeconds(): Long {
        return elapsedSeconds
    }

    fun getSubjectId(): String {
        return subjectId
    }

    fun getSelectedFilter(): String {
        return selectedFilter
    }

    private fun openFilterScreen() {
        GlobalDoubtsFilterActivity.launch(requireContext())
    }

    /**
     * Does nothing when detached, since there is no context to load the drawables from.
     */
    private fun updateFilterIcon(isFilterEnabled: Boolean) {
        context?.let {
            val drawable = if (isFilterEnabled)
                ContextCompat.getDrawable(it, com.dornerio.tbapp.resource_module.R.drawable.ic_filter_selected_blue)
            else
                ContextCompat.getDrawable(it, com.dornerio.tbapp.resource_module.R.drawable.ic_filter_unselected_blue)
            requireView().filter_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    companion object {
        // Set by newInstance and cleared once the matching subject chip has been applied
        private var pendingInformation: DoubtsOnAnalysisResultInformation? = null

        /**
         * Puts the bundle under the key readArguments reads. A null information leaves any earlier
         * pending value in place, and that value is shared by every instance.
         */
        fun newInstance(doubtsBundle: AllDoubtsBundle, information: DoubtsOnAnalysisResultInformation?): AllDoubtsFragment {
            val bundle = Bundle().apply {
                putParcelable("doubts_bundle", doubtsBundle)
            }
            val fragment = AllDoubtsFragment().apply {
                arguments = bundle
                information?.let {
                    pendingInformation = it
                }
            }

            return fragment
        }
    }
}
