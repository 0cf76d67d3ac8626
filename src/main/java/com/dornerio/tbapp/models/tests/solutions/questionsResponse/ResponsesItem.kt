package com.dornerio.tbapp.models.tests.solutions.questionsResponse

import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question

/** One question of a section with its number and the student's answer. */
data class ResponsesItem(
    val question: Question,
    val answer: Answer,
    val questionNumber: String? = null
)
