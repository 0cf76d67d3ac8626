package com.dornerio.tbapp.models.course.cytaNoInfo

import com.dornerio.tbapp.models.course.Target

import jh.c_2

data class Practice(
    @c_2("_id")
    var id: String,
    @c_2("quesCount")
    var quesCount: Int,
    @c_2("title")
    var title: String,
    @c_2("containMAMCQ")
    var containMAMCQ: Boolean,
   val target: List<Target>?,
    @c_2("languages")
    var languages: List<String>
)
