package com.dornerio.tbapp.models.galveVan.request

/**
 * The practice sections of a chapter of a subject.
 */
data class SectionRequest(
    val subjectId: String?,
    val chapterId: String?
)
