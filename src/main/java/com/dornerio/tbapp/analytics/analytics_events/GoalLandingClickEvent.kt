/*
 * Sends "goal_landing_click" with a product's id, name and screen, taken from a
 * ZalteTiaCurriculumDownloadedAttributes. It goes out as a Bundle and as the getParams map, which
 * WebEngage shares.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ZalteTiaCurriculumDownloadedAttributes

/**
 * A click on the goal landing page, such as a curriculum download, to Firebase and WebEngage.
 */
class GoalLandingClickEvent(
    private val attributes: ZalteTiaCurriculumDownloadedAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "goal_landing_click"

    /**
     * The fields go to putString without conversion, so they are already strings. A null one is
     * stored as a null value under its key.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("productId", attributes.productId)
        putString("productName", attributes.productName)
        putString("screen", attributes.screen)
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // Starting from a new map each call keeps earlier entries out.
        params = HashMap()
        putIfPresent("productId", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        return params
    }

    /**
     * False for null and for any service but these two.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
