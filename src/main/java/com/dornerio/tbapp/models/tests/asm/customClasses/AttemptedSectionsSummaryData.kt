package com.dornerio.tbapp.models.tests.asm.customClasses

/** The summary of an attempted section: its name and its rows. */
data class AttemptedSectionsSummaryData(
    val sectionName: String,
    val list: ArrayList<AttemptedSectionData>
)
