package com.dornerio.tbapp.models.masterclassmodule.mcLessons

/**
 * The "all lessons completed" row: an image (a drawable resource), a title and a description.
 */
data class LessonCompleted(
    val image: Int?,
    val title: String?,
    val description: String?
)
