package com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse

/**
 * A lesson opened outside a course (e.g. a masterclass or a promotional lesson), with the server
 * time (curTime) it was read at.
 */
data class OnGetLessonDetailsForNonCourseEntities(
    val success: Boolean? = null,
    val curTime: String? = null,
    val data: Data? = null
)
