package com.dornerio.tbapp.repo.repositories

import app.network.api.TestStateApi
import com.dornerio.tbapp.models.testSeries.testState.TestStateResponse
import com.dornerio.tbapp.network.BaseRepository

/**
 * Reads where the student stands in a test or quiz. A failed request throws to the caller.
 */
class TestStateRepo : BaseRepository() {

    private val testStateService: TestStateApi = getRetrofit().create(TestStateApi::class.java)

    suspend fun getTestState(testId: String): TestStateResponse = testStateService.getTestState(testId)
}
