/*
 * Builds one educator profile from two repository calls: the faculty record first, then the follow
 * status. Any exception in either call or in the mapping returns null. A profile is created only
 * when the faculty has properties. Later steps only copy values into that profile, so without
 * properties the result is null.
 */
package app.educator.usecases

import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty
import com.dornerio.tbapp.models.bralara.faculty.Links
import com.dornerio.tbapp.models.bralara.faculty.follow.status.FollowerInfo
import toast.ToastHelper
import app.utils2.PlaceholderHelper
import educator.repository.EducatorRepository
import educators.models.EducatorProfile
import educators.models.EducatorReviews

class GetFacultyProfileWithFollowStatusUseCase(
    private val educatorRepository: EducatorRepository,
) {

    suspend fun getFacultyProfileWithFollowStatus(educatorName: String): EducatorProfile? {
        val faculty: GoalFaculty?
        try {
            // The second argument is a JSON object that marks properties, marketingProperties and
            // promotionalLessonIds with 1.
            faculty = educatorRepository.getIndividualEducator(
                educatorName,
                "{ \"faculty\": " +
                    "{ \"properties\": 1, \"marketingProperties\": 1, \"promotionalLessonIds\": 1 } }",
            )
        } catch (e: Exception) {
            return null
        }
        val isFollowing: FollowerInfo?
        try {
            // Following is later judged only by whether this result is non-null, not by what the
            // FollowerInfo holds.
            isFollowing = educatorRepository.getFollowStatus(educatorName)
        } catch (e: Exception) {
            return null
        }
        try {
            var facultyProfile: EducatorProfile? = null
            val properties = faculty?.properties
            if (properties != null) {
                // Missing text fields become empty strings, and missing languages become a list
                // holding one empty string. moreGoals is the subject count minus one, so three
                // subjects give 2 and none gives -1.
                facultyProfile = EducatorProfile(
                    name = properties.name ?: "",
                    shortBio = properties.shortBio ?: "",
                    photo = properties.photo ?: "",
                    isSuperEducator = properties.isSuperEducator ?: false,
                    longBio = properties.fullBio ?: "",
                    languages = properties.lang ?: listOf(""),
                    qualification = properties.qualification ?: "",
                    instructor = properties.designation ?: "",
                    examsCleared = properties.examsCleared ?: "",
                    achievement = properties.achievement ?: "",
                    goals =  properties.subjects?.map { it1 ->(it1?.title) },
                    moreGoals = (properties.subjects?.size?:0) - 1,
                    coaching = properties.coaching,
                    image = if (properties.introVideo == null) {
                        // With no intro video the image stays null; otherwise the video value is
                        // converted through PlaceholderHelper.
                        null
                    } else PlaceholderHelper().convert(
                        properties.introVideo
                    ),
                    isFollowing = isFollowing != null
                )
            }

            val marketingProperties = faculty?.marketingProperties
            if (marketingProperties != null) {
                // copy keeps all other fields and leaves null when no profile was built; pitch
                // keeps at most its first three entries.
                facultyProfile = facultyProfile?.copy(
                    similarEducators = marketingProperties.similarEducator,
                    pitch = marketingProperties.pitch?.take(3)
                )
                // Links is assigned on the copied profile, with an empty Links() when marketing
                // properties carry none.
                facultyProfile?.links = marketingProperties.links ?: Links()
            }

            var educatorReviews: EducatorReviews? = null
            val review = faculty?.marketingProperties?.review
            if (review != null) {
                educatorReviews= EducatorReviews(review)
            }
            // The promotional lesson ids are joined into one value by ToastHelper; this is null
            // when the ids are absent.
            val promotionalLesson = faculty?.promotionalLessonIds?.let { ToastHelper.join(it) }
            if(facultyProfile !=null)
                // Reviews and promotional lesson are attached last; reviews stay null unless the
                // marketing properties include a review.
                facultyProfile = facultyProfile.copy(
                    reviews = educatorReviews,
                    promotionalLesson = promotionalLesson
                )

            return facultyProfile
        } catch (e: Exception) {
            return null
        }
    }

}
