/*
 * Shows a goal's courses through GoalCoachingFragment and completes payments made from that screen
 * via BasePaymentActivity. start() packs the goal id, title, two pitch images, a filter key and a
 * source. onCreate requires the first four, throwing IllegalArgumentException for any missing one,
 * and defaults the other two to empty strings. Before the fragment is added, it logs a
 * screen-visit event named after the goal title. A completed payment records a one-time purchase
 * event, then closes the screen and opens PostGoalEnrollmentActivity with the goal id and title,
 * which afterCompletePayment reads from fields set in onCreate.
 */
package com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import analytics.payment.AddToCartAttributes
import analytics.payment.CustomScreenVisitAttributes
import app.teldalix.GoalCoachingFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.bralara.R

@Suppress("ALL")
class AllCoursesActivity : BasePaymentActivity() {

    /**
     * These lateinit fields are assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goalId: String
    lateinit var goalTitle: String
    lateinit var from: String

    /**
     * The transaction id is saved before the alnoLia check, so a payment without a
     * subscription is still marked as reported and never tracked. The id comparison ignores case.
     */
    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Report each transaction only once
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), true)) {
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val alnoLia = razorpayObject.alnoLia ?: return

            val items: MutableList<Any> = ArrayList()
            items.add(alnoLia)

            val addToCartAttributes = AddToCartAttributes()
            addToCartAttributes.productId = alnoLia.id
            // itemType and source are both the fixed text "GoalSubs", and eventType is "product".
            addToCartAttributes.itemType = "GoalSubs"
            addToCartAttributes.oldPrice = alnoLia.oldCost
            addToCartAttributes.couponCode = alnoLia.coupon
                    ?: ""

            addToCartAttributes.purchaseType = alnoLia.type
            addToCartAttributes.validity = DateUtils2.formatValidity(alnoLia.validity)
            addToCartAttributes.items = items
            addToCartAttributes.title = alnoLia.title
            // The currency is taken from the payment object; price and oldPrice come from the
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
        // No null fallback is needed because both fields are non-null once onCreate has run.
        // finish() only schedules the close, so this still works as the Context.
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }

    override fun onCompletePaymentResponse(responseData: Any?) {
        super.onCompletePaymentResponse(responseData)
        try {
            // A throw from the analytics step skips afterCompletePayment and is only logged.
            sendPurchasedEvents(razorpayObject)
            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_courses)
        // A missing goal id or title throws during onCreate, so the activity fails to start
        // instead of running with empty values.
        goalId = intent.getStringExtra("goal_id")
                ?: throw IllegalArgumentException("Goal Id Missing")
        goalTitle = intent.getStringExtra("goal_title")
                ?: throw IllegalArgumentException("Goal Title Missing")
        from = intent.getStringExtra("from") ?: ""

        // The image extras are required in the same way, though they are only passed on to the
        // fragment.
        val pitchLightImage = intent.getStringExtra("pitch_light_image")
                ?: throw IllegalArgumentException("Light Image Missing")
        val pitchDarkImage = intent.getStringExtra("pitch_dark_image")
                ?: throw IllegalArgumentException("Dark Image Missing")

        // An absent filter key becomes an empty string and is passed on as is.
        val selectedCoursesFilterKey = intent.getStringExtra("selected_filter_key") ?: ""

        Analytics.trackEvent(CustomScreenVisitEvent(CustomScreenVisitAttributes().apply {
            // The title is appended after a tilde: a goal titled "SSC" gives
            // "ZalteTiaAllCourses~SSC". Screen and event names are identical.
            setScreenName("ZalteTiaAllCourses~$goalTitle")
            setEventName("ZalteTiaAllCourses~$goalTitle")
        }), this)

        // The fragment receives every value read above, including the empty defaults.
        FragmentHelper.addFragment(this, R.id.all_courses_fragment_container, GoalCoachingFragment.newInstance(goalId, goalTitle, pitchLightImage, pitchDarkImage, selectedCoursesFilterKey, from), "AllCoursesFragment")
    }

    override fun onUiChangeShowGoalTransactionSuccess(success: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(success)
        // Only a Boolean true leads on; null or other values are ignored.
        if (success is Boolean && success) {
            afterCompletePayment()
        }
    }


    companion object {
        fun start(
            context: Context,
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedCoursesFilterKey: String,
            from: String = "") {
            val intent = Intent(context, AllCoursesActivity::class.java)
            intent.putExtra("goal_id", goalId)
            intent.putExtra("goal_title", goalTitle)
            intent.putExtra("pitch_light_image", pitchLightImage)
            intent.putExtra("pitch_dark_image", pitchDarkImage)
            intent.putExtra("pitch_dark_image", pitchDarkImage)
            intent.putExtra("selected_filter_key", selectedCoursesFilterKey)
            // from defaults to an empty string here, matching the fallback onCreate uses when the
            // extra is absent.
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // Sets screen on the given model in place and sends that same object to the payment
        // contract.
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            screen = "super_all_course_screen"
        })
    }
}
