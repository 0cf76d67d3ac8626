/*
 * Reports an error state under "error_state" to WebEngage, Mixpanel and Facebook. getParams builds
 * one map from the error attributes, and the WebEngage and Facebook params methods both return
 * that map. The class keeps no bundle of its own, and toBundle only passes through to the base
 * class.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes

class ErrorStateEvent(private var attributes: ErrorStateEventAttributes) :
    BaseAnalyticsEvent() {
    override fun toBundle(): Bundle? {
        return super.toBundle()
    }

    override fun getParamsForFacebook(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * androidVersion, isPurchasedUser and errorCode are turned into strings before putIfPresent,
     * so an isPurchasedUser of false goes in as the text "false", not as a boolean.
     */
    override fun getParams(): HashMap<*, *>? {
        params = hashMapOf()
        putIfPresent("sid", attributes.sid)
        putIfPresent("device", attributes.device)
        putIfPresent("androidVersion", attributes.androidVersion.toString())
        putIfPresent("screen", attributes.screen)
        putIfPresent("internetMedium", attributes.internetMedium)
        putIfPresent("isPurchasedUser", attributes.isPurchasedUser.toString())
        putIfPresent("errorMsg", attributes.errorMsg)
        putIfPresent("errorCode", attributes.errorCode.toString())
        putIfPresent("api", attributes.api)
        putIfPresent("appVersion", attributes.appVersion)
        // This key is snake case while every other key here is camel case, so readers must use
        // this exact spelling.
        putIfPresent("file_line_no", attributes.fileLineNo)

        return params
    }

    override fun getEventName(): String {
        return "error_state"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.WEB_ENGAGE ||
                name == Analytics.ServicesName.MIX_PANEL ||
                name == Analytics.ServicesName.FB
    }

}
