package com.dornerio.tbapp.models.course.lesson

/** The row shown once a lesson is completed. */
data class LessonCompletedItem(val lessonName: String)
