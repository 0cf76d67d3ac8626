package com.dornerio.tbapp.models.tests.pypSubmodule.Target

import com.dornerio.tbapp.models.common.pyp.Target

/** A page of the exams that have previous year papers, found by a search. */
data class PYPTarget(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val targets: List<Target>? = null)
}
