package com.dornerio.tbapp.models.galveVan.response

/**
 * A subject of the study screens: its id and its title, logo and colour.
 */
data class Subject(
    val id: String = "",
    val properties: Properties? = null
) {
    data class Properties(
        val title: String? = null,
        val logo: String? = null,
        val bgColor: String? = null
    )
}
