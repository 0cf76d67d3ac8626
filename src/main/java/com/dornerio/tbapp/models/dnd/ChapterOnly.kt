package com.dornerio.tbapp.models.dnd

/**
 * A search result row of the doubts filter showing one chapter under its subject.
 */
data class ChapterOnly(
    val subjectItem: DoubtSubjectItem,
    val chapterItem: DoubtChapterItem
)
