/*
 * Logs a click in the news feed to WebEngage alone, as isEnabledFor accepts only WEB_ENGAGE. The
 * screen and module attributes go both into a Bundle built once in the constructor and into a
 * params map that getParams rebuilds on each call; getParamsForWebEngage returns that same map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CANewsReadAttributes

class CaNewsReadEvent(val attributes: CANewsReadAttributes) : BaseAnalyticsEvent() {
    private val eventName = "ca_feed_clicked"
    private var bundle: Bundle = Bundle()

    init {
        // getExtraBundle returns this copy made at construction, while getParams reads the
        // attributes again on every call.
        bundle = Bundle().apply {
            putString("screen", attributes.screen)
            putString("module", attributes.module)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // Assigning a new map on each call means keys from an earlier call never remain.
        params = hashMapOf()

        putIfPresent("screen", attributes.screen)
        putIfPresent("module", attributes.module)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE
    }
}
