/*
 * Runs a checkout screen. It reads a ToPurchaseModel from the launching intent into the view
 * model, shows AllPaymentFragment, starts the JusPay auth fetch and then reacts to the view
 * model's LiveData. UpiApp events open or close the new-card fragment and the payment-partner and
 * error sheets, clear a coupon or end the screen. Order results are tracked as purchased or failed
 * analytics, and a charged payment or an error ends the screen. Each finishWith method sets a
 * result code plus a "payment_result" string extra for the caller, and the sheet and dialog fields
 * let lifecycle callbacks dismiss what is showing.
 */
package com.dornerio.tbapp.allPayments.activity

import allpayments.AllPaymentsViewModel
import allpayments.AllPaymentsViewModel.PaymentStatus
import allpayments.AllPaymentsViewModel.UpiApp
import allpayments.AllPaymentsViewModelFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.allPayments.fragment.PaymentLoadingDialog
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AccountStatusEvent
import com.dornerio.tbapp.analytics.analytics_events.PaymentFailedEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedZalteTiaEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedZalteTiaEventAttributes
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.payment.PaymentStatusResponse
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import common.EventObserver
import app.utils.ToastUtils
import extensions.exhaustive
import packageinfo.PackageInfoHelper
import analytics.payment.AccountStatus
import analytics.payment.PaymentFailedEventAttributes
import app.payment.sheet.AllPaymentFragment
import app.payment.sheet.NewCardFragment
import app.payment.sheet.PaymentErrorBottomSheet
import app.payment.sheet.PaymentPartnerSheet
import app.utils.KeyboardUtils2

class AllPaymentsActivity : BaseActivity() {

    /**
     * Built on first access, which happens in handleIntent during onCreate; the factory receives
     * this activity, and ViewModelProvider returns the same instance for this activity across
     * configuration changes.
     */
    private val viewModel: AllPaymentsViewModel by lazy {
        ViewModelProvider(this, AllPaymentsViewModelFactory(this))
            .get(AllPaymentsViewModel::class.java)
    }

    /**
     * Kept so that a DismissBottomSheet event, onPause and onStop can dismiss the partner sheet;
     * it is set to null after each dismissal so a later dismiss is a no-op.
     */
    private var morePaymentMediumBottomSheet: PaymentPartnerSheet? = null
    /**
     * Created once in setupFragments and driven by loadingStatesLiveData; onDestroy dismisses it
     * and drops the reference.
     */
    private var loadingDialog: PaymentLoadingDialog? = null
    /**
     * Replaced by a new sheet each time showPaymentError runs; the previous reference is simply
     * overwritten.
     */
    private var paymentErrorBottomSheet: PaymentErrorBottomSheet? = null

    /**
     * Used both at creation and from onNewIntent, so a relaunch of this single-top activity
     * replaces the purchase model that the fragments and handleSuccess read.
     */
    private fun handleIntent(intent: Intent) {
        // get the payment data from the intent
        val toPurchaseModel = intent.extras?.getParcelable<ToPurchaseModel>("to_purchase")

        // if the data is null, finish the activity
        if (toPurchaseModel == null) {
            // A missing "to_purchase" extra ends the screen at once with a RESULT_CANCELED code
            // and the no-product result string.
            finishWithNoProduct()
        } else {
            viewModel.toPurchaseModelLiveData.value = toPurchaseModel
        }
    }

    /**
     * For example, a model with cost 799, costWithoutCoupon 999 and a coupon becomes cost 999 with
     * an empty couponCode; when the view model holds no model, nothing is copied, but the new-card
     * fragment is still removed.
     */
    private fun clearCoupon() {
        // restore the cost without coupon and drop the coupon code
        viewModel.toPurchaseModelLiveData.value?.let {
            // copy builds a new model, and assigning it to value notifies every observer of
            // toPurchaseModelLiveData with the undiscounted price.
            viewModel.toPurchaseModelLiveData.value = it.copy(
                cost = it.costWithoutCoupon,
                couponCode = ""
            )
        }
        removeNewCardFragment()
    }

    /*
    * show allPayment fragment by default and create the loading dialog
    * */
    private fun setupFragments() {
        // Runs before the fragment is added so the purchase model is already in the view model
        // when AllPaymentFragment reads it.
        handleIntent(intent)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Added without addToBackStack, so this fragment is the base of the container and
        // onBackPressed cancels the screen instead of popping it.
        transaction.add(R.id.container, AllPaymentFragment.newInstance(), "allPaymentFragment")
        transaction.commit()

        // Receives the activity lifecycle; it stays hidden until updateLoadingDialog gets a
        // non-empty list.
        loadingDialog = PaymentLoadingDialog.newInstance(this, lifecycle)
    }

