package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.supergroup.bannerDetails.SuperGroupBannerResponse

/**
 * Requests the dashboard data under the key "zennoNixBanner", typed as SuperGroupBannerResponse.
 */
suspend fun TestBookSelectRepo.superGroupBannerFetch(): SuperGroupBannerResponse = fetchZennoNixDashBoard("zennoNixBanner")
