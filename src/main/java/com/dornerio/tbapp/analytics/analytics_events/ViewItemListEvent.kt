/*
 * Builds a Firebase "view_item_list" event from a list of items. Each TBPass or VelviRaResponse in
 * the state becomes a nested Bundle holding an item id, a name, a fixed category and the section
 * title as a second category. The array of these bundles is stored under "items" in the extra
 * bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.passes.TBPass
import analytics.payment.ItemListState

class ViewItemListEvent(private val attributes: ItemListState) : BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()

    init {
        val title = attributes.sectionTitle
        bundle.putParcelableArray("items",
            attributes.items.map {
                buildItemBundle(it, title)
            }.toTypedArray()
        )
    }

    private fun buildItemBundle(o: Any?, sectionTitle: String?): Bundle {
        val bundle = Bundle()
        // An item of any other type, or a null item, matches no branch and still adds an empty
        // Bundle, so the array always has one entry per item; for example, two passes and one
        // string give three entries, and the last is empty.
        when (o) {
            is TBPass -> {
                bundle.putString("item_id", o._id)
                bundle.putString("item_name", o.title)
                bundle.putString("item_category", "GlobalPass")
                bundle.putString("item_category2", sectionTitle)
            }
            is VelviRaResponse -> {
                val product = o.courseResponse.data.product
                bundle.putString("item_id", product.id)
                bundle.putString("item_name", product.titles)
                bundle.putString("item_category", "SelectCourse")
                bundle.putString("item_category2", sectionTitle)
            }
        }
        return bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return "view_item_list"
    }
}
