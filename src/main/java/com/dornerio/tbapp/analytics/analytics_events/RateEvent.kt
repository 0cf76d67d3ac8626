/*
 * Builds the entity_rating_added event for WebEngage, Mixpanel and Facebook from rating
 * attributes. getParams rebuilds the inherited map from five attribute fields on each call. Both
 * the WebEngage and Facebook getters return that freshly built map, and the class defines no extra
 * Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.RateEventAttributes
import java.util.HashMap

class RateEvent(private var eventAttributes: RateEventAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "entity_rating_added"

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getParamsForFacebook(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getBundleForFB(): Bundle? {
        return super.getBundleForFB()
    }

    override fun getParams(): HashMap<*, *>? {
        // A new map is put in place on every call, so the WebEngage and Facebook getters each get
        // a separate map object even when they are called one after the other.
        map = HashMap<String, Any>()
        map.run {
            putIfPresent(RATE_EVENT_MODULE_ID, eventAttributes.moduleId)
            putIfPresent(RATE_EVENT_MODULE_TYPE, eventAttributes.moduleType)
            putIfPresent(RATE_EVENT_MODULE_NAME, eventAttributes.moduleName)
            putIfPresent(RATE_EVENT_MODULE, eventAttributes.module)
            putIfPresent(RATE_EVENT_SCREEN, eventAttributes.screen)
        }
        return map
    }

    /**
     * Firebase gets false here, and so does a null service name.
     */
    override fun isEnabledFor(servicesName: Analytics.ServicesName?): Boolean {
        return servicesName == Analytics.ServicesName.WEB_ENGAGE
                || servicesName == Analytics.ServicesName.MIX_PANEL
                || servicesName == Analytics.ServicesName.FB
    }

    companion object {
        const val RATE_EVENT_MODULE_ID: String = "moduleID"
        const val RATE_EVENT_MODULE_TYPE: String = "moduleType"
        const val RATE_EVENT_MODULE_NAME: String = "moduleName"
        const val RATE_EVENT_MODULE: String = "module"
        const val RATE_EVENT_SCREEN: String = "screen"
    }
}
