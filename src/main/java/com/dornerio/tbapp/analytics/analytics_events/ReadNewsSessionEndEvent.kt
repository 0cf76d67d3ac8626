/*
 * Builds the read_news event from ReadNewsAttributes. It carries showFrom, language, screen and
 * viewCount both in a Bundle fixed at construction and in a map rebuilt on each getParams call,
 * and it is enabled for FIREBASE and WEB_ENGAGE.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ReadNewsAttributes
import com.dornerio.tbapp.analytics.Analytics

class ReadNewsSessionEndEvent(readNewsEventAttributes: ReadNewsAttributes) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "read_news"
    /**
     * This default is replaced in init, so every later read sees the constructor argument.
     */
    private var attributes: ReadNewsAttributes = ReadNewsAttributes()
    private var bundle: Bundle

    init {
        this.attributes = readNewsEventAttributes
        // viewCount goes in with putString, so the same String value appears in both the bundle
        // and the map.
        bundle = Bundle().apply {
            putString("showFrom", readNewsEventAttributes.showFrom)
            putString("language", readNewsEventAttributes.language)
            putString("screen", readNewsEventAttributes.screen)
            putString("viewCount", readNewsEventAttributes.viewCount)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *> {
        params = HashMap<String, Any>()
        putIfPresent("showFrom", attributes.showFrom)
        putIfPresent("viewCount", attributes.viewCount)
        putIfPresent("language", attributes.language)
        putIfPresent("screen", attributes.screen)
        return params
    }


    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE, Analytics.ServicesName.WEB_ENGAGE-> true
            else -> false
        }
    }

    companion object
}
