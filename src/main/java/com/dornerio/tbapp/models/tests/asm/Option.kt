package com.dornerio.tbapp.models.tests.asm

/**
 * An option of a test question: the text sent back when it is chosen (prompt) and the text shown
 * (value). The attempt screens number it (optionId, from 1) and tag it with its question and the
 * question's "s~<section>~q~<number>" key.
 */
data class Option(
    val prompt: String? = null,
    var value: String? = null
) {
    var optionId: Int = 0
    var questionId: String = ""
    var formattedCurrentQuestion: String = ""
}
