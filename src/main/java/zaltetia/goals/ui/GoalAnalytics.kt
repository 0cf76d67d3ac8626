package zaltetia.goals.ui

import android.content.Context
import attributes.GoalEventAttributes
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GoalEvent

/** Reports what the student did on a goal's pages as the goal event. */
object GoalAnalytics {

    /** [action] done on an item ([label]) of the goal titled [goalTitle], on the current screen. */
    fun trackEvent(goalTitle: String?, context: Context, action: String, label: String?) {
        val attributes = GoalEventAttributes().apply {
            setGoalTitle(goalTitle)
            setAction(action)
            setLabel(label)
            setScreen(Analytics.getCurrentScreenName())
        }
        Analytics.trackEvent(GoalEvent(attributes), context)
    }
}
