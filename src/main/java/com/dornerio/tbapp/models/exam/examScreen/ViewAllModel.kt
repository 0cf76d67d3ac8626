package com.dornerio.tbapp.models.exam.examScreen

/**
 * The "view all" / "view more" row under a list; type is the list's view type, which the
 * adapter replaces with the full list when the row is tapped.
 */
data class ViewAllModel(
    val title: String?,
    val type: Int
)
