package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * The lessons the student saved last.
 */
data class RecentlySavedLessonsResponse(
    val lessons: List<LessonModel>? = null
)
