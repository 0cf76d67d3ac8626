package com.dornerio.tbapp.models.course.cytaNoQuestions

/** The answer to clearing a practice's saved answers before it is attempted again. */
data class PracticeReattemptResponse(
    val success: Boolean,
    val message: String?,
    val curTime: String?
)
