/*
 * Reply envelope for tag statistics: the tag lists sit under "data", and every field is nullable,
 * so an absent key gives null.
 */
package com.dornerio.tbapp.models.bralara.tag_stats

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoalTagStatsResponse(
    @SerializedName("curTime")
    var curTime: String?,
    @SerializedName("data")
    var `data`: Data?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("success")
    var success: Boolean?
)
