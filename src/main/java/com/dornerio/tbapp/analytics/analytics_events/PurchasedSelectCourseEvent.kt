/*
 * Builds the purchased_select_course event for Firebase only, storing purchase details in a Bundle
 * created once at construction: transaction, coupon, currency and product fields as strings, value
 * and amount as doubles, and quantity and duration as ints.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import attributes.PurchasedSelectCourseEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class PurchasedSelectCourseEvent(purchasedSelectCourseEventAttributes: PurchasedSelectCourseEventAttributes) :
    BaseAnalyticsEvent() {
    /**
     * Has no initializer; Kotlin accepts this because init assigns it on every construction, and
     * removing that assignment would fail compilation.
     */
    private var eventBundle: Bundle

    init {
        val bundle = Bundle()
        bundle.putString("transaction_id", purchasedSelectCourseEventAttributes.transactionId)
        bundle.putString("coupon", purchasedSelectCourseEventAttributes.coupon)
        bundle.putString("currency", purchasedSelectCourseEventAttributes.currency)
        bundle.putDouble(
            "value",
            purchasedSelectCourseEventAttributes.value
        )
        bundle.putString("productID", purchasedSelectCourseEventAttributes.productId)
        bundle.putString("productName", purchasedSelectCourseEventAttributes.productName)
        bundle.putString("screen", purchasedSelectCourseEventAttributes.screen)
        // The int entries must be read back with getInt and the double entries with getDouble;
        // getString returns null for them.
        bundle.putInt("quantity", purchasedSelectCourseEventAttributes.quantity)
        bundle.putInt("duration", purchasedSelectCourseEventAttributes.duration)


        bundle.putDouble(
            "amount",
            purchasedSelectCourseEventAttributes.amount
        )
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE

    override fun getEventName(): String = "purchased_select_course"

}
