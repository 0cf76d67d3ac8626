package com.dornerio.tbapp.models.course.cytaNoSummary

import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisHeaderViewType

/** The marks of an attempted practice; the analysis screen hangs its header row on it. */
data class CytaNoSummaryResponse(
    val success: Boolean,
    val data: Data
) {
    data class Data(val marks: Marks?) {
        var headerViewType: CytaNoAnalysisHeaderViewType? = null
    }

    /** posM and negM: the marks one correct and one incorrect answer carry (negM null when none is taken off). */
    data class Marks(val obtained: Float, val total: Float, val posM: Float? = null, val negM: Float? = null)
}
