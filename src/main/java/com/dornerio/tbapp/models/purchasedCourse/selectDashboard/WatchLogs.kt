package com.dornerio.tbapp.models.purchasedCourse.selectDashboard

import androidx.annotation.Keep

/** A day of the watch-time graph: the date, seconds watched, and the minutes the graph draws. */
@Keep
data class WatchLogs(
    var date: String? = null,
    val duration: Double? = null
) {
    var durationInDouble: Double = 0.0
    var isToday: Boolean = false
}
