package com.dornerio.tbapp.models.masterclassmodule

/**
 * The "view more" row of a goal dashboard section: its text (a string resource), the section
 * id, the goal and the link it opens.
 */
data class ViewMoreModel(
    val stringId: Int,
    val id: String?,
    val goalId: String?,
    val link: String?
)
