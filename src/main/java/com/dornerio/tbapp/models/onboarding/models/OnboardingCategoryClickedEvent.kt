package com.dornerio.tbapp.models.onboarding.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A super group of exams picked in onboarding, with how its page is drawn. */
@Parcelize
data class OnboardingCategoryClickedEvent(
    var id: String = "",
    var superGroupID: String = "",
    var superGroupName: String? = null,
    var superGroupSubtitle: String? = null,
    var superGroupLogo: String? = null,
    var startColor: String? = null,
    var type: OnboardingCategoryClickedEvent.Companion.ExamType = OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_NORMAL_TARGET,
    var isFromAddMoreExams: Boolean = false,
) : Parcelable {
    companion object {
        /** How the picked super group's exams are listed: state exams, ordinary targets or skills. */
        enum class ExamType { TYPE_STATE, TYPE_NORMAL_TARGET, TYPE_SKILL }
    }
}
