package com.dornerio.tbapp.models.onboarding.models

/** The category chips shown in a row and those kept for the "View More" sheet. */
data class TargetGroupItemsViewType(
    val mainCategory: ArrayList<TargetCategoryItem>,
    val moreCategory: ArrayList<TargetCategoryItem>,
)
