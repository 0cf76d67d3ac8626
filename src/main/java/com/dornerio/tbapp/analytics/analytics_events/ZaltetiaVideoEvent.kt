/*
 * Represents one of several video events: the caller supplies both the attributes and the event
 * name. The same eight fields go into a Bundle fixed in init and into a map rebuilt on each
 * getParams call. The attributes property productId is sent under productID in both forms.
 * WebEngage receives the getParams map, while Firebase receives the event whatever the name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes

class ZaltetiaVideoEvent(
    zaltetiaVideoEventAttributes: ZaltetiaVideoEventsAttributes,
    eventName: String?
) : BaseAnalyticsEvent() {

    /**
     * The reference is kept so that getParams reads current values; the Bundle built in init does
     * not.
     */
    private val attributes: ZaltetiaVideoEventsAttributes = zaltetiaVideoEventAttributes
    /**
     * A null here changes both the reported name and which services accept the event.
     */
    private val eventName: String? = eventName
    private var params = Bundle()

    init {
        with(zaltetiaVideoEventAttributes) {
            params = bundleOf(
                "entityID" to entityID,
                "productID" to productId,
                "screen" to screen,
                "clickText" to clickText,
                "productName" to productName,
                "target" to target,
                "entityName" to entityName,
                "type" to type
            )
        }
    }

    override fun getExtraBundle(): Bundle {
        return params
    }

    /**
     * A null eventName falls back to zaltetia_video_resumed, but that fallback name reaches
     * Firebase only, since WebEngage is disabled when eventName is null.
     */
    override fun getEventName(): String {
        return this.eventName ?: "zaltetia_video_resumed"
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        // This calls getParams, so it reassigns the inherited map field and returns that same
        // object.
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Each call replaces the inherited map before filling it through putIfPresent.
     */
    override fun getParams(): HashMap<*, *>? {
        with(attributes) {
            map = HashMap<String, Any?>()
            putIfPresent("entityID", attributes.entityID)
            putIfPresent("productID", attributes.productId)
            putIfPresent("screen", attributes.screen)
            putIfPresent("clickText", attributes.clickText)
            putIfPresent("productName", attributes.productName)
            putIfPresent("target", attributes.target)
            putIfPresent("entityName", attributes.entityName)
            putIfPresent("type", attributes.type)
            return map
        }
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // For example, with eventName null, FIREBASE gives true and WEB_ENGAGE gives false; with
        // any non-null name, both give true.
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> eventName != null
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                // BRANCH, every other service and a null service name land here.
                false
            }
        }
    }
}
