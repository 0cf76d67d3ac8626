package com.dornerio.tbapp.models.currentAffair

/** One bookmark change sent to the server: the note and whether it is now bookmarked. */
data class BookmarkedNews(
    val pid: String,
    val bookmark: Boolean
)
