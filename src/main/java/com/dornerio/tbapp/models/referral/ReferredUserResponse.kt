package com.dornerio.tbapp.models.referral

/** The friends who signed up with the student's code. */
data class ReferredUserResponse(
    val success: Boolean = false,
    val data: List<Conversion>? = null,
)
