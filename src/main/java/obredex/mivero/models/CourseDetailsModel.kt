package obredex.mivero.models

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import educators.models.FaqSection

/**
 * The overview of a course's details page: its name, languages, feature counts by label
 * ("Videos" → "120"), promoted media, FAQs, curriculum link and the subscription it is sold in.
 */
data class CourseDetailsModel(
    val courseId: String = "",
    val courseName: String = "",
    val language: String = "",
    val materialLang: String = "",
    val features: Map<String, String> = emptyMap(),
    val mediaSection: CourseDetailsMediaSection? = null,
    val skuId: String? = null,
    val faqSection: FaqSection? = null,
    val promotedId: String? = null,
    val curriculumLink: String? = null,
    val coachingName: String? = null,
    val mediaPlaylist: List<CourseDetailsMedia>? = null,
    val lessonsInPlaylist: List<LessonModel>? = null,
) {
    /** The course under the names a goal's course page reads it by. */
    val id: String get() = courseId
    val name: String get() = courseName

    /**
     * The faculty the course promotes: its promoted media that name a faculty member, in order;
     * null when none does.
     */
    val facultyGroup: List<CourseDetailsMedia>?
        get() = mediaPlaylist?.filter { !it.facultyId.isNullOrEmpty() }?.takeIf { it.isNotEmpty() }

    /** The course under the names its details screen reads it by. */
    val pdfUrl: String? get() = curriculumLink
    val courseLanguage: String get() = language
    val drariRoLanguage: String get() = materialLang
    val coaching: String? = coachingName
    val highlights: Map<String, String> get() = features
}
