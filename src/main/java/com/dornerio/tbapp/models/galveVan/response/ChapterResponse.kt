package com.dornerio.tbapp.models.galveVan.response

/**
 * One chapter's details.
 */
data class ChapterResponse(
    val chapter: Chapter? = null
)
