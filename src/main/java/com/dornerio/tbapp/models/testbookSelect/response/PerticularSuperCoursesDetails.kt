/*
 * A flat card listed in AllCoursesWithTags.classes; each field starts null and is set separately.
 */
package com.dornerio.tbapp.models.testbookSelect.response

/** A course card of a goal's course list. */
class PerticularSuperCoursesDetails {
    var id: String? = null
    var coachingName: String? = null
    var titles: String? = null
    var courseLogo: String? = null
    var completedModules: Int? = null
    var totalModules: Int? = null
    /**
     * Enrolled and unenrolled are two separate flags.
     */
    var enroll: Boolean? = null
    var unenroll: Boolean? = null
    var videoModule: Int? = null
    var language: String? = null
    var teacherName: String? = null
}
