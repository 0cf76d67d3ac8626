package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the course page starts with: the course, how it was reached (a deep link to the course, a
 * demo, a live class or a lesson) and the coupon to apply.
 */
@Parcelize
data class VelviRaStartParams @JvmOverloads constructor(
    val courseId: String,
    val isDeeplink: Boolean = false,
    val couponCode: String? = "",
    val isSkilledCourse: Boolean = false,
    val fromScreen: String = "",
    val moduleId: String = "",
    val moduleType: String = "",
    val isDemoDeepLink: Boolean = false,
    val isLiveClassDeeplink: Boolean = false,
    val isLessonDeeplink: Boolean = false,
    val refreshCourseContent: Boolean = true,
    val showBackArrow: Boolean = true,
    val fromTestSeries: Boolean = false,
    val from: String = ""
) : Parcelable
