package com.dornerio.tbapp.models.galveVan.request

/**
 * The study group the student picked.
 */
data class SelectGroupRequest(
    val groupId: String?
)