    /*
    * defined helper function here for handling interactions with view model
    * */
    private fun initViewModelObservers() {
        // UpiApp values are routed through handleViewModelEvent, which hides the keyboard before
        // acting on each one.
        viewModel.errorEventLiveData.observe(this) { errorEvent ->
            handleViewModelEvent(this, errorEvent)
        }

        // Wrapped in EventObserver, and only DismissNewCard acts here; every other WalletBalance
        // value is ignored.
        viewModel.authEventLiveData.observe(
            this,
            EventObserver {
                // remove the new card fragment when asked to
                when (it) {
                    is AllPaymentsViewModel.WalletBalance.DismissNewCard -> removeNewCardFragment()
                    else -> Unit
                }
            }
        )

        // Called after loadInitialData in onCreate; LiveData still hands the latest stored value
        // to these observers once the activity is started, so a value set before registration is
        // not lost.
        viewModel.productOrderLiveData.observe(this) {
            this.handleRequestResult(it)
        }

        // A null list is skipped here; a non-empty list updates the dialog and an empty one
        // dismisses it.
        viewModel.loadingStatesLiveData.observe(this) { list ->
            if (list != null) {
                updateLoadingDialog(
                    this,
                    list
                )
            }
        }
    }

    /*
    * fetch juspay auth details
    * */
    private fun loadInitialData() {
        viewModel.fetchJusPayAuthDetails()
    }

    private fun removeNewCardFragment() {
        // Looked up by the same tag used in showNewCardFragment; when no such fragment is
        // attached, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("NewCardFragment")
        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /*
    * show newcard fragment
    * */
    private fun showNewCardFragment(tabName: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The back-stack entry lets the back button pop this fragment and return to
        // AllPaymentFragment before the screen can be cancelled.
        transaction.add(R.id.container, NewCardFragment.newInstance(tabName), "NewCardFragment")
            .addToBackStack(null)
        transaction.commit()
    }

    /*
    * handle view model events
    * */
    private fun handleViewModelEvent(activity: AllPaymentsActivity, errorEvent: UpiApp) {
        // The keyboard is hidden before every event, including those that finish the activity.
        KeyboardUtils2.hideKeyboard(activity)
        activity.let {
            // exhaustive turns this when into an expression, so a new UpiApp subtype fails to
            // compile until it gets a branch here.
            when (errorEvent) {
                is UpiApp.ShowNewCard -> showNewCardFragment(errorEvent.value)
                is UpiApp.ShowMorePaymentMediums -> showMorePaymentMediums(errorEvent.value)
                is UpiApp.ShowPaymentError -> showPaymentError(errorEvent.value)
                is UpiApp.ClearCoupon -> clearCoupon()
                is UpiApp.ServerError -> handleServerError()
                is UpiApp.JuspayInitFailed -> finishWithJuspayInitFailure()
                is UpiApp.StudentAuthFailed -> finishWithStudentAuthFailure()
                is UpiApp.DismissBottomSheet -> {
                    // The reference is cleared after dismissal so onPause and onStop do not
                    // dismiss it a second time.
                    morePaymentMediumBottomSheet?.dismiss()
                    morePaymentMediumBottomSheet = null
                }
            }.exhaustive
        }
    }

    /*
    * show error toast messages
    * */
    private fun showErrorToast(errorMessage: String) {
        ToastUtils.showToast(this, errorMessage)
    }

    /*
    * handle server errors with toasts
    * */
    private fun handleServerError() {
        // Online means the server failed, so the server message is shown; offline shows the
        // no-network toast. The screen stays open, unlike in handleErrorAndFinish.
        if (NetworkUtils.isOnline(this)) {
            showErrorToast(getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred))
        } else {
            showNetworkError()
        }
    }

    private fun handleRequestResult(requestResult: RequestResult<Any>) {
        this.handleResult(requestResult)
    }

