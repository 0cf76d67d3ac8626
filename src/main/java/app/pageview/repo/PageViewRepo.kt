package app.pageview.repo

import analytics.AnalyticsResponse
import analytics.SearchClickEvent
import app.network.api.AnalyticsApi
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * Records that a student viewed or clicked an entity (a goal, course, educator…): the entity's
 * type goes as parentId and its id as prodId, to the same tracker address the goal page posts its
 * entity clicks to.
 */
class PageViewRepo : BaseRepository() {
    private val analyticsApi = getRetrofit().create(AnalyticsApi::class.java)

    suspend fun postEntityEvent(entityId: String, eventType: String): AnalyticsResponse {
        val body = SearchClickEvent(parentId = eventType, prodId = entityId)
        return withContext(ioDispatcher) {
            analyticsApi.postEntity(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/entity-click", body).blockingGet()
        }
    }
}
