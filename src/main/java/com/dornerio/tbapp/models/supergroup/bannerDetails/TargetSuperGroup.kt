package com.dornerio.tbapp.models.supergroup.bannerDetails

import com.google.gson.annotations.SerializedName

/** An exam category with the banners its page loops through. */
data class TargetSuperGroup(
    @SerializedName("_id") val id: String? = null,
    val banners: List<Banner> = emptyList()
)
