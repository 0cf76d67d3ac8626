/*
 * Hosts the goal details fragment for one goal and handles what follows a payment made from it.
 * onCreate reads four required string extras, which start writes under the same keys, keeps the id
 * and title in fields and adds the fragment with all four values. Payment results arrive through
 * the overridden base callbacks. A completed payment reports a purchase event, at most once per
 * stored transaction id, then closes this screen and opens the post-enrollment screen. A success
 * UI signal goes straight to that screen.
 */
package com.dornerio.tbapp.bralara.ui.fragments.testSeries.allTestSeries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import analytics.payment.AddToCartAttributes
import app.toast.FragmentHelper
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R
import zaltetia.goals.ui.GoalDetailsFragment

class SelbeBexListActivity : BasePaymentActivity() {

    /**
     * Set in onCreate and read by afterCompletePayment; being lateinit, reading it before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var goalId: String
    lateinit var goalTitle: String

    // Reports the purchase once per transaction id.
    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // The match ignores case, so a stored "AB12" and an incoming "ab12" count as the same
        // transaction and nothing is stored or reported again.
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), ignoreCase = true)) {
            // Saved before the alnoLia check, so a transaction without a subscription is
            // still marked as seen.
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val alnoLia = razorpayObject.alnoLia
            alnoLia?.let { goalSubs ->
                val purchasedItems = ArrayList<Any>()
                purchasedItems.add(goalSubs)

                val addToCartAttributes = AddToCartAttributes().apply {
                    itemId = goalSubs.id
                    itemType = "GoalSubs"
                    oldCost = goalSubs.oldCost
                    // A null coupon is sent as an empty string.
                    couponCode = goalSubs.coupon ?: ""
                    planType = goalSubs.type
                    validity = DateUtils2.formatValidity(goalSubs.validity)
                    products = purchasedItems
                    itemName = goalSubs.title
                    currency = razorpayObject.currency
                    cost = goalSubs.cost
                    category = "product"
                    source = "GoalSubs"
                }

                Analytics.trackEvent(
                    BranchPurchaseEvent(addToCartAttributes),
                    this
                )
            }
        }
    }

    override fun onCompletePaymentResponse(data: Any?) {
        super.onCompletePaymentResponse(data)
        // If sending the event throws, afterCompletePayment is skipped and the error is only
        // logged, so this screen stays open.
        try {
            sendPurchasedEvents(razorpayObject)

            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }
    }

    fun afterCompletePayment() {
        finish()
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }

    override fun onUiChangeShowGoalTransactionSuccess(data: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(data)
        // Only a Boolean true moves on; null, false or any other type does nothing here, and this
        // path sends no purchase event.
        if (data is Boolean && data) {
            afterCompletePayment()
        }
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // also changes screen on the caller's own model object and then passes that same object to
        // the launcher.
        openAllPaymentIntentContract.launch(
            purchaseModel.also { model ->
                model.screen = "super_test_series_screen"
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_goal_test_series_list)

        // requireNotNull throws IllegalArgumentException with this message when the extra is
        // absent, so launching without all four extras fails in onCreate.
        goalId = requireNotNull(intent.getStringExtra("goal_id")) { "Goal Id Missing" }
        goalTitle = requireNotNull(intent.getStringExtra("goal_title")) { "Goal Title Missing" }

        val goalCoverImageLightUrl =
            requireNotNull(intent.getStringExtra("pitch_light_image")) { "Light Image Missing" }
        val goalCoverImageDarkUrl =
            requireNotNull(intent.getStringExtra("pitch_dark_image")) { "Dark Image Missing" }

        FragmentHelper.addFragment(
            this,
            R.id.goal_test_series_list_fragment_container,
            GoalDetailsFragment.newInstance(
                goalId,
                goalTitle,
                goalCoverImageLightUrl,
                goalCoverImageDarkUrl
            ),
            "SelbeBexListFragment"
        )
    }

    companion object {

        fun start(
            context: Context,
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String
        ) {
            context.startActivity(
                Intent(context, SelbeBexListActivity::class.java).apply {
                    // These keys must match the ones onCreate reads.
                    putExtra("goal_id", goalId)
                    putExtra("goal_title", goalTitle)
                    putExtra("pitch_light_image", pitchLightImage)
                    putExtra("pitch_dark_image", pitchDarkImage)
                }
            )
        }

    }

}
