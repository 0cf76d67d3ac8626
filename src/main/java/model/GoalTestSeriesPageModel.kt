package model

import app.model.course.GoalSubscriptionInfo
import goal.testseries.SelbeBexListItemModel

/**
 * A goal's all-test-series page, laid out like its live series page: the test series rows, the
 * goal's cheapest subscription for the buy card, and the section's pitch images.
 */
data class GoalTestSeriesPageModel(
    val items: MutableList<SelbeBexListItemModel> = ArrayList(),
    var cheapestSubscriptionOfGoal: GoalSubscriptionInfo? = null,
    var pitchImageDark: String = "",
    var pitchImageLight: String = ""
)
