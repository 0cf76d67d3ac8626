package com.dornerio.tbapp.models.masterclassmodule

/**
 * A heading row: its text (a string resource) and its text appearance (a style resource).
 */
data class HeadingModel(
    val headingTitle: Int,
    val style: Int
)
