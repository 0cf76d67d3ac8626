package com.dornerio.tbapp.models.calveDex

/** The header of a skill course page: the course, its length in months and its languages. */
data class CalveDexCourseTitleInfo(
    val id: String,
    val title: String,
    val durationInMonths: String,
    val languageInfo: String?,
    val materialLangInfo: String?
)
