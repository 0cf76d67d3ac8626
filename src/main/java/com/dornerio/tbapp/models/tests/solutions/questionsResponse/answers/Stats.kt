package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** How long students took on a question: the best and the average time (seconds). */
data class Stats(
    val bestTime: Double = 0.0,
    val averageTime: Double = 0.0
)
