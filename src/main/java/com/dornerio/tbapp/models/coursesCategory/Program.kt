package com.dornerio.tbapp.models.coursesCategory

import com.dornerio.tbapp.models.course.Details
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.ProgramFeature

/**
 * A skill program (course) as its card shows it: its id, title and logo, its features, level,
 * expected salary and picture, and how long it runs.
 */
data class Program(
    val _id: String,
    val titles: String,
    val courseLogo: String? = null,
    val isSkillCourse: Boolean = true,
    val classInfo: ClassInfo,
    val classProperties: ClassProperties
) {
    data class ClassInfo(
        val programFeatures: ArrayList<ProgramFeature>? = null,
        val skillInfo: SkillInfo? = null,
        val expectedSalary: String? = null,
        val velviRaImage: String? = null
    )

    data class SkillInfo(val skillLevel: SkillLevel? = null)

    data class SkillLevel(
        val text: String? = null,
        val image: Details.Image? = null
    )
}
