package com.dornerio.tbapp.models.testSeries.enrolledTest

import androidx.annotation.Keep

/** The server's reply with the test series the student is enrolled in. */
@Keep
data class EnrolledTestsResponse(
    val success: Boolean?,
    val data: EnrolledTests?
)
