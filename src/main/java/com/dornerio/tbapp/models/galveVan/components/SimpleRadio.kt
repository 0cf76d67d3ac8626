package com.dornerio.tbapp.models.galveVan.components

/**
 * One choice of a radio list (the study groups): its id, its two lines of text and whether it
 * is the chosen one.
 */
data class SimpleRadio(
    val id: String? = null,
    val topText: String = "",
    val bottomText: String = "",
    var isSelected: Boolean = false
)
