package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.supergroup.bannerDetails.SuperGroupBannerResponse

class SkillCommonDataFetch(private val repo: TestBookSelectRepo) {
    /**
     * Yields null when getScope() returns null. The banner key is always "calveDex".
     */
    suspend operator fun invoke(): SuperGroupBannerResponse? =
        repo.getScope()?.getSuperGroupBanner("calveDex")
}
