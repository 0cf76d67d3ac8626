package com.dornerio.tbapp.models.tests.asm.customClasses

/** A passage or question text of a single-page comprehension, with its images, and as plain text. */
data class CompTestQuestion(
    val question: String,
    val plainQuestion: String
)
