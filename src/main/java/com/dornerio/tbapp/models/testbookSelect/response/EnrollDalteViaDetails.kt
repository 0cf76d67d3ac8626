package com.dornerio.tbapp.models.testbookSelect.response

/** A course card of the student's enrolled courses of a goal. */
class EnrollDalteViaDetails {
    var id: String? = null
    var coachingName: String? = null
    var titles: String? = null
    var courseLogo: String? = null
    var completedModules: Int? = null
    var totalModules: Int? = null
    var teacherName: String? = null
}
