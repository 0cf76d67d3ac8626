package com.dornerio.tbapp.models.tests.response

/**
 * The student's saved answer to a question: language, marked option (or options, for a question
 * with several answers), time spent, bookmark and section.
 */
data class QuestionResponse(
    val lang: String? = null,
    var markedOption: String? = null,
    val time: Int = 0,
    var isBookmarked: Boolean = false,
    val sectionNumber: Int? = null,
    val multiMarkedOptions: List<String>? = null
)
