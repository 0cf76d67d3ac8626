package com.dornerio.tbapp.models.course.practice.viewTypes

import com.dornerio.tbapp.models.course.cytaNoSummary.CytaNoSummaryResponse

/** The header row of a practice analysis: the student's name and marks. */
data class CytaNoAnalysisHeaderViewType(
    val name: String,
    val marks: CytaNoSummaryResponse.Marks?
)
