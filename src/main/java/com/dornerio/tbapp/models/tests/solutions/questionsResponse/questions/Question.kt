package com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions

import com.google.gson.annotations.SerializedName

/**
 * A question of a test's solutions: its id, type, text (HTML), whether it is numerical (with the
 * range of right answers) or a personality question, and whether the student saved it.
 */
data class Question(
    @SerializedName("_id") val id: String,
    val type: String? = null,
    val htmlValue: String = "",
    val isNum: Boolean = false,
    val ques: Ques = Ques(),
    val isPersonalityQuestion: Boolean = false,
    var isBookMarked: Boolean = false,
    val partialMarks: PartialMarks? = null
) {
    /** The question's content: its text, comprehension and options, and a numerical range. */
    data class Ques(
        val range: Range = Range(),
        val value: String? = null,
        val comp: String? = null,
        val options: List<OptionsItem>? = null
    )

    /** The right answers of a numerical question, from start to end inclusive. */
    data class Range(
        val start: Double? = null,
        val end: Double? = null
    )
}
