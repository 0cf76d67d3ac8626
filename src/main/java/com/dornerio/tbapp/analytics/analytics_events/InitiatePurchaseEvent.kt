package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PurchaseAttributes
import io.branch.referral.util.BRANCH_STANDARD_EVENT

/**
 * Branch-only event. Its name is the standard INITIATE_PURCHASE constant name, so Branch sees it
 * as its own purchase-initiation event.
 */
class    InitiatePurchaseEvent(initiatePurchaseEventAttributes: PurchaseAttributes) : AnalyticsEvent2() {
    var attributes = PurchaseAttributes()
    init {
        this.attributes = initiatePurchaseEventAttributes
        val params = ArrayList<Any>()
        val productId = initiatePurchaseEventAttributes.productId
    }

    override fun getBundleForFB(): Bundle {
        val b=super.getBundleForFB()
        return b
    }

    override fun getEventName(): String {
        // The enum's name gives "INITIATE_PURCHASE" exactly.
        return BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.name
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }
}
