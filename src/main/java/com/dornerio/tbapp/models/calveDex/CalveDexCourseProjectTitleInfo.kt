package com.dornerio.tbapp.models.calveDex

/** The title row of a skill course's projects. */
data class CalveDexCourseProjectTitleInfo(val title: String?)
