package com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions

/** One option of a question: its label (prompt) and its HTML text. */
data class OptionsItem(
    val prompt: String? = null,
    var value: String? = null
)
