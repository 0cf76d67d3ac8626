package com.dornerio.tbapp.models.velviRa

/** The curriculum row of a course page, with the selection proof when there is one. */
data class CurriculumAndSelection(
    val curriculum: Curriculum,
    val selection: Curriculum?
)
