package com.dornerio.tbapp.models.tests.asm.customClasses

/** A section not reached yet in the summary; isInstruction for its instruction row. */
data class UnattemptedSectionsSummaryData(
    val description: String,
    val isInstruction: Boolean = false
)
