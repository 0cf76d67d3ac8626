/*
 * Holds the course, module, section, goal and entry-point values the notes screen is started with,
 * each a mutable field with a default, so a caller can build an empty instance and fill it in. The
 * is-prefixed Booleans read and write the plain fields, and the set functions write single fields;
 * both get JVM names because their default names would clash with setters Kotlin generates for the
 * constructor properties.
 */
package com.dornerio.tbapp.models.params

/** What the notes screen opens with. */
data class IxbeVexNotesActivityParams(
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
    var parentId: String = "",
    var parentType: String = "",
    var sectionId: String = "",
    var screen: String = "",
    var goalId: String = "",
    var goalTitle: String = "",
    var isFromLesson: Boolean = false,
    var isSuper: Boolean = false,
) {
    /**
     * The default setter name, setFromPremiumCourse, is already the setter of fromPremiumCourse,
     * so this one is renamed.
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

    @set:JvmName("setIsSkillCourse")
    var isSkillCourse: Boolean
        get() = skillCourse
        set(value) {
            skillCourse = value
        }

    @JvmName("putModuleAvailable")
    fun setModuleAvailable(available: Boolean) { moduleAvailable = available }

    @JvmName("putFromLesson")
    fun setFromLesson(fromLesson: Boolean) { isFromLesson = fromLesson }

    @JvmName("putGoalId")
    fun setGoalId(id: String) { goalId = id }

    @JvmName("putGoalTitle")
    fun setGoalTitle(title: String) { goalTitle = title }

    @JvmName("putSuper")
    fun setSuper(isSuper: Boolean) { this.isSuper = isSuper }

    /**
     * A null screen is stored as an empty string, so screen stays non-null.
     */
    @JvmName("putScreen")
    fun setScreen(screen: String?) { this.screen = screen ?: "" }
}
