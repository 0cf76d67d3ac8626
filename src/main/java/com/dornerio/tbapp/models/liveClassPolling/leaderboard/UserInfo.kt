package com.dornerio.tbapp.models.liveClassPolling.leaderboard

/**
 * The signed-in student's own line of the class leaderboard: rank, correct count (cc) and
 * total time (tt).
 */
data class UserInfo(
    val sid: String? = null,
    val name: String? = null,
    val image: String? = null,
    val rank: Int? = null,
    val cc: Int? = null,
    val tt: Double? = null
)
