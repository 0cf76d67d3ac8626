package app.educator.bottomsheet

import app.coaching.model.GoalInfo
import app.purchase.models.PurchaseState
import educators.models.EducatorProfile

/**
 * What the educator bottom sheet shows: the educator's profile (null when it could not be built),
 * the goal's info, the profiles listed in the sheet and the student's access to the goal.
 */
data class EducatorBottomSheetData(
    val educator: EducatorProfile?,
    val goalInfo: GoalInfo? = null,
    val educatorsProfile: List<EducatorProfile> = emptyList(),
    val productAccess: PurchaseState? = null
)
