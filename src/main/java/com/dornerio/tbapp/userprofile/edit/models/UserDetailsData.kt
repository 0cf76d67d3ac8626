package com.dornerio.tbapp.userprofile.edit.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The profile fields the editor shows: name, e-mail, photo, date of birth, the verified mobile
 * number, the pin code of the student's location, and the category and degrees kept in meta.
 */
@Keep
data class UserDetailsData(
    @SerializedName("_id") val id: String?,
    val email: String?,
    val name: String?,
    val gender: String?,
    val username: String?,
    val dob: String?,
    val mobile: String?,
    val mobileVerified: String?,
    val image: String?,
    val location: Location?,
    val meta: Meta?
) {
    @Keep
    data class Location(val pincode: String?)

    @Keep
    data class Meta(
        val category: String?,
        val degrees: List<String?>?
    )
}
