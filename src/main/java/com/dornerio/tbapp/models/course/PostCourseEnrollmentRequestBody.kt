package com.dornerio.tbapp.models.course

import com.google.gson.annotations.SerializedName

/** The body of a course enrollment: a request for a new batch, or a request to enroll. */
class PostCourseEnrollmentRequestBody {
    var isNewBatchRequest: Boolean = false

    @SerializedName("isEnrollRequest")
    private var enrollRequested: Boolean = false

    fun setEnrollRequest(enrollRequest: Boolean) {
        enrollRequested = enrollRequest
    }
}
