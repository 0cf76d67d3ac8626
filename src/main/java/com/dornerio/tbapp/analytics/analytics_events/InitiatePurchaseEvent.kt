/*
 * Represents the Branch standard INITIATE_PURCHASE event, which is enabled only for the BRANCH
 * service. The primary constructor keeps a PurchaseAttributes object in the public attributes
 * field. The secondary constructor fills a fresh PurchaseAttributes from a TestSeriesInfo and
 * delegates to the primary one. The event name is the enum constant's name, and getBundleForFB
 * only defers to the base implementation.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PurchaseAttributes
import analytics.payment.TestSeriesInfo
import io.branch.referral.util.BRANCH_STANDARD_EVENT

class    InitiatePurchaseEvent(initiatePurchaseEventAttributes: PurchaseAttributes) : BaseAnalyticsEvent() {
    var attributes = PurchaseAttributes()
    init {
        this.attributes = initiatePurchaseEventAttributes
        val params = ArrayList<Any>()
        val productId = initiatePurchaseEventAttributes.productId
    }

    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

    override fun getEventName(): String {
        return BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.name
    }

    /**
     * A null name or any service other than BRANCH returns false, so Firebase and WebEngage skip
     * this event.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }

    /**
     * A test series purchase card reports its TestSeriesInfo; the product, group, target, screen
     * and pass fields are carried over, and a numeric product cost becomes the revenue.
     */
    constructor(testSeries: TestSeriesInfo) : this(PurchaseAttributes().apply {
        setProductId(testSeries.productId)
        setProductName(testSeries.productName)
        setSuperGroupId(testSeries.superGroupId)
        setSuperGroup(testSeries.superGroup)
        setTarget(testSeries.target)
        setScreen(testSeries.screen)
        setHasExpiredPass(testSeries.isHasExpiredPass)
        setHasActivePass(testSeries.isHasActivePass)
        setLoggedIn(testSeries.isLoggedIn)
        val cost = testSeries.productCost
        // The is-check smart-casts the cost. When it is null or not a Number, for example a
        // String, setRevenue is never called.
        if (cost is Number) setRevenue(cost.toDouble())
    })
}
