package com.dornerio.tbapp.models.coursesCategory

import androidx.annotation.StringRes

/**
 * How a listed course runs: its type, the last enrolment date against the server time, and in
 * how many days it starts. The days-left fields are set by the app for display.
 */
data class ClassType(
    val type: String,
    var curTime: String?,
    val lastEnrollmentDate: String?,
    val isPrevIxbeVex: Boolean,
    val startsInDays: String?
) {
    @StringRes
    var daysLeftInt: Int = 0
    var daysLeftValue: Int = 0
    var daysLeftPopularCourseValue: Int = 0

    /** When the class starts, as the server sends it (read from the JSON by its name). */
    val classFrom: String? = null
}
