/*
 * Reports an issue a user raised on an entity, from nine fields of an
 * EntityIssueReportedEventAttributes. getExtraBundle gives the fields as text, and getParams gives
 * them as raw values for WebEngage. Firebase is always enabled, while WebEngage depends on the
 * webEngageEnabled flag passed in, which defaults to true.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.EntityIssueReportedEventAttributes

/**
 * Reports every field of its EntityIssueReportedEventAttributes under the field's name, to Firebase,
 * and to WebEngage unless the caller turns that off.
 */
class EntityIssueReportedEvent(
    private val attributes: EntityIssueReportedEventAttributes,
    private val webEngageEnabled: Boolean = true
) : BaseAnalyticsEvent() {

    /**
     * The name is fixed and cannot be changed by the caller.
     */
    override fun getEventName(): String = "entity_issue_reported"

    /**
     * Every one of the nine fields, including free-text ones like remark, is stored as its
     * toString() text, or as null when the field is null.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("entityID", attributes.entityID?.toString())
        putString("entityName", attributes.entityName?.toString())
        putString("type", attributes.type?.toString())
        putString("reason", attributes.reason?.toString())
        putString("remark", attributes.remark?.toString())
        putString("screen", attributes.screen?.toString())
        putString("productType", attributes.productType?.toString())
        putString("target", attributes.target?.toString())
        putString("clickText", attributes.clickText?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    /**
     * The same nine keys as the bundle, built into a fresh HashMap held in the inherited params.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("entityID", attributes.entityID)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("type", attributes.type)
        putIfPresent("reason", attributes.reason)
        putIfPresent("remark", attributes.remark)
        putIfPresent("screen", attributes.screen)
        putIfPresent("productType", attributes.productType)
        putIfPresent("target", attributes.target)
        putIfPresent("clickText", attributes.clickText)
        return params
    }

    /**
     * With webEngageEnabled false, WEB_ENGAGE gets false while FIREBASE still gets true. With the
     * default true, both get true, and any other name or null gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || (webEngageEnabled && name == Analytics.ServicesName.WEB_ENGAGE)
}
