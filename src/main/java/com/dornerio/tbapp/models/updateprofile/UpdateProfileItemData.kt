package com.dornerio.tbapp.models.updateprofile

/** The card asking the student to fill in their profile, with the fields still missing. */
data class UpdateProfileItemData(
    val showCard: Boolean,
    val missingFields: List<String>
)
