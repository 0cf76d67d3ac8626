package com.dornerio.tbapp.models.supergroup.bannerDetails

/** The banners of each exam category, as the dashboard data sends them. */
data class SuperGroupBannerResponse(
    val success: Boolean = false,
    val data: List<TargetSuperGroup>? = null
)
