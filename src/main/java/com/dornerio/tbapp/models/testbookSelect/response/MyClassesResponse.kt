package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** The student's classes, with the server time they were read at. */
@Keep
data class MyClassesResponse(
    var success: Boolean? = null,
    var curTime: String? = null,
    var data: MyClassesData? = null
)
