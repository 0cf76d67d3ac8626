/*
 * Reports a caltaZa visit to Firebase and Branch, by default under the name
 * zaltetia_live_series_visited. It goes to WebEngage only when the caller supplies an override
 * name. Six fields are copied into a Bundle at construction and again into a map that getParams
 * rebuilds on each call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.BRANCH
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaCaltaZaVisitedEventAttributes
import java.util.HashMap

class ZaltetiaCaltaZaVisitedEvent(
    private val attributes: ZaltetiaCaltaZaVisitedEventAttributes,
    private val overrideName: String?,
) : BaseAnalyticsEvent() {

    /**
     * isPaid is stored with putBoolean, so it must be read back as a Boolean; the other five
     * values are Strings.
     */
    private var bundle = Bundle().apply {
        putString("caltaZaId", attributes.caltaZaId)
        putString("productID", attributes.productId)
        putString("screen", attributes.screen)
        putString("productName", attributes.productName)
        putString("caltaZaName", attributes.caltaZaName)
        putBoolean("isPaid", attributes.isPaid)
    }

    override fun getExtraBundle(): Bundle = bundle

    /**
     * Example: overrideName null gives zaltetia_live_series_visited; overrideName "x" gives "x".
     */
    override fun getEventName() = overrideName ?: "zaltetia_live_series_visited"

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()
        putIfPresent("caltaZaId", attributes.caltaZaId)
        putIfPresent("productID", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productName", attributes.productName)
        putIfPresent("caltaZaName", attributes.caltaZaName)
        putIfPresent("isPaid", attributes.isPaid)
        return params
    }

    /**
     * Example: with overrideName null, FIREBASE and BRANCH return true but WEB_ENGAGE returns
     * false. With any non-null override, all three return true. Every other service, and null,
     * return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        when (name) {
            FIREBASE -> true
            WEB_ENGAGE -> overrideName != null
            BRANCH -> true
            else -> false
        }
}
