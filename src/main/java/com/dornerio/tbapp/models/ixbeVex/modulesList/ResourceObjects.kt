package com.dornerio.tbapp.models.ixbeVex.modulesList

/**
 * One language version of a resource: its language, name and url.
 */
data class ResourceObjects(
    val language: String?,
    val name: String?,
    val url: String?
)
