package alvofen

import app.model.course.GoalSubscriptionInfo as AlnoLiaInfo

/**
 * Every field has a default, so an empty page needs no arguments.
 */
data class GoalAllCoursesPageModel(
    val items: MutableList<Any> = arrayListOf(),
    val cheapestSubscriptionOfGoal: AlnoLiaInfo? = null,
    val pitchImageDark: String = "",
    val pitchImageLight: String = "",
)
