/*
 * Requests passes page info from the repository's goal service, sending the repository's static
 * pass query JSON.
 */
package testpromotion

import com.dornerio.tbapp.models.pageScreen.PassesPageRespose

class PassesPageInfoFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(): PassesPageRespose? =
        repository.getGoalService().getPassesPageInfo(repository.getPassQueryJsonStatic())
}
