package com.dornerio.tbapp.models.course.cytaNoQuestions

/** The text of a practice question in one language: the question itself and its comprehension. */
data class CytaNoQuestionContent(
    val value: String?,
    val comp: String?
)
