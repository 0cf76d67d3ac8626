/*
 * Gets the referral card for testId by passing repo, testId and liveExam straight to
 * fetchLiveOrQuizAnalysisStatic.
 */
package testpromotion

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

private suspend fun ScholarshipReferralCardContinuation(
    repo: TestPromotionRepo,
    testId: String,
    liveExam: Boolean
): ReferralCardResponse = fetchLiveOrQuizAnalysisStatic(repo, testId, liveExam)
