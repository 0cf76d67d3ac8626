/*
 * Builds the Firebase-only "user_click" event, copying click text, category, page URL, destination
 * URL and destination page category into a Bundle at construction. The label goes in only when it
 * is not empty. getExtraBundle returns that single prebuilt Bundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.AnalyticsEvent
import com.dornerio.tbapp.analytics.Analytics

class SelectScreenClickEvent(selectScreenClickEventAttributes: AnalyticsEvent) : BaseAnalyticsEvent() {
    private val eventName: String = "user_click"
    private var bundle: Bundle = Bundle()

    init {
        val a = AnalyticsEvent()
        val b = Bundle()
        b.putString("clickText", selectScreenClickEventAttributes.clickText)
        b.putString("category", selectScreenClickEventAttributes.category)
        b.putString("pageURL", selectScreenClickEventAttributes.pageUrl)
        b.putString("destinationURL", selectScreenClickEventAttributes.destinationUrl)
        b.putString("destinationPageCategory", selectScreenClickEventAttributes.destinationPageCategory)
        // The label key is skipped only for exactly the empty string; a string of spaces still
        // goes in.
        if (selectScreenClickEventAttributes.label != "")
            b.putString("label", selectScreenClickEventAttributes.label)

        bundle = b
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Null or any service other than Firebase gives false.
        return name == Analytics.ServicesName.FIREBASE
    }

    companion object
}
