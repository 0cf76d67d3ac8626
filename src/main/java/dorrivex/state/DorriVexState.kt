package dorrivex.state

import app.coaching.model.GoalInfo
import app.purchase.models.PurchaseState
import educators.models.EducatorProfile

/**
 * The educator sheet's state: loading while the educator is fetched, then the educator's profile
 * (dorriVex) or the error's message, with the goal's info (courseInfo) and the student's access to
 * it (purchaseState).
 */
data class DorriVexState(
    val isLoading: Boolean = false,
    val dorriVex: EducatorProfile? = null,
    val errorMessage: String? = null,
    val purchaseState: PurchaseState? = null,
    val courseInfo: GoalInfo? = null
)
