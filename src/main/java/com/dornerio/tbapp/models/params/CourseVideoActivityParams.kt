/*
 * Holds the video screen's course, module, lesson and parent ids and its flags, all with defaults;
 * three is-named aliases read and write three of the flag fields.
 */
package com.dornerio.tbapp.models.params

/** What the course video screen opens with. */
data class CourseVideoActivityParams(
    var courseId: String = "",
    var courseName: String = "",
    var moduleId: String = "",
    var moduleName: String = "",
    var secondCourseId: String = "",
    var screenName: String = "",
    var instanceFrom: String = "",
    var fromPremiumCourse: Boolean = false,
    var moduleAvailable: Boolean = true,
    var skillCourse: Boolean = false,
    var lessonId: String? = null,
    var parentId: String = "",
    var parentType: String = "",
    var isDalteVia: Boolean = false,
    var isDeeplink: Boolean = false,
) {
    /**
     * The setter is renamed because its default name, setFromPremiumCourse, would clash with the
     * JVM setter of fromPremiumCourse.
     */
    @set:JvmName("setIsFromPremiumCourse")
    var isFromPremiumCourse: Boolean
        get() = fromPremiumCourse
        set(value) {
            // The alias has no field of its own, so writing the constructor property keeps equals,
            // hashCode and copy in step with it.
            fromPremiumCourse = value
        }

    @set:JvmName("setIsModuleAvailable")
    var isModuleAvailable: Boolean
        get() = moduleAvailable
        set(value) {
            moduleAvailable = value
        }

    @set:JvmName("setIsSkillCourse")
    var isSkillCourse: Boolean
        get() = skillCourse
        set(value) {
            skillCourse = value
        }
}
