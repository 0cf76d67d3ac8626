package com.dornerio.tbapp.models.galveVan.components

/**
 * A call-to-action row of the study screens: its text and the action it starts (1 opens the
 * user library).
 */
data class VerticalCTA(
    val title: String? = null,
    val action: Int = 0
)
