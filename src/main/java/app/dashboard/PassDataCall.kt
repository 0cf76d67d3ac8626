/*
 * Fetches student details, passing the field query that the repository's getGoalFieldsQuery
 * builds.
 */
package app.dashboard

import com.dornerio.tbapp.models.events.EventGsonStudent

class PassDataCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): EventGsonStudent =
            repository.basePaymentService.getStudentDetails(repository.getGoalFieldsQuery())
}
