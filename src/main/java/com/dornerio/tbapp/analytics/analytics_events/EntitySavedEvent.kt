/*
 * Builds the entity_saved event from EntitySavedEventAttributes as a Bundle and as a map. It is
 * enabled for FIREBASE always and for WEB_ENGAGE when webEngageEnabled is true. Both outputs are
 * rebuilt on each call, not cached.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.EntitySavedEventAttributes

class EntitySavedEvent(private val attributes: EntitySavedEventAttributes, private val webEngageEnabled: Boolean) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "entity_saved"

    override fun getExtraBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("entityID",attributes.entityID)
        bundle.putString("entityName",attributes.entityName)
        bundle.putString("screen",attributes.screen)
        bundle.putString("productType",attributes.productType)
        bundle.putString("type",attributes.type)
        bundle.putString("target",attributes.target)
        // An empty clickText is left out of the bundle entirely: with clickText "" the key is
        // absent, and with "Buy" it is set to "Buy".
        if(attributes.clickText != ""){
        bundle.putString("clickText",attributes.clickText)}
        return bundle
    }

    private fun buildAttributeMap(): HashMap<String, Any> {
        // Replaces the inherited params with a fresh map on each call. getParams and
        // getParamsForWebEngage both return this map, which holds the six shared keys but never
        // clickText.
        params = HashMap<String, Any>()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        putIfPresent("type", attributes.type)
        putIfPresent("target", attributes.target)
        return params as HashMap<String, Any>
    }


    /**
     * Null or any other service gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> webEngageEnabled
            else -> false
        }
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {

        return buildAttributeMap()

    }

    override fun getParams(): HashMap<*, *> {

        return buildAttributeMap()
    }

    companion object
}
