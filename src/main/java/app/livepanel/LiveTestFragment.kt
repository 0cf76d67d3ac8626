/*
 * Shows a paged list of live tests, either for one category or for the general live list, with an
 * optional promotional banner at the top. The fragment sets up its view models, observers,
 * RecyclerView and retry buttons in onViewCreated, then starts loading from onResume. Request
 * results arrive through LiveData and switch the screen between loading, list, empty and error
 * states. Scrolling, banner pager moves, filter selections and registration events from EventBus
 * feed back into the view model or into analytics.
 */
package app.livepanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.R.id as Id
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ViewPromotionEvent
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition
import com.dornerio.tbapp.models.misc.AppBanner
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.testSeriesSections.models.PostRegisterTestResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.base.BaseFragment
import app.filterdialog.FilterDialogFragment
import ax.ExamFilterSharedViewModel
import de.greenrobot.event.EventBus
import app.livetest.share.ShareLiveTestDialog
import analytics.payment.CheckoutEventState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LiveTestViewModel
import unnamed.LiveTestViewModelFactory
import app.utils.ViewUtils
import yw.SharedViewModel
import app.decoration.DividerDecoration

class LiveTestFragment : BaseFragment() {

    /**
     * Written by the scroll listener on each downward scroll and read only inside that listener's
     * end-of-list check.
     */
    var totalItemCount = 0
    /**
     * One filter dialog instance is created lazily and reused for every later request to show it.
     */
    private var dialog: FilterDialogFragment? = null
    lateinit var viewModel: LiveTestViewModel

    lateinit var sharedViewModel: SharedViewModel

    lateinit var examFilterSharedViewModel: ExamFilterSharedViewModel
    /**
     * Makes the first resume pass false as the banner flag to loadTests and every later resume
     * pass true.
     */
    private var resumedOnce = false
    /**
     * Stays "" when the arguments have no "category_id", which is neither null nor "null_c_id", so
     * loadTests then calls loadCategoryTests("").
     */
    private var categoryId: String? = ""
    private var fromQuiz = false


    /**
     * Set once a category fetch starts; only retry() clears it.
     */
    private var requested = false

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Blocks repeated next-page requests: cleared when a page is requested, set again only when
     * showResults gets a non-empty list.
     */
    private var canLoadMore: Boolean = true
    lateinit var adapter: LivePanelAdapter


