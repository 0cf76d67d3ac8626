package com.dornerio.tbapp.models.onboarding.models

/** The category chips shown in a row and those kept for the "View More" sheet. */
data class TargetGroupItemsViewType(
    val mainCategory: MutableList<TargetCategoryItem>,
    val moreCategory: MutableList<TargetCategoryItem>,
)
