package com.dornerio.tbapp.models.course.cytaNoQuestions

import com.dornerio.tbapp.models.misc.Questions

/**
 * The text of a practice question in one language: the question itself and its comprehension,
 * its options (prompt and text), the solution, and the correct option (co) or options (mco); a
 * numerical question's co holds its bounds "start~!!~end".
 */
data class CytaNoQuestionContent(
    val value: String?,
    val comp: String?,
    val options: Array<Questions.Option>? = null,
    val sol: String? = null,
    val co: String? = null,
    val mco: Array<String>? = null
)
