package com.dornerio.tbapp.models.onboarding

/** A super group a target belongs to, and whether it is the main one. */
data class SuperGroupInfo(
    val _id: String? = null,
    val isPrimary: Boolean? = null,
    val title: String? = null,
) {
    /** The group's id, empty when the server sent none. */
    val id: String
        get() = _id.orEmpty()
}
