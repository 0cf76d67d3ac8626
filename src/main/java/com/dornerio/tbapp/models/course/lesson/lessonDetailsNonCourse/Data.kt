package com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse

/**
 * The lesson, and whether the student saved it.
 */
data class Data(
    val lesson: Lesson? = null,
    val isSaved: Boolean? = null
)
