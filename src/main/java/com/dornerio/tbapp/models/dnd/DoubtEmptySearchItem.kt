package com.dornerio.tbapp.models.dnd

/**
 * The row shown when a doubts filter search finds nothing: the query searched.
 */
data class DoubtEmptySearchItem(
    val query: String?
)
