package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

class ReferralCardFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): ReferralCardResponse {
        // The tag is "skillCourse" when isEnabled() is true, otherwise "select". The flag is also
        // passed below.
        val tag = if (repo.isEnabled()) {
            "skillCourse"
        } else {
            "select"
        }
        return repo.getScheduleService().fetchReferralCard("", "", tag, repo.isEnabled())
    }
}
