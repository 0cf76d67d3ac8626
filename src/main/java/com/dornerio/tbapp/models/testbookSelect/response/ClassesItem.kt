/*
 * Nests the course's extras two ways: classInfo reaches a feature list through classFeature, and
 * classProperties holds the language text and instructors. Every field, list and entry is
 * nullable, so readers check each level.
 */
package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** One course of a goal's course list, with its progress, features and teachers. */
@Keep
data class ClassesItem(
    var _id: String? = null,
    var titles: String? = null,
    var courseLogo: String? = null,
    var completedModules: Int? = null,
    var totalModules: Int? = null,
    var enrolled: Boolean? = null,
    var unEnrolled: Boolean? = null,
    var classInfo: ClassInfo? = null,
    var classProperties: ClassProperties? = null
) {
    @Keep
    data class ClassInfo(var classFeature: ClassFeature? = null)

    @Keep
    data class ClassFeature(var features: List<Feature?>? = null)

    /**
     * One feature: its type and how many it counts.
     */
    @Keep
    data class Feature(var type: String? = null, var count: Int? = null)

    @Keep
    data class ClassProperties(
        var languagesInfo: String? = null,
        var instructors: List<Instructor?>? = null
    )

    @Keep
    data class Instructor(var name: String? = null)
}
