/*
 * Builds a Firebase-only "view_cart" event whose Bundle has currency, value and quantity at the
 * top level, plus an "items" array holding one nested Bundle with the item's id, name, two
 * categories, quantity, price, value and currency.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import android.os.Parcelable
import analytics.payment.GlobalPassEventBuilder
import com.dornerio.tbapp.analytics.Analytics

class GlobalPassViewEvent(viewCartEventAttributes: GlobalPassEventBuilder) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle()

    init {
        bundle.apply {

            putString("currency",viewCartEventAttributes.currency)
            putDouble("value",viewCartEventAttributes.value)
            putLong("quantity",viewCartEventAttributes.quantity)

            // This local bundle shadows the bundle property, so the puts in the inner apply go to
            // the nested item Bundle, while the putParcelableArray call below, outside that block,
            // targets the outer one.
            val bundle = Bundle()
            bundle.apply {

                putString("item_id",viewCartEventAttributes.itemId)
                putString("item_name",viewCartEventAttributes.itemName)
                putString("item_category",viewCartEventAttributes.itemCategory)
                putString("item_category2",viewCartEventAttributes.itemCategory2)
                putLong("quantity",viewCartEventAttributes.quantity)
                putDouble("price",viewCartEventAttributes.price)
                putDouble("value",viewCartEventAttributes.value)
                putString("currency",viewCartEventAttributes.currency)
            }

            // Bundle is Parcelable, so the item Bundle can be wrapped directly as a one-element
            // Parcelable array.
            putParcelableArray("items", arrayOf<Parcelable>(bundle))
        }
    }

    override fun getExtraBundle(): Bundle = bundle

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE-> true
            else -> false
        }
    }

    override fun getEventName(): String = "view_cart"
}
