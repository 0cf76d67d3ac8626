package com.dornerio.tbapp.models.purchasedCourse.currentActivity

/** The current activity of a course as the server returns it. */
data class CurrentActivityData(
    val success: Boolean = false,
    val data: Data? = null,
)
