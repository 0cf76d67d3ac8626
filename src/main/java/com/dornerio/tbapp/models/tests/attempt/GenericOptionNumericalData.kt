package com.dornerio.tbapp.models.tests.attempt

/** The answer box of a numerical question: the student's answer so far and the question. */
data class GenericOptionNumericalData(
    val userAnswer: String,
    val questionId: String,
    val sectionNumber: Int,
    val questionDetails: String
)
