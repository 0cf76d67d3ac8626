package com.dornerio.tbapp.models.payment.instalment

/** The student's courses with instalments pending. */
data class InstalmentResponse(
    val success: Boolean = false,
    val details: List<InstalmentDetails>? = null,
)
