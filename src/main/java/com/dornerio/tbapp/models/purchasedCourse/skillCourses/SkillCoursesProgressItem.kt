package com.dornerio.tbapp.models.purchasedCourse.skillCourses

import androidx.annotation.Keep

/** A skill course's progress (percent of modules done) and the percent needed to complete it. */
@Keep
data class SkillCoursesProgressItem(
    val percent: Int,
    val minComplete: Int
)
