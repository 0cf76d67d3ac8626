/*
 * Wraps a UserPreferences as a lesson start or resume event whose name the caller supplies. The
 * same eight keys go into a Bundle at construction and into a map rebuilt by each getParams call,
 * which getParamsForWebEngage reuses. Firebase always receives the event; WebEngage receives it
 * only when firebaseEnabled is true.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.UserPreferences
import app.masterclass.MasterclassConfig

class SelectLessonStartedResumedEvent(
    selectLessonStartedResumedEventAttributes: UserPreferences,
    private val eventName: String,
    private val firebaseEnabled: Boolean = false
) :
    BaseAnalyticsEvent() {
    private var bundle = Bundle()
    val attributes = selectLessonStartedResumedEventAttributes

    init {
        bundle = Bundle().apply {
            putString("entityID", attributes.language)
            putString("productID", attributes.theme)
            // The screen value comes from MasterclassConfig.tagScreen with the event name and
            // timezone. getParams calls it again, so the two paths stay in step only if it returns
            // the same result for the same inputs.
            putString("screen", MasterclassConfig.tagScreen(eventName, attributes.timezone))
            putString("productName", attributes.dateFormat)
            putString("target", attributes.numberFormat)
            putString("entityName", attributes.layout)
            putString("clickText", attributes.density)
            putString("type", attributes.fontSize)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any?>()
        putIfPresent("entityID", attributes.language)
        putIfPresent("productID", attributes.theme)
        putIfPresent("screen", MasterclassConfig.tagScreen(eventName, attributes.timezone))
        putIfPresent("productName", attributes.dateFormat)
        putIfPresent("target", attributes.numberFormat)
        putIfPresent("entityName", attributes.layout)
        putIfPresent("clickText", attributes.density)
        putIfPresent("type", attributes.fontSize)

        return map
    }

    override fun getParamsForWebEngage(): HashMap<String, Any>? {
        return getParams() as HashMap<String, Any>?
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            // With the default of false, an event built without that argument goes to Firebase
            // alone.
            Analytics.ServicesName.WEB_ENGAGE -> firebaseEnabled
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
