/*
 * Shows the all-courses list in a RecyclerView and turns events from a fragment-scoped
 * DailyPlanViewModel, an activity-scoped CoursesTabViewModel and a TestSeriesExploreViewModel into
 * screen changes. Once the activity is created it sets up views, view models, LiveData observers
 * and click handlers, then asks the view model to load courses; it loads again whenever the page
 * becomes visible. RequestResult and ViewState values move the screen between loading, list,
 * no-network and server-error states, and each list sent to the adapter is kept in currentItems.
 * Pass and coupon clicks go to the host BasePaymentActivity or to a CouponDialog. A matching
 * coupon swaps a coupon-priced pass into a copy of the current list.
 */
package app.allcourses

import analytics.payment.CourseEventBuilder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.courses.TestSeriesExploreViewModel
import app.courses.TestSeriesExploreViewModelFactory
import app.dashboard.CoursesTabRepo
import dashboard.location.DashboardLocationViewModel
import app.dashboard2.ViewModelAccess
import app.goals.CoursesTabViewModel
import app.goals.CoursesTabViewModelFactory
import app.passes.LiveClassStatusHelper
import app.passes.PassNoticeHelper
import app.state.ViewState
import app.utils.ViewUtils
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import coupon.CouponDialog
import kotlinx.android.synthetic.main.all_courses_fragment.*
import unnamed.AppHolder

class AllCoursesFragment : BaseFragment() {

    companion object {
        fun newInstance() = AllCoursesFragment()
    }

    init {
        LiveClassStatusHelper()
    }

    /**
     * Scoped to this fragment; the isInitialized checks in initViewModels keep the existing
     * reference if init runs again.
     */
    private lateinit var allCoursesViewModel: DailyPlanViewModel
    /**
     * Scoped to the activity, so the tab index written from tabSwitch is shared with anything else
     * holding the activity's instance.
     */
    private lateinit var coursesTabViewModel: CoursesTabViewModel
    private lateinit var dashboardSharedViewModel: DashboardLocationViewModel
    private lateinit var testSeriesViewModel: TestSeriesExploreViewModel

    /**
     * Set only by handleCourseSuccess; reading it before a course list has arrived throws because
     * it is lateinit.
     */
    lateinit var data: ArrayList<Any>
    /**
     * Last list sent to the adapter by initAdapter or submitCourseList. The scroll listener and
     * applyCoupon read from it, and refreshAdapterList resends it.
     */
    private var currentItems: List<Any>? = null

    private lateinit var allCoursesAdapter: AllCoursesAdapter

