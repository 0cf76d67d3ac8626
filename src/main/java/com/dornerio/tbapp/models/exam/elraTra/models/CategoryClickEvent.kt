package com.dornerio.tbapp.models.exam.elraTra.models

/**
 * Posted when a video category is tapped.
 */
data class CategoryClickEvent(
    val id: String,
    val name: String
)
