package com.dornerio.tbapp.models.tests.leaderboard

import androidx.annotation.Keep

/** One student's place on a test's leaderboard, as the server sends it. */
@Keep
data class LeaderboardItem(
    val name: String,
    val marks: Double,
    val totalMarks: Double,
    val dp: String?,
    val rank: Int
)
