/*
 * Builds the "report_video_clicked" event from module and course IDs. It sets no extra bundle, and
 * toBundle defers to the base class. getParams rebuilds the inherited params map on every call.
 * The Firebase, Facebook and WebEngage getters all return that one map through unchecked casts.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ReportVideoClickedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class ReportVideoClickedEvent(reportVideoClickedEventAttributes: ReportVideoClickedEventAttributes) : BaseAnalyticsEvent() {

    private var attributes = ReportVideoClickedEventAttributes()

    init {
        attributes = reportVideoClickedEventAttributes
    }

    override fun getEventName(): String = "report_video_clicked"

    override fun toBundle(): Bundle? {
        return super.toBundle()
    }

    override fun getParamsForFirebase(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParamsForFacebook(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *> {

        params = HashMap()

        // These keys use snake case, unlike the camel-case keys of the other events in this
        // package.
        putIfPresent("module_id",attributes.moduleId)
        putIfPresent("course_id",attributes.courseId)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Enabled for WebEngage, Mixpanel and Facebook only; Firebase and null give false.
        return name == Analytics.ServicesName.WEB_ENGAGE ||
                name == Analytics.ServicesName.MIX_PANEL ||
                name == Analytics.ServicesName.FB
    }

    companion object
}
