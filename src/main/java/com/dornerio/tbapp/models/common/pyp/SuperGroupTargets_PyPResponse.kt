package com.dornerio.tbapp.models.common.pyp

/** The exams of one group that have previous year papers. */
data class SuperGroupTargets_PyPResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val targets: List<Target>?)
}
