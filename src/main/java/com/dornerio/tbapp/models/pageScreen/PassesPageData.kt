package com.dornerio.tbapp.models.pageScreen

import com.dornerio.tbapp.models.passes.models.FaqItem

/**
 * The server's texts of the passes page: its title, the figures it boasts (online courses, mock
 * tests, active passes, previous year papers, exams covered) and its questions and answers.
 */
data class PassesPageData(
    val title: String? = null,
    val onlineCourses: String? = null,
    val mockTests: String? = null,
    val activeGlobalPasses: String? = null,
    val totalPypCount: String? = null,
    val examCountInfo: String? = null,
    val faq: List<FaqItem?>? = null
)
