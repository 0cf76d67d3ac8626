package com.dornerio.tbapp.models.testSeries.testState

import androidx.annotation.Keep

/** The server's reply with where a student is in a test. */
@Keep
data class TestStateResponse(
    val success: Boolean?,
    val data: TestStateData?
)
