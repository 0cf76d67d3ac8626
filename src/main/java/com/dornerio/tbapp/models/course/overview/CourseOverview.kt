package com.dornerio.tbapp.models.course.overview

/** The rows of a course's overview tab, in display order. */
class CourseOverview {
    val items: MutableList<Any> = mutableListOf()
}
