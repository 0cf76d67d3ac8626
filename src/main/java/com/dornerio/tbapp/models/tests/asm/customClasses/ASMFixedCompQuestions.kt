package com.dornerio.tbapp.models.tests.asm.customClasses

/** A question's text on a fixed comprehension page, with and without its images. */
data class ASMFixedCompQuestions(
    val imageLessQuestion: String,
    val question: String
)
