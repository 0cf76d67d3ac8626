package app.peltedor.util

import app.peltedor.logging.PeltedorLogger
import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import kotlinx.serialization.json.JsonObject

/**
 * Records the stories' own events: each is logged and handed, with the group, the story and its
 * properties, to whoever made the tracker (the stories view passes them on to the app's
 * listener).
 */
class PeltedorTracker(
    private val onEvent: (AnalyticsEventType, PeltedorGroupItem?, PeltedorItem?, JsonObject?) -> Unit
) {

    fun trackEvent(
        eventType: AnalyticsEventType,
        groupItem: PeltedorGroupItem?,
        storyItem: PeltedorItem?,
        jsonObject: JsonObject? = null
    ) {
        PeltedorLogger.log("event:${eventType.name} group:${groupItem?.id} story:${storyItem?.storyId} ${jsonObject ?: ""}")
        onEvent(eventType, groupItem, storyItem, jsonObject)
    }

    /**
     * An event about a whole group, named by its id; the group's own id is used when none is
     * given.
     */
    fun trackEvent(eventType: AnalyticsEventType, groupItem: PeltedorGroupItem?, groupId: Int?) {
        PeltedorLogger.log("event:${eventType.name} group:${groupId ?: groupItem?.id}")
        onEvent(eventType, groupItem, null, null)
    }
}
