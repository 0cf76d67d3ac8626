/*
 * Fetches outlier data for a single test from the test promotion service.
 */
package testpromotion

import com.dornerio.tbapp.models.scholarshipTest.rewards.OutlierResponse

private suspend fun ScholarshipOutlierContinuation(repo: TestPromotionRepo, testId: String): OutlierResponse = getTestPromotionService(repo).getOutlier(testId)
