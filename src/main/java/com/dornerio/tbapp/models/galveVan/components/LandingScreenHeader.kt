package com.dornerio.tbapp.models.galveVan.components

/**
 * The header row of the study landing screen.
 */
data class LandingScreenHeader(
    val title: String? = null
)
