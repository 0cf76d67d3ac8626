package com.dornerio.tbapp.models.params

/** What the videos screen opens with. */
data class IxbeVexVideosActivityParams(
    var courseId: String = "",
    var moduleId: String = "",
    var isSkillCourse: Boolean = false,
    var isDalteVia: Boolean = false,
)
