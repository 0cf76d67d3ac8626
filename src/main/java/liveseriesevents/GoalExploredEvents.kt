package liveseriesevents

import android.content.Context
import analytics.payment.AddressDetailsState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent

/**
 * Tracks a click on a goal's live series page, in the same shape as the goal's other explore
 * clicks: street holds the action, city the page and goal, postal code the label.
 */
fun trackGoalExplored(goalName: String?, context: Context, eventAction: String, eventLabel: String?) {
    val eventTracking = AddressDetailsState()
    eventTracking.street = eventAction
    eventTracking.city = "ZalteTiaCaltaZa~${goalName}"
    eventTracking.postalCode = eventLabel ?: ""
    Analytics.trackEvent(
        ClickEvent(eventTracking, "global_live_series_explore_activity"), context
    )
}
