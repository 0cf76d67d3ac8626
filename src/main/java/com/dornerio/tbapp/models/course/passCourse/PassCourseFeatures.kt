package com.dornerio.tbapp.models.course.passCourse

/** The feature counts of a pass course, each a pair of count and feature type. */
class PassCourseFeatures {
    var list: MutableList<Pair<String, String?>> = mutableListOf()
}
