package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * equals and hashCode use both id and name, so a renamed subject no longer matches.
 */
data class Subject(
   @c_2("id")
    var id: String,
   @c_2("name")
    var name: String
)
