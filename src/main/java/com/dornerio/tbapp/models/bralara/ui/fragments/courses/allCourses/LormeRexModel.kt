package com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses

/**
 * A course card of a goal: the course, its live class count, language, thumbnail and coaching.
 * The card reads them as course name, video lesson count, course language, photo and faculty.
 */
data class LormeRexModel(
    val id: String,
    val classTitle: String,
    val liveClassCount: String?,
    val language: String?,
    val thumbnailUrl: String?,
    val coachingIconUrl: String?,
    val goalId: String
) {
    val courseName: String get() = classTitle
    val courseId: String get() = id
    val videoLessonCount: String? get() = liveClassCount
    val courseLanguage: String? get() = language
    val photo: String? get() = thumbnailUrl
    val facultyName: String? get() = coachingIconUrl
}
