/*
 * Fetches the scholarship leaderboard for testId from the test promotion service, always passing
 * focusTestAttempt as true.
 */
package testpromotion

import com.dornerio.tbapp.models.scholarshipTest.rewards.LeaderBoardData

private suspend fun ScholarshipLeaderBoardContinuation(repo: TestPromotionRepo, testId: String): LeaderBoardData = getTestPromotionService(repo).getScholarshipLeaderBoard(testId, focusTestAttempt = true)
