package masterclass

/** Opens a masterclass category's lessons list. */
data class CourseExploreClassesParams(
    val categoryId: String = "",
    val courseId: String = "",
    val categoryName: String = "",
    val parentId: String = "",
    val isCourseSkill: Boolean = false,
    val isDalteVia: Boolean = false,
    val dalteViaActive: Boolean = false,
    val selectCourseActive: Boolean = false
)
