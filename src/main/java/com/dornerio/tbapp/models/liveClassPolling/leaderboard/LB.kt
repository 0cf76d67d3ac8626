package com.dornerio.tbapp.models.liveClassPolling.leaderboard

/**
 * The leaderboard switch of a live class, read from the realtime database: whether to show it
 * and after how many seconds (wt). Firebase needs the no-argument constructor.
 */
data class LB(
    val show: Boolean = false,
    val wt: Int = 0
)
