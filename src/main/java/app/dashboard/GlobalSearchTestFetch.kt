/*
 * Runs a global search through the given SearchRepo's analytics API, combining the repo's query
 * and token with this object's term and type.
 */
package app.dashboard

import app.network.api.AnalyticsApi
import com.dornerio.tbapp.models.search.GlobalSearchResponse

class GlobalSearchTestFetch(
    private val repo: SearchRepo,
    private val searchTerm: String,
    private val searchType: String
){
    suspend fun fetch() : GlobalSearchResponse {
        return repo.analyticsApi.search(
            repo.query,
            searchTerm,
            searchType,
            repo.token
        );
    }
}
