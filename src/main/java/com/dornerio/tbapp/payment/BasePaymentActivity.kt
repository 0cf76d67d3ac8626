package com.dornerio.tbapp.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModelProvider
import app.utils.ToastUtils
import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.misc.PaymentResponse
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.razorpay.PaymentData
import app.passes.bottomsheet.PassBottomSheetFragment
import de.greenrobot.event.EventBus

/**
 * The base of every screen that sells something. It hands the product to BasePaymentViewModel,
 * opens the checkout for the order the server returns, completes the payment with the server and
 * tells the screen through the onUiChange… callbacks. Products paid on the all-payments screen
 * come back through openAllPaymentIntentContract.
 */
open class BasePaymentActivity : BaseActivity() {

    lateinit var paymentViewModel: BasePaymentViewModel

    /** The order being paid: filled when the server returns it, read by the purchase events. */
    @JvmField
    var razorpayObject: RazorpayObject = RazorpayObject()

    /** The order the server returned for the last payment started here, null before one. */
    var paymentResponse: PaymentResponse? = null

    /** The product handed to startPayment, kept for the order it is paid with. */
    private var productToPay: Any? = null

    val openAllPaymentIntentContract: ActivityResultLauncher<ToPurchaseModel> =
        registerForActivityResult(AllPaymentsContract()) { result -> onAllPaymentsResult(result) }

    fun getRazorpayObject(): RazorpayObject = razorpayObject

    fun setRazorpayObject(razorpayObject: RazorpayObject) {
        this.razorpayObject = razorpayObject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentViewModel = ViewModelProvider(this, PaymentViewModelFactory(this))
            .get(BasePaymentViewModel::class.java)
        observePayment()
    }

