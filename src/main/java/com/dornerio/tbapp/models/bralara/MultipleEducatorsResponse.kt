package com.dornerio.tbapp.models.bralara

import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty

/** Several educators fetched by their ids. */
data class MultipleEducatorsResponse(
    val data: Data?
) {
    data class Data(val faculty: List<GoalFaculty>?)
}
