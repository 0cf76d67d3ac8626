package com.dornerio.tbapp.models.galveVan.components

/**
 * The search bar row of the study landing screen and the vault. action 1 opens the study search,
 * 2 the vault's library search; viewType picks the row's layout.
 */
data class LandingScreenSearch(
    val hint: String? = null,
    val viewType: Int = 0,
    val action: Int = 1
)