    private var itemDecorationAdded = false
    private var analyticsSent = false
    /**
     * Position of the first ReferralCardResponse found by initAdapter; if a later list has none,
     * the old value stays.
     */
    private var referralCardIndex = 0
    /**
     * Set together with testPass by applyCoupon to the first TBPass in currentItems.
     */
    private var testPassIndex = 0
    lateinit var couponCodeVerificationDialog: CouponDialog
    lateinit var testPass: TBPass

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fresh view means a fresh RecyclerView, so the decoration flag is cleared and
        // initAdapter adds the decoration once to the new view.
        itemDecorationAdded = false
        return inflater.inflate(AppR.layout.all_courses_fragment, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reloads only while attached and being shown, so each time this page is made visible the
        // course list is requested again.
        if (isAdded && isVisibleToUser) {
            fetchAllCourses()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Order matters: views exist before observers touch them, observers are attached before
     * fetchAllCourses so no result is missed, and initClickListeners needs the view models from
     * initViewModels.
     */
    private fun init() {
        initViews()
        initViewModels()
        initViewModelObservers()
        initClickListeners()
        fetchAllCourses()
    }

    private fun initViewModels() {
        if (!::allCoursesViewModel.isInitialized) {
            allCoursesViewModel = ViewModelProvider(
                this,
                DailyPlanViewModelFactory(AppHolder.getInstance(), CoursesTabRepo(requireContext().resources))
            ).get(DailyPlanViewModel::class.java)
        }

        // Assigned on every call without a guard; ViewModelProvider hands back the same instance
        // for the same owner, so this only refreshes the reference.
        testSeriesViewModel = ViewModelProvider(
            this,
            TestSeriesExploreViewModelFactory(resources)
        ).get(TestSeriesExploreViewModel::class.java)

        if (!::coursesTabViewModel.isInitialized) {
            coursesTabViewModel = ViewModelProvider(
                requireActivity(),
                CoursesTabViewModelFactory(AppHolder.getInstance(), CoursesTabRepo(resources))
            ).get(CoursesTabViewModel::class.java)
        }

        // The shared dashboard view model is only available when the host activity is a
        // DashboardView; with any other host the field stays unset.
        if (activity is DashboardView) {
            dashboardSharedViewModel = ViewModelAccess.getDashboardSharedViewModel(activity as DashboardView)
        }
    }

    private fun initViewModelObservers() {
        // Bound to the fragment itself rather than its view, so it lives until the fragment is
        // destroyed; each emission only tells the view model the content has loaded.
        allCoursesViewModel.coursesContent.observe(this, Observer { contents ->
            allCoursesViewModel.onCoursesContentLoaded()
        })

        allCoursesViewModel.allCoursesResult.observe(viewLifecycleOwner, Observer { result ->
            handleResult(result)
        })

        // Three separate LiveData streams (update, refresh, change) all feed the same
        // submitCourseList, so any of them replaces the adapter's list and currentItems.
        allCoursesViewModel.courseListUpdate.observe(viewLifecycleOwner, Observer { list ->
            submitCourseList(list)
        })

        allCoursesViewModel.courseListResult.observe(viewLifecycleOwner, Observer { result ->
            handleCoursesResult(result)
        })

        allCoursesViewModel.courseListRefresh.observe(viewLifecycleOwner, Observer { list ->
            submitCourseList(list)
        })

        allCoursesViewModel.courseListChange.observe(viewLifecycleOwner, Observer { list ->
            submitCourseList(list)
        })

        allCoursesViewModel.scrollPosition.observe(viewLifecycleOwner, Observer { position ->
            scrollToPosition(position)
        })

        testSeriesViewModel.applyCouponClick.observe(viewLifecycleOwner, Observer {
            it?.let(::onCouponRequested)
        })

        testSeriesViewModel.resetPassListEvent.observe(viewLifecycleOwner, Observer {
            it?.let(::refreshAdapterList)
        })

        // Only the four known states are handled; any other value or a null ViewState leaves the
        // screen as it is.
        allCoursesViewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it?.state) {
                "network_failed_state",
                "request_failed_state" -> {
                    if ("network_failed_state" == it.state) {
                        onNetworkError()
                    } else if ("request_failed_state" == it.state) {
                        onServerError(it.message)
                    }
                }

                "loaded" -> {
                    showViews()
                    hideLoading()
                }

                "loading" -> {
                    showLoading()
                }
            }
        })

        allCoursesViewModel.coursePassClick.observe(viewLifecycleOwner, Observer {
            // The offer flag is true only when metadata is present and says an offer is available,
            // so missing metadata counts as no offer.
            showTestPassesPopup("AllCourses", it.clickText, it.coursePassOffersMetadata != null && it.coursePassOffersMetadata.isOfferAvailable, false, false)
        })

        allCoursesViewModel.buyCoursePassClick.observe(viewLifecycleOwner, Observer {
            // Marks the emitted object with the buy-pass label and the "allCourses" module before
            // payment starts; the host must be a BasePaymentActivity or the cast throws.
            it?.run {
                (activity as BasePaymentActivity).startPayment(it.apply {
                    clickText = requireContext().getString(R.string.buy_course_pass)
                    module = "allCourses"
                })
            }
        })

        allCoursesViewModel.addMoreDaysClick.observe(viewLifecycleOwner, Observer {
            showTestPassesPopup("coursePassNoticeAddMoreDays", it.cta, false, true, false)
        })

        allCoursesViewModel.renewPassClick.observe(viewLifecycleOwner, Observer {
            showTestPassesPopup("coursePassNoticeRenewPass", it.cta, false, false, true)
        })

        allCoursesViewModel.applyCouponClick.observe(viewLifecycleOwner, Observer {
            it?.let(::onCouponRequested)
        })

        allCoursesViewModel.resetPassListEvent.observe(viewLifecycleOwner, Observer {
            it?.let(::refreshAdapterList)
        })

