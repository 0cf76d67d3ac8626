package com.dornerio.tbapp.models.masterclassmodule.mcLessons

import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import java.util.concurrent.TimeUnit

/**
 * One masterclass lesson (a live class of a series). The series it belongs to, the reminder
 * state and the server time (curTime) are filled in by the screens after loading.
 */
data class Lesson(
    var _id: String? = null,
    var type: String? = null,
    var properties: Properties = Properties(),
    var pitchId: String? = null,
    var isSkillCourse: Boolean = false,
    var lessonTypeAndTime: String? = null,
    var mcSeriesId: String? = null,
    var mcSeriesName: String? = null,
    var reminderFlag: Boolean = false,
    var remindCount: Int = 0,
    var curTime: String? = null
) {
    /**
     * The lesson's name and the time it becomes available.
     */
    data class Properties(
        var name: String? = null,
        var title: String? = null,
        var availFrom: String? = null,
        var startTime: String? = null
    ) {
        /** When the lesson's class ends. */
        var endTime: String? = null

        /** The target exams the lesson is for; the first one's title goes with reminder events. */
        var targets: List<MasterclassSeries.Ref>? = null
    }

    /** The series page sets the skill-course flag under this name. */
    var skillCourse: Boolean
        get() = isSkillCourse
        @JvmName("setSkillCourseFlag")
        set(value) {
            isSkillCourse = value
        }

    /** The lesson's educators; the rows show the first one's name and image. */
    var instructors: List<Instructor>? = null

    /** The lesson's parts (its video, its live class, …); a live class's id opens its classroom. */
    var modules: List<Module>? = null

    data class Instructor(
        var name: String? = null,
        var image: String? = null
    )

    data class Module(
        var id: String? = null,
        var type: String? = null
    )

    /**
     * Where the lesson stands at the server's time (curTime, else the device's): 0 live now (from
     * its start until its end), 2 starting soon (within [STARTING_SOON_MINUTES] of its start), 1
     * upcoming, 3 over. The second value is the minutes left until the start, 0 once started.
     */
    fun lessonTypeAndTime(): Pair<Int, Long> {
        val now = DateUtils3.parseDate(curTime)?.time ?: System.currentTimeMillis()
        val start = DateUtils3.parseDate(properties.startTime)?.time ?: return Pair(1, 0L)
        val end = DateUtils3.parseDate(properties.endTime)?.time
        val minutesToStart = TimeUnit.MILLISECONDS.toMinutes(start - now).coerceAtLeast(0L)
        val type = when {
            end != null && now >= end -> 3
            now >= start -> 0
            minutesToStart < STARTING_SOON_MINUTES -> 2
            else -> 1
        }
        return Pair(type, minutesToStart)
    }

    companion object {
        const val STARTING_SOON_MINUTES = 15L
    }
}
