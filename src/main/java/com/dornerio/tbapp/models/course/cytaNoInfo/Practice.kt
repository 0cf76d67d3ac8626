/*
 * Gson data model for a practice set with its question count, title, flag, targets and languages.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.dornerio.tbapp.models.course.Target

import com.google.gson.annotations.SerializedName

/**
 * The id is read from the JSON key _id, while target has no annotation, so Gson maps it by its own
 * name.
 */
data class Practice(
    @SerializedName("_id")
    var id: String,
    @SerializedName("quesCount")
    var quesCount: Int,
    @SerializedName("title")
    var title: String,
    @SerializedName("containMAMCQ")
    var containMAMCQ: Boolean,
   val target: List<Target>?,
    @SerializedName("languages")
    var languages: List<String>
)
