/*
 * Holds one educator, fetched alone, as data.faculty; either level may be null.
 */
package com.dornerio.tbapp.models.bralara.faculty

data class IndividualEducatorResponse(
    val data: Data?
) {
    data class Data(val faculty: GoalFaculty?)
}
