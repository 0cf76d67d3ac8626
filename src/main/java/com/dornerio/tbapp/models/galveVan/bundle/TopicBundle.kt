package com.dornerio.tbapp.models.galveVan.bundle

/**
 * What the topic sheet shows: its title and its rows.
 */
data class TopicBundle(
    val title: String,
    var list: List<Any>
)
