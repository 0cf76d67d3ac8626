/*
 * Gets the user's premium status response from the repository's pass repository and passes a null
 * result through unchanged.
 */
package testpromotion

import com.dornerio.tbapp.models.testbookSelect.premium.ZennoNixUserPremiumStatusResponse

class SelectUserFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(): ZennoNixUserPremiumStatusResponse? {
        return repository.getPassRepo().getSelectUserStatus()
    }
}
