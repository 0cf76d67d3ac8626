/*
 * Reports an in-app review prompt to WebEngage, Mixpanel, Facebook and Intercom, but not Firebase.
 * It keeps the attributes instead of a prebuilt bundle and builds a parameter map on demand. The
 * Firebase, Facebook and WebEngage getters all delegate to getParams and cast its result.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.InAppReviewAttributes

class InAppReviewEvent(
        inAppReviewEventAttributes: InAppReviewAttributes
) : BaseAnalyticsEvent() {
    private var attributes: InAppReviewAttributes? = null

    init {
       attributes = inAppReviewEventAttributes
    }

    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

    override fun getParamsForFirebase(): HashMap<String, Any?>? {
        return getParams() as HashMap<String, Any?>
    }
    override fun getParamsForFacebook(): HashMap<String, Any?>? {
        return getParams() as HashMap<String, Any?>
    }
    override fun getParamsForWebEngage(): HashMap<String, Any?>? {
        return getParams() as HashMap<String, Any?>
    }

    /**
     * Each call replaces the inherited map with a new one, so the result reflects the attributes
     * at call time. The three per-service getters share this one key set: testName, sid and
     * activeTargets.
     */
    override fun getParams(): HashMap<*, *> {
        map = HashMap<String?, Any?>()
        putIfPresent("testName", attributes?.testName)
        putIfPresent("sid", attributes?.sid)
        putIfPresent("activeTargets", attributes?.activeTargets)

        return map
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.WEB_ENGAGE
                ||service == Analytics.ServicesName.MIX_PANEL
                ||service==Analytics.ServicesName.FB
                ||service==Analytics.ServicesName.INTERCOM
    }

    override fun getEventName(): String {
        return "in_app_review"
    }

}
