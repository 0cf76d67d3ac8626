package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.supergroup.bannerDetails.SuperGroupBannerResponse

class SuperGroupBannersFetch(
    private val repo: TestBookSelectRepo
) {
    /**
     * The dashboard key is always "zennoNixBanner". Unlike SkillCommonDataFetch, this result is
     * non-null.
     */
    suspend operator fun invoke(): SuperGroupBannerResponse = repo.fetchZennoNixDashBoard("zennoNixBanner")
}
