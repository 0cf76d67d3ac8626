package com.dornerio.tbapp.models.galveVan.components

/**
 * A section title that knows its position, reported when its "view all" is tapped.
 */
data class LandingScreenTitleWithPosition(
    val title: String? = null,
    val position: Int = 0
)
