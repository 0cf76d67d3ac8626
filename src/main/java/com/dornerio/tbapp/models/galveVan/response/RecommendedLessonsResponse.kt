package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * The lessons recommended to the student on the practice landing page.
 */
data class RecommendedLessonsResponse(
    val lessons: List<LessonModel>? = null
)
