package com.dornerio.tbapp.models.bralara.postPurchase

/** What a goal dashboard request is for: the goal, subject and group, and the sort order. */
data class SuperRequestBundle(
    val goalId: String = "",
    val requestFreshData: Boolean = false,
    var subjectId: String = "",
    var groupId: String = "",
    var toastSortBy: String = ""
)
