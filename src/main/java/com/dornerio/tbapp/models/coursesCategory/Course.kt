package com.dornerio.tbapp.models.coursesCategory

import androidx.annotation.DrawableRes

/**
 * A course as course lists show it: title, logo, prices, counts and label, how it can be bought,
 * and how it runs. position, screen and the search fields are set by the list that shows it.
 */
data class Course(
    val _id: String,
    val titles: String,
    val courseLogo: String?,
    val cost: Int,
    val oldCost: Int,
    val isPremium: Boolean,
    var isSkillCourse: Boolean,
    val features: List<String>?,
    val liveClassCount: String?,
    val notesCount: String?,
    val questionsCount: String?,
    var labelData: LabelData?,
    val purchaseInfo: List<PurchaseInfoData>?,
    val classInfo: ClassInfo,
    val classProperties: ClassProperties,
    val videosCount: Int? = null
) {
    var position: Int? = null
    var screen: String? = null
    var searchId: String? = null
    var searchPage: String? = null
    var index: Int = 0

    /** The label of a course card and its background. */
    data class LabelData(
        val label: String?,
        @DrawableRes val background: Int?
    )

    /** The images of a listed course. */
    data class ClassInfo(val facultiesImage: String?)
}
