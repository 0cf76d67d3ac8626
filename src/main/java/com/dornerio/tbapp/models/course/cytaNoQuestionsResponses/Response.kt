package com.dornerio.tbapp.models.course.cytaNoQuestionsResponses

/** A student's answer to one practice question (qid) and when it was given. */
data class Response(
    val qid: String,
    val time: String
)
