package com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard

import androidx.annotation.Keep

/** A student on a leaderboard: name and picture. */
@Keep
data class StuMapsData(
    val name: String? = null,
    val image: String? = null
)
