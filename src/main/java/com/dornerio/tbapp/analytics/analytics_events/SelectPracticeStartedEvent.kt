/*
 * Describes a practice-start event that can be given a custom name; without one, getEventName
 * reports "select_practice_started". The same eight attribute values go to Firebase through a
 * Bundle built in init and to WebEngage through a map rebuilt on each call, with the screen value
 * in both passed through MasterclassConfig.tagScreen.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPracticeStartedEventAttributes
import app.masterclass.MasterclassConfig

class SelectPracticeStartedEvent(
    private var attributes: SelectPracticeStartedEventAttributes,
    private val eventName: String?
) : BaseAnalyticsEvent() {

    private var bundle: Bundle

    init {
        bundle = Bundle()
        bundle.apply {
            putString("productID", attributes.productID)
            putString("entityID", attributes.entityID)
            // A null event name and a null screen are turned into empty strings before tagScreen
            // is called, so a null eventName passes "" here rather than the fallback name
            // getEventName returns.
            putString(
                "screen",
                MasterclassConfig.tagScreen(eventName ?: "", attributes.screen ?: "")
            )
            putString("clickText", attributes.clickText)
            putString("productName", attributes.productName)
            putString("target", attributes.target)
            putString("entityName", attributes.entityName)
            putString("type", attributes.type)
        }
    }

    override fun getExtraBundle(): Bundle = bundle

    override fun getEventName(): String = eventName ?: "select_practice_started"

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        params = HashMap()
        params!!.apply {
            putIfPresent("productID", attributes.productID)
            putIfPresent("entityID", attributes.entityID)
            putIfPresent(
                "screen",
                MasterclassConfig.tagScreen(eventName ?: "", attributes.screen ?: "")
            )
            putIfPresent("clickText", attributes.clickText)
            putIfPresent("productName", attributes.productName)
            putIfPresent("target", attributes.target)
            putIfPresent("entityName", attributes.entityName)
            putIfPresent("type", attributes.type)
        }
        return params!!
    }

    /**
     * WebEngage is enabled only when a name was supplied, so the default-named event goes to
     * Firebase alone; every other service is disabled.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> eventName != null
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
