package com.dornerio.tbapp.userprofile.edit.models

import androidx.annotation.Keep

/** The answer to a change of the profile (students/me/partial). */
@Keep
data class UserProfileUpdateResponse(
    val success: Boolean,
    val message: String?
)
