package com.dornerio.tbapp.models.velviRa

import androidx.annotation.Keep

/** Whether the student has already asked for a call about a course, with the numbers given. */
@Keep
data class RequestCallbackStatusResponse(
    val message: String?,
    val data: Data?,
    val error: String?,
    val success: Boolean
) {
    @Keep
    data class Data(val requested: List<Requested>?)

    @Keep
    data class Requested(val mobile: String?)
}
