/*
 * Records that a product's feature images were viewed, for Firebase and WebEngage. init fills the
 * Firebase bundle from the constructor argument, while getParams builds the WebEngage map from the
 * stored attributes field on every call. Both carry the same thirteen keys. The event name
 * defaults to select_features_viewed, but a caller may pass another, and viewCount and productCost
 * go into the bundle as strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.VelviRaFeatureImagesAttributes

class VelviRaFeaturesViewedEvent(
    courseVisitedAttributes: VelviRaFeatureImagesAttributes,
    private val eventName: String = "select_features_viewed"
) : BaseAnalyticsEvent() {
    private var attributes = VelviRaFeatureImagesAttributes()
    private var bundle: Bundle? = null

    init {
        attributes = courseVisitedAttributes
        bundle = Bundle().apply {
            putString("productID", courseVisitedAttributes.productID)
            putString("productName", courseVisitedAttributes.productName)
            putString("target", courseVisitedAttributes.target)
            putString("screen", courseVisitedAttributes.screen)
            putString("targetId", courseVisitedAttributes.targetId)
            putString("position", courseVisitedAttributes.position)
            putString("superGroup", courseVisitedAttributes.superGroup)
            // Bundle keys spell Id where the attribute properties spell ID, as in superGroupId
            // taken from superGroupID. getParams uses the same key spelling.
            putString("superGroupId", courseVisitedAttributes.superGroupID)
            putString("targetGroup", courseVisitedAttributes.targetGroup)
            putString("targetGroupId", courseVisitedAttributes.targetGroupID)
            putString("productType", courseVisitedAttributes.productType)
            putString("viewCount", courseVisitedAttributes.viewCount)
            putString("productCost", courseVisitedAttributes.productCost)
        }
    }

    override fun getExtraBundle(): Bundle? = bundle

    override fun getEventName() = eventName

    /**
     * Casts the untyped map from getParams to the map type the WebEngage hook expects.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any?>? {
        return getParams() as HashMap<String, Any?>
    }

    override fun getParams(): HashMap<*, *> {
        map = HashMap<String, Any>()
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productID", attributes.productID)
        putIfPresent("target", attributes.target)
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("position", attributes.position)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("superGroupId", attributes.superGroupID)
        putIfPresent("targetGroup", attributes.targetGroup)
        putIfPresent("targetGroupId", attributes.targetGroupID)
        putIfPresent("productType", attributes.productType)
        putIfPresent("viewCount", attributes.viewCount)
        putIfPresent("productCost", attributes.productCost)
        return map
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE || service == Analytics.ServicesName.WEB_ENGAGE
    }
}
