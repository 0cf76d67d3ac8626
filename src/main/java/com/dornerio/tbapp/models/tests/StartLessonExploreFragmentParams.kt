package com.dornerio.tbapp.models.tests

/** Returns to a lesson of a course after one of its tests. */
data class StartLessonExploreFragmentParams(
    val lessonId: String,
    val courseId: String,
    val from: String
)
