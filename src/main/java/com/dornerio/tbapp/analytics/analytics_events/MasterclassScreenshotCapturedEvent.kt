/*
 * Records a masterclass screenshot as an event sent to Firebase and WebEngage. The constructor
 * stores the attributes and fills a Bundle for Firebase, in which every value is a string.
 * getParams builds the WebEngage map from the same attributes on each call. Both pass the screen
 * through MasterclassConfig.tagScreen together with the event name, so the two payloads carry the
 * same tagged screen value.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.MasterclassScreenshotAttributes
import app.masterclass.MasterclassConfig

class MasterclassScreenshotCapturedEvent(
    masterclassScreenshotCapturedAttributes: MasterclassScreenshotAttributes
) : BaseAnalyticsEvent() {
    private val eventName: String
    /**
     * Public to read and private to write. init replaces this default instance with the
     * constructor argument, so callers only ever see the passed attributes.
     */
    var attributes = MasterclassScreenshotAttributes()
        private set
    private var bundle: Bundle

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("screen", MasterclassConfig.tagScreen(eventName, attributes.screen))
        putIfPresent("target", attributes.target)
        putIfPresent("entityID", attributes.entityId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("label", attributes.label)
        putIfPresent("timeStamp", attributes.timeStamp)
        putIfPresent("entityName", attributes.entityName)
        return map
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        if (service == Analytics.ServicesName.FIREBASE) {
            return true
        } else if (service == Analytics.ServicesName.WEB_ENGAGE) {
            return true
        }
        return false
    }

    /**
     * This block sits after the methods but still runs during construction, before the object
     * reaches its caller. eventName has to be assigned before the bundle is filled, because
     * tagScreen reads it.
     */
    init {
        bundle = Bundle()
        eventName = "masterclass_screenshot_captured"
        attributes = masterclassScreenshotCapturedAttributes
        bundle = Bundle().apply {
            putString("entityID", attributes.entityId)
            putString("productID", attributes.productId)
            putString("label", attributes.label)
            putString("screen", MasterclassConfig.tagScreen(eventName, attributes.screen))
            putString("timeStamp", attributes.timeStamp)
            putString("productName", attributes.productName)
            putString("target", attributes.target)
            putString("entityName", attributes.entityName)
        }
    }
}
