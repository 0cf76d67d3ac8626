package app.educator.usecases

import educator.repository.EducatorRepository
import educators.PopularEducatorsSectionModel

class GetEducatorUseCase(
    private val educatorRepository: EducatorRepository,
) {

    /**
     * The educators with the given ids, as the similar-educators section. No ids, a failed
     * request or no educators found give null.
     */
    suspend fun getSimilarEducators(ids: List<String>?): PopularEducatorsSectionModel? {
        if (ids.isNullOrEmpty()) return null
        val educators = try {
            educatorRepository.getEducatorsByIds(ids.joinToString(","))
        } catch (e: Exception) {
            return null
        }
        if (educators.isNullOrEmpty()) return null
        return PopularEducatorsSectionModel(educators)
    }
}
