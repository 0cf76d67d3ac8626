package com.dornerio.tbapp.models.courseVideo.rating

/** A video issue report kept on the device until it can be sent. */
data class ReportIssue(
    val moduleId: String?,
    val options: List<String>,
    val wholeVideoIssue: Boolean,
    val time: Int,
    val images: List<String>,
    val reportText: String,
    val courseId: String?,
    val courseName: String?
)
