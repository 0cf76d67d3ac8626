/*
 * Hosts a list fragment for a single goal and handles the payment flow started from it. onCreate
 * reads the goal id, title, two pitch images and an optional filter key from the intent extras and
 * passes them to ZalteTiaLiveFragment. Purchases are launched through the inherited payment
 * contract, tagged with this screen's name. When a payment completes, a purchase analytics event
 * is sent at most once per transaction id, then this activity closes and
 * PostGoalEnrollmentActivity opens for the same goal.
 */
package com.dornerio.tbapp.bralara.ui.fragments.caltaZa.allCaltaZa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import analytics.payment.AddToCartAttributes
import app.coaching.ZalteTiaLiveFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R

class GoalAllCaltaZaActivity : BasePaymentActivity() {

    /**
     * Both are set from the extras in onCreate and read again by afterCompletePayment, so that
     * method must not run before onCreate has assigned them.
     */
    lateinit var goalId: String
    lateinit var goalTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_all_live_series)

        // A missing required extra throws IllegalArgumentException and the activity fails at
        // creation. The companion start always puts all five extras.
        goalId = intent.getStringExtra(GOAL_ID) ?: throw IllegalArgumentException("Goal Id Missing")
        goalTitle = intent.getStringExtra(GOAL_TITLE) ?: throw IllegalArgumentException("Goal Title Missing")
        val lightImage = intent.getStringExtra(PITCH_LIGHT_IMAGE) ?: throw IllegalArgumentException("Light Image Missing")
        val darkImage = intent.getStringExtra(PITCH_DARK_IMAGE) ?: throw IllegalArgumentException("Dark Image Missing")
        // The filter key is optional and becomes an empty string when absent.
        val selectedCaltaZaFilterKey = intent.getStringExtra(SELECTED_FILTER_KEY) ?: ""

        FragmentHelper.loadFragment(this, R.id.goal_live_series_list_fragment_container, ZalteTiaLiveFragment.newInstance(goalId, goalTitle, lightImage, darkImage, selectedCaltaZaFilterKey), "GoalCaltaZaListFragment")
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // The screen name is written onto the model before launch so the payment flow receives it
        // with the purchase.
        purchaseModel.screen = "goal_all_series_screen"
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    override fun onCompletePaymentResponse(data: Any?) {
        super.onCompletePaymentResponse(data)
        try {
            // razorpayObject comes from BasePaymentActivity. Any exception from the events or the
            // navigation is caught and only logged, so the activity then stays open.
            sendPurchasedEvents(razorpayObject)
            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }
    }

    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Report each transaction only once
        if (!razorpayObject.transId.equals(
                MySharedPreferences.getLastTransactionId(),
                true
            )
        ) {
            // The id is stored before alnoLia is checked, so a transaction with no subscription
            // attached is still marked as reported.
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            razorpayObject.alnoLia?.let { alnoLia ->
                Analytics.trackEvent(
                    BranchPurchaseEvent(
                        AddToCartAttributes().apply {
                            setProductId(alnoLia.id)
                            setProductType("GoalSubs")
                            setOldCost(alnoLia.oldCost)
                            setCoupon(alnoLia.coupon ?: "")
                            setType(alnoLia.type)
                            setValidity(DateUtils2.formatValidity(alnoLia.validity))
                            setProducts(listOf(alnoLia))
                            setProductName(alnoLia.title)
                            setCurrency(razorpayObject.currency)
                            setCost(alnoLia.cost)
                            setItemType("product")
                            setCategory("GoalSubs")
                        }
                    ),
                    this
                )
            }
        }
    }

    override fun onUiChangeShowGoalTransactionSuccess(data: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(data)
        // Only a Boolean true leads on; null, false or a value of another type does nothing.
        if (data is Boolean && data) {
            afterCompletePayment()
        }
    }

    fun afterCompletePayment() {
        // finish only schedules the close, so this context can still launch the next screen right
        // after it.
        finish()
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }


    companion object {
        fun start(
            context: Context,
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedCaltaZaFilterKey: String
        ) {
            val intent = Intent(context, GoalAllCaltaZaActivity::class.java).apply {
                putExtra(GOAL_ID, goalId)
                putExtra(GOAL_TITLE, goalTitle)
                putExtra(PITCH_LIGHT_IMAGE, pitchLightImage)
                putExtra(PITCH_DARK_IMAGE, pitchDarkImage)
                putExtra(SELECTED_FILTER_KEY, selectedCaltaZaFilterKey)
            }
            context.startActivity(intent)
        }

        /**
         * The same keys are written by start and read in onCreate.
         */
        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val PITCH_LIGHT_IMAGE = "pitch_light_image"
        const val PITCH_DARK_IMAGE = "pitch_dark_image"
        const val SELECTED_FILTER_KEY= "selected_filter_key"
    }
}
