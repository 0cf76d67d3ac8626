package com.dornerio.tbapp.models.liveClassPolling.summary

/**
 * One student of a live class leaderboard. rank is the place among the top three (with its
 * colour, colorRes, and isTop for the first); Rank is the overall place of the rest; isUser
 * marks the signed-in student.
 */
data class Ranker(
    val sid: String? = null,
    val name: String? = null,
    val image: String? = null,
    val score: Double? = null,
    val rank: Int = 0,
    @get:JvmName("getOverallRank")
    val Rank: Int = 0,
    val colorRes: Int = 0,
    val isTop: Boolean = false,
    val isUser: Boolean = false
)
