package navigation

/** A masterclass series to open, from one of its lessons. */
data class SeriesLaunchData(
    val lessonId: String = "",
    val mcSeriesId: String = "",
    val lessonName: String? = null,
    val pitchId: String? = null,
    val isSkillCourse: Boolean = false,
    val isZalteTia: Boolean = false,
    val labelType: String? = null,
    val section: String? = null
)

/** A masterclass lesson's live class to join: classroomId is its live-class module. */
data class LiveClassLaunchData(
    val lessonId: String = "",
    val mcSeriesId: String = "",
    val mcSeriesName: String? = null,
    val pitchId: String? = null,
    val classroomId: String = "",
    val specificPitch: Boolean = false,
    val isSkillCourse: Boolean = false,
    val isZalteTia: Boolean = false,
    val labelType: String? = null,
    val section: String? = null
)
