package com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions

/**
 * How a partly right multiple-answer question is marked: per correct option marked ("perCO",
 * marks each) or as a share of the full marks ("percentCO").
 */
data class PartialMarks(
    val type: String? = null,
    val marks: Double = 0.0
)
