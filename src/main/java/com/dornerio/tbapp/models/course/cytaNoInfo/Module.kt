/*
 * Gson data model for one course module: each field is read from the JSON key named in its
 * @SerializedName, and the availability, deadline and start or end times stay as unparsed strings.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.google.gson.annotations.SerializedName

/**
 * Only isDemoClass is declared nullable; every other field is typed as non-null.
 */
data class Module(
   @SerializedName("availableForDownload")
    var availableForDownload: Boolean,

   @SerializedName("availableFrom")
    var availableFrom: String,

   @SerializedName("completeBy")
    var completeBy: String,

   @SerializedName("customChat")
    var customChat: Boolean,

   @SerializedName("embedDisqus")
    var embedDisqus: Boolean,

   @SerializedName("endTime")
    var endTime: String,

   @SerializedName("id")
    var id: String,

   @SerializedName("name")
    var name: String,

   @SerializedName("order")
    var order: Int,

   @SerializedName("startTime")
    var startTime: String,

   @SerializedName("type")
    var type: String,

    @SerializedName("isDemoClass")
    var isDemoClass: Boolean?
)
