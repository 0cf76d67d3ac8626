/*
 * Lists test-series categories and the series under one category, each filtered by a
 * testSeriesType string. Both methods return cold Singles, so nothing is sent until subscription
 * and errors arrive through the stream.
 */
package app.network.api

import com.dornerio.tbapp.models.testPassSeries.TestPassSeriesResponse
import com.dornerio.tbapp.models.testPassSeries.testPassSpecificSeries.TestPassSpecificCategoryResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface TestPassSeriesApi {
    @GET("api/v2.2/test-series/categories")
    fun getTestPassSeries(
        @Query("testSeriesType") testSeriesType: String,
    ):
            Single<TestPassSeriesResponse>

    @GET("api/v2.2/category/{id}/test-series")
    fun getTestPassSpecificSeries(
        @Path("id") targetId: String,
        @Query("testSeriesType") testSeriesType: String,
    ):
            Single<TestPassSpecificCategoryResponse>
}
