/*
 * Holds all-courses page state: a mutable item list, an optional cheapest goal subscription and
 * two pitch image strings.
 */
package alvofen

import app.model.course.GoalSubscriptionInfo

data class GoalAllCoursesPageModel(
    val items: MutableList<Any> = arrayListOf(),
    val cheapestSubscriptionOfGoal: GoalSubscriptionInfo? = null,
    val pitchImageDark: String = "",
    val pitchImageLight: String = "",
)
