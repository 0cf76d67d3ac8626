package com.dornerio.tbapp.onboarding.versionC.models

/** The exam categories of the "all exams" screen: the supergroups, each listed as one item. */
data class OnboardingExamCategoryResponse(
    val success: Boolean,
    val data: Data
) {
    data class Data(val superGroup: List<StateSupergroup.SuperGroup>)
}
