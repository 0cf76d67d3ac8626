/*
 * Emits select_explore_activity to Firebase and WebEngage from AnalyticsParams, with the Bundle
 * built from the constructor argument and the params map built from the stored attributes.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.AnalyticsParams

class ViewAllCoursesEvent(selectExploreActivityEventAttributes: AnalyticsParams) : BaseAnalyticsEvent() {

    private var attributes = AnalyticsParams()
    /**
     * This initializer reads the constructor parameter directly, so it does not depend on the init
     * block below having run.
     */
    private var bundle = Bundle().apply {
        putString("clickText", selectExploreActivityEventAttributes.clickText)
        putString("category", selectExploreActivityEventAttributes.category)
    }

    init {
        attributes = selectExploreActivityEventAttributes
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("clickText", attributes.clickText)
        // The category value is sent under module here but under category in the bundle, so the
        // two services receive different key names for it.
        putIfPresent("module", attributes.category)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }

    override fun getEventName(): String {
        return "select_explore_activity"
    }

    companion object {
    }
}
