/*
 * Shows the test-series explore list in a RecyclerView and reacts to results from
 * TestSeriesExploreViewModel: the explore list, the unseen-notification count, live-panel actions
 * and coupon events. Setup runs from onViewCreated in a fixed order: the view model is created
 * before observers are attached and before the adapter, which takes the view model. Data is
 * fetched on every onResume and on retry, payment or pass events. The field items holds the last
 * submitted list, and a coupon response is applied to a copy of it. EventBus delivery is limited
 * to the time between onStart and onStop.
 */
package app.courses

import android.content.Context
import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import coupon.CouponDialog

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.LivePanelEvent
import com.dornerio.tbapp.analytics.analytics_events.NotificationCountEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.TestsCategoryActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.customviews.FilterCountDrawable
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.notification.DataX
import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity

import de.greenrobot.event.EventBus

import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.NotificationCountEventAttributes

import retrofit2.HttpException

import app.passes.PassNoticeHelper

import app.install.DataCallback

import app.utils.ViewUtils

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Fragment that also acts as the TBPassEventCallback handed to the view model after a completed
 * payment, so that callback reloads the screen.
 */
class TestSeriesExploreFragment : BaseFragment(), TBPassEventCallback {
    private var menu: Menu? = null
    /**
     * Recreated by initAdapter on every onViewCreated, so it is only valid once the view exists.
     */
    private lateinit var adapter: ExploreTestAdapter
    /**
     * Unseen count from the last notification response; it drives both the badge layer and the
     * count text in the options menu.
     */
    var notificationCount = 0
    lateinit var viewModel: TestSeriesExploreViewModel
    /**
     * Guards the item decoration so a RecyclerView gets it once; onViewCreated resets it because
     * each new view's RecyclerView starts without decorations.
     */
    private var adapterInitialized: Boolean = false
    /**
     * Created lazily by showCouponDialog and reused for later openings.
     */
    var loadingDialog: CouponDialog? = null
        private set
    /**
     * Last list received from the explore request. Coupon changes go to a copy, so this keeps the
     * list without the coupon.
     */
    private var items: List<Any>? = null
    /**
     * Set by applyCouponResponse to the first TBPass in items; it must be assigned before the
     * coupon loop reads it, or the lateinit read throws.
     */
    lateinit var testPass: TBPass
    /**
     * Position of that TBPass in items; the coupon item is written to the next position.
     */
    private var couponIndex: Int = 0

    /**
     * Set only by sendReferralEvent and never reset, so the referral visit is reported at most
     * once per fragment instance, across reloads too.
     */
    private var referralEventSent: Boolean = false
    /**
     * Position of the first ReferralCardResponse in the last submitted list. If a list has none,
     * the previous value stays (0 at first).
     */
    private var referralCardIndex: Int = 0

    init {
        AnalyticsInitializer.isBranchInitialized
    }

    /**
     * True only when analysisGenerated is true and compareDates does not return 1 for (endTime
     * plus analysisAfter minutes, now). Example: end 10:00 and analysisAfter 30 compare 10:30
     * against the current time.
     */
    private fun isPastDelay(
        endTime: Date,
        analysisAfter: Long,
        analysisGenerated: Boolean
    ): Boolean {
        val delayedTime = DateUtils2.add(endTime, analysisAfter, TimeUnit.MINUTES)

        return DateUtils3.compareDates(delayedTime, Date()) != 1 &&
                analysisGenerated
    }

    private fun showCouponNotApplicable() {
        Common.showLongToast(
            context,
            getString(R.string.coupon_not_applicable_on_this_product)
        )
    }

    /**
     * Closes the coupon dialog on success. The not-applicable path leaves it open so another code
     * can be tried.
     */
    private fun showCouponApplied() {
        Common.showLongToast(
            context,
            getString(R.string.coupon_applied)
        )
        dismissLoadingDialog()
    }

    /**
     * The dialog is built once, with fixed "course" and empty arguments.
     */
    private fun showCouponDialog() {
        if (loadingDialog == null) {
            loadingDialog = CouponDialog(
                requireContext(), "course", "", ""
            )
        }

        loadingDialog?.let {
            // Removing earlier observers first matters because the dialog is reused: without it,
            // each opening would add another observer, and one coupon result would be applied
            // several times.
            it.getCouponResult()?.removeObservers(viewLifecycleOwner)
            it.getCouponResult()?.observe(viewLifecycleOwner) {
                handleCouponResult(it)
            }
            it.show()
        }
    }

