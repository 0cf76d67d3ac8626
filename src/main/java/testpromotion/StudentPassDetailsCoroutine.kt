/*
 * Invoking it suspends and returns the user pass details from the repository's pass repo.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

class StudentPassDetailsCoroutine (private val repo: TestPromotionRepo) {
    suspend operator fun invoke(): UserPassDetailsData {
        return repo.getPassRepo.getUserPassDetails()
    }
}
