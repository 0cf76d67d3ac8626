/*
 * Gets the pass query from the repo, then asks the goal service for passes page info with it.
 */
package testpromotion

import com.dornerio.tbapp.models.pageScreen.PassesPageRespose

internal suspend fun fetchPassesPageInfo(repo: TestPromotionRepo): PassesPageRespose? {
    return repo.getGoalService.getPassesPageInfo(repo.getPassQueryJsonStatic())
}
