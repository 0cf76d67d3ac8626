package com.dornerio.tbapp.models.student

import androidx.annotation.Keep

/** The answer to an enrolment or a batch request: whether it went through, and its message. */
@Keep
data class Enroll(
    val success: Boolean = false,
    val message: String? = null
) {
    val isSuccess: Boolean
        get() = success
}
