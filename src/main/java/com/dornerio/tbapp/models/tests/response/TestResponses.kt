package com.dornerio.tbapp.models.tests.response

/** The student's saved answers of a test attempt, by question id. */
data class TestResponses(
    val success: Boolean = false,
    val data: HashMap<String, QuestionResponse>? = null
)
