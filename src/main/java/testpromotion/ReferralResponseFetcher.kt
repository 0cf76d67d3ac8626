/*
 * Passes the goal id and tag flag straight to the repo's live-or-quiz analysis call, whose result
 * may be null.
 */
package testpromotion

import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

internal suspend fun fetchReferralResponse(
    repo: TestPromotionRepo,
    targetGoalId: String,
    canFetchTags: Boolean,
): ReferralCardResponse? {
    return repo.fetchLiveOrQuizAnalysisStatic(
        targetGoalId,
        canFetchTags,
    )
}
