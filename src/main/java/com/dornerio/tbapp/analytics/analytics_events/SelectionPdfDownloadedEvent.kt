/*
 * Reports a selection_pdf_downloaded event to Firebase and WebEngage, carrying nine product and
 * target-group fields. The fields are written twice. The first copy is a Bundle fixed at
 * construction and returned by getExtraBundle. The second is the map that getParams rebuilds on
 * each call, which getParamsForWebEngage returns after a cast to String keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import payment.SelectionPdfDownloadedEventAttributes
import java.util.HashMap

class SelectionPdfDownloadedEvent(val attributes: SelectionPdfDownloadedEventAttributes) : BaseAnalyticsEvent() {
    private val eventName = "selection_pdf_downloaded"

    /**
     * Uses the same nine keys as getParams, so the Bundle and the map name the fields alike. A key
     * added here shows up in the map only if a matching putIfPresent is added below.
     */
    private var bundle = Bundle().apply {
        putString("productID", attributes.productId)
        putString("productName", attributes.productName)
        putString("screen", attributes.screen)
        putString("target", attributes.target)
        putString("targetID", attributes.targetId)
        putString("targetGroup", attributes.targetGroup)
        putString("targetGroupID", attributes.targetGroupId)
        putString("superGroup", attributes.superGroup)
        putString("superGroupID", attributes.superGroupId)
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    /**
     * A new map replaces params on each call, so the result reflects the attributes at call time
     * and never keeps entries from an earlier call.
     */
    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()

        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("target", attributes.target)
        putIfPresent("targetID", attributes.targetId)
        putIfPresent("targetGroup", attributes.targetGroup)
        putIfPresent("targetGroupID", attributes.targetGroupId)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("superGroupID", attributes.superGroupId)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Any other service, and null, get false.
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE

    }
}
