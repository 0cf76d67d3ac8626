package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** How long students took on a question: the best and the average time (seconds). */
data class Stats(
    val bestTime: Long = 0,
    val averageTime: Long = 0
)
