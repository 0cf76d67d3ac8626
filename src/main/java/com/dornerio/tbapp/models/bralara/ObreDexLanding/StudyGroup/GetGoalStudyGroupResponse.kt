package com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup

import androidx.annotation.Keep
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import jh.c_2

/**
 * Only data lacks a default; success defaults to true, curTime to empty.
 */
@Keep
data class GetGoalStudyGroupResponse(
    @c_2("success")
    var success: Boolean = true,
    @c_2("data")
    var data: GroupResponse,
    @c_2("curTime")
    var curTime: String = ""
)
