package com.dornerio.tbapp.models.dnd

/**
 * A search result row of the doubts filter showing one chapter under its subject.
 */
data class ChapterOnly(
    val subjectItem: DoubtSubjectItem,
    val chapterItem: DoubtChapterItem
) {
    /** A copy whose subject and chapter are copies too, so changing them leaves this row as it is. */
    fun clone(): ChapterOnly = copy(subjectItem = subjectItem.clone(), chapterItem = chapterItem.copy())
}
