/*
 * Hosts a DalteViaFragment for a course and goal passed in the launch intent, and finishes the
 * payment flow driven by BasePaymentActivity. start() writes three extras, and onCreate reads them
 * through readIntentExtras before the fragment is created, so the fragment receives them. When the
 * base class reports a completed payment, the activity records a one-time purchase analytics event
 * and then leaves through afterCompletePayment. A successful goal transaction leaves the same way
 * without the event. Each destroy posts a list-refresh event on EventBus, and purchase requests
 * are tagged with this screen's name before the payment contract is launched.
 */
package com.dornerio.tbapp.bralara.ui.course.miveRo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import analytics.payment.AddToCartAttributes
import app.daltevia.DalteViaFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.models.events.EventPurchasedCourse
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import de.greenrobot.event.EventBus
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.bralara.R

@Suppress("ALL")
class DalteViaActivity : BasePaymentActivity() {
    /**
     * Kept so afterCompletePayment can ask it for the goal name; it stays null until onCreate
     * runs.
     */
    private var fragment: DalteViaFragment? = null
    private var courseId: String? = null
    private var goalId: String? = null
    private var from: String? = null

    /**
     * The transaction id is saved before the alnoLia check, so a payment without a
     * subscription is still marked as reported and is never tracked later. The id comparison
     * ignores case.
     */
    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Report each transaction only once
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), true)) {
            // Only the latest id is kept, so an id is skipped only when it matches the one stored
            // just before it.
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val alnoLia = razorpayObject.alnoLia ?: return

            val items: MutableList<Any> = ArrayList()
            items.add(alnoLia)

            val addToCartAttributes = AddToCartAttributes()
            addToCartAttributes.productId = alnoLia.id
            addToCartAttributes.itemType = "GoalSubs"
            addToCartAttributes.oldPrice = alnoLia.oldCost
            // A null coupon is sent as an empty string.
            addToCartAttributes.couponCode = alnoLia.coupon
                ?: ""

            addToCartAttributes.purchaseType = alnoLia.type
            addToCartAttributes.validity = DateUtils2.formatValidity(alnoLia.validity)
            addToCartAttributes.items = items
            addToCartAttributes.title = alnoLia.title
            // The currency comes from the payment object, while both prices come from the
            // subscription.
            addToCartAttributes.currency = razorpayObject.currency
            addToCartAttributes.price = alnoLia.cost
            addToCartAttributes.eventType = "product"
            addToCartAttributes.source = "GoalSubs"

            Analytics.trackEvent(
                BranchPurchaseEvent(addToCartAttributes),
                this
            )
        }
    }

    fun afterCompletePayment() {
        finish()
        // finish() only schedules the close, so this activity still serves as the Context here. A
        // null goalId or fragment becomes an empty string rather than skipping the launch.
        PostGoalEnrollmentActivity.start(this, goalId ?: "",fragment?.getGoalName() ?: "")
    }

    override fun onCompletePaymentResponse(responseData: Any?) {
        super.onCompletePaymentResponse(responseData)
        try {

            // If sendPurchasedEvents throws, afterCompletePayment is skipped and the failure is
            // only logged, so the activity stays open.
            sendPurchasedEvents(razorpayObject)
            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_course)
        // Must run before newInstance so the three fields hold the extras instead of null.
        readIntentExtras()
        fragment = DalteViaFragment.newInstance(courseId, goalId, from)
        fragment?.let { FragmentHelper.addFragment(this, R.id.fragmentContainer, it,"DalteViaFragment") }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether or not a purchase was made.
        EventBus.getDefault().post(EventPurchasedCourse.OnRefreshList())
    }

    override fun onUiChangeShowGoalTransactionSuccess(success: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(success)
        // The flag is untyped. Only a Boolean true moves on; null or any other value is ignored.
        if (success is Boolean && success) {
            afterCompletePayment()
        }
    }

    fun readIntentExtras() {
        courseId = intent.getStringExtra("COURSE_ID")
        goalId = intent.getStringExtra("GOAL_ID")
        from = intent.getStringExtra("FROM")
    }

    companion object {
        fun start(ctx: Context, courseId: String,goalId: String,from: String ) {
            val intent = Intent(ctx, DalteViaActivity::class.java)
            intent.putExtra("COURSE_ID", courseId)
            intent.putExtra("GOAL_ID", goalId)
            intent.putExtra("FROM", from)
            ctx.startActivity(intent)
        }

        /** Java callers reach the launcher as DalteViaActivity.launcher. */
        @JvmField
        val launcher = this
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // apply sets screen on the caller's model in place and passes that same object to the
        // contract.
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            screen = "super_course_page"
        })
    }
}
