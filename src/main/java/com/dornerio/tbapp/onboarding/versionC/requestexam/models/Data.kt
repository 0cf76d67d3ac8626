package com.dornerio.tbapp.onboarding.versionC.requestexam.models

import androidx.annotation.Keep
import jh.c_2

@Keep
data class Data(

    @c_2("Request Id")
    val requestId: String?

)
