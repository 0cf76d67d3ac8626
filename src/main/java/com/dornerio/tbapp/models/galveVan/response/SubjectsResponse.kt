package com.dornerio.tbapp.models.galveVan.response

/**
 * The subjects of a study group.
 */
data class SubjectsResponse(
    val subjects: List<Subject>? = null
)
