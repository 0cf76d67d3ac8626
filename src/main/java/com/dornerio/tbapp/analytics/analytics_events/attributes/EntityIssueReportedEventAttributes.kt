package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * An issue the user reported on an entity (a question, …): the entity, the reason and remark
 * given, where it was reported from, and the button used.
 */
class EntityIssueReportedEventAttributes(
    val entityID: String?,
    val entityName: String?,
    val type: String?,
    val reason: String?,
    val remark: String?,
    val screen: String?,
    val productType: String?,
    val target: String?,
    val clickText: String?
)
