package com.dornerio.tbapp.models.events

/** The student's global pass: whether one is active and when it runs out. */
data class UserPassDetailsData(
    val success: Boolean,
    val data: Data
) {
    data class Data(
        val hasActiveGlobalPass: Boolean?,
        val passExpiry: String?
    )
}
