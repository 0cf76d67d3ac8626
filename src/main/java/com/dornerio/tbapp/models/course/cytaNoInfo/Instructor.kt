/*
 * Gson model of an instructor, holding a string id and a name.
 */
package com.dornerio.tbapp.models.course.cytaNoInfo

import com.google.gson.annotations.SerializedName

data class Instructor(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String
)
