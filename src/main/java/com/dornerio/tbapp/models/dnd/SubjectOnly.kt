package com.dornerio.tbapp.models.dnd

/**
 * A search result row of the doubts filter showing a subject alone.
 */
data class SubjectOnly(
    val subjectItem: DoubtSubjectItem
) {
    /** A copy whose subject is a copy too, so changing it leaves this row as it is. */
    fun clone(): SubjectOnly = copy(subjectItem = subjectItem.clone())
}
