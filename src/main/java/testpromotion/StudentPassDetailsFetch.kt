/*
 * Returns the user's pass details from the pass repository, the same call that StudentPassFetch
 * makes.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

class StudentPassDetailsFetch (private val repository: TestPromotionRepo){
    suspend operator fun invoke(): UserPassDetailsData? {
        return repository.getPassRepo().getUserPassDetails()
    }

}
