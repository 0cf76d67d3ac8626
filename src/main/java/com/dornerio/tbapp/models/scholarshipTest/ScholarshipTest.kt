package com.dornerio.tbapp.models.scholarshipTest

import com.google.gson.annotations.SerializedName

/**
 * The scholarship tests a page offers. A goal page stamps each test with the goal it is shown
 * under.
 */
data class ScholarshipTest(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(val tests: List<Test>? = null)

    data class Test(
        @SerializedName("_id") val id: String? = null,
        val title: String? = null,
        val startTime: String? = null,
        val endTime: String? = null
    ) {
        private var shownUnderGoalId: String? = null
        private var shownUnderGoalTitle: String? = null

        fun setGoalId(goalId: String) {
            shownUnderGoalId = goalId
        }

        fun getGoalId(): String? = shownUnderGoalId

        fun setGoalTitle(goalTitle: String) {
            shownUnderGoalTitle = goalTitle
        }

        fun getGoalTitle(): String? = shownUnderGoalTitle
    }
}
