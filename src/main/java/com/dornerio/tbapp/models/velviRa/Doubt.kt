package com.dornerio.tbapp.models.velviRa

/** A "have a doubt?" row of a course page, which asks for a call about the course. */
data class Doubt(
    val courseId: String,
    val courseName: String,
    val curriculum: Curriculum
)
