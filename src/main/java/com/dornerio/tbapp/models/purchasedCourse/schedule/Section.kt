package com.dornerio.tbapp.models.purchasedCourse.schedule

import com.google.gson.annotations.SerializedName

/**
 * A section of a course schedule: its id, name and order, and when it opens, when it is meant to
 * be done and how many modules of each kind it holds.
 */
data class Section(
    @SerializedName("_id") val id: String,
    val name: String,
    val order: Int,
    val metadata: Metadata
) {
    data class Metadata(
        val availableFrom: String,
        val completeBy: String? = null,
        val moduleCount: ModuleCount? = null
    )

    data class ModuleCount(
        val liveClass: Int = 0,
        val video: Int = 0,
        val doubtClass: Int = 0,
        val notes: Int = 0,
        val test: Int = 0,
        val lessons: Int = 0,
        val quiz: Int = 0,
        val practice: Int = 0
    )
}
