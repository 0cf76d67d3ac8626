/*
 * Fetches premium status the same way as SelectUserPremiumStatusFetch: target repository, called
 * with isEnabled().
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse

class SkillUserPremiumStatusFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): ZennoNixUserPremiumStatusResponse =
        repo.getTargetRepository().getPremiumStatus(repo.isEnabled())
}
