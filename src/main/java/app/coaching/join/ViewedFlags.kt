package app.coaching.join

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent

// The state writes and the event that the educator page's callbacks share.

/** Stores a measured position of a layout in its state. */
internal fun setMeasuredSize(state: MutableState<IntOffset>, position: IntOffset) {
    state.value = position
}

/** Marks a section as viewed (true) or not (false). */
internal fun setViewedFlag(viewed: MutableState<Boolean>, value: Boolean) {
    viewed.value = value
}

/** Logs that the subject [id] named [name] was looked at, as a click with the given action and label. */
internal fun logSubjectViewed(id: String, name: String, context: Context, action: String, label: String) {
    Analytics.trackEvent(ClickActionEvent(name, id, action, label), context)
}
