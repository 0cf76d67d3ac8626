package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A test series card: its name, icon and colour, free and paid test counts, languages and the
 * student's progress. isSuper, goalId and goalTitle are set when it is shown under a goal.
 */
@Keep
data class LatestTestSeries(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val name: String,
    val icon: String,
    val colourHex: String?,
    val freeTestCount: Int,
    val paidTestCount: Int,
    val languages: List<String>?,
    val studentStats: StudentStats?
) {
    var isSuper: Boolean = false
    var goalId: String? = null
    var goalTitle: String? = null

    @Keep
    data class StudentStats(val testsAttempted: Int)
}
