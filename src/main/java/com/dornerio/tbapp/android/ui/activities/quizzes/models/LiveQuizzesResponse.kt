package com.dornerio.tbapp.android.ui.activities.quizzes.models

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.google.gson.annotations.SerializedName

/**
 * The live quizzes recommended to the student, the ids of those they registered for, and the
 * server's time they are timed against.
 */
data class LiveQuizzesResponse(
    val success: Boolean = false,
    val curTime: String = "",
    @SerializedName("data") val liveQuizzesData: LiveQuizzesData = LiveQuizzesData()
) {
    data class LiveQuizzesData(
        val liveQuizzes: List<TestSeriesSectionTest>? = null,
        val registeredQuizzes: List<String?>? = null
    )
}
