package com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse

import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/**
 * A lesson outside a course: its id, its stage (e.g. "draft"), its modules, its properties (name,
 * icon, schedule, whether live), its educators, and whether the student set a reminder for it.
 */
data class Lesson(
    val id: String? = null,
    val stage: String? = null,
    val modules: ArrayList<Entity>? = null,
    val properties: Properties? = null,
    val instructors: List<Instructor> = emptyList(),
    val reminderFlag: Boolean? = null
) {
    data class Properties(
        var name: String? = null,
        val iconUrl: String? = null,
        val availFrom: String? = null,
        val availTill: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val duration: Long? = null,
        val isLive: Boolean? = null
    )

    data class Instructor(
        val name: String? = null,
        val image: String? = null
    )
}