    /*
    * handle generic request result model
    * */
    private fun handleResult(requestResult: RequestResult<Any>) {
        // Loading does nothing, Success goes to analytics tracking, and Error shows a toast and
        // closes the screen with the network-error result.
        when (requestResult) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success<*> -> {
                // track the payment here
                handleSuccess(requestResult)
            }
            is RequestResult.Error -> handleErrorAndFinish()
        }
    }

    /*
    * handle generic errors by both error toasts and finishing the activity.
    * */
    private fun handleErrorAndFinish() {
        // Shows the same toast choice as handleServerError, then always ends the screen with a
        // RESULT_CANCELED code.
        if (NetworkUtils.isOnline(this)) {
            showErrorToast(getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred))
        } else {
            showNetworkError()
        }
        finishWithNetworkError()
    }

    /*
    * track the payment result as purchased or failed
    * */
    private fun handleSuccess(successResult: RequestResult.Success<*>) {
        // Success only means the request finished; the payment counts as purchased only when this
        // data is a PaymentStatusResponse that reports success and the status "CHARGED".
        val responseData = successResult.data

        val purchaseResponse = viewModel.toPurchaseModelLiveData.value
        // Without a purchase model there is no product to report, so no event is sent and the
        // activity is not finished.
        if (purchaseResponse == null) {
            // nothing to track without a purchase model
        } else {
            val paymentDetailsSingleEvent = viewModel.emiDetailsLiveData
                .value
            // getContentIfNotHandled can return null, and then the paid amount stays at the full
            // cost with the "FullPayment" type.
            val paymentDetails = paymentDetailsSingleEvent?.getContentIfNotHandled()

            // Defaults used unless the instalment details change them; for example, cost 999 gives
            // 999.0 with the type "FullPayment".
            var realCostPaid = purchaseResponse.cost.toDouble()
            var paymentType = "FullPayment"

            if (paymentDetails != null) {
                when (paymentDetails) {
                    is PaymentStatus.Initial, is PaymentStatus.Cleared -> {
                        realCostPaid = purchaseResponse.cost.toDouble()
                    }
                    is PaymentStatus.EmiFirstInstalment -> {
                        // payment details has the first amount
                        realCostPaid = paymentDetails.details.emiPaymentStructures[0].amount
                        paymentType = "EMI-Installment1"
                    }
                    is PaymentStatus.EmiInstalment -> {
                        realCostPaid = paymentDetails.amount
                        // The instalment numbers are joined with dashes; for example, instalments
                        // [2, 3] give "EMI-Installment2-3".
                        paymentType = "EMI-Installment${
                            paymentDetails.instalments.joinToString("-")
                        }"
                    }
                    is PaymentStatus.FullRemaining -> {
                        realCostPaid = paymentDetails.amount
                        paymentType = "FullRemaining"
                    }
                    else -> {
                    }
                }
            }
            // All three checks must hold; any other data, including a PaymentStatusResponse with
            // another status, is reported as a failed payment.
            if (responseData is PaymentStatusResponse && responseData.success &&
                responseData.paymentStatusDetails.paymentStatus == "CHARGED"
            ) {
                // track this payment as purchased event

                val purchasedEventAttributes = PurchasedEventAttributes().apply {
                    transID = responseData.paymentStatusDetails.transactionId
                    productName = purchaseResponse.title
                    productID = purchaseResponse.productId
                    // The amount chosen above from the instalment details, not necessarily the
                    // list cost.
                    finalAmount = realCostPaid
                    ecard = "false"
                    coupon = purchaseResponse.couponCode ?: ""
                    currency = "INR"
                    screen = purchaseResponse.screen
                    productCategory = purchaseResponse.productCategory
                    productType = purchaseResponse.productType
                    paymentCategory = "Juspay"
                    // Taken from the view model at tracking time, so it reflects whatever the view
                    // model gathered during this payment.
                    paymentEventAttributes = viewModel.paymentEventAttributes
                    this.paymentType = paymentType
                    tabName = purchaseResponse.tabName
                }

                // track the purchased event
                Analytics.trackEvent(PurchasedEventAttributesEvent(purchasedEventAttributes), this)

                // track account status for select payments
                if (purchaseResponse.productCategory.equals("selectCourse", true)) {
                    // Sent only for the "selectCourse" category, compared without regard to case,
                    // in addition to the purchased event.
                    trackSelectCoursePurchase(
                        purchaseResponse,
                        responseData.paymentStatusDetails.transactionId
                    )
                }

                // do callback result success
                finishWithSuccess(purchaseResponse.productCategory)

                // track super coaching purchases
                if (purchaseResponse.productCategory.equals(
                        "ZaltetiaCourse",
                        true
                    )
                ) {
                    // Sent only for the "ZaltetiaCourse" category, compared without regard to
                    // case.
                    trackZalteTiaPurchase(
                        purchaseResponse,
                        responseData.paymentStatusDetails.transactionId
                    )
                }
            } else {
                // create payment failed event attributes
                val transID = when (responseData) {
                    is PaymentStatusResponse -> {
                        // A result whose data is not a PaymentStatusResponse has no transaction
                        // id, so an empty string is sent instead.
                        responseData.paymentStatusDetails.transactionId
                    }
                    else -> {
                        ""
                    }
                }

                // Derived as oldCost minus cost; for example, oldCost 1200 and cost 999 give a
                // discount of 201, sent as 201.0.
                val finalCost =
                    purchaseResponse.oldCost - purchaseResponse.cost

                val productName = purchaseResponse.title
                val productId = purchaseResponse.productId
                val productCategory = purchaseResponse.productCategory
                val couponCode = purchaseResponse.couponCode ?: ""
                val paymentEventAttributes = viewModel.paymentEventAttributes
                val discount = finalCost.toDouble()
                // The view model's error message is used when it has any non-blank text; otherwise
                // a fixed placeholder code is sent.
                val errorCode = if (viewModel.errorMessage.isNotBlank()) {
                    viewModel.errorMessage
                } else {
                    "unknown_juspay_error"
                }
                val paymentCategory = "Juspay"
                val currency = "INR"

                // Arguments are positional, so their order must match the
                // PaymentFailedEventAttributes constructor.
                val paymentFailedEventAttributes = PaymentFailedEventAttributes(
                    currency,
                    realCostPaid,
                    productCategory,
                    couponCode,
                    productName,
                    productId,
                    errorCode,
                    paymentCategory,
                    paymentEventAttributes,
                    discount,
                    transID,
                    paymentType,
                    purchaseResponse.screen
                )

                // track the payment failed event
                Analytics.trackEvent(PaymentFailedEvent(paymentFailedEventAttributes), this)
            }
        }
    }

    /**
     * Builds the event from the purchase model alone; the goal fields fall back to empty strings
     * when goalBundle or its values are null.
     */
    private fun trackZalteTiaPurchase(
        purchaseResponse: ToPurchaseModel,
        transactionId: String
    ) {
        val couponCode = purchaseResponse.couponCode ?: ""
        val productId = purchaseResponse.productId
        val productName = purchaseResponse.title
        // revenue is the current cost, while finalTotal and total are the cost without coupon and
        // the old cost, sent as strings.
        val revenue = purchaseResponse.cost.toDouble()
        val finalTotal = purchaseResponse.costWithoutCoupon.toString()
        val total = purchaseResponse.oldCost.toString()
        val platform = "Android"

        val goalId = purchaseResponse.goalBundle?.goalId ?: ""
        val goalName = purchaseResponse.goalBundle?.goalName ?: ""
        val duration = purchaseResponse.goalBundle?.duration ?: ""

        val purchasedZalteTiaEventAttributes =
            PurchasedZalteTiaEventAttributes(
                transactionId,
                couponCode,
                finalTotal,
                productId,
                productName,
                total,
                platform,
                revenue,
                goalName,
                goalId,
                duration
            )

        // track the event as part of analytics
        Analytics.trackEvent(PurchasedZalteTiaEvent(purchasedZalteTiaEventAttributes), this)
    }

    /**
     * Fills an AccountStatus from the purchase model and transaction id, with a null coupon code
     * sent as an empty string.
     */
    private fun trackSelectCoursePurchase(
        purchaseResponse: ToPurchaseModel,
        transactionId: String
    ) {
        // create attributes for this account status
        val accountStatusEventAttributes = AccountStatus().apply {
            owner = transactionId
            region = purchaseResponse.couponCode ?: ""
            tier = "INR"
            balance = purchaseResponse.cost.toDouble()
            label = purchaseResponse.productId
            reason = purchaseResponse.title
            code = purchaseResponse.screen
            failures = 1
            creditLimit = purchaseResponse.oldCost.toDouble()
        }
        Analytics.trackEvent(AccountStatusEvent(accountStatusEventAttributes), this)
    }

    /*
    * forward activity results to the view model
    * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without data is not forwarded to the view model.
        if (data != null) {
            viewModel.onActivityResult2(requestCode, resultCode, data)
        }
    }

    /*
    * let the view model consume back first, then pop fragments or cancel
    * */
    override fun onBackPressed() {
        // The view model gets the first chance, and a true return consumes the press entirely.
        if (viewModel.onBackPressed()) {
            return
        }

        // pop the back stack, finish the activity when it is empty
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Pops the NewCardFragment entry added by showNewCardFragment; with nothing on the
            // stack, the user cancels the payment.
            supportFragmentManager.popBackStack()
        } else {
            finishWithUserCancel()
        }
    }

    companion object {

        /**
         * Callers should start the activity with this intent so the model sits under the
         * "to_purchase" key that handleIntent reads.
         */
        fun createIntent(context: Context, toPurchaseModel: ToPurchaseModel): Intent {
            val intent = Intent(context, AllPaymentsActivity::class.java)
            intent.putExtra("to_purchase", toPurchaseModel)
            // With single-top, launching again while this screen is on top delivers the intent to
            // onNewIntent instead of creating a second screen.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }

        /**
         * Declared in the companion so it reaches the dialog through the passed activity; a null
         * list is ignored and each non-null list is logged.
         */
        private fun updateLoadingDialog(
            activity: AllPaymentsActivity,
            paymentList: ArrayList<*>?
        ) {
            if (paymentList != null) {
                if (paymentList.size > 0) {
                    activity.loadingDialog?.updateItems(paymentList)
                } else {
                    activity.loadingDialog?.dismiss()
                }
                Log.i(
                    "paymentLoadingDialog",
                    paymentList.toString()
                )
            }
        }
    }

    /*
    * show network error toast
    * */
    private fun showNetworkError() {
        // show error toast
        ToastUtils.showToast(this, getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun showPaymentError(message: String) {
        KeyboardUtils2.hideKeyboard(this)
        // The keyboard is hidden first so it does not cover the sheet.
        paymentErrorBottomSheet = PaymentErrorBottomSheet.newInstance(message)
        paymentErrorBottomSheet?.show(supportFragmentManager, "PaymentErrorBottomSheet")
    }

    /*
    * show more payment mediums
    * */
    private fun showMorePaymentMediums(paymentOptions: String) {
        // The options string is handed to the sheet unchanged; the reference is kept so the sheet
        // can be dismissed later.
        morePaymentMediumBottomSheet = PaymentPartnerSheet.newInstance(paymentOptions)
        morePaymentMediumBottomSheet?.show(supportFragmentManager, "MorePaymentMediumBottomSheet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the layout must exist before fragments are added to R.id.container, and
        // the purchase model is set before the auth fetch starts.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_payments)
        setupFragments()
        loadInitialData()
        initViewModelObservers()

        // Both registrations are released in onDestroy with the same package manager and package
        // name.
        PackageInfoHelper.initPackageInfo(packageManager, packageName)
        PackageInfoHelper.initPackageListener(packageManager, packageName)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // A null intent is ignored; an intent without the purchase extra finishes the screen
            // just as at launch.
            handleIntent(intent)
        }
    }

    /*
    * nothing is shown while loading
    * */
    private fun onLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog does not outlive the activity.
        loadingDialog?.dismiss()
        loadingDialog = null

        // Pairs with the init calls in onCreate.
        PackageInfoHelper.releasePackageInfo(packageManager, packageName)
        PackageInfoHelper.releasePackageListener(packageManager, packageName)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the partner sheet from staying up when the user leaves, for
        // example to a payment app.
        morePaymentMediumBottomSheet?.dismiss()
        morePaymentMediumBottomSheet = null
    }

    override fun onStop() {
        super.onStop()
        // Repeats the pause cleanup and is a no-op once the field is null.
        morePaymentMediumBottomSheet?.dismiss()
        morePaymentMediumBottomSheet = null
    }

    /**
     * Public, so code outside this class can also end the screen this way.
     */
    fun finishWithNoProduct() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_failed_result_no_product")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun finishWithStudentAuthFailure() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_failed_result_student_auth")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun finishWithJuspayInitFailure() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_juspay_init_failed")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Public, and no code in this class calls it.
     */
    fun finishWithAuthTimeOut() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_failed_result_student_auth_time_out")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun finishWithNetworkError() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_network_error_result")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * RESULT_OK is set for every category, but only the three listed categories add a
     * "payment_result" extra; any other category returns an intent without it.
     */
    fun finishWithSuccess(productCategory: String) {
        val intent = Intent()
        if (productCategory.equals("selectCourse", true)) {
            intent.putExtra("payment_result", "payment_successful_for_select_result")
        } else if (productCategory.equals("GlobalPass", true)) {
            intent.putExtra("payment_result", "payment_successful_for_tbpass_result")
        } else if (productCategory.equals("ZaltetiaCourse", true)) {
            intent.putExtra("payment_result", "payment_successful_for_goal_subscription_result")
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reached from onBackPressed only when the view model did not consume the press and no
     * fragment is on the back stack.
     */
    private fun finishWithUserCancel() {
        val intent = Intent()
        intent.putExtra("payment_result", "payment_canceled_by_user")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
