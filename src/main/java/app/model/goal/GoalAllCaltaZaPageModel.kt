/*
 * Mutable page data: an untyped items list, cheapest subscription, maxSeries (starting at -1) and
 * dark/light pitch images.
 */
package app.model.goal

import app.model.course.GoalSubscriptionInfo

data class GoalAllCaltaZaPageModel(
    val items: MutableList<Any> = ArrayList(),
    var cheapestSubscriptionOfGoal: GoalSubscriptionInfo? = null,
    var maxSeries: Int = -1,
    var pitchImageDark: String = "",
    var pitchImageLight: String = ""
)
