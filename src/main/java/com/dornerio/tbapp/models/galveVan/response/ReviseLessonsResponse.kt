package com.dornerio.tbapp.models.galveVan.response

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * The lessons the student is asked to revise.
 */
data class ReviseLessonsResponse(
    val lessons: List<LessonModel>? = null
)
