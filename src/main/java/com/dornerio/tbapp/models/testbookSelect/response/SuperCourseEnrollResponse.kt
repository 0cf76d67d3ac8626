package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** The reply to enrolling in or leaving a goal's course; success comes as the text "true". */
@Keep
data class SuperCourseEnrollResponse(
    var success: String? = null,
    var message: String? = null
)
