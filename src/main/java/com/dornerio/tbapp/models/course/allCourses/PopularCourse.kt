package com.dornerio.tbapp.models.course.allCourses

import com.dornerio.tbapp.models.coursesCategory.Course

/** The popular courses row of the exam page. */
data class PopularCourse(val classes: List<Course>)
