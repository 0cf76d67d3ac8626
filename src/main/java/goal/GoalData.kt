package goal

import app.model.course.GoalSubscriptionInfo

/**
 * The goal a goal page shows: its id and title, and its cheapest subscription (goalSubs) when the
 * page has one. The screens read the id and title under the product and goal names too.
 */
data class GoalData(
    val goalId: String,
    val goalTitle: String,
    val goalSubs: GoalSubscriptionInfo? = null
) {
    val goalName: String
        get() = goalTitle

    val title: String
        get() = goalTitle

    val productId: String
        get() = goalId

    val productName: String
        get() = goalTitle

    val subscription: GoalSubscriptionInfo?
        get() = goalSubs

    /** The subscription whose amount the live-series pitch dialog shows. */
    val price: GoalSubscriptionInfo?
        get() = goalSubs
}
