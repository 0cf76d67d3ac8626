/*
 * Fetches user pass details from the pass repository that getPassRepo returns.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

private suspend fun PromotionStudentPassContinuation(repo: TestPromotionRepo): UserPassDetailsData = getPassRepo(repo).getUserPassDetails()
