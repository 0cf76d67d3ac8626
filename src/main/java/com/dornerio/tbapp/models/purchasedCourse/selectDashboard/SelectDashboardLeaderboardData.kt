package com.dornerio.tbapp.models.purchasedCourse.selectDashboard

import androidx.annotation.Keep

/** The student's own stats in a class, overall and compared with the last seven days. */
@Keep
data class SelectDashboardLeaderboardData(
    val success: Boolean? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val overallStats: OverallStats? = null,
        val comparison: Comparison? = null
    )

    /** Totals: score, watch time (seconds), questions attempted and accuracy (0 to 1). */
    @Keep
    data class OverallStats(
        val totalScore: Double? = null,
        val watchDr: Double? = null,
        val quesCount: Int? = null,
        val accuracy: Double? = null
    )

    /** The change over the last seven days, the daily watch log and the week-on-week average. */
    @Keep
    data class Comparison(
        val scoresCollected: Double? = null,
        val timeSpent: Double? = null,
        val quesCount: Int? = null,
        val correctQs: Int? = null,
        val watchLogs: List<WatchLogs?>? = null,
        val weekComp: WeekComp? = null
    )

    @Keep
    data class WeekComp(
        val weeklyDurComp: Double? = null,
        val startDate: String? = null,
        val endDate: String? = null
    )
}
