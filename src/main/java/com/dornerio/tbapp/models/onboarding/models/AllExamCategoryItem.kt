package com.dornerio.tbapp.models.onboarding.models

/** The "All Exams" entry of the onboarding categories: its title and the category chips under it. */
data class AllExamCategoryItem(
    val title: String = "",
    val categories: List<TargetCategoryItem> = emptyList(),
)
