package com.dornerio.tbapp.models.testbookSelect.courseCategory

import com.google.gson.annotations.SerializedName

/** The exam categories that have classes, each with its id and title. */
data class CourseCategory(
    val success: Boolean = false,
    val data: List<Category>? = null
) {
    data class Category(
        @SerializedName("_id") val id: String? = null,
        val title: String? = null
    )
}
