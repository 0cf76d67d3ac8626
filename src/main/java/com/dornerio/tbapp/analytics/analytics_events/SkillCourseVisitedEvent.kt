/*
 * Describes the skill_course_visited event for Branch only. Unlike the Bundle-based events, it
 * overrides getParams instead of getExtraBundle, building a nine-key map from the stored
 * attributes on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SkillCourseVisitedEventAttributes

class SkillCourseVisitedEvent(skillCourseVisitedEventAttributes: SkillCourseVisitedEventAttributes) :
    BaseAnalyticsEvent() {
    /**
     * The default instance is replaced in init by the constructor argument before any getter runs.
     */
    private var attributes: SkillCourseVisitedEventAttributes = SkillCourseVisitedEventAttributes()
    private val eventName: String = "skill_course_visited"


    init {
        attributes = skillCourseVisitedEventAttributes
    }

    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

    override fun getEventName(): String = eventName

    /**
     * Declared as a non-null HashMap, narrowing the nullable return type that the other overrides
     * use. Each call starts from a fresh map assigned to the inherited field.
     */
    override fun getParams(): HashMap<*, *> {
        map = HashMap<String, Any>()
        putIfPresent("productID", attributes.productID)
        putIfPresent("productName", attributes.productName)
        putIfPresent("target", attributes.target)
        putIfPresent("superGroupID", attributes.superGroupId)
        putIfPresent("screen", attributes.screen)
        putIfPresent("category", attributes.category)
        putIfPresent("productType", attributes.productType)
        putIfPresent("isCostAvailable", attributes.isCostAvailable)
        putIfPresent("value", attributes.value)
        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.BRANCH

}
