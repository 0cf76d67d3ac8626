package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A rating given on a screen to one module: its id, name and type, and the module group it is
 * part of.
 */
class RateEventAttributes(
    var screen: String?,
    var moduleId: String?,
    var moduleName: String?,
    var moduleType: String?,
    var module: String?
)
