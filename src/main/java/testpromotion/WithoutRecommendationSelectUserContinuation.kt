/*
 * Returns the ZennoNix user premium status from the pass repository without changing it.
 */
package testpromotion

import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse

private suspend fun WithoutRecommendationSelectUserContinuation(repo: TestPromotionRepo): ZennoNixUserPremiumStatusResponse {
                // Nothing in this function stores or reuses the value; each call queries the pass
                // repository again.
                val cachedResponse =
                    getPassRepo(repo).getZennoNixUserPremiumStatus()
                return cachedResponse
            }
