/*
 * Screen state for an educator view: profile, goal and purchase data, UI components, error text
 * and a loading flag, all empty by default.
 */
package app.educator.state

import app.coaching.model.GoalInfo
import educators.models.EducatorProfile
import app.purchase.models.PurchaseState

data class DorriVexUiState(
    val facultyBio: EducatorProfile? = null,
    val error: String? = null,
    val showLoading: Boolean? = false,
    val goalMeta: GoalInfo? = null,
    val uiComponents: List<Any>? = null,
    val purchaseState: PurchaseState? = null

)
