/*
 * Builds the educators page model for a goal slug from several repository calls made one after
 * another. It first loads the popular faculties and records their ids in facultyIds. It then loads
 * the goal's subjects and, for each subject, loads that subject's faculties, marking each one
 * popular when its id was recorded. Finally it loads the cheapest subscription and returns a
 * Success whose items are the popular section, when present, followed by the subject-wise section.
 * Any exception along the way becomes an Error result.
 */
package obredex.educators.domain

import com.dornerio.tbapp.models.bralara.faculty.AllEducatorPageData
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyMarketingPitch
import com.dornerio.tbapp.network.RequestResult
import app.goal.repo.AlnoLiaPageRepo
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import educators.GarlaNixPageModel
import educators.EducatorPitchPoint
import educators.GoalSubjectsModel
import educators.PopularEducatorsModel
import educators.PopularEducatorsSectionModel
import educators.SubjectWiseEducatorModel
import educators.SubjectWiseEducatorSectionModel
import educators.repo.EducatorRepositoryImpl

class GetGarlaNixPageUseCase(private val allEducatorRepositoryImpl: EducatorRepositoryImpl, private val alnoLiaPageRepo: AlnoLiaPageRepo) {
    /**
     * Popular faculty ids from the latest invoke; it must be refilled before the subject loop
     * runs, because that loop reads it to set isPopular.
     */
    private val facultyIds: MutableList<String> = mutableListOf()

    /**
     * Entries with a null name are dropped by mapNotNull, and a null faculties list gives a
     * section with no items; missing designation and coaching become empty text.
     */
    private fun mapFaculties(response: AllEducatorPageData): PopularEducatorsSectionModel {
        return PopularEducatorsSectionModel(items = response.faculties?.mapNotNull { popularEducator ->
            popularEducator.let {
                val pitch = it.marketingProperties.pitch?.let { it1 -> buildPitchText(it1) }
                it.properties.name?.let { it3 ->
                    PopularEducatorsModel(

                        educatorId = it.facultyId,
                        name = it.properties.name,
                        designation = popularEducator.properties.designation ?: "",
                        primaryPitch = pitch,
                        photo = it.properties.photo,
                        coaching = popularEducator.properties.coaching ?: ""
                    )
                }
            }
        } ?: mutableListOf())
    }

    /**
     * Returns "count heading" of the first card whose isPrimary is true, treating null as false,
     * so count 12 and heading "Courses" give "12 Courses"; with no primary card it falls back to
     * the first card.
     */
    private fun buildPitchText(list: List<GoalFacultyMarketingPitch>): String {
        list.forEach { card ->
            card?.takeIf { it.isPrimary ?: false }?.let {
                return "${it.count} ${it.heading}"
            }
        }
        // On an empty list this index access throws, and invoke's catch turns that into an Error
        // result.
        return list[0]?.let { card ->
            return "${card.count} ${card.heading}"
        } ?: ""
    }

    suspend operator fun invoke(goalSlug: String): RequestResult<GarlaNixPageModel> {
        return try {
            RequestResult.Loading(GarlaNixPageModel())
            val educatorsList = mutableListOf<Any>()
            val popularFaculties = allEducatorRepositoryImpl.getPopularGoalFaculties(goalSlug)
            // Clearing first keeps ids from a previous goal slug from marking this goal's
            // educators as popular.
            facultyIds.clear()
            popularFaculties?.faculties?.mapNotNull { it.facultyId }?.let { facultyIds.addAll(it) }
            val goalSubjects = allEducatorRepositoryImpl.getGoalSubjects(goalSlug)
            val subjects = mutableListOf<GoalSubjectsModel>()
            val allFaculties = mutableListOf<SubjectWiseEducatorModel>()
            val subjectWiseEducators = mutableMapOf<String, MutableList<SubjectWiseEducatorModel>?>()
            goalSubjects?.subjects?.forEach {
                subjects.add(GoalSubjectsModel(subjectId = it.subjectId, subjectName = it.name))
            }
            // One repository call per subject, run in order; subjects with a null id, or whose
            // response has null faculties, get no map entry but still appear in subjectsTabs.
            subjects.forEach gets@{
                it.subjectId?.let { sub ->
                    val allGoalFaculties =
                        allEducatorRepositoryImpl.getAllGoalFaculties(goalSlug, sub)
                    if (allGoalFaculties?.faculties != null) {
                        val faculties = mutableListOf<SubjectWiseEducatorModel>()
                        allGoalFaculties?.faculties!!.forEach { goalEducator ->
                            val pitch = goalEducator.marketingProperties.pitch?.let { pitch ->
                                pitch.map {
                                    EducatorPitchPoint(
                                        count = it.count,
                                        type = it.heading
                                    )
                                }
                            }
                            val educator = SubjectWiseEducatorModel(
                                educatorId = goalEducator.facultyId,
                                name = goalEducator.properties.name ?: "",
                                photo = goalEducator.properties.photo,
                                shortBio = goalEducator.properties.shortBio,
                                pitchPoints = pitch as ArrayList<EducatorPitchPoint>?,
                                isPopular = facultyIds.contains(goalEducator.facultyId),
                                subjects = goalEducator.properties.subjects,
                                designation = goalEducator.properties.designation ?: "",
                                coaching = goalEducator.properties.coaching ?: ""

                            )
                            faculties.add(educator)
                            // allFaculties collects every subject's educators in subject order, so
                            // an educator listed under two subjects appears twice.
                            allFaculties.add(educator)
                        }
                        // Keyed by subject id, so each tab can look up its own list.
                        subjectWiseEducators[sub] = faculties
                    }
                }
            }
            val subjectsWiseEducatorsList = SubjectWiseEducatorSectionModel(
                subjectsTabs = subjects,
                allFacultyList = allFaculties,
                subjectWiseFacultyHashMap = subjectWiseEducators
            )

            // A new subscription use case is created on each call, sharing this use case's page
            // repository.
            val cheapestSubscriptionResponse =
                GetCheapestSubscriptionForGoalUseCase(alnoLiaPageRepo = alnoLiaPageRepo).getCheapestSubscription(
                    goalSlug
                )
            val educatorsSection =
                popularFaculties?.let { mapFaculties(it) }
            educatorsSection?.let { educatorsList.add(it) }
            educatorsList.add(subjectsWiseEducatorsList)
            return RequestResult.Success(
                GarlaNixPageModel(
                    items = educatorsList,
                    cheapestSubscriptionOfGoal = cheapestSubscriptionResponse
                )
            )
        } catch (e: Exception) {
            // A failure in any of the calls discards everything built so far; no partial page is
            // returned.
            return RequestResult.Error(e)
        }
    }


}
