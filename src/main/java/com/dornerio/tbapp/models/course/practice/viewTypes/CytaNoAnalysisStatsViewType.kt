package com.dornerio.tbapp.models.course.practice.viewTypes

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses

/** The stats row of a practice analysis, drawn from the loaded practice. */
data class CytaNoAnalysisStatsViewType(val cytaNoResponses: CytaNoResponses)
