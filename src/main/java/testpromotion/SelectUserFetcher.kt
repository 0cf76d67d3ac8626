/*
 * Asks the pass repository for the select user premium status; the declared result is non-null.
 */
package testpromotion

import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse

internal suspend fun fetchSelectUser(repo: TestPromotionRepo): ZennoNixUserPremiumStatusResponse {
    return repo.getPassRepo.getSelectUserPremiumStatus()
}
