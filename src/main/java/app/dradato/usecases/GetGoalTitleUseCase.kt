/*
 * Fetches a goal's title and turns any failure or missing title into null, or into "" through
 * fetchGoalTitle.
 */
package app.dradato.usecases

import app.goal.repo.AlnoLiaPageRepo

class GetGoalTitleUseCase(private val repository: AlnoLiaPageRepo) {
    suspend operator fun invoke(goal_id: String): String? {
        try {
            val response = repository.getGoalTitle(goal_id)
            return response.data.goal.goalProperties?.title
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A null goalId skips the fetch. That case, a failed fetch and a missing title all give "".
     */
    suspend fun fetchGoalTitle(goalId: String?): String = goalId?.let { invoke(it) } ?: ""
}
