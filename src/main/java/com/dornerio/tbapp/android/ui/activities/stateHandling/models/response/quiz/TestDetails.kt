package com.dornerio.tbapp.android.ui.activities.stateHandling.models.response.quiz

import com.dornerio.tbapp.android.ui.activities.stateHandling.response.quiz.Target
import com.google.gson.annotations.SerializedName

/**
 * A live quiz's (or live test's) details as its page shows them: its window, its size and marks,
 * the course it belongs to and the exams (targets) it is for.
 */
data class TestDetails(
    @SerializedName("_id") val id: String = "",
    val title: String = "",
    val course: Course = Course(),
    val isLive: Boolean = false,
    val startTime: String? = null,
    val endTime: String? = null,
    val questionCount: Int = 0,
    val duration: Int = 0,
    val totalMark: Float = 0f,
    val target: List<Target>? = null
) {
    data class Course(@SerializedName("_id") val id: String = "")
}
