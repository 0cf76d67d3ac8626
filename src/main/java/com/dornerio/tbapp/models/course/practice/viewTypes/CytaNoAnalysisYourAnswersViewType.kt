package com.dornerio.tbapp.models.course.practice.viewTypes

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses

/** The row of a practice analysis that lists the student's answers. */
data class CytaNoAnalysisYourAnswersViewType(val cytaNoResponses: CytaNoResponses)
