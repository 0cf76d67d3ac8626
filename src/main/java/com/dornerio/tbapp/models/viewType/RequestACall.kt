package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.velviRa.Curriculum

/** The "request a call" row of a course page, with the course and its curriculum to send. */
data class RequestACall(
    val curriculum: Curriculum?,
    val courseId: String,
    val courseName: String
)
