package app.coaching.join

import android.content.Context
import app.coaching.model.GoalInfo
import educators.models.EducatorProfile
import analytics.payment.AddressDetailsState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent

// Join button action
internal class JoinCoachingAction(
    private val educator: EducatorProfile,
    private val courseInfo: GoalInfo?,
    private val context: Context,
    private val onJoin: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Logged on every tap, with an empty title when courseInfo is null.
        logJoinEvent(
            educator.name,
            courseInfo?.title ?: "",
            context,
            "JoinZalteTia",
            "join zalteTia"
        )
        // onJoin receives id then title, and is skipped when courseInfo is null.
        courseInfo?.let {
            onJoin(it.id, it.title)
        }
    }
}

/**
 * Reports a join tap on an educator's page, like the page's other explore events: the action in
 * street, "ZalteTiaEducator~educator~goal" in city and the label in postal code.
 */
private fun logJoinEvent(
    educatorName: String,
    goalTitle: String,
    context: Context,
    eventAction: String,
    eventLabel: String
) {
    val eventTracking = AddressDetailsState().apply {
        street = eventAction
        city = "ZalteTiaEducator~$educatorName~$goalTitle"
        postalCode = eventLabel
    }
    Analytics.trackEvent(ClickEvent(eventTracking, "specific_superteacher_explore_activity"), context)
}
