package com.dornerio.tbapp.ca_module.model

/**
 * What the student did in one day's quiz, kept on the device: the answers given so far (question
 * id to option) and, once submitted, the counts of correct, incorrect and skipped questions.
 */
class QuizDetail(
    var answers: MutableMap<String, String> = mutableMapOf(),
    var submitted: Boolean = false,
    var correct: Int = 0,
    var incorrect: Int = 0,
    var skipped: Int = 0,
) {
    /** True while no question has been answered and the quiz is not submitted. */
    fun isEmpty(): Boolean = answers.isEmpty() && !submitted
}
