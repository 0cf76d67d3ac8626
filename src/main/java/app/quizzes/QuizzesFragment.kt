/*
 * Shows a scrolling list of quizzes that QuizzesViewModel fetches and MixedItemAdapter renders,
 * either for one category or, when categoryId and categoryName hold the sentinels "null_c_id" and
 * "null_c_name", for all categories with a filter button. init wires everything once the view
 * exists, then starts the first fetch. stateLiveData switches between the loading, list and error
 * views, and other LiveData streams open the quiz, promotion or analysis screens. FilterViewModel
 * is shared at activity scope with the filter dialog: a successful apply rebuilds the adapter and
 * refetches with the chosen ids. onPause saves the scroll position, and the next successful load
 * after onResume restores it.
 */
package app.quizzes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.filterdialog.FilterDialogFragment
import app.filterdialog.FilterViewModel
import app.toast.EndlessScrollListener
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.TestStartEvent
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import de.greenrobot.event.EventBus
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import java.util.Date
import kotlinx.android.synthetic.main.quizzes_fragment.*
import kotlinx.android.synthetic.main.quizzes_fragment.view.*

class QuizzesFragment : Fragment() {

    companion object {
        /**
         * Attaches the caller's bundle as the fragment arguments without changing it.
         */
        fun newInstance(
            args: Bundle
        ) = QuizzesFragment().apply {
            arguments = args
        }

        /**
         * Writes "parentType" into the bundle the caller passed before attaching it, so the
         * caller's bundle is changed too. readArguments later reads it back into parentType, which
         * every fetch receives.
         */
        fun newInstanceWithParent(
            args: Bundle, parentType: String
        ) = QuizzesFragment().apply {
            args.putString("parentType", parentType)
            arguments = args
        }
    }

    // Read from the arguments on every access and empty when absent. buildFilterParams leaves
    // "targets" empty in that case.
    private val examId: String
        get() = arguments?.getString("exam_id") ?: ""
    private val examName: String
        get() = arguments?.getString("exam_name") ?: ""
    // Replaced with a new instance by initAdapter after a resume or a filter apply. It is
    // nullable, so handleSuccess reaches it through a safe call.
    private var adapter: MixedItemAdapter? = null
    // Passed to every fetch and to the adapter. When true, hideLoading never shows the filter
    // button or the filter-applied indicator.
    var currentAffairs = false
    private var shouldShowFilter = false
    // The categoryId and categoryName pair picks the mode. Only the exact sentinels select
    // all-categories mode, so the empty default, used when the argument is missing, takes the
    // category path.
    var categoryName: String = ""
    var categoryId: String = ""
    var filterPos: String = ""
    // Set when a filter apply succeeds and cleared once handleSuccess dismisses the dialog. This
    // keeps ordinary reloads from closing a dialog the user opened.
    private var filterDismissPending = false
    // Becomes true only in onPause. The first onResume after creation therefore does not refetch,
    // because init has already loaded.
    private var refreshOnResume = false
    // Holds -1 when no position is saved. handleSuccess scrolls to any saved position once and
    // then resets it to -1.
    private var savedPosition = -1
    // Captured once when the fragment is constructed, so later analytics initialization does not
    // change it.
    private val analyticsEnabled = AnalyticsInitializer.isBranchInitialized
    private var parentType = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inside ExamScreenActivity or DashboardView the fragment adds no options menu, so the
        // search item appears only in other hosts.
        if (requireActivity() is ExamScreenActivity || requireActivity() is DashboardView) {
            setHasOptionsMenu(false)
        } else {
            setHasOptionsMenu(true)
        }

        return inflater.inflate(com.dornerio.tbapp.R.layout.quizzes_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs from onViewCreated because the synthetic view accessors used by init need the
        // inflated view.
        init()
    }

    // Order matters. initRV must run before initAdapter, because the endless scroll listener
    // captures layoutManager. createFilterDialog must run before showFilterIfNeeded, and before
    // anything else that reads the lateinit filterDialogFragment.
    private fun init() {
        readArguments() // from bundle
        initViewModel()
        initRV()
        initAdapter()
        observeViewModels()
        initNetworkContainer()
        createFilterDialog()
        initClickListeners()
        loadQuizzes()
        updateIntercomUser()
        showFilterIfNeeded()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_quizzes, menu)

