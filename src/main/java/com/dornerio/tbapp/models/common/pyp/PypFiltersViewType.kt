package com.dornerio.tbapp.models.common.pyp

/** A filter chip over previous year papers: its text and whether it is picked. */
data class PypFiltersViewType(
    val filters: String?,
    var isSelected: Boolean = false
)
