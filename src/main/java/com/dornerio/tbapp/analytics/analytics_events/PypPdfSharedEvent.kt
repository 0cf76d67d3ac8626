/*
 * Reports the sharing of a pyp PDF to Firebase and WebEngage, and each service gets its own key
 * set. Firebase reads a Bundle filled once at construction. WebEngage reads a map that
 * getParamsForWebEngage rebuilds on every call from the stored attributes.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PypPdfSharedAttributes

class PypPdfSharedEvent(pypPdfSharedEventAttributes: PypPdfSharedAttributes) : BaseAnalyticsEvent() {
    private val eventName: String = "pyp_pdf_shared"
    private val attributes = pypPdfSharedEventAttributes
    private val params7: Bundle = Bundle().apply {
        putString("screen", pypPdfSharedEventAttributes.screen)
        putString("entityID", pypPdfSharedEventAttributes.entityId)
        putString("entityName", pypPdfSharedEventAttributes.entityName)
        putString("language", pypPdfSharedEventAttributes.language)
        putString("medium", pypPdfSharedEventAttributes.medium)
        // isTestAvailable is stored as an Int, so readers must fetch it with an integer getter;
        // Bundle.getBoolean on this key would return its default.
        putInt("isTestAvailable", pypPdfSharedEventAttributes.isTestAvailable)
        putString("label", pypPdfSharedEventAttributes.label)
        putString("target", pypPdfSharedEventAttributes.target)
    }

    override fun getExtraBundle(): Bundle {
        return params7
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Renames fields for WebEngage: entityId becomes testID, entityName becomes testName and label
     * becomes pdfName. It also adds pdfId, which the Firebase Bundle lacks, and leaves out medium
     * and isTestAvailable. The map is reset first, so each call returns only the entries from that
     * call.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = hashMapOf<String, Any>()
        putIfPresent("screen", attributes.screen)
        putIfPresent("testID", attributes.entityId)
        putIfPresent("testName", attributes.entityName)
        putIfPresent("language", attributes.language)
        putIfPresent("pdfName", attributes.label)
        putIfPresent("pdfID", attributes.pdfId)
        putIfPresent("target", attributes.target)
        return map as HashMap<String, Any>
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object
}
