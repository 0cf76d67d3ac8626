/*
 * Builds one params map from a CourseSellingState and returns it for both Firebase and WebEngage.
 * getParams rebuilds the map on each call, and the class does not override getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analyticsdata.CourseSellingState
import com.dornerio.tbapp.analytics.Analytics

/**
 * The curriculum of a course on sale downloaded from its selection list, with the course and its
 * targets, to Firebase and WebEngage.
 */
class VelviRaStateEvent(private val attributes: CourseSellingState) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "select_curriculum_downloaded"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        // Key spellings differ from the field names: productId goes out as productID, while
        // targetGroupId and superGroupId keep a lower-case d, unlike the keys
        // VelviRaFeatureImagesEvent uses.
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("target", attributes.target)
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("targetGroup", attributes.targetGroup)
        putIfPresent("targetGroupId", attributes.targetGroupId)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("superGroupId", attributes.superGroupId)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
