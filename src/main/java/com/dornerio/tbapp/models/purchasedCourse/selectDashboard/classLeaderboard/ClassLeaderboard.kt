package com.dornerio.tbapp.models.purchasedCourse.selectDashboard.classLeaderboard

import androidx.annotation.Keep

/**
 * A class's leaderboards: all-time and last seven days (with the student's own place on each),
 * the batch's best values and the students they name.
 */
@Keep
data class ClassLeaderboard(
    val success: Boolean? = null,
    val data: Data? = null
) {
    @Keep
    data class Data(
        val boardInfo: BoardInfo? = null,
        val currBoardInfo: BoardInfo? = null,
        val leaderboard: List<StuMarks>? = null,
        val currentLeaders: List<StuMarks>? = null,
        val stuMap: HashMap<String, StuMapsData>? = null,
        val maxTScore: MaxValue? = null,
        val maxTimeSpent: MaxValue? = null,
        val maxQsAtt: MaxValue? = null,
        val maxAccuracy: MaxValue? = null
    )

    /** How many students a board holds and the signed-in student's place on it. */
    @Keep
    data class BoardInfo(
        val length: Int? = null,
        val stuMarks: StuMarks? = null
    )

    @Keep
    data class StuMarks(
        val sid: String? = null,
        val rank: Int? = null,
        val marks: Double? = null
    )

    @Keep
    data class MaxValue(
        val value: Double? = null
    )
}
