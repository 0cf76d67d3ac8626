package com.dornerio.tbapp.models.testbookSelect.suggestedCourses

import com.dornerio.tbapp.models.course.Details

/** A feature of a skill program as its card lists it: its text and icon. */
data class ProgramFeature(
    val text: String? = null,
    val image: Details.Image? = null
)
