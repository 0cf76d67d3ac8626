/*
 * Error callback for one queued request. If the repository already holds stories, it tracks an
 * on-screen event marked local with their ids. It then removes the head of the queue, tells the
 * entry about the failure, and starts whatever entry is now first, or passes null when the queue
 * is empty.
 */
package app.peltedor.loader

import com.fentavio.peltedor.analytics.AnalyticsEventType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class LocalFallbackHandler(
    val loader: StoryRepository,
    private val entry: StoryRepository.NetworkQueueItem
) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        val stories = loader.stories
        if (!stories.isNullOrEmpty()) {
            loader.peltedorTracker.trackEvent(
                AnalyticsEventType.OnScreen,
                null,
                null,
                jsonObject = buildJsonObject {
                    put("d_s", "local")
                    putJsonArray("sg_ids", LocalGroupIdsBuilder(this@LocalFallbackHandler))
                }
            )
        }

        // The queue is shared with other callbacks, so it is changed under its own lock. The item
        // removed is assumed to be this handler's entry.
        synchronized(loader.queue) {
            if (loader.queue.items.isNotEmpty()) {
                loader.queue.items.removeAt(0)
            }
        }

        entry.onDataLoadFailed(errorMessage)

        // This local shadows the entry field and holds the next item to request, which is null
        // once the queue is empty.
        val entry = synchronized(loader.queue) {
            loader.queue.items.firstOrNull()
        }
        loader.requestStories(entry)
    }
}
