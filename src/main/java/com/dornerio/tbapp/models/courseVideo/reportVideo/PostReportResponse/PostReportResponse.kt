package com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportResponse

/** The answer to a video issue report. */
data class PostReportResponse(val success: Boolean)
