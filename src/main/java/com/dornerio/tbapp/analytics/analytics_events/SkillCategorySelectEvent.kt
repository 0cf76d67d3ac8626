/*
 * Reports a choice in a skill category with three fields under one fixed name. The fields go out
 * as a text Bundle and as a map that WebEngage also receives. isEnabledFor allows Firebase and
 * WebEngage and nothing else.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import tracking.SkillCategoryEventAttributes

/**
 * Reports every field of its SkillCategoryEventAttributes under the field's name, to Firebase and WebEngage.
 */
class SkillCategorySelectEvent(
    private val attributes: SkillCategoryEventAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "skill_category_select"

    /**
     * clicked and the other fields are turned into text with toString. Null fields keep their key
     * with a null value.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("clicked", attributes.clicked?.toString())
        putString("categoryName", attributes.categoryName?.toString())
        putString("screen", attributes.screen?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("clicked", attributes.clicked)
        putIfPresent("categoryName", attributes.categoryName)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