    private fun observePayment() {
        paymentViewModel.purchaseModelLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { openAllPaymentActivity(it) }
        }
        paymentViewModel.paymentResponseLiveData.observe(this) { setupRazorpayCheckout(it) }
        paymentViewModel.razorpayLiveData.observe(this) { onCompletePaymentResponse(it) }
        // The extended validity and the registered tests go to the screens that listen for them.
        paymentViewModel.extendValidityLiveData.observe(this) { EventBus.getDefault().post(it) }
        paymentViewModel.testPaymentLiveData.observe(this) { EventBus.getDefault().post(it) }
        paymentViewModel.errorLiveData.observe(this) {
            ToastUtils.showToast(this, getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed))
        }
        paymentViewModel.paymentFailureLiveData.observe(this) {
            ToastUtils.showToast(this, getString(com.dornerio.tbapp.resource_module.R.string.transaction_failed))
        }
    }

    /**
     * Starts buying a pass, a course, a course pass, a goal subscription or a test series.
     */
    fun startPayment(any: Any) {
        productToPay = any
        paymentViewModel.startPayment(any)
    }

    fun extendValidity() {
        paymentViewModel.extendValidity()
    }

    fun registerTests(test: Test, testIds: Array<String>) {
        paymentViewModel.registerTest(test, testIds)
    }

    /** Shows the passes sheet for the product the event names. */
    fun showTestPassesPopUp(event: ShowTestPassesStartEvent) {
        val bundle = Bundle()
        bundle.putParcelable(
            PassBottomSheetFragment.bundleKey(),
            TBPassBottomSheetBundle(
                event.fromScreen.orEmpty(),
                event.clickText.orEmpty(),
                event.isOfferAvailable,
                event.passType,
                event.itemType.orEmpty(),
                event.itemId.orEmpty()
            )
        )
        PassBottomSheetFragment.newInstance(bundle)
            .show(supportFragmentManager, PassBottomSheetFragment.tagName())
    }

    /** A row that unlocks with a pass posts this event to the registered screen. */
    fun onEventMainThread(event: ShowTestPassesStartEvent) {
        showTestPassesPopUp(event)
    }

    /** Opens the all-payments screen for the product; screens override it to name themselves. */
    open fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    /**
     * Keeps the order the server returned and the product it is for, then opens the checkout.
     * No card checkout is available in this build: the order is reported as not paid.
     */
    open fun setupRazorpayCheckout(paymentResponse: PaymentResponse) {
        this.paymentResponse = paymentResponse
        val order = RazorpayObject()
        order.transId = paymentResponse.transaction
        order.currency = "INR"
        order.tbPass = paymentResponse.tbPass
        order.coursePass = paymentResponse.coursePass
        order.testSeries = paymentResponse.testSeries
        when (val product = productToPay) {
            is CourseResponse -> {
                order.courseResponse = product
                order.description = product.data.product.titles
                order.amount = product.data.product.cost * 100.0
            }
            is AlnoLia -> {
                order.alnoLia = product
                order.description = product.title
                order.amount = product.cost * 100.0
            }
        }
        order.tbPass?.let {
            order.description = it.title
            order.amount = it.cost * 100.0
        }
        razorpayObject = order
        onPaymentError(PAYMENT_NOT_AVAILABLE, getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed), null)
    }

    /** The checkout paid the order: the server confirms it before the screen is told. */
    open fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {
        paymentResponse?.let { paymentViewModel.completePayment(it, paymentData) }
    }

    open fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
        ToastUtils.showToast(this, response)
    }

    /**
     * The student picked a wallet that the checkout leaves to the app. No wallet is wired in this
     * build, so the order is reported as not paid.
     */
    open fun onExternalWalletSelected(walletName: String?, paymentData: PaymentData?) {
        onPaymentError(PAYMENT_NOT_AVAILABLE, getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed), paymentData)
    }

    /** The server confirmed the payment: the screen shows the bought product. */
    open fun onCompletePaymentResponse(response: Any?) {
        if (razorpayObject.alnoLia != null) {
            onUiChangeShowGoalTransactionSuccess(response)
        } else {
            onUiChangeShowTransactionSuccess(response)
        }
    }

    /** A product was bought: the student's passes are read again. */
    open fun onUiChangeShowTransactionSuccess(Ui: Any?) {
        paymentViewModel.notifyPaymentSuccess()
    }

    /** A goal subscription was bought: the student's passes are read again. */
    open fun onUiChangeShowGoalTransactionSuccess(data: Any?) {
        paymentViewModel.notifyPaymentSuccess()
    }

    /** The coupon the student applied no longer holds for the next purchase. */
    open fun removeAppliedCoupon() {
        MySharedPreferences.setCouponCode("")
    }

    private fun onAllPaymentsResult(result: String?) {
        when (result) {
            null, RESULT_CANCELED_BY_USER -> Unit
            RESULT_GOAL_SUBSCRIPTION -> onUiChangeShowGoalTransactionSuccess(result)
            RESULT_SELECT, RESULT_TBPASS -> onUiChangeShowTransactionSuccess(result)
            else -> ToastUtils.showToast(
                this,
                getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed)
            )
        }
    }

    /** Opens the all-payments screen for a product and reads back its "payment_result". */
    private class AllPaymentsContract : ActivityResultContract<ToPurchaseModel, String?>() {
        override fun createIntent(context: Context, input: ToPurchaseModel): Intent =
            AllPaymentsActivity.createIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            intent?.getStringExtra("payment_result")
    }

    /** The course this screen sells, once its page has been shown. */
    private var baseCourseResponse: CourseResponse? = null

    fun setBaseCourseResponse(courseResponse: CourseResponse) {
        baseCourseResponse = courseResponse
    }

    /** Buys the course: its payment starts as any other product's. */
    fun buy(courseResponse: CourseResponse) {
        startPayment(courseResponse)
    }

    /**
     * The student enrolls in the course on sale and goes on to it: a coupon applied on its page no
     * longer holds. Screens that sell a course enroll in it after this.
     */
    open fun enrollAndOpenCourse() {
        if (baseCourseResponse != null) removeAppliedCoupon()
    }

    companion object {
        const val PAYMENT_NOT_AVAILABLE = 2
        private const val RESULT_CANCELED_BY_USER = "payment_canceled_by_user"
        private const val RESULT_SELECT = "payment_successful_for_select_result"
        private const val RESULT_TBPASS = "payment_successful_for_tbpass_result"
        private const val RESULT_GOAL_SUBSCRIPTION = "payment_successful_for_goal_subscription_result"
    }
}
