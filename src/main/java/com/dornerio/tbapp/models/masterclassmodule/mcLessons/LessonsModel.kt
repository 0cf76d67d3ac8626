package com.dornerio.tbapp.models.masterclassmodule.mcLessons

/**
 * The masterclass lessons answer: the lessons of a page (details), shown as one row.
 */
data class LessonsModel(
    val success: Boolean = false,
    val curTime: String? = null,
    val details: Data
) {
    data class Data(
        val title: String? = null,
        val lessons: List<Lesson> = emptyList()
    )
}
