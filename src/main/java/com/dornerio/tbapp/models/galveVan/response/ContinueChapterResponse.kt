package com.dornerio.tbapp.models.galveVan.response

/**
 * The chapters the student worked in last.
 */
data class ContinueChapterResponse(
    val chapters: List<Chapter>? = null
)
