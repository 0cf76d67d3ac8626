package com.dornerio.tbapp.models.coursesCategory

import android.content.Context
import androidx.annotation.DrawableRes
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.resource_module.R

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

    /**
     * Readies the course for a card against the server time of the page it came with: the days
     * left to enrol, counted from curTime, not the device clock.
     */
    fun setCustomProperties(@Suppress("UNUSED_PARAMETER") context: Context, curTime: String) {
        val classType = classProperties.classType
        classType.daysLeftInt = R.string.pass_days_left
        classType.daysLeftValue = DateUtils2.daysBetween(
            Common.parseServerTime(classType.lastEnrollmentDate),
            Common.parseServerTime(curTime)
        )
        classType.curTime = curTime
    }

    /** The label of a course card and its background. */
    data class LabelData(
        val label: String?,
        @DrawableRes val background: Int?
    )

    /** The images of a listed course. */
    data class ClassInfo(val facultiesImage: String?)
}
