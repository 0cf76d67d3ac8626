package com.dornerio.tbapp.models.dnd

/**
 * A chapter of the doubts filter: its tag id, title, type, doubt count and whether it is
 * selected.
 */
data class DoubtChapterItem(
    var id: String = "",
    var title: String? = null,
    var type: String? = null,
    var count: Int = 0,
    var isSelected: Boolean = false
)
