/*
 * Builds the "ca_notes_link_clicked" event from an entity ID, entity name and language. The
 * constructor writes the three values into a Bundle that getExtraBundle returns. Each getParams
 * call writes the same three values into the inherited params map, and getParamsForWebEngage
 * reuses that map. Firebase always receives the event, and WebEngage receives it only when the
 * constructor flag is true.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CANotesLinkClickedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class CANotesLinkClickedEvent(attributes: CANotesLinkClickedEventAttributes, private val webEngageEnabled : Boolean): BaseAnalyticsEvent(){

    private val eventName: String= "ca_notes_link_clicked"
    private var bundle: Bundle = Bundle()
    private var attributes: CANotesLinkClickedEventAttributes = attributes

    init {
        val b = Bundle()

        b.putString("entityID", this.attributes.entityId)
        b.putString("entityName", this.attributes.entityName)
        b.putString("language", this.attributes.language)

        bundle = b
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // The cast is unchecked on the generic types, so keys and values are not verified at
        // runtime.
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *>? {

        // Reset on every call so repeated calls start from an empty map instead of keeping entries
        // from an earlier call.
        params = HashMap()

        putIfPresent("entityID",attributes.entityId)
        putIfPresent("entityName",attributes.entityName)
        putIfPresent("language",attributes.language)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> {
                webEngageEnabled
            }
            Analytics.ServicesName.FIREBASE -> {
                true
            }
            else -> {
                // Null or any service other than WebEngage and Firebase gives false.
                false
            }
        }
    }

    companion object
}
