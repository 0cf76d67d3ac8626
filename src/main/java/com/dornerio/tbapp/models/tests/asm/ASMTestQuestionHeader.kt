package com.dornerio.tbapp.models.tests.asm

/**
 * The header of an ASM question: its id, its number in the section, its "s~<section>~q~<n>" key,
 * whether it is marked for review, the option chosen and its section.
 */
data class ASMTestQuestionHeader(
    val questionId: String,
    val currentQuestion: String,
    val formattedQuestion: String,
    var isMarked: Boolean,
    var attemptedOption: String,
    val sectionNumber: Int
)
