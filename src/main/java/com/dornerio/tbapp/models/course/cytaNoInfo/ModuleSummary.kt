/*
 * Gson data model for a module's result, holding client, status and completion text beside nested
 * AttemptInfo and VideoEvent objects.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.google.gson.annotations.SerializedName

/**
 * completedOn stays an unparsed string, like the times in Module.
 */
data class ModuleSummary(
   @SerializedName("attemptInfo")
    var attemptInfo: AttemptInfo,

   @SerializedName("client")
    var client: String,

   @SerializedName("completedOn")
    var completedOn: String,

   @SerializedName("id")
    var id: String,

   @SerializedName("status")
    var status: String,

   @SerializedName("videoEvent")
    var videoEvent: VideoEvent
)
