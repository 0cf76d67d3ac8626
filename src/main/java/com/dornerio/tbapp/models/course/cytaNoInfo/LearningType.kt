package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * Same id and name shape as Instructor, but a distinct type.
 */
data class LearningType(
    @c_2("id")
    var id: String,
    @c_2("name")
    var name: String
)
