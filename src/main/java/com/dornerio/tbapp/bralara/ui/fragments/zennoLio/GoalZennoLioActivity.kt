/*
 * Hosts the study notes fragment for one goal and handles what follows a payment made from it.
 * start writes six string extras, and onCreate reads them back under the same keys: four are
 * required and two fall back to empty strings. The id and title are kept in fields for later
 * navigation, and all six values go to the fragment. Payment results come through the overridden
 * base callbacks. A completed payment reports a purchase event, at most once per stored
 * transaction id, and then moves to the post-enrollment screen. A success UI signal skips the
 * event and goes straight there.
 */
package com.dornerio.tbapp.bralara.ui.fragments.zennoLio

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
import zaltetia.notes.ZalteTiaNotesFragment

class GoalZennoLioActivity : BasePaymentActivity() {

    /**
     * Assigned in onCreate; afterCompletePayment reads it, and as a lateinit it throws
     * UninitializedPropertyAccessException if read before assignment.
     */
    lateinit var goalId: String
    lateinit var goalTitle: String

    // Reports the purchase once per transaction id.
    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Case is ignored, so "tx9A" stored earlier and "TX9a" now are treated as one transaction
        // and produce no second event.
        if (!razorpayObject.transId.equals(
                MySharedPreferences.getLastTransactionId(),
                ignoreCase = true
            )
        ) {
            // The id is saved before the alnoLia check. A transaction without a
            // subscription is still marked as seen and is never reported later.
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val alnoLia = razorpayObject.alnoLia
            alnoLia?.let { goalSubs ->
                val purchasedItems = ArrayList<Any>()
                purchasedItems.add(goalSubs)

                val addToCartAttributes = AddToCartAttributes().apply {
                    itemId = goalSubs.id
                    itemType = "GoalSubs"
                    oldCost = goalSubs.oldCost
                    // Missing coupons become an empty string.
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
        // An exception from the event step stops afterCompletePayment from running; the catch only
        // logs, leaving the user on this screen.
        try {
            sendPurchasedEvents(razorpayObject)

            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }
    }

    fun afterCompletePayment() {
        // finish only asks the system to close this activity, and this is still used as the
        // Context for the start call that follows.
        finish()
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }

    override fun onUiChangeShowGoalTransactionSuccess(data: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(data)
        // Anything other than a Boolean true, including null, is ignored.
        if (data is Boolean && data) {
            afterCompletePayment()
        }
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // The screen value is written onto the passed model itself, which is then launched.
        openAllPaymentIntentContract.launch(
            purchaseModel.also { model ->
                model.screen = "super_study_notes_list_screen"
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_goal_study_notes_list)

        // A missing extra makes requireNotNull throw IllegalArgumentException with the given
        // message, ending onCreate.
        goalId = requireNotNull(intent.getStringExtra("goal_id")) { "Goal Id Missing" }
        goalTitle = requireNotNull(intent.getStringExtra("goal_title")) { "Goal Title Missing" }

        val goalCoverImageLightUrl =
            requireNotNull(intent.getStringExtra("pitch_light_image")) { "Light Image Missing" }
        val goalCoverImageDarkUrl =
            requireNotNull(intent.getStringExtra("pitch_dark_image")) { "Dark Image Missing" }
        // Unlike the four values above, these two are optional: an absent extra becomes an empty
        // string instead of stopping onCreate.
        val selectedFilterKey =
            intent.getStringExtra("selected_filter_key").orEmpty()
        val subjectTitle =
            intent.getStringExtra("subject_title").orEmpty()

        FragmentHelper.addFragment(
            this,
            R.id.goal_live_series_list_fragment_container,
            ZalteTiaNotesFragment.newInstance(
                goalId,
                goalTitle,
                goalCoverImageLightUrl,
                goalCoverImageDarkUrl,
                selectedFilterKey,
                subjectTitle
            ),
            "GoalZennoLioFragment"
        )
    }

    companion object {

        fun start(
            context: Context,
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedCoursesFilterKey: String,
            subjectTitle: String
        ) {
            // start always puts all six extras, so the empty-string fallbacks in onCreate matter
            // only when the activity is launched some other way.
            context.startActivity(
                Intent(context, GoalZennoLioActivity::class.java).apply {
                    putExtra("goal_id", goalId)
                    putExtra("goal_title", goalTitle)
                    putExtra("pitch_light_image", pitchLightImage)
                    putExtra("pitch_dark_image", pitchDarkImage)
                    putExtra("selected_filter_key", selectedCoursesFilterKey)
                    putExtra("subject_title", subjectTitle)
                }
            )
        }

    }

}
