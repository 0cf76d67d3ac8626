/*
 * Returns user pass details from the pass repository and takes no test-specific input.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

private suspend fun ScholarshipStudentPassDetailsContinuation(repo: TestPromotionRepo): UserPassDetailsData =
                getPassRepo(repo).getUserPassDetails()
