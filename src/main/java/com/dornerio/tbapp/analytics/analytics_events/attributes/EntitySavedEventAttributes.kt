package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * An entity (question, lesson, note) the user saved, with where it was saved from.
 */
class EntitySavedEventAttributes(
    var entityID: String?,
    var type: String?,
    var screen: String?,
    var entityName: String?,
    var clickText: String?,
    var productType: String?,
    var target: String?
)
