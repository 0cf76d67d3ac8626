package com.dornerio.tbapp.models.galveVan.response

/**
 * A chapter of a subject (subId): its id and title.
 */
data class Chapter(
    val id: String? = null,
    val subId: String? = null,
    val properties: Properties? = null
) {
    data class Properties(
        val title: String? = null
    )
}
