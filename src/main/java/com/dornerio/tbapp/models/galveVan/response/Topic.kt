package com.dornerio.tbapp.models.galveVan.response

/**
 * An entry of a topic sheet: its name, the list item it stands for and that item's position.
 */
data class Topic(
    val name: String?,
    val item: Any?,
    val position: Int
)
