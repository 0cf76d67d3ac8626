package com.dornerio.tbapp.models.course.demo

/** The module to open after the current one: its type, id and name, and when it is available. */
data class NextActivityData(
    val type: String,
    val id: String,
    val name: String,
    val curTime: String?,
    val availableFrom: String?,
    val isSkillCourse: Boolean = false
)
