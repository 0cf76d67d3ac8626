/*
 * Describes the start of a masterclass chat for Firebase and WebEngage. The same eight attribute
 * values go out two ways: a Bundle filled once when the event is built, and a map that getParams
 * refills each time it is called. getParamsForWebEngage hands back that map, cast to string keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import analytics.payment.MasterclassChatAttributes

/**
 * The attributes are a public property, so other code can read them after construction.
 */
class MasterclassChatStartedEvent(
    val attributes: MasterclassChatAttributes
) : BaseAnalyticsEvent() {

    private val eventName = "masterclass_chat_started"

    /**
     * The Bundle holds the attribute values as they were at construction. getParams reads them
     * again on every call, so the two can differ if the attribute values change in between.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("productID", attributes.productId)
        putString("productName", attributes.productName)
        putString("entityID", attributes.entityId)
        putString("entityName", attributes.entityName)
        putString("screen", attributes.screen)
        putString("target", attributes.target)
        putString("label", attributes.label)
        putString("title", attributes.title)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            FIREBASE, WEB_ENGAGE -> true
            else -> false
        }
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<Any?, Any?>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("target", attributes.target)
        putIfPresent("label", attributes.label)
        putIfPresent("title", attributes.title)
        return map
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    companion object
}
