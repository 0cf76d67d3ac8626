package com.dornerio.tbapp.models.coursesCategory

/** How a course can be bought: e.g. type "goalSubs" with the id of the goal subscription. */
data class PurchaseInfoData(
    val id: String?,
    val type: String?
)
