package com.dornerio.tbapp.models.bralara.postPurchase

import com.dornerio.tbapp.models.courseResource.ResourceEntityModel

/**
 * A quick navigation tile of a goal dashboard: a resource tile for the goal and batch, with a
 * live dot when something is live behind it.
 */
class QuickNavUIComponent(
    override val type: QuickNavEnum,
    val goalId: String?,
    val batchId: String?,
    title: Int,
    icon: Int,
    iconBackground: Int,
    val liveDot: Boolean = false
) : ResourceEntityModel(type, goalId, batchId, title, icon, iconBackground) {
    val img: Int
        get() = icon
}
