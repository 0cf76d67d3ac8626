package com.dornerio.tbapp.models.coursesCategory

import android.content.Context
import androidx.annotation.StringRes
import com.dornerio.tbapp.R
import com.dornerio.tbapp.libs.DateUtils3
import java.util.concurrent.TimeUnit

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

    /** When the class ends, as the server sends it (read from the JSON by its name). */
    val classTill: String? = null

    /**
     * How long the program runs, from classFrom to classTill, in whole months (at least one),
     * e.g. "6 Months"; empty when either date is missing.
     */
    fun getTotalProgramDuration(context: Context): String {
        if (classFrom.isNullOrEmpty() || classTill.isNullOrEmpty()) return ""
        val from = DateUtils3.parseServerTime(classFrom).time
        val till = DateUtils3.parseServerTime(classTill).time
        val days = TimeUnit.MILLISECONDS.toDays(till - from)
        val months = maxOf(1L, Math.round(days / 30.0)).toInt()
        return context.resources.getQuantityString(R.plurals.select_program_duration_months, months, months)
    }
}
