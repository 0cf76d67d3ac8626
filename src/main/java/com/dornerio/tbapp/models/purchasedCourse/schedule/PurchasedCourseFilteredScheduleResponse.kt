package com.dornerio.tbapp.models.purchasedCourse.schedule

/** The sections of a course schedule that hold a subject; null data when none do. */
data class PurchasedCourseFilteredScheduleResponse(
    val success: Boolean,
    val data: List<Section>?
)
