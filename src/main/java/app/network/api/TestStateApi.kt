package app.network.api

import com.dornerio.tbapp.models.testSeries.testState.TestStateResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface TestStateApi {

    /**
     * Where the student stands in a test (its current question while an attempt runs).
     */
    @GET("api/v2/tests/{testId}/state")
    suspend fun getTestState(@Path("testId") testId: String): TestStateResponse
}
