package com.dornerio.tbapp.models.scholarshipTest.rewards

/** Whether the student's attempt of a scholarship test was flagged as an outlier. */
data class OutlierResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val isOutlier: Boolean = false)
}
