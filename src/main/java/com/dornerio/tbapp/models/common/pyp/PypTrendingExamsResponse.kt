package com.dornerio.tbapp.models.common.pyp

/** The exams whose previous year papers are most opened. */
data class PypTrendingExamsResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val targets: List<Target>?)
}
