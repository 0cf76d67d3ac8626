package com.dornerio.tbapp.models.currentAffair

/** A current affairs note as the API sends it, with its English and Hindi text. */
data class NetworkNote(
    val _id: String,
    val image: String?,
    val en: Content,
    val hn: Content,
    val servesOn: String,
    val createdOn: String?,
    val read: Boolean,
    val isBookmarked: Boolean,
    val backLink: String?,
    val video: String?
) {
    data class Content(
        val title: String,
        val value: String
    )
}
