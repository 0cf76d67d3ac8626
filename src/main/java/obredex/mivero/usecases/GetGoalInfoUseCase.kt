/*
 * Fetches a goal's details from the repository and maps them into a GoalInfo, returning null
 * instead of throwing when the request or the mapping fails. Missing title text defaults to an
 * empty string, and a curriculum item is built only when the curriculum PDF has a URL.
 */
package obredex.mivero.usecases

import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import app.coaching.model.GoalInfo

class GetGoalInfoUseCase(private val alnoLiaPageRepo: AlnoLiaPageRepo) {
    suspend fun getGoalInfo(goalId: String, query: String): GoalInfo? {
        return try {
            val response = alnoLiaPageRepo.getGoalDetails(goalId, query)
            val goal = response.data.goal

            GoalInfo(
                goalId = goal.goalId,
                goalTitle = goal.goalProperties?.title ?: "",
                goalPitchNumber = goal.goalProperties?.pitchNumbers,
                faqs = goal.goalProperties?.faqs,
                icon = goal.goalProperties?.icon,
                curriculum =
                    goal.goalProperties?.currPdf?.url?.let { url ->
                        SuperCurriculumItem(
                            curriculumName =
                                if (goal.goalProperties?.currPdf?.name.isNullOrEmpty())
                                    (goal.goalProperties?.title ?: "")
                                else goal.goalProperties?.currPdf?.name ?: "",
                            url = url,
                            pdfId = goal.goalProperties?.currPdf?.id ?: ""
                        )
                    }
            )
        } catch (e: Exception) {
            null
        }
    }
}