        val menuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_search)
        menuItem?.setOnMenuItemClickListener {
            // When offline the tap does nothing visible, but the listener still returns true, so
            // the click is consumed either way.
            if (NetworkUtils.isOnline(requireContext())) {
                SearchActivity.start(requireContext(), "quizzes_page")
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            true
        }
        hideMenuItemInExam(menuItem)
    }

    private fun hideMenuItemInExam(menuItem: MenuItem) {
        if (requireActivity() is ExamScreenActivity || requireActivity() is DashboardView) {
            menuItem.isVisible = false
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each stop, so the isRegistered check keeps the fragment from
        // registering twice. Unregistering happens only in onDestroy, so events also arrive while
        // the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // The EventBus delivers this method on the main thread because of its onEventMainThread name.
    // Only a RefreshFragment aimed at QUIZZES_FRAGMENT reloads, which shows the full loading state
    // again.
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        if (refreshFragment.getEnum() == ClassToReload.QUIZZES_FRAGMENT) {
            retry()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        refreshOnResume = true
        // The non-null assertion relies on initRV having run. The position saved here is the last
        // visible item, not the first.
        savedPosition = layoutManager!!.findLastVisibleItemPosition()
    }

    override fun onResume() {
        super.onResume()
        // Refetches only after a pause, and only outside the exam and dashboard hosts. The fourth
        // argument equals refreshOnResume, which is true at this point. All-categories mode passes
        // sharedViewModel.selectedIds, so the filter chosen earlier is kept.
        if (refreshOnResume) {
            if (!(requireActivity() is ExamScreenActivity) && !(requireActivity() is DashboardView)) {

                initAdapter()
                if (categoryId != "null_c_id" && categoryName != "null_c_name") {
                    quizzesViewModel.fetchQuizzes(buildFilterParams(), false, false, refreshOnResume, currentAffairs, examName, parentType)

                } else {
                    quizzesViewModel.fetchQuizzes(sharedViewModel.selectedIds, false, false, refreshOnResume, currentAffairs, examName, parentType)
                }

                refreshOnResume = false
            }
        }
    }

    // Missing strings leave the current defaults in place. filter_pos falls back to "0" only when
    // its key exists but maps to null, because a missing key skips the branch.
    private fun readArguments() {
        arguments?.run {
            currentAffairs = getBoolean("isCurrentAffairs")
            getString("category_name")?.let {
                categoryName = it
            }
            getString("category_id")?.let {
                categoryId = it
            }
            shouldShowFilter = getBoolean("should_show_filter")
            if (containsKey("filter_pos")) {
                filterPos = getString("filter_pos", "0")
            }
            getString("parentType")?.let {
                parentType = it
            }
        }
    }

    // Fragment-scoped, so it survives configuration changes but is not shared with the activity or
    // the dialog.
    private val quizzesViewModel by viewModels<QuizzesViewModel>()

    // The factory runs only if the activity's ViewModelStore has no FilterViewModel yet. Otherwise
    // the dialog and this fragment get the existing instance. Reading .value forces creation now,
    // so the lateinit field is set before observeViewModels uses it.
    private fun initViewModel() {
        // share between activity & fragment & dialogue
        sharedViewModel = activityViewModels<FilterViewModel> {
            ViewModelInitializerFactory(FilterViewModel::class) { FilterViewModel("quizzes") }
        }.value
    }

    private lateinit var sharedViewModel: FilterViewModel

    // Each call starts with an empty adapter, so the list is cleared until the next Success. Old
    // scroll listeners are removed first, so only one endless listener triggers pagination.
    private fun initAdapter() {
        adapter = MixedItemAdapter(requireContext(), quizzesViewModel, examId, examName, currentAffairs)
        quizzes_rv.adapter = adapter

        quizzes_rv.clearOnScrollListeners()
        quizzes_rv.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            // Shows the bottom spinner and requests the next page, with the third argument true
            // only here. In all-categories mode it passes null rather than
            // sharedViewModel.selectedIds.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                scroll_loading.visibility = View.VISIBLE
                if (categoryId != "null_c_id" && categoryName != "null_c_name") {
                    quizzesViewModel.fetchQuizzes(buildFilterParams(), false, true, false, currentAffairs, examName, parentType)

                } else {
                    quizzesViewModel.fetchQuizzes(null, false, true, false, currentAffairs, examName, parentType)
                }
            }
        })
    }

    private var layoutManager: LinearLayoutManager? = null
    // Created once per view in createFilterDialog. The same instance is shown by the button, by
    // the adapter's filter click and by showFilterIfNeeded.
    private lateinit var filterDialogFragment: FilterDialogFragment

    private fun initClickListeners() {
        filter_fab.setOnClickListener {
            filterDialogFragment.show(requireFragmentManager(), "")
        }
    }

    private fun initNetworkContainer() {
        // Both retry buttons run the same full reload. The safe calls allow for either container
        // being absent from the layout.
        this.empty_state_no_network_container?.retry?.setOnClickListener { retry() }
        this.empty_state_error_container?.retry?.setOnClickListener { retry() }
    }

    private fun retry() {
        loadQuizzes()
    }

    private fun initRV() {
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        quizzes_rv.layoutManager = layoutManager
        quizzes_rv.addItemDecoration(
            ExamItemDecoration(requireActivity())
        )
        // The cast assumes the default animator, which is a SimpleItemAnimator. Turning off change
        // animations stops rebound items from flashing when the list updates.
        val itemAnimator = quizzes_rv.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
    }

    private fun observeViewModels() {
        // Every observer uses viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again on the next onCreateView.
        quizzesViewModel.stateLiveData
            .observe(viewLifecycleOwner, Observer { handleStateChange(it) })
        quizzesViewModel.openTestLiveData
            .observe(viewLifecycleOwner, Observer { openTestScreen(it) })
        quizzesViewModel.promotionLiveData
            .observe(viewLifecycleOwner, Observer { showTestPromotion(it) })
        quizzesViewModel.analysisLiveData
            .observe(viewLifecycleOwner, Observer { openQuizOrAnalysis(it) })
        quizzesViewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            handleResult(it)
        })
        // Only a Success rebuilds the adapter, marks the dialog for dismissal and refetches; the
        // dialog closes in handleSuccess once the new data arrives.
        sharedViewModel.applyResult.observe(viewLifecycleOwner, Observer { result ->
            if (result is RequestResult.Success) {
                initAdapter()
                filterDismissPending = true
                quizzesViewModel.fetchQuizzes(
                    sharedViewModel.selectedIds,
                    true, false,
                    false,
                    currentAffairs,
                    examName,
                    parentType
                )
            }
        })
        // Lets the adapter open the same filter dialog that the button opens.
        quizzesViewModel.filterClickLiveData.observe(viewLifecycleOwner, Observer {
            filterDialogFragment.show(requireFragmentManager(), "")
        })
    }

    private fun hideLoading() {
        loading_layout.visibility = View.GONE
        scroll_loading.visibility = View.GONE
        quizzes_rv.visibility = View.VISIBLE

        // filter button in all categories page
        if (!currentAffairs && categoryName == "null_c_name" && categoryId == "null_c_id") {
            filter_fab.visibility = View.VISIBLE
        }
        if (quizzesViewModel.isFilterApplied() && !currentAffairs && requireActivity() !is ExamScreenActivity) {
            filter_applied_iv.visibility = View.VISIBLE
        } else {
            filter_applied_iv.visibility = View.INVISIBLE
        }

        progress_bar_container?.visibility = View.GONE
        empty_state_no_network_container?.visibility = View.GONE
        empty_state_error_container?.visibility = View.GONE
        exam_categories_quizzes_rv?.visibility = View.VISIBLE
        exam_fragment_loader?.visibility = View.GONE
    }

    // Loading, Success and Error on stateLiveData are the only states handled. resultLiveData is
    // handled separately by handleResult.
    private fun handleStateChange(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success<*> -> {
                handleSuccess(result)
            }
            is RequestResult.Error -> {
                handleErrorResult(result)
            }
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        hideLoading()
        // An unchecked cast: any Success on stateLiveData is assumed to carry a list.
        adapter?.submitList(result.data as MutableList<Any>)
        // Dismisses only when a filter apply caused this load and the dialog is still showing.
        // Reloads from retry or resume leave an open dialog alone.
        if (filterDialogFragment.isVisible && filterDismissPending) {
            filterDialogFragment.dismiss()
            filterDismissPending = false
        }

        if (savedPosition > -1) {
            quizzes_rv.scrollToPosition(savedPosition)
            savedPosition = -1
        }
    }

    private fun openTestScreen(livePanelDataWrapper: LivePanelDataWrapper?) {
        // A null value does nothing. "QUIZ" items open TestAttemptActivity marked as a quiz, and
        // all other types open TestQuestionsActivity with instructions and the last attempted exam
        // for the selected exam.
        if (livePanelDataWrapper != null) {
            if (livePanelDataWrapper?.type == "QUIZ") {
                val intent = Intent(getActivity(), TestAttemptActivity::class.java)
                intent.putExtra("test_id", livePanelDataWrapper?.id)
                intent.putExtra("is_quiz", true)
                intent.putExtra("exam_name", livePanelDataWrapper?.examName)
                intent.putExtra("from", "All Quizzes")
                getActivity()?.startActivity(intent)
            } else {
                val intent = Intent(getActivity(), TestQuestionsActivity::class.java)
                intent.putExtra("test_id", livePanelDataWrapper?.id)
                intent.putExtra("show_instructions", true)
                intent.putExtra("from", "Quiz")
                intent.putExtra(
                    "test_activity_spec_exam",
                    MySharedPreferences.getLastAttemptedExam(MySharedPreferences.getSelectedExam())
                )
                getActivity()?.startActivity(intent)
            }
        }
    }

    private fun showTestPromotion(livePanelDataWrapper: LivePanelDataWrapper?) {
        if (livePanelDataWrapper != null) {
            // The end time is parsed twice, once for the 30-day check and once as the date itself.
            // The type is forwarded unchanged, unlike in openQuizOrAnalysis.
            val testPromoStartParams = TestPromoStartParams(
                livePanelDataWrapper.id,
                -1,
                isOlderThanMonth(DateUtils3.parseServerTime(livePanelDataWrapper.endTime)),
                DateUtils3.parseServerTime(livePanelDataWrapper.endTime),
                livePanelDataWrapper.type,
                livePanelDataWrapper.courseID,
                livePanelDataWrapper.title
            )
            TestPromotionActivity.start(requireContext(), testPromoStartParams)
        }
    }

    private fun openQuizOrAnalysis(livePanelDataWrapper: LivePanelDataWrapper?) {
        if (livePanelDataWrapper != null) {
            // Quizzes go to the promotion screen with the type fixed to "QUIZ", and any other type
            // opens the analysis screen by id.
            if (livePanelDataWrapper?.type == "QUIZ") {
                val testPromoStartParams = TestPromoStartParams(
                    livePanelDataWrapper.id,
                    -1,
                    isOlderThanMonth(DateUtils3.parseServerTime(livePanelDataWrapper.endTime)),
                    DateUtils3.parseServerTime(livePanelDataWrapper.endTime),
                    "QUIZ",
                    livePanelDataWrapper.courseID,
                    livePanelDataWrapper.title
                )
                TestPromotionActivity.start(requireContext(), testPromoStartParams)
            } else {
                TestAnalysis2Activity.start(requireContext(), livePanelDataWrapper.id)
            }
        }
    }


    // resultLiveData reports single actions rather than list loads. Success only records
    // analytics, and an Error shows a message without changing the visible views.
    private fun handleResult(result: RequestResult<*>) {
        if (result is RequestResult.Success<*>) {
            trackLivePanelSuccess(result)
        } else if (result is RequestResult.Error) {
            showErrorToast(result.error)
        }
    }

    private fun trackLivePanelSuccess(result: RequestResult.Success<*>) {
        // Only a LivePanelDataWrapper payload is tracked, and any other success data is ignored.
        if (result.data != null && result.data is LivePanelDataWrapper) {
            Analytics.trackEvent(
                TestStartEvent(
                    result.data as LivePanelDataWrapper,
                    Analytics.getFirebaseIdentifier()
                ),
                context
            )
        }
    }

    private fun showErrorToast(error: Throwable) {
        val errorTitle = NetworkUtils.getErrorDetails(requireContext(), error)
        Common.showError(requireContext(), errorTitle)
    }

    private fun handleErrorResult(result: RequestResult.Error<*>) {
        // Connectivity is checked when the error is handled, not when the request was sent.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(result.error)
        } else {
            onNetworkError(result.error)
        }
    }

    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        // Shows the no-network state and hides the progress and server-error views. loading_layout
        // is made visible, and quizzes_rv stays hidden as showLoading left it.
        this.empty_state_no_network_container?.visibility = View.VISIBLE
        this.empty_state_error_container?.visibility = View.GONE
        this.progress_bar_container?.visibility = View.GONE
        ViewUtils.animateIn(this.empty_state_no_network_container)
        loading_layout.visibility = View.VISIBLE
    }

    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        this.empty_state_error_container?.visibility = View.VISIBLE
        this.empty_state_no_network_container?.visibility = View.GONE
        this.progress_bar_container?.visibility = View.GONE
        ViewUtils.animateIn(this.empty_state_error_container)
        loading_layout.visibility = View.VISIBLE
        NetworkUtils.getErrorDetails(requireContext(), error)
    }

    // Only affects the fragment before init runs, because showFilterIfNeeded reads the flag once
    // during init.
    fun setShouldShowFilter(shouldShowFilter: Boolean) {
        this.shouldShowFilter = shouldShowFilter
    }

    private fun showLoading() {
        this.progress_bar_container?.visibility = View.VISIBLE
        this.empty_state_no_network_container?.visibility = View.GONE
        this.empty_state_error_container?.visibility = View.GONE
        this.exam_categories_quizzes_rv?.visibility = View.GONE
        this.exam_fragment_loader?.visibility = View.VISIBLE
        this.include_no_quiz?.visibility = View.GONE
        // Hides the list, the filter button and the indicator until hideLoading decides which of
        // them to show.
        loading_layout.visibility = View.VISIBLE
        quizzes_rv.visibility = View.GONE
        filter_fab.visibility = View.GONE
        filter_applied_iv.visibility = View.GONE
    }

    // For examId "e1" and categoryId "c9" the result is subjects [], targets ["e1"], targetsSGs
    // ["c9"]. An empty examId gives targets [] while targetsSGs still holds categoryId.
    private fun buildFilterParams(): Map<String, List<String>> {
        val data = mutableMapOf<String, List<String>?>()
        data["subjects"] = mutableListOf()
        val targets = mutableListOf<String>()
        if (examId.isNotEmpty()) targets.add(examId)
        data["targets"] = targets
        data["targetsSGs"] = mutableListOf(categoryId)
        return data as Map<String, List<String>>
    }

    // fetch quizzes of the selected category when one is set,
    // otherwise fetch without filter params
    private fun loadQuizzes() {
        // The second argument is true here and on filter apply, but false on resume and paging.
        if (categoryId != "null_c_id" && categoryName != "null_c_name") {
            quizzesViewModel.fetchQuizzes(buildFilterParams(), true, false, false, currentAffairs, examName, parentType)

        } else {
            quizzesViewModel.fetchQuizzes(null, true, false, false, currentAffairs, examName, parentType)
        }
    }

    private fun updateIntercomUser() {
        // Sets the user's currentScreenName attribute in Intercom only when Branch was initialized
        // at construction time.
        if (analyticsEnabled) {
            val userAttributes = UserAttributes.Builder()
                .withCustomAttribute(
                    "currentScreenName",
                    "All Quizzes"
                )
                .build()
            Intercom.client().updateUser(userAttributes)
        }
    }

    private fun createFilterDialog() {
        val filterArgs = Bundle()
        filterArgs.putString("filterType", "quizzes")
        // The dialog receives the list type and the filterPos read from the arguments, which stays
        // empty unless "filter_pos" was supplied.
        filterArgs.putString("filter_pos", filterPos)

        filterDialogFragment = FilterDialogFragment.newInstance(filterArgs)
    }

    private fun showFilterIfNeeded() {
        if (shouldShowFilter) {
            filterDialogFragment.show(requireFragmentManager(), "")
        }
    }

    // more than 30 days between now and the given date
    private fun isOlderThanMonth(date: Date): Boolean {
        // Exactly 30 days returns false, so only 31 or more counts as older than a month.
        return DateUtils3.daysBetween(Date(), date) > 30
    }
}
