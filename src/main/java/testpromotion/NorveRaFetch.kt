/*
 * Looks up a nullable data object for a pitch name directly from the repository.
 */
package testpromotion

import com.dornerio.tbapp.models.bralara.NorveRaData

class NorveRaFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(pitchName: String): NorveRaData? =
        repository.getSuperTabList(pitchName)


}
