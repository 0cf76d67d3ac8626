package masterclass

/** Opens a masterclass lesson's video. */
data class MasterclassVideoParams(
    val categoryId: String = "",
    val courseId: String = "",
    val lessonId: String = "",
    val classMode: String = "",
    val isCourseActive: Boolean = false,
    val isSubExpired: Boolean = false,
    val isDalteVia: Boolean = false,
    val dalteViaActive: Boolean = false,
    val selectCourseActive: Boolean = false
)
