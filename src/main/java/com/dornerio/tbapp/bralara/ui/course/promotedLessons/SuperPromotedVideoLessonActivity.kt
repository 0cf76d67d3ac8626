/*
 * Plays a promoted video lesson through AlnoLiaFragment and completes payments started from it via
 * BasePaymentActivity. start() writes five extras, and the goal id and promo lesson id among them
 * may be null. onCreate reads them back under the same keys to build the fragment. A completed
 * payment records a one-time purchase analytics event before afterCompletePayment runs, while a
 * successful goal transaction goes straight to it. The activity finishes itself whenever it stops,
 * so it never stays in the back stack once hidden.
 */
package com.dornerio.tbapp.bralara.ui.course.promotedLessons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import analytics.payment.AddToCartAttributes
import app.toast.FragmentHelper
import alnolia.AlnoLiaFragment
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.bralara.R

@Suppress("ALL")
class SuperPromotedVideoLessonActivity : BasePaymentActivity() {
    /**
     * Read by afterCompletePayment for the goal title; assigned in onCreate.
     */
    private var lessonFragment: AlnoLiaFragment? = null
    private var goalId: String? = null

    /**
     * The transaction id is saved before the alnoLia check, so a payment without a
     * subscription is still marked as reported. The id comparison ignores case.
     */
    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Report each transaction only once
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), true)) {
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val alnoLia = razorpayObject.alnoLia ?: return

            // The items list carries the subscription object itself as its only entry.
            val items: MutableList<Any> = ArrayList()
            items.add(alnoLia)

            val addToCartAttributes = AddToCartAttributes()
            addToCartAttributes.productId = alnoLia.id
            addToCartAttributes.itemType = "GoalSubs"
            addToCartAttributes.oldPrice = alnoLia.oldCost
            // A missing coupon is reported as an empty string.
            addToCartAttributes.couponCode = alnoLia.coupon
                ?: ""

            addToCartAttributes.purchaseType = alnoLia.type
            addToCartAttributes.validity = DateUtils2.formatValidity(alnoLia.validity)
            addToCartAttributes.items = items
            addToCartAttributes.title = alnoLia.title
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
        // finish() comes first, so when goalId or the fragment's goalTitle is null the screen just
        // closes without opening enrollment.
        if (goalId != null && lessonFragment?.goalTitle != null) {
            PostGoalEnrollmentActivity.start(this, goalId!!,  lessonFragment?.goalTitle!!)
        }
    }

    override fun onCompletePaymentResponse(responseData: Any?) {
        super.onCompletePaymentResponse(responseData)
        try {
            // An exception in either call is caught and logged, so a failed event can keep the
            // screen from closing.
            sendPurchasedEvents(razorpayObject)
            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_promoted_video_lesson)
        goalId = intent.getStringExtra("goal_id")
        val courseId = intent.getStringExtra("courseId")
        val entityId= intent.getStringExtra("entityId")
        // promoEntityLessonId and goalId may arrive null, since start() accepts null for both.
        val promoEntityLessonId = intent.getStringExtra("promoEntityLessonId")
        val parentType = intent.getStringExtra("parentType")
        lessonFragment = AlnoLiaFragment.newInstance(goalId, courseId, entityId, promoEntityLessonId, parentType)
        // The non-null assertion holds because lessonFragment is assigned on the line above.
        FragmentHelper.addFragment(this, R.id.lessonVideoFragmentContainer,lessonFragment!!,"DalteViaVideoFragment")
    }

    override fun onStop() {
        super.onStop()
        // Finishing on every stop means that coming back after the app goes to the background does
        // not bring this lesson back.
        finish()
    }

    override fun onUiChangeShowGoalTransactionSuccess(success: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(success)
        // Only a Boolean true continues; null or other types are ignored.
        if (success is Boolean && success) {
            afterCompletePayment()
        }
    }


    companion object {
        /**
         * promoEntityLessonId defaults to null, which onCreate reads back as null.
         */
        fun start(context: Context, goalId: String?,courseId : String, entityId : String, promoEntityLessonId: String? = null, parentType : String) {
            val intent = Intent(context, SuperPromotedVideoLessonActivity::class.java)
            intent.putExtra("goal_id", goalId)
            intent.putExtra("courseId", courseId)
            intent.putExtra("entityId", entityId)
            intent.putExtra("promoEntityLessonId", promoEntityLessonId)
            intent.putExtra("parentType", parentType)
            context.startActivity(intent)
        }
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // Tags the model in place with this screen's name before launching the payment contract.
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            screen = "super_promoted_video_lesson_screen"
        })
    }
}
