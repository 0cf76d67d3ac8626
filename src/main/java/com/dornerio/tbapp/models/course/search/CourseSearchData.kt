package com.dornerio.tbapp.models.course.search

import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/** The modules of a course that match a search, with the search's id, term and version. */
data class CourseSearchData(
    val hits: List<Entity>?,
    val searchId: String?,
    var term: String?,
    val searchVersion: String?
)
