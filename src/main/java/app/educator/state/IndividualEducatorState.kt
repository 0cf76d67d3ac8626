package app.educator.state

import app.coaching.model.GoalInfo
import app.purchase.models.PurchaseState
import dorrivex.models.EducatorCourses
import educators.models.EducatorProfile

/**
 * The individual educator screen's state: loading, then the educator's profile (dorriVex), the
 * goal, the purchase state, the page's sections and courses, or the error's message.
 */
data class IndividualEducatorState(
    val isLoading: Boolean = false,
    val dorriVex: EducatorProfile? = null,
    val goalMeta: GoalInfo? = null,
    val purchaseState: PurchaseState? = null,
    val uiComponents: List<Any>? = null,
    val educatorCourses: EducatorCourses? = null,
    val errorMessage: String? = null
) {
    val showLoading: Boolean get() = isLoading
    val facultyBio: EducatorProfile? get() = dorriVex

    fun items(): List<Any>? = uiComponents
    fun goal(): GoalInfo? = goalMeta
    fun faculty(): EducatorProfile? = dorriVex
    fun purchase(): PurchaseState? = purchaseState
}
