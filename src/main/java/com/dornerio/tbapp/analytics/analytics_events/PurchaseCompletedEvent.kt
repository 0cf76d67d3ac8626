/*
 * Turns one CouponDetailsAttributes into a purchase_completed analytics event in two forms that
 * use the same fourteen keys. getExtraBundle builds an Android Bundle, and every value in it is
 * flattened to text. getParams builds a key-value map in which each value keeps its own type, and
 * getParamsForWebEngage hands that map on unchanged. The map is built into the inherited params
 * field, so each getParams or getParamsForWebEngage call replaces that field with a fresh map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.CouponDetailsAttributes

/**
 * Reports every field of its CouponDetailsAttributes under the field's name, to Firebase and WebEngage.
 */
class PurchaseCompletedEvent(
    private val attributes: CouponDetailsAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "purchase_completed"

    /**
     * Each attribute goes through ?.toString(), so a revenue holding 499.0 arrives as the string
     * "499.0". A null attribute skips toString and is stored as a null value under its key, so the
     * key is not left out.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("coupon", attributes.coupon?.toString())
        putString("facebook_currency", attributes.facebook_currency?.toString())
        putString("facebook_value", attributes.facebook_value?.toString())
        putString("discount", attributes.discount?.toString())
        putString("facebook_coupon_code", attributes.facebook_coupon_code?.toString())
        putString("branch_item_id", attributes.branch_item_id?.toString())
        putString("transform", attributes.transform?.toString())
        putString("branch_item_name", attributes.branch_item_name?.toString())
        putString("facebook_content_name", attributes.facebook_content_name?.toString())
        putString("facebook_source_page", attributes.facebook_source_page?.toString())
        putString("facebook_previous_page_id", attributes.facebook_previous_page_id?.toString())
        putString("revenue", attributes.revenue?.toString())
        putString("oldcost", attributes.oldcost?.toString())
        putString("facebook_facebook_content_type", attributes.facebook_facebook_content_type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * Unlike the bundle, this map keeps each attribute's own type. Assigning a new HashMap to
     * params first keeps entries from an earlier call out of this one. The map returned is that
     * same field object, so a later call swaps in a new one without touching a map a caller
     * already holds.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("coupon", attributes.coupon)
        putIfPresent("facebook_currency", attributes.facebook_currency)
        putIfPresent("facebook_value", attributes.facebook_value)
        putIfPresent("discount", attributes.discount)
        putIfPresent("facebook_coupon_code", attributes.facebook_coupon_code)
        putIfPresent("branch_item_id", attributes.branch_item_id)
        putIfPresent("transform", attributes.transform)
        putIfPresent("branch_item_name", attributes.branch_item_name)
        putIfPresent("facebook_content_name", attributes.facebook_content_name)
        putIfPresent("facebook_source_page", attributes.facebook_source_page)
        putIfPresent("facebook_previous_page_id", attributes.facebook_previous_page_id)
        putIfPresent("revenue", attributes.revenue)
        putIfPresent("oldcost", attributes.oldcost)
        putIfPresent("facebook_facebook_content_type", attributes.facebook_facebook_content_type)
        return params
    }

    /**
     * A null name, or any service other than these two, yields false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
