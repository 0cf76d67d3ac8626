package com.dornerio.tbapp.models.galveVan.components

/**
 * A section title of the study landing screen.
 */
data class LandingScreenTitle(
    val title: String? = null
)
