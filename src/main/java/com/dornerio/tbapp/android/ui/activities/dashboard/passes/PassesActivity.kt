/*
 * Shows the passes screen and handles what follows a payment. onCreate places a PassesFragment in
 * the container, and the payment callbacks inherited from BasePaymentActivity reload the fragment
 * or reset its coupon. On payment success, handlePaymentSuccess compares the transaction id with
 * the last id saved in preferences. A new id is saved, four analytics events are sent and the
 * stored coupon is cleared. A repeated id is only recorded to Crashlytics.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.passes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.PaymentData
import app.toast.FragmentHelper
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.PurchaseTrackingEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.models.misc.PaymentResponse
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.AddToCartAttributes
import analytics.payment.SensorReading

class PassesActivity : BasePaymentActivity() {

    /**
     * Assigned in onCreate; removeAppliedCoupon checks isInitialized before using it.
     */
    lateinit var fragment: PassesFragment

    companion object {
        fun start(
            context: Context
        ) {

            val intent = Intent(context, PassesActivity::class.java)
            context.startActivity(intent)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = PassesFragment()
        setContentView(R.layout.passes_activity)
        FragmentHelper.replaceFragment(this, R.id.fl_container, fragment)
    }

    override fun onPaymentSuccess(txnNumber: String?, response: PaymentData?) {
        super.onPaymentSuccess(txnNumber, response)
        // paymentResponse and razorpayObject are not declared here; they are read after
        // super.onPaymentSuccess has run.
        handlePaymentSuccess(paymentResponse, razorpayObject)
    }

    override fun onUiChangeShowTransactionSuccess(Ui: Any?) {
        super.onUiChangeShowTransactionSuccess(Ui)
        fragment.clearSessionAndReload()
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // The current screen name's "{courseName}" placeholder is filled with the purchase title,
        // so "Pass - {courseName}" with title "Gold" becomes "Pass - Gold".
        purchaseModel.screen = Analytics.getCurrentScreenName().replace("{courseName}", purchaseModel.title)
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    private fun handlePaymentSuccess(paymentResponse: PaymentResponse?, razorpayObject: RazorpayObject) {

        // A transaction already tracked is only reported, not tracked again
        if (!paymentResponse?.transaction.equals(MySharedPreferences.getLastTransactionId(), true)) {
            MySharedPreferences.setLastTransactionId(paymentResponse?.transaction)

            // This is a plain let on a nullable value, so pass can be null here; the check below
            // skips all tracking in that case.
            paymentResponse?.tbPass.let { pass ->

                val isOfferApplied =
                    pass?.testPassOffersMetadata != null && pass.testPassOffersMetadata?.isOfferAvailable() == true

                if (pass != null) {
                    // The amount is divided by 100 for the reported value, e.g. 49900 is reported
                    // as 499.
                    PurchaseEvent(
                        Analytics.EventName.EVENT_PURCHASED, paymentResponse?.transaction,
                        pass.title, pass._id, null, null, razorpayObject.amount/100, 1, false,
                        pass.expiryDate, pass.validity, pass.stopEvents, "GlobalPass", isOfferApplied
                    ).let {
                        Analytics.trackEvent(it, this)
                    }


                    // Both productCategory and productType take pass.type, and ecard is sent as
                    // the string "false" rather than a boolean.
                    PurchasedEventAttributes().apply {
                        transID = razorpayObject.transId
                        productName = pass.title
                        productID = pass._id
                        finalAmount = razorpayObject.amount/100
                        ecard = "false"
                        coupon = pass.couponCode
                        currency = razorpayObject.currency
                        screen = Analytics.getCurrentScreenName().replace("{courseName}", pass.title)
                        productCategory = pass.type
                        productType = pass.type
                    }.also {
                        Analytics.trackEvent(PurchasedEventAttributesEvent(it),this)
                    }


                    // The stored coupon is cleared only after a new transaction's events are
                    // built; the repeat branch leaves it in place.
                    MySharedPreferences.setCouponCode("")
                    trackPassCheckoutEvent(pass, razorpayObject)
                    trackPassPurchaseEvent(pass, razorpayObject)
                }
            }
        } else {
            // A repeat is logged as a non-fatal exception carrying the transaction and user ids;
            // no analytics event is sent.
            FirebaseCrashlytics.getInstance().recordException(Exception("PurchaseEvent fired multiple times : tid = ${paymentResponse?.transaction}, userId = ${MySharedPreferences.getUserId()}"))
        }


    }

    private fun trackPassCheckoutEvent(pass: TBPass, razorpayObject: RazorpayObject) {
        pass.let {
            // The products list holds just this pass. originalPrice takes oldCost and price takes
            // cost, so both the pre-discount and charged prices are sent.
            AddToCartAttributes().apply {
                products = arrayListOf(it)
                productId = it._id
                source = "GlobalPass"
                originalPrice = it.oldCost
                coupon = it.couponCode
                productCategory = it.type
                productName = it.title
                currency = razorpayObject.currency
                price = it.cost
                type = "product"
                eventCategory = "GlobalPass"
                validity = it.durationInDays
            }.also {
                Analytics.trackEvent(BranchPurchaseEvent(it), this)
            }

        }
    }

    private fun trackPassPurchaseEvent(pass: TBPass, razorpayObject: RazorpayObject) {
        pass.let {
            // Purchase values are carried in these fields: transId as deviceName, coupon as
            // location, currency as channel, amount/100 as minValue, and pass id as unit. The
            // duration is sampleCount, oldCost is maxValue, and errorCount is a fixed 1.
            SensorReading().apply {

                deviceName = razorpayObject.transId
                location = pass.couponCode
                channel = razorpayObject.currency
                minValue = razorpayObject.amount/100
                unit = pass._id
                source = pass.titles
                status = Analytics.getCurrentScreenName().replace("{courseName}", it.title)
                errorCount = 1
                sampleCount = pass.durationInDays
                maxValue = pass.oldCost.toDouble()

            }.also {
                Analytics.trackEvent(
                    PurchaseTrackingEvent(it),
                    this
                )
            }
        }
    }

    override fun removeAppliedCoupon() {
        super.removeAppliedCoupon()
        // Only the fragment's coupon state is reset, and only once onCreate has assigned the
        // fragment.
        if (::fragment.isInitialized) {
            fragment.resetCouponState()
        }
    }
}
