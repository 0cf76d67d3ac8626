package com.dornerio.tbapp.models.galveVan

/**
 * What a tapped radio choice (a study group) hands back: its id and title.
 */
data class SimpleRadioCallback(
    val id: String?,
    val title: String?
)
