/*
 * Builds a zaltetia_curriculum_downloaded event enabled for WebEngage and Branch, and a Bundle is
 * also available through getExtraBundle. All three outputs carry the same productID, productName
 * and screen values. The Bundle is filled once at construction, while both map methods rebuild the
 * inherited map on each call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ZalteTiaCurriculumDownloadedAttributes

class ZaltetiaCurriculumDownloadedEvent(private val attributes: ZalteTiaCurriculumDownloadedAttributes) : BaseAnalyticsEvent() {

    private val eventName: String = "zaltetia_curriculum_downloaded"

    private val params9: Bundle = Bundle().apply {
        putString("productID", attributes.productId)
        putString("productName", attributes.productName)
        putString("screen", attributes.screen)
    }

    override fun getExtraBundle(): Bundle {
        return params9
    }

    override fun getEventName(): String {
        return eventName
    }


    /**
     * Resets the shared map first, so the returned map holds only these three keys and nothing
     * from a previous call.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = hashMapOf<String, Any>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        return map as HashMap<String, Any>
    }

    /**
     * Produces the same entries as getParamsForWebEngage but with an untyped return. Each call
     * replaces the map field, so a map returned earlier is no longer the one the field holds.
     */
    override fun getParams(): HashMap<*, *> {
        map = hashMapOf<String, Any>()
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        return map
    }

    /**
     * Firebase falls to the else branch and is not enabled here, even though a Bundle is built for
     * this event.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }

    companion object
}
