/*
 * Runs a checkout that a deeplink opens: it loads one pass by id, applies the deeplink's coupon
 * code if there is one, and hands the pass to the hosting payment activity. `newInstance` stores
 * the params in the fragment arguments, and `onViewCreated` reads them, shows the loading screen,
 * builds two view models, observes their LiveData and requests the pass. A pass result, whether a
 * single pass or a list, goes through `handlePass`, which either starts payment directly or asks
 * the coupon view model to apply the code. The coupon result then shows a free-pass screen, starts
 * payment at the new cost, or falls back to payment at the full cost. The `pass` field is the
 * shared state that the coupon, retry and binding code all read, and the dialog dismisses itself
 * when an EventBus payment-complete event arrives.
 */
package com.dornerio.tbapp.android.ui.common.dialog.deeplinkPayment

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.events.EventBusPaymentByDeeplink
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.repo.repositories.ContentRepository
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import com.dornerio.tbapp.repo.repositories.PassRepository
import coupon.viewmodel.CouponViewModel
import de.greenrobot.event.EventBus
import app.viewmodel.ViewModelInitializerFactory
import kotlinx.android.synthetic.main.deeplink_payment_dialog.*
import payments.PaymentViewModel
import app.utils.ToastUtils

class DeeplinkPaymentDialog : DialogFragment() {

    // Id of the pass opened by the deeplink
    var couponId: String = ""
    /**
     * Coupon code from the deeplink. `readArguments` stores an empty string when the params carry
     * none, and `handlePass` treats both null and empty as meaning no coupon.
     */
    var couponCode: String? = null

