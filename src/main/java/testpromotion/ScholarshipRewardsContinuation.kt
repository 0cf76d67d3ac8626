/*
 * Fetches the scholarship rewards for testId from the test promotion service.
 */
package testpromotion

import com.dornerio.tbapp.models.scholarshipTest.rewards.ScholarshipRewards

private suspend fun ScholarshipRewardsContinuation(repo: TestPromotionRepo, testId: String): ScholarshipRewards = getTestPromotionService(repo).getScholarshipRewards(testId)
