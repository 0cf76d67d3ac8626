package com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses

/** A chapter the analysis screen opens: its name and its question items. */
data class ChapterDetailsItem(
    val chapterName: String,
    val questions: List<Any>
)
