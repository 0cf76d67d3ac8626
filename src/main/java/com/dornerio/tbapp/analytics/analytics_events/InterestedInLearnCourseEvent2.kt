/*
 * Describes the interested_in_learn_course event for several services. getExtraBundle gives a
 * six-key Bundle, while getParams fills the inherited map with nineteen attribute keys, and the
 * Facebook and WebEngage getters return that same map. Both the Bundle and the map are rebuilt on
 * every call from the stored attributes, so they reflect the attributes object as it is at call
 * time. isEnabledFor picks the list of accepted services from the superGroup value.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.InterestedInLearnCourseEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class InterestedInLearnCourseEvent2(interestedInLearnCourseEventAttributes: InterestedInLearnCourseEventAttributes) :
    BaseAnalyticsEvent() {
    /**
     * Holds a default instance only until init swaps in the constructor argument, so every getter
     * reads the caller's attributes.
     */
    private var attributes: InterestedInLearnCourseEventAttributes = InterestedInLearnCourseEventAttributes()

    init {
        this.attributes = interestedInLearnCourseEventAttributes
    }

    override fun getBundleForFB(): Bundle? {
        return super.getBundleForFB()
    }

    override fun getExtraBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("productID", attributes.productId)
        bundle.putString("target", attributes.target)
        bundle.putString("screen", attributes.screen)
        bundle.putString("clickText", attributes.clickText)
        bundle.putString("productType", attributes.productType)
        bundle.putString("productName", attributes.productName)
        return bundle
    }

    override fun getParamsForFacebook(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Each call assigns a new HashMap to the inherited map before filling it, so keys from an
     * earlier call do not carry over.
     */
    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        putIfPresent("productName", attributes.productName)
        putIfPresent("productID", attributes.productId)
        putIfPresent("productValue", attributes.productValue)
        putIfPresent("productType", attributes.productType)
        putIfPresent("productCost", attributes.productCost)
        putIfPresent("isFree", attributes.isFree)
        putIfPresent("liveLearnCourseStartDate", attributes.liveLearnCourseStartDate)
        putIfPresent("liveLearnCourseEndDate", attributes.liveLearnCourseEndDate)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productDuration", attributes.productDuration)
        putIfPresent("clickText", attributes.clickText)
        putIfPresent("module", attributes.module)
        putIfPresent("isLoggedIn", attributes.isLoggedIn)
        putIfPresent("target", attributes.target)
        putIfPresent("targetID", attributes.targetId)
        putIfPresent("targetGroup", attributes.targetGroup)
        putIfPresent("targetGroupID", attributes.targetGroupId)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("superGroupID", attributes.superGroupId)
        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Exact, case-sensitive string match; any other superGroup, including null, takes the
        // second list. Example: superGroup "Railways Exams" with name BRANCH returns false, while
        // any other superGroup with BRANCH returns true. WEB_ENGAGE, MIX_PANEL, FB and FIREBASE
        // return true in both cases.
        val isRailways = attributes.superGroup == "Railways Exams"
        val set: List<Analytics.ServicesName?>
        set = if (isRailways)
            listOf(Analytics.ServicesName.WEB_ENGAGE, Analytics.ServicesName.MIX_PANEL, Analytics.ServicesName.FB, Analytics.ServicesName.FIREBASE)
         else
            listOf(Analytics.ServicesName.WEB_ENGAGE, Analytics.ServicesName.MIX_PANEL, Analytics.ServicesName.FB,
                Analytics.ServicesName.FIREBASE, Analytics.ServicesName.BRANCH
            )
        return set.contains(name)
    }

    override fun getEventName(): String = "interested_in_learn_course"

}
