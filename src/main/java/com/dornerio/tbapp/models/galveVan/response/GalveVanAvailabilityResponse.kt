package com.dornerio.tbapp.models.galveVan.response

/**
 * Whether study content is available for the student's exam.
 */
data class GalveVanAvailabilityResponse(
    val available: Boolean? = null
)
