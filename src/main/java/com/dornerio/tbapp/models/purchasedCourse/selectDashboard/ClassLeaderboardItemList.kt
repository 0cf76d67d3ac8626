package com.dornerio.tbapp.models.purchasedCourse.selectDashboard

/**
 * The leaderboard card of the select dashboard: the last-seven-days and all-time boards loaded so
 * far with their full lengths, how many shimmer rows a page shows and the class they belong to.
 */
data class ClassLeaderboardItemList(
    val currentLeaderboard: MutableList<ClassLeaderboardItemDetails>,
    val currentLeaderboardLength: Int,
    val leaderboard: MutableList<ClassLeaderboardItemDetails>,
    val leaderboardLength: Int,
    val defaultShimmerLoadingItemCount: Int,
    val classId: String?,
    var settingAdapter: Boolean
)
