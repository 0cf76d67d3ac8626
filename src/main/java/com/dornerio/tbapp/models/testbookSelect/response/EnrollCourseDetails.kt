package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** The goal's courses the student is enrolled in. */
@Keep
data class EnrollCourseDetails(var data: Data? = null) {
    @Keep
    data class Data(var classes: List<ClassesItem1?>? = null)
}
