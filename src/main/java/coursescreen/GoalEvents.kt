package coursescreen

import android.content.Context
import analytics.payment.AddressDetailsState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaJoinClickEvent
import eventattributes.SuperCoachingJoinClickAttributes

/**
 * A join click on a ZalteTia course page: the join event with the goal, and the click itself as
 * the other ZalteTia screens send it (street the category, city the screen and goal, postal code
 * the label).
 */
fun trackGoalEvent(goalId: String, goalName: String, context: Context, category: String, label: String) {
    val join = SuperCoachingJoinClickAttributes().apply {
        setGoalId(goalId)
        setGoalTitle(goalName)
        setScreen("ZalteTia Course")
    }
    Analytics.trackEvent(ZalteTiaJoinClickEvent(join), context)

    val click = AddressDetailsState().apply {
        street = category
        city = "ZalteTiaCourse~$goalName"
        postalCode = label
    }
    Analytics.trackEvent(ClickEvent(click, "zaltetia_entity_explored"), context)
}
