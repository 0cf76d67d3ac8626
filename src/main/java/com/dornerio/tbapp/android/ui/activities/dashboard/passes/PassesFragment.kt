/*
 * Renders the pass list with its coupon offer strip and sticky buy button, and turns clicks,
 * coupon results and payment picks into bottom sheets, payment starts and analytics events. init()
 * runs once per view and in a fixed order: it reads arguments, builds the three view models,
 * builds the adapter that needs them, then attaches LiveData observers that feed lists into
 * submitPasses. fetchPasses drives the request result through loading, error or loaded states.
 * onPassesLoaded hands the list to the coupon view model and may open the coupon sheet or fetch
 * dynamic coupons. The fields passIds, couponCode, couponDialog and bottomSheetFragment carry
 * state between these steps. EventBus delivers TBPass and CouponDetailsEvent posts only between
 * onStart and onStop.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.passes

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.passes.PassesAdapter
import app.passes.PassesViewModel
import passes.PassesViewModelFactory
import passes.PassItemDecoration
import app.passes.bottomsheet.PassBottomSheetFragment
import app.passes.bottomsheet.PassViewModelFactory
import app.passes.bottomsheet.TestPassCouponViewModel
import app.payment.sheet.PassPromotionBottomSheet
import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.payment.R as PaymentR
import com.dornerio.tbapp.select.R as SelectR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.ApplyCouponClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.GlobalPassViewEvent
import com.dornerio.tbapp.analytics.analytics_events.InitiatePurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PassPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewContentEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemListEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.VelviRaFeatureImagesAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import analytics.payment.CartAttributes
import eventattributes.CouponDetailsAttributes
import analytics.payment.EventDetailsState
import analytics.payment.EventTimingState
import analytics.payment.GlobalPassEventBuilder
import analytics.payment.ItemListState
import analytics.payment.PurchaseAttributes
import com.dornerio.tbapp.android.DashboardActivityHelper
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.CouponService
import coupon.sheet.DynamicCouponSheet
import couponviewmodel.DynamicCouponViewModelV2
import app.toast.toLiveData
import app.utils.UiHelper
import app.utils.ViewUtils
import viewextensions.setOnDebouncedClickListener
import app.utils.ThemeUtils
import app.viewmodel.ViewModelFactory
import de.greenrobot.event.EventBus
import retrofit2.HttpException

/**
 * Shows the passes list with its coupon offer section and buy button.
 */
class PassesFragment : BaseFragment() {

    /**
     * Assigned in initViewModel and scoped to this fragment; it supplies the request state and
     * pass lists for the ids in passIds. Reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PassesViewModel
    /**
     * Holds the selected pass, the coupon state and the display lists; the offer section, the buy
     * button and the analytics helpers all read from it.
     */
    lateinit var tbPassBottomSheetViewModel: TestPassCouponViewModel
    /**
     * Built by a custom factory from a CouponService and a DynamicCouponBundle taken from the
     * fragment arguments.
     */
    lateinit var dynamicCouponViewModelV2: DynamicCouponViewModelV2
    /**
     * The sheet created by the latest showTbPassBottomSheet call; each call replaces it with a new
     * instance.
     */
    private var bottomSheetFragment: PassBottomSheetFragment? = null
    /**
     * Set to true by showTbPassBottomSheet. Only dismissBottomSheet sets it back to false;
     * clearSessionAndReload reads it to decide whether to dismiss.
     */
    private var isBottomSheetShown = false

    /**
     * Reset in onDestroyView, so each new fragment view gets its decoration again.
     */
    private var decorationAdded = false
    /**
     * Created in initRV; submitPasses needs it, so no list may be submitted before initRV has run.
     */
    private lateinit var adapter: PassesAdapter
    /**
     * The last sheet built by showDynamicCouponSheet. It is used to dismiss that sheet and to
     * forward a coupon code coming from the pass bottom sheet.
     */
    private var couponDialog: DynamicCouponSheet? = null
    /**
     * Stays empty unless the "pass_ids" argument holds a value. It is passed to every fetch, and
     * when it is empty onPassesLoaded may also request dynamic coupons.
     */
    private var passIds = ""
    /**
     * Filled from the "coupon" argument and used once in onPassesLoaded, which clears it after
     * opening the coupon sheet.
     */
    private var couponCode = ""

    init {
        // Runs at construction, before any lifecycle callback, so it comes before the Analytics
        // calls those callbacks make.
        AnalyticsInitializer.ensureInitialized()
    }

