package com.dornerio.tbapp.models.practice.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A practice course as the practice list shows it: its id, title and logo, and its counts and flags. */
@Keep
@Parcelize
data class CourseInfo(
    val _id: String,
    val questionCount: Int = 0,
    val isPremium: Boolean = false,
    val isNew: Boolean = false,
    val isEnrolled: Boolean = false,
    val text: String? = null,
    val logo: String? = null,
    val icon: String? = null
) : Parcelable
