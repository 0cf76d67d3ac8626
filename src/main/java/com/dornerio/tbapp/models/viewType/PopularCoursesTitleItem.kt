package com.dornerio.tbapp.models.viewType

/** A course list heading given as a string resource. */
class PopularCoursesTitleItem {
    var titleInt: Int = 0
}
