/*
 * Defines the "pyp_pdf_downloaded" analytics event, which is sent only to Firebase and WebEngage.
 * The Firebase bundle is built once, at construction, while the WebEngage map is rebuilt on each
 * call. The two payloads use different keys for the same data.
 */
package com.dornerio.tbapp.analytics

import analytics.payment.PypPdfDownloadedAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent

class PypPdfDownloadedEvent(pypPdfDownloadedEventAttributes: PypPdfDownloadedAttributes) :
    BaseAnalyticsEvent() {

    private val attributes = pypPdfDownloadedEventAttributes
    override fun getEventName(): String = "pyp_pdf_downloaded"

    /**
     * Built eagerly from the attributes, so later changes to the attributes object do not reach
     * the Firebase bundle.
     */
    private val bundle = Bundle().apply {
        putString("screen", pypPdfDownloadedEventAttributes.screen)
        putString("entityID", pypPdfDownloadedEventAttributes.id)
        putString("entityName", pypPdfDownloadedEventAttributes.name)
        putString("language", pypPdfDownloadedEventAttributes.language)
        putInt("isTestAvailable", pypPdfDownloadedEventAttributes.isTestAvailable)
        putString("label", pypPdfDownloadedEventAttributes.label)
        putString("target", pypPdfDownloadedEventAttributes.target)
    }

    override fun getExtraBundle(): Bundle = bundle

    /**
     * Only FIREBASE and WEB_ENGAGE return true; null and every other service return false.
     */
    override fun isEnabledFor(name: ServicesName?): Boolean {
        return when (name) {
            ServicesName.FIREBASE -> true
            ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // The inherited params field is replaced on each call, so values from an earlier call
        // never remain in the map.
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        putIfPresent("testID", attributes.id)
        putIfPresent("testName", attributes.name)
        putIfPresent("language", attributes.language)
        // The integer flag becomes a Boolean here: 0 gives false, and any other value, such as 1
        // or 2, gives true, whereas the Firebase bundle keeps the raw int.
        if (attributes.isTestAvailable == 0) putIfPresent("isTestAvailable", false)
        else putIfPresent("isTestAvailable", true)
        putIfPresent("pdfName", attributes.label)
        putIfPresent("target", attributes.target)
        putIfPresent("pdfID", attributes.pdfId)
        return params
    }
}
