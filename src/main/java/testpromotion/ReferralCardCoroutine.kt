/*
 * Invoking it suspends and returns a referral card by passing the constructor's key and flag to
 * the repository's fetchLiveOrQuizAnalysis.
 */
package testpromotion

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

class ReferralCardCoroutine(private val repo: TestPromotionRepo, private val key: String, private val flag: Boolean) {
    suspend operator fun invoke(): ReferralCardResponse {
        return repo.fetchLiveOrQuizAnalysis(key, flag)
    }
}
