package com.dornerio.tbapp.userprofile.edit.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The student's profile as the profile editor loads it (students/me). */
@Keep
data class UserDetails(
    val success: Boolean,
    @SerializedName("data") val userDetailsData: UserDetailsData
)
