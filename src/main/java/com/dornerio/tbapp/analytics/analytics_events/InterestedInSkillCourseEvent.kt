/*
 * Describes an interested_in_skill_course event that is enabled for Branch only. It keeps the
 * attributes object it receives and rebuilds a ten-key map from it each time getParams runs.
 * getParams fills the inherited map field through the base class helper putIfPresent, so every
 * call replaces that shared field. getBundleForFB adds nothing of its own and defers to the base
 * class.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.InterestedInSkillCourseAttributes
import com.dornerio.tbapp.analytics.Analytics

class InterestedInSkillCourseEvent(
    interestedInSkillCourseEventAttributes: InterestedInSkillCourseAttributes
) : BaseAnalyticsEvent() {

    /**
     * The empty default lasts only until init assigns the constructor argument. getParams then
     * reads the caller's object at call time, so it also sees changes made after construction.
     */
    private var attributes = InterestedInSkillCourseAttributes()

    // Built here but never handed out; the base bundle is what gets sent.
    private var params = Bundle()

    init {
        attributes = interestedInSkillCourseEventAttributes
        params = bundleOf(
            "productID" to attributes.productID,
            "productName" to attributes.productName,
            "target" to attributes.target,
            "superGroupID" to attributes.superGroupID,
            "screen" to attributes.screen,
            "category" to attributes.category,
            "productType" to attributes.productType,
            "isCostAvailable" to attributes.isCostAvailable,
            "value" to attributes.value,
            "clickText" to attributes.clickText
        )
    }

    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

    override fun getEventName(): String {
        return "interested_in_skill_course"
    }

    override fun getParams(): HashMap<*, *> {
        with(attributes) {
            // Assigning a fresh map first keeps keys from an earlier call from lingering. The
            // returned reference is the inherited field itself, which the next call reassigns.
            map = HashMap<String, Any?>()
            putIfPresent("productID", attributes.productID)
            putIfPresent("productName", attributes.productName)
            putIfPresent("target", attributes.target)
            putIfPresent("superGroupID", attributes.superGroupID)
            putIfPresent("screen", attributes.screen)
            putIfPresent("category", attributes.category)
            putIfPresent("productType", attributes.productType)
            putIfPresent("isCostAvailable", attributes.isCostAvailable)
            putIfPresent("value", attributes.value)
            putIfPresent("clickText", attributes.clickText)
            return map
        }
    }

    /**
     * Only BRANCH returns true; a null name and every other service return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.BRANCH
    }
}
