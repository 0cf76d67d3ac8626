package com.dornerio.tbapp.models.course.lesson

/** Whether a lesson's course can no longer be joined, is locked behind a pass, or can be joined. */
data class LessonCoursePurchasedData(
    val enrollmentOver: Boolean,
    val courseLocked: Boolean,
    val enrollNow: Boolean
)
