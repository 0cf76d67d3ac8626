package com.dornerio.tbapp.models.onboarding.models

/** A chip of exam categories in onboarding: "All Exams", a target group or "View More". */
data class TargetCategoryItem(
    val id: String = "",
    val name: String = "",
    val type: String = "",
    var isSelected: Boolean = false,
) {
    var targetCount: Int = 0
    var first: Boolean = false
}
