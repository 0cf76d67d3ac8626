package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * Data-class equality compares id and name, so entries with one id but different names are
 * unequal.
 */
data class SpecificExam(
   @c_2("id")
    var id: String,

   @c_2("name")
    var name: String
)