    companion object {
        /**
         * Stores the params under "start_params". `readArguments` and `buildPaymentParams` read
         * that same key, so all three must stay in step.
         */
        fun newInstance(startParams: DeeplinkPaymentDialogParams): DeeplinkPaymentDialog {
            val bundle = Bundle().apply {
                putParcelable("start_params", startParams)
            }
            return DeeplinkPaymentDialog().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Running in `init` sets the style before the framework creates the dialog, which is the point
     * where the style is read.
     */
    init {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black)
    }

    /**
     * Both view models are assigned in `initViewModel`. `onViewCreated` calls that before
     * `observeViewModels` and `fetchPassDetails`, and any earlier access throws because the
     * properties are uninitialised.
     */
    lateinit var viewModel: PaymentViewModel
    lateinit var couponCodeApplyViewModel: CouponViewModel

    /**
     * Null until `onPassLoaded` or `onPassListLoaded` finds a matching pass. The coupon, retry and
     * binding code read it afterwards, and some of them force-unwrap it.
     */
    var pass: TBPass? = null

    /**
     * The parcel is read in the same order it is written: id first, then couponCode. The id is
     * read with !!, so a parcel holding a null id throws on creation.
     */
    @Keep
    data class DeeplinkPaymentDialogParams(
        val id: String,
        val couponCode: String?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(couponCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DeeplinkPaymentDialogParams> {
            override fun createFromParcel(parcel: Parcel): DeeplinkPaymentDialogParams {
                return DeeplinkPaymentDialogParams(parcel)
            }

            override fun newArray(size: Int): Array<DeeplinkPaymentDialogParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.deeplink_payment_dialog, container, false)
    }

    /**
     * The order matters. `couponId` must be read before `fetchPassDetails` passes it to
     * `loadPass`, the view models must exist before they are observed, and `initViews` puts the
     * loading screen up before any result can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
        initViewModel()
        observeViewModels()
        setupBackButton()
        fetchPassDetails()
    }



    override fun onStart() {
        super.onStart()
        // This fragment is the EventBus subscriber here. The isRegistered
        // check keeps a repeated onStart from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // This unregisters the fragment when the dialog is destroyed, so its subscription lasts no
        // longer than this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread, choosing which one by the
     * event's parameter type. Only the tags "payment_success" and "payment_fail" are acted on, and
     * any other tag is ignored.
     */
    fun onEventMainThread(eventBusPaymentByDeeplink: EventBusPaymentByDeeplink) {
        if (eventBusPaymentByDeeplink.tag == "payment_success") {
            onPaymentSuccess()
        } else if (eventBusPaymentByDeeplink.tag == "payment_fail") {
            onPaymentFail()
        }
    }


    /**
     * Only the `completeEvent` key closes the dialog; every other key is ignored.
     */
    fun onEventMainThread(basePaymentEvent: PaymentKey) {
        if (basePaymentEvent.key == PaymentKey.completeEvent) {
            onPaymentSuccess()
        }
    }

    fun onPaymentSuccess() {
        dismiss()
    }

    /**
     * Does nothing until a pass has been loaded. It shows the failure animation, redraws the pass
     * card, and wires retry to `handlePass`, which re-applies the coupon if a code is present,
     * while back closes the dialog.
     */
    fun onPaymentFail() {
        if (pass != null) {
            //show failure
            showPaymentFailed()
            bindPassDetails(pass!!)

            retry_mtv.setOnClickListener {
                onPaymentRetry(it)
            }

            back_mtv.setOnClickListener {
                onDismissClicked(it)
            }
        }
    }

    /**
     * The identity comparison works because the TYPE values are compared as single shared
     * constants.
     */
    fun onEventMainThread(event: EventSuccess) {
        if (event.type === EventSuccess.TYPE.PAYMENT_COMPLETED) {
            onPaymentSuccess()
        }
    }

    private fun fetchPassDetails() {
        viewModel.loadPass(couponId)
    }

    /**
     * Each observer is bound to `viewLifecycleOwner`, so it stops when the dialog's view is
     * destroyed. Results come on two streams, a pass list and a single pass, and both end in
     * `handlePass` or an error path.
     */
    private fun observeViewModels() {
        viewModel.getPassesLiveData().observe(viewLifecycleOwner, {
            onPassListResult(it)
        })

        viewModel.getPassLiveData().observe(viewLifecycleOwner, {
            onPassResult(it)
        })

        couponCodeApplyViewModel.couponResult.observe(viewLifecycleOwner, Observer {requestResult ->
            onCouponResult(requestResult)
        })
    }

    /**
     * Maps the Loading, Success and Error states of the single-pass request onto the loading
     * screen, the pass handling and the error screen.
     */
    private fun onPassResult(requestResult: RequestResult<*>) {

        if (requestResult is RequestResult.Loading) {
            showLoading()
        } else if (requestResult is RequestResult.Success<*>) {
            onPassLoaded(requestResult.data)
        } else if (requestResult is RequestResult.Error) {
            showErrorState()
        }
    }

    /**
     * On Success the data is cast to `CouponCodeResponse`, and an Error goes the same way as an
     * invalid code, which is payment without the coupon.
     */
    private fun onCouponResult(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading -> {
                onCouponLoading()
            }

            is RequestResult.Success -> {
                onCouponApplied(requestResult.data as CouponCodeResponse)
            }

            is RequestResult.Error -> {
                onCouponInvalid()
            }
        }

    }

    private fun showLoading() {
        showLoadingState()
    }

    /**
     * Reuses the payment-failed animation for a failed pass load. It hides the pass card and
     * points retry at a fresh `loadPass`.
     */
    private fun showErrorState() {
        showPaymentFailed()
        include_pass_details.visibility = View.GONE
        retry_mtv.setOnClickListener {
            onRetryClicked(it)
        }
    }

    private fun onRetryClicked(view: View) {
        viewModel.loadPass(couponId)
    }


    private fun onPassListResult(requestResult: RequestResult<*>) {
        if (requestResult is RequestResult.Loading) {
            showLoading()
        } else if (requestResult is RequestResult.Success<*>) {
            onPassListLoaded(requestResult.data as ArrayList<*>?)
        } else if (requestResult is RequestResult.Error) {
            showErrorState()
        }
    }

    /**
     * A null result, or any object that is not a `TBPass`, shows the "pass does not exist" toast
     * and closes the dialog.
     */
    private fun onPassLoaded(pass: Any?) {

        var passLoaded = false
        if (pass != null && pass is TBPass) {
            this.pass = pass
            passLoaded = true
            handlePass(pass)
        }

        if (!passLoaded) {
            ToastUtils.showErrorToast(activity, requireContext().getString(com.dornerio.tbapp.resource_module.R.string.pass_doesnot_exist))
            dismiss()
        }
    }

    /**
     * Looks for a coupon entry whose id equals `couponId` and copies its cost onto the pass. For
     * example, a cost of 0 shows the free-pass screen, while a cost of 499 starts payment at 499.
     * Every matching entry is handled, not just the first one. A failed response, a null or empty
     * list, or no match at all falls back to `onCouponInvalid`.
     */
    private fun onCouponApplied(couponCodeResponse: CouponCodeResponse) {

        if (couponCodeResponse.success && couponCodeResponse.couponCodeDetails.couponData != null && !couponCodeResponse.couponCodeDetails.couponData.isEmpty()) {
            var couponApplied = false
            for (couponData in couponCodeResponse.couponCodeDetails.couponData) {
                if (couponData.id == couponId) {
                    val newCost = couponData.cost
                    couponApplied = true
                    if (pass != null) {
                        pass!!.couponCode = couponCode
                        pass!!.isCouponApplied = true
                        pass!!.couponApplied = true
                        pass!!.cost = newCost

                        if (newCost == 0) {
                            showFreePassSuccess()
                        } else {
                            if (activity is BasePaymentActivity) {
                                startPayment2(pass!!)
                            }
                        }
                    }
                }
            }

            // `couponApplied` is set as soon as an id matches, even while `pass` is null, so that
            // case gets no fallback.
            if (!couponApplied) {
                onCouponInvalid()
            }
        } else {
            onCouponInvalid()
        }
    }

    /**
     * Does nothing when no pass has been loaded or the host is not a `BasePaymentActivity`.
     * Otherwise it shows a toast and starts payment with the pass as it is, which is the full cost
     * because the pass was not changed.
     */
    private fun onCouponInvalid() {
        pass?.let { pass ->
            if (activity is BasePaymentActivity) {
                ToastUtils.showToast(
                    context,
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.coupon_is_invalid_proceed_without_coupon)
                )
                startPayment2(pass)
            }
        }
    }

