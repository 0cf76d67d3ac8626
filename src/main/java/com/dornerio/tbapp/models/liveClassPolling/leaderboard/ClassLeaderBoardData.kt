package com.dornerio.tbapp.models.liveClassPolling.leaderboard

import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker

/**
 * The leaderboard of a live class as the server sends it (leaderboard, userInfo), with the
 * lists the repository derives from it: the top three, the rest, and whether the student is in
 * the board.
 */
data class ClassLeaderBoardData(
    var leaderboard: MutableList<Ranker>? = null,
    var userInfo: List<UserInfo>? = null,
    var topThreeRankers: MutableList<Ranker>? = null,
    var topRankers: MutableList<Ranker>? = null,
    var iAmInTopRankers: Boolean = false
)
