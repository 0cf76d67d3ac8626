package com.dornerio.tbapp.models.dailyQuiz.model

import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest

/** A page of quizzes, each as a test row, with the server time. */
data class QuizzesResponse(
    val success: Boolean = false,
    val curTime: String,
    val quizzesData: QuizzesData
) {
    data class QuizzesData(val quizzes: List<TestSeriesSectionTest>? = null)
}
