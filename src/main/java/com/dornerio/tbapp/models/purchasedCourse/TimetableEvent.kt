package com.dornerio.tbapp.models.purchasedCourse

/**
 * A module on a purchased course's timetable: what it is and when, whether it was moved, and
 * whether it is live, about to be live or was live.
 */
data class TimetableEvent(
    val moduleId: String? = null,
    val moduleName: String? = null,
    val type: String? = null,
    val clickTag: String? = null,
    val startTime: String? = null,
    val duration: String? = null,
    val questionCount: String? = null,
    val totalMarks: String? = null,
    val instructorName: String? = null,
    val isClassRescheduled: Boolean = false,
    val rescheduledClassName: String? = null,
    val willBeLive: Boolean = false,
    val wasLive: Boolean = false,
    val startingSoon: Boolean = false,
    val showGoToModuleCta: Boolean = false
)
