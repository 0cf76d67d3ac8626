/*
 * Builds a purchase event from PurchasedEventAttributes. At construction a Bundle is assembled
 * with transaction fields, a payment medium and a one-element items array, and getExtraBundle
 * returns it; getParams separately builds a map with its own key set, which the Firebase, Facebook
 * and WebEngage getters all return. isEnabledFor admits only FIREBASE, and field order matters
 * because the bundle initializer reads attributes.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import android.os.Parcelable
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes

class PurchasedEventAttributesEvent(
    purchasedEventAttributes: PurchasedEventAttributes
) : BaseAnalyticsEvent() {

    private var attributes = PurchasedEventAttributes()

    init {
        // Kotlin runs initializers in declaration order, so this assignment happens before the
        // bundle initializer below; moving bundle above this block would make it read the default
        // PurchasedEventAttributes instead of the one passed in.
        attributes = purchasedEventAttributes
    }

    private val bundle: Bundle = Bundle().apply {
        putString("transaction_id", attributes.transID)
        putString("coupon", attributes.coupon)
        putString("currency", attributes.currency)
        putDouble("value", attributes.finalAmount)
        // Quantity is fixed at 1, and tax and shipping below are fixed at 0.0, whatever the
        // attributes hold.
        putLong("quantity", 1)
        putString("productType", attributes.productCategory.normalizeEventName())
        putDouble("tax", 0.0)
        putDouble("shipping", 0.0)
        putString("category", attributes.paymentCategory)
        // When paymentEventAttributes is null no medium key is written. For cards the medium joins
        // brand, type and bank, so brand A, type B and bank C give "A B - C"; any other medium
        // string is stored as it is.
        attributes.paymentEventAttributes?.apply {
            if (paymentMedium == "cards") {
                putString("medium", "$ppCardBrand $ppCardType - $ppCardBank")
            } else {
                putString("medium", paymentMedium)
            }
        }
        putString("screen", attributes.screen)
        putString("type", attributes.paymentType)
        putString("tabName", attributes.tabName)
        // The lambda is invoked immediately to produce a single item Bundle, cast to Parcelable?
        // so arrayOf yields the array type putParcelableArray accepts; the item repeats
        // finalAmount as both value and price.
        putParcelableArray(
            "items", arrayOf({
                Bundle().apply {
                    putString("currency", attributes.currency)
                    putDouble("value", attributes.finalAmount)
                    putDouble("price", attributes.finalAmount)
                    putLong("quantity", 1)
                    putString("item_id", attributes.productID)
                    putString(
                        "item_category",
                        attributes.productCategory.normalizeEventName()
                    )
                    putString("item_name", attributes.productName)
                }
            }.invoke() as Parcelable?)
        )
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    companion object {
    }

    override fun getParamsForFirebase(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParamsForFacebook(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    /**
     * These keys differ from the bundle's (transID rather than transaction_id, productCategory
     * passed without normalizeEventName), and a new map replaces params on every call.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("transID", attributes.transID)
        putIfPresent("productName", attributes.productName)
        putIfPresent("productID", attributes.productID)
        putIfPresent("finalAmount", attributes.finalAmount)
        putIfPresent("isEcard", attributes.isEcard)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productCategory", attributes.productCategory)
        putIfPresent("productType", attributes.productType)
        putIfPresent("tabName", attributes.tabName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return "purchase"
    }

}