        // dashboardSharedViewModel is only assigned when the host is a DashboardView, so this
        // observer is only attached with that host.
        if (::dashboardSharedViewModel.isInitialized) {
            dashboardSharedViewModel.refreshEvent.observe(this, Observer {
            })
        }
    }

    private fun showTestPassesPopup(
        screenName: String,
        clickText: String?,
        isOfferAvailable: Boolean,
        isAddMoreDaysScreen: Boolean,
        isRenewPassScreen: Boolean
    ) {
        // Add-more-days takes precedence over renewal; for example, the coursePassClick call
        // passes both flags false and gets "allCoursesPage", while renewPassClick gets
        // "passRenewal".
        val module = if (isAddMoreDaysScreen) "passAddMoreDays" else if (isRenewPassScreen) "passRenewal" else "allCoursesPage"
        val event = ShowTestPassesStartEvent(
            screenName,
            clickText,
            isOfferAvailable,
            "testbookPass",
            module,
            ""
        )
        (activity as BasePaymentActivity).showTestPassesPopUp(event)
    }

    private fun initAdapter(items: ArrayList<Any>) {
        // The adapter is built once and reused, so later calls only submit a new list to it.
        if (!::allCoursesAdapter.isInitialized) {
            allCoursesAdapter = AllCoursesAdapter(requireContext(), allCoursesViewModel, requireActivity().supportFragmentManager, testSeriesViewModel, "All Courses")
        }

        // A layout manager is built on each call but only attached below when the RecyclerView has
        // no adapter yet.
        val layoutManager = SmoothScrollLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
            setOrientation(RecyclerView.VERTICAL)
        }

        // Setup happens once per RecyclerView; turning off change animations stops changed rows
        // from cross-fading when a new list is submitted.
        if (all_courses_rv.adapter == null) {
            all_courses_rv.layoutManager = layoutManager
            (all_courses_rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            all_courses_rv.adapter = allCoursesAdapter
        }

        if (!itemDecorationAdded) {
            all_courses_rv.addItemDecoration(AllCoursesItemDecoration(requireContext()))
            itemDecorationAdded = true
        }

        currentItems = items
        allCoursesAdapter.submitList(items)

        // The return leaves initAdapter at the first referral card, so only the first match is
        // recorded. For example, a list with the card at position 4 sets referralCardIndex to 4.
        currentItems?.forEachIndexed { index, any ->
            if (any is ReferralCardResponse) {
                referralCardIndex = index
                return
            }
        }
    }

    private fun initClickListeners() {
        allCoursesViewModel.enrolledClassClick.observe(this, Observer {
            // The double-bang on the class id throws if the emitted item, its classes or the id is
            // null.
            PurchasedCourseActivity.LAUNCHER.start(
                requireActivity(),
                PurchasedCourseBundle(
                    it?.classes?._id!!,
                    it.classes.titles
                )
            )
        })

        allCoursesViewModel.courseClick.observe(this, Observer {
            logCourseClick(it)
            openCourseDetail(it)
        })

        allCoursesViewModel.tabSwitch.observe(this, Observer {
            // Writing to the activity-scoped view model is how this page asks the surrounding tabs
            // to switch.
            coursesTabViewModel.selectedTabIndex.value = it
        })
    }

    private fun initViews() {
        initPlaceholderViews()
        handleRVScroll()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // Both empty-state containers share one retry action; the safe calls skip a container or
        // button that is not in the layout.
        empty_state_no_network_container?.run {
            findViewById<TextView>(AppR.id.retry)?.setOnClickListener {
                retry()
            }
        }

        empty_state_error_container?.run {
            findViewById<TextView>(AppR.id.retry)?.setOnClickListener {
                retry()
            }
        }
    }

    /**
     * Hides both error containers so an earlier error view does not stay visible under the
     * spinner.
     */
    private fun showLoading() {
        loading_items.visibility = View.VISIBLE
        progress_bar_container?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.GONE
        empty_state_error_container?.visibility = View.GONE
    }

    private fun hideLoading() {
        loading_items.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE
        empty_state_no_network_container?.visibility = View.GONE
        empty_state_error_container?.visibility = View.GONE
    }

    private fun showViews() {
        all_courses_rv.visibility = View.VISIBLE
    }

    private fun hideViews() {
        all_courses_rv.visibility = View.GONE
    }

    /**
     * Leaves loading_items visible but shows only the no-network container inside the state views,
     * shows an error message and hides the list.
     */
    private fun onNetworkError() {
        loading_items.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE
        ViewUtils.handleEmptyState(empty_state_no_network_container)
        Common.showError(requireContext(), getString(R.string.network_not_found))
        hideViews()
    }

    /**
     * The server's message is shown as given; a null message is passed on as null.
     */
    private fun onServerError(message: String?) {
        loading_items.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE
        ViewUtils.handleEmptyState(empty_state_error_container)
        Common.showError(requireContext(), message)
        hideViews()
    }

    /**
     * Drives the first full load: Loading shows the spinner, Success builds or refreshes the
     * adapter, Error picks the error view.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoadingState()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    /**
     * Used for later list loads; Loading is ignored so the current list stays on screen while a
     * reload runs.
     */
    private fun handleCoursesResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> handleCourseSuccess(result)
            is RequestResult.Error -> handleCourseError(result)
            is RequestResult.Loading -> {}
        }
    }

    private fun showLoadingState() {
        hideViews()
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        showViews()
        hideLoading()
        // Unchecked cast: the success payload must be an ArrayList or this throws.
        initAdapter(result.data as ArrayList<Any>)
    }

    private fun handleError(result: RequestResult.Error<*>) {
        when {
            // Connectivity decides the view: online means the request itself failed, offline means
            // the no-network view.
            NetworkUtils.isOnline(requireContext()) -> onServerError(result.error.toString())
            else -> onNetworkError()
        }
    }

    private fun handleCourseSuccess(result: RequestResult.Success<*>) {
        data = result.data as ArrayList<Any>
        submitCourseList(data)
    }

    private fun handleCourseError(result: RequestResult.Error<*>) {
        when {
            NetworkUtils.isOnline(requireContext()) -> onServerError(result.error.toString())
            else -> onNetworkError()
        }
    }

    private fun retry() {
        // Setting the state first makes the viewState observer show the spinner before the request
        // starts.
        allCoursesViewModel.viewState.value = ViewState("loading")
        fetchAllCourses()
    }

    private fun fetchAllCourses() {
        allCoursesViewModel.loadAllCourses()
    }

    private fun initPlaceholderViews() {
    }

    private fun handleRVScroll() {
        all_courses_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Compares the value from findLastCompletelyVisibleItemPosition() with the stored
                // referral card index. analyticsSent is never reset, so the event is sent at most
                // once per fragment instance.
                val lastRefVisiblePosition = (all_courses_rv.layoutManager as SmoothScrollLayoutManager).findLastCompletelyVisibleItemPosition()

                // All three checks must pass: the card must be the last fully visible row, must
                // still be at that index in the current list, and the event must not have been
                // sent yet.
                if (lastRefVisiblePosition == referralCardIndex && currentItems?.getOrNull(referralCardIndex) is ReferralCardResponse && !analyticsSent) {
                    sendReferralEvent()
                }
            }
        })
    }

    private fun sendReferralEvent() {
        val referralEventAttributes = ReferralEventAttributes().apply {
            // The student id comes from the stored student in shared preferences.
            sid = MySharedPreferences.getStudent()._id
            pageType = "course"
            client = "tbApp"
        }
        Analytics.trackEvent(ReferralVisitEvent(referralEventAttributes), context)
        // Setting the flag after tracking stops the scroll listener from sending the event again.
        analyticsSent = true
    }

    private fun submitCourseList(items: ArrayList<Any>) {
        currentItems = items
        allCoursesAdapter.submitList(items)
    }

    /**
     * applyCoupon never writes back to currentItems, so this resubmits the list as it was last
     * stored. Any coupon-priced pass and coupon row are dropped. The argument is ignored.
     */
    private fun refreshAdapterList(it: Any?) {
        allCoursesAdapter.submitList(currentItems)
    }

    private fun scrollToPosition(it: Int) {
        val layoutManager = all_courses_rv.layoutManager
        // Scrolls to two rows before the requested position; for example, position 5 scrolls to
        // row 3. Nothing happens if another layout manager type is set.
        if (layoutManager is SmoothScrollLayoutManager) layoutManager.smoothScrollToPosition(
            all_courses_rv,
            null,
            it - 2
        )
    }

    private fun openCourseDetail(course: Course) {
        CourseActivity.startWithTab(
            requireContext(),
            course.titles!!,
            course._id,
            false,
            0,
            ""
        )
    }

    private fun logCourseClick(it: Course) {
        val builder = CourseEventBuilder().apply {
            title = it.titles
            courseId = it._id
            action = "LearnCourse"
            section = "PopularCourses"
            // The reported position is the course's position minus two, so position 3 is logged as
            // 1; a null position throws.
            position = it.position!! - 2
            oldCost = it.oldCost
            screen = "Courses"
        }
        Analytics.trackEvent(CourseClickEvent(builder), context)
    }

    private fun onCouponRequested(it: Any) {
        showCouponVerificationDialog()
    }

    private fun showCouponVerificationDialog() {
        // A new dialog is made on each request and replaces the stored one, so dismissCouponDialog
        // only reaches the most recent dialog.
        couponCodeVerificationDialog = CouponDialog(requireContext(), "course", "", "")
        couponCodeVerificationDialog?.apply {
            // Observed with the view's lifecycle, so coupon results stop arriving once the view is
            // destroyed; Loading results are ignored.
            couponResult.observe(viewLifecycleOwner, Observer { result ->
                result?.let {
                    when (it) {
                        is RequestResult.Success -> handleCouponResponse(it.data)
                        is RequestResult.Error -> showCouponError(it.error)
                        is RequestResult.Loading -> {}
                    }
                }
            })
            show()
        }
    }

    private fun showCouponError(it: Throwable) {
        val message = it.message
        var messageToShow = message
        // A message such as "HTTP 400 Bad Request" is replaced with the invalid-coupon text, while
        // "HTTP 500 ..." or any other message is shown as received.
        if (message != null && !TextUtils.isEmpty(message) && message.startsWith("HTTP 400 ")) {
            messageToShow = requireContext().getString(R.string.invalid_coupon_code)
        }
        Common.showLongToast(requireContext(), messageToShow)
    }

    private fun handleCouponResponse(it: Any?) {
        // Unchecked cast: the coupon result must be a CouponCodeResponse or this throws.
        applyCoupon(it as CouponCodeResponse)
    }

    private fun applyCoupon(response: CouponCodeResponse?) {
        var isCouponApplied = false
        // Only the first TBPass in the current list is recorded as the pass a coupon can apply to.
        currentItems?.let { items ->
            for ((index, any) in items.withIndex()) {
                if (any is TBPass) {
                    testPass = any
                    testPassIndex = index
                    break
                }
            }
        }
        if (response != null) {
            for (couponData in response.couponCodeDetails.couponData) {
                // Reads testPass even when this scan found no TBPass, so it relies on an earlier
                // call having set it.
                if (couponData.id == testPass._id) {
                    isCouponApplied = true
                    // Works on a copy, so currentItems keeps the pre-coupon list. For example,
                    // with the pass at index 1, index 1 gets the coupon-priced pass and index 2
                    // gets the coupon row.
                    val currentList = currentItems?.toMutableList()
                    currentList?.set(testPassIndex, buildCouponPass(couponData, response.couponCode))
                    val couponResponseItem = TestPassCouponItem().apply {
                        couponCode = response.couponCode
                    }
                    currentList?.set(testPassIndex + 1, couponResponseItem)
                    allCoursesAdapter.submitList(currentList)
                    // Only the first coupon entry whose id matches the pass is applied.
                    break
                }
            }
        }
        onCouponApplyFinished(isCouponApplied)
    }

    private fun buildCouponPass(it: CouponData, couponCode: String): TBPass {
        // Copies every shown field from the recorded pass but sets the coupon cost, marks the
        // coupon as applied and stores its code.
        return TBPass().apply {
            _id = testPass._id
            title = testPass.title
            type = testPass.type
            oldCost = testPass.oldCost
            durationInDays = testPass.durationInDays
            oldPricePerMonth = testPass.oldPricePerMonth
            isSelected = testPass.isSelected
            isCouponApplied = true
            couponAppliedText = testPass.couponAppliedText
            currentTime = testPass.currentTime
            offerType = testPass.offerType
            isTheOnlyTestPass = testPass.isTheOnlyTestPass
            cost = it.cost.toInt()
            testPassOffersMetadata = testPass.testPassOffersMetadata
            offers = testPass.offers
            // Price per month is computed from the coupon cost, not the old one, so the monthly
            // figure matches the discounted cost.
            newPricePerMonth = PassNoticeHelper.calculatePricePerMonth(it.cost.toInt(), testPass.durationInDays)
            this.couponCode = couponCode
        }
    }

    private fun onCouponApplyFinished(isCouponApplied: Boolean) {
        // The dialog is dismissed only on success; when the coupon does not match any pass it
        // stays open so another code can be entered.
        if (isCouponApplied) showCouponApplied() else showCouponNotApplied()
    }

    private fun showCouponApplied() {
        Common.showLongToast(
            activity,
            getString(R.string.coupon_applied)
        )
        dismissCouponDialog()
    }

    private fun dismissCouponDialog() {
        couponCodeVerificationDialog?.dismiss()
    }

    private fun showCouponNotApplied() {
        Common.showLongToast(
            activity,
            getString(R.string.coupon_not_applicable_on_this_product)
        )
    }
}
