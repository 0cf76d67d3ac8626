/*
 * Fetches test pass series over Retrofit and reduces each response Single to its payload. Category
 * lists must be present, while a specific series list may be null.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.TestPassSeriesApi
import com.dornerio.tbapp.models.testPassSeries.TestPassSeriesData
import com.dornerio.tbapp.models.testPassSeries.TestPassSeriesResponse
import com.dornerio.tbapp.models.testPassSeries.testPassSpecificSeries.TestPassSpecificCategoryResponse
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.network.BaseRepository
import java.util.Objects
import io.reactivex.Single

class TestPassSeriesRepo : BaseRepository() {

    private val service = getRetrofit().create(TestPassSeriesApi::class.java)

    fun getTestSeriesCategories(classType : String): Single<ArrayList<TestPassSeriesData>> {
        return service.getTestPassSeries(classType)
            .map { extractSeriesData(it) }
    }

    fun getSpecificTestSeries(id: String, classType:String): Single<ArrayList<TestSeries>?> {
        return service.getTestPassSpecificSeries(id, classType).map { extractTestSeries(it) }
    }


    /**
     * Objects.requireNonNull throws a NullPointerException when data is null, and that exception
     * inside map makes the Single emit an error instead of a value.
     */
    private fun extractSeriesData(it: TestPassSeriesResponse): ArrayList<TestPassSeriesData> = Objects.requireNonNull(it.data)

    /**
     * Null data and a null testSeries list both give null here.
     */
    private fun extractTestSeries(it: TestPassSpecificCategoryResponse): ArrayList<TestSeries>? =
            it.data?.testSeries
}
