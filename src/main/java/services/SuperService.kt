package services

import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.misc.TestSummary
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The doubts other students asked on the subjects of a test, shown on its analysis. */
interface SuperService {

    @POST("api/v2/doubts/analysis")
    suspend fun getDoubtsOnAnalysis(
        @Body subjects: List<TestSummary.SubjectAnalysis>,
        @Query("__projection") projection: String
    ): DoubtsResponseOnAnalysis
}
