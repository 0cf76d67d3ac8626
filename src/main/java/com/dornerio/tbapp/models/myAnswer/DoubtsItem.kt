package com.dornerio.tbapp.models.myAnswer

import com.dornerio.tbapp.models.doubts.answer.AnswersItem

/**
 * A doubt the student answered: the doubt, the student's answer (answerId, answer), when it was
 * given (on) and how many answers the student gave to it (answerCount).
 */
data class DoubtsItem(
    val doubt: com.dornerio.tbapp.models.misc.DoubtsItem = com.dornerio.tbapp.models.misc.DoubtsItem(),
    val answer: AnswersItem = AnswersItem(),
    val answerId: String? = null,
    val answerCount: Int? = null,
    val on: String? = null
)
