/*
 * Reports that notes were read. The same seven string attributes go to Firebase as a bundle built
 * once in init and to WebEngage as a map rebuilt by getParams on each call. An optional custom
 * name both replaces the default event name and decides whether WebEngage receives the event at
 * all.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaNotesReadEventAttributes

class ZaltetiaNotesReadEvent(
    private val zaltetiaNotesReadEventAttributes: ZaltetiaNotesReadEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {
    private var bundle: Bundle? = null

    init {
        bundle = Bundle().apply {
            putString("entityID", zaltetiaNotesReadEventAttributes.entityId)
            putString("productID", zaltetiaNotesReadEventAttributes.productId)
            putString("type", zaltetiaNotesReadEventAttributes.type)
            putString("screen", zaltetiaNotesReadEventAttributes.screen)
            putString("clickText", zaltetiaNotesReadEventAttributes.clickText)
            putString("productName", zaltetiaNotesReadEventAttributes.productName)
            putString("entityName", zaltetiaNotesReadEventAttributes.entityName)
        }
    }

    override fun getExtraBundle(): Bundle? = bundle

    /**
     * If customEventName is null, the name falls back to zaltetia_notes_read; otherwise the given
     * string is used for every enabled service.
     */
    override fun getEventName() = customEventName ?: "zaltetia_notes_read"

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<Any?, Any?>()
        putIfPresent("entityID", zaltetiaNotesReadEventAttributes.entityId)
        putIfPresent("productID", zaltetiaNotesReadEventAttributes.productId)
        putIfPresent("type", zaltetiaNotesReadEventAttributes.type)
        putIfPresent("screen", zaltetiaNotesReadEventAttributes.screen)
        putIfPresent("clickText", zaltetiaNotesReadEventAttributes.clickText)
        putIfPresent("productName", zaltetiaNotesReadEventAttributes.productName)
        putIfPresent("entityName", zaltetiaNotesReadEventAttributes.entityName)
        return map
    }

    /**
     * Firebase is always enabled, and WebEngage only when a custom name was passed, so the
     * default-named event goes to Firebase alone. For example, with a null name this returns true
     * only for FIREBASE.
     */
    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return if (service == Analytics.ServicesName.WEB_ENGAGE) {
            customEventName != null
        } else service == Analytics.ServicesName.FIREBASE
    }

}
