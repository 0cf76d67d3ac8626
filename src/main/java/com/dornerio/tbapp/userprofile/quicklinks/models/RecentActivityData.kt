/*
 * Top-level Gson model of the recent-activity response: a success flag, a message, a curTime
 * string and a list of Data entries.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecentActivityData(
    @SerializedName("curTime")
    val curTime: String,
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
