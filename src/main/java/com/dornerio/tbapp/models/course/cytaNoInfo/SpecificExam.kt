/*
 * Gson data model pairing an exam's id with its name, both strings.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.google.gson.annotations.SerializedName

data class SpecificExam(
   @SerializedName("id")
    var id: String,

   @SerializedName("name")
    var name: String
)
