/*
 * Builds the test_paused event from TestPausedAttributes. The same eight string fields are copied
 * into a Bundle fixed at construction and into a map rebuilt on each getParamsForWebEngage call.
 * It is enabled for FIREBASE and WEB_ENGAGE only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.TestPausedAttributes
import com.dornerio.tbapp.analytics.Analytics

class TestPausedEvent(
    testPausedAttributes: TestPausedAttributes
) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "test_paused"

    /**
     * This default is overwritten in init, so getParamsForWebEngage reads the constructor
     * argument.
     */
    private var attributes: TestPausedAttributes= TestPausedAttributes()
    private var bundle: Bundle= Bundle()

    override fun getExtraBundle(): Bundle {
        return bundle
    }


    /**
     * Property initializers and init blocks run in source order, so attributes and bundle already
     * hold their defaults when this block replaces them.
     */
    init {
        this.attributes = testPausedAttributes
            bundle = Bundle().apply {
                putString("entityID", testPausedAttributes.entityID)
                putString("entityName", testPausedAttributes.entityName)
                putString("target", testPausedAttributes.target)
                putString("screen", testPausedAttributes.screen)
                putString("category", testPausedAttributes.category)
                putString("tabName", testPausedAttributes.tabName)
                putString("clickText", testPausedAttributes.clickText)
                putString("type", testPausedAttributes.type)
            }

    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {

        // Each call replaces the inherited params field with a new map, so a map returned earlier
        // is not refilled by a later call.
        params = HashMap<String, Any>()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("target", attributes.target)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("tabName", attributes.tabName)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("type", attributes.type)
        return params as HashMap<String, Any>
    }



    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE,Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object
}
