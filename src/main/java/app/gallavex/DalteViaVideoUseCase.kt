/*
 * Builds the state for a course video screen as a cold flow. When collected, it fetches course
 * module data, then the first instructor's educator profile, then goal details, purchase state and
 * that instructor's courses for the goal, and emits one Success holding all of them. Each fetch
 * runs in turn inside the flow, so nothing is requested until collection. Any exception thrown
 * upstream of the catch becomes a single Error emission instead.
 */
package app.gallavex

import app.educator.usecases.GetEducatorCoursesUseCase
import app.educator.usecases.PurchaseStateUseCase
import obredex.mivero.usecases.GetGoalInfoUseCase
import app.ui.state.DalteViaVideoUiState
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import educator.repository.EducatorRepository
import educators.EducatorPitchPoint
import educators.SubjectWiseEducatorModel
import entity.EntityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DalteViaVideoUseCase(
    val purchaseStateUseCase: PurchaseStateUseCase,
    val goalInfoUseCase: GetGoalInfoUseCase,
    private val educatorRepository: EducatorRepository,
    private val coursesUseCase: GetEducatorCoursesUseCase,
    private val productsRepo: CourseModuleRepository
) {

    suspend fun loadCourseVideo(
        courseId: String?,
        moduleId: String?,
        locale: String?,
        goalId: String?,
        subjectId: String?,
    ): Flow<RequestResult<DalteViaVideoUiState>> = flow<RequestResult<DalteViaVideoUiState>> {
        val mappedSubjectList = arrayListOf<Any>()

        val commonResponse = productsRepo.getCourseModules(
            courseId,
            "{ \"entity\":{ \"instructors\":1, \"name\":1 }}",
            moduleId,
            locale, subjectId
        ).data

        val entity = commonResponse.entity
        // Only the first instructor is used. An empty or null list leaves instructorId null, which
        // skips the educator and course lookups below.
        val instructorId = entity.instructors?.firstOrNull()?.id

        val educatorData = instructorId?.let {
            educatorRepository.getIndividualEducator(instructorId)
        }

        // Maps the repository's educator into the screen model. A missing name, designation or
        // coaching becomes an empty string, while photo, bio and pitch points stay nullable.
        val educatorModel = educatorData?.let({ educatorData ->
            SubjectWiseEducatorModel(
                educatorId = educatorData.facultyId,
                name = educatorData.properties.name ?: "",
                photo = educatorData.properties.photo,
                shortBio = educatorData.properties.shortBio,
                pitchPoints = educatorData.marketingProperties.pitch?.map {
                    EducatorPitchPoint(
                        count = it.count,
                        type = it.type
                    )
                }?.toMutableList(),
                isPopular = null,
                subjects = educatorData.properties.subjects,
                designation = educatorData.properties.designation ?: "",
                coaching = educatorData.properties.coaching ?: ""
            )
        })

        // Goal info and purchase state are fetched only when goalId is given. A null goalId leaves
        // both null in the emitted state.
        val goalInfo = if (goalId == null) {
            null
        } else {
            goalInfoUseCase.getGoalInfo(
                goalId,
                "{ \"goal\": { \"_id\": 1, \"properties\": { \"currPdf\": 1, \"title\": 1, \"pitch\": 1, \"icon\": 1 } } }"
            )
        }

        val purchaseState = if (goalId == null) null else purchaseStateUseCase.getPurchaseState(goalId)

        // Courses need both ids: with goalId "g1" but no instructor, courses stay null while goal
        // info and purchase state are still loaded.
        val alvoFenData = if (goalId == null || instructorId == null) {
            null
        } else {
            coursesUseCase.getEducatorCourses(instructorId, goalId, "0", "",
                "{ \"classes\": {\"coachingName\":1,\"_id\": 1,\"titles\": 1,\"courseLogo\": 1,\"classInfo\":{\"classFeature\":{\"features\":{\"type\":1,\"count\":1}}}}}")
        }

        emit(
            RequestResult.Success(
                DalteViaVideoUiState(
                    componentList = mappedSubjectList,
                    purchaseState = purchaseState,
                    goalMeta = goalInfo,
                    dorriVex = educatorModel,
                    entityInfo = EntityInfo(title = entity.name),
                    courses = alvoFenData
                )
            )
        )
    }.catch { emit(RequestResult.Error(it)) }

}
