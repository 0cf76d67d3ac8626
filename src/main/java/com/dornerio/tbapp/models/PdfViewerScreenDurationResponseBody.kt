package com.dornerio.tbapp.models

/** The time a PDF of a lesson was on screen, posted when the viewer closes. */
data class PdfViewerScreenDurationResponseBody(
    val classId: String,
    val moduleId: String,
    val screenTime: Int,
    val pType: String,
    val lessonId: String
)
