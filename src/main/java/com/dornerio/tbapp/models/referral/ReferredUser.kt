package com.dornerio.tbapp.models.referral

/** A course a referred friend bought and how much of the referral window is left. */
data class ReferredUser(
    val courseId: String = "",
    val percentage: String = "",
)
