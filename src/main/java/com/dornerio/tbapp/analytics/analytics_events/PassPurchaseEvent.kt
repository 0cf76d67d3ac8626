/*
 * Builds a "pass_purchase" event from PurchaseAttributes with twenty keys. They cover the
 * currency, items, product and super group, content type and target, duration, old cost and
 * revenue, and item name. They also cover group membership, quantity, login state, pass state,
 * hours left before purchase, screen and whether a coupon was applied. getExtraBundle writes them
 * as strings, and getParams writes raw values into the map WebEngage also gets. isEnabledFor
 * admits Firebase and WebEngage only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PurchaseAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its PurchaseAttributes under the field's name, to Firebase and WebEngage.
 */
class PassPurchaseEvent(
    private val attributes: PurchaseAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "pass_purchase"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("currency", attributes.currency?.toString())
        putString("items", attributes.items?.toString())
        putString("productId", attributes.productId?.toString())
        putString("productName", attributes.productName?.toString())
        putString("superGroupId", attributes.superGroupId?.toString())
        putString("superGroup", attributes.superGroup?.toString())
        putString("contentType", attributes.contentType?.toString())
        putString("target", attributes.target?.toString())
        putString("duration", attributes.duration?.toString())
        putString("oldCost", attributes.oldCost?.toString())
        // revenue becomes text here, so if it holds the Double 499.0 the Bundle reads "499.0",
        // while getParams keeps the number.
        putString("revenue", attributes.revenue?.toString())
        putString("itemName", attributes.itemName?.toString())
        // Some keys drop the is prefix of their properties: isInGroup becomes "inGroup",
        // isHasExpiredPass becomes "hasExpiredPass" and isHasActivePass becomes "hasActivePass".
        // isLoggedIn and isCouponApplied keep theirs.
        putString("inGroup", attributes.isInGroup?.toString())
        putString("quantity", attributes.quantity?.toString())
        putString("isLoggedIn", attributes.isLoggedIn?.toString())
        putString("hasExpiredPass", attributes.isHasExpiredPass?.toString())
        putString("hoursLeftBeforePurchase", attributes.hoursLeftBeforePurchase?.toString())
        putString("hasActivePass", attributes.isHasActivePass?.toString())
        putString("screen", attributes.screen?.toString())
        putString("isCouponApplied", attributes.isCouponApplied?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("currency", attributes.currency)
        putIfPresent("items", attributes.items)
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("superGroupId", attributes.superGroupId)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("contentType", attributes.contentType)
        putIfPresent("target", attributes.target)
        putIfPresent("duration", attributes.duration)
        putIfPresent("oldCost", attributes.oldCost)
        putIfPresent("revenue", attributes.revenue)
        putIfPresent("itemName", attributes.itemName)
        // This must use the same keys as the Bundle above, including the renamed ones, so both
        // services see one name per value.
        putIfPresent("inGroup", attributes.isInGroup)
        putIfPresent("quantity", attributes.quantity)
        putIfPresent("isLoggedIn", attributes.isLoggedIn)
        putIfPresent("hasExpiredPass", attributes.isHasExpiredPass)
        putIfPresent("hoursLeftBeforePurchase", attributes.hoursLeftBeforePurchase)
        putIfPresent("hasActivePass", attributes.isHasActivePass)
        putIfPresent("screen", attributes.screen)
        putIfPresent("isCouponApplied", attributes.isCouponApplied)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
