package com.dornerio.tbapp.models.onboarding.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A super group of exams picked in onboarding, with how its page is drawn. */
@Parcelize
data class OnboardingCategoryClickedEvent(
    var id: String = "",
    var superGroupID: String? = null,
    var superGroupName: String? = null,
    var superGroupSubtitle: String? = null,
    var superGroupLogo: String? = null,
    var startColor: String? = null,
    var type: String? = null,
    var isFromAddMoreExams: Boolean = false,
) : Parcelable
