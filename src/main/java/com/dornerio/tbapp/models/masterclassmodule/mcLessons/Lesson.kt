package com.dornerio.tbapp.models.masterclassmodule.mcLessons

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
        var startTime: String? = null,
        /** The exams (targets) the lesson is for. */
        var targets: List<Target>? = null
    ) {
        data class Target(val title: String? = null)
    }

    /** The series page sets the skill-course flag under this name. */
    var skillCourse: Boolean
        get() = isSkillCourse
        @JvmName("setSkillCourseFlag")
        set(value) {
            isSkillCourse = value
        }
}
