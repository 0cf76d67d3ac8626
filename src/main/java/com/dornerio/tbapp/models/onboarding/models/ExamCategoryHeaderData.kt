package com.dornerio.tbapp.models.onboarding.models

/**
 * The header of an exam category page: its rows (the group chips when shown), the chips
 * themselves and the category they belong to.
 */
data class ExamCategoryHeaderData(val items: ArrayList<Any>) {
    var targetGroupData: TargetGroupItemsViewType? = null
    var showGroups: Boolean = false
    var targetSupergroupDetails: TargetSuperGroup.Data.TargetCategory? = null
}
