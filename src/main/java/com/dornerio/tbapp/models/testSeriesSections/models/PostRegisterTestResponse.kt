package com.dornerio.tbapp.models.testSeriesSections.models

import com.dornerio.tbapp.models.misc.Target

/** Posted after a student registers for a live test, with what the share dialog shows. */
class PostRegisterTestResponse(
    private val success: Boolean,
    val tId: String,
    val isQuiz: Boolean,
    val name: String,
    val target: List<Target>?,
    val totalQuestionCount: String,
    val totalTime: String,
    val totalMarks: String
) {
    fun getSuccess(): Boolean = success
}
