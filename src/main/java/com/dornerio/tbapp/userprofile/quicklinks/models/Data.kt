/*
 * Gson model of one recent-activity data entry: its list of events and its id, sid and recorded_on
 * strings.
 */
package com.dornerio.tbapp.userprofile.quicklinks.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("events")
    val events: List<Event>,
    @SerializedName("id")
    val id: String,
    @SerializedName("recorded_on")
    val recorded_on: String,
    @SerializedName("sid")
    val sid: String
)
