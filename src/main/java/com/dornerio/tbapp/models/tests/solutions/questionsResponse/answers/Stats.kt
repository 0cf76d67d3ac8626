package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

/** How students did on a question: the best and the average time (seconds), how many took it and how many got it right. */
data class Stats(
    val bestTime: Double = 0.0,
    val averageTime: Double = 0.0,
    val totalStudents: Double = 0.0,
    val attempts: Attempts = Attempts()
) {
    /** How many students answered the question correctly. */
    data class Attempts(val correct: Int = 0)
}
