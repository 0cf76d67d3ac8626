package com.dornerio.tbapp.models.doubts

/**
 * A tag chosen for a doubt being posted.
 */
data class SelectedDoubtTag(
    val id: String,
    val name: String,
    val type: String
)
