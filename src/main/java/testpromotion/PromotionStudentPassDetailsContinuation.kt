/*
 * Returns user pass details by delegating to the repo's pass repository.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

private suspend fun PromotionStudentPassDetailsContinuation(repo: TestPromotionRepo): UserPassDetailsData = getPassRepo(repo).getUserPassDetails()
