package com.dornerio.tbapp.models.velviRa

/** A tap on a course document's download: the document, its course and the analytics event. */
data class CurriculumDownloadClickEvent(
    val curriculum: Curriculum,
    val courseId: String,
    val courseName: String,
    val eventName: String,
    val type: String = "curriculumPdf"
)