    /**
     * Assumes success data is a non-null CouponCodeResponse; anything else makes the cast throw.
     */
    private fun handleCouponSuccess(data: Any?) {
        applyCouponResponse(data as CouponCodeResponse)
    }

    /**
     * Loading and any other state are ignored, so the dialog shows no progress here.
     */
    private fun handleCouponResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> handleCouponSuccess(result.data)
            is RequestResult.Error -> showCouponError(result.error)
            else -> {}
        }
    }

    /**
     * Retrofit's HttpException message has the form "HTTP <code> <message>", so a 400 is shown as
     * the invalid-coupon text. Other messages are shown unchanged, even when empty or null.
     */
    private fun showCouponError(throwable: Throwable) {
        var errorMsg = throwable.message
        if (!TextUtils.isEmpty(errorMsg) && errorMsg?.contains("HTTP 400 ") == true) {
            errorMsg = getString(R.string.invalid_coupon_code)
        }
        Common.showLongToast(requireContext(), errorMsg)
    }

    /**
     * Copies the current testPass into a new TBPass marked as coupon-applied. Cost comes from the
     * coupon data through toInt(), and the monthly price is recomputed from that cost and the pass
     * duration. Fields not copied here keep the TBPass defaults.
     */
    private fun buildCouponPass(data: CouponData, couponCode: String): TBPass {
        return TBPass().apply {
            _id = testPass._id
            title = testPass.title
            type = testPass.type
            oldCost = testPass.getOldCost()
            durationInDays = testPass.durationInDays
            oldPricePerMonth = testPass.oldPricePerMonth
            isSelected = testPass.isSelected
            isCouponApplied = true
            couponAppliedText = testPass.couponAppliedText
            currentTime = testPass.currentTime
            offerType = testPass.offerType
            isTheOnlyTestPass = testPass.isTheOnlyTestPass
            cost = data.cost.toInt()
            testPassOffersMetadata = testPass.testPassOffersMetadata
            offers = testPass.offers
            newPricePerMonth = PassNoticeHelper.getPricePerMonth(
                data.cost.toInt(),
                testPass.durationInDays
            )
            this.couponCode = couponCode
        }
    }

    /**
     * Called only when the unseen count is above zero.
     */
    private fun sendAllTestSeriesEvent() {
        val attributes = NotificationCountEventAttributes().apply {
            screen = "All Test Series"
            count = notificationCount
        }
        Analytics.trackEvent(NotificationCountEvent(attributes), context)
    }

    /**
     * Starts both requests; their results arrive through exploreResult and notificationResult in
     * observeViewModel.
     */
    private fun loadData() {
        viewModel.fetchExploreTestSeries()
        viewModel.fetchNotificationCount()
    }

    private fun showCouponResult(result: Boolean) {
        if (result) {
            showCouponApplied()
        } else showCouponNotApplicable()
    }

    /**
     * Finds the first TBPass in items, then looks through the coupon data for the entry whose id
     * matches that pass. On a match, a copy of the list gets the discounted pass at couponIndex
     * and a TestPassCouponItem at couponIndex + 1, and only the adapter receives that copy.
     * Example: items [banner, pass, info] gives couponIndex 1, so the copy becomes [banner,
     * couponPass, couponItem]. A pass at the last position makes the second set throw. A null
     * response or no matching id shows the not-applicable toast.
     */
    private fun applyCouponResponse(response: CouponCodeResponse?) {
        var validCoupon = false
        items?.let {
            for ((index, item) in it.withIndex()) {
                if (item is TBPass) {
                    testPass = item
                    couponIndex = index
                    break
                }
            }
        }

        response?.let {
            for (data in it.couponCodeDetails.couponData) {
                if (data.id == testPass._id) {
                    val updatedItems = items?.toMutableList()

                    updatedItems?.set(
                        couponIndex,
                        buildCouponPass(data, it.couponCode)
                    )

                    val item = TestPassCouponItem().apply {
                        couponCode = it.couponCode
                    }

                    updatedItems?.set(
                        couponIndex + 1,
                        item
                    )
                    adapter.submitList(updatedItems)
                    validCoupon = true
                    // Only the first matching coupon entry is applied.
                    break
                }
            }
        }
        showCouponResult(validCoupon)
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Any TB pass event refetches both the explore list and the notification count.
     */
    override fun onTBPassEvent(event: EventGsonTBPass?) {
        loadData()
    }

    override fun onPassClicked(buttonIndex: Int, passId: String?) {
    }

    private fun retry() {
        loadData()
    }

    /**
     * Quizzes open TestAttemptActivity as a free quiz; other types open TestQuestionsActivity with
     * instructions and the last attempted exam for the selected exam. A null panel does nothing,
     * and the non-quiz branch also does nothing when the fragment has no activity.
     */
    private fun openLiveTest(currentLivePanel: LivePanelDataWrapper?) {
        currentLivePanel?.let {
            if (it.getType() == "QUIZ") {
                val intent = Intent(activity, TestAttemptActivity::class.java)
                intent.putExtra("test_id", it.getId())
                intent.putExtra("is_quiz", true)
                intent.putExtra("is_free", true)
                intent.putExtra("from", "All Test Series")
                requireContext().startActivity(intent)
            } else {
                val intent = Intent(activity, TestQuestionsActivity::class.java)
                intent.putExtra("test_id", it.getId())
                intent.putExtra("show_instructions", true)
                intent.putExtra("from", "Live Test Banner")
                intent.putExtra("test_activity_spec_exam", MySharedPreferences.getLastAttemptedExam(
                    MySharedPreferences.getSelectedExam()))
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Quiz analysis goes through TestPromotionActivity with the type fixed to "QUIZ", and whether
     * the analysis delay has passed is computed by isPastDelay. Every other type opens
     * TestAnalysis2Activity with the panel id only.
     */
    private fun openLiveAnalysis(currentLivePanel: LivePanelDataWrapper?) {
        currentLivePanel?.let {
            if (it.getType() == "QUIZ") {
                TestPromotionActivity.start(
                    requireContext(),
                    TestPromoStartParams(
                        it.getId(),
                        -1,
                        isPastDelay(
                            DateUtils3.parseServerTime(it.getEndTime()),
                            it.getAnalysisAfter(),
                            it.isAnalysisGenerated()
                        ),
                        DateUtils3.parseServerTime(it.getEndTime()),
                        "QUIZ",
                        it.getCourseID(),
                        it.getTitle()
                    )
                )
            } else {
                TestAnalysis2Activity.start(
                    requireContext(),
                    it.getId()
                )
            }
        }
    }

    /**
     * Same parameters as the quiz branch of openLiveAnalysis, except that the panel's own type is
     * passed and every type takes this route.
     */
    private fun openTestPromotion(currentLivePanel: LivePanelDataWrapper?) {
        currentLivePanel?.let {
            TestPromotionActivity.start(
                requireContext(),
                TestPromoStartParams(
                    it.getId(),
                    -1,
                    isPastDelay(
                        DateUtils3.parseServerTime(it.getEndTime()),
                        it.getAnalysisAfter(),
                        it.isAnalysisGenerated()
                    ),
                    DateUtils3.parseServerTime(it.getEndTime()),
                    it.getType(),
                    it.getCourseID(),
                    it.getTitle()
                )
            )
        }
    }

    /**
     * The event payload is not used; it resubmits items, which has no coupon changes because
     * applyCouponResponse never writes back to it.
     */
    private fun updateItems(data: Any) {
        adapter.submitList(items)
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun openTestCategory(testCategoryData: TestCategoryData) {
        activity?.let { a ->
            TestsCategoryActivity.launch(
                a,
                testCategoryData.getCategoryId(),
                testCategoryData.getCategoryName()
            )
        }
    }

    /**
     * Opens search only when online, and the activity runs a fade transition.
     */
    private fun openSearch() {
        if (NetworkUtils.isOnline(requireContext())) {
            SearchActivity.start(requireContext(), "test_page")
            requireActivity().overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }

    /**
     * Order matters: observers and the adapter both read viewModel, and initRV uses the view that
     * onViewCreated has already created.
     */
    private fun init() {
        setToolbarTitle()
        initViewModels()
        observeViewModel()
        initRV()
        initNetworkContainer()
        sendScreenEvent()
    }

    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        retry()
    }

    private fun onRetryClickedError(@Suppress("UNUSED_PARAMETER") view: View?) {
        retry()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and attached again by the next init.
     */
    private fun observeViewModel() {
        viewModel.exploreResult.observe(viewLifecycleOwner) {
            handleResult(it)
        }

        viewModel.notificationResult.observe(viewLifecycleOwner) {
            handleNotificationCountResult(it)
        }

        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            openTestCategory(it)
        }

        viewModel.startLiveTest.observe(viewLifecycleOwner) {
            openLiveTest(it)
        }

        viewModel.checkLiveTest.observe(viewLifecycleOwner) {
            openTestPromotion(it)
        }

        viewModel.viewResultLiveTest.observe(viewLifecycleOwner) {
            openLiveAnalysis(it)
        }

        viewModel.liveTestResult.observe(viewLifecycleOwner) {
            handleLivePanelResult(it)
        }

        // These two are tied to the view's lifecycle. Null values are ignored.
        viewModel.couponDismissEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                handleLoginSuccess(it)
            }
        }

        viewModel.couponBuyEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                updateItems(it)
            }
        }
    }

    /**
     * The argument is not used; any non-null dismiss event opens the coupon dialog.
     */
    private fun handleLoginSuccess(it: Any?) {
        showCouponDialog()
    }

    /**
     * The RecyclerView lookups use !!, so this must run after onCreateView has returned a view.
     */
    private fun initRV() {
        view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!
            .setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        (view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!.itemAnimator as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)

        view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Checked on every scroll: the event fires when the referral card's position is the
            // last fully visible one and has not been reported yet.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!
                    .getLayoutManager() as LinearLayoutManager
                // Report the referral card once it scrolls into place
                if (layoutManager.findLastCompletelyVisibleItemPosition() == referralCardIndex && !referralEventSent)
                    sendReferralEvent()
            }
        })
        initAdapter()
    }

    private fun initAdapter() {
        if (!adapterInitialized) {
            view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!
                .addItemDecoration(
                    ExploreTestItemDecoration(requireActivity())
                )

            adapterInitialized = true
        }

        // A new adapter per view, given the view model for item actions and the fragment manager.
        adapter = ExploreTestAdapter(requireContext(), viewModel, requireFragmentManager())
        view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!.setAdapter(adapter)
    }

    private fun initViewModels() {
        val factory = TestSeriesExploreViewModelFactory(resources)
        // Scoped to the fragment rather than to its view, so the same view model and its data
        // survive view recreation.
        viewModel =
            ViewModelProviders.of(this, factory).get(TestSeriesExploreViewModel::class.java)
    }

    /**
     * Both the no-network and the error containers retry the same way, by refetching both
     * requests.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.let {
            it.findViewById<TextView>(AppR.id.retry)?.setOnClickListener { view ->
                onRetryClicked(
                    view
                )
            }
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.let {
            it.findViewById<TextView>(AppR.id.retry)?.setOnClickListener { view ->
                onRetryClickedError(
                    view
                )
            }
        }
    }

    /**
     * Success stores the response through setResponseData before the list is submitted.
     */
    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Loading -> onShowLoading()
            is RequestResult.Error -> handleRequestError(result.error)
        }
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        val data = result.data
        setResponseData(data)
        submitItems(data)
    }

    /**
     * The data must be a list; the cast is unchecked. return@let ends the search at the first
     * referral card, so referralCardIndex is the earliest one.
     */
    private fun submitItems(data: Any?) {
        data?.let {
            items = it as MutableList<Any>
            adapter.submitList(items)

            items?.forEachIndexed { index, item ->
                if (item is ReferralCardResponse) {
                    referralCardIndex = index
                    return@let
                }
            }
        }
    }

    /**
     * A null result or a Loading state is ignored; errors only show a toast and leave the list
     * visible.
     */
    private fun handleLivePanelResult(result: RequestResult<Any>?) {
        when (result) {
            is RequestResult.Success -> { sendLivePanelEvent(result) }
            is RequestResult.Error -> { showErrorToast(result.error) }
            else -> {}
        }
    }

    private fun showErrorToast(throwable: Throwable) {
        val errorMsg = NetworkUtils.getErrorDetails(requireContext(), throwable)
        Common.showError(requireContext(), errorMsg)
    }

    /**
     * Logs the panel with the screen name current at tracking time; other success payloads are not
     * logged.
     */
    private fun sendLivePanelEvent(
        result: RequestResult.Success<Any>
    ) {
        if (
            result.data is LivePanelDataWrapper
        ) {
            val screenName = Analytics.getCurrentScreenName()
            val wrapper = result.data as LivePanelDataWrapper
            Analytics.trackEvent(
                LivePanelEvent(wrapper, screenName),
                context
            )
        }
    }

    /**
     * Shares the loading and error handling with the explore request, so a failed count request
     * also replaces the list with an error state.
     */
    private fun handleNotificationCountResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> handleNotificationCount(result.data as NotificationCountResponse)
            is RequestResult.Loading -> onShowLoading()
            is RequestResult.Error -> handleRequestError(result.error)
        }
    }

    /**
     * Chooses the state by current connectivity rather than by the exception type: offline shows
     * the no-network state, online shows the server-error state and logs it.
     */
    private fun handleRequestError(throwable: Throwable) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * Shows only the no-network container and hides the error and progress views.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showEmptyState(
            view?.findViewById<View>(UiR.id.empty_state_no_network_container)
        )
        Common.showError(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Mirror of onNetworkError for the error container, and it also sends an error analytics
     * event.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showEmptyState(
            view?.findViewById<View>(UiR.id.empty_state_error_container)
        )
        val errorMsg = NetworkUtils.getErrorDetails(requireContext(), throwable)

        Common.showError(requireContext(), errorMsg)
        postServerError(throwable)
    }

    /**
     * HTTP failures add the status code (-1 when there is no raw response) and the request URL;
     * api becomes the string "null" when no URL is present.
     */
    private fun postServerError(throwable: Throwable) {
        val attributes = ErrorStateEventAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        attributes.fileLineNo = getFileLineNo()
        attributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            attributes.errorCode = throwable.response()?.raw()?.code ?: -1
            attributes.api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(attributes, throwable)
    }

    // Class, method and line of the caller, taken from the stack trace
    private fun getFileLineNo(): String {
        // Frame 1 of a new stack trace is the caller, so calling this through one more helper
        // shifts which caller gets reported.
        val fullClassName = Throwable().stackTrace[1].className
        // Keeps the text after the last dot, so the reported name is the simple class name.
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        // Called from postServerError, this gives
        // "TestSeriesExploreFragment.postServerError():<line>".
        return "$className.$methodName():$lineNumber"
    }

    /**
     * The title is set only when the host is a DashboardView, and the cast assumes such a host is
     * also a BaseActivity.
     */
    private fun setToolbarTitle() {
        if (activity is DashboardView) {
            (activity as BaseActivity).setToolBarTitle(getString(R.string.test_series), "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(AppR.layout.fragment_explore_test_series, container, false)
        // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called.
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterInitialized = false
        init()
    }

    /**
     * A response without data leaves the previous count in place. invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again with the new count; requireActivity throws when the fragment
     * is detached, which the catch absorbs.
     */
    private fun handleNotificationCount(notificationResponse: NotificationCountResponse) {
        hideCommonLoading()
        val dataX: DataX? = notificationResponse.getData()
        if (dataX != null) {
            notificationCount = dataX.getUnseen()
            if (notificationCount > 0)
                sendAllTestSeriesEvent()
            try {
                requireActivity().invalidateOptionsMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The badge uses notificationCount as it stands when the menu is built. The icon must be a
     * LayerDrawable, and the item must have an action view.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        inflater.inflate(UiR.menu.dashboard_menu_item, menu)

        val menuItem = menu.findItem(UiR.id.action_notifications)

        menuItem?.let {
            val icon = it.icon as LayerDrawable
            activity?.let {
                setNotificationBadge(it, icon, notificationCount, true)
            }
        }

        // An item with an action view gets no normal item-click callback for taps on that view, so
        // the listener is set on the action view itself.
        menuItem.actionView!!.setOnClickListener {
            onNotificationIconClicked(it)
        }
    }

    private fun onNotificationIconClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        NotificationActivity.start(requireContext())
    }

    /**
     * Does nothing if the icon has no badge layer. An existing FilterCountDrawable is reused;
     * otherwise a new one is made, red when accountIcon is true and grey when false. The only
     * caller here passes true.
     */
    private fun setNotificationBadge(
        context: Context,
        icon: LayerDrawable,
        count: Int,
        accountIcon: Boolean
    ) {
        val badgeDrawableId = R.id.ic_badge

        // Reuse notification badge, if possible
        icon.findDrawableByLayerId(badgeDrawableId)?.let { drawable ->
            val badge: FilterCountDrawable = when (drawable) {
                is FilterCountDrawable -> drawable
                else -> {
                    // Redraw badge
                    when {
                        accountIcon -> {
                            FilterCountDrawable(
                                context,
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            )
                        }
                        else -> {
                            FilterCountDrawable(
                                context,
                                ContextCompat.getColor(
                                    context,
                                    R.color.button_grey
                                )
                            )
                        }
                    }
                }
            }

            badge.setCount(count)

            // Put the badge into the icon's badge layer
            icon.mutate()
            icon.setDrawableByLayerId(badgeDrawableId, badge)
        }
    }


    /**
     * Public entry point for refetching, the same as onResume and retry.
     */
    fun reloadData() {
        loadData()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking and refetching happen on every resume, so returning from a test, payment
        // or notification screen refreshes the list and the badge.
        Analytics.trackScreen(ScreenEvent("All Test Series"), context)

        loadData()
    }

    override fun onStart() {
        super.onStart()
        // greenrobot EventBus throws when an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(UiR.id.action_notifications)
        // Shows the unseen count as text when it is above zero and hides it otherwise; this runs
        // again after each invalidateOptionsMenu.
        val tv = menuItem.actionView!!.findViewById<TextView>(AppR.id.count_tv)!!
        if (notificationCount > 0) {
            tv.visibility = View.VISIBLE
            tv.text = notificationCount.toString()
        } else {
            tv.visibility = View.GONE
        }
    }


    /**
     * EventBus calls onEvent on the posting thread. Only the complete-payment key reloads the
     * pass, and this fragment is passed as the callback.
     */
    fun onEvent(basePaymentEvent: PaymentKey) {
        if (basePaymentEvent.key == PaymentKey.completeEvent) {
            viewModel.loadTestPassEvent(this, requireContext())
        }
    }

    /**
     * Hides every overlay and shows the list; also used when the notification count arrives.
     */
    override fun hideCommonLoading() {
        super.hideCommonLoading()
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(AppR.id.loading_state)!!.visibility = View.GONE
        view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!.visibility = View.VISIBLE
    }

    /**
     * Shows the loading and progress views and hides both empty states and the list; the !!
     * lookups need the view to exist.
     */
    override fun showCommonLoading() {
        super.showCommonLoading()
        view?.findViewById<View>(AppR.id.loading_state)!!.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(AppR.id.explore_test_rv)!!.visibility = View.GONE
    }

    /**
     * Sent once per view creation from init, while the screen event in onResume is sent on every
     * resume.
     */
    private fun sendScreenEvent() {
        val custom = CustomScreenVisitAttributes().apply {
            eventName = "TestSeriesGlobal"
            screenName = "TestSeriesGlobal"
        }

        Analytics.trackEvent(
            CustomScreenVisitEvent(custom), context
        )
    }

    /**
     * EventBus delivers onEventMainThread on the main thread; only fragment number 1 opens search,
     * which itself checks connectivity.
     */
    fun onEventMainThread(searchFragNumEvent: SearchFragNumEvent) {
        if (searchFragNumEvent.fragNum == 1) openSearch()
    }

    /**
     * Reports the referral page with the stored student id and marks it sent so the scroll
     * listener stops firing it.
     */
    private fun sendReferralEvent() {
        val referral = ReferralEventAttributes().apply {
            sid = MySharedPreferences.getStudent()._id
            pageType = "testSeries"
            client = "tbApp"
        }

        Analytics.trackEvent(
            ReferralVisitEvent(referral), context
        )

        referralEventSent = true
    }
}
