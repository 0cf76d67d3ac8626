package com.dornerio.tbapp.models.common

import com.google.gson.annotations.SerializedName

/**
 * An exam as the search and exam lists show it: its title and logo, how many students prepare
 * for it (with a few of their pictures) and whether the student has it. A search result also
 * carries the search it came from and the page it was shown on.
 */
data class Target(
    @SerializedName("_id")
    val id: String,
    val properties: Properties,
    val stats: Stats,
    val studentImages: List<String>?,
    var isEnrolled: Boolean
) {
    var searchId: String? = null
    var searchPage: String? = null
    var index: Int = 0

    /** The exam's id (the JSON _id). */
    val _id: String get() = id

    /** Whether the student is enrolled in the exam; the exam lists change it in place. */
    var enrolled: Boolean
        get() = isEnrolled
        @JvmName("updateEnrolled")
        set(value) {
            isEnrolled = value
        }

    data class Properties(val title: String, val logo: String?)

    data class Stats(val studentCount: Int)
}
