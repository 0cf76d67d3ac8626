package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.supergroup.bannerDetails.TargetSuperGroup

/**
 * Where the looping banner pager of a category stands: how many pages it has moved through
 * (positionCounter, counting on past the banner count) and the banner shown.
 */
data class LoopingBannerPagerPosition(
    val supergroup: TargetSuperGroup,
    val positionCounter: Int,
    val bannerPosition: Int
)
