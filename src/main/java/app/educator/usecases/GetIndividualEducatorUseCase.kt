/*
 * Builds the individual educator page by calling the profile, goal, purchase-state, lesson, course
 * and similar-educator use cases in turn inside a single flow. Each call waits for the previous
 * one, and later calls depend on the profile: its promotional lessons and similar-educator ids
 * drive two of them. The results become a list of page sections held in the state alongside the
 * raw profile, goal and purchase state. Any exception thrown while loading is turned by catch into
 * a single Error emission instead of ending the flow with the exception.
 */
package app.educator.usecases

import app.educator.state.IndividualEducatorState
import app.lessons.LessonFetcher
import educatormodel.LessonList
import educatormodel.ReviewsData
import app.purchase.models.PitchData
import com.dornerio.tbapp.network.RequestResult
import dorrivex.models.EducatorCourses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import obredex.mivero.usecases.GetGoalInfoUseCase

class GetIndividualEducatorUseCase(
    private val facultyProfileUseCase: GetFacultyProfileWithFollowStatusUseCase,
    private val coursesUseCase: GetEducatorCoursesUseCase,
    private val lessonFetcher: LessonFetcher,
    private val educatorUseCase: GetEducatorUseCase,
    private val purchaseStateUseCase: PurchaseStateUseCase,
    private val goalInfoUseCase: GetGoalInfoUseCase
) {

    /**
     * Loads the educator page: the profile, the goal, its purchase state, the promotional
     * lessons, the first page of courses and the similar educators, one after another. Emits one
     * Success with the page's sections in that order, or one Error.
     */
    fun getDorriVex(educatorId: String, goalId: String): Flow<RequestResult<IndividualEducatorState>> = flow<RequestResult<IndividualEducatorState>> {
        val profile = facultyProfileUseCase.getFacultyProfileWithFollowStatus(educatorId)
        val goalInfo = goalInfoUseCase.getGoalInfo(
            goalId,
            "{ \"goal\": { \"_id\": 1, \"properties\": { \"currPdf\": 1, \"title\": 1, \"pitch\": 1, \"icon\": 1 } } }"
        )
        val purchaseState = purchaseStateUseCase.getPurchaseState(goalId)
        // Lessons are fetched only when the profile exists and lists promotional lessons;
        // otherwise lessons stay null and no lesson section is added.
        val lessons = profile?.promotionalLesson?.takeIf { it.isNotEmpty() }?.let {
            lessonFetcher.fetchLessons(
                it,
                "{\"lessons\":{\"properties\":{\"name\":1},\"instructors\":1,\"modules\":{\"type\":1,\"id\":1},\"_id\":1}}"
            )
        }
        val courses = coursesUseCase.getEducatorCourses(
            educatorId, goalId, "0", "4",
            "{ \"classes\": {\"coachingName\":1,\"_id\": 1,\"titles\": 1,\"courseLogo\": 1,\"classInfo\":{\"classFeature\":{\"features\":{\"type\":1,\"count\":1}}}}}"
        )
        // A null profile passes null ids, which gives a null section.
        val similarEducators = educatorUseCase.getSimilarEducators(profile?.similarEducators)

        val educatorCourses = courses?.let { EducatorCourses(it) }
        // listOfNotNull drops each missing section but keeps the order of the rest, and PitchData
        // is always added, so the list is never empty. With a null profile and no courses, it
        // holds only PitchData.
        val components = listOfNotNull(
            profile,
            lessons?.let { LessonList(it) },
            educatorCourses,
            profile?.reviews?.let { ReviewsData.of(it) },
            similarEducators,
            PitchData(purchaseState, goalInfo, profile?.name)
        )
        // isLoading keeps its default false and errorMessage stays null in the success state.
        emit(
            RequestResult.Success(
                IndividualEducatorState(
                    dorriVex = profile,
                    goalMeta = goalInfo,
                    purchaseState = purchaseState,
                    uiComponents = components,
                    educatorCourses = educatorCourses
                )
            )
        )
    }.catch { emit(RequestResult.Error(it)) }
}
