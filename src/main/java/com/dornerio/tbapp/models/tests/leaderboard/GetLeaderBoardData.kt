package com.dornerio.tbapp.models.tests.leaderboard

import androidx.annotation.Keep

/** A test's leaderboard, best first. */
@Keep
data class GetLeaderBoardData(
    val success: Boolean?,
    val data: List<LeaderboardItem>?
)
