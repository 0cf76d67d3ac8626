/*
 * Gson-mapped response wrapping a GroupResponse payload with a success flag and a curTime string.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding.StudyGroup

import androidx.annotation.Keep
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import com.google.gson.annotations.SerializedName

@Keep
data class GetGoalStudyGroupResponse(
    @SerializedName("success")
    var success: Boolean = true,
    @SerializedName("data")
    var data: GroupResponse,
    @SerializedName("curTime")
    var curTime: String = ""
)
