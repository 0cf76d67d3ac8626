package com.dornerio.tbapp.models.course.passCourse

/** A section title of a pass course's overview. */
class PassCourseOverviewTitle {
    var title: String = ""
}
