package com.dornerio.tbapp.onboarding.versionC.requestexam.models

import androidx.annotation.Keep
import jh.c_2

/**
 * Every field is nullable, so callers must handle each being null.
 */
@Keep
data class RequestNewExamResponse(

    @c_2("curTime")
    val curTime: String?,

    @c_2("data")
    val data: Data?,

    @c_2("message")
    val message: String?,

    @c_2("success")
    val success: Boolean?
)
