package com.dornerio.tbapp.models.livePanel.model

/**
 * A test series as the enrolled-series list shows it: its id, name, colour and icon, how many free
 * and paid tests it has, and how many the student attempted. isSuper, goalId and goalTitle are set
 * by the list when a row is opened (enrolled, and the section it was opened from).
 */
data class TestSeries(
    val id: String = "",
    val name: String = "",
    val colourHex: String? = null,
    val icon: String = "",
    val freeTestCount: Double? = null,
    val paidTestCount: Double? = null,
    val studentStats: StudentStats = StudentStats(),
    var isSuper: Boolean = false,
    var goalId: String? = null,
    var goalTitle: String? = null
) {
    data class StudentStats(val testsAttempted: Double? = null)
}
