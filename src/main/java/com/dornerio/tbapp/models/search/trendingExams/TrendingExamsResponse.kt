package com.dornerio.tbapp.models.search.trendingExams

/** The trending exams as the server sends them. */
data class TrendingExamsResponse(
    val success: Boolean = false,
    val data: TrendingExamsData? = null
)
