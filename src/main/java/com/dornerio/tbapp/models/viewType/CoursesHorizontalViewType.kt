package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.coursesCategory.Course

/** A horizontal row of courses on the exam page. */
data class CoursesHorizontalViewType(val courses: List<Course>)
