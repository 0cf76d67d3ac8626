package app.zaltetia.listener

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel

/**
 * Taps on the goal subscription expiry cards: one about to expire, or one already expired.
 */
interface ExpiryClickListener {

    fun onExpiryClicked(model: GoalSubExpiryDataModel)

    fun onSubscriptionExpiredClicked(model: GoalSubExpiryDataModel)
}
