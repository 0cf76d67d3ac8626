package com.dornerio.tbapp.models.galveVan.request

/**
 * What a subject's chapter tabs are loaded for: the subject and the group.
 */
data class ChapterRequest(
    val subjectId: String?,
    val groupId: String? = null
)
