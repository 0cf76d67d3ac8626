package com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions

import com.dornerio.tbapp.models.misc.TestQuestion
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
    /** Marks for a right answer, and marks taken off for a wrong one. */
    var posMarks: Double = 0.0
    var negMarks: Double = 0.0

    /** The comprehension passage the question belongs to, if any. */
    val comprehension: String? get() = ques.comp

    /** The options as the column TestQuestion.ArrayToString writes: rows of [prompt, text]; null when there are none. */
    val optionsColumn: String?
        get() {
            val options = ques.options
            if (options.isNullOrEmpty()) return null
            return TestQuestion.ArrayToString(Array(options.size) { arrayOf(options[it].prompt, options[it].value) })
        }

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
