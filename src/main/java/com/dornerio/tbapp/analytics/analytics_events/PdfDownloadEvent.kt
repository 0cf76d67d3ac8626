/*
 * Describes the "pdf_downloaded" event, built as a parameter map with the PDF name and whether the
 * viewer was opened. isEnabledFor allows WebEngage, Branch, Mixpanel and Facebook, while the
 * Firebase, Facebook and WebEngage parameter getters all return getParams.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PdfDownloadEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class PdfDownloadEvent(private var attributes: PdfDownloadEventAttributes) : BaseAnalyticsEvent() {

    override fun getParamsForFirebase(): HashMap<String, Any?> = getParams()
    override fun getParamsForFacebook(): HashMap<String, Any?> = getParams()
    override fun getParamsForWebEngage(): HashMap<String, Any?> = getParams()

    /**
     * Assigns a fresh map to params on each call before filling it, so the result holds at most
     * these two keys and nothing from an earlier call.
     */
    override fun getParams(): HashMap<String, Any?> {
        params = HashMap()
        params!!.apply {
            putIfPresent("pdf_name",attributes.pdfName)
            putIfPresent("was_viewer_opened",attributes.wasViewerOpened)

        }
        return params!!
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE,
            Analytics.ServicesName.BRANCH,
            Analytics.ServicesName.MIX_PANEL,
            Analytics.ServicesName.FB-> true
            else -> false
        }
    }

    override fun getEventName(): String = "pdf_downloaded"
}
