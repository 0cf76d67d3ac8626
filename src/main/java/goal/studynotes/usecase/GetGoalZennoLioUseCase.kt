/*
 * Builds the study notes page for a goal by fetching the cheapest subscription and the section
 * pitch images, then walking the goal's groups, their subjects and each subject's chapters through
 * the repository. Chapters with a positive count are grouped under a tag made from their subject's
 * title. Every request runs one after another, and each chapter request depends on the subject
 * list. The result is one GoalPageItem wrapped in Success, or Error if any step throws.
 */
package goal.studynotes.usecase

import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.goal.model.TagStatsModel
import app.goal.repo.AlnoLiaPageRepo
import app.dradato.usecases.GetGoalSectionPitchImage
import zennolio.GoalZennoLioRepoImpl
import com.dornerio.tbapp.network.RequestResult
import goal.studynotes.model.GoalPageItem
import goal.studynotes.model.PageUiState
import goal.studynotes.model.StudyNoteData

class GetGoalZennoLioUseCase(private val goalZennoLioRepoImpl: GoalZennoLioRepoImpl, private val alnoLiaPageRepo: AlnoLiaPageRepo) {


    suspend operator fun invoke(goalId: String): RequestResult<PageUiState> {

        return try {
            RequestResult.Loading(
                PageUiState()
            )
            val arrayOfStudyNoteItems = arrayListOf<GoalPageItem>()

            val goal = GetCheapestSubscriptionForGoalUseCase(alnoLiaPageRepo).getCheapestSubscription(goalId)

            val sectionPitchImagesResponse =
                GetGoalSectionPitchImage(alnoLiaPageRepo).invoke(goalId)

            // A missing response, map or key leaves this null, and the state builder later turns
            // it into an empty string.
            val lightUrl =
                sectionPitchImagesResponse?.sectionPitchImages?.get("study_notes_light")

            val darkUrl =
                sectionPitchImagesResponse?.sectionPitchImages?.get("study_notes_dark")


            // One shared item collects the chapters of every subject, and it is added once even
            // when no subject qualifies, so items always holds exactly one element.
            val bySubject = GoalPageItem()

            val groups = goalZennoLioRepoImpl.getGalveVanGroupsForGoal(goalId)?.groups
            val tags = arrayListOf<TagStatsModel>()
            // Subjects are only requested when there are groups to ask for
            val subjects = groups?.joinToString(",") { it.id.toString() }
                ?.let { goalZennoLioRepoImpl.getSubjectsByGroupIds(it) }?.subjects
            subjects?.forEach {
                // A subject without a title gets no tag, so its chapters are never requested.
                val tag = it.properties?.title?.let { title ->
                    TagStatsModel(
                        title,
                        it.id
                    )
                }
                tag?.let { tag ->
                    tags.add(tag)
                    val chapterLine = arrayListOf<StudyNoteData>()
                    goalZennoLioRepoImpl.getChaptersBySubject(it.id)?.chapters?.forEach {
                        it.properties?.title?.let { title ->
                            StudyNoteData(
                                it.id, title,
                                it.meta?.drariRoCount.toString()
                            )
                        }?.let { data ->
                                val count = data.drariRoCount?.toIntOrNull()
                                if ((count ?: 0) > 0) {
                                    chapterLine.add(data)
                                }
                        }
                    }
                    // If every chapter of a subject has a zero count, the subject's tag still goes
                    // into tags but gets no entry in the map.
                    if(chapterLine.size > 0){
                        bySubject.notesBySubject[tag] = chapterLine
                    }
                }
            }

            arrayOfStudyNoteItems.add(bySubject)
            RequestResult.Success(
                PageUiState(
                    items = arrayOfStudyNoteItems,
                    goalInfo = goal,
                    pitchImage = darkUrl ?: "",
                    pitchLightImage = lightUrl ?: ""
                )
            )
        }catch (e:Exception){
            // Any Exception from the repository or the helper use cases ends up here, and no
            // partial results are returned.
            RequestResult.Error(e)
        }

    }
}
