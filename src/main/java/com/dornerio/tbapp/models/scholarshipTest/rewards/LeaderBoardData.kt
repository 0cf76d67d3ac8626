package com.dornerio.tbapp.models.scholarshipTest.rewards

/** The leaderboard of a scholarship test: the top students with their rank and marks. */
data class LeaderBoardData(
    val success: Boolean = false,
    val data: List<Entry>? = null
) {
    data class Entry(
        val name: String? = null,
        val image: String? = null,
        val rank: Int? = null,
        val marks: Double? = null
    )
}
