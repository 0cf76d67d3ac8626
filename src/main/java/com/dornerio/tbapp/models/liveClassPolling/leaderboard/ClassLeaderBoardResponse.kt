package com.dornerio.tbapp.models.liveClassPolling.leaderboard

/**
 * The class leaderboard answer.
 */
data class ClassLeaderBoardResponse(
    val success: Boolean = false,
    val data: ClassLeaderBoardData? = null
)
