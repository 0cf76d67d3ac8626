package com.dornerio.tbapp.models.course.cytaNoInfo

import jh.c_2

/**
 * Every field is non-null with no default, so all must be supplied.
 */
data class CytaNoInfoResponse(
    @c_2("data")
    var data: Data,
    @c_2("curTime")
    var curTime: String,
    @c_2("message")
    var message: String,
    @c_2("success")
    var success: Boolean
)
