package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/**
 * An exam (target) of the course-exam list: its id, its title, logo and exam group (properties),
 * how many students prepare for it (stats) with some of their pictures, and whether the student is
 * enrolled in it.
 */
data class TargetExamCourseContent(
    val _id: String? = null,
    val properties: Properties? = null,
    val stats: Stats? = null,
    val studentImages: List<String>? = null,
    var isEnrolled: Boolean = false
) {
    data class Properties(
        val title: String? = null,
        val logo: String? = null,
        val superGroupInfo: List<SuperGroupInfo>? = null
    )

    data class Stats(val studentCount: Int? = null)
}
