package com.dornerio.tbapp.models.dnd

/**
 * A search result row of the doubts filter showing a subject alone.
 */
data class SubjectOnly(
    val subjectItem: DoubtSubjectItem
)
