/*
 * Builds the "learn_course_enroll_now" analytics event for a course from a CourseViewEventBuilder.
 * A Bundle of seven attribute values is filled once in init, while getParams assembles a wider map
 * each time it is called and serves as the parameter source for Firebase, Facebook and WebEngage.
 * isEnabledFor decides which services receive the event, dropping Branch for one super group.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CourseViewEventBuilder
import com.dornerio.tbapp.analytics.Analytics

class CourseDetailsEvent(private var attributes: CourseViewEventBuilder) : BaseAnalyticsEvent(){

    private var bundle: Bundle = Bundle()

    /**
     * The bundle holds the attribute values as they are at construction; isCostAvailable appears
     * here but not in the parameter map.
     */
    init {
        bundle.apply {
            putString("productID",attributes.productID)
            putString("target",attributes.target)
            putString("screen",attributes.screen)
            putString("clickText",attributes.clickText)
            putString("productType",attributes.productType)
            putString("productName",attributes.productName)
            putString("isCostAvailable",attributes.isCostAvailable)
        }
    }

    override fun getExtraBundle(): Bundle = bundle
    override fun getParamsForFirebase(): HashMap<String, Any?> = getParams()
    override fun getParamsForFacebook(): HashMap<String, Any?> = getParams()
    override fun getParamsForWebEngage(): HashMap<String, Any?> = getParams()

    /**
     * Replaces the inherited params field with a new map on every call, so repeated calls never
     * carry keys over from an earlier build; the map is then filled from nineteen attribute keys.
     */
    override fun getParams(): HashMap<String, Any?> {
        params = HashMap()
        params!!.apply {
            putIfPresent("productName",attributes.productName)
            putIfPresent("productID",attributes.productID)
            putIfPresent("productValue",attributes.productValue)
            putIfPresent("productType",attributes.productType)
            putIfPresent("productCost",attributes.productCost)
            putIfPresent("isFree",attributes.isFree)
            putIfPresent("liveLearnCourseStartDate",attributes.liveLearnCourseStartDate)
            putIfPresent("liveLearnCourseEndDate",attributes.liveLearnCourseEndDate)
            putIfPresent("screen",attributes.screen)
            putIfPresent("productDuration",attributes.productDuration)
            putIfPresent("clickText",attributes.clickText)
            putIfPresent("module",attributes.module)
            putIfPresent("isLoggedIn",attributes.isLoggedIn)
            putIfPresent("target",attributes.target)
            putIfPresent("targetID",attributes.targetID)
            putIfPresent("targetGroup",attributes.targetGroup)
            putIfPresent("targetGroupID",attributes.targetGroupID)
            putIfPresent("superGroup",attributes.superGroup)
            putIfPresent("superGroupID",attributes.superGroupID)
        }
        return params!!
    }

    /**
     * Matching is an exact, case-sensitive comparison of superGroup: "Railways Exams" enables
     * WebEngage, Mixpanel, Facebook and Firebase, and any other value, null included, also enables
     * Branch. For example, superGroup "Railways Exams" with BRANCH yields false, while any other
     * superGroup with BRANCH yields true; a null service name is false in both branches.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return if (attributes.superGroup == "Railways Exams") {
            when (name) {
                Analytics.ServicesName.WEB_ENGAGE,
                Analytics.ServicesName.MIX_PANEL,
                Analytics.ServicesName.FB,
                Analytics.ServicesName.FIREBASE -> true
                else -> false
            }
        } else {
            when (name) {
                Analytics.ServicesName.WEB_ENGAGE,
                Analytics.ServicesName.MIX_PANEL,
                Analytics.ServicesName.FB,
                Analytics.ServicesName.FIREBASE,
                Analytics.ServicesName.BRANCH -> true
                else -> false
            }
        }
    }

    override fun getEventName(): String = "learn_course_enroll_now"}
