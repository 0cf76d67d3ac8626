package com.dornerio.tbapp.models.tests

/** Opens the solutions of a daily quiz: the quiz and the course it belongs to. */
data class DailyQuizSolutionActivityParams(
    val quizId: String,
    val courseId: String? = null
)
