/*
 * Returns the passes data held by the repository's cache repository, which may be null.
 */
package testpromotion

import com.dornerio.tbapp.models.events.EventGsonTBPasses

class PassesFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(): EventGsonTBPasses? = repository.getCacheRepo().getPasses()
}
