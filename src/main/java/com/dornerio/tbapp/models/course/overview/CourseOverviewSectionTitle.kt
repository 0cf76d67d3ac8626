package com.dornerio.tbapp.models.course.overview

/** A section title of a course's overview tab. */
class CourseOverviewSectionTitle {
    var title: String = ""
}
