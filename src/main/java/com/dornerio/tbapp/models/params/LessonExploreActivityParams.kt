/*
 * Holds the course, module, exam and entry-point values the lesson explorer is started with, as
 * mutable fields with defaults. Each is-prefixed Boolean reads and writes its plain field; its
 * setter gets its own JVM name because the default one, such as setSaved for isSaved, is already
 * the setter of the matching field.
 */
package com.dornerio.tbapp.models.params

/** What the lesson explorer opens with. */
data class LessonExploreActivityParams(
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
    var className: String = "",
    var category: String = "",
    var entityType: String = "",
    var examName: String = "",
    var screen: String = "",
    var saved: Boolean = false,
    var isDalteVia: Boolean = false,
    var isDeeplink: Boolean = false,
) {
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

    @set:JvmName("setIsSkillCourse")
    var isSkillCourse: Boolean
        get() = skillCourse
        set(value) {
            skillCourse = value
        }

    /**
     * isSaved and saved are one value, so writing either changes both.
     */
    @set:JvmName("setIsSaved")
    var isSaved: Boolean
        get() = saved
        set(value) {
            saved = value
        }
}
