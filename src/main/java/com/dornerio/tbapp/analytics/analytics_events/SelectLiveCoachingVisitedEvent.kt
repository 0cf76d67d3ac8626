/*
 * Builds a select_live_coaching_visited event for both Firebase and Branch. It carries the same
 * nine fields in two forms. The Bundle from getExtraBundle is a snapshot taken in init. The map
 * from getParams is rebuilt on each call from the kept attributes object, so it reflects later
 * edits. The attributes property superGroupId is sent under the key superGroupID in both forms.
 * getBundleForFB only defers to the base class.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveCoachingVisitedAttributes

class SelectLiveCoachingVisitedEvent(
    selectLiveCoachingVisitedAttributes: SelectLiveCoachingVisitedAttributes
) : BaseAnalyticsEvent() {

    private var attributes = SelectLiveCoachingVisitedAttributes()
    private var params = Bundle()

    init {
        attributes = selectLiveCoachingVisitedAttributes
        // This reads the constructor argument, which is the same object just stored in attributes,
        // so the bundle and the first getParams call agree until that object is modified.
        params = bundleOf(
            "productID" to selectLiveCoachingVisitedAttributes.productID,
            "productName" to selectLiveCoachingVisitedAttributes.productName,
            "target" to selectLiveCoachingVisitedAttributes.target,
            "superGroupID" to selectLiveCoachingVisitedAttributes.superGroupId,
            "screen" to selectLiveCoachingVisitedAttributes.screen,
            "category" to selectLiveCoachingVisitedAttributes.category,
            "productType" to selectLiveCoachingVisitedAttributes.productType,
            "isCostAvailable" to selectLiveCoachingVisitedAttributes.isCostAvailable,
            "value" to selectLiveCoachingVisitedAttributes.value
        )
    }

    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

    override fun getExtraBundle(): Bundle? {
        return params
    }

    override fun getEventName(): String {
        return "select_live_coaching_visited"
    }

    /**
     * Each call reassigns the inherited map before filling it, so the result holds only this
     * call's keys. Values are taken through putIfPresent, the helper from the base class.
     */
    override fun getParams(): HashMap<*, *> {
        with(attributes) {
            map = HashMap<String, Any?>()
            putIfPresent("productID", productID)
            putIfPresent("productName", productName)
            putIfPresent("target", target)
            putIfPresent("superGroupID", superGroupId)
            putIfPresent("screen", screen)
            putIfPresent("category", category)
            putIfPresent("productType", productType)
            putIfPresent("isCostAvailable", isCostAvailable)
            putIfPresent("value", value)
            return map
        }
    }

    /**
     * True for FIREBASE and BRANCH; false for WEB_ENGAGE, for any other service and for null.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.BRANCH
    }
}
