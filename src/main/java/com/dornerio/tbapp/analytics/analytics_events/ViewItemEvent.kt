/*
 * Builds a view_item event for FIREBASE only, as a top-level Bundle plus a one-element items array
 * of nested Bundles, the layout Firebase Analytics uses for view_item. All values come from an
 * EventTimingState and are fixed at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import android.os.Parcelable
import analytics.payment.EventTimingState
import com.dornerio.tbapp.analytics.Analytics

class ViewItemEvent(
    viewItemEventAttributes: EventTimingState
) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "view_item"

    private var bundle: Bundle= Bundle()

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    init{
        val attributes = EventTimingState()
            // eventId is sent as currency, discount as value and durationMillis as quantity, both
            // here and inside the item bundle.
            bundle = Bundle().apply {
                putString("currency",viewItemEventAttributes.eventId)
                putDouble("value", viewItemEventAttributes.discount)
                putLong("quantity", viewItemEventAttributes.durationMillis)

                val bundleItem=Bundle().apply{
                    putString("item_id",viewItemEventAttributes.screen)
                    putString("item_name", viewItemEventAttributes.source)
                    putString("item_category", viewItemEventAttributes.category)
                    putString("item_category2", viewItemEventAttributes.action)
                    putLong("quantity", viewItemEventAttributes.durationMillis)
                    putDouble("price", viewItemEventAttributes.amount)
                    putDouble("value", viewItemEventAttributes.discount)
                    putString("currency",viewItemEventAttributes.eventId)
                }
                // The array always holds exactly one item bundle, and putParcelableArray accepts
                // it because Bundle implements Parcelable.
                putParcelableArray("items", arrayOf<Parcelable>(bundleItem))
            }

    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
