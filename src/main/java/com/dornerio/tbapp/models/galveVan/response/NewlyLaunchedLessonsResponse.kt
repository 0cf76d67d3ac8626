package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * The lessons launched last.
 */
data class NewlyLaunchedLessonsResponse(
    val lessons: List<LessonModel>? = null
)
