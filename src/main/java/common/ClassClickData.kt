package common

/**
 * What a tap on a past class carries to the screen that opens it.
 */
data class ClassClickData(
    val lessonId: String,
    val seriesId: String,
    val seriesName: String?,
    val pitchId: String?,
    val isSkillCourse: Boolean,
    val testSubCategory: String?,
    val courseType: String?,
    val openActivityFromPopup: Boolean
)
