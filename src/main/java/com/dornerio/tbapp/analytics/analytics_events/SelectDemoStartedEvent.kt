/*
 * Describes the start of a demo as an event for Firebase and Branch. Both payload forms come from
 * the same eight attributes: init writes them into a Bundle once, and getParams rebuilds a map
 * from them on every call. The two use the same key names, including entityId with a lowercase d,
 * where sibling events use entityID.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.SelectDemoAttributes

class SelectDemoStartedEvent(
    selectDemoStartedEventAttributes: SelectDemoAttributes
) : BaseAnalyticsEvent() {
    /**
     * Starts as a default instance and is replaced by the constructor argument in init, before
     * either payload is built.
     */
    private var attributes = SelectDemoAttributes()
    private var bundle = Bundle()


    init {
        attributes = selectDemoStartedEventAttributes
        bundle = Bundle().apply {
            putString("entityId", attributes!!.entityId)
            putString("entityName", attributes!!.entityName)
            putString("productID", attributes!!.productId)
            putString("productName", attributes!!.productName)
            putString("screen", attributes!!.screen)
            putString("type", attributes!!.type)
            putString("clickText", attributes!!.clickText)
            putString("target", attributes!!.target)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    /**
     * Each call assigns a fresh map to the inherited field before filling it, so the values come
     * from the current attributes.
     */
    override fun getParams(): HashMap<*, *> {
        map = HashMap<String, Any>()
        putIfPresent("entityId", attributes!!.entityId)
        putIfPresent("entityName", attributes!!.entityName)
        putIfPresent("productID", attributes!!.productId)
        putIfPresent("productName", attributes!!.productName)
        putIfPresent("screen", attributes!!.screen)
        putIfPresent("type", attributes!!.type)
        putIfPresent("clickText", attributes!!.clickText)
        putIfPresent("target", attributes!!.target)
        return map
    }

    override fun getEventName(): String {
        return "select_demo_started"
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE || service == Analytics.ServicesName.BRANCH
    }
}
