/*
 * Reports a product with its screen, targets, type, cost, position and view count. getParams
 * starts a new params map and passes each of the thirteen attributes to putIfPresent, and
 * WebEngage receives that map. getExtraBundle puts the same keys into a Bundle as strings. The
 * class is open for subclasses, and getEventName lets a passed-in name replace the default.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.VelviRaFeatureImagesAttributes

/**
 * Reports every field of its VelviRaFeatureImagesAttributes under the field's name, to Firebase and WebEngage.
 * The event name is the one passed in, or "velvi_ra_feature_images" when none is.
 */
open class VelviRaFeatureImagesEvent(
    private val attributes: VelviRaFeatureImagesAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {

    /**
     * Only null selects the default, so an empty customEventName is used as the name unchanged.
     */
    override fun getEventName(): String = customEventName ?: "velvi_ra_feature_images"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("screen", attributes.screen?.toString())
        putString("productID", attributes.productID?.toString())
        putString("productName", attributes.productName?.toString())
        putString("target", attributes.target?.toString())
        putString("targetId", attributes.targetId?.toString())
        putString("targetGroup", attributes.targetGroup?.toString())
        putString("targetGroupID", attributes.targetGroupID?.toString())
        putString("superGroup", attributes.superGroup?.toString())
        putString("superGroupID", attributes.superGroupID?.toString())
        putString("productType", attributes.productType?.toString())
        // productCost, position and viewCount become strings here, so a viewCount of 2 is put as
        // "2".
        putString("productCost", attributes.productCost?.toString())
        putString("position", attributes.position?.toString())
        putString("viewCount", attributes.viewCount?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map on each call replaces the one held in params, so repeated calls do not merge
        // keys.
        params = HashMap()
        putIfPresent("screen", attributes.screen)
        putIfPresent("productID", attributes.productID)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("targetGroup", attributes.targetGroup)
        putIfPresent("targetGroupID", attributes.targetGroupID)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("superGroupID", attributes.superGroupID)
        putIfPresent("productType", attributes.productType)
        putIfPresent("productCost", attributes.productCost)
        putIfPresent("position", attributes.position)
        putIfPresent("viewCount", attributes.viewCount)
        return params
    }

    /**
     * A null name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