    var lastVisibleItemPosition: Int = 0
    var visibleItemCount: Int = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_test, container, false)
    }

    /**
     * Order matters: arguments must be read before the adapter takes fromQuiz, the view models
     * must exist before observers and adapter use them, and initAdapter also builds the layout
     * manager that the pager and scroll callbacks need.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViewModel()
        initViewModelObservers()
        initRV()
        initAdapter()
        initNetworkContainer()
    }

    /**
     * Registration is guarded because register() on an already registered subscriber is not
     * allowed; onStop undoes it so events only arrive while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        loadTests(resumedOnce)
        resumedOnce = true
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    private fun initRV() {
        // Turning off change animations keeps items from flashing when notifyDataSetChanged
        // rebinds the whole list.
        activity?.let { hostActivity ->
            requireView().findViewById<RecyclerView>(R.id.testlist_rv).itemAnimator.run {
                (this as SimpleItemAnimator).setSupportsChangeAnimations(false)
            }
            requireView().findViewById<RecyclerView>(R.id.testlist_rv)
                .addItemDecoration(DividerDecoration(hostActivity))

        }

    }


    /**
     * Returning true from the item listener consumes the click, so onOptionsItemSelected does not
     * see the search item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_quizzes, menu)
        menu.findItem(Id.action_search)?.apply {
            setOnMenuItemClickListener {
                return@setOnMenuItemClickListener onSearchMenuClicked(it)
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }


    private fun hideLoading() {

        // The safe calls skip any of these containers that findViewById cannot find in the
        // inflated view.
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        requireView().findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        requireView().findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE

    }

    /**
     * A category fetch runs once per fragment instance, because only a retry resets requested.
     * Later resumes do nothing on that path. Only the "null_c_id" path runs on every
     * call, and it passes the banner flag through.
     */
    private fun loadTests(shouldFetchBanner: Boolean) {
        // "null_c_id" marks the absence of a category filter
        if (categoryId != null && categoryId != "null_c_id" && !requested) {
            requested = true
            viewModel.loadCategoryTests(categoryId!!)
        } else if (categoryId == "null_c_id") {
            viewModel.loadLiveTests(shouldFetchBanner)
        }
    }

    private fun initPagination() {
        layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.testlist_rv).layoutManager = layoutManager

        // The listener reacts only to downward scrolling (dy > 0). Example: 5 attached children
        // starting at position 15 of 20 items gives 5 + 15 >= 20, so the next page is requested
        // once.
        requireView().findViewById<RecyclerView>(R.id.testlist_rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    visibleItemCount = layoutManager!!.getChildCount()

                    totalItemCount = layoutManager!!.getItemCount()
                    lastVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()


                    // Request the next page once the end of the list comes into view
                    if ((canLoadMore) && (visibleItemCount + lastVisibleItemPosition) >= totalItemCount) {
                        canLoadMore = false
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Offline taps do nothing, yet the click is still reported as handled.
     */
    private fun onSearchMenuClicked(item: MenuItem): Boolean {
        if (NetworkUtils.isOnline(requireContext())) {
            BaseTestSeriesModule.navigate(
                Triple(
                    requireContext(),
                    "",
                    BaseTestSeriesModule.ACTIONS.START_SEARCH_ACTIVITY
                )
            )
            requireActivity()
                .overridePendingTransition(
                    com.dornerio.tbapp.resource_module.R.anim.fade_in,
                    com.dornerio.tbapp.resource_module.R.anim.fade_out
                )

        }
        return true
    }


    /**
     * After every non-null result, including Loading and Error, the view model's current category
     * items are pushed to the shared filter model so the filter dialog reflects them.
     */
    private fun onRequestResult(result: RequestResult<Any>?) {
        result ?: return
        handleRequestResult(result)
        examFilterSharedViewModel.setAllCategories(viewModel.getCategoryItems())
    }

    /**
     * The emitted value is ignored; any emission, even false or null, opens the dialog.
     */
    private fun onDialogRequested(isDialogRequested: Boolean?) {
        showShareDialog()
    }

    private fun onListUpdated(examList: MutableList<Any>) {
        viewModel.applySelectedCategories(examList)
    }

    // Updates from the shared view model are not used by this screen
    private fun onEmptyUpdate(examList: MutableList<Any>?) {
    }


    /**
     * Despite the name, this shows the filter dialog; the isAdded check keeps the reused instance
     * from being shown a second time while it is already attached.
     */
    private fun showShareDialog() {
        if (dialog == null)
            dialog = FilterDialogFragment()
        dialog?.apply {
            if (!isAdded) {
                show(
                    this@LiveTestFragment.requireActivity().supportFragmentManager,
                    this@LiveTestFragment.TAG
                )
            }
        }
    }

    /**
     * Full rebinds are used here and in onBannerChanged because the adapter has no item-level
     * change information from these signals.
     */
    private fun onAdapterRefresh(refresh: Boolean?) {
        adapter.notifyDataSetChanged()
    }

    private fun onScrollLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<View>(R.id.scroll_loading).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.scroll_loading).visibility = View.GONE
        }
    }

    private fun onBannerChanged(newBannerData: AppBannerData?) {
        adapter.notifyDataSetChanged()
    }

    private fun onPagerPositionChanged(newPosition: LoopingPagerPosition) {
        showBannerIfVisible(newPosition)
    }

    /**
     * Puts the banner data at index 0 only when banner data exists, the list has items and the
     * first item is not already a banner. Example: [A, B] becomes [banner, A, B], while an empty
     * list stays empty so the empty state still shows.
     */
    private fun prependBanner(list: MutableList<Any>?) {
        val appBannerData = viewModel.getBannerData().value ?: return
        if (!list.isNullOrEmpty() && list[0] !is AppBannerData) {
            list.add(0, appBannerData)
        }
    }

    /**
     * Runs for every Success result, so each page of data replaces the submitted list and
     * re-enables paging.
     */
    private fun showResults(list: MutableList<Any>?) {
        hideLoading()
        prependBanner(list)
        val isListEmpty = list.isNullOrEmpty()
        if (!isListEmpty) {
            requireView().findViewById<View>(R.id.empty_state).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.testlist_rv).visibility = View.VISIBLE
            adapter.submitList(list)
            adapter.notifyDataSetChanged()
            canLoadMore = true

        } else {
            requireView().findViewById<RecyclerView>(R.id.testlist_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.empty_state).visibility = View.VISIBLE
        }

        // Called for both empty and non-empty results, so a missing banner is requested after
        // every successful load.
        requestBannerRefresh()
    }

    private fun requestBannerRefresh() {
        viewModel.fetchBannerIfMissing()
    }

    /**
     * The Success data is cast to MutableList<Any>?; the element type is unchecked, and a non-list
     * payload makes the cast throw.
     */
    private fun handleRequestResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                showResults(result.data as MutableList<Any>?)
            }
            is RequestResult.Error -> {
                onRequestError(result)
            }
        }
    }

    /**
     * The branch is chosen by the device's connectivity at the time of the error, not by the kind
     * of exception.
     */
    private fun onRequestError(result: RequestResult.Error<Any>) {
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(result.exception)
        else
            onNetworkError(result.exception)

    }

    private fun showLoading() {
        requireView().findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        requireView().findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
    }

    /**
     * sharedViewModel and examFilterSharedViewModel are scoped to the activity, so other fragments
     * of that activity see the same instances; viewModel is scoped to this fragment and built by a
     * factory given the resources. If activity is null, none of the lateinit fields are set and
     * the observer setup that follows throws.
     */
    private fun initViewModel() {
        activity?.run {
            sharedViewModel = ViewModelProviders.of(requireActivity()).get(
                SharedViewModel::class.java
            )
            viewModel = ViewModelProviders.of(
                this@LiveTestFragment, LiveTestViewModelFactory(resources)
            ).get(LiveTestViewModel::class.java)

            examFilterSharedViewModel = ViewModelProviders.of(requireActivity()).get(
                ExamFilterSharedViewModel::class.java
            )

        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
     * duplicated when the view is recreated.
     */
    private fun initViewModelObservers() {
        sharedViewModel.getExamList().observe(viewLifecycleOwner, { onEmptyUpdate(it) })
        viewModel.getRequestResult().observe(viewLifecycleOwner, { onRequestResult(it) })
        viewModel.getDialogRequested().observe(viewLifecycleOwner, { onDialogRequested(it) })
        examFilterSharedViewModel.getAppliedCategories().observe(viewLifecycleOwner, { onListUpdated(it) })
        viewModel.getAdapterRefresh().observe(viewLifecycleOwner, { onAdapterRefresh(it) })
        viewModel.getScrollLoading().observe(viewLifecycleOwner, { onScrollLoadingChanged(it) })
        viewModel.getBannerData().observe(viewLifecycleOwner, { onBannerChanged(it) })
        viewModel.getPagerPosition().observe(viewLifecycleOwner, { onPagerPositionChanged(it) })
    }


    /**
     * Keys absent from the arguments leave the defaults in place; a present "category_id" whose
     * value is null makes categoryId null, and then loadTests starts neither fetch.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("category_id"))
                categoryId = it.getString("category_id")
            if (it.containsKey("fromQuiz"))
                fromQuiz = it.getBoolean("fromQuiz")

        }
    }

    /**
     * The view model is passed twice, presumably for two different roles the adapter accepts;
     * initPagination must follow here because it also attaches the layout manager.
     */
    private fun initAdapter() {
        adapter = LivePanelAdapter(
            requireContext(), viewModel, fromQuiz, requireActivity().lifecycle,
            viewModel
        )
        requireView().findViewById<RecyclerView>(R.id.testlist_rv).adapter = adapter
        initPagination()
    }


    /**
     * loading_layout is made visible in both error paths, as in showLoading, with only the
     * matching empty-state container shown and the progress container hidden.
     */
    private fun onNetworkError(exception: Throwable) {
        exception.printStackTrace()

        requireView().findViewById<View>(Id.empty_state_no_network_container)?.visibility =  View.VISIBLE
        requireView().findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.setupEmptyState(requireView().findViewById<View>(Id.empty_state_no_network_container))
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE
    }

    private fun onServerError(exception: Throwable) {
        exception.printStackTrace()

        requireView().findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        requireView().findViewById<View>(Id.empty_state_no_network_container)?.visibility =  View.GONE
        requireView().findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupEmptyState(requireView().findViewById<View>(Id.empty_state_error_container))
        requireView().findViewById<View>(R.id.loading_layout).visibility = View.VISIBLE

        NetworkUtils.getErrorDetails(requireContext(), exception)
    }

    /**
     * Both empty states contain a view with id retry, and both lead to the same retry().
     */
    private fun initNetworkContainer() {
        requireView().findViewById<View>(Id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                onNoNetworkRetryClicked(it)
            }

        requireView().findViewById<View>(Id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                onErrorRetryClicked(it)
            }
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * PostRegisterTestResponse. The dialog appears only when the registration succeeded and the
     * remote config flag is on.
     */
    fun onEventMainThread(response: PostRegisterTestResponse) {
        if (response.getSuccess()) {
            val shouldShowReferral = RemoteConfigValues.getInstance().shouldShowLiveTestQuizSharePopup()
            if (shouldShowReferral) {
                // The transaction is committed by DialogFragment.show(transaction, tag) below,
                // which removes any earlier "dialog" fragment and adds this one to the back stack.
                childFragmentManager.beginTransaction().apply {
                    val prev = childFragmentManager.findFragmentByTag("dialog")
                    if (prev != null) {
                        remove(prev)
                    }
                    addToBackStack(null)
                    // The title of the first target is used, or "" when the target list is null or
                    // empty.
                    val targetTitle =
                    if (response.target != null && response.target!!.isNotEmpty()) response.target!![0].title else ""
                    val shareLiveTestDialog = ShareLiveTestDialog.newRegisterInstance(
                        response.isQuiz,
                        response.tId,
                        response.name,
                        targetTitle,
                        response.totalMarks,
                        response.totalTime,
                        response.totalQuestionCount
                    )
                    // The launch is tied to the fragment's lifecycleScope, so it is cancelled if
                    // the fragment is destroyed before it runs.
                    lifecycleScope.launch(Dispatchers.Main) {
                        shareLiveTestDialog.show(this@apply, "next_activity_dialog")
                    }
                }
            }
        }
    }

    /**
     * Clearing requested lets a category fetch run again, and true asks for the banner on the
     * live-list path.
     */
    private fun retry() {
        requested = false
        loadTests(true)
    }

    private fun onNoNetworkRetryClicked(view: View) {
        retry()
    }

    private fun onErrorRetryClicked(view: View) {
        retry()
    }

    companion object{
        /**
         * Arguments read by readArguments are "category_id" and "fromQuiz"; passing "null_c_id" as
         * the category selects the general live list.
         */
        fun newInstance(args:Bundle):LiveTestFragment{
            val fragment = LiveTestFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun showBannerIfVisible(newPosition: LoopingPagerPosition) {
        // An impression is tracked only when findFirstCompletelyVisibleItemPosition() returns 0 and
        // positionCounter exceeds the banner count. With 3 banners, the counter must be at least 4.
        // bannerPosition indexes the banner list, and the cast throws if that item is not an
        // AppBanner.
        if (layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0 && newPosition.positionCounter > newPosition.appBannerData.data.size) {
            val appBanner =
                newPosition.appBannerData.data[newPosition.bannerPosition] as AppBanner
            trackBannerImpression(appBanner, newPosition.bannerPosition)
        }
    }

    /**
     * Copies the banner fields into CheckoutEventState slots and sends them as a
     * ViewPromotionEvent; missing strings become "" and a missing timer flag becomes false.
     */
    private fun trackBannerImpression(
        appBanner: AppBanner,
        bannerPosition: Int
    ) {
        val checkoutEventState = CheckoutEventState()
        checkoutEventState.eventName = appBanner.key ?: ""
        checkoutEventState.eventCategory = bannerPosition.toString()
        checkoutEventState.screenName = Analytics.getCurrentScreenName()
        // Keeps the text after the last "/": "a/b/banner.png" gives "banner.png", and a value with
        // no "/" gives lastIndexOf -1, so substring(0) returns the whole string.
        checkoutEventState.productType = if (appBanner.image_url == null)
            ""
        else
            appBanner.image_url!!.substring(appBanner.image_url!!.lastIndexOf("/") + 1)
        checkoutEventState.productId = appBanner.title ?: ""
        checkoutEventState.ignoreInput(appBanner.id ?: "")
        checkoutEventState.totalAmount = appBanner.product_id ?: ""
        checkoutEventState.discount = appBanner.product_name ?: ""
        checkoutEventState.productName = appBanner.promotion_type ?: ""
        checkoutEventState.paymentMedium = appBanner.deeplink ?: ""
        checkoutEventState.paymentMediumPosition = appBanner.show_from ?: ""
        checkoutEventState.cardType = appBanner.show_till ?: ""
        checkoutEventState.guest = appBanner.enable_timer ?: false
        checkoutEventState.bankName = appBanner.timer_starttime ?: ""
        checkoutEventState.ppId = appBanner.timer_endtime ?: ""
        checkoutEventState.couponCode = appBanner.timer_text ?: ""
        Analytics.trackEvent(ViewPromotionEvent(checkoutEventState), activity)
    }
}
