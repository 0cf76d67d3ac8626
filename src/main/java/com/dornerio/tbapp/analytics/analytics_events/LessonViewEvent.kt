/*
 * Builds "search_result_clicked" from a LessonViewEventBuilder. getExtraBundle gives a Bundle and
 * getParams gives a map, which WebEngage shares; both carry the same eight keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.LessonViewEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/**
 * A search result opened, sent to WebEngage and Firebase.
 */
class LessonViewEvent(private val attributes: LessonViewEventBuilder) : BaseAnalyticsEvent() {

    /**
     * Text fields go in unchanged. Their keys "searchID" and "productID" are spelled differently
     * from the builder's searchId and productId.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("searchID", attributes.searchId)
        putString("productID", attributes.productId)
        putString("productName", attributes.productName)
        putString("category", attributes.category)
        // position is the one value kept as a number in the Bundle, so a position of 3 arrives as
        // the int 3, not the text "3".
        putInt("position", attributes.position)
        putString("screen", attributes.screen)
        putString("searchTerm", attributes.searchTerm)
        putString("type", attributes.type)
    }

    /**
     * The event name is fixed and does not follow the class name.
     */
    override fun getEventName(): String = "search_result_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // params is replaced first, so each call starts from an empty map.
        putIfPresent("searchID", attributes.searchId)
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("category", attributes.category)
        putIfPresent("position", attributes.position)
        putIfPresent("screen", attributes.screen)
        putIfPresent("searchTerm", attributes.searchTerm)
        putIfPresent("type", attributes.type)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
