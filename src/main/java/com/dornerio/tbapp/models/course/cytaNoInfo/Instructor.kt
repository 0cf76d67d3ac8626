package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * Both id and name are required non-null strings with no defaults.
 */
data class Instructor(
    @c_2("id")
    var id: String,
    @c_2("name")
    var name: String
)
