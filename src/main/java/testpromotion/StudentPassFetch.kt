/*
 * Makes the same pass repository call as StudentPassDetailsFetch, written as an expression body.
 */
package testpromotion

import com.dornerio.tbapp.models.events.UserPassDetailsData

class StudentPassFetch(private val repository: TestPromotionRepo){
    suspend operator fun invoke(): UserPassDetailsData? = repository.getPassRepo().getUserPassDetails()
}
