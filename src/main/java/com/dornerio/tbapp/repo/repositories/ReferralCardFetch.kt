/*
 * Fetches the referral card from the schedule service, choosing the course type string from the
 * repository's isEnabled flag.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

class ReferralCardFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): ReferralCardResponse {
        // True yields "skillCourse" and false yields "select"; the flag is read again as the last
        // request argument.
        val courseType = if (repo.isEnabled()) {
            "skillCourse"
        } else {
            "select"
        }
        return repo.getScheduleService()
            .fetchReferralCard("", "", courseType, repo.isEnabled())
    }
}
