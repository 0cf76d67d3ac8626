package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * All three counts are required; none has a default value.
 */
data class AttemptInfo(
        @c_2("correct")
        var correct: Int,
        @c_2("incorrect")
        var incorrect: Int,
        @c_2("skipped")
        var skipped: Int
)
