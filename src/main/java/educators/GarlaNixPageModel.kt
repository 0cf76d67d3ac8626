/*
 * Pairs a mutable list of untyped items with a reassignable, optional subscription.
 */
package educators

import app.model.course.GoalSubscriptionInfo

data class GarlaNixPageModel(
    val items: MutableList<Any> = mutableListOf(),
    var cheapestSubscriptionOfGoal: GoalSubscriptionInfo? = null
)
