/*
 * Invoking it suspends and fetches passes page info from the goal service, passing the
 * repository's pass query JSON.
 */
package testpromotion

import com.dornerio.tbapp.models.pageScreen.PassesPageRespose

class PassesPageInfoCoroutine (private val repo: TestPromotionRepo) {
    suspend operator fun invoke(): PassesPageRespose {
        return repo.getGoalService.getPassesPageInfo(repo.getPassQueryJson)
    }
}
