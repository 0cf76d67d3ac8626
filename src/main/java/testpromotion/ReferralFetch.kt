/*
 * Returns the result of the repository's live-or-quiz analysis call, a nullable referral card, for
 * a test id and sale flag.
 */
package testpromotion

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

class ReferralFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(scholarshipTestId: String, isRealOfferSale: Boolean): ReferralCardResponse? =
        repository.fetchLiveOrQuizAnalysisStatic(scholarshipTestId, isRealOfferSale)
}
