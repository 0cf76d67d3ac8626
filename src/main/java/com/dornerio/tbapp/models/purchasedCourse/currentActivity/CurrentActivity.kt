package com.dornerio.tbapp.models.purchasedCourse.currentActivity

import com.dornerio.tbapp.models.purchasedCourse.Courses

/** Where the student stopped in a course, or what comes next, and how far along they are. */
data class CurrentActivity(
    val moduleId: String? = null,
    val moduleName: String = "",
    val moduleType: String = "",
    val sectionId: String? = null,
    val sectionName: String? = null,
    val isNextModule: Boolean = false,
    val nextCourse: Courses? = null,
    val totalQuestions: String? = null,
    val duration: Long? = null,
    val modulesComplete: Int? = null,
    val totalModules: Int? = null,
)
