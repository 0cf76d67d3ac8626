/*
 * Logs tab activity to Firebase and WebEngage under the name "masterclass_video_tab_activity",
 * using one KnowMoreTabAttributes object. Firebase reads the Bundle built once in init. WebEngage
 * reads the map that getParams rebuilds on every call. Both carry the same seven keys, filled by
 * separate code. The category and tabType enums are sent by their constant names.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.KnowMoreTabAttributes

/***
 * This Event file is used to log activity on the MasterclassVideos tab
 */
class MasterclassVideoTabEvent(private val attributes: KnowMoreTabAttributes) : BaseAnalyticsEvent() {
    private val eventName = "masterclass_video_tab_activity"
    private var bundle = Bundle()

    init {
        val bundle = Bundle()
        attributes.let {
            bundle.putString("entityID", it.courseName)
            bundle.putString("productID", it.sectionName)
            bundle.putString("entityName", it.sourceScreen)
            bundle.putString("productName", it.ctaText)
            bundle.putString("category", it.category.name)
            bundle.putString("label", it.itemId)
            bundle.putString("type", it.tabType.name)
        }
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    /**
     * The cast is unchecked. Type arguments are erased at runtime, so it succeeds for whatever
     * HashMap getParams returns.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    /**
     * Assigning a new HashMap to the inherited map discards entries from any earlier call, so each
     * call starts from an empty map.
     */
    override fun getParams(): HashMap<*, *> {
        map = HashMap<Any?, Any?>()
        attributes.let {
            //Getting entityID as sectionName
            putIfPresent("entityID", it.sectionName)
            putIfPresent("productID", it.sectionName)
            putIfPresent("entityName", it.sourceScreen)
            putIfPresent("productName", it.ctaText)
            putIfPresent("category", it.category.name)
            putIfPresent("label", it.itemId)
            putIfPresent("type", it.tabType.name)
        }

        return map
    }
}
