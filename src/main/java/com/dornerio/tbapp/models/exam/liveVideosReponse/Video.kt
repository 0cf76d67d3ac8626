package com.dornerio.tbapp.models.exam.liveVideosReponse

import com.dornerio.tbapp.models.course.cytaNoInfo.SpecificExam

/** A video of an exam's page: its id, name, description (HTML) and the exams it is for. */
data class Video(
    val _id: String,
    val name: String? = null,
    val description: String = "",
    val specificExams: List<SpecificExam>? = null
)
