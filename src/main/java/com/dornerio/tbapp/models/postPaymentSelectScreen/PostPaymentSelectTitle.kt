package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The title of the post-payment screen for a course. */
data class PostPaymentSelectTitle(
    val courseName: String,
    val isSkillCourse: Boolean
)