    companion object {
        /**
         * No arguments are set, so passIds and couponCode stay empty and getPassArgumentsMap
         * returns empty strings for all three keys.
         */
        fun newInstance(): PassesFragment {
            return createInstance(null)
        }

        /**
         * A null bundle leaves arguments unset. The keys read later are "pass_ids", "coupon" and
         * PassBottomSheetFragment.bundleKey().
         */
        fun createInstance(bundle: Bundle?): PassesFragment {
            val fragment = PassesFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.passes_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because init() looks up child views through
        // view, and several of those lookups use !!.
        init()
        // fetch passes based on the passIds from bundle
        fetchPasses()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered guard prevents a second register call, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop means TBPass and CouponDetailsEvent posts reach this fragment
        // only while it is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the next onViewCreated add the item decoration to the new RecyclerView.
        decorationAdded = false
    }

    override fun onResume() {
        super.onResume()
        // Records the screen on every resume. sendScreenOpenedEvent records the same event once
        // when the view is built.
        Analytics.trackScreen(ScreenEvent("Pass"), context)
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread for posted objects of
     * the parameter type; a posted TBPass becomes an InitiatePurchaseEvent.
     */
    fun onEventMainThread(tbPass: TBPass) {
        trackPassClick(tbPass)
    }

    /**
     * A posted CouponDetailsEvent becomes a PurchaseCompletedEvent if its item is a TBPass.
     */
    fun onEventMainThread(couponDetailsEvent: CouponDetailsEvent) {
        sendCouponAppliedEvent(couponDetailsEvent)
    }

    /**
     * Public hook for the host: after a payment it refetches with the same passIds.
     */
    fun onPaymentSuccess() {
        fetchPasses()
    }

    /**
     * The order matters. initRV passes the view models to the adapter, so they must exist first.
     * The observers call submitPasses, which needs the adapter. The two screen events use
     * requireView, which works here because the view already exists.
     */
    private fun init() {
        readArguments()
        initViewModel()
        initRV()
        sendScreenOpenedEvent()
        initViewModelObservers()
        initNetworkContainer()
        sendScreenLoadEvent()
    }

    /**
     * A missing key keeps the current value. A key stored with a null value gives an empty string.
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("pass_ids")) {
                passIds = it.getString("pass_ids") ?: ""
            }
            if (it.containsKey("coupon")) {
                couponCode = it.getString("coupon") ?: ""
            }
        }
    }

    /**
     * Both empty-state containers contain a child with id R.id.retry, and each refetches. If a
     * container is absent from the layout, no listener is attached.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener {
                retry()
            }
        }

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener {
                retry()
            }
        }
    }

    private fun retry() {
        fetchPasses()
    }

    private fun initRV() {
        // The !! requires pass_rv to be in passes_fragment; without it this throws a
        // NullPointerException.
        view?.findViewById<RecyclerView>(R.id.pass_rv)!!.layoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL,
                false
            )

        // add decoration once
        if (!decorationAdded) {
            // The flag is set before the decoration is added and is cleared when the view is
            // destroyed, so one fragment view adds at most one PassItemDecoration.
            decorationAdded = true
            view?.findViewById<RecyclerView>(R.id.pass_rv)!!.addItemDecoration(
                PassItemDecoration(
                    requireContext()
                )
            )
        }
        // The adapter receives all three view models and the activity's fragment manager, so
        // actions inside rows go straight to the view models this fragment observes.
        adapter = PassesAdapter(
            requireContext(),
            viewModel,
            tbPassBottomSheetViewModel,
            dynamicCouponViewModelV2,
            requireActivity().supportFragmentManager
        )
        view?.findViewById<RecyclerView>(R.id.pass_rv)!!.adapter = adapter
    }

    private fun initViewModel() {
        // Scoped to this fragment, so a recreated view gets the same instance and its retained
        // state.
        tbPassBottomSheetViewModel = ViewModelProviders.of(
            this,
            PassViewModelFactory(resources)
        ).get(TestPassCouponViewModel::class.java)

        viewModel = ViewModelProviders.of(
            this,
            PassesViewModelFactory(resources)
        ).get(PassesViewModel::class.java)

        // The lambda runs only when the fragment's ViewModelStore has no instance yet, so the
        // arguments are read into the bundle once, at first creation.
        val assistedViewModelFactoryForDynamicCoupon = ViewModelFactory(DynamicCouponViewModelV2::class) {
            DynamicCouponViewModelV2(CouponService(), getDynamicCouponBundle())
        }

        dynamicCouponViewModelV2 = ViewModelProvider(
            this,
            assistedViewModelFactoryForDynamicCoupon
        ).get(DynamicCouponViewModelV2::class.java)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed in onDestroyView and added
     * again by the next init(); a recreated view therefore gets no duplicate callbacks.
     */
    private fun initViewModelObservers() {
        tbPassBottomSheetViewModel.getCouponPassList().observe(viewLifecycleOwner) {
            // All three list sources go through submitPasses, so the offer section and buy button
            // are redrawn after each one.
            submitPasses(it as MutableList<Any>)
        }
        tbPassBottomSheetViewModel.getPassList().observe(viewLifecycleOwner) {
            submitPasses(it as MutableList<Any>)
        }
        tbPassBottomSheetViewModel.getDisplayList().observe(viewLifecycleOwner) {
            submitPasses(it as MutableList<Any>)
        }
        // A value of true opens the dynamic coupon sheet and false dismisses it; null is ignored.
        tbPassBottomSheetViewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            if (loading != null) {
                showDynamicCouponSheet(loading)
            }
        }
        tbPassBottomSheetViewModel.getErrorMessage().observe(viewLifecycleOwner) {
            if (it != null) {
                showCouponMessage(it)
            }
        }
        // Null values and a detached fragment are skipped; startPaymentForPass also requires the
        // host to be a BasePaymentActivity.
        tbPassBottomSheetViewModel.getSelectedPassLiveData().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (context == null) return@observe
            startPaymentForPass(it)
        }
        tbPassBottomSheetViewModel.getTestPassList().observe(viewLifecycleOwner) {
            // The value is cast to ArrayList, so the view model must emit one. Each emission sends
            // five analytics events built from the same list.
            val passes = it as ArrayList<Any>
            sendPassViewEvent(passes)
            sendPassListEvent(passes)
            sendCartEvent(passes)
            sendCoursePassEvents(passes)
            sendBranchItemEvents(passes)
        }

        viewModel.requestResult.observe(viewLifecycleOwner) { state ->
            handleRequestResult(state)
        }

        viewModel.passesLiveData.observe(viewLifecycleOwner) { passesList ->
            submitPasses(passesList)
        }

        viewModel.objectLiveData.observe(viewLifecycleOwner) {
            onObjectData(it)
        }

        viewModel.refreshRequested.observe(viewLifecycleOwner) {
        }

        viewModel.offerFlag.observe(viewLifecycleOwner) {
        }

        // Goes through startPaymentForPass, which fills in the pass's item fields and coupon
        // bundle before starting payment.
        viewModel.paymentPass.observe(viewLifecycleOwner) {
            it?.let {
                if (activity is BasePaymentActivity) {
                    startPaymentForPass(it)
                }
            }
        }

        viewModel.coursePassSelected.observe(viewLifecycleOwner) {
            it?.let {
                // Unlike paymentPass, this hands the item to startPayment unchanged.
                if (activity is BasePaymentActivity) {
                    (activity as BasePaymentActivity).startPayment(it)
                }
            }
        }

        viewModel.coursePassUpdated.observe(viewLifecycleOwner) {
            if (!it.module.isNullOrEmpty()) {
                it.module
            }
            if (!it.clickText.isNullOrEmpty()) {
                it.clickText
            }
        }

        viewModel.tbPassChanged.observe(viewLifecycleOwner) {
            // Empty or null fields fall back to defaults. Example: module null and clickText
            // "Renew" open the sheet with "testPassStartsFrom" and "Renew". The offer flag is true
            // only when the metadata exists and reports an offer.
            val module = if (it.module.isNullOrEmpty()) {
                "testPassStartsFrom"
            } else {
                it.module
            }
            val click = if (it.clickText.isNullOrEmpty()) {
                "Buy Test Pass"
            } else {
                it.clickText
            }
            sendBranchEvent(it)
            showTbPassBottomSheet(
                module, click, it.testPassOffersMetadata?.isOfferAvailable == true,
                false, false
            )
        }

        viewModel.trialFlag.observe(viewLifecycleOwner) {
        }

        viewModel.addMoreDays.observe(viewLifecycleOwner) {
            // The fixed flags choose itemType "passAddMoreDays" in showTbPassBottomSheet.
            showTbPassBottomSheet("testPassNoticeAddMoreDays", "Add More Days", false, true, false)
        }

        viewModel.renewPass.observe(viewLifecycleOwner) {
            // The fixed flags choose itemType "passRenewal" in showTbPassBottomSheet.
            showTbPassBottomSheet("testPassNoticeRenewPass", "Renew Pass", false, false, true)
        }

        tbPassBottomSheetViewModel.passInfoLiveData.observe(viewLifecycleOwner) {
            // The value is cast to TBPass inside showPassInfo.
            showPassInfo(it)
        }

        // toLiveData turns the coupon streams into LiveData so they stop with the view lifecycle.
        // Only Success results are acted on.
        dynamicCouponViewModelV2.dynamicCouponResult.toLiveData().observe(viewLifecycleOwner) { state ->
            handleDynamicCouponResult(state)
        }

        dynamicCouponViewModelV2.couponResult.toLiveData().observe(viewLifecycleOwner) { state ->
            handleCouponResult(state)
        }

        dynamicCouponViewModelV2.refreshRequested.toLiveData().observe(viewLifecycleOwner) {

            // Only true resets the coupon; false and null do nothing.
            if (it == true) {
                tbPassBottomSheetViewModel.resetCoupon()
            }
        }
    }

