package com.dornerio.tbapp.models.courses.allcourses

import com.google.gson.annotations.SerializedName

/**
 * A course (class) card of a goal's course list: its id and title, the coaching behind it, its
 * logo, what it holds (classInfo.classFeature: a count of each kind of module) and its languages
 * and educators (classProperties).
 */
data class Class(
    @SerializedName("_id") val id: String,
    val titles: String,
    val coachingName: String? = null,
    val courseLogo: String? = null,
    val classInfo: ClassInfo? = null,
    val classProperties: ClassProperties = ClassProperties()
) {
    data class ClassInfo(val classFeature: ClassFeature? = null)

    data class ClassFeature(val features: List<Feature>? = null)

    /** How many modules of one kind (type, e.g. "Live Class", "Video") the course has. */
    data class Feature(val type: String? = null, val count: Int? = null)

    data class ClassProperties(
        val languageInfo: String? = null,
        val instructors: List<Instructor>? = null
    )

    data class Instructor(val name: String? = null)
}
