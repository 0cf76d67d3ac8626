package com.dornerio.tbapp.models.purchasedCourse.selectDashboard

import androidx.annotation.Keep

/** The student's attendance in a class: days present of all days, and modules done and released. */
@Keep
data class ClassAttendance(
    val success: Boolean? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val presentDays: Int? = null,
        val totalDays: Int? = null,
        val modulesCompleted: Int? = null,
        val modulesReleased: Int? = null,
        val totalModules: Int? = null
    )
}
