package com.dornerio.tbapp.models.misc

/**
 * Wraps a success flag, the ClassProgressData payload and curTime kept as a raw string.
 */
data class PurchasedCourseScheduleProgressResponse(
    val success: Boolean,
    val data: ClassProgressData,
    val curTime: String
)
