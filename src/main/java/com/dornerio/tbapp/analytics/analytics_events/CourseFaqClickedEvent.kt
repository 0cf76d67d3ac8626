/*
 * Describes a course FAQ click for Firebase and WebEngage in two shapes: a Bundle built once from
 * the constructor argument, and a map that getParams rebuilds from the stored attributes on each
 * call. getParamsForWebEngage reuses getParams, so WebEngage gets the same map under string-typed
 * keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import eventattributes.CourseFaqClickedEventAttributes

class CourseFaqClickedEvent(courseFaqClickedEventAttributes: CourseFaqClickedEventAttributes) : BaseAnalyticsEvent() {
    /**
     * Starts as an empty attributes object only until the init block replaces it with the
     * constructor argument, which getParams then reads.
     */
    private var attributes: CourseFaqClickedEventAttributes = CourseFaqClickedEventAttributes()

    init {
        attributes = courseFaqClickedEventAttributes
    }

    override fun getEventName(): String {
        return "course_faq_clicked"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            FIREBASE -> true
            WEB_ENGAGE -> true
            else -> false
        }
    }

    /**
     * Unlike the getParams map, this Bundle carries no target key, and position is stored as an
     * Int.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("productID", courseFaqClickedEventAttributes.productId)
        putString("productName", courseFaqClickedEventAttributes.productName)
        putInt("position", courseFaqClickedEventAttributes.position)
        putString("productType", courseFaqClickedEventAttributes.productType)
        putString("screen", courseFaqClickedEventAttributes.screen)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getParams(): HashMap<*, *> {
        // Replacing the inherited map on every call keeps entries from an earlier call out of this
        // one.
        map = HashMap<Any?, Any?>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("position", attributes.position)
        putIfPresent("target", attributes.target)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        return map
    }

    override fun getParamsForWebEngage(): HashMap<String, Any?> {
        return getParams() as HashMap<String, Any?>
    }

    companion object
}
