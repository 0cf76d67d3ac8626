package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.misc.AppBannerData

/**
 * Where a looping banner pager stands: its banners, the banner shown and how many pages it has
 * moved through in all (which passes the banner count once it has looped).
 */
data class LoopingPagerPosition(
    val appBannerData: AppBannerData,
    val bannerPosition: Int,
    val positionCounter: Int
)
