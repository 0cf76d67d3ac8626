package com.dornerio.tbapp.models.course.search

import com.dornerio.tbapp.models.moduleList.ModuleListBundle

/** A search inside a course: the course, the search term, the projection and the language. */
data class CourseSearchRequest(
    val courseId: String,
    val term: String,
    val __projection: String,
    val language: String,
    val moduleListBundle: ModuleListBundle?
)
