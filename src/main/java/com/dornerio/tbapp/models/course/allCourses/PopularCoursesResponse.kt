package com.dornerio.tbapp.models.course.allCourses

import com.dornerio.tbapp.models.coursesCategory.Course

/** The most taken courses, with the server time their days left are counted against. */
data class PopularCoursesResponse(
    val success: Boolean,
    val curTime: String,
    val data: Data
) {
    data class Data(var classes: ArrayList<Course>?)
}
