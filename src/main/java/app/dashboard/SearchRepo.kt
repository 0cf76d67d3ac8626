package app.dashboard

import app.network.api.AnalyticsApi
import com.dornerio.tbapp.network.BaseRepository

/**
 * What a global search is made with: the search object (query, sent as searchObj), the search
 * session's token and the API it goes to. GlobalSearchTestFetch adds the term and the type.
 */
class SearchRepo(
    val query: String?,
    val token: String?
) : BaseRepository() {

    val analyticsApi: AnalyticsApi by lazy { getRetrofit().create(AnalyticsApi::class.java) }
}
