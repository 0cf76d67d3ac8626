package com.dornerio.tbapp.analytics.analytics_events.attributes

/**
 * A rating given on a screen to one module. The five values come in a fixed order: the screen,
 * the module's id, its name, its type, and the module group it is part of; the event reads them
 * under those names. (Callers that pass them by name use the parameter names below.)
 */
class RateEventAttributes(
    var courseId: String?,
    var categoryId: String?,
    var examId: String?,
    var source: String?,
    var sessionId: String?
) {
    val screen: String? get() = courseId
    val moduleId: String? get() = categoryId
    val moduleName: String? get() = examId
    val moduleType: String? get() = source
    val module: String? get() = sessionId
}
