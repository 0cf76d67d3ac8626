/*
 * Builds the parameter map for a purchase event that goes only to the Branch service. The
 * constructor keeps the cart attributes and their purchased-item list. getParams then reads the
 * attributes at call time: it copies each scalar field under a fixed key and turns each purchased
 * item into a JSON entry. Those entries are added to two parallel arrays, one of ids and one of
 * id-and-quantity objects.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.AddToCartAttributes
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import org.json.JSONArray
import org.json.JSONObject

class BranchPurchaseEvent(purchaseEventAttributes: AddToCartAttributes) : BaseAnalyticsEvent() {
    /**
     * Placeholder only, replaced in init by the constructor argument before any method can read
     * it.
     */
    private var attributes = AddToCartAttributes()
    private var purchasedItems:ArrayList<Any> = ArrayList()

    companion object {
        const val PRODUCT_ID = "productID"
        const val SUPER_GROUP_ID = "superGroupID"
        const val PRODUCT_TYPE = "productType"
        private const val DURATION = "duration"
        private const val COUPON_CODE = "couponCode"
        private const val PRICING = "pricing"
        private const val CONTENT_NAME = "content_name"
        private const val CURRENCY = "currency"
        private const val VALUE = "value"
        private const val CONTENT_IDS = "content_ids"
        private const val CONTENT_TYPE = "content_type"
        private const val CONTENT_CATEGORY = "content_category"
        private const val CONTENTS = "contents"
    }

    init {
        attributes = purchaseEventAttributes
        purchasedItems = purchaseEventAttributes.purchasedItems
    }

    override fun toBundle(): Bundle {
        return super.toBundle()
    }

    /**
     * Starts from a fresh map on every call, so repeated calls never pile up entries left over
     * from an earlier call.
     */
    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()
        putIfPresent(PRODUCT_ID, attributes.productId)
        putIfPresent(SUPER_GROUP_ID, attributes.superGroupId)
        putIfPresent(PRICING, attributes.pricing)
        putIfPresent(COUPON_CODE, attributes.couponCode)
        putIfPresent(PRODUCT_TYPE, attributes.productType)
        putIfPresent(DURATION, attributes.duration)
        putIfPresent(CONTENT_NAME, attributes.contentName)
        putIfPresent(CURRENCY, attributes.currency)
        putIfPresent(VALUE, attributes.value)
        putIfPresent(CONTENT_TYPE, attributes.contentType)
        putIfPresent(CONTENT_CATEGORY, attributes.contentCategory)
        val contentIds = JSONArray()
        val contents = JSONArray()
        // Example: items [TBPass with _id "p1", Product with id "c9", any other object] give
        // content_ids ["p1","c9"] and contents [{id:p1,quantity:1},{id:c9,quantity:1},{}]. An item
        // of none of the three types still adds an empty object to contents but adds nothing to
        // content_ids.
        purchasedItems.forEachIndexed { _, product ->
            val map = JSONObject()
            if(product is TBPass) {
                map.put("id", product._id)
                map.put("quantity", 1)
                contentIds.put(product._id)

            }
            else if(product is TestSeries){
                // A test series keeps its id inside details, not on the object itself.
                map.put("id", product.details.id)
                map.put("quantity", 1)
                contentIds.put(product.details.id)
            }
            else if(product is Product){
                map.put("id", product.id)
                map.put("quantity", 1)
                contentIds.put(product.id)
            }
            contents.put(map)
        }
        putIfPresent(CONTENT_IDS, contentIds)
        putIfPresent(CONTENTS, contents)
        return params
    }

    /**
     * Only Branch gets true; every other service, and null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.BRANCH

    override fun getEventName(): String = "Purchase"
}
