/*
 * Reports a purchased_subscription event to Firebase only, built from a SensorReading whose fields
 * carry the purchase data. The primary constructor copies those fields into a Bundle under
 * purchase keys. The secondary constructor fills a SensorReading from plain purchase arguments and
 * passes it on, so both paths share one mapping.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.SensorReading

class PurchaseTrackingEvent(purchasedSubscriptionEventAttribute: SensorReading) : BaseAnalyticsEvent() {

    private val eventAttributes = SensorReading()
    private var bundle: Bundle

    init {
        // Numbers keep their types: value and amount go in as Double, quantity and duration as
        // Int, so each must be read back with the matching getter.
        bundle = Bundle().apply {
            putString("transaction_id", purchasedSubscriptionEventAttribute.deviceName)
            putString("coupon", purchasedSubscriptionEventAttribute.location)
            putString("currency", purchasedSubscriptionEventAttribute.channel)
            putDouble("value", purchasedSubscriptionEventAttribute.minValue)
            putString("productID", purchasedSubscriptionEventAttribute.unit)
            putString("productName", purchasedSubscriptionEventAttribute.source)
            putString("screen", purchasedSubscriptionEventAttribute.status)
            putInt("quantity", purchasedSubscriptionEventAttribute.errorCount)
            putInt("duration", purchasedSubscriptionEventAttribute.sampleCount)
            putDouble("amount", purchasedSubscriptionEventAttribute.maxValue)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    override fun getEventName(): String {
        return "purchased_subscription"
    }

    /** A one-off course purchase: value and amount are the paid amount, quantity one, on the current screen. */
    constructor(
        transId: String,
        currency: String,
        productId: String,
        productName: String,
        couponCode: String,
        amount: Double
    ) : this(SensorReading().apply {
        deviceName = transId
        location = couponCode
        channel = currency
        minValue = amount
        unit = productId
        source = productName
        // The screen is taken when the event is built, not when it is sent.
        status = Analytics.getCurrentScreenName()
        // For example, transId "t1" with amount 499.0 gives value 499.0, amount 499.0 and quantity
        // 1. sampleCount is not set here, so duration keeps SensorReading's default.
        errorCount = 1
        maxValue = amount
    })

    companion object
}
