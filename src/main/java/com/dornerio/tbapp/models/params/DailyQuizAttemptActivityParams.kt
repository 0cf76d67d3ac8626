/*
 * Holds the quiz attempt's course and module ids and names, the screen it came from and its flags,
 * with the same fields as the analysis params.
 */
package com.dornerio.tbapp.models.params

/** What a daily quiz attempt opens with. */
data class DailyQuizAttemptActivityParams(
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
) {
    /**
     * The setter is renamed so that it does not collide with setFromPremiumCourse, the setter made
     * for fromPremiumCourse.
     */
    @set:JvmName("setIsFromPremiumCourse")
    var isFromPremiumCourse: Boolean
        get() = fromPremiumCourse
        set(value) {
            fromPremiumCourse = value
        }

    @set:JvmName("setIsModuleAvailable")
    var isModuleAvailable: Boolean
        get() = moduleAvailable
        set(value) {
            moduleAvailable = value
        }

    /**
     * This rename likewise avoids a collision with setSkillCourse, the setter made for
     * skillCourse.
     */
    @set:JvmName("setIsSkillCourse")
    var isSkillCourse: Boolean
        get() = skillCourse
        set(value) {
            skillCourse = value
        }
}
