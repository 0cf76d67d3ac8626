/*
 * Wraps a success flag, class progress data and a current-time string.
 */
package com.dornerio.tbapp.models.misc

import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassProgressData

data class PurchasedCourseScheduleProgressResponse(
    val success: Boolean,
    val data: ClassProgressData,
    val curTime: String
)
