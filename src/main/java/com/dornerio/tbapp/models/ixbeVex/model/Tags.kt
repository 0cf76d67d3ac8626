package com.dornerio.tbapp.models.ixbeVex.model

/**
 * A tag of a video entity.
 */
data class Tags(
    val id: String? = null,
    val name: String? = null
)
