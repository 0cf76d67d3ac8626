/*
 * @Parcelize generates the parcel code from the constructor properties only, so each of them
 * travels and each has a default: moduleAvailable true, the rest empty or false.
 */
package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sub-module of a lesson that was clicked, with its course and section. */
@Parcelize
data class LessonSubModuleClickedBundle(
    var courseId: String = "",
    var courseName: String = "",
    var secondCourseId: String = "",
    var moduleId: String = "",
    var moduleName: String = "",
    var moduleType: String = "",
    var lessonId: String = "",
    var sectionId: String = "",
    var sectionName: String = "",
    var clickTag: String = "",
    var instanceFrom: String = "",
    var screenName: String = "",
    var isActive: Boolean = false,
    var isAttempted: Boolean = false,
    var isSkillCourse: Boolean = false,
    var fromPremiumCourse: Boolean = false,
    var moduleAvailable: Boolean = true
) : Parcelable {
    /**
     * This property has no backing field and is not in the constructor, so it adds nothing to the
     * parcel and only reads and writes isSkillCourse.
     */
    var skillCourse: Boolean
        get() = isSkillCourse
        /**
         * Both isSkillCourse and this property would produce a JVM setter named setSkillCourse;
         * the new name keeps the two signatures apart.
         */
        @JvmName("assignSkillCourse")
        set(value) {
            isSkillCourse = value
        }
}
