/*
 * Invoking it suspends and returns the user pass details fetched through the repository's pass
 * repo.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

class StudentPassCoroutine (private val repo: TestPromotionRepo){
    suspend operator fun invoke(): UserPassDetailsData {
        return repo.getPassRepo.getUserPassDetails()
    }
}
