package app.purchase.models

import app.coaching.model.GoalInfo

/**
 * The pitch card of a goal: the purchase state it is shown for and the goal's info.
 */
data class PitchData(
    val mode: PurchaseState?,
    val courseInfo: GoalInfo?,
    val teacherName: String? = null
) {
    val purchaseState: PurchaseState? get() = mode
}
