package com.dornerio.tbapp.models.course

import com.google.gson.annotations.SerializedName

/**
 * The short form of a course that module and practice responses carry. enrollmentOver is set by
 * the app once the last enrolment date has passed.
 */
data class BasicClassInfo(
    @SerializedName("_id")
    val id: String?,
    val titles: String?,
    val cost: Int?,
    val isPremium: Boolean?,
    val availTill: String?,
    val canEnroll: Boolean?,
    val canPurchaseThrough: String?,
    val classType: ClassType?
) {
    var enrollmentOver: Boolean = false

    val isEnrollmentOver: Boolean
        get() = enrollmentOver
}