    private fun onCouponLoading() {
        showLoadingState()
    }

    /**
     * Reuses the error layout with a static image in place of the animation and relabels the retry
     * button. Tapping it starts payment for the pass, whose cost is now 0.
     */
    private fun showFreePassSuccess() {

        loading_state_cl.visibility = View.GONE
        error_state_cl.visibility = View.VISIBLE

        payment_loading_animation_lav.visibility = View.GONE
        intermediate_state_iv.visibility = View.VISIBLE
        error_heading_tv.text = getString(com.dornerio.tbapp.resource_module.R.string.your_free_tb_pass)
        error_details_tv.text = getString(com.dornerio.tbapp.resource_module.R.string.congratulation_proceed_and_claim)

        bindPassDetails(pass!!)

        retry_mtv.text = getString(com.dornerio.tbapp.resource_module.R.string.get_it_now)

        retry_mtv.setOnClickListener {
            onGetItNowClicked(it)
        }

    }

    private fun onGetItNowClicked(view: View) {
        if (activity is BasePaymentActivity) {
            pass?.let {
                startPayment2(it)
            }
        }
    }

    /**
     * `couponCode` cannot change after `readArguments` has set it, so the !! on it holds. Without
     * a coupon, payment starts only if the host activity supports it.
     */
    private fun handlePass(pass: TBPass) {
        if (couponCode.isNullOrEmpty()) {
            if (activity is BasePaymentActivity) {
                startPayment2(pass)
            }
        } else {
            applyCoupon(couponCode!!)
        }
    }

    /**
     * Sends `couponId` as the item id together with the same item type that `buildPaymentParams`
     * puts under "_for".
     */
    private fun applyCoupon(couponCode: String) {
        couponCodeApplyViewModel.applyCoupon(couponCode, couponId, "testbookPass")
    }

    /**
     * Takes the first `TBPass` whose `_id` equals `couponId` and stops there, so any later
     * duplicates are ignored. A null list, an empty list or no match shows the toast and closes
     * the dialog.
     */
    private fun onPassListLoaded(tbPasses: ArrayList<*>?) {
        var passLoaded = false
        if (tbPasses != null && tbPasses.size > 0) {

            for (item in tbPasses) {
                if (item is TBPass && item._id == couponId) {
                    pass = item
                    handlePass(item)
                    passLoaded = true
                    break
                }
            }
        }

        if (!passLoaded) {
            ToastUtils.showErrorToast(activity, requireContext().getString(com.dornerio.tbapp.resource_module.R.string.pass_doesnot_exist))
            dismiss()
        }
    }