    private fun onObjectData(data: Any?) {}

    private fun handleRequestResult(result: RequestResult<Any>) {
        // Each state of the request result maps to one screen state: progress, list, or an
        // empty-state container.
        when (result) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success -> onPassesLoaded(result)
            is RequestResult.Error -> onError(result)
        }
    }

    private fun onError(error: RequestResult.Error<*>) {
        val throwable = error.error
        // Network availability, checked when the error arrives, picks the container. When a
        // network is available the failure is treated as a server error and also reported to
        // analytics.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun onLoading() {
        showLoading()
    }

    private fun onPassesLoaded(success: RequestResult.Success<*>) {
        // Only hosts implementing DashboardActivityHelper receive the days left, taken from the
        // first TestPassNoticeItem in the list. The list is cast to ArrayList.
        if (activity is DashboardActivityHelper) {
            val list = success.data as ArrayList<Any>
            if (list.any { it is TestPassNoticeItem }) {
                // indexOf returns the position of the first equal element, which is the same first
                // notice item that first picked.
                val index = list.indexOf(list.first { it is TestPassNoticeItem })
                (activity as DashboardActivityHelper).setTestPassDaysLeft(
                    (list[index] as TestPassNoticeItem).daysLeftToExpire
                )
            }
        }
        // The !! requires pass_rv to exist. hideLoading makes it visible again a few steps later.
        view?.findViewById<RecyclerView>(R.id.pass_rv)!!.visibility = View.VISIBLE
        initAdapter(success.data)
        // updateBuyButtonText runs after this, so it reads the selected pass as it stands once the
        // view model has the new list.
        tbPassBottomSheetViewModel.onPassListReceived(success.data as MutableList<Any>)
        updateBuyButtonText()
        showBuyPassContainer()
        hideLoading()
        // Clearing the code after use means a retry, a payment reload or clearSessionAndReload
        // does not reopen the sheet.
        if (!couponCode.isBlank()) {
            showDynamicCouponSheet(true, couponCode)
            couponCode = ""
        }
        // Dynamic coupons are requested only when no pass ids were supplied and the remote config
        // flag is on.
        if (passIds.isEmpty()) {
            val isPassDynamicCouponEnable: Boolean =
                RemoteConfigValues.getInstance().isPassDynamicCouponEnable
            if (isPassDynamicCouponEnable) {
                dynamicCouponViewModelV2.fetchDynamicCoupons(tbPassBottomSheetViewModel.getTestPassIds())
            }
        }
    }

    private fun initAdapter(data: Any?) {
        // The data is cast to List<Any>; a value of another type throws a ClassCastException here.
        submitPasses(data as List<Any>)
    }

    private fun handleDynamicCouponResult(result: RequestResult<Any>) {
        // Loading and Error results are ignored, so a failed dynamic coupon fetch changes nothing
        // on screen.
        if (result is RequestResult.Success) {
            onDynamicCouponSuccess(result)
        }
    }

    private fun onDynamicCouponSuccess(success: RequestResult.Success<*>) {
        val data = success.data
        if (data is DynamicCouponResponse) {
            tbPassBottomSheetViewModel.onDynamicCouponsLoaded(data)
        }
    }

    private fun handleCouponResult(result: RequestResult<Any>) {
        if (result is RequestResult.Success) {
            onCouponSuccess(result)
        }
    }

    private fun onCouponSuccess(success: RequestResult.Success<*>) {
        val data = success.data
        if (data is CouponCodeResponse) {
            // The response and its own code go to the coupon view model, which updates the lists
            // this fragment observes.
            tbPassBottomSheetViewModel.applyCouponCode(data, data.couponCode)
        }
    }

    /**
     * When isVisible is true and the fragment is attached, a new sheet is built on each call;
     * otherwise an added sheet is dismissed. sendApplyCouponClickedEvent runs on every path,
     * including dismissal and a null context.
     */
    private fun showDynamicCouponSheet(isVisible: Boolean, directCoupon: String = "") {
        if (isVisible && context != null) {
            val passMap = getPassArgumentsMap()
            val bundle = Bundle()
            // The lookups find a value because getPassArgumentsMap puts all three keys on each of
            // its paths.
            bundle.putParcelable(
                "bundle",
                DynamicCouponBundle(passMap["_for"]!!, passMap["itemType"]!!, passMap["itemId"]!!)
            )
            // The "direct_coupon" entry is added only for a non-blank code, as in onPassesLoaded
            // after a "coupon" argument.
            if (!directCoupon.isBlank()) {
                bundle.putString("direct_coupon", directCoupon)
            }
            couponDialog = DynamicCouponSheet.newInstance(bundle, tbPassBottomSheetViewModel)
            if (!couponDialog!!.isAdded) {
                // Shown on parentFragmentManager with an empty tag.
                couponDialog!!.show(parentFragmentManager, "")
            }
        } else if (context != null) {
            if (couponDialog != null && couponDialog!!.isAdded) {
                couponDialog!!.dismiss()
            }
        }
        sendApplyCouponClickedEvent()
    }

    private fun showCouponMessage(message: String?) {
        // Null or empty messages show nothing. A message equal to the view model's invalid-coupon
        // value becomes the localized string; any other message is shown as it is.
        if (!message.isNullOrEmpty()) {
            if (message == tbPassBottomSheetViewModel.getInvalidCouponCode()) {
                Common.showShortToast(context, getString(ResourceR.string.invalid_coupon_code))
            } else {
                Common.showShortToast(context, message)
            }
        }
    }

    private fun showBuyPassContainer() {
        // This listener is set again after each load. The debounced click reads the button text at
        // click time, so it sends the latest text written by the buy-button updates.
        view?.findViewById<ConstraintLayout>(R.id.pass_buy_sticky_cl)!!.visibility = View.VISIBLE
        showCouponApplyContainer()
        val buyPassBtn = view?.findViewById<View>(R.id.buy_pass_btn)!!
        with(ViewUtils) {
            buyPassBtn.setOnDebouncedClickListener {
                tbPassBottomSheetViewModel.trackPassClick(
                    view?.findViewById<Button>(R.id.buy_pass_btn)!!.text.toString()
                )
            }
        }
    }

    private fun showCouponApplyContainer() {
        // The !! requires offer_include; the inner container may be missing, and then nothing
        // changes.
        view?.findViewById<ConstraintLayout>(R.id.offer_include)!!
            .findViewById<ViewGroup>(PaymentR.id.coupon_apply_cl)?.visibility = View.VISIBLE
    }

    private fun dismissBottomSheet() {
        // Clears the flag whether or not a sheet existed.
        bottomSheetFragment?.dismiss()
        isBottomSheetShown = false
    }

    private fun showPassInfo(pass: Any?) {
        // Uses childFragmentManager, so the promotion sheet belongs to this fragment. A non-TBPass
        // value throws a ClassCastException.
        PassPromotionBottomSheet.newInstance(pass as TBPass).show(childFragmentManager, "")
    }

    private fun showTbPassBottomSheet(
        module: String,
        clickText: String,
        isOfferAvailable: Boolean,
        isAddDaysClicked: Boolean,
        isRenewClicked: Boolean
    ) {
        // Add-days wins over renew, and neither flag gives "passPage". Example: (false, true)
        // gives "passRenewal".
        val itemType = if (isAddDaysClicked) {
            "passAddMoreDays"
        } else if (isRenewClicked) {
            "passRenewal"
        } else {
            "passPage"
        }
        // The fourth field is always "testPass" and the last is always empty.
        val tbPassBottomSheetBundle =
            TBPassBottomSheetBundle(module, clickText, isOfferAvailable, "testPass", itemType, "")
        val bundle = Bundle()
        bundle.putParcelable(PassBottomSheetFragment.bundleKey(), tbPassBottomSheetBundle)
        bottomSheetFragment = PassBottomSheetFragment.newInstance(bundle)
        // Observers are attached before show so coupon events from the new sheet are not missed.
        observeBottomSheet()
        // A newly created fragment is not yet visible, so this passes whenever a fragment manager
        // exists.
        if (!bottomSheetFragment!!.isVisible) {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                getBottomSheetFragment()!!.show(fragmentManager, PassBottomSheetFragment.tagName())
            }
        }
        // Set even when there was no fragment manager to show the sheet on.
        isBottomSheetShown = true
    }

    private fun observeBottomSheet() {
        // Each new sheet adds its own pair of observers, tied to this fragment's view lifecycle. A
        // true value clears the stored test passes and resets the coupon.
        bottomSheetFragment!!.removeCouponEvent().observe(viewLifecycleOwner) {
            if (it) {
                MySharedPreferences.clearTestPasses()
                tbPassBottomSheetViewModel.resetCoupon()
            }
        }
        bottomSheetFragment!!.couponCodeLiveData.observe(viewLifecycleOwner) {
            // The code is forwarded only if a coupon sheet was created earlier; it is first
            // written into the sheet and then applied.
            getCouponDialog()?.setCouponCode(it)
            getCouponDialog()?.applyCouponCode(it)
        }
    }

    /**
     * Fetches passes for the supplied ids.
     * */
    private fun fetchPasses() {
        viewModel.fetchPasses(passIds)
    }

    /**
     * Public entry point for every list source. It redraws the offer section from the current
     * coupon state and then updates the buy button for the same data.
     */
    fun submitPasses(data: List<Any>) {
        adapter.submitList(data)
        updateOfferSection(tbPassBottomSheetViewModel.isCouponApplied())
        updateBuyButtonForPasses(data)
    }

    //show buy button with pass name
    private fun updateBuyButtonText() {
        // A null title leaves the button text unchanged. Otherwise the "{Pass}" placeholder in the
        // resource string is replaced with the selected pass title.
        if (tbPassBottomSheetViewModel.getSelectedPass().title != null)
            view?.findViewById<Button>(R.id.buy_pass_btn)!!.text =
                resources.getString(ResourceR.string.buy_pass_with_name)
                    .replace("{Pass}", tbPassBottomSheetViewModel.getSelectedPass().title)
    }

    /**
     * The generic text is written first. When exactly one TBPass is present, it is replaced by
     * pass-specific text.
     */
    private fun updateBuyButtonForPasses(data: List<Any>) {
        updateBuyButtonText()
        val passes = ArrayList<Any>()
        for (item in data) {
            if (item is TBPass) {
                passes.add(item)
            }
        }
        // Example: a list holding a notice item and one TBPass with cost 0 gives the claim-free
        // text. With two passes, the selected-pass text stays.
        if (passes.size == 1) {
            val text = (passes[0] as TBPass).title
            view?.findViewById<Button>(R.id.buy_pass_btn)!!.text =
                if ((passes[0] as TBPass).cost == 0) {
                    resources.getString(ResourceR.string.claim_free_pass)
                } else {
                    resources.getString(ResourceR.string.buy_pass_with_name).replace("{Pass}", text)
                }
        }
    }

    /**
     * Draws one of three states: coupon applied to the selected pass, coupon applied but not to
     * the selected pass, or no coupon. Both click listeners are attached again on every call.
     */
    private fun updateOfferSection(isCouponApplied: Boolean) {
        val removeCouponText = view?.findViewById<View>(R.id.offer_include)!!
            .findViewById<TextView>(PaymentR.id.coupon_code_remove_tv)
        val couponCodeText = view?.findViewById<View>(R.id.offer_include)!!
            .findViewById<TextView>(SelectR.id.coupon_code_tv)
        val moreOfferText = view?.findViewById<View>(R.id.offer_include)!!
            .findViewById<TextView>(PaymentR.id.more_offer_tv)
        val tickImage = view?.findViewById<View>(R.id.offer_include)!!
            .findViewById<ImageView>(R.id.tick_iv)
        // The remove label is set on every call, even in states that hide it.
        removeCouponText?.text = getString(ResourceR.string.remove_with_underline)
        if (isCouponApplied) {
            if (tbPassBottomSheetViewModel.getSelectedPass().isCouponApplied) {
                tickImage?.visibility = View.VISIBLE
                couponCodeText?.visibility = View.VISIBLE
                removeCouponText?.visibility = View.VISIBLE
                tickImage?.setImageResource(ResourceR.drawable.ic_green_tick)
                couponCodeText?.text = getString(ResourceR.string.offer_applied)
                moreOfferText?.text = RemoteConfigValues.getInstance().getChangeOfferText()
            } else {
                tickImage?.visibility = View.VISIBLE
                couponCodeText?.visibility = View.VISIBLE
                removeCouponText?.visibility = View.GONE
                tickImage?.setImageResource(ResourceR.drawable.flag_option_selected)
                couponCodeText?.text = getString(ResourceR.string.coupon_not_applicable_on_selected_pass)
                moreOfferText?.text = RemoteConfigValues.getInstance().getChangeOfferText()
            }
        } else {
            tickImage?.visibility = View.VISIBLE
            couponCodeText?.visibility = View.VISIBLE
            removeCouponText?.visibility = View.GONE
            // ThemeUtils resolves the theme attribute to the drawable id for the current theme.
            if (tickImage != null) {
                tickImage.setImageResource(
                    ThemeUtils.getResIdFromAttribute(tickImage.context, ResourceR.attr.ic_offer_tag_circular)
                )
            }
            couponCodeText?.text = RemoteConfigValues.getInstance().getOfferTitleText()
            moreOfferText?.text = RemoteConfigValues.getInstance().getViewOffersText()
        }
        // The view model's loading LiveData is the path by which this fragment opens the coupon
        // sheet, through the getLoading observer.
        moreOfferText?.setOnClickListener {
            tbPassBottomSheetViewModel.showLoading()
        }
        removeCouponText?.setOnClickListener {
            tbPassBottomSheetViewModel.resetCoupon()
        }
    }

    /**
     * Shows only the progress container. The !! requires pass_rv to exist.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.pass_rv)!!.visibility = View.GONE
    }

    /**
     * Hides the progress and both empty-state containers and shows the list again.
     */
    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.pass_rv)!!.visibility = View.VISIBLE
    }

    /**
     * The throwable is not used; the user gets the no-network container with a fade-in and a
     * toast.
     */
    private fun onNetworkError(throwable: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        UiHelper.showWithFadeIn(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showToastMessage(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * The toast shows the message NetworkUtils derives from the throwable, then the failure is
     * reported to analytics.
     */
    private fun onServerError(throwable: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        UiHelper.showWithFadeIn(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val message = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showToastMessage(requireContext(), message)
        postServerError(throwable)
    }

    /**
     * For an HttpException, the code comes from the raw response, or -1 if there is none, along
     * with the request URL. Other throwables leave errorCode and api unset.
     */
    private fun postServerError(throwable: Throwable) {
        val attributes = ErrorStateEventAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.errorMsg = NetworkUtils.getErrorMessage(context, throwable)
        // Called directly here, so the tag names postServerError, as the helper's own contract
        // requires.
        attributes.fileLineNo = getFileLineNo()
        attributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            attributes.errorCode = throwable.response()?.raw()?.code ?: -1
            val url = throwable.response()?.raw()?.request?.url?.toUrl()
            attributes.api = url.toString()
        }
        postErrorEvent(attributes, throwable)
    }

    private fun sendScreenOpenedEvent() {
        Analytics.trackScreen(ScreenEvent("Pass"), context)
    }

    private fun sendPassListEvent(passes: ArrayList<Any>) {
        // The screen name and session id are sent empty, and the whole list goes in as items.
        val event = ViewContentEvent(
            EventDetailsState().apply {
                screenName = ""
                eventLabel = "GlobalPass"
                sessionId = ""
                items = passes
                eventCategory = "GlobalPass"
                ignoreFirstInput("product")
                eventName = "GlobalPass"
                ignoreSecondInput("INR")
                position = 0
            }
        )
        // requireView works because these observers fire only while the view lifecycle is active.
        Analytics.trackEvent(event, requireView().context)
    }

    private fun sendPassViewEvent(passes: ArrayList<Any>) {
        val itemListState = ItemListState()
        itemListState.items = passes
        // The section title is whatever Analytics reports as the current screen when the list
        // arrives.
        itemListState.sectionTitle = Analytics.getCurrentScreenName()
        Analytics.trackEvent(ViewItemListEvent(itemListState), context)
    }

    private fun trackPassClick(tbPass: TBPass) {
        // Values read from stored pass metadata have defaults. With no metadata, trialExpired and
        // activePass are false and hoursLeft is 0. sourcePage uses the previous screen when the
        // current one is "Pass Popup".
        val purchaseAttributes = PurchaseAttributes().apply {
            facebookContents = arrayListOf<Any>(tbPass)
            facebookContentId = tbPass._id
            facebookContentName = "GlobalPass"
            currency = ""
            numItems = tbPass.durationInDays
            value = tbPass.cost
            branchItemId = "GlobalPass"
            // value and branchItemId are assigned twice in this block, and the later assignments
            // (oldCost and title) are what the event carries.
            value = tbPass.oldCost
            branchItemId = tbPass.title
            revenue = tbPass.cost.toDouble()
            facebookContentType = "product"
            branchSrcChannel = "GlobalPass"
            contentType = tbPass.title
            culturalRelevancy = true
            angle = 1
            singleAdd = !TextUtils.isEmpty(MySharedPreferences.getUserId())
            trialExpired = MySharedPreferences.getTbPassMeta()?.isUnderValidity == false
            hoursLeft = MySharedPreferences.getTbPassMeta()?.hoursLeft ?: 0
            activePass = MySharedPreferences.getTbPassMeta()?.isUnderValidity ?: false
            sourcePage =
                if (Analytics.getCurrentScreenName() == "Pass Popup") Analytics.getPreviousScreenName() else Analytics.getCurrentScreenName()
            excludePass = false
        }

        Analytics.trackEvent(InitiatePurchaseEvent(purchaseAttributes), context)
    }

    private fun sendBranchEvent(
        tbPass: TBPass
    ) {
        // A Branch-only add-to-cart for the single pass, with its id and cost.
        val cartAttributes = CartAttributes().apply {
            content_id = tbPass._id
            content_type = "GlobalPass"
            content_name = ""
            contents = arrayListOf<Any>(tbPass)
            product_id = "GlobalPass"
            product_type = "product"
            product_name = "GlobalPass"
            currency = "INR"
            revenue = tbPass.cost.toDouble()
        }
        val event = AddToCartEvent(cartAttributes)
        event.setServiceName(Analytics.ServicesName.BRANCH)
        Analytics.trackEvent(event, context)
    }

    private fun sendCouponAppliedEvent(
        couponDetailsEvent: CouponDetailsEvent
    ) {
        val item = couponDetailsEvent.item
        // Events whose item is null or not a TBPass send nothing.
        if (item != null && item is TBPass) {
            val moEvent = PurchaseCompletedEvent(
                CouponDetailsAttributes().apply {
                    coupon = couponDetailsEvent.isSuccess
                    facebook_currency = "INR"
                    facebook_value = item.cost
                    // Example: oldCost 500 and cost 400 give a discount of 100.
                    discount = item.oldCost - item.cost
                    facebook_coupon_code = couponDetailsEvent.couponCode
                    // Each element is wrapped in double quotes and the results are joined with
                    // commas; ids a and b become "a","b".
                    branch_item_id = couponDetailsEvent.passIdAL.joinToString(
                        ",",
                        transform = { "\"" + it + "\"" })
                    branch_item_name = couponDetailsEvent.passTitleAl.joinToString(
                        ",",
                        transform = { "\"" + it + "\"" })
                    facebook_content_name = couponDetailsEvent.passDurationAL.joinToString(
                        ",",
                        transform = { "\"" + it + "\"" })
                    facebook_source_page = Analytics.getCurrentScreenName()
                    facebook_previous_page_id = "GlobalPass"
                    revenue = item.cost
                    oldcost = item.oldCost
                    facebook_facebook_content_type = "Android"
                }

            )

            Analytics.trackEvent(moEvent, context)
        }
    }

    private fun sendApplyCouponClickedEvent() {
        // Null id and title become empty strings, and a null type becomes "GlobalPass".
        val testPass = tbPassBottomSheetViewModel.getSelectedPass()
        val attributes = VelviRaFeatureImagesAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.productID = testPass._id ?: ""
        attributes.productName = testPass.title ?: ""
        attributes.productCost = testPass.cost.toString()
        attributes.productType = testPass.type ?: "GlobalPass"
        val event = ApplyCouponClickedEvent(attributes, "apply_coupon_clicked")
        Analytics.trackEvent(event, context)
    }

    private fun sendScreenLoadEvent() {
        val event = PassPageVisitedEvent()
        // Sent once per view creation, from init().
        Analytics.trackEvent(event, requireView().context)
    }

    private fun sendBranchItemEvents(passes: ArrayList<Any>) {
        // One event per TBPass, each with a quantity of 1; items of any other type produce no
        // event.
        passes.forEach { pass ->
            if (pass is TBPass) {
                val event = GlobalPassViewEvent(
                    GlobalPassEventBuilder().apply {
                        branch_item_id = pass._id
                        branch_item_name = pass.title
                        branch_item_type = "GlobalPass"
                        branch_hashed_email = Analytics.getCurrentScreenName()
                        branch_item_quantity = 1L
                        branch_item_price_old = pass.oldCost
                        branch_item_price = pass.cost
                        branch_currency = "INR"
                    }
                )
                Analytics.trackEvent(event, context)
            }
        }
    }

    private fun sendCoursePassEvents(passes: ArrayList<Any>) {
        // One event per TBPass, with the old cost as amount and the current cost as discount;
        // items of any other type produce no event.
        passes.forEach { pass ->
            if (pass is TBPass) {
                val event = ViewItemEvent(
                    EventTimingState().apply {
                        screen = pass._id
                        source = pass.title
                        category = "GlobalPass"
                        action = Analytics.getCurrentScreenName()
                        durationMillis = 1L
                        amount = pass.oldCost.toDouble()
                        discount = pass.cost.toDouble()
                        eventId = "INR"
                    }
                )
                Analytics.trackEvent(event, context)
            }
        }
    }

    private fun startPaymentForPass(tbPass: TBPass) {
        // The context here is the host activity, so only a BasePaymentActivity host starts a
        // payment.
        if (context == null) return
        if (context is BasePaymentActivity) {
            // The pass itself is changed before payment: its item type, an empty item id, and a
            // coupon bundle built from the fragment arguments.
            tbPass.itemType = "passPage"
            tbPass.itemId = ""
            val passMap = getPassArgumentsMap()
            tbPass.dynamicCouponBundle = DynamicCouponBundle(
                passMap["_for"]!!,
                passMap["itemType"]!!,
                passMap["itemId"]!!
            )
            (context as BasePaymentActivity).startPayment(tbPass)
        }
    }

    private fun sendCartEvent(passList: ArrayList<Any>) {
        // Covers the whole list, with an empty content id and revenue 0.0.
        val cartAttributes = CartAttributes().apply {
            content_id = ""
            content_type = "GlobalPass"
            content_name = ""
            contents = passList
            product_id = "GlobalPass"
            product_type = "product"
            product_name = "GlobalPass"
            currency = "INR"
            revenue = 0.0
        }
        val event = AddToCartEvent(cartAttributes)
        event.setServiceName(Analytics.ServicesName.BRANCH)
        Analytics.trackEvent(event, context)
    }

    /**
     * Index 0 is this method, so index 1 is the caller. From
     * postServerError this gives a value like "PassesFragment.postServerError():<line>". Calling
     * it through another helper would report that helper instead.
     */
    private fun getFileLineNo(): String {
        val ste = Throwable().stackTrace[1]
        val elementClassName = ste.className
        // Keeps the text after the last dot: "a.b.PassesFragment" becomes "PassesFragment". A name
        // with no dot gives lastIndexOf -1, so the start is 0 and the whole name is kept.
        val substringFileName = elementClassName.substring(elementClassName.lastIndexOf(".") + 1)
        val elementMethodName = ste.methodName
        val elementLineNumber = ste.lineNumber
        val correctTag = "$substringFileName.$elementMethodName():$elementLineNumber"
        return correctTag
    }

    /**
     * Returns the three fields of the TBPassBottomSheetBundle argument if present, and otherwise
     * empty strings for "_for", "itemType" and "itemId". If another Parcelable type is stored
     * under that key, the cast throws a ClassCastException.
     */
    private fun getPassArgumentsMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        arguments?.let {
            if (it.containsKey(PassBottomSheetFragment.bundleKey())) {
                val tbPassBottomSheetBundle =
                    it.getParcelable<Parcelable>(PassBottomSheetFragment.bundleKey()) as TBPassBottomSheetBundle

                with(tbPassBottomSheetBundle) {
                    map["_for"] = _for
                    map["itemType"] = itemType
                    map["itemId"] = itemId
                }

                // Returns early so the empty-string defaults below do not overwrite the copied
                // values.
                return map
            }
        }

        with(map) {
            put("_for", "")
            put("itemType", "")
            put("itemId", "")
        }

        return map
    }


    private fun getDynamicCouponBundle(): DynamicCouponBundle {
        // Used by the dynamic coupon view model factory, so the bundle reflects the arguments at
        // the time the view model is first created.
        val passMap = getPassArgumentsMap()
        return DynamicCouponBundle(
            passMap["_for"]!!,
            passMap["itemType"]!!,
            passMap["itemId"]!!
        )
    }

    /**
     * Public reset for the host. It dismisses the pass sheet if the flag says one is shown, clears
     * the stored test and course passes, then refetches with the same passIds.
     */
    fun clearSessionAndReload(){
        if(isBottomSheetShown){
            dismissBottomSheet()
        }
        MySharedPreferences.clearTestPasses()
        MySharedPreferences.clearCoursePasses()
        fetchPasses()
    }

    /**
     * observeBottomSheet reads the sheet through this getter to forward coupon codes.
     */
    fun getCouponDialog(): DynamicCouponSheet? = couponDialog

    /**
     * showTbPassBottomSheet shows the sheet through this getter just after assigning it.
     */
    fun getBottomSheetFragment(): PassBottomSheetFragment? {
        return bottomSheetFragment
    }

    /**
     * Draws the no-coupon offer state right away instead of waiting for the next list to reach
     * submitPasses.
     */
    fun resetCouponState() {
        tbPassBottomSheetViewModel.resetCoupon()
        updateOfferSection(false)
    }
}
