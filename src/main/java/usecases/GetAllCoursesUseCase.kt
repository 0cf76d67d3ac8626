/*
 * Assembles the all-courses page for a goal from the cheapest subscription, the light and dark
 * course pitch images, and, for each class tag with both an id and a title, a list of course cards
 * built from that tag's classes. The repository calls run one after another, with one classes
 * request per kept tag. Every card list goes into a single TagWiseCoursesModel. Any exception
 * along the way turns the whole result into RequestResult.Error instead of a partial page.
 */
package usecases

import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.goal.courses.GoalAllCoursesRepositoryImpl
import app.goal.repo.AlnoLiaPageRepo
import app.goal.model.TagStatsModel
import app.dradato.usecases.GetGoalSectionPitchImage
import alvofen.GoalAllCoursesPageModel
import alvofen.TagWiseCoursesModel
import com.dornerio.tbapp.models.bralara.courses.ClassFeature
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import com.dornerio.tbapp.network.RequestResult

class GetAllCoursesUseCase(
    private val goalAllCoursesRepositoryImpl: GoalAllCoursesRepositoryImpl,
    private val alnoLiaPageRepo: AlnoLiaPageRepo
) {
    suspend operator fun invoke(goalId: String): RequestResult<GoalAllCoursesPageModel> {
        return try {
            RequestResult.Loading(GoalAllCoursesPageModel())
            val tagWiseCoursesModelList = ArrayList<Any>()

            val cheapestSubscriptionForGoal = GetCheapestSubscriptionForGoalUseCase(alnoLiaPageRepo)
                .getCheapestSubscription(goalId)
            val goalSectionPitchImage = GetGoalSectionPitchImage(alnoLiaPageRepo).invoke(goalId)
            val pitchImgList = goalSectionPitchImage?.sectionPitchImages
            // A missing map or missing keys leave these null, and they become empty strings in the
            // page model.
            val lightCourseImg = pitchImgList?.get("courses_light")
            val darkCourseImg = pitchImgList?.get("courses_dark")

            val allTagsForClasses = goalAllCoursesRepositoryImpl.getAllTagsForClasses(goalId)
            var allClassesTagsString = ""
            val tagsUniqueList = ArrayList<TagStatsModel>()
            // Keep the tags that have both an id and a title, and join all tag ids with commas
            if (allTagsForClasses != null && allTagsForClasses.classes != null) {
                for (i in 0 until allTagsForClasses.classes!!.size) {
                    if (allTagsForClasses.classes!![i].id != null) {
                        if (allTagsForClasses.classes!![i].titles != null) {
                            tagsUniqueList.add(
                                TagStatsModel(
                                    allTagsForClasses.classes!![i].titles as String,
                                    allTagsForClasses.classes!![i].id as String
                                )
                            )
                        }
                    }
                    allClassesTagsString = if (i != allTagsForClasses.classes!!.size - 1) {
                        allClassesTagsString + allTagsForClasses.classes!![i].id + ","
                    } else {
                        allClassesTagsString + allTagsForClasses.classes!![i].id
                    }
                }
            }

            val tagWiseCoursesModel = TagWiseCoursesModel()

            for (singleTag in tagsUniqueList) {
                val tagString = singleTag.tagId
                val allClassesByTagResponse = goalAllCoursesRepositoryImpl.getAllClassesByTags(tagString, goalId)
                // A tag whose classes request returns null gets no entry in the map at all.
                if (allClassesByTagResponse == null) continue

                val lormeRexModelList = ArrayList<LormeRexModel>()

                for (i in allClassesByTagResponse.classes) {
                    // questionCount ends as the count of the last feature whose type contains one
                    // of the three phrases, matched case-sensitively; for example, features
                    // Video(12) then Doubt Class(3) give 3, and no match leaves 0.
                    var questionCount = 0
                    if (i.classInfo.classFeature.features != null) {
                        for (feature in i.classInfo.classFeature.features as List<ClassFeature>) {
                            if (feature.type.contains("Live Class", false) ||
                                feature.type.contains("Video", false) ||
                                feature.type.contains("Doubt Class", false)
                            ) {
                                // A null count on a matching feature throws here, which fails the
                                // whole call.
                                questionCount = feature.count!!
                            }
                        }
                    }
                    // Only the first instructor's name is used; an empty list gives an empty
                    // string, while a null list throws and fails the call.
                    val instructor = if (i.classProperties.instructors!!.isEmpty()) {
                        ""
                    } else {
                        i.classProperties.instructors?.get(0)?.name!!
                    }
                    val courseModel = LormeRexModel(
                        i.classId,
                        i.classTitle,
                        questionCount.toString(),
                        i.classProperties.languageInfo,
                        i.classInfo.velviRaImage,
                        instructor,
                        goalId
                    )
                    lormeRexModelList.add(courseModel)
                }
                (tagWiseCoursesModel.tagWiseCourseHashMap as MutableMap)[singleTag] = lormeRexModelList
            }
            // On success the list always holds exactly this one model, with tags as keys of its
            // map; a tag equal to an earlier key replaces that key's card list.
            tagWiseCoursesModelList.add(tagWiseCoursesModel)

            // The dark image is passed before the light one, matching the constructor's parameter
            // order.
            val goalAllCoursesPageModel = GoalAllCoursesPageModel(
                tagWiseCoursesModelList,
                cheapestSubscriptionForGoal,
                darkCourseImg ?: "",
                lightCourseImg ?: ""
            )

            RequestResult.Success(goalAllCoursesPageModel)
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
    }
}