    private fun initViews() {
        showLoadingState()
    }

    /**
     * `ViewModelProvider(this, …)` scopes both view models to this fragment. Each factory lambda
     * runs only when no instance already exists in the fragment's store, so a kept instance is
     * reused rather than rebuilt.
     */
    private fun initViewModel() {

        val initializer = ViewModelInitializerFactory(PaymentViewModel::class
        ) {
            val resources: Resources = requireContext().resources
            val passRepository = PassRepository(resources)
            val courseModuleRepository = CourseModuleRepository()
            PaymentViewModel(passRepository, courseModuleRepository)
        }

        val vm = ViewModelProvider(this, initializer).get(PaymentViewModel::class.java)
        viewModel = vm

        val couponInitializer = ViewModelInitializerFactory(CouponViewModel::class
        ) {
            CouponViewModel(ContentRepository())

        }

        val couponVm = ViewModelProvider(this, couponInitializer).get(CouponViewModel::class.java)
        couponCodeApplyViewModel = couponVm
    }

    /**
     * Loads the looping loading animation from the asset files "images/" and
     * "payment_loading.json" and hides the error layout.
     */
    private fun showLoadingState() {

        loading_state_cl.visibility = View.VISIBLE
        error_state_cl.visibility = View.GONE

        payment_loading_animation_lav.setImageAssetsFolder("images/")
        payment_loading_animation_lav.setAnimation("payment_loading.json")
        payment_loading_animation_lav.loop(true)
        payment_loading_animation_lav.playAnimation()

    }

