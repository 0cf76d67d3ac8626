package com.dornerio.tbapp.models.course.lesson

/** The row that asks for a rating of a completed lesson. */
data class LessonRatingItem(
    val lessonId: String,
    val courseId: String,
    val lessonName: String
)
