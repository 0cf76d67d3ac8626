package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** The solution of a question as HTML. */
data class Solutions(
    var value: String? = null
)
