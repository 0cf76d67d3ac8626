package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One course the student is enrolled in, with its progress and teachers. */
@Keep
data class ClassesItem1(
    @SerializedName("_id")
    var id: String? = null,
    var titles: String? = null,
    var courseLogo: String? = null,
    var completedModules: Int? = null,
    var totalModules: Int? = null,
    var instructors: List<ClassesItem.Instructor?>? = null
)
