package com.dornerio.tbapp.models.liveClassPolling.leaderboard

/**
 * The leaderboard update time of a live class, as read from the realtime database.
 */
data class UT(
    val value: String
)
