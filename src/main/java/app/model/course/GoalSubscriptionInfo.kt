package app.model.course

/**
 * The cheapest subscription of a goal: its price per unit as text (e.g. "499/month") and its id.
 */
data class GoalSubscriptionInfo(
    val subscriptionInfo: String,
    val subscriptionId: String? = null
) {
    fun getTitle(): String = subscriptionInfo
    val price: String get() = subscriptionInfo.substringBefore("/")
    val amount: String get() = price

    /** The plan's price text, under the names the goal screens' price bars read it by. */
    val productId: String get() = subscriptionInfo
    val id: String get() = subscriptionInfo
    val planId: String get() = subscriptionInfo
}
