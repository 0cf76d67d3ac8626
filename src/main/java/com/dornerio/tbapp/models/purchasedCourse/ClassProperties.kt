package com.dornerio.tbapp.models.purchasedCourse

import com.dornerio.tbapp.models.stateHandling.course.response.ClassType

/** How a class runs, and for skill courses what completing it takes. */
data class ClassProperties(
    val classType: ClassType? = null,
    val skillCourseData: SkillCourseData? = null,
) {
    data class SkillCourseData(
        val minComplete: Int? = null,
        val testsInfo: List<String>? = null,
    )
}
