package com.dornerio.tbapp.models.galveVan.bundle

/**
 * What the group sheet shows: its title and its rows.
 */
data class GroupBundle(
    val title: String,
    val list: List<Any>
)
