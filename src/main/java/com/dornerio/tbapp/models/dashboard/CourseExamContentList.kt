package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.coursesCategory.Course

/** A page of the courses that cover an exam. */
data class CourseExamContentList(
    val success: Boolean,
    val data: List<Course>?
)
