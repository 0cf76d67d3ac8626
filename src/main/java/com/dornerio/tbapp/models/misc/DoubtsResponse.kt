package com.dornerio.tbapp.models.misc

import com.dornerio.tbapp.models.students.StudentTarget

/**
 * A page of doubts, with the exam (target) they were asked under when the feed is an exam's.
 */
data class DoubtsResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(
        val doubts: List<DoubtsItem>? = null,
        val target: StudentTarget? = null
    )
}
