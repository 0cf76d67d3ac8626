package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * An interaction with a live poll: the course, the class (entity), its target and super group,
 * and the viewing session.
 */
class PrinoVexInteractionEventAttributes(
    val productId: String?,
    val productName: String?,
    val entityId: String?,
    val entityName: String?,
    val targetTitle: String?,
    val targetId: String?,
    val superGroup: String?,
    val sessionId: String?
)
