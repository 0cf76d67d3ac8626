package com.dornerio.tbapp.models.vault

/** A heading of the saved-items page. */
data class DefaultPageTitle(
    val title: String
)
