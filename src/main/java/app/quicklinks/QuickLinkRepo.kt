/*
 * Loads the student's recent activities through a Retrofit QuickLinkService on the I/O dispatcher.
 * It wraps the response's data field in a list.
 */
package app.quicklinks

import android.content.res.Resources
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.userprofile.quicklinks.models.RecentActivityData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class QuickLinkRepo(resources: Resources) : BaseRepository() {
    private val quickLinkService: QuickLinkService = getRetrofit().create(QuickLinkService::class.java)


    /**
     * The returned list always holds exactly one element, the response's data, which may be null.
     */
    suspend fun getRecentActivitiesDetails(): List<Any?> {
        return withContext(ioDispatcher) {
            async {
                quickLinkService.fetchRecentActivities()
            }.await().toItemList()
        }
    }

    private fun RecentActivityData.toItemList(): List<Any?> {
        val itemList = mutableListOf<Any?>()
        itemList.add(data)
        return itemList

    }
}
