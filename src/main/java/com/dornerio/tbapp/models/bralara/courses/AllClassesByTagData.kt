/*
 * Gson shapes for a tag's course list. Each ClassItem nests its info, feature counts and
 * properties, and @SerializedName maps the JSON keys _id, titles and courseSellingImage onto
 * fields with other names.
 */
package com.dornerio.tbapp.models.bralara.courses

import com.google.gson.annotations.SerializedName

/** The courses of a goal under one tag, with what their cards show. */
data class AllClassesByTagData(val classes: List<ClassItem>) {

    data class ClassItem(
        @SerializedName("_id")
        val classId: String,
        @SerializedName("titles")
        val classTitle: String,
        val courseLogo: String?,
        val classInfo: ClassInfo,
        val classProperties: ClassProperties
    )

    data class ClassInfo(
        val classFeature: Features,
        @SerializedName("courseSellingImage")
        val velviRaImage: String?
    )

    /**
     * Adds one more level, so the JSON reads classFeature.features.
     */
    data class Features(val features: List<ClassFeature>?)

    data class ClassProperties(
        val instructors: List<Instructor>?,
        val languageInfo: String?
    )

    data class Instructor(val name: String?)
}
