package com.dornerio.tbapp.models.galveVan.response

/**
 * A study group: its id, title and subtitle, and whether it is the student's chosen one.
 */
data class Group(
    val id: String? = null,
    val properties: Properties? = null,
    val isSelected: Boolean = false
) {
    data class Properties(
        val title: String? = null,
        val subtitle: String? = null
    )
}
