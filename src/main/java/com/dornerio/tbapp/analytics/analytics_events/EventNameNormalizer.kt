/*
 * Maps "selectCourse" and "globalPass", in any letter case, to "SelectCourse" and "GlobalPass",
 * and returns every other string unchanged.
 */
package com.dornerio.tbapp.analytics.analytics_events

/**
 * Normalizes event names
 */
fun String.normalizeEventName(): String {
    return when {
        "selectCourse".equals(this, ignoreCase = true) -> "SelectCourse"
        "globalPass".equals(this, ignoreCase = true) -> "GlobalPass"
        else -> this
    }
}
