package com.dornerio.tbapp.models.course.aboutTheCourse

import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem

/** The title, short description and pointers of a course's about tab. */
data class CourseDetails(
    val title: String,
    val shortDesc: String?,
    val data: ArrayList<CourseDetailPointerItem>?
)
