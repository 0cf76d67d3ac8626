package com.dornerio.tbapp.models.tests.solutions.questionsResponse.percentileSection

/** The student's rank and percentile in each section of a test, out of how many students. */
data class PercentileSectionResponse(val data: Data? = null) {

    data class Data(val sectionalResult: List<SectionalResultItem?>? = null)

    data class SectionalResultItem(
        val title: String? = null,
        val percentile: Double? = null,
        val totalStudents: Int? = null,
        val rank: Int? = null
    )
}
