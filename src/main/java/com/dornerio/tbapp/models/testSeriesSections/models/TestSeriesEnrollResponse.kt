package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep

/** The reply to enrolling in a test series. */
@Keep
data class TestSeriesEnrollResponse(
    val success: Boolean,
    val message: String?
)
