/*
 * Reports eight video fields both as a Bundle of their string forms and as a key-value map that
 * getParamsForWebEngage reuses. The class is open: ZaltetiaVideoResumedEvent and
 * ZaltetiaVideoStartedEvent extend it and change only the name they pass up.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes

/**
 * Reports every field of its ZaltetiaVideoEventsAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "zaltetia_video_completed" when none is.
 */
open class ZaltetiaVideoCompletedEvent(
    private val attributes: ZaltetiaVideoEventsAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * Those subclasses swap a null name for their own default before passing it up. So this
     * fallback is reached only when this class itself is built with null.
     */
    override fun getEventName(): String = customEventName ?: "zaltetia_video_completed"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // A null field becomes a null string under its key. Any other value is stored through
        // toString.
        putString("entityID", attributes.entityID?.toString())
        putString("productId", attributes.productId?.toString())
        putString("screen", attributes.screen?.toString())
        putString("clickText", attributes.clickText?.toString())
        putString("productName", attributes.productName?.toString())
        putString("target", attributes.target?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("type", attributes.type?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map per call keeps keys from earlier calls out.
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("productId", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
