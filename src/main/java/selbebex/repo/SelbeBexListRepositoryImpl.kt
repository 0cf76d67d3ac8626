/*
 * Fetches the test-series list for a goal through the EducatorApi Retrofit service, sending a
 * fixed JSON field selection, and returns the response's data or null.
 */
package selbebex.repo

import app.network.api.EducatorApi
import com.dornerio.tbapp.models.bralara.testSeries.SelbeBexListPageData
import com.dornerio.tbapp.models.bralara.testSeries.SelbeBexResponse
import com.dornerio.tbapp.network.BaseRepository

class SelbeBexListRepositoryImpl: BaseRepository() {

    private val service = getRetrofit().create(EducatorApi::class.java)

    suspend fun getSelbeBexList(goal: String): SelbeBexListPageData? {
        val selbeBexResponse = safeAsync<SelbeBexResponse?> { service.getTestSeries(goal, buildQuery()) }
        // A null response yields null instead of page data.
        return selbeBexResponse.await()?.data
    }


    private fun buildQuery(): String {
        // Every requested field is set to 1, with section fields nested under details.
        return """{"testSeries": {"details":{"id":1,"name":1,"paidTestCount":1,"freeTestCount":1,"icon":1,"sections":{"freeTestCount":1,"paidTestCount":1, "name":1}}}}"""
    }
}
