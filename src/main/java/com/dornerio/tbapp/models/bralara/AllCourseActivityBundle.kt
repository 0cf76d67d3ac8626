package com.dornerio.tbapp.models.bralara

/**
 * Opens all courses of a goal. Callers give either the goal, its title, the pitch images and the
 * selected filter, or the tag, heading and class; the goal, title and filter fall back to those.
 */
class AllCourseActivityBundle(
    goalId: String = "",
    goalTitle: String = "",
    val pitchLightImage: String = "",
    val pitchDarkImage: String = "",
    selectedCoursesFilterKey: String = "",
    val from: String = "",
    val tagId: String = "",
    val heading: String = "",
    val superGid: String = "",
    val class_name: String = "",
    val class_id: String = ""
) {
    val goalId: String = goalId.ifEmpty { tagId }
    val goalTitle: String = goalTitle.ifEmpty { heading }
    val selectedCoursesFilterKey: String = selectedCoursesFilterKey.ifEmpty { class_id }
}
