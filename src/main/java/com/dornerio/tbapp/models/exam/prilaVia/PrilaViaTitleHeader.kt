package com.dornerio.tbapp.models.exam.prilaVia

/**
 * The pass heading of an exam: the exam's title and how many pass students were selected.
 */
data class PrilaViaTitleHeader(
    val tbPassExamTitle: String? = null,
    val tbPassStudentCount: String? = null,
    /** The text between the count and the exam title ("selections in"). */
    val tbPassSelectionInText: String? = null,
    /** The text after the exam title. */
    val tbPassDescriptionEndingText: String? = null
)
