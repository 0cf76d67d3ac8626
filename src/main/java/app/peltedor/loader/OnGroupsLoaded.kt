/*
 * Success callback for one queued request, which always passes the items to the entry. Only when
 * the flag is true does it also track an on-screen event with the source name and ids, remove the
 * head of the queue, and request the next entry. When the flag is false, the queue is left as it
 * is.
 */
package app.peltedor.loader

import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class OnGroupsLoaded(
    private val loader: StoryRepository,
    private val entry: StoryRepository.NetworkQueueItem
) : (List<PeltedorGroupItem>, Boolean, PeltedorDataSource) -> Unit {

    override fun invoke(peltedorGroupItems: List<PeltedorGroupItem>, booleanValue: Boolean, dataSource: PeltedorDataSource) {
        entry.onDataLoaded(peltedorGroupItems)

        // When this is false, the finished entry stays at the head of the queue and no next
        // request is started from here.
        if (booleanValue) {
            loader.peltedorTracker.trackEvent(
                AnalyticsEventType.OnScreen,
                null,
                null,
                jsonObject = buildJsonObject {
                    put("d_s", dataSource.name)
                    putJsonArray("sg_ids", StoryGroupIdsBuilder(dataSource, peltedorGroupItems))
                }
            )

            // drop the finished request, then start the next queued one
            synchronized(loader.queue) {
                if (loader.queue.items.isNotEmpty()) {
                    loader.queue.items.removeAt(0)
                }
            }

            // This local shadows the entry field and holds the new head, which is null when
            // nothing is left. requestStories then receives null.
            val entry = synchronized(loader.queue) {
                loader.queue.items.firstOrNull()
            }
            loader.requestStories(entry)
        }
    }
}