    /**
     * Plays the failure animation once, because loop is false, and switches from the loading
     * layout to the error layout.
     */
    private fun showPaymentFailed() {
        loading_state_cl.visibility = View.GONE
        error_state_cl.visibility = View.VISIBLE
        payment_failed_animation_lav.setImageAssetsFolder("images/")
        payment_failed_animation_lav.setAnimation("payment_failed.json")
        payment_failed_animation_lav.loop(false)
        payment_failed_animation_lav.playAnimation()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    /**
     * Re-runs the whole pass flow, including applying the coupon again. It is reachable only from
     * `onPaymentFail`, which has already checked that `pass` is set.
     */
    private fun onPaymentRetry(it: View) {
        handlePass(pass!!)
    }

    private fun setupBackButton() {
        back_mtv.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(it: View) {
        dismiss()
    }

    /**
     * Fills the card inside `include_pass_details`. When an offer is available, the description
     * and the timer are both shown. Otherwise the description is shown only if it is non-empty,
     * and INVISIBLE keeps its space in the layout when it is not.
     */
    private fun bindPassDetails(tbPass: TBPass) {
        include_pass_details.visibility = View.VISIBLE

        if (tbPass.testPassOffersMetadata.isOfferAvailable) {
            include_pass_details.findViewById<TextView>(R.id.offerTv).text = tbPass.testPassOffersMetadata.offerDescription
            include_pass_details.findViewById<TextView>(R.id.offerTv).visibility = View.VISIBLE
            include_pass_details.findViewById<TextView>(R.id.coupon_offer_timer).visibility = View.VISIBLE

        } else {
            if (tbPass.testPassOffersMetadata.offerDescription.isNotEmpty()) {
                include_pass_details.findViewById<TextView>(R.id.offerTv).visibility = View.VISIBLE
                include_pass_details.findViewById<TextView>(R.id.offerTv).text =
                    tbPass.testPassOffersMetadata.offerDescription
            } else {
                include_pass_details.findViewById<TextView>(R.id.offerTv).visibility = View.INVISIBLE
            }

            include_pass_details.findViewById<TextView>(R.id.coupon_offer_timer).visibility = View.GONE
        }

        if (tbPass.isRecommended) {
            include_pass_details.findViewById<TextView>(R.id.bestOfferTv).visibility = View.VISIBLE
        } else {
            include_pass_details.findViewById<TextView>(R.id.bestOfferTv).visibility = View.INVISIBLE
        }


        include_pass_details.findViewById<RadioButton>(R.id.radioPassSelect).visibility = View.INVISIBLE
        include_pass_details.findViewById<ImageView>(R.id.payment_failed_state_iv).visibility = View.VISIBLE
        include_pass_details.findViewById<TextView>(R.id.pass_title_tv).text = tbPass.title

        include_pass_details.findViewById<TextView>(R.id.validityTv).text =
            "Valid for ${tbPass.durationDesc}"

        // Substitutes the cost for "{amount}" in the price string, so a cost of 299 fills the
        // template with 299.
        include_pass_details.findViewById<TextView>(R.id.new_price_tv).text =
            include_pass_details.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace)
                .replace("{amount}", tbPass.cost.toString(), false)


        // The decision compares the per-month prices, but the struck-through text shows the whole
        // `oldCost`.
        if (tbPass.oldPricePerMonth > tbPass.newPricePerMonth) {
            include_pass_details.findViewById<TextView>(R.id.old_price_tv).visibility = View.VISIBLE
            include_pass_details.findViewById<TextView>(R.id.old_price_tv).text =
                include_pass_details.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace)
                    .replace(
                        "{amount}",
                        tbPass.oldCost.toString(),
                        false
                    )
            include_pass_details.findViewById<TextView>(R.id.old_price_tv).paintFlags =
                include_pass_details.findViewById<TextView>(R.id.old_price_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            include_pass_details.findViewById<TextView>(R.id.old_price_tv).visibility = View.GONE
        }

        // The saving shown is `oldCost - cost`, for example 999 - 699 = 300. The timer is hidden
        // because the coupon description takes its place.
        if(tbPass.isCouponApplied){
            include_pass_details.findViewById<TextView>(R.id.coupon_description_tv).visibility = View.VISIBLE
            include_pass_details.findViewById<TextView>(R.id.coupon_offer_timer).visibility = View.GONE
            include_pass_details.findViewById<TextView>(R.id.coupon_description_tv).text =
                include_pass_details.context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_applied_you_save_extra_x)
                    .replace(
                        "{amount}",
                        (tbPass.oldCost - tbPass.cost).toString(),
                        false
                    )
        }else{
            include_pass_details.findViewById<TextView>(R.id.coupon_description_tv).visibility = View.GONE
        }

        // Only a free pass swaps in the green tick. Any other cost keeps whatever image the layout
        // already has.
        if (tbPass.cost == 0) {
            include_pass_details.findViewById<ImageView>(R.id.payment_failed_state_iv)
                .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_green_tick)
        }


    }

    /**
     * Attaches a `DynamicCouponBundle` built from the payment params to the pass and hands the
     * pass to the host activity. Each call from this class first checks that the activity is a
     * `BasePaymentActivity`, which the cast here depends on.
     */
    fun startPayment2(tbPass: TBPass) {
        val params: Map<String, String> = buildPaymentParams()
        val _for = params["_for"]
        val itemType = params["itemType"]
        val itemId = params["itemId"]
        val bundle = DynamicCouponBundle(_for!!, itemType!!, itemId!!)
        tbPass.dynamicCouponBundle = bundle

        val baseActivity: BasePaymentActivity = activity as BasePaymentActivity
        baseActivity.startPayment(tbPass)
    }

    /**
     * All three keys are always set, which is why the !! calls in `startPayment2` hold. `itemId`
     * falls back to an empty string when the params are missing, but `requireArguments` throws if
     * the fragment has no arguments at all.
     */
    private fun buildPaymentParams(): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["_for"] = "testbookPass"
        params["itemType"] = "deeplink"
        val dialogParams =
            requireArguments().getParcelable<DeeplinkPaymentDialogParams>("start_params")
        params["itemId"] = dialogParams?.id ?: ""
        return params
    }


    /**
     * Reads the start params from the fragment arguments. With no arguments, `couponId` keeps its
     * empty default and `couponCode` stays null.
     */
    private fun readArguments() {
        if (arguments != null) {
            couponId = requireArguments().getParcelable<DeeplinkPaymentDialogParams>("start_params")?.id ?:""
            couponCode = requireArguments().getParcelable<DeeplinkPaymentDialogParams>("start_params")?.couponCode ?:""
        }
    }
}
