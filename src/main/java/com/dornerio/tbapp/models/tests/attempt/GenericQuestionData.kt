package com.dornerio.tbapp.models.tests.attempt

/** The text row of a question (value is its HTML); isMAMCQ when several answers may be right. */
data class GenericQuestionData(
    var value: String,
    val isMAMCQ: Boolean = false
)
