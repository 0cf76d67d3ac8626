/*
 * Reports a masterclass reminder click to Firebase and WebEngage. The same seven attributes are
 * written out twice: once into a Bundle fixed at construction, and once into a map that getParams
 * rebuilds on each call. A field that changes after construction therefore shows up only in the
 * map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import app.masterclass.MasterclassConfig
import analytics.payment.LessonEventData
import java.util.HashMap

class LessonReminderEvent(private val attributes: LessonEventData) : BaseAnalyticsEvent() {
    private val eventName = "masterclass_remind_me_clicked"

    private var bundle = Bundle().apply {
        putString("productID", attributes.productId)
        // screen is passed through MasterclassConfig.tagScreen along with this event's name, not
        // stored raw. eventName is declared above bundle, so it is already set when this
        // initializer runs.
        putString("screen", MasterclassConfig.tagScreen(eventName, attributes.screen))
        putString("productName", attributes.productName)
        putString("target", attributes.target)
        putString("entityName", attributes.entityName)
        putString("entityID", attributes.entityId)
        putString("category", attributes.category)

    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()

        putIfPresent("productID", attributes.productId)
        // Uses the same tagScreen call as the Bundle, so both forms carry the same screen value.
        putIfPresent("screen", MasterclassConfig.tagScreen(eventName, attributes.screen))
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("category", attributes.category)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Firebase and WebEngage only; any other service, and null, get false.
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }
}
