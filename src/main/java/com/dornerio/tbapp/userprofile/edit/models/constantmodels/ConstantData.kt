package com.dornerio.tbapp.userprofile.edit.models.constantmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The choices the profile editor offers (students/constants): the caste categories and the
 * academic degrees.
 */
@Keep
data class ConstantData(
    val success: Boolean,
    @SerializedName("data") val constantLists: ConstantLists
) {
    @Keep
    data class ConstantLists(
        val casteCategories: List<String>?,
        val academicDegrees: List<String>?
    )
}
