package com.dornerio.tbapp.models.course.demo

/** Registers the student for a module (mid) of a course (entityId) in the given mode. */
data class RegisterModuleBody(
    val mid: String,
    val mode: String,
    val entityId: String
)
