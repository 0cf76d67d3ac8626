package repository

import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import services.TestAnalysisService

/**
 * What is recommended after a test: the premium courses that would improve its score.
 */
class RecommendationRepository : BaseRepository() {

    private val testAnalysisService: TestAnalysisService by lazy {
        retrofit.create(TestAnalysisService::class.java)
    }

    /**
     * The recommended courses of a test; type goes as the request's projection, as the test
     * analysis asks for it. An answer without items gives an empty list.
     */
    suspend fun getRecommendations(testId: String, type: String): List<Any> =
        withContext(ioDispatcher) {
            testAnalysisService.getRecommendations(testId, type).data.items?.premiumClasses.orEmpty()
        }
}
