package com.dornerio.tbapp.models.testbookSelect

import androidx.annotation.Keep

/** Asks for a call back about a course on the given contact number. */
@Keep
data class RequestACallWithCourseId(
    val mobile: String,
    val courseId: String
)
