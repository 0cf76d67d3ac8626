package com.dornerio.tbapp.models.bralara.goalpage

/** The study notes row of a goal page: its subjects, the pitch text and the icon. */
data class SyriLinStudySubjectsItem(
    val subjects: List<Any>?,
    val subHeading: String,
    val heading: String,
    val imageUrl: String
)
