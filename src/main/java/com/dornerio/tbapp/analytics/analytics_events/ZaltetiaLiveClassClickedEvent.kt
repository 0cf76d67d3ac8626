/*
 * Describes a click on a Zaltetia live class. The same eight attribute values go out as a Bundle
 * built at construction and as a map that getParams rebuilds per call. An optional custom name
 * both renames the event and decides whether WebEngage receives it.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaLiveClassClickedEventAttributes

class ZaltetiaLiveClassClickedEvent(
    private val attributes: ZaltetiaLiveClassClickedEventAttributes,
    private val customName: String?
) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle().apply {
        putString("caltaZaId", attributes.caltaZaId)
        putString("productID", attributes.productId)
        putString("screen", attributes.screen)
        putString("productName", attributes.productName)
        putString("caltaZaName", attributes.caltaZaName)
        putString("liveClassId", attributes.liveClassId)
        putString("liveClassName", attributes.liveClassName)
        // isPaid is stored with putBoolean, the only non-string value in this Bundle.
        putBoolean("isPaid", attributes.isPaid)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    /**
     * Example: customName "live_class_joined" gives that name, and the event goes to Firebase and
     * WebEngage. A null customName gives the default name and Firebase only.
     */
    override fun getEventName(): String = customName ?: "zaltetia_live_class_clicked"

    // WebEngage only receives the event when a custom name was given
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        WEB_ENGAGE -> customName != null
        FIREBASE -> true
        else -> false
    }

    /**
     * Reads the stored attributes afresh on each call into a new inherited map.
     */
    override fun getParams(): HashMap<*, *>? {
        map = HashMap<Any?, Any?>()
        putIfPresent("caltaZaId", attributes.caltaZaId)
        putIfPresent("productID", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productName", attributes.productName)
        putIfPresent("caltaZaName", attributes.caltaZaName)
        putIfPresent("liveClassId", attributes.liveClassId)
        putIfPresent("liveClassName", attributes.liveClassName)
        putIfPresent("isPaid", attributes.isPaid)
        return map
    }

    /**
     * Returns the getParams map cast to string keys, so WebEngage receives the same entries
     * getParams builds.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    companion object
}
