/*
 * Sends a skill_demo_viewed event to Branch only, as a map of eight fields taken from
 * SkillDemoViewedAttributes. Unlike the Bundle-based events, it does not override getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import analytics.SkillDemoViewedAttributes

class SkillDemoViewedEvent(skillDemoViewedEventAttributes: SkillDemoViewedAttributes) : BaseAnalyticsEvent() {
    private var attributes = SkillDemoViewedAttributes()

    init {
        attributes = skillDemoViewedEventAttributes
    }

    override fun getEventName(): String {
        return "skill_demo_viewed"
    }

    override fun getParams(): HashMap<*, *>? {
        // Rebuilt on every call from the stored attributes, so each result reflects them at call
        // time and holds no keys from earlier calls.
        map = HashMap<String, Any?>()
        putIfPresent("entityId", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("productID", attributes.productId)
        putIfPresent("productName", attributes.productName)
        putIfPresent("screen", attributes.screen)
        putIfPresent("type", attributes.type)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("target", attributes.target)

        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }

    companion object
}
