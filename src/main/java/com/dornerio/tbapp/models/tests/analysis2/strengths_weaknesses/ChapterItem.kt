package com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses

/** A chapter of a strength category: its name, its question items and the percentage answered right. */
data class ChapterItem(
    val chapterName: String,
    val questions: List<Any>,
    val percentage: Int
)
