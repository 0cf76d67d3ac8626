/*
 * Builds a practice-resumed event from ZaltetiaPracticeStartedEventAttributes. Its six string
 * fields go into a Bundle for Firebase and into the inherited map for WebEngage, under the same
 * keys, including the key spelled "lable". The caller may pass an event name. When it is null, the
 * event still goes to Firebase under a default name but is held back from WebEngage. The Bundle is
 * fixed at construction, while getParams rebuilds the map from the attributes on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaPracticeStartedEventAttributes

class ZaltetiaPracticeResumedEvent(
    val zaltetiaPracticeStartedEventAttributes: ZaltetiaPracticeStartedEventAttributes,
    private val eventName: String?
) : BaseAnalyticsEvent() {

    private var bundle = Bundle()
    init {
        val bundle = Bundle()
        zaltetiaPracticeStartedEventAttributes.apply {
            bundle.putString("entityID", this.entityId)
            bundle.putString("type", this.type)
            bundle.putString("screen", this.screen)
            bundle.putString("clickText", this.clickText)
            bundle.putString("entityName", this.entityName)
            bundle.putString("lable", this.lable)
        }
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        // A null eventName falls back to "zaltetia_practice_resumed".
        return eventName ?: "zaltetia_practice_resumed"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            // This checks the stored property, not getEventName(), which never returns null, so
            // the fallback name does not enable WebEngage.
            Analytics.ServicesName.WEB_ENGAGE -> this.eventName != null
            else -> false
        }
    }

    /**
     * The unchecked cast succeeds for any HashMap at runtime, because type arguments are erased.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Assigning a new HashMap resets the inherited map, so repeated calls do not pile up entries.
     */
    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        zaltetiaPracticeStartedEventAttributes.apply {
            putIfPresent("entityID", this.entityId)
            putIfPresent("type", this.type)
            putIfPresent("screen", this.screen)
            putIfPresent("clickText", this.clickText)
            putIfPresent("entityName", this.entityName)
            putIfPresent("lable", this.lable)
        }
        return map
    }
}
