/*
 * Callable that fetches premium status from the target repository, passing the repository's
 * isEnabled() flag as the argument.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse

class SelectUserPremiumStatusFetch(
    private val repo: TestBookSelectRepo
) {
    suspend operator fun invoke(): ZennoNixUserPremiumStatusResponse =
        repo.getTargetRepository().getPremiumStatus(repo.isEnabled())
}
