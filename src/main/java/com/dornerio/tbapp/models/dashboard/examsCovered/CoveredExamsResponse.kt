package com.dornerio.tbapp.models.dashboard.examsCovered

import com.dornerio.tbapp.models.misc.SuperGroup

/** The groups of exams that the passes cover. */
data class CoveredExamsResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val superGroup: List<SuperGroup?>?)
}
