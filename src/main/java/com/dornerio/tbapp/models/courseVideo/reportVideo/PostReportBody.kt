package com.dornerio.tbapp.models.courseVideo.reportVideo

/** A video issue report sent to the server. */
data class PostReportBody(
    val entityId: String?,
    val entityType: String,
    val reportText: String,
    val images: List<String>,
    val wholeVideoIssue: Boolean,
    val options: List<String>,
    val time: Int,
    val courseId: String?,
    val productTitles: List<ProductTitle>
)
