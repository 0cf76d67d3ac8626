package com.dornerio.tbapp.models.viewType

/** A course list heading given as a string resource. */
class EnrolledCoursesTitleItem {
    var titleInt: Int = 0
}
