package educators.models

import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyMarketingPitch
import com.dornerio.tbapp.models.bralara.faculty.Links

/**
 * An educator's profile as the educator pages show it: bio, photo, languages, qualifications and
 * the subjects (goals) they teach, with moreGoals the number of subjects beyond the first; the
 * intro video's thumbnail (image), whether the student follows them, similar educators, the pitch
 * numbers, the review and the promotional lesson ids. links are set after the profile is built.
 */
data class EducatorProfile(
    val name: String = "",
    val shortBio: String = "",
    val photo: String = "",
    val isSuperEducator: Boolean = false,
    val longBio: String = "",
    val languages: List<String> = emptyList(),
    val qualification: String = "",
    val instructor: String = "",
    val examsCleared: String = "",
    val achievement: String = "",
    val goals: List<String?>? = null,
    val moreGoals: Int = 0,
    val coaching: String? = null,
    val image: String? = null,
    val isFollowing: Boolean = false,
    val similarEducators: List<String>? = null,
    val pitch: List<GoalFacultyMarketingPitch>? = null,
    val reviews: EducatorReviews? = null,
    val promotionalLesson: String? = null
) {
    var links: Links = Links()
}
