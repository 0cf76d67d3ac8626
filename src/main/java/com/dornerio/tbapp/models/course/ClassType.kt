package com.dornerio.tbapp.models.course

import androidx.annotation.StringRes

/**
 * How a course runs: its type ("Live Class", "Self Paced"), when classes start and end, the last
 * day to enrol, and its duration in nanoseconds. daysLeftInt is set by the app for display.
 */
data class ClassType(
    val type: String,
    val classFrom: String,
    val classTill: String,
    val lastEnrollmentDate: String,
    val courseDuration: Long?
) {
    @StringRes
    var daysLeftInt: Int = 0
}
