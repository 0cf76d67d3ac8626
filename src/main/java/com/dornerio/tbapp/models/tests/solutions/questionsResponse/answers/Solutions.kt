package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** The solution of a question as HTML, and its tips and tricks in the chosen language, if any. */
data class Solutions(
    var value: String? = null,
    var selectedLangTips: String? = null
)
