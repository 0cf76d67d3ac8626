package com.dornerio.tbapp.models.course.cytaNoQuestionsResponses

/**
 * A student's answer to one practice question (qid): the marked option (mo), the marked options
 * of a multi-answer question (mmo) or the typed numerical value in mo, and the milliseconds spent.
 */
data class Response(
    val qid: String,
    var time: Long,
    var mo: String? = null,
    var mmo: Array<String>? = null
)
