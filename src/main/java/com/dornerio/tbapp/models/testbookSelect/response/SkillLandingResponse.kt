package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** The skill landing page: whether the call succeeded and its sections. */
@Keep
data class SkillLandingResponse(
    var success: Boolean? = null,
    var data: List<Any>? = null
)
