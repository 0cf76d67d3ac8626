package com.dornerio.tbapp.models.students

import com.dornerio.tbapp.models.onboarding.SuperGroupInfo

/** An exam target the student follows, with how many students prepare for it. */
data class StudentTarget(
    val id: String = "",
    val _id: String? = null,
    val title: String = "",
    val courseName: String? = null,
    val logo: String? = null,
    val studentCount: Int = 0,
    var studentPreparing: String? = null,
    val studentImages: List<String>? = null,
    val superGroupInfo: List<SuperGroupInfo>? = null,
    val stateInfo: List<SuperGroupInfo>? = null,
    var isEnrolled: Boolean = false,
) {
    /** A target in the student's own list is one they are enrolled in. */
    fun setCustomProperties() {
        isEnrolled = true
    }
}
