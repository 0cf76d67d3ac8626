package com.dornerio.tbapp.models.testbookSelect.suggestedCourses

import com.dornerio.tbapp.models.coursesCategory.Course

/**
 * The courses suggested to the student, and their labels: a JSON object (as text) of
 * [LabelData] keyed by course id.
 */
data class UpcomingClassesData(
    val labels: String? = null,
    val suggestedCourse: List<Course?>? = null
)
